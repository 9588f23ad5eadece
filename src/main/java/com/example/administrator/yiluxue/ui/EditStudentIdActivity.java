/*
 * Lets the user pick a new major from a server list and saves the choice. initData reads the
 * cached login JSON to get the customer number; tapping the major field posts that number to fetch
 * majors, and the reply fills a bottom popup. Picking an item records its id and name, fills the
 * field and asks for confirmation, and the negative button reopens the popup. The confirm button
 * posts the uid and the chosen major id. Success updates the cached login data and returns the
 * major name as the "studentId" extra, while failure, like the back key, returns an empty one.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.BottomPopupWindow;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.example.administrator.yiluxue.http.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.x;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.http.RequestParams;

/**
 * Desc：编辑专业界面
 */
@ContentView(R.layout.activity_edit_student_id)
public class EditStudentIdActivity extends BaseActivity {

    @ViewInject(R.id.include_deit_student_id_view)
    private LinearLayout includeView;

    @ViewInject(R.id.et_profession)
    private EditText et_profession;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    //专业框布局文件
    private View popupView;
    //屏幕宽度
    private int screenWidth;
    //弹出框高度
    private int popupHeight;

    //专业列表
    private ArrayList<String> majorNames;
    /**
     * Kept as a field so the item listener can dismiss it and the dialog's negative button can
     * show it again; a new popup replaces it on every list reply that has named majors.
     */
    private BottomPopupWindow majorPopup;
    /**
     * Parsed once from the "loginStr" prefs entry in initData and written back whole on success,
     * so that entry ends up holding this copy plus the new major.
     */
    private LoginInfo.DataBean loginInfo;
    private String customerNo;
    private String majorName;
    /**
     * Defaults to 0 and is set only by a popup pick; submitMajor sends whatever value it holds.
     */
    private int majorId; //专业id

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("修改专业");
        // The popup's view is inflated once from R.layout.activity_register, without a parent, and
        // handed to BottomPopupWindow.
        popupView = getLayoutInflater().inflate(R.layout.activity_register, null);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // The popup spans the full screen width and half its height, e.g. 1080 wide by 960 high on
        // a 1080x1920 display.
        popupHeight = getWindowManager().getDefaultDisplay().getHeight() / 2;
    }

    @Override
    protected void initData() {
        majorNames = new ArrayList<>();
        loginInfo = JsonUtil.fromJson(prefs.getString("loginStr", ""),LoginInfo.DataBean.class);
        customerNo = loginInfo.getS_customerno();

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_student_id;
    }

    @Event({R.id.btn_left,R.id.et_profession,R.id.btn_makesure})
    private void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_left:
                finish();
                break;

            case R.id.btn_makesure:
                // A tap that ValidateUtil.isFastClick flags is dropped without feedback.
                if (!ValidateUtil.isFastClick()) {
                    //修改专业
                    submitMajor();
                }
                break;

            case R.id.et_profession:
                //选择专业
                RequestParams params = new RequestParams("http://backend.example/api/CustomerMajor/GetListBycustomerNo");
                // The list is looked up by the customer number from the cached login data. The
                // "marjor" tag, spelled as here, must match the case label in onSuccess.
                String json = JsonUtil.wrapJson("s_customerNo", customerNo);
                params.setAsJsonContent(true);
                params.setBodyContent(json);
                LogUtil.logError("***专业params ="+params+" , json : "+ json);
                new HttpRequest(this).getMajorList(HttpRequest.REQUEST_TYPE,this,"marjor", params);

                break;

        }
    }


    //提交专业的修改
    private void submitMajor(){
        String newMajor = et_profession.getText().toString();
        // Only an empty field blocks submission; the value sent is majorId, not the field text.
        if (newMajor.equals("") || newMajor ==null){
            ToastUtil.showToast(this,"请选择您的专业！");
        }else {
            RequestParams params = new RequestParams("http://backend.example/api/UsersInfo/ResetMajorId_APP");
            Map<String, Object> map = new HashMap<>();
            map.put("i_id", prefs.getString("uid",""));
            map.put("i_majorId",majorId);
            String json = JsonUtil.mapToJson(map);
            params.setAsJsonContent(true);
            params.setBodyContent(json);
            LogUtil.logError("修改专业 params ："+params + " , json : "+json);
            new HttpRequest(this).resetMajor(null,this,"CHANGE_MAJOR",params);
        }
    }

    @Override
    public void onFailure(String action, Object result) {
        super.onFailure(action, result);
        if (action.equals("CHANGE_MAJOR")){

            // On failure the caller gets an empty "studentId", the same signal as pressing back,
            // and the screen closes.
            Intent intent = new Intent();
            intent.putExtra("studentId","");
            setResult(RESULT_CANCELED,intent);

            ToastUtil.showToast(this,"修改失败");
            finish();

        }
    }

    @Override
    public void onSuccess(String action, Object result) {
        super.onSuccess(action, result);
        switch (action) {
            case "marjor":
                LogUtil.logError("ConstantInfo.MAJOR：" + result);
                // A missing or non-MajorEntity result is ignored, leaving the previous popup and
                // name list untouched.
                if (result == null || !(result instanceof MajorEntity)) {
                    break;
                }
                MajorEntity entity = (MajorEntity) result;
                majorNames.clear();
                final List<MajorEntity.DataBean> list = entity.getData();
                // Entries with a null or empty show name are skipped in both lists together, so a
                // popup position indexes the right entity. For data [A:"", B:"Math", C:"Art"], the
                // popup shows Math and Art, and position 1 yields C's id.
                final List<MajorEntity.DataBean> shownMajors = new ArrayList<>(); //与显示的专业名一一对应
                LogUtil.logError("返回数据成功 : " + list.toString());
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getS_showName()!=null
                            && !list.get(i).getS_showName().equals("")) {
                        majorNames.add(list.get(i).getS_showName());
                        shownMajors.add(list.get(i));
                    }
                }
                LogUtil.logError("majorNames : " + majorNames.size());
                AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Captured before the dialog, so the choice stands unless the user reopens
                        // the popup and picks again.
                        majorId = shownMajors.get(position).getI_majorId();
                        majorName = shownMajors.get(position).getS_showName();
                        et_profession.setText(parent.getAdapter().getItem(position).toString());
                        majorPopup.dismiss();

                        //确认所选专业
                        showConfirmDialog();

                    }
                };
                if (majorNames.size() == 0) {
                    ToastUtil.showToast(this, "所选城市没有专业");
                    break;
                }
                majorPopup = new BottomPopupWindow(onItemClickListener, screenWidth, popupHeight
                        , popupView, Gravity.BOTTOM, this, majorNames);
                majorPopup.show();
                break;

            case "CHANGE_MAJOR":
                // The toast shows the reply object's text. The saved major name comes from the
                // field, which the last popup pick set.
                ToastUtil.showToast(this,result.toString());

                String major = et_profession.getText().toString();//所选专业名
                loginInfo.setI_majorId(majorId);
                loginInfo.setS_majorName(major);
                prefs.putString("loginStr", JsonUtil.toJson(loginInfo));

                returnStudentId(major);
                break;
        }
    }

    //本专业确定弹出框
    private void showConfirmDialog() {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this).setTitle("温馨提示")
                .setPositiveText("确定").setNegativeText("重新选择").setMessage("所选专业就是您需要申报职称的专业，后续选课系统会根据您当前选择专业自动匹配所学课程，请您谨慎选择，您确定选择该专业吗？")
                .setMessageColor(getResources().getColor(R.color.price_red));
        // Choosing to re-select reopens the same popup with the list already fetched, without a
        // new request. The positive button only closes the dialog and leaves the pick in place.
        dialog.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (majorPopup != null) {
                    majorPopup.show();
                }
                dialog.dismiss();
            }
        });
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    //返回数据
    private void returnStudentId(String major){
        Intent intent = new Intent();
        intent.putExtra("studentId",major);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    //按返回键时返回空值，表示没有修改专业
    @Override
    public void onBackPressed() {
        // Skips the default back handling; returnStudentId sets the empty result and finishes the
        // screen itself.
        returnStudentId("");
    }

}
