/*
 * Builds a PopupWindow in code: an optional row with a text field and a confirm button, above a
 * ListView of plain strings that fills the remaining height. Item taps go straight to the caller's
 * item listener and the confirm button to the input listener. The popup does not close itself on
 * either, so callers call dismiss(). show() places it at the given gravity with no offset.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * 底部弹出的选择列表，可带一个输入框和确定按钮
 */
public class BottomPopupWindow {

    /**
     * Public, and created only when an input listener is passed. Otherwise it stays null, so code
     * that reads it needs the two-listener constructor.
     */
    public EditText inputEdit;
    private PopupWindow popupWindow;
    private View parent;
    private int gravity;
    private Activity activity;

    public BottomPopupWindow(AdapterView.OnItemClickListener itemListener, int width, int height,
                             View parent, int gravity, Activity activity, ArrayList<String> items) {
        // This form has no input row; it passes a null input listener.
        this(null, itemListener, width, height, parent, gravity, activity, items);
    }

    public BottomPopupWindow(View.OnClickListener inputListener, AdapterView.OnItemClickListener itemListener,
                             int width, int height, View parent, int gravity, Activity activity,
                             ArrayList<String> items) {
        this.parent = parent;
        this.gravity = gravity;
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        if (inputListener != null) {
            LinearLayout inputRow = new LinearLayout(activity);
            inputRow.setOrientation(LinearLayout.HORIZONTAL);
            inputEdit = new EditText(activity);
            inputEdit.setHint("列表中没有？请输入名称");
            inputRow.addView(inputEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button confirm = new Button(activity);
            confirm.setText("确定");
            confirm.setOnClickListener(inputListener);
            inputRow.addView(confirm);
            root.addView(inputRow);
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(itemListener);
        // Height 0 with weight 1 lets the list take whatever height the input row leaves inside
        // the popup.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Focusable (last argument true), so the input field can get the keyboard and back presses
        // reach the popup.
        popupWindow = new PopupWindow(root, width, height, true);
        // A background drawable is set together with outside-touchable so that a tap outside
        // closes the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        // 传入的 parent 常是未挂到窗口上的布局，此时以当前界面的根视图定位
        View anchor = parent.getWindowToken() != null ? parent : activity.getWindow().getDecorView();
        // Zero offsets place it flush against the gravity edge; e.g. Gravity.BOTTOM puts it at the
        // bottom of the screen.
        popupWindow.showAtLocation(anchor, gravity, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
