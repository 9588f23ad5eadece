/*
 * Shows short and long toasts and a bottom sheet offering camera, album or cancel for picking an
 * image. The sheet lives in a static field, so only one is on screen: a new call dismisses the
 * previous one, and the caller closes it later through getPopup. Picks go through the ImagePicker
 * singleton, whose callback is replaced before the sheet appears, so a result goes to whichever
 * callback was set last.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

/**
 * 提示与选择头像的弹窗
 */
public class ToastUtil {

    private static PopupWindow popup;

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 底部弹出“拍照 / 相册 / 取消”。拍照和相册由 fragment（为 null 时由 context 所在的 Activity）发起，
     * 结果经 ImagePicker.handleActivityResult 交给 callback。弹窗在上传完成后由调用方关闭（getPopup）。
     */
    public static void showPhotoPopup(View anchor, Context context, final Fragment fragment,
                                      ImagePicker.ImagePickCallback callback, Object extra) {
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        final Activity activity = (Activity) context;
        ImagePicker.getInstance().setCallback(callback);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        Button camera = new Button(context);
        camera.setText("拍照");
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().openCamera(activity, fragment);
            }
        });
        root.addView(camera);
        Button album = new Button(context);
        album.setText("相册");
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().openAlbum(activity, fragment);
            }
        });
        root.addView(album);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the static field at click time, so it closes whichever sheet is current.
                popup.dismiss();
            }
        });
        root.addView(cancel);
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The final true makes the window focusable; together with outside touch enabled below, a
        // tap outside the sheet dismisses it.
        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /** showPhotoPopup 打开的弹窗 */
    public static PopupWindow getPopup() {
        return popup;
    }
}
