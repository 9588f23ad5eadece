/*
 * Runs a course-selection screen where the user ticks courses of three types (1 professional, 2
 * public, 3 elective), then validates class-hour limits, prices the choice and submits an order.
 * Limits, prices and the pay method come from the launching intent. Each page of courses is
 * fetched from the server and merged into a per-type list whose check flags are mirrored as JSON
 * into prefs under one key per type. Adapter callbacks recount the selected hours and call
 * refreshSelectStatus, which rewrites the header, price and select-all icon. Submission runs
 * checkAndSubmit, then createOrder, then either a balance-pay request for a zero amount or
 * SelectPayActivity; onDestroy drops the three prefs keys.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.listener.SelectClassListener;
import com.example.administrator.yiluxue.ui.adapter.StudyCenter1DetailAdapter;
import com.example.administrator.yiluxue.ui.entity.CheckClassListInfo;
import com.example.administrator.yiluxue.ui.entity.CreateOrderInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.StudyCenterInfo;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.example.administrator.yiluxue.view.MyListView;
import com.example.administrator.yiluxue.view.MyScrollView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选课列表
 */
@ContentView(R.layout.activity_select_studydetail1)
public class StudyCenterDetails1Activity extends BaseActivity implements SelectClassListener, MyScrollView.OnScrollToBottomListener {

    /**
     * Single list view reused for all three course types; its adapter is swapped through
     * setAdapterData.
     */
    @ViewInject(R.id.select_professionalstudy_list)
    private MyListView mProfessionalStudyList;

    /**
     * Tab for type 1; hidden when the intent gives zero professional hours.
     */
    @ViewInject(R.id.select_zClass_tv)
    private TextView zyClassTabTv;

    /**
     * Tab for type 2; hidden when the intent gives zero public hours.
     */
    @ViewInject(R.id.select_publicClass_tv)
    private TextView gxClassTabTv;

    /**
     * Tab for type 3; hidden when the intent gives zero elective hours.
     */
    @ViewInject(R.id.select_xuanClass_tv)
    private TextView xxClassTabTv;

    /**
     * Header line showing selected hours and the required range for the current type; written by
     * updateSelectText and refreshSelectStatus, hidden by onFailure.
     */
    @ViewInject(R.id.select_tv)
    private TextView selectTv;

    /**
     * Footer price text, set only in refreshSelectStatus from the formatted payAmount.
     */
    @ViewInject(R.id.tv_count_price)
    TextView sumPriceTv;                                                            // 合计元数

    /**
     * Submit button whose label carries the summed selected hours of all three types; a tap runs
     * checkAndSubmit.
     */
    @ViewInject(R.id.tv_select_ks_number)
    TextView submitClassNumTv;                                                      // 选课提交

    /**
     * Scroll container whose bottom callback drives paging through onScrollToBottom.
     */
    @ViewInject(R.id.my_scorllView)
    private MyScrollView mScrollView;

    /**
     * Footer row holding the price and submit controls; made visible in initView.
     */
    @ViewInject(R.id.layout_count)
    LinearLayout allSelectLin;

    @ViewInject(R.id.include_select_studydetail1_view)
    private LinearLayout includeView;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * 1-based page number sent as pageindex; reset to 1 on every tab switch and advanced only by
     * onScrollToBottom.
     */
    private int mPageIndex = 1;                                                     //当前加载页 初始为 1
    /**
     * Page count copied from each list response; stays 0 until the first response arrives.
     */
    private int mPageCount = 0;                                                     //总页数

    /**
     * Type code sent as courseType; also picks which list onSuccess, select-all and
     * restoreLocalSelection work on.
     */
    private int mCurrentType = 1;                                                   //当前 TAB 类型 1：专业课 2：公需课 3：选修课

    /**
     * Minimum professional hours; overwritten with the total when isProSection is 0.
     */
    private int mProfessionStartCount;                                              //专业课 最少课时
    private int mProfessionTotalClassHour;                                          //专业课 总课时

    /**
     * Required public hours; validateSelection demands exactly this many.
     */
    private int mPublicClassHours;                                                  //获取到的公需课课时
    /**
     * Checked public hours, recounted from requiredList by onGongxuClassChecked, select-all and
     * restoreLocalSelection.
     */
    private int mGongXuClassSelectNum;                                              //公需课已选课时
    /**
     * Running sum of hours over all loaded public items; used only in log output.
     */
    private int mGongXuTotalClassNum;                                               //公需课累计课时

    private int mSelectionStartCount;                                               //选修课 最少课时

    /**
     * Running sum of hours over all loaded professional items; reset on page 1 and used only in
     * log output.
     */
    private int mSumZClassNum;                                                      //专业课累计课时
    private int mSelectionTotalClassNum;                                            //选修课累计课时
    /**
     * Checked elective hours; it counts toward payMethod 1 pricing and the submit label.
     */
    private int mMySelectedSelection;                                               //选修课已经选择的课时
    /**
     * Checked professional hours; validateSelection tests it against the min and max.
     */
    private int mMySelectZ;                                                         //专业课已经选择的课时
    /**
     * Count of checked items in whichever list was last recounted, whatever its type; equal to
     * that list's size it turns the select-all icon blue.
     */
    private int mProfessionalCourseSelectNum;                                       //当前列表选中的课程数

    /**
     * Total elective hours; 0 hides the elective tab and skips the elective check.
     */
    private int mSelectionCourseNum;                                                //选修课 总课时

    /**
     * Order code from the create-order response, reused for balance pay or passed to
     * SelectPayActivity.
     */
    private String orderCode;
    /**
     * Amount to pay; recomputed for display by refreshSelectStatus and again by checkAndSubmit
     * before the order is sent.
     */
    private float payAmount;                                                        //实际支付金额
    /**
     * Pricing mode from the intent; any value other than 0 to 4 makes checkAndSubmit stop with a
     * toast.
     */
    private int payMethod;                                                          //支付方式  0 :课程总价 1：单课时× 所选课时 2、3：金额 0  4：按职称等级收费
    private float sumPrice;                                                         //课程总价
    private float juniorTotalPrice;                                                 //初级 总价
    private float midTotalPrice;                                                    //中级 总价
    private float highTotalPrice;                                                   //高级 总价
    /**
     * Selected-course array built by buildCourseJson and read by createOrder; stays null until the
     * first submission reaches buildCourseJson.
     */
    private JSONArray array = null;
    /**
     * Training id from the intent, sent with both the list and order requests.
     */
    private String tid;
    /**
     * Range flag for professional hours; 0 makes the min and max both equal the total.
     */
    private int isProSection;                                                       //专业课是否开启 课时限制区间       0 不开启
    private int mProfessionMaxCount;                                                //专业课 最多课时
    private int isSelectionSection;                                                 //选修课是否开启 课时限制区间       0 不开启
    private int mSelectionMaxCount;                                                 //选修课 最多课时
    /**
     * Created on the first setAdapterData call with this activity as its SelectClassListener, then
     * refilled through setNewData.
     */
    private StudyCenter1DetailAdapter mAdapter = null;
    /**
     * Select-all state for the visible list; toggled by the select-all row and set by
     * refreshSelectStatus.
     */
    private boolean allChecked = false;
    /**
     * Course ids already present in professionalList, rebuilt on each professional page so
     * repeated ids are not added twice.
     */
    private List<Integer> cids;
    /**
     * Incremented with mPageIndex on each paged load; onSuccess clears professionalList only while
     * it is still 1 on page 1.
     */
    private int mLoadedPageCount = 1;

    /**
     * Loaded public items with their check flags; replaced from prefs whenever
     * restoreLocalSelection runs.
     */
    private ArrayList<CheckClassListInfo.DataBean> requiredList;                    //公需课 列表 list
    private ArrayList<CheckClassListInfo.DataBean> professionalList;                //专业课 列表 list
    private ArrayList<CheckClassListInfo.DataBean> mSelectionLists;                 //选修课 列表 list
    /**
     * Price per class hour, used by payMethod 1.
     */
    private float sPrice;                                                           //单课时价格

    /**
     * Select-all icon, switched between the blue and gray checkbox images.
     */
    @ViewInject(R.id.studydetails1_checkbox)
    ImageView checkBoxBtn;                                                          //全选

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_studydetail1;
    }

    /**
     * Runs loadIntentData first because the request needs tid and the starting tab; the lists must
     * exist before any response, since onSuccess and restoreLocalSelection fill them.
     */
    @Override
    protected void initData() {
        tv_title.setText("选课中心");

        loadIntentData();

        requiredList = new ArrayList<>();
        professionalList = new ArrayList<>();
        mSelectionLists = new ArrayList<>();

        loadClassList(mPageIndex, mCurrentType);

        // Registers this activity for bottom-of-scroll callbacks that load the next page.
        mScrollView.setOnScrollToBottomLintener(this);

    }

    /**
     * 读取跳转传入的数据
     */
    private void loadIntentData() {
        Intent intent = getIntent();

        // Without a tid extra, the requests send a null tid.
        if (intent.hasExtra("tid")) {
            tid = intent.getStringExtra("tid");
        }

        // Without this extra every hour count and price stays 0, mCurrentType stays 1, and the
        // prefs keys are not seeded.
        if (intent.hasExtra("StudyCenterDataBean")) {
            String json = intent.getStringExtra("StudyCenterDataBean");                                              //学习中心跳转数据
            // The launching screen passes the course package as JSON; it is parsed back into a
            // StudyCenterInfo.DataBean.
            StudyCenterInfo.DataBean dataBean = JsonUtil.fromJson(json, StudyCenterInfo.DataBean.class);
            sPrice = (float) dataBean.getD_singlePrice();                                                            //单课时价格
            sumPrice = (float) dataBean.getD_totalPrice();                                                           //课程总价

            mProfessionTotalClassHour = dataBean.getI_proClassesCount();                                             //专业课 总课时
            mProfessionStartCount = dataBean.getI_proClassesCountSlimit();                                           //专业课 最少课时限制
            mPublicClassHours = dataBean.getI_publicClassesCount();                                                  //公需课 总课时
            mSelectionCourseNum = dataBean.getI_selectiveClassesCount();                                             //选修课 总课时
            mSelectionStartCount = dataBean.getI_selectiveClassesCountSlimit();                                      //选修课 最少课时
            payMethod = dataBean.getI_payMethod();
            juniorTotalPrice = (float) dataBean.getD_juniorTotalPrice();
            midTotalPrice = (float) dataBean.getD_midTotalPrice();
            highTotalPrice = (float) dataBean.getD_highTotalPrice();


            // A tab whose type has zero hours is hidden, so it can never be picked.
            if (mPublicClassHours == 0) {
                gxClassTabTv.setVisibility(View.GONE);
            } else {
                gxClassTabTv.setVisibility(View.VISIBLE);
            }
            if (mSelectionCourseNum == 0) {
                xxClassTabTv.setVisibility(View.GONE);
            } else {
                xxClassTabTv.setVisibility(View.VISIBLE);
            }
            if (mProfessionTotalClassHour == 0) {
                zyClassTabTv.setVisibility(View.GONE);
            } else {
                zyClassTabTv.setVisibility(View.VISIBLE);
            }

            // Chooses the starting tab: professional first, then public, then elective. Example:
            // professional 0, public 4, elective 6 gives type 2 with the public tab selected.
            if (mProfessionTotalClassHour != 0) {
                mCurrentType = 1;
                zyClassTabTv.setSelected(true);                                 //专业课不为0
            }

            if (mPublicClassHours != 0 && mProfessionTotalClassHour == 0) {
                //公需课不为0，专业课为0
                mCurrentType = 2;
                gxClassTabTv.setSelected(true);
            }
            if (mSelectionCourseNum != 0 && mProfessionTotalClassHour == 0 && mPublicClassHours == 0) {
                //选修课不为0，专业课为0 公需课为0
                mCurrentType = 3;
                xxClassTabTv.setSelected(true);
            }

            isProSection = dataBean.getI_isProSection();                                                            //专业课是否开启课时区间限制
            mProfessionMaxCount = dataBean.getI_proClassesCountMlimit();                                            //专业课 最多课时
            isSelectionSection = dataBean.getI_isSelectiveSection();                                                //选修课是否开启课时区间限制
            mSelectionMaxCount = dataBean.getI_selectiveClassesCountMlimit();                                       //选修课 最多课时

            // Seeds every list key with the sentinel so that restoreLocalSelection skips parsing a
            // type until refreshSelectStatus has stored a real list for it.
            prefs.putString("SELECR_ZCLASS_DATABEAN", "暂无数据");
            prefs.putString("SELECR_XCLASS_DATABEAN", "暂无数据");
            prefs.putString("SELECR_PUBLICCLASS_DATABEAN", "暂无数据");

            // With the range off, the min and max both become the total, so validateSelection
            // accepts only the exact total. Example: total 30 means exactly 30 hours.
            if (isProSection == 0) {
                mProfessionStartCount = mProfessionTotalClassHour;
                mProfessionMaxCount = mProfessionTotalClassHour;
            }
            if (isSelectionSection == 0) {
                mSelectionStartCount = mSelectionCourseNum;
                mSelectionMaxCount = mSelectionCourseNum;
            }
            // Shows the header for the starting tab before the first page arrives.
            updateSelectText(mCurrentType);
        }
        LogUtil.logError("专业课是否开启限制课时区间 : " + isProSection + " , 选修课是否开启限制课时区间 : " + isSelectionSection);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // Lets the status bar helper adjust the included title view for this activity.
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    /**
     * 课程列表数据
     *
     * @param pageIndex
     * @param type
     */
    private void loadClassList(int pageIndex, int type) {
        // Builds a JSON body asking for one page of 20 courses of the given type; the response
        // reaches onSuccess under the "list_checkClass" tag.
        RequestParams params = new RequestParams("http://newapi.training.example/api/TrainCourse/GetListByPage_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        // Falls back to an empty uid when none is stored.
        map.put("uid", prefs.getString("uid", ""));                                 //当前登录用户ID
        map.put("pageindex", pageIndex);
        map.put("pagesize", 20);                                                    //每页数量
        map.put("courseType", type);                                                //课程类型 1：专业课 2：公需课 3：选修课
        String json = JsonUtil.mapToJson(map);
        LogUtil.logError("选课列表params : " + params + " , json :" + json);
        // Sends the map as a raw JSON body instead of form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        new HttpRequest(this).requestList(this, "list_checkClass", params);
    }

    @Override
    protected void initView() {
        // xUtils injection fills the @ViewInject fields and binds the @Event handler; initView
        // sets a field that needs allSelectLin, so the injection must happen first.
        x.view().inject(this);
        allSelectLin.setVisibility(View.VISIBLE);
    }

    @Event({R.id.btn_left, R.id.select_publicClass_tv, R.id.select_xuanClass_tv, R.id.select_zClass_tv, R.id.tv_select_ks_number, R.id.studydetails1_allcheck_lin})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // 返回
                finish();
                break;
            // Switching tabs resets the type and page and zeroes that type's selected hours;
            // restoreLocalSelection in the next onSuccess recounts them from prefs.
            case R.id.select_zClass_tv:
                allChecked = false;
                mCurrentType = 1;                                       //专业课 类型
                mPageIndex = 1;                                         //新页面进来是第一页
                mMySelectZ = 0;                                         //选课清空

                // Writes the header with the zeroed count so it shows before the first page
                // returns.
                updateSelectText(mCurrentType);                         //在第一页数据请求完成之前,更新页面显示
                selectClassTab(zyClassTabTv);
                loadClassList(mPageIndex, mCurrentType);
                break;
            case R.id.select_publicClass_tv:
                mCurrentType = 2;                                       //公需课 类型
                mPageIndex = 1;
                allChecked = false;
                mGongXuClassSelectNum = 0;

                updateSelectText(mCurrentType);
                selectClassTab(gxClassTabTv);
                loadClassList(mPageIndex, mCurrentType);
                break;
            case R.id.select_xuanClass_tv:
                mCurrentType = 3;                                       //选修课 类型
                mPageIndex = 1;
                allChecked = false;
                mMySelectedSelection = 0;

                updateSelectText(mCurrentType);
                selectClassTab(xxClassTabTv);
                loadClassList(mPageIndex, mCurrentType);
                break;

            //全选
            case R.id.studydetails1_allcheck_lin:
                allChecked = !allChecked;
                if (allChecked) {
                    checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_blue);
                } else {
                    checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray);
                }
                if (mCurrentType == 1) {
                    mMySelectZ = 0;
                    mProfessionalCourseSelectNum = 0;
                    for (CheckClassListInfo.DataBean data : professionalList) {
                        if (allChecked) {
                            data.setCheck(true);
                            mMySelectZ += data.getI_classesNum();
                            mProfessionalCourseSelectNum++;
                        } else {
                            data.setCheck(false);
                        }
                    }
                    // Redraws the rows, then refreshSelectStatus stores the list in prefs and
                    // updates the price and icon.
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    refreshSelectStatus(professionalList, true, false, false);
                } else if (mCurrentType == 2) {
                    mGongXuClassSelectNum = 0;
                    mProfessionalCourseSelectNum = 0;
                    for (CheckClassListInfo.DataBean data : requiredList) {
                        if (allChecked) {
                            data.setCheck(true);
                            mGongXuClassSelectNum += data.getI_classesNum();
                            mProfessionalCourseSelectNum++;
                        } else {
                            data.setCheck(false);
                        }
                    }
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    refreshSelectStatus(requiredList, false, true, false);
                } else if (mCurrentType == 3) {
                    mMySelectedSelection = 0;
                    mProfessionalCourseSelectNum = 0;

                    for (CheckClassListInfo.DataBean data : mSelectionLists) {
                        if (allChecked) {
                            data.setCheck(true);
                            mMySelectedSelection += data.getI_classesNum();
                            mProfessionalCourseSelectNum++;
                        } else {
                            data.setCheck(false);
                        }
                    }
                    if (mAdapter != null) mAdapter.notifyDataSetChanged();
                    refreshSelectStatus(mSelectionLists, false, false, true);
                }
                break;
            // A tap that ValidateUtil.isFastClick reports as a repeat is ignored, so one tap
            // cannot send two orders.
            case R.id.tv_select_ks_number:
                if (ValidateUtil.isFastClick()) {                           //连点处理
                    return;
                } else {
                    checkAndSubmit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the header text for a type from the current counters; the Range form shows min and
     * max, otherwise the required total.
     */
    private void updateSelectText(int type) {
        if (type == 1) {
            if (isProSection == 0) {
                selectTv.setText("专业课：已选" + mMySelectZ + "课时 (需选够"
                        + mProfessionTotalClassHour + "个课时)");
            } else {
                selectTv.setText("专业课：已选" + mMySelectZ + "课时 (至少"
                        + mProfessionStartCount + "个课时 , 最多" + mProfessionMaxCount + "个课时)");
            }
        } else if (type == 2) {
            selectTv.setText("公需课：已选" + mGongXuClassSelectNum + "课时 (需选够" +
                    mPublicClassHours + "个课时)");
        } else if (type == 3) {
            if (isSelectionSection == 0) {
                selectTv.setText("选修课：已选" + mMySelectedSelection + "课时 (需选够"
                        + mSelectionCourseNum + "个课时)");
            } else {
                selectTv.setText("选修课：已选" + mMySelectedSelection + "课时 (至少"
                        + mSelectionStartCount + "个课时 , 最多" + mSelectionMaxCount + "个课时)");
            }
        }
    }

    /**
     * Tabs are exclusive: all three are cleared, then one is selected. The tab handlers set
     * allChecked to false first, so the icon turns gray here.
     */
    public void selectClassTab(TextView tab) {
        zyClassTabTv.setSelected(false);
        xxClassTabTv.setSelected(false);
        gxClassTabTv.setSelected(false);
        tab.setSelected(true);
        if (allChecked) {
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_blue);
        } else {
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray);
        }
    }

    /**
     * 校验选课规则，通过则计算金额并提交
     */
    private void checkAndSubmit() {
        // validateSelection returns true after showing its own toast, which ends the submission
        // here.
        if (validateSelection()) return;

        // Builds the course array first; that step reloads the lists from prefs and recounts the
        // current type, so the amount below uses the latest counts.
        buildCourseJson();                                                                                      //拼接选中课程
        // Same pricing as refreshSelectStatus. Example for payMethod 1: 4 public + 6 elective + 10
        // professional hours at 5.0 each gives 100.0.
        if (payMethod == 0) {                                                                                   //计费：课程总价
            payAmount = sumPrice;
        } else if (payMethod == 1) {                                                                            //计费：单课时价格 × 所选课时
            payAmount = (mGongXuClassSelectNum + mMySelectedSelection + mMySelectZ) * sPrice;
        } else if (2 == payMethod || 3 == payMethod) {                                                          //计费：金额 0
            payAmount = 0;
        } else if (4 == payMethod) {                                                                            //计费：按职称等级
            // The grade comes from the login JSON stored in prefs.
            LoginInfo.DataBean bean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            int grade = bean.getI_majorgrade();
            LogUtil.logError("支付方式：职称等级:" + grade);
            // An invalid grade returns before payAmount is set and before any order is made;
            // checkMajorGrade shows the re-login dialog.
            if (checkMajorGrade(grade)) return;                                                                 //不是 1、2、3 时需重新登录
            if (grade == 1) payAmount = juniorTotalPrice;                                                       //初级
            if (grade == 2) payAmount = midTotalPrice;                                                          //中级
            if (grade == 3) payAmount = highTotalPrice;                                                         //高级
        } else {
            ToastUtil.showToast(this, "缴费方式失败，请稍后重试！");
            return;
        }
        LogUtil.logError("提交 公需 ： " + mGongXuClassSelectNum + " , 单价 ： " + sPrice);
        createOrder();                                                                                          //提交
    }

    /**
     * 校验职称等级，无效时提示重新登录
     *
     * @param grade 职称等级
     * @return 无效时返回 true
     */
    private boolean checkMajorGrade(int grade) {
        if (grade == 1 || grade == 2 || grade == 3) {
            return false;
        } else {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("信息校验失败,需重新登录！");
            dialog.setNegativeListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            dialog.setPositiveListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirming wipes the stored credentials and all prefs, closes every activity
                    // through activityNavigator and opens LogInActivity.
                    prefs.putString("userCard", "");
                    prefs.putString("passWord", "");
                    prefs.clear();
                    activityNavigator.finishAll();
                    Intent intent = new Intent(StudyCenterDetails1Activity.this, LogInActivity.class);
                    activityNavigator.startActivity(StudyCenterDetails1Activity.this, intent, false);
                    dialog.dismiss();
                }
            });
            dialog.create().show();
            return true;
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {

        // Posts the order as JSON: the amount as formatted by ValidateUtil, order type 2 and the
        // course array as a string; the response comes back under "jiesuan".
        RequestParams params = new RequestParams("http://newapi.training.example/api/Orders/AddOrders_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("tid", tid);
        map.put("uid", prefs.getString("uid", ""));
        map.put("total", ValidateUtil.formatPrice(payAmount));
        map.put("orderType", 2);            //订单类型 2：选课结算
        map.put("operateDevice", "android");//操作设备
        // Needs array to be set, which checkAndSubmit ensures by calling buildCourseJson before
        // this.
        map.put("courseJson", array.toString());//json 课程数据列表

        String json = JsonUtil.mapToJson(map);
        LogUtil.logError("选课列表 提交 params array 数量: " + array.length() + "\t array：" + array);
        LogUtil.logError("选课列表 提交 params : " + params + " , json :" + json);
        LogUtil.logError("单价 ： " + sPrice);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        new HttpRequest(this).requestOrder(this, "jiesuan", params);
    }

    /**
     * 校验各类课程的课时，未通过时提示并返回 true
     */
    private boolean validateSelection() {
        /***************** 判断专业课是否满足课时 **********************/
        if (mProfessionTotalClassHour != 0) {
            // Both branches use the same test and differ only in their message. The == 0 part
            // rejects an empty pick even when the minimum is 0.
            if (isProSection == 0) {
                if (mMySelectZ < mProfessionStartCount ||
                        mMySelectZ == 0) {
                    ToastUtil.showToast(this, "您的专业课需选够" + mProfessionStartCount + "课时!");
                    return true;
                }
            } else {
                if (mMySelectZ < mProfessionStartCount ||
                        mMySelectZ == 0) {
                    ToastUtil.showToast(this, "您的专业课至少要选择" + mProfessionStartCount + "课时!");
                    return true;
                }
            }

            // Example with range min 10 and max 20: 8 hours fails the minimum, 24 fails this
            // maximum, 15 passes.
            if (mMySelectZ > mProfessionMaxCount) {
                ToastUtil.showToast(this, "您的专业课最多只能选择" + mProfessionMaxCount + "课时!");
                return true;
            }
        }

        /*************** 判断公需课是否满足课时 **************************/
        LogUtil.logError("获取到的公需课 课时 ：" + mPublicClassHours + " , 选择的公需课课时 ： " + mGongXuClassSelectNum);
        // Public hours must match exactly. Example: 6 required, so 4 gets the need-more toast and
        // 8 gets the too-many toast.
        if (mPublicClassHours != 0) {
            if (mGongXuClassSelectNum < mPublicClassHours ||
                    mGongXuClassSelectNum == 0) {
                ToastUtil.showToast(this, "您的公需课需选够" + mPublicClassHours + "课时!");
                return true;
            } else if (mGongXuClassSelectNum > mPublicClassHours) {
                ToastUtil.showToast(this, "您的公需课最多只能选择" + mPublicClassHours + "课时!");
                return true;
            }
        }

        /***************** 判断选修课是否满足课时 **********************/
        if (mSelectionCourseNum != 0) {
            // Same min, zero and max checks as the professional block, with the elective limits.
            if (isSelectionSection == 0) {
                if (mMySelectedSelection < mSelectionStartCount ||
                        mMySelectedSelection == 0) {
                    ToastUtil.showToast(this, "您的选修课需选够" + mSelectionStartCount + "课时!");
                    return true;
                }
            } else {
                if (mMySelectedSelection < mSelectionStartCount ||
                        mMySelectedSelection == 0) {
                    ToastUtil.showToast(this, "您的选修课至少要选择" + mSelectionStartCount + "课时!");
                    return true;
                }
            }
            if (mMySelectedSelection > mSelectionMaxCount) {
                ToastUtil.showToast(this, "您的选修课最多只能选择" + mSelectionMaxCount + "课时!");
                return true;
            }
        }
        // Reaching here means every shown type passed, so checkAndSubmit may go on.
        return false;
    }

    /**
     * 将选中的课程拼接为 JSON 数组
     */
    private void buildCourseJson() {
        // Reloads all three lists from prefs so checked courses from tabs not on screen are
        // included too.
        restoreLocalSelection();

        // A new array on each call, so a repeated submission never keeps stale entries.
        array = new JSONArray();
        try {
            // Public picks go in first, then elective, then professional; each entry holds cid,
            // ctype and price.
            for (CheckClassListInfo.DataBean data : requiredList) {
                if (data.isCheck()) {
                    JSONObject object = new JSONObject();
                    object.put("cid", data.getI_cid());                 //课程id
                    object.put("ctype", data.getI_ctype());             //课程类型
                    object.put("price", data.getD_price());             //课程购买价格
                    array.put(object);
                }
            }

            ArrayList<CheckClassListInfo.DataBean> mData = new ArrayList<>();
            mData.addAll(mSelectionLists);
            mData.addAll(professionalList);

            for (CheckClassListInfo.DataBean data : mData) {
                if (data.isCheck()) {
                    JSONObject object = new JSONObject();
                    object.put("cid", data.getI_cid());
                    object.put("ctype", data.getI_ctype());
                    object.put("price", data.getD_price());
                    array.put(object);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logError("courseJson 选中的课程列表  JSON 串 :" + array);
    }

    @Override
    public void onSuccess(String url, Object object) {
        super.onSuccess(url, object);
        switch (url) {
            //课程列表数据
            case "list_checkClass":
                // Loads the stored lists and check flags before merging, so the selections made on
                // earlier pages and tabs are in the lists used below.
                restoreLocalSelection();                                                        //恢复数据

                CheckClassListInfo checkClassListInfo = (CheckClassListInfo) object;
                // A response without data only shows a toast; the list and adapter keep their
                // previous contents.
                if (checkClassListInfo.getData() == null) {
                    ToastUtil.showToast(this, "暂无数据");
                    return;
                }

                mPageCount = checkClassListInfo.getPagecount();                                 //总页数

                ArrayList<CheckClassListInfo.DataBean> list = (ArrayList<CheckClassListInfo.DataBean>)
                        checkClassListInfo.getData();                                           //刚返回list
                LogUtil.logError("返回数据 ： " + list.toString());                               //返回请求数据

                // Page 1 restarts the hour totals. A later page adds unchecked items, so
                // select-all is turned off.
                if (mPageIndex == 1) {                                                          //第一页清零
                    mSumZClassNum = 0;
                    mGongXuTotalClassNum = 0;
                    mSelectionTotalClassNum = 0;
                } else if (mPageIndex > 1) {
                    checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray);
                    allChecked = false;
                }

                if (mCurrentType == 1) {
                    // Copies check flags from the stored list onto the new items by matching cid.
                    list = localListSaveData(list, professionalList);                           //恢复选课数据

                    // The professional list is cleared only on the first page of the first load;
                    // later loads keep it and rely on the cid filter below.
                    if (mPageIndex == 1 && mLoadedPageCount == 1)
                        professionalList.clear();

                    LogUtil.logError("专业课是否选中数据更新 list == " + list.toString());         //最新数据

                    // Takes the ids already in professionalList. Example: stored cids 5 and 7,
                    // page returns 7 and 9, so only 9 is appended and 7 keeps its stored entry.
                    cids = new ArrayList<Integer>(professionalList.size());                 //之前数据

                    for (CheckClassListInfo.DataBean saveData : professionalList) {
                        cids.add(saveData.getI_cid());                                      //之前保存数据
                    }
                    LogUtil.logError("cidList:" + cids);


                    for (CheckClassListInfo.DataBean newList : list) {                                  //先遍历最新传回数据 list
                        if (!cids.contains(newList.getI_cid())) {
                            mSumZClassNum += newList.getI_classesNum();                          //专业课课时累计
                            professionalList.add(newList);
                        } else {
                            LogUtil.logError("已经存在了：" + newList.toString());
                        }
                    }

                    LogUtil.logError("专业课返回列表 size：" + professionalList.size() + " , 所有课时 ： " + mSumZClassNum);

                    // Stores the merged list in prefs, updates the header and price, then shows
                    // the list.
                    refreshSelectStatus(professionalList, true, false, false);                  //选课区显示数据,全选状态等
                    setAdapterData(professionalList);                                           //列表数据

                } else if (mCurrentType == 2) {
                    // For public and elective types, page 1 clears the list and every returned
                    // item is appended without a cid check.
                    list = localListSaveData(list, requiredList);                               //恢复选课数据
                    if (mPageIndex == 1)
                        requiredList.clear();

                    for (CheckClassListInfo.DataBean ckData : list) {
                        mGongXuTotalClassNum += ckData.getI_classesNum();
                        requiredList.add(ckData);
                    }
                    LogUtil.logError("公需课返回列表 size：" + requiredList.size() + " , 所有课时 ： " + mGongXuTotalClassNum);
                    LogUtil.logError("requiredLists：" + requiredList.toString());
                    refreshSelectStatus(requiredList, false, true, false);                      //保存选课数据
                    setAdapterData(requiredList);
                } else if (mCurrentType == 3) {
                    list = localListSaveData(list, mSelectionLists);                            //恢复选课数据
                    if (mPageIndex == 1)
                        mSelectionLists.clear();

                    for (CheckClassListInfo.DataBean ckData : list) {
                        mSelectionTotalClassNum += ckData.getI_classesNum();
                        mSelectionLists.add(ckData);
                    }
                    LogUtil.logError("选修课返回列表 size：" + mSelectionLists.size() + " , 所有课时 ： " + mSelectionTotalClassNum);
                    refreshSelectStatus(mSelectionLists, false, false, true);                   //保存选课数据
                    setAdapterData(mSelectionLists);
                }
                break;

            case "jiesuan":
                // The response data is the new order code.
                CreateOrderInfo orderInfo = (CreateOrderInfo) object;
                orderCode = orderInfo.getData();                                                //订单号
                LogUtil.logError("提交 ： " + orderCode);
                // A zero amount skips the pay screen and asks the server to settle the order from
                // the balance, tagged "yu_e". Otherwise SelectPayActivity gets type "2", the
                // formatted amount and the order code.
                if (payAmount == 0) {
                    RequestParams params = new RequestParams("http://newapi.training.example/api/Orders/YePayOrders_APP");
                    Map<String, Object> mListMap = new HashMap<String, Object>();
                    mListMap.put("operateDevice", "android");
                    mListMap.put("uid", prefs.getString("uid", ""));
                    mListMap.put("orderCode", orderCode);

                    String json = JsonUtil.mapToJson(mListMap);

                    params.setAsJsonContent(true);
                    params.setBodyContent(json);
                    LogUtil.logError("价格0 余额支付params ： " + params + " , json : " + json);
                    new HttpRequest(this).requestBalancePay(this, "yu_e", params);
                } else {
                    Intent intent = new Intent(this, SelectPayActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("total", ValidateUtil.formatPrice(payAmount));              //实际支付金额
                    intent.putExtra("order", orderCode);                                        //订单号
                    activityNavigator.startActivity(this, intent, false);
                }
                break;
            // A balance payment that succeeds ends the screen.
            case "yu_e":
                ToastUtil.showToast(this, "选课成功！");
                finish();
                break;

        }
    }


    /**
     * Changes newList in place and returns it: each new item whose cid appears in savedList takes
     * that entry's check flag. Items without a match keep the server's flag, and an empty saved
     * list leaves everything unchanged.
     */
    private ArrayList<CheckClassListInfo.DataBean> localListSaveData(ArrayList<CheckClassListInfo.DataBean> newList,   //最新数据
                                                                     ArrayList<CheckClassListInfo.DataBean> savedList) {        //本地保存数据
        LogUtil.logError("saveData：" + savedList.toString());                     //本地 saveData
        if (savedList.size() != 0) {

            for (int i = 0; i < newList.size(); i++) {                                                           //按课程 cid 比对
                for (CheckClassListInfo.DataBean saved : savedList) {
                    // Every saved entry is compared with every new item, so if a cid appears twice
                    // the last match decides.
                    if (saved.getI_cid() == newList.get(i).getI_cid()) {                                        //课程 cid 相同
                        if (saved.isCheck()) {                                                                  //课程选中状态
                            newList.get(i).setCheck(true);                                                      //设置选中状态
                        } else {
                            newList.get(i).setCheck(false);
                        }
                    }
                }
            }
        }
        return newList;
    }

    /**
     * The first call builds the adapter with this activity as the listener for check changes;
     * later calls hand it the list for the new type. Both paths set it on the list view again.
     */
    private void setAdapterData(ArrayList<CheckClassListInfo.DataBean> list) {
        if (mAdapter == null) {
            LogUtil.logError("adapter : mAdapter == null ");
            mAdapter = new StudyCenter1DetailAdapter(this, list, this);
        } else {
            LogUtil.logError("adapter : mAdapter 不为 null ");
            mAdapter.setNewData(list);
        }
        mProfessionalStudyList.setAdapter(mAdapter);
    }

    @Override
    public void onFailure(String url, Object object) {
        super.onFailure(url, object);
        selectTv.setVisibility(View.GONE);
        LogUtil.logError(object.toString());
        ToastUtil.showToast(this, "数据获取有误");
    }


    /**
     * 刷新选课区显示 和全选状态
     *
     * @param dataBeanList
     * @param isZhuanye
     * @param isGongxu
     * @param isXuanke
     */
    private void refreshSelectStatus(ArrayList<CheckClassListInfo.DataBean> dataBeanList,
                                     boolean isZhuanye, boolean isGongxu, boolean isXuanke) {

        // Cleared first, so a payMethod not handled below shows 0.
        payAmount = 0;
        if (isZhuanye) {
            if (isProSection == 0) {
                selectTv.setText("专业课：已选" + mMySelectZ + "课时 (需选够" +
                        mProfessionTotalClassHour + "个课时)");
            } else {
                selectTv.setText("专业课：已选" + mMySelectZ + "课时 (至少"
                        + mProfessionStartCount + "个课时 , 最多" + mProfessionMaxCount + "个课时)");
            }
            prefs.putString("SELECR_ZCLASS_DATABEAN", JsonUtil.toJson(dataBeanList));
        }
        if (isGongxu) {
            LogUtil.logError("selectConfig ------ 公需课 已选 ： " + mGongXuClassSelectNum + " , 一共 ： " + mGongXuTotalClassNum);
            selectTv.setText("公需课：已选" + mGongXuClassSelectNum + "课时 (需选够"
                    + mPublicClassHours + "个课时)");
            prefs.putString("SELECR_PUBLICCLASS_DATABEAN", JsonUtil.toJson(dataBeanList));
        }
        if (isXuanke) {
            if (isSelectionSection == 0) {
                selectTv.setText("选修课：已选" + mMySelectedSelection + "课时 (需选够" +
                        mSelectionCourseNum + "个课时)");
            } else {
                selectTv.setText("选修课：已选" + mMySelectedSelection + "课时 (至少"
                        + mSelectionStartCount + "个课时 , 最多" + mSelectionMaxCount + "个课时)");
            }
            prefs.putString("SELECR_XCLASS_DATABEAN", JsonUtil.toJson(dataBeanList));
        }


        /**************************** 计算支付金额 *****************************/
        if (payMethod == 0) {               //计费：课程总价
            // Under payMethod 0 the full course price shows once anything is picked, whatever the
            // hours.
            payAmount = sumPrice;
        } else if (payMethod == 1) {        //计费：单课时价格 × 所选课时
            payAmount = (mGongXuClassSelectNum + mMySelectedSelection + mMySelectZ) * sPrice;
        } else if (2 == payMethod || 3 == payMethod) {//计费：金额 0
            payAmount = 0;
        } else if (4 == payMethod) {//计费：按职称等级
            // Unlike checkAndSubmit, the grade is not checked here; a grade outside 1 to 3 leaves
            // the amount at 0.
            LoginInfo.DataBean bean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
            int grade = bean.getI_majorgrade();
            LogUtil.logError("支付方式：职称等级:" + grade);

            if (grade == 1) payAmount = juniorTotalPrice;                               //初级
            if (grade == 2) payAmount = midTotalPrice;                                  //中级
            if (grade == 3) payAmount = highTotalPrice;                                 //高级
        }

        /******************************** 当前支付计费显示 ***********************************/
        LogUtil.logError("selectConfig ------ payMethod : " + payMethod + " , sumPrice ：" + payAmount);

        // With nothing selected in any type the footer shows 0, whatever the pay method.
        if ((mMySelectedSelection + mMySelectZ + mGongXuClassSelectNum) == 0) {
            payAmount = 0;
        }
        sumPriceTv.setText("合计：" + ValidateUtil.formatPrice(payAmount) + "元");
        // The label sums hours over all three types. Example: 4 public, 0 elective, 6 professional
        // shows 10.
        submitClassNumTv.setText("提交（" + (mMySelectedSelection + mMySelectZ + mGongXuClassSelectNum) + "）");


        /*************************** 处理 全选 状态 *****************************/
        LogUtil.logError("\n mProfessionalCourseSelectNum == " + mProfessionalCourseSelectNum
                + "  mList.size() == " + dataBeanList.size());
        // Blue only when every item of the passed list is checked and the list is not empty.
        // Example: 5 of 5 checked gives blue, 4 of 5 gives gray, and an empty list gives gray.
        if (mProfessionalCourseSelectNum == dataBeanList.size()
                && dataBeanList.size() != 0) {

            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_blue);
            allChecked = true;
        } else {
            checkBoxBtn.setBackgroundResource(R.mipmap.bg_checkbox_gray);
            allChecked = false;
        }
    }

    /**
     * 选修课数据更新
     *
     * @param dataBeanList 更新数据
     */
    @Override
    public void onXuanClassChecked(ArrayList<CheckClassListInfo.DataBean> dataBeanList) {

        mMySelectedSelection = 0;
        mProfessionalCourseSelectNum = 0;

        for (CheckClassListInfo.DataBean dataBean : dataBeanList) {     //选中数据
            if (dataBean.isCheck()) {
                mMySelectedSelection += dataBean.getI_classesNum();     //选课数据统计
                mProfessionalCourseSelectNum++;                         //选课总数量
            }
        }
        refreshSelectStatus(dataBeanList, false, false, true);
    }

    /**
     * 专业课数据更新
     *
     * @param dataBeanList 更新数据
     */
    @Override
    public void onZhuanyeClassChecked(ArrayList<CheckClassListInfo.DataBean> dataBeanList) {

        mMySelectZ = 0;
        mProfessionalCourseSelectNum = 0;
        int itemCount = dataBeanList.size();                    //整体数据个数

        for (int i = 0; i < itemCount; i++) {                   //遍历从中筛选选中数据
            if (dataBeanList.get(i).isCheck()) {
                mMySelectZ += dataBeanList.get(i).getI_classesNum();
                mProfessionalCourseSelectNum++;                 //个数显示
            }
        }
        refreshSelectStatus(dataBeanList, true, false, false);
    }

    /**
     * 公需课数据更新
     *
     * @param dataBeanList 更新 list
     */
    @Override
    public void onGongxuClassChecked(ArrayList<CheckClassListInfo.DataBean> dataBeanList) {

        mGongXuClassSelectNum = 0;
        mProfessionalCourseSelectNum = 0;
        int itemCount = dataBeanList.size();

        for (int i = 0; i < itemCount; i++) {
            if (dataBeanList.get(i).isCheck()) {
                mGongXuClassSelectNum += dataBeanList.get(i).getI_classesNum();
                mProfessionalCourseSelectNum++;
            }
        }
        LogUtil.logError("选中公需课 ： " + mGongXuClassSelectNum);
        refreshSelectStatus(dataBeanList, false, true, false);
    }

    /**
     * 滑动到底部数据刷新
     *
     * @param isToBottom
     */
    @Override
    public void onScrollToBottom(boolean isToBottom) {
        if (isToBottom) {
            if (mProfessionalStudyList.getLastVisiblePosition() == mProfessionalStudyList.getCount() - 1) {         //列表最后一项可见
                // Before any response mPageCount is 0, so page 1 is greater and the call returns
                // without a toast.
                if (mPageIndex > mPageCount) return;
                // Example with 3 pages: on page 2 a scroll loads page 3; on page 3 it shows the
                // no-more toast.
                if (mPageIndex == mPageCount) {
                    ToastUtil.showToast(this, "没有更多数据");
                    return;
                } else {
                    ++mPageIndex;
                    ++mLoadedPageCount;
                    loadClassList(mPageIndex, mCurrentType);
                }
            }
        }
    }

    /**
     * 恢复本地选课
     */
    public void restoreLocalSelection() {

        String zdb = prefs.getString("SELECR_ZCLASS_DATABEAN", "");
        String xdb = prefs.getString("SELECR_XCLASS_DATABEAN", "");
        String gdb = prefs.getString("SELECR_PUBLICCLASS_DATABEAN", "");

        // The sentinel seeded in loadIntentData means no list has been stored for this type yet,
        // so the in-memory list is left alone.
        if (!"暂无数据".equals(zdb)) {
            professionalList.clear();
            ArrayList<CheckClassListInfo.DataBean> beans = new Gson()
                    .fromJson(zdb, new TypeToken<ArrayList<CheckClassListInfo.DataBean>>() {
                    }.getType());
            LogUtil.logError("本地保存专业课 ： " + beans.toString());
            professionalList.addAll(beans);
        }

        if (!"暂无数据".equals(gdb)) {
            requiredList.clear();
            ArrayList<CheckClassListInfo.DataBean> beans = new Gson()
                    .fromJson(gdb, new TypeToken<ArrayList<CheckClassListInfo.DataBean>>() {
                    }.getType());
            requiredList.addAll(beans);
        }

        if (!"暂无数据".equals(xdb)) {
            mSelectionLists.clear();
            ArrayList<CheckClassListInfo.DataBean> beans = new Gson()
                    .fromJson(xdb, new TypeToken<ArrayList<CheckClassListInfo.DataBean>>() {
                    }.getType());
            mSelectionLists.addAll(beans);
        }

        LogUtil.logError("单击tab类型：" + mCurrentType);

        // Only the current type is recounted; the other types keep their counters until their tab
        // is shown or their adapter callback fires.
        if (mCurrentType == 1) {
            mSumZClassNum = 0;
            mMySelectZ = 0;
            mProfessionalCourseSelectNum = 0;

            for (CheckClassListInfo.DataBean dataBean : professionalList) {
                mSumZClassNum += dataBean.getI_classesNum();
                if (dataBean.isCheck()) {
                    mMySelectZ += dataBean.getI_classesNum();
                    mProfessionalCourseSelectNum++;
                }
            }
            LogUtil.logError("本地保存专业课 mySelectZ ： " + mMySelectZ + " , sumZClassNum : " + mSumZClassNum);
            refreshSelectStatus(professionalList, true, false, false);
        } else if (mCurrentType == 2) {
            mGongXuTotalClassNum = 0;
            mGongXuClassSelectNum = 0;
            mProfessionalCourseSelectNum = 0;

            for (CheckClassListInfo.DataBean dataBean : requiredList) {
                mGongXuTotalClassNum += dataBean.getI_classesNum();
                if (dataBean.isCheck()) {
                    mGongXuClassSelectNum += dataBean.getI_classesNum();
                    mProfessionalCourseSelectNum++;
                }
            }
            refreshSelectStatus(requiredList, false, true, false);
        } else if (mCurrentType == 3) {
            mSelectionTotalClassNum = 0;
            mMySelectedSelection = 0;
            mProfessionalCourseSelectNum = 0;

            for (CheckClassListInfo.DataBean dataBean : mSelectionLists) {
                mSelectionTotalClassNum += dataBean.getI_classesNum();
                if (dataBean.isCheck()) {
                    mMySelectedSelection += dataBean.getI_classesNum();
                    mProfessionalCourseSelectNum++;
                }
            }
            refreshSelectStatus(mSelectionLists, false, false, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the stored selections so the next opening of this screen starts from a fresh seed
        // in loadIntentData.
        prefs.remove("SELECR_ZCLASS_DATABEAN");
        prefs.remove("SELECR_XCLASS_DATABEAN");
        prefs.remove("SELECR_PUBLICCLASS_DATABEAN");
    }
}
