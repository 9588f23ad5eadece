/*
 * Lets the user pick one payment channel for an order passed in through Intent extras, then
 * submits it. Tapping a row goes through selectPayMethod, which clears every flag and checkbox and
 * checks one box; the click handler then sets that row's flag. The confirm button starts an
 * Alipay, WeChat or balance request based on the first set flag, or opens ApplyDaiFuActivity. Each
 * request names a key, and its reply comes back to onSuccess or onFailure under that key. The
 * Alipay SDK call runs on a worker thread and posts its result to PayHandler on the main thread.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.pay.PayResult;
import com.example.administrator.yiluxue.manager.ActivityJumper;
import com.example.administrator.yiluxue.manager.ActivityManager;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.AliPayNewInfo;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.PayByBalanceInfo;
import com.example.administrator.yiluxue.ui.entity.WechatNewInfo;
import com.example.administrator.yiluxue.util.AlertDialogBuilder;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.Md5Util;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择支付方式的页面
 * */
@ContentView(R.layout.activity_selectpay)
public class SelectPayActivity extends BaseActivity {

    @ViewInject(R.id.include_selectpay_view)
    private LinearLayout includeView;
    @ViewInject(R.id.daifu_layout)
    private LinearLayout daiFu_layout;
    @ViewInject(R.id.yue_layout)
    private LinearLayout yue_layout;
    @ViewInject(R.id.cb_daijinquan)
    private CheckBox cb_daijinquan;
    @ViewInject(R.id.cb_wechat)
    private CheckBox cb_wechat;
    @ViewInject(R.id.cb_daifu)
    private CheckBox cb_daifu;
    @ViewInject(R.id.cb_zhifubao)
    private CheckBox cb_zhifubao;
    @ViewInject(R.id.cb_yue)
    private CheckBox cb_yue;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_order_code)
    private TextView mTvOrdercode;
    @ViewInject(R.id.tv_price)
    private TextView mTvPrice;

    private final int payType = 1;
    /**
     * Order code from the "order" extra. It is shown on screen and sent as orderCode by every
     * payment request and to the proxy-pay screen.
     */
    private String orderCode;
    /**
     * Amount string from the "total" extra. It is shown with a 元 suffix and forwarded to
     * ApplyDaiFuActivity, but none of the payment requests here send it.
     */
    private String total;
    /**
     * Created in initView, before any payment can start. It receives Alipay results posted from
     * the worker thread.
     */
    private PayHandler payHandler;

    /**
     * After any row tap at most one of these is true, because selectPayMethod resets all five
     * before the caller sets one.
     */
    private boolean
            zhifubaoChecked = false,
            wechatChecked = false,
            yueChecked = false,
            daifuChecked = false,
            daijinquanChecked = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_selectpay;
    }

    @Override
    protected void initData() {


        orderCode = getIntent().getStringExtra("order");
        total = getIntent().getStringExtra("total");
        String type = getIntent().getStringExtra("type");

        mTvOrdercode.setText(orderCode);
        mTvPrice.setText(total + "元");

        // Type "2" or "3" hides the proxy-pay row, and "4" hides both the balance and proxy-pay
        // rows. Any other value leaves every row visible.
        switch (type) {
            case "2":
            case "3":
                this.daiFu_layout.setVisibility(View.GONE);  //隐藏代付
                break;
            case "4":
                this.yue_layout.setVisibility(View.GONE);   //隐藏余额  以及 代付
                this.daiFu_layout.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    protected void initView() {
        // Binds the @ViewInject fields, so tv_title and the other views can only be used after
        // this call.
        x.view().inject(this);
        tv_title.setText("在线支付");
        payHandler = new PayHandler(this);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Event(value = {R.id.btn_left, R.id.btn_sure, R.id.zhifubao_layout, R.id.weixin_layout,
            R.id.yue_layout, R.id.daifu_layout, R.id.daijinquan_layout})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_sure:
                // submitPayment runs only when ValidateUtil.isFastClick returns false.
                if (!ValidateUtil.isFastClick()) {
                    submitPayment();
                }
                break;
            case R.id.zhifubao_layout:
                // selectPayMethod must run before the flag is set because it clears all five
                // flags. In the reverse order no flag would be left set.
                selectPayMethod(this.cb_zhifubao);
                zhifubaoChecked = true;

                break;
            case R.id.weixin_layout:
                selectPayMethod(this.cb_wechat);
                wechatChecked = true;
                break;
            case R.id.yue_layout:
                selectPayMethod(this.cb_yue);
                yueChecked = true;
                break;
            case R.id.daifu_layout:
                selectPayMethod(this.cb_daifu);
                daifuChecked = true;
                break;
            case R.id.daijinquan_layout:
                selectPayMethod(this.cb_daijinquan);
                daijinquanChecked = true;
                break;
        }
    }


    /**
     * 支付
     */
    private void submitPayment() {
        // Flags are checked in a fixed order, Alipay first. If no row has been tapped yet, nothing
        // happens.
        if (zhifubaoChecked) {
            payByAlipay();
        } else if (wechatChecked) {
            payByWechat();
        } else if (yueChecked) {
            payByBalance();
        } else if (daifuChecked) {
            // Proxy pay sends no request from this screen. It only hands the order code and total
            // to ApplyDaiFuActivity.
            Intent intent = new Intent(this, ApplyDaiFuActivity.class);
            intent.putExtra("code",orderCode);
            intent.putExtra("total",total);
            activityNavigator.startActivity(this, intent, false);
        } else if (daijinquanChecked) {
            LogUtil.logError("点击了：daijinquan：");
        }
    }

    /**
     * 微信支付
     */
    private void payByWechat() {
        // The order fields are serialized to a JSON string and stored as the Data value of an
        // outer object next to Operation. Data therefore travels as an escaped string, e.g.
        // {"Data":"{\"orderCode\":...}","Operation":"PayOrders_APP"}.
        RequestParams params = new RequestParams("http://payment.eduportal.example/api/OnlinePay/PayDo");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("operateDevice","android");
        // Falls back to an empty string if no uid is stored.
        paramsMap.put("uid", prefs.getString("uid",""));   //用户id
        paramsMap.put("orderCode", orderCode);  //订单编号
        paramsMap.put("webSite","www.partnersite.example");

        Map<String, String> map = new HashMap<String, String>();
        map.put("Data", JsonUtil.mapToJson(paramsMap));
        map.put("Operation", "PayOrders_APP");

        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("微信请求服务器 数据 ：" + params + " , json : " + json);
        // The reply arrives in onSuccess under the key wechart_order.
        new HttpRequest(this).requestWxPay(this, "wechart_order", params);
    }

    //余额支付
    private void payByBalance() {
        //有支付密码则弹框输入支付密码，无则弹框设置支付密码
        String loginInfo = prefs.getString("loginStr", "");
        // Reads the pay-password state from the login JSON stored in prefs, not from the server.
        LoginInfo.DataBean dataBean = JsonUtil.fromJson(loginInfo, LoginInfo.DataBean.class);

        String balancePwd = dataBean.getS_paypwd();
        // A null or empty stored pay password means none has been set. In that case the two-step
        // set-password dialogs run instead of the entry dialog.
        if (balancePwd == null || "".equals(balancePwd)) {
            showPayPasswordDialog(true, "");
        } else {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
            dialog.setTitle("请输入支付密码");
            dialog.setNegativeListener(v -> {
            });
            dialog.setPositiveListener(view -> {
                dialog.dismiss();
                // The typed password is MD5-hashed here, so submitBalancePay only ever receives
                // the hash.
                submitBalancePay(Md5Util.md5(dialog.getInput()));
            });
            dialog.create().show();
        }
    }

    /**
     * 显示设置支付密码对话框
     */
    private void showPayPasswordDialog(boolean isFirstInput, String password) {
        final AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        // One-element arrays let the lambdas below write values while capturing effectively final
        // variables. password carries the first entry into the confirmation dialog.
        final String[] pwdText = {password};
        final String[] confirmText = {""};

        dialog.setCancelable(true);
        if (isFirstInput) {
            dialog.setTitle("第一次支付请输入密码(6位数)");
        } else {
            dialog.setTitle("请再次输入支付密码确认");
        }
        dialog.setNegativeListener(v -> {
        });
        // The first dialog only validates and stores its entry, then opens a second dialog with
        // it. The second dialog compares its own entry against the first and submits only when
        // they match.
        dialog.setPositiveListener(view -> {
            if (isFirstInput) {
                pwdText[0] = dialog.getInput();
                // The validity check runs before the empty check, so an empty entry is first
                // passed to isPasswordInvalid.
                if (ValidateUtil.isPasswordInvalid(SelectPayActivity.this, pwdText[0])) {
                    LogUtil.logError("密码不符合要求！");
                } else if (pwdText[0] == null || pwdText[0].equals("")) {
                    ToastUtil.showToast(SelectPayActivity.this, "输入不可为空！");
                } else {
                    // Clears the field and dismisses this dialog, then calls this method again
                    // with isFirstInput false to show the confirmation dialog.
                    dialog.setInput("");
                    dialog.dismiss();
                    showPayPasswordDialog(false, pwdText[0]);
                }
            } else {
                confirmText[0] = dialog.getInput();
                if (ValidateUtil.isPasswordInvalid(SelectPayActivity.this, confirmText[0])) {
                    LogUtil.logError("密码不符合要求！");
                } else if (confirmText[0] == null || confirmText[0].equals("")) {
                    ToastUtil.showToast(SelectPayActivity.this, "输入不可为空！");
                } else if (!pwdText[0].equals(confirmText[0])) {
                    ToastUtil.showToast(SelectPayActivity.this, "两次输入密码不一致！");
                } else {
                    ToastUtil.showToast(SelectPayActivity.this, "密码一致！");

                    // The confirmed password is hashed and passed straight to submitBalancePay. No
                    // separate request stores it first.
                    String newPwd = Md5Util.md5(confirmText[0]);  //加密后
                    submitBalancePay(newPwd);
                    dialog.dismiss();
                }
            }
        });
        dialog.create().show();
    }


    //加密之后的支付密码
    private void submitBalancePay(String payPassword) {
        // Unlike the online-pay requests, this body is a flat JSON object with no Data/Operation
        // wrapper.
        RequestParams params = new RequestParams("http://newapi.eduportal.example/api/Orders/YePayOrders_APP");
        Map<String, String> map = new HashMap<String, String>();
        map.put("operateDevice", "android");
        map.put("uid", prefs.getString("uid",""));
        map.put("orderCode", orderCode );
        map.put("payPwd", payPassword);

        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        // Success and failure both come back under the key yu_e.
        new HttpRequest(this).requestBalancePay(this, "yu_e", params);
    }

    //aliPayOrderInfo 支付宝支付请求参数
    private void payByAlipay() {
        // This request uses the same endpoint as WeChat but a different webSite, sends no uid, and
        // uses the AliPayAPP operation. Its reply returns under the key zhifubao_pay.
        RequestParams params = new RequestParams("http://payment.eduportal.example/api/OnlinePay/PayDo");
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("orderCode", orderCode);
        paramsMap.put("product_code", "QUICK_MSECURITY_PAY");
        paramsMap.put("webSite", "www.eduportal.example");

        Map<String, String> map = new HashMap<String, String>();
        map.put("Data", JsonUtil.mapToJson(paramsMap));
        map.put("Operation", "AliPayAPP");

        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("支付宝支付params:" + params + "\nJson-map::" + params.getBodyContent());
        new HttpRequest(this).requestAliPay(this, "zhifubao_pay", params);
    }


    /**
     * Unchecks all five boxes, resets all five flags and then checks only the given box. Callers
     * set the matching flag afterwards, which keeps the checked box and the flag in step.
     */
    public void selectPayMethod(CheckBox checkBox) {
        zhifubaoChecked = false;
        wechatChecked = false;
        yueChecked = false;
        daifuChecked = false;
        daijinquanChecked = false;

        cb_zhifubao.setChecked(false);
        cb_wechat.setChecked(false);
        cb_yue.setChecked(false);
        cb_daifu.setChecked(false);
        cb_daijinquan.setChecked(false);
        checkBox.setChecked(true);

    }


    @Override
    public void onFailure(String key, Object obj) {
        super.onFailure(key, obj);
        // Only balance-pay failures show the server's message as a toast. Other keys are left to
        // the base class.
        if (key.equals("yu_e")) {
            ToastUtil.showToast(this, obj.toString());
            LogUtil.logError(obj.toString());
        }

    }

    @Override
    public void onSuccess(String key, Object obj) {
        super.onSuccess(key, obj);

        switch (key) {
            case "wechart_order":
                WechatNewInfo.WxDataBean info = ((WechatNewInfo) obj).getWxData();
                Log.e("jl", "微信支付数据 ： " + info.toString());

                // The WeChat API is created with the appid from the server reply. Every PayReq
                // field is then copied from that same reply before sendReq hands the request to
                // WeChat.
                IWXAPI msgApi = WXAPIFactory.createWXAPI(this, info.getAppid());

                PayReq request = new PayReq();

                request.appId = info.getAppid();
                request.partnerId = info.getPartnerid();
                request.prepayId = info.getPrepayid();
                request.nonceStr = info.getNoncestr();
                request.timeStamp = info.getTimestamp();
                request.packageValue = info.getPackageX();
                request.sign = info.getSign();
                msgApi.sendReq(request);


                break;
            case "zhifubao_pay":

                /**
                 * 该方法完成了支付宝支付  回调 等操作
                 **/
                final String orderInfo = ((AliPayNewInfo) obj).getData();
                LogUtil.logError("aliPayOrderInfo:" + orderInfo);
                // payV2 is called on a newly started thread. Its result map is posted back through
                // payHandler with what set to 1, so the toast and finish happen on the main
                // thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(SelectPayActivity.this);
                        Map<String, String> result = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        payHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();

                break;
            case "yu_e":
                // On balance success the server message is shown, HomeActivity is finished through
                // ActivityManager, and the order list opens.
                ToastUtil.showToast(this, ((PayByBalanceInfo) obj).getData());

                ActivityManager.getInstance().finishActivity("HomeActivity");
                Intent intent = new Intent(this, OrderActivity.class);
                ActivityJumper.getInstance().startActivity(this, intent, false);
                break;
        }
    }


    /**
     * Static, holding the activity only through a WeakReference, so a queued Alipay result does
     * not keep the activity reachable.
     */
    private static class PayHandler extends Handler {
        private WeakReference<SelectPayActivity> activityRef;

        PayHandler(SelectPayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SelectPayActivity activity = activityRef.get();

            switch (msg.what) {
                case 1:
                    // 支付宝支付回调

                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    LogUtil.logError("支付宝支付结果信息：" + payResult.toString());

                    String result = payResult.getResult();     //返回信息

                    String resultStatus = payResult.getResultStatus();   //返回码

                    LogUtil.logError("支付宝支付结果：" + result + "\nresultStatus:" + resultStatus);

                    // Only status "9000" shows success and finishes the activity. "4000" and every
                    // other status show the same failure toast and leave the page open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                        activity.finish();
                    } else if (TextUtils.equals(resultStatus, "4000")) {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
