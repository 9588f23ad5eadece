/*
 * Lets the user change their real name and saves it to the server. The confirm button trims the
 * input, rejects empty or non-Chinese text with a toast, and posts the stored uid with the new
 * name; newName keeps the submitted value for the reply. On success the cached login JSON gets the
 * new name, and the edit text's content goes back as the "name" extra before the screen closes. On
 * failure only a toast appears.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.example.administrator.yiluxue.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * Desc：编辑姓名界面
 */
@ContentView(R.layout.activity_edit_name)
public class EditNameActivity extends BaseActivity {

    @ViewInject(R.id.include_deitname_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.et_name)
    private EditText et_name;

    private String changeAction = "change_name";
    /**
     * Set in submitName and read in onSuccess, so the cached name is the trimmed value that was
     * sent, even if the field is edited while the request is out.
     */
    private String newName;


    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改姓名");
        et_name.setHint("请输入正确的姓名");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_name;
    }

    @Event({R.id.btn_left,R.id.btn_makesure})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_makesure:
                //提交修改的名字
                submitName();
                break;
        }
    }

    //提交修改姓名
    private void submitName(){
        newName = et_name.getText().toString().trim();
        LogUtil.logError("提交"+newName);

        if (newName == null || newName.equals("")){
            ToastUtil.showToast(this,"请输入信息！");
        }else {

            // Reached only for non-empty trimmed text. Input that ValidateUtil.isChinese rejects
            // stops here with a toast, and no request is made.
            if(!ValidateUtil.isChinese(newName)){
                ToastUtil.showToast(this,"请输入中文！");
                return;
            }

            // Only i_id and s_realname go into the JSON body of this request.
            RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/ModificationUser");
            Map<String, Object> map = new HashMap<>();
            map.put("i_id", prefs.getString("uid",""));
            map.put("s_realname",newName);
            params.setAsJsonContent(true);
            String json = JsonUtil.mapToJson(map);
            params.setBodyContent(json);
            LogUtil.logError("****修改姓名 提交信息params ="+params +" , jsonMap : "+json);

            new HttpRequest(this).modifyUserInfo(HttpMethod.POST,this,"CHANGE_USERINFOR", params);
        }
    }

    //返回带参数回去
    private void returnName(){
        Intent intent = new Intent();
        // The caller receives the edit text as it stands now, untrimmed, rather than newName.
        intent.putExtra("name",et_name.getText().toString());

        LogUtil.logError("finish："+et_name.getText().toString());
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public void onFailure(String action, Object result) {
        super.onFailure(action, result);
        // Failure only shows a toast and leaves the screen open for another try.
        if (action.equals("CHANGE_USERINFOR")){
            ToastUtil.showToast(this,"修改失败");
        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        if (action.equals("CHANGE_USERINFOR")){
            LoginInfo.DataBean loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""),LoginInfo.DataBean.class);
            LogUtil.logError("修改姓名前 ： "+loginInfo.toString());
            // The cached entry is re-read from prefs, changed in one field and written back, so
            // the rest of the stored login data is kept.
            loginInfo.setS_realname(newName);
            LogUtil.logError("修改姓名后 ： "+loginInfo.toString());
            prefs.putString("loginStr",JsonUtil.toJson(loginInfo));
            ToastUtil.showToast(this,"信息修改成功！");

            LogUtil.logError("请求成功："+newName);
            returnName();
        }
    }
}
