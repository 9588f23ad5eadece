/*
 * Shows the logged-in user's avatar, name and unit in a drawer, sends clicks on its items to other
 * screens, and lets the user pick a new avatar, which is shown and then uploaded. loadUserInfo
 * reads the saved login JSON from prefs and chooses an avatar path. It downloads the avatar on a
 * background thread and passes the bitmap to AvatarHandler as message 0. A picked photo arrives
 * through onAvatarBitmapLoaded and is kept in avatarBitmap; message 1 shows it and posts it as
 * base64 JSON. The server's reply in onSuccess is saved under "headpic", so later loadUserInfo
 * calls prefer it. When settings returns with isChange set, the info is loaded again.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.util.BitmapUtil;
import com.example.administrator.yiluxue.util.ImagePicker;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.util.ValidateUtil;
import com.example.administrator.yiluxue.ui.DownloadManagerActivity1;
import com.example.administrator.yiluxue.ui.LearningRecordActivity;
import com.example.administrator.yiluxue.ui.MyClassActivity;
import com.example.administrator.yiluxue.ui.MyCollectActivity;
import com.example.administrator.yiluxue.ui.OrderActivity;
import com.example.administrator.yiluxue.ui.SettingActivity;
import com.example.administrator.yiluxue.ui.ShoppingCarActivity;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.gyf.barlibrary.ImmersionBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 基础信息
 */

@ContentView(R.layout.fragment_drawer_home)
public class DrawerFragment extends BaseFragment implements ImagePicker.ImagePickCallback {
    /**
     * The injected view: the anchor for the photo popup in onClick.
     */
    private View rootView;
    /**
     * Both handler messages write here, each time a rounded bitmap scaled to 80 by 80.
     */
    @ViewInject(R.id.img_avatar) private ImageView mAvatar;
    @ViewInject(R.id.user_name) private TextView mTv_userName; //用户名
    @ViewInject(R.id.user_unity) private TextView mTv_unit; // 所属单位
    @ViewInject(R.id.call_telephone_lin) private LinearLayout callTelephone;

    /**
     * loadUserInfo creates a new handler on each call; it holds this fragment only weakly.
     */
    private AvatarHandler avatarHandler;
    /**
     * Set by onAvatarBitmapLoaded and read by message 1, which puts the app icon here first if it
     * is null.
     */
    private Bitmap avatarBitmap;
    /**
     * The full download address, rebuilt on every loadUserInfo call and read by the download
     * thread.
     */
    private String headpicUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = x.view().inject(this, inflater, container);
        // ImmersionBar uses the placeholder view as the title bar, so the drawer content sits
        // below the status bar.
        ImmersionBar.with(this).titleBar(rootView.findViewById(R.id.placholder_view_draw)).a().init();
        // loadUserInfo writes to the injected mTv_unit and mTv_userName.
        loadUserInfo();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 加载个人登录信息
     */
    private void loadUserInfo() {
        // A handler replaced here still delivers its pending messages to this same fragment
        // through its own weak reference.
        avatarHandler = new AvatarHandler(this);
        // Precondition: prefs hold the login JSON under "loginStr"; the parsed bean is used with
        // no null check.
        LoginInfo.DataBean loginBean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);

        //登录后服务器的头像
        LogUtil.logError("登录后服务器的头像 ： " + loginBean.getS_headpic());

        // 优先使用 SharedPreferences 中保存的头像
        String headpic = prefs.getString("headpic", "");
        // A "headpic" saved after an upload (see onSuccess) wins over the value from the
        // login response, so a newly uploaded avatar shows before the login data is refreshed.
        if (headpic != null && !headpic.equals("")) {
            headpicUrl = headpic;
        } else {
            headpicUrl = loginBean.getS_headpic();
        }
        LogUtil.logError("抽屉 头像 ： " + headpicUrl);

        // Whichever path won is treated as relative and gets the same fixed prefix, so the stored
        // "headpic" and the login's s_headpic must have the same form.
        headpicUrl = "https://bucket.example/" + headpicUrl;

        // The download runs off the calling thread. The bitmap is handed over in message 0, which
        // applies it to the view on the handler's thread; avatarBitmap keeps only a picked photo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result from the download reaches message 0, which falls back to the app
                // icon.
                avatarHandler.obtainMessage(0, BitmapUtil.loadBitmapFromUrl(headpicUrl)).sendToTarget();
            }
        }).start();

        //单位与用户名
        LoginInfo.DataBean userBean = JsonUtil.fromJson(prefs.getString("loginStr", ""), LoginInfo.DataBean.class);
        // A missing or empty unit name falls back to a fixed label; the real name below follows
        // the same rule through TextUtils.isEmpty.
        if (userBean.getS_unitsName() != null && !userBean.getS_unitsName().equals("")) {
            mTv_unit.setText(userBean.getS_unitsName());
        } else {
            mTv_unit.setText("示例课堂内部");
        }

        if (TextUtils.isEmpty(userBean.getS_realname())) {
            mTv_userName.setText("示例课堂");
        } else {
            mTv_userName.setText(userBean.getS_realname());
        }
    }

    /**
     * A single handler serves all ten ids; xUtils binds it while inject runs in onCreateView.
     */
    @Event(value = {R.id.download_layout, R.id.myfavorte_layout, R.id.img_avatar, R.id.shopping_layout, R.id.settng_layout,
            R.id.myclass_layout, R.id.drawer_item_10, R.id.order_layout, R.id.call_telephone_lin, R.id.ll_learn_record},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        Intent intent = new Intent();
        // Opened for result 1001 so that onActivityResult can reload the drawer when settings
        // reports a change.
        if (R.id.settng_layout == v.getId()) {
            intent.setClass(mActivity, SettingActivity.class);
            startActivityForResult(intent, 1001);
        } else if (v.getId() == R.id.img_avatar) {
            // A photo picked in the popup comes back through onActivityResult and ImagePicker, and
            // ends in onAvatarBitmapLoaded.
            ToastUtil.showPhotoPopup(rootView, mContext, this, this, null);
        } else {
            switch (v.getId()) {
                case R.id.myclass_layout:
                    intent.setClass(mActivity, MyClassActivity.class);
                    break;
                case R.id.myfavorte_layout:
                    intent.setClass(mActivity, MyCollectActivity.class);
                    break;
                case R.id.order_layout:
                    intent.setClass(mActivity, OrderActivity.class);
                    break;
                case R.id.shopping_layout:
                    intent.setClass(mActivity, ShoppingCarActivity.class);
                    break;
                case R.id.download_layout:
                    intent.setClass(mActivity,DownloadManagerActivity1.class);
                    break;
                case R.id.ll_learn_record:
                    intent.setClass(mActivity, LearningRecordActivity.class);
                    break;
                // The dial intent opens the dialer with the number filled in, then returns early,
                // so it skips the validity check below.
                case R.id.call_telephone_lin:
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("tel:4000000000"));
                    activityNavigator.startActivity(getActivity(), intent, true);
                    return;
            }
            // Every other path through the switch reaches this check, including ids with no case,
            // whose intent has no target class set.
            if (ValidateUtil.isIntentValid(mContext, intent)) {
                activityNavigator.startActivity(getActivity(), intent, true);
            }
        }

    }

    /**
     * 取得新头像后显示并上传
     *
     * @param bitmap
     */
    @Override
    public void onAvatarBitmapLoaded(Bitmap bitmap) {
        // Stored on the fragment because message 1 reads the bitmap from here and not from the
        // message.
        avatarBitmap = bitmap;
        // The handler shows and uploads the photo on the thread that created it in loadUserInfo,
        // whichever thread this callback runs on.
        avatarHandler.sendEmptyMessage(1);
    }

    @Override
    public void onAvatarFileSelected(File imageFile) {

    }

    // 设置页与拍照、相册回调的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo requests are forwarded to ImagePicker. 1001 is the settings result.
        switch (requestCode) {
            // All three picker request codes go to ImagePicker, with this fragment passed as its
            // callback.
            case ImagePicker.REQUEST_CAMERA:
            case ImagePicker.REQUEST_ALBUM:
            case ImagePicker.REQUEST_CROP:
                ImagePicker.getInstance().handleActivityResult(getActivity(), this, requestCode, resultCode,
                        data);
                break;
            // Reloads only when the settings result carries isChange true; missing data or false
            // leaves the drawer as it is.
            case 1001:
                if (null != data) {
                    boolean isChange = data.getBooleanExtra("isChange", false);
                    if (isChange) {
                        loadUserInfo();
                    }
                }
                break;
        }

    }


    /**
     * Static, with a weak reference, so queued messages do not keep a destroyed fragment alive.
     */
    private static class AvatarHandler extends Handler {
        private WeakReference<DrawerFragment> fragmentRef;

        AvatarHandler(DrawerFragment fragment) {
            fragmentRef = new WeakReference<DrawerFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DrawerFragment fragment = fragmentRef.get();
            // The fragment has been collected, so the message is dropped with no effect.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // Message 0 carries the downloaded bitmap, or null when the download gave
                    // nothing.
                    Bitmap loaded = (Bitmap) msg.obj;
                    if (loaded == null) {
                        loaded = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.app_icon);
                    }
                    Bitmap roundBitmap = BitmapUtil.toRoundBitmap(loaded);
                    fragment.mAvatar.setImageBitmap(BitmapUtil.scaleBitmap(roundBitmap, 80, 80));
                    break;
                case 1:
                    // With no picked bitmap, the app icon is both shown and uploaded.
                    if (fragment.avatarBitmap == null) {
                        fragment.avatarBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.mipmap.app_icon);
                    }
                    Bitmap round = BitmapUtil.toRoundBitmap(fragment.avatarBitmap);
                    fragment.mAvatar.setImageBitmap(BitmapUtil.scaleBitmap(round, 80, 80));
                    //上传头像
                    byte[] bytes = BitmapUtil.compressToBytes(fragment.avatarBitmap);
                    String base64 = Base64.encodeToString(bytes, Base64.DEFAULT).replace(" ", "");
                    String url = "http://newapi.example/api/Upload/UploadHeadPic";
                    RequestParams params = new RequestParams(url);
                    Map<String, String> jsonMap = new HashMap<>();
                    // The body is a JSON object with the stored uid, or an empty string if none is
                    // stored, and the image under "facestream".
                    jsonMap.put("uid", fragment.prefs.getString("uid", ""));
                    jsonMap.put("facestream", base64);
                    String json = JsonUtil.mapToJson(jsonMap);
                    params.setAsJsonContent(true);
                    params.setBodyContent(json);
                    LogUtil.logError("上传头像 params : " + params + " , json : " + json);
                    // The reply arrives in onSuccess under the tag "post_header".
                    new HttpRequest(fragment.mActivity).uploadHeadPic(fragment, "post_header", params);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String url, Object result) {
        // Only the upload reply is handled here. Its string is stored as "headpic", so the next
        // loadUserInfo call builds the avatar address from it, while mAvatar already shows the
        // picked photo.
        if (url.equals("post_header")) {
            String data = (String) result;
            LogUtil.logError("修改成功数据 ：" + data);
            prefs.putString("headpic", data);
            ToastUtil.showToast(getContext(), "修改成功");
            // Closes the photo popup left open from onClick once the upload succeeds.
            if (ToastUtil.getPopup().isShowing()) {
                ToastUtil.getPopup().dismiss();
            }
        }
    }
}
