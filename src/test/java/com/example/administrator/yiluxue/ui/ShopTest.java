/*
 * Drives the shop's order list, cart, checkout and payment screens, and checks the balance-payment
 * endpoint directly with post. UI tests start from Home's drawer through fromDrawer. The static
 * helpers orders, payUnpaidOrder, choose, enterPassword and pay combine into the payment flows.
 * Server state carries across steps within a test: the unpaid order has a fixed code, and paying
 * its 80.00 from the balance leaves 70.00. Static click guards and the PayTask paid flag mean
 * pauses must come between clicks and the flag must be reset between tests.
 */
package com.example.administrator.yiluxue.ui;

import static com.example.administrator.yiluxue.ui.StudyCenterTest.pause;
import static com.example.administrator.yiluxue.ui.StudyCenterTest.post;
import static com.example.administrator.yiluxue.ui.StudyCenterTest.rowText;
import static com.example.administrator.yiluxue.ui.StudyCenterTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.server.Training;
import com.example.administrator.yiluxue.util.Md5Util;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Arrays;

/** Orders, cart, checkout, payment and invoices; the balance and password rules. */
public class ShopTest extends AppTestBase {

    /** The click guards are static: let the previous test's last click age out first. */
    @Before
    public void letClicksAgeOut() {
        // Sleeps out the guard window so this test's first click is accepted.
        pause();
    }

    /**
     * The one unpaid order on the account, whose pay intent carries the total 80.00.
     */
    static final String UNPAID_ORDER = "DD202104010001";

    /** Opens a screen of the drawer (order_layout, shopping_layout) from Home. */
    static Intent fromDrawer(int id) {
        HomeActivity home = start(HomeActivity.class, signIn());
        // Opening the drawer and clicking its entry are two clicks, so the pause keeps the second
        // from being dropped as too fast.
        click(home, R.id.img_showdrawer);
        pause();
        click(home, id);
        // Returns the intent the entry started, and callers start the screen from it themselves.
        return nextStarted();
    }

    /** The list of the order tab of this type, once loaded with the rows. */
    static ListView orders(OrderActivity activity, String type, int rows) {
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // Each order tab is a fragment whose "type" argument names its state: the tests use 0
            // for all, 1 for paid and 2 for unpaid. The wait ends only when that tab's adapter
            // holds exactly the expected number of rows.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (type.equals(fragment.getArguments().getString("type")) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.my_listView);
                }
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0];
    }

    static SelectPayActivity payUnpaidOrder() {
        OrderActivity order = start(OrderActivity.class, fromDrawer(R.id.order_layout));
        pause();
        click(order, R.id.tv_order_unpaid);
        ListView unpaid = orders(order, "2", 1);
        // The row view is built fresh from the adapter rather than taken from the list, so its pay
        // button can be clicked before any layout.
        unpaid.getAdapter().getView(0, null, unpaid).findViewById(R.id.btn_item_pay).performClick();
        Intent pay = nextStarted();
        assertEquals("3", pay.getStringExtra("type"));
        assertEquals("80.00", pay.getStringExtra("total"));
        return start(SelectPayActivity.class, pay);
    }

    static void choose(Activity pay, int row) {
        // The row and the confirm button are two clicks on the same screen, so each gets a pause
        // first.
        pause();
        click(pay, row);
        pause();
        click(pay, R.id.btn_sure);
    }

    static void enterPassword(String password) {
        Dialog dialog = latestDialog();
        // The dialog's layout is addressed by position, with its third child as the password
        // field. Two matching entries set a new pay password, and once it is set a single entry
        // pays.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) root.getChildAt(2)).setText(password);
        clickText(root, "确定");
    }

    @Test
    public void ordersListPerStateAndUnpaidOrderOpensPayment() {
        OrderActivity order = start(OrderActivity.class, fromDrawer(R.id.order_layout));
        ListView all = orders(order, "0", 3);
        // The all tab lists the unpaid order first, with its code and pending state.
        assertEquals("订单号：" + UNPAID_ORDER, rowText(all, 0, R.id.tv_item_code));
        assertEquals("待支付", rowText(all, 0, R.id.tv_item_state));
        ListView paid = orders(order, "1", 2);
        assertEquals("2021年度医学继续教育（专业课程班）", rowText(paid, 0, R.id.tv_item_title));
        SelectPayActivity pay = payUnpaidOrder();
        assertEquals(UNPAID_ORDER, text(pay, R.id.tv_order_code));
        // Paying an order from the list hides the pay-for-me row, which checkout from the cart
        // offers.
        assertEquals(View.GONE, pay.findViewById(R.id.daifu_layout).getVisibility());
    }

    @Test
    public void cartListsEditsAndDeletesItems() {
        ShoppingCarActivity cart = start(ShoppingCarActivity.class, fromDrawer(R.id.shopping_layout));
        ListView list = StudyCenterTest.list(cart, R.id.my_listview, 3);
        assertEquals("¥24.00", rowText(list, 0, R.id.tv_item_price));
        pause();
        // txt_right toggles the cart's edit mode, which shows the select-all and delete bar.
        click(cart, R.id.txt_right);
        pause();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.layout_edit).getVisibility());
        click(cart, R.id.select_all);
        assertTrue(((android.widget.CheckBox) list.getAdapter().getView(2, null, list).findViewById(R.id.cb_item_check)).isChecked());
        pause();
        // Unchecks everything again, so clicking row 1 marks only that row for deletion.
        click(cart, R.id.select_all);
        list.getAdapter().getView(1, null, list).performClick();
        pause();
        click(cart, R.id.btn_delete);
        assertEquals(2, list.getAdapter().getCount());
        // A freshly started cart also lists two rows, so the deletion reached the server.
        StudyCenterTest.list(start(ShoppingCarActivity.class, new Intent()), R.id.my_listview, 2);
    }

    @Test
    public void checkoutOrdersTheChosenItemsAndGoesToPayment() throws Exception {
        ShoppingCarActivity cart = start(ShoppingCarActivity.class, fromDrawer(R.id.shopping_layout));
        ListView list = StudyCenterTest.list(cart, R.id.my_listview, 3);
        pause();
        click(cart, R.id.tv_number);
        waitForToast("您还没有选择商品！");
        click(cart, R.id.checkbox);
        // With all three checked the total is 92.0. Row 0 costs 24.00, and leaving out row 1 gives
        // 67.0, so row 1 costs 25.0 and row 2 costs 43.0.
        assertEquals("合计：92.0元", text(cart, R.id.tv_count));
        click(cart, R.id.checkbox);
        assertEquals("合计：0.0元", text(cart, R.id.tv_count));
        click(cart, R.id.checkbox);
        list.getAdapter().getView(1, null, list).performClick();
        // Unchecking one row clears the select-all box while the other rows stay checked.
        assertFalse(((android.widget.CheckBox) cart.findViewById(R.id.checkbox)).isChecked());
        assertTrue(((android.widget.CheckBox) list.getAdapter().getView(0, null, list).findViewById(R.id.cb_item_check)).isChecked());
        assertEquals("合计：67.0元", text(cart, R.id.tv_count));
        assertEquals("结算：（2)", text(cart, R.id.tv_number));
        pause();
        click(cart, R.id.tv_number);
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, nextStarted());
        assertEquals("高血压的诊断与治疗", ((ListView) confirm.findViewById(R.id.lv_order_course)).getItemAtPosition(1));
        assertEquals("共2门课程  合计：67.00元", text(confirm, R.id.tv_order_total));
        pause();
        click(confirm, R.id.btn_submit_order);
        Intent pay = nextStarted();
        assertEquals(SelectPayActivity.class.getName(), pay.getComponent().getClassName());
        // Submitting the order removes its two courses from the cart, leaving one row.
        StudyCenterTest.list(start(ShoppingCarActivity.class, new Intent()), R.id.my_listview, 1);
        SelectPayActivity select = start(SelectPayActivity.class, pay);
        // Pay-for-me opens an application screen that carries the order code and total.
        choose(select, R.id.daifu_layout);
        ApplyDaiFuActivity daifu = start(ApplyDaiFuActivity.class, nextStarted());
        assertEquals("订单编号：" + pay.getStringExtra("order"), text(daifu, R.id.tv_daifu_code));
        assertEquals("代付金额：67.00元", text(daifu, R.id.tv_daifu_total));
        pause();
        click(daifu, R.id.btn_commit);
        waitForToast("代付申请已提交");
        assertTrue(daifu.isFinishing());

        // paid by balance, the cart order's courses are bought: their progress is recorded
        String save = "http://app.learn.study.example/api/ClassesLearningRecord/SaveLearningRecord";
        String record = "{\"uid\":\"1\",\"tid\":0,\"cid\":4,\"classid\":401,\"lasttime\":60,\"isFirst\":0}";
        // Before payment the server refuses to save a learning record for course 4 because it is
        // not bought, and after the balance payment the same record is saved. The password goes
        // out as its MD5 hash.
        assertTrue(post(save, record).contains("请先购买该课程"));
        assertTrue(pay("1", pay.getStringExtra("order"), Md5Util.md5("123456")).contains("支付成功"));
        assertTrue(post(save, record).contains("保存成功"));
    }

    @Test
    public void alipayStandInAnswersUnpaidUnlessTheTestPays() {
        // PayTask answers unpaid by default, so the first attempt toasts a failure and the screen
        // stays open.
        SelectPayActivity pay = payUnpaidOrder();
        choose(pay, R.id.zhifubao_layout);
        waitForToast("支付失败");
        PayTask.setPaidForTest(true);
        try {
            pause();
            click(pay, R.id.btn_sure);
            waitForToast("支付成功");
            assertTrue(pay.isFinishing());
        } finally {
            // The paid flag is static, so it is reset even when an assertion fails, keeping other
            // tests on the unpaid default.
            PayTask.setPaidForTest(false);
        }
    }

    @Test
    public void wechatGetsTheServersParameters() {
        SelectPayActivity pay = payUnpaidOrder();
        choose(pay, R.id.weixin_layout);
        // The request sent to WeChat is polled until its prepayId is "wx" followed by the order
        // code taken from the server's reply.
        waitFor(() -> WXAPIFactory.getLastSentReq() != null
                && ("wx" + UNPAID_ORDER).equals(((PayReq) WXAPIFactory.getLastSentReq()).prepayId));
        assertEquals("Sign=WXPay", ((PayReq) WXAPIFactory.getLastSentReq()).packageValue);
    }

    @Test
    public void balancePaysWithANewPayPasswordAndOpensOrders() throws Exception {
        SelectPayActivity pay = payUnpaidOrder();
        choose(pay, R.id.yue_layout);
        // No pay password exists yet, so the dialog asks twice. Mismatched entries are refused and
        // the payment has to be started again.
        enterPassword("123456");
        enterPassword("654321");
        waitForToast("两次输入密码不一致！");
        pause();
        click(pay, R.id.btn_sure);
        enterPassword("123456");
        enterPassword("123456");
        // Paying 80.00 from the balance leaves 70.00, and the screen then opens the order list.
        waitForToast("支付成功，余额70.00元");
        assertEquals(OrderActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(Arrays.asList(15, 16, 7), Training.enrolledCourseIds(1, 3));

        // signed in again the pay password is known, yet each balance payment asks for it
        String orderReply = post("http://newapi.training.example/api/Orders/AddOrders_APP",
                "{\"uid\":\"1\",\"orderType\":1,\"courseJson\":\"[{\\\"cid\\\":4}]\"}");
        // A second order for course 4 was created through the API just above. Signing in again
        // reloads the profile, and one entry pays because the pay password is already set.
        signIn();
        // The regex swaps the whole reply for the DD code after "Data":", and if nothing matches,
        // replaceAll leaves the reply unchanged.
        Intent next = new Intent().putExtra("type", "3").putExtra("total", "24.00")
                .putExtra("order", orderReply.replaceAll(".*\"Data\":\"(DD\\d+)\".*", "$1"));
        choose(start(SelectPayActivity.class, next), R.id.yue_layout);
        enterPassword("123456");
        // 70.00 less the 24.00 order leaves 46.00.
        waitForToast("支付成功，余额46.00元");
    }

    @Test
    public void balanceAndPasswordRules() throws Exception {
        String pwd = Md5Util.md5("123456");
        // An empty password is refused before the order is looked up.
        assertTrue(pay("1", UNPAID_ORDER, "").contains("请输入支付密码"));
        // uid 2 does not see uid 1's order, so the order is reported missing.
        assertTrue(pay("2", UNPAID_ORDER, pwd).contains("订单不存在"));
        assertTrue(pay("1", UNPAID_ORDER, pwd).contains("余额70.00元"));
        // A second payment of the same order is refused once it is paid.
        assertTrue(pay("1", UNPAID_ORDER, pwd).contains("该订单已支付"));
        String addOrderUrl = "http://newapi.training.example/api/Orders/AddOrders_APP";
        String orderReply = post(addOrderUrl, "{\"uid\":\"1\",\"orderType\":1,\"courseJson\":\"[{\\\"cid\\\":4},{\\\"cid\\\":5},{\\\"cid\\\":13}]\"}");
        String code = orderReply.replaceAll(".*\"Data\":\"(DD\\d+)\".*", "$1");
        // The three-course order is refused on a wrong password first, then with the right one
        // because the remaining 70.00 does not cover it.
        assertTrue(pay("1", code, Md5Util.md5("000000")).contains("支付密码错误"));
        assertTrue(pay("1", code, pwd).contains("余额不足"));
    }

    /**
     * The JSON is built by concatenation with no escaping, so arguments must not contain quotes or
     * backslashes. pwd is the MD5 hex of the password, or empty.
     */
    static String pay(String uid, String code, String pwd) throws Exception {
        return post("http://newapi.eduportal.example/api/Orders/YePayOrders_APP",
                "{\"uid\":\"" + uid + "\",\"orderCode\":\"" + code + "\",\"payPwd\":\"" + pwd + "\"}");
    }

    @Test
    public void invoicesOpenFromOrdersNewestFirst() {
        OrderActivity order = start(OrderActivity.class, fromDrawer(R.id.order_layout));
        pause();
        click(order, R.id.txt_right);
        InvocieManageActivity invoices = start(InvocieManageActivity.class, nextStarted());
        // Two invoices are listed, newest first.
        ListView list = StudyCenterTest.list(invoices, R.id.my_listView, 2);
        assertEquals("订单号：DD202103050001", rowText(list, 0, R.id.tv_item_code));
        assertEquals("¥65.00", rowText(list, 0, R.id.tv_item_price));
    }

    /** A refresh empties the list at once, and a refresh that then fails leaves it laid out empty. */
    @Test
    public void failedRefreshLeavesOrdersAndInvoicesEmpty() throws Exception {
        OrderActivity order = start(OrderActivity.class, fromDrawer(R.id.order_layout));
        ListView orders = orders(order, "0", 3);
        pause();
        click(order, R.id.txt_right);
        ListView invoices = StudyCenterTest.list(start(InvocieManageActivity.class, nextStarted()), R.id.my_listView, 2);
        // Binding port 0 gets a free port, which is closed again when the try block ends. Pointing
        // http.proxyPort at it makes HTTP connections through that proxy fail.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is read by reflection and called directly, as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        for (ListView list : Arrays.asList(orders, invoices)) {
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
            swipe.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
            waitFor(() -> !swipe.isRefreshing());
            // Laying the list out makes it take the adapter's current count, showing that the
            // refresh emptied the list and the failed request did not refill it.
            list.layout(0, 0, 480, 800);
            assertEquals(0, list.getCount());
        }
    }
}
