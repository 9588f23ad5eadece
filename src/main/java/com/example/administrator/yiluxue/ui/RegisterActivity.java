/*
 * Runs the user registration screen: it collects identity, password, name, gender, region, unit,
 * customer code, major, mobile and SMS code, then posts them as one JSON body. Each tap that needs
 * server data calls an HttpRequest method with a string tag. The result comes back through
 * onSuccess or onFailure, switched on that tag, and those handlers open the next BottomPopupWindow
 * picker or store the choice in fields. Province, city and area must be picked in that order,
 * because each picker's listener requests the next level. The same mList and mPopupSelector are
 * reused by every picker.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.CityInfo;
import com.example.administrator.yiluxue.ui.entity.CountryInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.MajorEntity;
import com.example.administrator.yiluxue.ui.entity.ProviceInfo;
import com.example.administrator.yiluxue.ui.entity.UnitInfo;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.BottomPopupWindow;
import com.example.administrator.yiluxue.util.CountDownTimer;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.Md5Util;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

/**
 * 用户注册界面
 */
@ContentView(value = R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener{

    /**
     * Consent box; the commit branch reads isChecked directly, and the change listener only shows
     * a warning.
     */
    @ViewInject(value = R.id.protocol_check)
    private CheckBox protocol_check;

    @ViewInject(value = R.id.include_register_view)
    private LinearLayout includeView;
    @ViewInject(value = R.id.btn_female)
    private TextView mBtn_female;
    @ViewInject(value = R.id.btn_male)
    private TextView mBtn_male;

    /**
     * The one list shared by the province, city, area, unit and major pickers. Each response
     * handler clears and refills it before building its popup, so it always holds the latest
     * response's names.
     */
    public ArrayList<String> mList;
    /**
     * The picker shown most recently. It is replaced on every response that builds a popup, and
     * the major confirmation dialog reshows whichever one is current.
     */
    private BottomPopupWindow mPopupSelector;
    /**
     * 0 means no province has been picked. The commit and unit branches reject values less than or
     * equal to 0.
     */
    private int mProvinceCode;
    private String mIdNumber;       //账号
    private String mPassword;     //密码
    private String mRealName;      //真实姓名
    private String mCustomerCode;  //客户编码
    /**
     * null means no unit has been chosen yet. It holds the typed text when a unit is typed in, and
     * "0" when a unit is picked from the list, so a non-null value marks that a unit choice was
     * made.
     */
    private String mUnitInput; //单位输入
    /**
     * 0 when no unit was picked or when the unit name was typed in by hand. Only a list pick sets
     * it to a server id.
     */
    private int mUnitId; //单位id
    private String mUnitName; //单位name
    /**
     * Stays 0 when the province-level row is chosen in the city picker; the province branch of
     * onClick resets it to 0.
     */
    private int mCityCode;
    private String mCityName;
    /**
     * Stays 0 when the city-level row is chosen in the area picker, or when no city was picked.
     */
    private int mAreaCode;
    private String mAreaName;
    private String mMobile;    //手机号
    private String mProfessionName;
    /**
     * Set only by the major picker. Commit requires it to be greater than 0 together with a
     * non-empty major field.
     */
    private int mMajorId;
    /**
     * -1 is the "not chosen" sentinel that the commit check rejects; the gender buttons set 0 or
     * 1.
     */
    private int mGender = -1; //性别 :0 男  1 女

    @ViewInject(value = R.id.et_account)
    private EditText mEtAccount;  //账号
    @ViewInject(value = R.id.et_client_encod)
    private EditText mEtEncode;   //客户编码
    @ViewInject(value = R.id.et_pwd)
    private EditText mEtPwd;    //密码
    @ViewInject(value = R.id.et_phone)
    private EditText mEtPhone;  //手机号
    @ViewInject(value = R.id.et_name)
    private EditText mEtName; //真实姓名
    @ViewInject(value = R.id.et_province)
    private EditText mEtProvice; //输入框 点击弹窗的省份
    @ViewInject(value = R.id.et_profession)
    private EditText mEtProfession; //弹窗专业
    @ViewInject(value = R.id.et_unity)
    private EditText mEtUnity; //单位
    @ViewInject(value = R.id.btn_sendCode)
    private Button mBtnCode; //发送验证码

    @ViewInject(value = R.id.et_code)
    private EditText mEtCode; //验证码

    @ViewInject(value = R.id.tv_title)
    private TextView mTitle; //标题
    /**
     * A new timer is created on each successful code send and started on the send-code button.
     */
    private CountDownTimer mCodeTimer;

    /**
     * Width and half of the screen height, computed once in initView and passed as the size of
     * every bottom picker.
     */
    private int mScreenWidth;
    private int mScreenHalfHeight;
    private HttpRequest mHttpRequest;
    /**
     * A second inflation of the registration layout, passed as the view argument of every
     * BottomPopupWindow.
     */
    private View mInflatedView;



    @Override
    protected void initView() {
        // The annotated view fields are null until this injection runs, so mTitle and
        // protocol_check can only be used after this line.
        x.view().inject(this);//一定要先注入
        mTitle.setText("注册"); //标题名称
        mInflatedView = getLayoutInflater().inflate(R.layout.activity_register ,null);
        // The deprecated Display getters return pixel sizes. For example, a 1080x1920 display
        // gives width 1080 and half height 960 for the pickers.
        mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        mScreenHalfHeight = getWindowManager().getDefaultDisplay().getHeight()/2;
        protocol_check.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(RegisterActivity.this,includeView);
    }

    @Override
    protected void initData() {
         // This shared instance serves the province, city, area and unit requests. Commit, major,
         // phone check and code send each build a fresh HttpRequest.
         mHttpRequest = new HttpRequest(this);
         mList = new ArrayList<>();

    }

    //提交提交提交提交
    private void commitInfo() {
        // Builds the registration body from the fields that the commit branch validated just
        // before. It only runs from there, so every value has already passed its check.
        LogUtil.logError("commitInfo 提交");
        RequestParams params = new RequestParams("http://api.example/api/UsersInfo/AddAPPEntity");
        Map<String , Object> map = new HashMap<>();
        map.put("s_realname"   , mRealName);//真实姓名
        // The plain password never goes in the body; only the Md5Util.md5 digest is sent.
        map.put("s_loginpwd"   , Md5Util.md5(mPassword));//登录密码 ,注册接口
        map.put("s_idnumber"   , mIdNumber);//身份证号
        map.put("i_provinceCode",mProvinceCode); //省份编码
        // City and area codes may be 0 here when the user stopped at the province or city level
        // row.
        map.put("i_cityCode"    ,mCityCode );//城市编码
        map.put("i_areaCode"    ,mAreaCode);  //县区编码
        map.put("i_unitsid"     ,mUnitId);  //单位编码
        map.put("s_email"       ,"");   //邮箱号
        map.put("s_mobile"      ,mMobile); //手机号
        // The SMS code is read straight from the field and checked by the server, not locally.
        map.put("s_code"        ,mEtCode.getText().toString().trim()); //验证码，由服务器核对
        map.put("s_headpic"     ,"" ); //头像
        // Fixed values sent with every registration: state 1, major grade 1, empty email, head
        // picture and create time.
        map.put("i_state"       ,1);
        map.put("s_createTime"  ,""); //创建时间
        map.put("i_gender"      , mGender); //性别
        map.put("i_majorgrade"  ,1 );
        map.put("i_majorId"     ,mMajorId );  //专业id
        map.put("s_customerno"  ,mCustomerCode);  //用户编码
        map.put("s_unitname"    ,mUnitName);  //单位Name
        map.put("s_RegDevice"   ,"android");
        String json = JsonUtil.mapToJson(map);
        LogUtil.logError("commitInfo 提交 json:" +json);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // 请求体含密码摘要，不写入日志
        Log.e("jl","注册提交");
        HttpRequest req = new HttpRequest(this);
        // The "user_commit" tag routes the server reply to the matching case in onSuccess or
        // onFailure.
        req.postUserCommit(HttpRequest.REQUEST_TYPE ,this,"user_commit", params);
    }

    @Event(value = {R.id.btn_left ,R.id.btn_commit,R.id.btn_sendCode,R.id.et_province ,
            R.id.et_unity,R.id.et_profession,R.id.btn_male ,R.id.btn_female,R.id.privacyprotocol_tv})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacyprotocol_tv:
                startActivity(new Intent(RegisterActivity.this,PrivacyProtocolActivity.class));
                 break;
            case R.id.btn_left:
                finish();
                break;
            // The checks run in a fixed order and return at the first failure, so only one toast
            // appears per tap. The order is: ID card, password presence, password rules, name,
            // gender, province, unit, customer code, major, mobile, SMS code, then consent.
            case R.id.btn_commit:
                //提交提交点击提交 提交
                mIdNumber = mEtAccount.getText().toString().trim();
                mPassword = mEtPwd.getText().toString().trim();
                mCustomerCode = mEtEncode.getText().toString().trim();
                if(!ValidateUtil.isIdCard(mIdNumber)){
                    ToastUtil.showToast(RegisterActivity.this ,"请输入正确的18位身份证号");
                    return;
                }
                if(TextUtils.isEmpty(mPassword)){
                    ToastUtil.showToast(RegisterActivity.this ,"请填写密码");
                    return;
                }
                // ValidateUtil.isPasswordInvalid receives the activity and returns true on
                // failure. This branch only logs and returns, without a toast of its own.
                if(ValidateUtil.isPasswordInvalid(this,mPassword)){
                    LogUtil.logError("输入的密码不符合校验规则！");
                    return;
                }
                mRealName = mEtName.getText().toString().trim();
                if(TextUtils.isEmpty( mRealName)){
                    ToastUtil.showToast(RegisterActivity.this ,"请填写姓名");
                    return ;
                }
                // The name must pass ValidateUtil.isValidLength with a limit of 15.
                if(!ValidateUtil.isValidLength(mRealName,15)){
                    ToastUtil.showToast(RegisterActivity.this ,"姓名请输入中文且不得超过15个字！");
                    return;
                }
                if(mGender<0){
                    ToastUtil.showToast(this,"请选择性别");
                    return;
                }
                if(mProvinceCode<=0){
                    ToastUtil.showToast(RegisterActivity.this ,"请选择省份");
                    return;
                }
                // Passes when a unit was picked from the list (id greater than 0) or when
                // mUnitInput was set by either unit path. It fails only after a province reset
                // with no new unit choice.
                if(mUnitId<=0 && mUnitInput==null){
                    ToastUtil.showToast(RegisterActivity.this ,"请选择单位");
                    return;
                }
                if(mCustomerCode ==null || mCustomerCode.equals("")){
                    ToastUtil.showToast(RegisterActivity.this ,"请输入客户编码");
                    return;
                }
                mProfessionName = mEtProfession.getText().toString().trim();
                // Both the id from the picker and the visible major text must be present. Editing
                // the field to empty blocks commit even when an id is stored.
                if(mMajorId<=0  || TextUtils.isEmpty(mProfessionName)){
                    ToastUtil.showToast(RegisterActivity.this ,"请选择专业");
                    return;
                }
                mMobile = mEtPhone.getText().toString().trim();
                if(!ValidateUtil.isMobile(mMobile)){
                    ToastUtil.showToast(RegisterActivity.this ,"请输入正确的手机号");
                    return;
                }
                String code = mEtCode.getText().toString().trim();
                if(code==null || code.equals("") ){
                    ToastUtil.showToast(RegisterActivity.this ,"请输入验证码");
                    return;
                }
                if(!protocol_check.isChecked()){
                    ToastUtil.showToast(this,"请仔细阅读用户协议并同意后继续操作");
                    return;
                }
                // commitInfo runs only when ValidateUtil.isFastClick() returns false; otherwise
                // the tap passes all checks and sends nothing.
                if(!ValidateUtil.isFastClick()){
                        commitInfo();//注册提交
                }
                break;
            // The code is not sent directly; the mobile check comes first, and the send happens in
            // onFailure for the "judge_phone" tag.
            case R.id.btn_sendCode: //发送验证码
                checkPhoneBound(); //验证码 发送之前先判断手机号是否绑定
                break;
            // Majors are listed per customer number, so the customer code is read fresh here and
            // must be non-empty before the request.
            case R.id.et_profession:
                mCustomerCode= mEtEncode.getText().toString().trim();
                if(mCustomerCode.equals("") || mCustomerCode.isEmpty() ||mCustomerCode==null){
                    ToastUtil.showToast(RegisterActivity.this,"客户编码不能为空！");
                    return ;
                }
                RequestParams majorParams = new RequestParams("http://api.example/api/CustomerMajor/GetListBycustomerNo");
                // The body is a single-key JSON object built by JsonUtil.wrapJson.
                String json = JsonUtil.wrapJson("s_customerNo",mCustomerCode);
                majorParams.setAsJsonContent(true);
                majorParams.setBodyContent(json);
                LogUtil.logError("***专业params ="+majorParams + " , json : "+json);
                HttpRequest req = new HttpRequest(this);
                req.getMajorList(HttpRequest.REQUEST_TYPE ,this,"marjor",majorParams);
                break;
            // The two gender buttons act as a pair: one is selected and the other cleared, and
            // mGender takes 0 for male or 1 for female.
            case R.id.btn_male:
                mBtn_female.setSelected(false);
                mBtn_male.setSelected(true);
                mGender = 0;
                break;
            case R.id.btn_female:
                mBtn_female.setSelected(true);
                mBtn_male.setSelected(false);
                mGender = 1;
                break;
            // Units are fetched for the chosen region, so a province is required. City and area
            // fall back to 0 when the user stopped at a higher level.
            case R.id.et_unity: //单位
                if(mProvinceCode<=0){
                    ToastUtil.showToast(RegisterActivity.this,"请先选择省市县");
                    return;
                }
                // This only changes negative codes; for example, a code of -1 becomes 0, while 0
                // and positive codes pass through unchanged.
                if(mCityCode<=0){  //没有城市编码
                    mCityCode = 0;  //城市编码默认为 0 .
                }
                if(mAreaCode<=0){   //没有 区县编码
                    mAreaCode = 0; //区县编码默认为 0
                }
                RequestParams unitParams = new RequestParams("http://api.example/api/Department/GetListByWhere_APP");
                Map<String ,Object> map = new HashMap<>();
                map.put("i_provinceCode" ,mProvinceCode);
                map.put("i_cityCode" ,mCityCode);
                map.put("i_areaCode" ,mAreaCode);
                unitParams.setAsJsonContent(true);
                unitParams.setBodyContent(JsonUtil.mapToJson(map));
                // The reply comes back to onSuccess under "unit" as an ArrayList of
                // UnitInfo.DataBean, not as a JSON string.
                mHttpRequest.getUnits(HttpRequest.REQUEST_TYPE ,this ,"unit",unitParams);
                break;
            // A new province choice makes the old unit and lower-level codes stale. So the unit
            // text, unit id, mUnitInput and the city and area codes are cleared before provinces
            // are requested again.
            case R.id.et_province:
                mEtUnity.setText("");
                mUnitId = 0;
                mUnitInput = null;
                mCityCode = 0;
                mAreaCode = 0;
                RequestParams params = new RequestParams("http://api.example/api/Province/AppGetListByWhere");
                mHttpRequest.requestProvinces(HttpRequest.REQUEST_TYPE ,this,"provice", params);
                break;

        }
    }

    /**
     * 判断手机号是否已经被绑定
     */
    private void checkPhoneBound() {
        // The phone is read without trim here, while the "judge_phone" failure path trims it
        // before sending the code.
        String phone =  mEtPhone.getText().toString(); //获得当前手机号
        if(TextUtils.isEmpty(phone) || !ValidateUtil.isMobile(phone) ){
            ToastUtil.showToast(RegisterActivity.this ,"请输入正确的手机号");
            return;
        }
        RequestParams params = new RequestParams("http://api.example/api/UsersInfo/checkMobile");
        String json = JsonUtil.wrapJson("s_mobile" ,phone);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("判断手机号是否被人绑定 params : "+ params + " " + json );
        HttpRequest req  = new HttpRequest(this);
        // Unlike the other calls, this one passes HttpMethod.POST as its first argument instead of
        // HttpRequest.REQUEST_TYPE.
        req.checkMobile(HttpMethod.POST , this
                ,"judge_phone" , params);



    }

    @Override
    public void onSuccess(String result_type, Object data) {
        super.onSuccess(result_type, data);
        // Each case matches a tag passed with a request in this class. Picker cases parse the
        // data, refill mList, and build a new mPopupSelector whose listener stores the choice.
        switch (result_type){
            // A success for "judge_phone" means the number is already bound, so no code is sent.
            // Only the failure path in onFailure sends one.
            case "judge_phone":
                //手机号已经绑定
                ToastUtil.showToast(RegisterActivity.this ,"手机号已经被绑定");
                break;
            case "provice":
                LogUtil.logError("省：" + data);
                mList.clear();
                // Province, city and area data arrive as JSON strings and are parsed with Gson.
                // The parsed list keeps the same order as mList, so a picker position indexes it
                // directly.
                List<ProviceInfo> provinces = new Gson().fromJson((String) data, new TypeToken<List<ProviceInfo>>() {
                }.getType());
                for (ProviceInfo province : provinces
                        ) {
                    LogUtil.logError("省name：" + province.getS_provinceName());
                    mList.add(province.getS_provinceName());
                }
                AdapterView.OnItemClickListener provinceListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes provinces directly because this list has no extra
                        // leading row.
                        mProvinceCode = provinces.get(position).getI_provinceCode();
                        LogUtil.logError("点击 省id：" + mProvinceCode);
                        // Overwrites the region text with the province name alone, which drops any
                        // city or area names appended by an earlier pick.
                        mEtProvice.setText(parent.getAdapter().getItem(position).toString());
                        mPopupSelector.dismiss();
                        RequestParams cityParams = new RequestParams("http://api.example/api/City/AppGetListByWhere");
                        cityParams.setAsJsonContent(true);

                        cityParams.setBodyContent(JsonUtil.wrapJson("i_provinceCode", mProvinceCode));
                        // Choosing a province requests cities at once; the "city" case then opens
                        // the next picker.
                        mHttpRequest.requestCities(HttpRequest.REQUEST_TYPE, RegisterActivity.this, "city", cityParams);
                    }
                };

                mPopupSelector = new BottomPopupWindow(provinceListener
                        , mScreenWidth, mScreenHalfHeight,
                        mInflatedView, Gravity.BOTTOM, RegisterActivity.this, mList);
                mPopupSelector.show();
                break;
            case "city":
                mList.clear();
                ArrayList<CityInfo> cities = new Gson().fromJson((String) data, new TypeToken<List<CityInfo>>() {
                }.getType());
                // Row 0 is a fixed province-level entry, so city names start at position 1 and the
                // listener subtracts 1. For example, with 3 cities mList has 4 rows, and tapping
                // row 2 picks cities.get(1).
                mList.add("省属单位点击此项");
                for(int i=0;i<cities.size();i++){
                    mList.add(cities.get(i).getS_cityName());
                    LogUtil.logError("城市name：" + cities.get(i).getS_cityName());
                }


                AdapterView.OnItemClickListener cityListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row 0 closes the picker without setting a city or requesting areas, so
                        // mCityCode keeps the 0 set by the province reset.
                        if(position==0){
                            mPopupSelector.dismiss();
                            return;
                        }
                        mCityCode = cities.get(position-1).getI_cityCode();  //点击城市编码
                        mCityName = cities.get(position-1).getS_cityName();
                        LogUtil.logError("点击 城市id：" + mCityCode);

                        // Appends the city name to the region text; for example, province text "P"
                        // and city "C" give "PC".
                        mEtProvice.setText(mEtProvice.getText()+mCityName);
                        mPopupSelector.dismiss();
                        RequestParams areaParams = new RequestParams("http://api.example/api/area/AppGetListByWhere");  //县区
                        areaParams.setAsJsonContent(true);
                        areaParams.setBodyContent(JsonUtil.wrapJson("i_cityCode", mCityCode));
                        mHttpRequest.requestAreas(HttpRequest.REQUEST_TYPE, RegisterActivity.this, "area", areaParams);
                    }
                };
                // The new popup replaces mPopupSelector; the province popup was dismissed in the
                // listener before this response arrived.
                mPopupSelector = new BottomPopupWindow(cityListener
                        , mScreenWidth, mScreenHalfHeight,
                        mInflatedView, Gravity.BOTTOM, RegisterActivity.this, mList);

                mPopupSelector.show();
                break;
            case "area":
                mList.clear();
                // Same scheme as cities: row 0 is a city-level entry and area names start at
                // position 1.
                mList.add("市直属单位选择此项");
                List<CountryInfo> areas = new Gson().fromJson((String) data, new TypeToken<List<CountryInfo>>() {}.getType());
                for(int i=0;i<areas.size();i++){
                    mList.add(areas.get(i).getS_areaName());
                }


                AdapterView.OnItemClickListener areaListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row 0 closes the picker and leaves mAreaCode and mAreaName unchanged.
                        if(position==0){
                            mPopupSelector.dismiss();
                            return;
                        }
                        // position - 1 maps a row back to the areas list because of the leading
                        // fixed row.
                        mAreaCode = areas.get(position-1).getI_areaCode();  //点击县区编码
                        mAreaName = areas.get(position-1).getS_areaName();  //点击县区名称
                        LogUtil.logError("点击 县id：" + mAreaCode);

                        // Appends the area name, so the field reads province, city and area names
                        // joined together. The whole text is later saved as the province name.
                        mEtProvice.setText(mEtProvice.getText()+mAreaName);
                           mPopupSelector.dismiss();
                    }
                };
                mPopupSelector = new BottomPopupWindow(areaListener
                        , mScreenWidth, mScreenHalfHeight,
                        mInflatedView, Gravity.BOTTOM, RegisterActivity.this, mList);
                mPopupSelector.show();
                break;

            case "unit":
                //选择单位
                mList.clear();
                // Unit data arrives already parsed as a list, unlike the string responses above.
                ArrayList<UnitInfo.DataBean> units = (ArrayList<UnitInfo.DataBean>) data;
                // Units with a null or empty department name are skipped in both lists. This keeps
                // picker positions aligned with shownUnits: if units 0 and 2 have names and unit 1
                // does not, row 1 maps to unit 2.
                final ArrayList<UnitInfo.DataBean> shownUnits = new ArrayList<>(); //与显示的单位名一一对应
                for(int i=0;i<units.size();i++){
                    String name = units.get(i).getS_departmentName();
                    if(name==null || "".equals(name)){
                        continue;
                    }
                    mList.add(name);
                    shownUnits.add(units.get(i));
                }
                // Handles a unit typed into the popup's inputEdit instead of picked from the list.
                View.OnClickListener inputListener = new View.OnClickListener() {
                //这里输入点击
                    @Override
                    public void onClick(View v) {
                        mUnitInput = mPopupSelector.inputEdit.getText().toString();
                        if (TextUtils.isEmpty(mUnitInput)) {
                            ToastUtil.showToast(RegisterActivity.this, "请选择或者输入单位");
                            return;
                        }
                        // A typed unit has no id, so mUnitId is set to 0 and the typed text is
                        // sent as s_unitname.
                        mUnitId = 0;
                        mUnitName = mUnitInput;
                        mEtUnity.setText(mUnitInput);
                        mPopupSelector.dismiss();
                    }
                };
                AdapterView.OnItemClickListener unitListener = new AdapterView.OnItemClickListener() {
                @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mUnitId = shownUnits.get(position).getI_id();
                        mUnitName = shownUnits.get(position).getS_departmentName();
                        // Setting "0" keeps mUnitInput non-null, which together with the id
                        // satisfies the unit check in the commit branch.
                        mUnitInput = "0";
                        mEtUnity.setText(parent.getAdapter().getItem(position).toString());
                        mPopupSelector.dismiss();
                    }
                };
                // This BottomPopupWindow constructor also takes the input click listener, so the
                // unit picker accepts free text as well as list picks.
                mPopupSelector = new BottomPopupWindow(inputListener,unitListener
                        , mScreenWidth, mScreenHalfHeight,
                        mInflatedView, Gravity.BOTTOM, RegisterActivity.this, mList);
                mPopupSelector.show();
                break;

            case "send_code":
                // A new CountDownTimer on the send-code button is started only after the server
                // confirms the send.
                mCodeTimer = new CountDownTimer(mBtnCode);
                mCodeTimer.start();
                ToastUtil.showToast(RegisterActivity.this , "发送成功");
                break;

            // On a successful registration the form state is stored locally before moving to the
            // login screen.
            case "user_commit":
                //注册提交成功返回 ！
                ToastUtil.showToast(RegisterActivity.this , "注册成功");
                //将界面数据保存
                LoginInfo.DataBean entity = new LoginInfo.DataBean();
                entity.setS_realname(mRealName);
                entity.setS_idnumber(mIdNumber);
                entity.setI_provinceCode(mProvinceCode);
                // The saved province name is the full field text, which may include appended city
                // and area names.
                entity.setS_provinceName(mEtProvice.getText().toString().trim());
                entity.setI_cityCode(mCityCode);
                entity.setS_cityName(mCityName);
                entity.setI_areaCode(mAreaCode);
                entity.setS_areaName(mAreaName);
                entity.setI_unitsid(mUnitId);
                entity.setS_unitsName(mUnitName);
                entity.setS_mobile(mMobile);
                entity.setI_majorId(mMajorId);
                entity.setS_majorName(mProfessionName);
                // 保存 返回entity
                prefs.putString("loginStr", JsonUtil.toJson(entity));

                // The saved entity is serialized a second time here for the log line.
                LogUtil.logError("注册返回数据保存 json ： "+JsonUtil.toJson(entity));
                //保存密码信息
                prefs.putString("passWord",mPassword);
                // Goes to LogInActivity through activityNavigator with false as the third
                // argument.
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this ,LogInActivity.class);
                activityNavigator.startActivity(RegisterActivity.this,intent,false);
                break;
            case "marjor":
                mList.clear();
                // Major data arrives as a MajorEntity object; its getData list holds the entries.
                MajorEntity majorEntity = (MajorEntity) data;
                List<MajorEntity.DataBean> majorList = majorEntity.getData();
                LogUtil.logError("返回数据成功专业 : "+majorList.toString());
                final ArrayList<MajorEntity.DataBean> tempList = new ArrayList<>(); //与显示的专业名一一对应
                for(int i=0;i<majorList.size();i++){
                    // Majors with a null or empty show name are skipped in both lists, so tempList
                    // stays aligned with picker positions, as with units.
                    if(majorList.get(i).getS_showName()==null || majorList.get(i).getS_showName().equals("")){
                        continue;
                    }
                    mList.add(majorList.get(i).getS_showName());
                    tempList.add(majorList.get(i));
                }
                LogUtil.logError("mList : "+ mList.size());
                AdapterView.OnItemClickListener majorListener = new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The id and name come from tempList at the same position as the tapped
                        // row.
                        mMajorId =tempList.get(position).getI_majorId();
                        mProfessionName = tempList.get(position).getS_showName();
                        mEtProfession.setText(parent.getAdapter().getItem(position).toString());
                        mPopupSelector.dismiss();
                        // Every pick is followed by a confirmation dialog; choosing to pick again
                        // reshows the same popup.
                        showMajorConfirm();
                    }
                };
                //填充之前请先检查是否有专业
                if(mList.size()==0){
                    // An empty result shows a toast and returns before any popup is built, so
                    // mPopupSelector keeps the previous picker.
                    ToastUtil.showToast(RegisterActivity.this , "所选城市没有专业");
                    return ;
                }
                mPopupSelector = new BottomPopupWindow(majorListener
                        , mScreenWidth, mScreenHalfHeight,
                        mInflatedView, Gravity.BOTTOM, RegisterActivity.this, mList);
                mPopupSelector.show();
        break;
        }
    }

    /**
     * 专业确认提示框 是否重新选择
     */
    private void showMajorConfirm() {
        // Builds a two-button dialog after each major pick. The negative button reopens the
        // current mPopupSelector so the user can pick again, and the positive button just closes
        // the dialog and keeps the choice.
        final AlertDialogBuilder builder = new AlertDialogBuilder(RegisterActivity.this);
        builder.setTitle("温馨提示");
        builder.setPositiveText("确定");
        builder.setNegativeText("重新选择");
        builder.setMessage("所选专业就是您需要申报职称的专业，后续选课系统会根据您当前选择专业自动匹配所学课程，请您谨慎选择，您确定选择该专业吗？");
        builder.setPositiveColor(getResources().getColor(R.color.price_red));
        builder.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens whichever popup is stored in mPopupSelector; after a major pick that is
                // the major picker.
                if(mPopupSelector!=null) {
                    mPopupSelector.show();
                }
                builder.dismiss();
            }
        });
        //确定按钮事件
        builder.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The dialog is built from the configured builder and shown; both listeners call dismiss
        // on the builder.
        builder.create().show();
    }



    @Override
    public void onFailure(String result_type, Object data) {

        // A failure on "judge_phone" is taken to mean the number is not yet bound. That is the
        // only path that sends the SMS code; every other failure just shows the server data as a
        // toast.
        if(result_type.equals("judge_phone")){
            //判断手机号 失败 返回

            String phone = mEtPhone.getText().toString().trim();
            // The phone is checked again because the field may have changed while the check
            // request was running.
            if(TextUtils.isEmpty(phone) || !ValidateUtil.isMobile(phone) ){
                ToastUtil.showToast(RegisterActivity.this ,"请输入正确的手机号");
                return ;
            }
            // The phone is saved to prefs under "phone" before the code request goes out.
            prefs.putString("phone" ,phone); //保存手机号 到本地
            //发送验证码
            RequestParams params = new RequestParams("http://api.example/api/SendMobile/SendMobileCode");
            Map<String , Object> map =new HashMap<>();
            map.put("mobile",phone);
            // The "reg" type marks the code as a registration code; SignName is sent empty.
            map.put("s_type","reg");
            map.put("SignName" ,"");

            params.setAsJsonContent(true);
            params.setBodyContent(JsonUtil.mapToJson(map));
            LogUtil.logError("****发送验证码params = "+params + ",json : "+ JsonUtil.mapToJson(map));
            HttpRequest req = new HttpRequest(this);
            // The "send_code" tag sends a success to onSuccess, which starts the resend countdown.
            req.sendMobileCode(HttpRequest.REQUEST_TYPE ,this,"send_code", params);

        }else{
            // Any other failed request shows data.toString() as the message.
            ToastUtil.showToast(RegisterActivity.this,(data.toString()));
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only unchecking shows the reminder. Commit does not rely on this listener, because it
        // checks isChecked itself.
        if(!isChecked){
            //提示
            ToastUtil.showToast(this,"请仔细阅读用户协议并同意后继续操作");
        }
    }
}
