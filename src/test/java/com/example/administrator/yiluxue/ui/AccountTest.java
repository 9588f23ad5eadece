/*
 * Drives account flows end to end through the activities against StandInServer, and pins the
 * ValidateUtil rules they rely on. Bottom lists are found as the latest Robolectric PopupWindow,
 * dialogs through ShadowDialog and toasts through ShadowToast, with the private helpers at the end
 * wrapping those lookups. The static field last carries the previously seen popup so pick can wait
 * for a newer one. Server replies come back asynchronously, so each expected toast or screen is
 * awaited with see or nextStarted.
 */
package com.example.administrator.yiluxue.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.yiluxue.AppTestBase;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.server.StandInServer;
import com.example.administrator.yiluxue.util.FirstLaunchUtils;
import com.example.administrator.yiluxue.util.PreferenceUtils;
import com.example.administrator.yiluxue.util.ValidateUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Activation, password recovery, profile completion, privacy consent and customer service through the app's own screens, and the input rules they rest on. */
public class AccountTest extends AppTestBase {

    /**
     * An ID card not registered on the server, so the last activation attempt succeeds where
     * USER_CARD is refused.
     */
    private static final String NEW_CARD = "410105199201011238";
    /**
     * A mobile already bound to an account: activation refuses to send it a code, while recovery
     * uses it as the account's own number.
     */
    private static final String BOUND_MOBILE = "13803710521";

    /** Region, typed unit, major, SMS code; a wrong code and a taken ID are refused; the new account logs in. */
    @Test
    public void activateAccountThenLogIn() throws Exception {
        RegisterActivity reg = start(RegisterActivity.class);
        // The region is three successive list picks, province, city and district, and the field
        // shows them joined.
        chooseRegion(reg);
        assertEquals("河南省郑州市金水区", text(reg, R.id.et_province));
        typeUnit(reg);
        type(reg, R.id.et_client_encod, "YOUR_CUSTOMER_NO");
        tap(reg, R.id.et_profession);
        confirmMajor(pick("护理学"));
        type(reg, R.id.et_phone, BOUND_MOBILE);
        tap(reg, R.id.btn_sendCode);
        see("手机号已经被绑定");
        type(reg, R.id.et_phone, "13912345678");
        tap(reg, R.id.btn_sendCode);
        see("发送成功");
        assertFalse(reg.findViewById(R.id.btn_sendCode).isEnabled());
        assertEquals("60秒后重新获取", text(reg, R.id.btn_sendCode));
        type(reg, R.id.et_account, USER_CARD);
        type(reg, R.id.et_pwd, "abc123");
        type(reg, R.id.et_name, "赵敏");
        tap(reg, R.id.btn_female);
        ((CheckBox) reg.findViewById(R.id.protocol_check)).setChecked(true);
        // The test expects a second region choice to clear the unit typed earlier, since the
        // commit right after is refused with the choose-unit toast.
        chooseRegion(reg);
        tap(reg, R.id.btn_commit);
        see("请选择单位");
        tap(reg, R.id.et_unity);
        pick("郑州市金水区总医院");
        type(reg, R.id.et_code, "000000x");
        tap(reg, R.id.btn_commit);
        see("输入的验证码有误！");
        // Clears the latest toast so the next see cannot match the identical text already shown
        // and must wait for a new toast.
        ShadowToast.reset();
        type(reg, R.id.et_phone, "13912340000");
        // The code sent to the other number is refused while the phone field holds a different
        // number, so the server checks a code against the mobile it was sent to.
        type(reg, R.id.et_code, StandInServer.smsCode("13912345678", "reg"));
        tap(reg, R.id.btn_commit);
        see("输入的验证码有误！");
        type(reg, R.id.et_phone, "13912345678");
        tap(reg, R.id.btn_commit);
        // Every other field is now valid, so the remaining refusal is the ID card already held by
        // the seeded user.
        see("该身份证号已注册");
        type(reg, R.id.et_account, NEW_CARD);
        tap(reg, R.id.btn_commit);
        see("注册成功");
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
        Thread.sleep(550);
        assertEquals(HomeActivity.class.getName(), signIn(NEW_CARD, "abc123").getComponent().getClassName());
        // The login reply is saved under loginStr, and it must carry the unit and major picked
        // during activation.
        String saved = PreferenceUtils.getInstance(reg).getString("loginStr", "");
        assertTrue(saved, saved.contains("\"s_unitsName\":\"郑州市金水区总医院\"") && saved.contains("\"s_majorName\":\"护理学\""));
    }

    /** Code, ID card + mobile check, new password twice; then the new password logs in. */
    @Test
    public void recoverPasswordThenLogIn() throws Exception {
        FindPassWord1Activity find = start(FindPassWord1Activity.class);
        type(find, R.id.et_phone, BOUND_MOBILE);
        click(find, R.id.btn_sendCode);
        see("发送成功");
        // StandInServer.smsCode returns the code issued for this mobile and purpose, so the real
        // code is typed.
        type(find, R.id.et_code, StandInServer.smsCode(BOUND_MOBILE, "validatemobile"));
        // The incomplete user's card paired with this mobile is refused as a mismatch before the
        // matching card is tried.
        type(find, R.id.et_card, INCOMPLETE_USER_CARD);
        click(find, R.id.btn_commit);
        see("身份证号与手机号不匹配");
        type(find, R.id.et_card, USER_CARD);
        click(find, R.id.btn_commit);
        Intent next = nextStarted();
        assertEquals(FindPassWord2Activity.class.getName(), next.getComponent().getClassName());
        FindPassWord2Activity reset = start(FindPassWord2Activity.class, next);
        type(reset, R.id.et_password1, "newpw1");
        type(reset, R.id.et_password2, "newpw2");
        click(reset, R.id.btn_commit);
        see("两次密码不同，请重新输入");
        // A mismatch clears the first password field, so both fields are typed again.
        assertEquals("", text(reset, R.id.et_password1));
        type(reset, R.id.et_password1, "newpw1");
        type(reset, R.id.et_password2, "newpw1");
        click(reset, R.id.btn_commit);
        see("密码重置成功");
        assertEquals(LogInActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), signIn(USER_CARD, "newpw1").getComponent().getClassName());
    }

    /** An incomplete account completes its unit and major, goes on to Home and then logs in directly. */
    @Test
    public void completeProfileThenHome() throws Exception {
        Intent next = signIn(INCOMPLETE_USER_CARD, PASSWORD);
        assertEquals(CompleteMaterialActivity.class.getName(), next.getComponent().getClassName());
        CompleteMaterialActivity material = start(CompleteMaterialActivity.class, next);
        // This screen hides the region field, so only unit and major are needed.
        assertEquals(View.GONE, material.findViewById(R.id.et_province).getVisibility());
        tap(material, R.id.btn_commit);
        see("请选择单位");
        tap(material, R.id.et_unity);
        pick("洛阳市涧西区人民医院");
        tap(material, R.id.et_profession);
        confirmMajor(pick("药学"));
        tap(material, R.id.btn_commit);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(PreferenceUtils.getInstance(material).getString("loginStr", "").contains("\"s_majorName\":\"药学\""));
        Thread.sleep(550);
        // The sleep spaces this sign-in from the last tap; the same account now lands on Home
        // because its profile is complete.
        assertEquals(HomeActivity.class.getName(), signIn(INCOMPLETE_USER_CARD, PASSWORD).getComponent().getClassName());
    }

    /** The first Home visit asks; the protocol opens the policy, agreeing marks it handled. */
    @Test
    public void privacyConsentOnFirstHomeVisit() {
        Intent home = signIn();
        start(HomeActivity.class, home);
        Dialog dialog = privacyDialogs().get(0);
        assertTrue(dialog.isShowing());
        // Opening the policy starts PrivacyProtocolActivity but does not count as consent:
        // shouldShowPrivacy stays true until agree is clicked.
        find(dialog.getWindow().getDecorView(), TextView.class, "《隐私政策》").performClick();
        assertEquals(PrivacyProtocolActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(FirstLaunchUtils.shouldShowPrivacy(RuntimeEnvironment.getApplication()));
        find(dialog.getWindow().getDecorView(), Button.class, "同意").performClick();
        assertFalse(dialog.isShowing());
        start(HomeActivity.class, home);
        // getShownDialogs keeps every dialog shown during the test, so a count still at 1 means
        // the second Home visit showed no new consent dialog.
        assertEquals(1, privacyDialogs().size());
    }

    /**
     * Picks the consent dialogs out of every dialog shown so far by their policy link text.
     */
    private static List<Dialog> privacyDialogs() {
        List<Dialog> list = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (find(dialog.getWindow().getDecorView(), TextView.class, "《隐私政策》") != null) {
                list.add(dialog);
            }
        }
        return list;
    }

    /** Register's protocol link shows the app's privacy policy text. */
    @Test
    public void privacyPolicyFromRegister() throws Exception {
        tap(start(RegisterActivity.class), R.id.privacyprotocol_tv);
        Activity policy = start(PrivacyProtocolActivity.class, nextStarted());
        // The whole privacy_protocol string must appear as the exact text of one TextView.
        String text = policy.getString(R.string.privacy_protocol);
        assertTrue(text.contains("隐私政策"));
        assertNotNull(find(policy.getWindow().getDecorView(), TextView.class, text));
    }

    /** Login and Home open customer service, which shows and dials the hotline. */
    @Test
    public void customerServiceDialsHotline() throws Exception {
        tap(start(LogInActivity.class), R.id.contact_serviceq_tv);
        assertEquals(QserviceActivity.class.getName(), nextStarted().getComponent().getClassName());
        Intent home = signIn();
        // Marks consent as handled, so Home opens without the consent dialog in front of its
        // customer service icon.
        FirstLaunchUtils.markPrivacyHandled(RuntimeEnvironment.getApplication());
        tap(start(HomeActivity.class, home), R.id.home_qservice_img);
        QserviceActivity service = start(QserviceActivity.class, nextStarted());
        assertNotNull(find(service.getWindow().getDecorView(), TextView.class, "客服热线：4000000000"));
        tap(service, R.id.btn_call);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button starts a dial intent carrying the hotline's tel URI rather than placing
        // the call.
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void idCardAndMobileChecks() {
        assertTrue(ValidateUtil.isIdCard(USER_CARD));
        // A lowercase check letter passes, changing only USER_CARD's last digit breaks the
        // checksum, and 17 characters fail the pattern.
        assertTrue(ValidateUtil.isIdCard("41010519920101456x"));
        assertFalse(ValidateUtil.isIdCard("410102198503154514"));
        assertFalse(ValidateUtil.isIdCard("41010219850315451"));
        assertTrue(ValidateUtil.isMobile(BOUND_MOBILE));
        // The second digit must be 3 to 9, and ten digits are too short.
        assertFalse(ValidateUtil.isMobile("12803710521"));
        assertFalse(ValidateUtil.isMobile("1380371052"));
    }

    @Test
    public void passwordRuleWarnsAndFastClickGuardSkipsRepeats() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Five characters is too short, a space is not allowed, and 17 characters is too long; an
        // empty password would return false without a toast.
        assertTrue(ValidateUtil.isPasswordInvalid(context, "abc12"));
        assertEquals("密码须为6-16位字母或数字", ShadowToast.getTextOfLatestToast());
        assertTrue(ValidateUtil.isPasswordInvalid(context, "abc 123"));
        assertTrue(ValidateUtil.isPasswordInvalid(context, "abcdefgh123456789"));
        assertFalse(ValidateUtil.isPasswordInvalid(context, "Abc123"));
        // The sleep moves the shared last click time outside the 500 ms window, so the first call
        // is not a repeat and the immediate second one is.
        Thread.sleep(550);
        assertFalse(ValidateUtil.isFastClick());
        assertTrue(ValidateUtil.isFastClick());
        Thread.sleep(550);
        assertFalse(ValidateUtil.isFastClick());
    }

    /**
     * Static, so it is shared by every test; pick compares against it so a popup from an earlier
     * step is never taken for the new one.
     */
    private static PopupWindow last;

    private static void chooseRegion(RegisterActivity reg) throws InterruptedException {
        tap(reg, R.id.et_province);
        pick("河南省");
        pick("郑州市");
        pick("金水区");
    }

    private static void typeUnit(RegisterActivity reg) throws InterruptedException {
        tap(reg, R.id.et_unity);
        // pick(null) only waits for the unit list; a unit name is then typed into its text field
        // and confirmed with its button.
        PopupWindow units = pick(null);
        ((EditText) find(units.getContentView(), EditText.class, null)).setText("金水区社区卫生服务中心");
        find(units.getContentView(), Button.class, "确定").performClick();
        assertEquals("金水区社区卫生服务中心", text(reg, R.id.et_unity));
    }

    /** Picks the row with this text in the next bottom list once it shows (null: only waits for it). */
    private static PopupWindow pick(String row) {
        final PopupWindow old = last;
        // The popup must be a different object from the last one seen, and it must be showing.
        waitFor(() -> (last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != old
                && last != null && last.isShowing());
        ListView list = (ListView) find(last.getContentView(), ListView.class, null);
        // Rows are compared with getItemAtPosition, so the adapter's items must be the row strings
        // themselves.
        for (int i = 0; row != null && i < list.getCount(); i++) {
            if (row.equals(list.getItemAtPosition(i))) {
                // performItemClick with a null view still calls the list's item click listener
                // with this position and id.
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return last;
            }
        }
        // Reached when no row matched; it passes only for a null row, so a missing name fails with
        // its text.
        assertTrue("no row " + row, row == null);
        return last;
    }

    /** Confirms the picked major in its warning dialog; the list stays closed. */
    private static void confirmMajor(PopupWindow majors) {
        // Picking a major opens a confirmation dialog. It is taken without waiting, so it must
        // already be showing once pick has idled the looper.
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        assertFalse(confirm.isShowing());
        assertFalse(majors.isShowing());
    }

    /** A click on a view xUtils binds (@Event drops a click within 300 ms of the last; the submit guard, 500 ms). */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // Together with click's own pause, this leaves about 1.1 s between taps.
        Thread.sleep(550);
        click(activity, id);
    }

    /** Waits for the toast; on failure names the toast last shown. */
    private static void see(String toast) {
        try {
            waitForToast(toast);
        } catch (AssertionError e) {
            // Reached on timeout. assertEquals fails showing the expected text beside the last
            // toast, or passes if that toast arrived just after the wait.
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first, returning the first match. When text is given the view is cast to TextView,
        // so type must then be TextView or a subclass such as Button or EditText.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
