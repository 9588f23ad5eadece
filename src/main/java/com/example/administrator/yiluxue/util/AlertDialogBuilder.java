/*
 * Builds a plain Dialog in code: a white vertical panel with a centred title, a message, a numeric
 * password field, a hidden progress section and a row of two equal-width buttons. The setters fill
 * these views and set two flags. create() then picks what is visible from that state, so it must
 * run after the setters and before the returned Dialog is shown. The negative button always
 * dismisses after its listener runs. The positive button only runs its listener, so callers close
 * the dialog through dismiss().
 */
package com.example.administrator.yiluxue.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示框：标题、内容（无内容时显示输入框）、进度条，以及两个按钮或一个按钮。
 * 取消按钮点击后关闭提示框，确定按钮只执行其监听。
 */
public class AlertDialogBuilder {

    /**
     * Built once in the constructor and reused; every setter changes views inside this same
     * dialog.
     */
    private Dialog dialog;
    private TextView titleText;
    private TextView messageText;
    private EditText inputEdit;
    private LinearLayout progressLayout;
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView progressText;
    private Button negativeButton;
    private Button positiveButton;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Set by either negative setter. The cancel button shows only when this is true and
     * singleButton is false, so a dialog with neither negative call has one button.
     */
    private boolean hasNegative;
    /**
     * Set by the single-button setters. In create() it overrides hasNegative, hiding the negative
     * button even if its text or listener was set.
     */
    private boolean singleButton;

    public AlertDialogBuilder(Context context) {
        // 16 dp converted to pixels; e.g. density 2.0 gives 32 px. The message reuses it as its
        // top and bottom padding.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        titleText = new TextView(context);
        titleText.setTextSize(18);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        root.addView(titleText);

        messageText = new TextView(context);
        messageText.setTextSize(15);
        messageText.setPadding(0, pad, 0, pad);
        root.addView(messageText);

        inputEdit = new EditText(context);
        // Digits only and masked. create() shows this field only when the message is empty.
        inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        root.addView(inputEdit);

        progressLayout = new LinearLayout(context);
        progressLayout.setOrientation(LinearLayout.VERTICAL);
        // Stays hidden until setProgressVisible(true).
        progressLayout.setVisibility(View.GONE);
        statusText = new TextView(context);
        progressLayout.addView(statusText);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // setProgress values are read against this maximum, so 50 fills half the bar.
        progressBar.setMax(100);
        progressLayout.addView(progressBar);
        progressText = new TextView(context);
        progressLayout.addView(progressText);
        root.addView(progressLayout);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setText("取消");
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
                // Runs after the caller's listener, so that listener always sees the dialog still
                // open.
                dialog.dismiss();
            }
        });
        // Zero width with weight 1 makes the buttons split the row equally. When the negative
        // button is GONE, the positive one takes the whole row.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here: the dialog stays open after the positive button. Callers can
                // check input or show progress, then call dismiss() themselves.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                }
            }
        });
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A transparent window background means only the root's white fill shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public AlertDialogBuilder setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    public AlertDialogBuilder setMessageColor(int color) {
        messageText.setTextColor(color);
        return this;
    }

    public AlertDialogBuilder setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    public AlertDialogBuilder setNegativeText(String text) {
        negativeButton.setText(text);
        hasNegative = true;
        return this;
    }

    public AlertDialogBuilder setPositiveColor(int color) {
        positiveButton.setTextColor(color);
        return this;
    }

    public AlertDialogBuilder setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public AlertDialogBuilder setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        hasNegative = true;
        return this;
    }

    /** 单按钮模式的按钮文字 */
    public AlertDialogBuilder setButtonText(String text) {
        // Single-button mode reuses the positive button. Its text and listener replace whatever
        // setPositiveText or setPositiveListener stored.
        singleButton = true;
        positiveButton.setText(text);
        return this;
    }

    /** 单按钮模式的按钮事件 */
    public AlertDialogBuilder setButtonListener(View.OnClickListener listener) {
        singleButton = true;
        positiveListener = listener;
        return this;
    }

    /** 0：按钮可点击；其他值（4：正在更新）：按钮不可点击 */
    public void setButtonState(int state) {
        // Enabled only when state equals View.VISIBLE (0); any other value disables it. The button
        // stays visible either way.
        positiveButton.setEnabled(state == View.VISIBLE);
    }

    public String getInput() {
        return inputEdit.getText().toString();
    }

    public void setInput(String text) {
        inputEdit.setText(text);
    }

    public void setProgressVisible(boolean visible) {
        progressLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    public void setStatusText(String text) {
        statusText.setText(text);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public Dialog create() {
        // Visibility is decided here, not in the setters. With no message set, the message view is
        // hidden and the input field is shown, so the dialog becomes an input prompt.
        boolean noMessage = TextUtils.isEmpty(messageText.getText());
        messageText.setVisibility(noMessage ? View.GONE : View.VISIBLE);
        inputEdit.setVisibility(noMessage ? View.VISIBLE : View.GONE);
        negativeButton.setVisibility(hasNegative && !singleButton ? View.VISIBLE : View.GONE);
        // Returns the dialog without showing it; the caller calls show() on the result.
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
