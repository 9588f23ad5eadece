/*
 * Runs a two-step avatar flow through outside activities: the camera or the gallery first, then
 * the system crop action. Each step starts from the Fragment if one is given, otherwise from the
 * Activity. The host must forward its onActivityResult to handleActivityResult. That method chains
 * the first result into the crop request. On the crop result, it writes the returned bitmap as
 * JPEG to the fixed picture file and hands both the bitmap and the file to the callback. The one
 * shared instance holds a single callback, so setCallback must run before a crop result arrives.
 */
package com.example.administrator.yiluxue.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.example.administrator.yiluxue.constant.ConstantInfoFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像选择：拍照（10000）或相册（10001），再裁剪（10002），结果交给 ImagePickCallback。
 * 有 Fragment 时由 Fragment 发起并接收结果，否则由 Activity。
 */
public class ImagePicker {

    public interface ImagePickCallback {
        void onAvatarBitmapLoaded(Bitmap bitmap);

        void onAvatarFileSelected(File file);
    }

    public static final int REQUEST_CAMERA = 10000;
    public static final int REQUEST_ALBUM = 10001;
    public static final int REQUEST_CROP = 10002;

    private static ImagePicker instance;
    /**
     * Holds one callback at a time; a later setCallback replaces it.
     */
    private ImagePickCallback callback;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * Package-private, like both open methods: only classes in this package can set the callback
     * or start the flow.
     */
    void setCallback(ImagePickCallback callback) {
        this.callback = callback;
    }

    void openCamera(Activity activity, Fragment fragment) {
        File file = picFile();
        // The folder may not exist yet, and mkdirs creates it so the camera can write the photo
        // there.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full photo to this content URI rather than returning it. The
        // REQUEST_CAMERA result therefore carries no image, and the same URI is cropped next.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri(activity));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, fragment, intent, REQUEST_CAMERA);
    }

    void openAlbum(Activity activity, Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(activity, fragment, intent, REQUEST_ALBUM);
    }

    public void handleActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step stops the flow silently, and the callback is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                crop(activity, fragment, picUri(activity));
                break;
            case REQUEST_ALBUM:
                // The gallery returns the chosen image's URI in the result intent.
                crop(activity, fragment, data.getData());
                break;
            case REQUEST_CROP:
                // Because return-data was set, the crop result carries the bitmap, requested at
                // 300×300, under the "data" extra.
                Bitmap bitmap = data.getParcelableExtra("data");
                // Crop output overwrites the same file the camera wrote, so this one path holds
                // the latest avatar.
                File file = picFile();
                file.getParentFile().mkdirs();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                } catch (IOException e) {
                    // If the write fails, the callback still receives the bitmap and the file.
                    LogUtil.logError("头像保存失败：" + e);
                }
                callback.onAvatarBitmapLoaded(bitmap);
                callback.onAvatarFileSelected(file);
                break;
        }
    }

    private void crop(Activity activity, Fragment fragment, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the content URI it was given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // Square aspect with a 300×300 output.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        start(activity, fragment, intent, REQUEST_CROP);
    }

    private void start(Activity activity, Fragment fragment, Intent intent, int requestCode) {
        if (fragment != null) {
            // Starting from the fragment sends the result to the fragment's onActivityResult
            // instead of the activity's, so that host must forward it.
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /** 拍照文件的 content:// 地址（Android 7 起不能把 file:// 交给其他应用） */
    private Uri picUri(Activity activity) {
        // The authority is the package name plus ".fileprovider", and it must match a FileProvider
        // declared for this app.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", picFile());
    }

    private File picFile() {
        return new File(ConstantInfoFiles.SAVE_PIC_PATH, ConstantInfoFiles.SAVE_PIC_NAME);
    }
}
