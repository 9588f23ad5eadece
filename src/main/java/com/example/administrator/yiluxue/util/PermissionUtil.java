/*
 * Builds a privacy dialog in code that cannot be cancelled and reports the user's choice to one
 * listener as an int code. Agree and disagree close the dialog before calling the listener.
 * Tapping the policy link only calls the listener with CHOICE_PROTOCOL, so the dialog stays up and
 * the user must still agree or disagree. Nothing here records the choice, so the caller stores it.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 隐私政策提示框：同意、不同意，或查看《隐私政策》（查看时提示框保留）
 */
public class PermissionUtil {

    public interface ChoiceListener {
        void onPrivacyChoice(int choice);
    }

    /**
     * The codes passed to onPrivacyChoice.
     */
    public static final int CHOICE_DISAGREE = 0;
    public static final int CHOICE_AGREE = 1;
    public static final int CHOICE_PROTOCOL = 2;

    private Dialog dialog;
    /**
     * May be null. choose() then does nothing, but agree and disagree still close the dialog.
     */
    private ChoiceListener choiceListener;

    public PermissionUtil(Activity activity) {
        // 16 dp in pixels; e.g. density 3.0 gives 48, halved to 24 above the policy link.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(activity);
        title.setText("隐私政策");
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView message = new TextView(activity);
        message.setText("感谢您使用本应用！我们非常重视您的个人信息和隐私保护，请您在使用前仔细阅读并充分理解《隐私政策》。点击“同意”即表示您已阅读并同意。");
        message.setPadding(0, pad, 0, 0);
        root.addView(message);

        TextView protocol = new TextView(activity);
        protocol.setText("《隐私政策》");
        protocol.setTextColor(Color.BLUE);
        protocol.setPadding(0, pad / 2, 0, pad);
        protocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(CHOICE_PROTOCOL);
            }
        });
        root.addView(protocol);

        LinearLayout buttons = new LinearLayout(activity);
        Button disagree = new Button(activity);
        disagree.setText("不同意");
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports, so the listener runs with the dialog already
                // closed.
                dialog.dismiss();
                choose(CHOICE_DISAGREE);
            }
        });
        buttons.addView(disagree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button agree = new Button(activity);
        agree.setText("同意");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                choose(CHOICE_AGREE);
            }
        });
        buttons.addView(agree, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Back presses and outside taps do nothing, so only the two buttons close it.
        dialog.setCancelable(false);
    }

    private void choose(int choice) {
        if (choiceListener != null) {
            choiceListener.onPrivacyChoice(choice);
        }
    }

    public void setChoiceListener(ChoiceListener listener) {
        this.choiceListener = listener;
    }

    /** 点击《隐私政策》时回调的值 */
    public int getProtocolChoice() {
        // Returns the same constant, 2, that the policy link sends to the listener.
        return CHOICE_PROTOCOL;
    }

    /**
     * Set the listener before calling this, or choices made while it is unset are not reported.
     */
    public void show() {
        dialog.show();
    }
}
