/*
 * Shows the lessons of one course and can download a lesson's video. getView fills each row from
 * the caller's list and hides the download link on cached lists or when canDownload is false.
 * Tapping the link calls download, which saves the video at StorageUtil.videoFile and, on success,
 * records a TaskList row tagged with this adapter's className and classId. canDownload is read on
 * every getView, so a change to it shows only after notifyDataSetChanged.
 */
package com.example.administrator.yiluxue.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.ClassResourceInfo;
import com.example.administrator.yiluxue.ui.entity.TaskList;
import com.example.administrator.yiluxue.util.StorageUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Adapter for the lessons (课时) of one course: number and name, video length (i_timelength, in
 * seconds, shown as mm:ss) and whether the lesson has been learned (i_isfirst == 1). isDown marks
 * a list of lessons cached on the phone; className and classId name the course the lessons
 * belong to and are recorded with a downloaded lesson.
 */
public class ClassPeriodFragmentAdapter extends BaseAdapter {
    /**
     * Held by reference: the caller's list is shown directly, so edits to it need
     * notifyDataSetChanged.
     */
    private ArrayList<ClassResourceInfo.ListBean> mList;
    private LayoutInflater mInflater;
    private boolean isDown;
    private String className;
    private String classId;
    /**
     * Used for toasts and to reach MyApplication's database config after a download.
     */
    private Context context;
    /** 可以播放的课程 (已购买或免费) 的课时可以下载 */
    public boolean canDownload;

    /**
     * isDown true means the list shows lessons already cached. className and classId are copied
     * into each TaskList that download saves.
     */
    public ClassPeriodFragmentAdapter(Context context, ArrayList<ClassResourceInfo.ListBean> data, boolean isDown,
                                      String className, String classId) {
        mList = data;
        mInflater = LayoutInflater.from(context);
        this.context = context;
        this.isDown = isDown;
        this.className = className;
        this.classId = classId;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ClassResourceInfo.ListBean item = mList.get(i);
        PeriodViewHolder viewHolder;
        if (convertView == null) {
            // A recycled row keeps its PeriodViewHolder in the tag, so the views are looked up
            // only when a row is first inflated.
            convertView = mInflater.inflate(R.layout.item_class_period, null);
            viewHolder = new PeriodViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PeriodViewHolder) convertView.getTag();
        }
        // Numbering is by position: position 2 shows "第3节".
        viewHolder.tv_title.setText("第" + (i + 1) + "节  " + item.getS_className());
        int seconds = item.getI_timelength();
        // Minutes are not wrapped into hours: 125 s shows 02:05 and 3725 s shows 62:05.
        viewHolder.tv_time.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        if (isDown) {
            viewHolder.tv_state.setText("已缓存");
        } else {
            viewHolder.tv_state.setText(item.getI_isfirst() == 1 ? "已学习" : "未学习");
        }
        // Hidden on cached lists even when canDownload is true.
        viewHolder.tv_download.setVisibility(!isDown && canDownload ? View.VISIBLE : View.GONE);
        // Set on every bind, replacing the listener a recycled row carried, so a tap downloads the
        // item now shown.
        viewHolder.tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download(item);
            }
        });
        return convertView;
    }

    /** 下载课时视频到 StorageUtil.videoFile, 完成后记入 TaskList (下载管理列出) */
    private void download(final ClassResourceInfo.ListBean item) {
        // The lesson id is the key for both the video file and the TaskList record.
        final String videoId = String.valueOf(item.getI_id());
        RequestParams params = new RequestParams(item.getS_videoPath());
        params.setSaveFilePath(StorageUtil.videoFile(videoId).getPath());
        ToastUtil.showToast(context, "开始下载");
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                TaskList task = new TaskList();
                task.videoId = videoId;
                task.name = item.getS_className();
                task.className = className;
                task.classId = classId;
                try {
                    DbManager db = x.getDb(((MyApplication) context.getApplicationContext()).getDbConfig());
                    // Deleting any earlier row with this videoid before saving keeps one record
                    // per lesson when it is downloaded again.
                    db.delete(TaskList.class, WhereBuilder.b("videoid", "=", videoId));
                    db.save(task);
                } catch (DbException e) {
                    e.printStackTrace();
                }
                ToastUtil.showToast(context, "下载完成");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure nothing is recorded in TaskList.
                ToastUtil.showToast(context, "下载失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    class PeriodViewHolder {
        @ViewInject(R.id.tv_item_title)
        private TextView tv_title;
        @ViewInject(R.id.tv_item_time)
        private TextView tv_time;
        @ViewInject(R.id.tv_item_state)
        private TextView tv_state;
        @ViewInject(R.id.tv_item_download)
        private TextView tv_download;
    }
}
