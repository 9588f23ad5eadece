/*
 * Lists the downloaded lessons stored in the local TaskList table, opens one in
 * ClassResourceActivity on tap, and on a confirmed long press removes its file and its database
 * row. showTasks is the only place that reads the table and rebuilds the list. It runs at start
 * and again after every delete, so positions in tasks keep matching the rows on screen. The
 * DbManager it opens is kept in db for the delete.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.StorageUtil;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理（已缓存的课程视频, 表 TaskList）：点击一项在课程页播放, 长按确认后删除其文件和记录
 */
public class DownloadManagerActivity1 extends BaseActivity {

    @ViewInject(R.id.include_download_manager_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_list)
    private ListView lv_list;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    /**
     * Set by showTasks; the delete handler relies on it, which is why initData runs showTasks
     * before any item can be pressed.
     */
    private DbManager db;
    /**
     * Holds the rows in display order, so a list position indexes straight into it. It starts
     * empty, so a failed first query still leaves an empty list.
     */
    private List<TaskList> tasks = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_manager;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("下载管理");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        showTasks();
    }

    private void showTasks() {
        ArrayList<String> names = new ArrayList<>();
        try {
            db = x.getDb(((MyApplication) getApplication()).getDbConfig());
            List<TaskList> found = db.findAll(TaskList.class);
            // A null result becomes an empty list so the loop and the isEmpty check below work. If
            // the query throws, tasks keeps its previous contents.
            tasks = found != null ? found : new ArrayList<TaskList>();
        } catch (DbException e) {
            e.printStackTrace();
        }
        for (TaskList task : tasks) {
            // Each row shows the lesson name followed by its class name in full-width parentheses.
            names.add(task.name + "（" + task.className + "）");
        }
        lv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The empty hint appears only when the table returned no rows.
        tv_empty.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    // 点击: 在课程页播放已下载的课时
    @Event(value = R.id.lv_list, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClassResourceActivity.class);
        // The course is identified by the row's classId, and isdown is set to true for this entry
        // path.
        intent.putExtra("id", tasks.get(position).classId);
        intent.putExtra("isdown", true);
        activityNavigator.startActivity(this, intent, false);
    }

    // 长按: 确认后删除
    @Event(value = R.id.lv_list, type = AdapterView.OnItemLongClickListener.class)
    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured as final so the dialog callback deletes the row that was pressed, even after
        // showTasks replaces tasks.
        final TaskList task = tasks.get(position);
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setMessage("删除该视频及其文件？");
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is removed by videoId before the row is deleted. A DbException on the
                // row delete is only printed, and the list is still reloaded afterwards.
                StorageUtil.deleteLocalFile(task.videoId);
                try {
                    db.delete(task);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
                showTasks();
            }
        });
        dialog.create().show();
        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
