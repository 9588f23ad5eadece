/*
 * Shows the signed-in user's exam records for one training. initData posts the user id and the tid
 * from the launching intent, and onSuccess fills the list view from the reply tagged
 * "exam_detail".
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.ExaminationRecordAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassInfoExamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
考试记录
 */

@ContentView(R.layout.activity_record_examination)
public class ExaminationRecordActivity extends BaseActivity {
    @ViewInject(R.id.include_record_examination_view)
    private LinearLayout includeView;
    @ViewInject(R.id.my_listview)
    private ListView mListView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Training id taken from the "tid" extra; it is 0 when the caller passes none.
     */
    private int tid;

    private ArrayList<ClassInfoExamInfo.DataBean> dataList;
    private ExaminationRecordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_examination;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("考试记录");
    }

    @Override
    protected void initData() {
        // The list is created before the request is sent, so onSuccess always has a list to append
        // to.
        dataList = new ArrayList<>();

        tid = getIntent().getIntExtra("tid", 0);

        RequestParams params = new RequestParams("http://api.study.example/api/StuExamRecord/GetTrainExamRecord_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", prefs.getString("uid", ""));
        map.put("tid", tid);
        String json = JsonUtil.mapToJson(map);

        params.setAsJsonContent(true);
        params.setBodyContent(json);

        LogUtil.logError("考试记录 params : " + params + " , json : " + json);

        // The response is handled asynchronously in onSuccess, and the list stays empty until
        // then.
        new HttpRequest(this).getExamDetail(this, "exam_detail", params);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event(R.id.btn_left)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        if (tag.equals("exam_detail")) {
            ClassInfoExamInfo info = (ClassInfoExamInfo) result;
            List<ClassInfoExamInfo.DataBean> list = info.getData();
            // Records are appended to the same list the adapter wraps, and the adapter is built
            // only once. A second reply therefore adds to the shown rows rather than replacing
            // them.
            dataList.addAll(list);
            if (adapter == null) {
                adapter = new ExaminationRecordAdapter(dataList, this);
            }
            mListView.setAdapter(adapter);
        }
    }
}
