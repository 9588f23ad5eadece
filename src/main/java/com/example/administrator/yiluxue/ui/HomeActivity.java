/*
 * Hosts the main screen: a drawer fragment and a content fragment placed in two containers, a left
 * drawer that stays locked closed except while openDrawer has it open, and a privacy dialog shown
 * on first launch. On every resume it reads learning records marked pending from the local xUtils
 * database and posts each one as JSON. A record is marked uploaded only when the response for its
 * own tag comes back through onSuccess. The uploading map ties each request tag to its record, so
 * concurrent uploads update the right row. Back closes an open drawer; otherwise two presses
 * within two seconds exit the app.
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.example.administrator.yiluxue.MyApplication;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.manager.ActivityManager;
import com.example.administrator.yiluxue.ui.entity.MediarList;
import com.example.administrator.yiluxue.ui.fragment.ContentFragment;
import com.example.administrator.yiluxue.ui.fragment.DrawerFragment;
import com.example.administrator.yiluxue.util.FirstLaunchUtils;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.PermissionUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.x;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

@org.xutils.view.annotation.ContentView(R.layout.activity_home)
public class HomeActivity extends BaseActivity implements PermissionUtil.ChoiceListener{

    private DrawerLayout drawerLayout;
    private DrawerFragment drawerFragment;
    private ContentFragment contentFragment;
    /**
     * Overwritten on each loop pass and on each success; it only holds the record currently being
     * handled.
     */
    private MediarList currentMedia;
    /**
     * Keys are "learn_record" plus the record id, so each pending row has its own tag; an entry is
     * removed when its success arrives and left in place otherwise.
     */
    private Map<String, MediarList> uploading = new HashMap<>();  // 上传中的记录, 按请求 tag
    /**
     * Assigned in uploadLearningRecords; onSuccess writes through it, which depends on an upload
     * pass having run first.
     */
    private DbManager dbManager;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * In milliseconds: two back presses closer together than this exit the app.
     */
    private final long exitInterval = 2000;
    /**
     * Starting at 0 means the first back press always shows the toast, because the current time is
     * far beyond 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        drawerLayout= (DrawerLayout) findViewById(R.id.drawerlayout);
        initDrawer();
        showPrivacyIfNeeded();
    }

    private void initDrawer() {
        // 锁定侧边滑动菜单
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                LogUtil.logError("onDrawerClosed：关闭");
                // Relocks after every close, however the drawer was closed, so the unlock from
                // openDrawer lasts only while the drawer is open.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    private void showPrivacyIfNeeded() {
        // The dialog is shown only while FirstLaunchUtils reports that privacy has not yet been
        // handled.
        if (FirstLaunchUtils.shouldShowPrivacy(this)) {
            final PermissionUtil permissionUtil = new PermissionUtil(this);
            permissionUtil.setChoiceListener(new PermissionUtil.ChoiceListener() {
                @Override
                public void onPrivacyChoice(int choice) {
                    // Choosing the protocol option opens the privacy protocol screen without
                    // calling markPrivacyHandled here; any other choice records privacy as
                    // handled.
                    if(choice == permissionUtil.getProtocolChoice()){
                        startActivity(new Intent(HomeActivity.this,PrivacyProtocolActivity.class));
                    }else{
                        FirstLaunchUtils.markPrivacyHandled(HomeActivity.this);
                    }
                }
            });
            permissionUtil.show();
        }
    }
    @Override
    protected void initData() {
        drawerFragment=new DrawerFragment();
        contentFragment=new ContentFragment();

        fragmentManager=getSupportFragmentManager();
        // Two separate transactions fill the drawer container and then the content container; each
        // needs its own beginTransaction because a committed transaction cannot be committed
        // again.
        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_slide,drawerFragment);
        fragmentTransaction.commit();

        fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_content,contentFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so records saved while another screen was on
        // top are sent when the user returns here.
        uploadLearningRecords();
    }

    public void openDrawer(){
        drawerLayout.openDrawer(Gravity.LEFT);
        // Unlocked after opening so the user can swipe the drawer shut; onDrawerClosed locks it
        // again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
    }

    public void uploadLearningRecords() {

        try {
            dbManager = x.getDb(((MyApplication) getApplication()).getDbConfig());
            // Selects rows whose isupdate is 2; a row stays at 2 until its success sets it to 1,
            // so a failed or unanswered upload is sent again on the next resume.
            List<MediarList> pendingRecords=dbManager.selector(MediarList.class)
                    .where("isupdate","=",2).findAll();  // 查询

            if(pendingRecords!=null){
                for(MediarList mediar:pendingRecords){

                    currentMedia=mediar;

                    int isFirst=0;

                    // isFirst is sent as 1 when the record's isComplete is 1 and as 0 otherwise;
                    // for example, isComplete 1 gives isFirst 1.
                    if(currentMedia.isComplete==1){
                        isFirst=1;
                    }

                    // 创建Map集合封装数据
                    RequestParams params = new RequestParams("http://app.learn.study.example/api/ClassesLearningRecord/SaveLearningRecord");
                    Map<String,Object> map=new HashMap<>();
                    map.put("operateDevice","android"); //操作设备 , operateDevice
                    map.put("uid", prefs.getString("uid",""));//用户ID , uid
                    map.put("tid",mediar.tid);
                    map.put("cid",mediar.cid);
                    map.put("classid",mediar.classesid);
                    map.put("lasttime",mediar.lasttime);
                    map.put("isFirst",isFirst); //是否已学完, isFirst

                    String json= JsonUtil.mapToJson(map);
                    params.setAsJsonContent(true);
                    params.setBodyContent(json);
                    LogUtil.logError("更新学习进度 ： "+params+" json :"+json);
                    // Registered before sending so the success callback can always find the record
                    // by its tag; if the same id is still pending from an earlier resume, the
                    // entry is replaced by the newly loaded object.
                    uploading.put("learn_record"+mediar.id, mediar);
                    new HttpRequest(this).saveLearningRecord(this, "learn_record"+mediar.id, params);
                }
            }

        } catch (DbException e) {
            // The DbException can only come from opening or querying the database, so on this path
            // no record is sent during this resume.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(){
        // 如果侧滑菜单打开，则关闭侧滑菜单
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            exitApp();
        }
    }

    /**
     * 退出程序的方式
     */
    public void exitApp(){
        // Example: presses at 10000 ms and 11500 ms are 1500 ms apart, which is not above 2000, so
        // the second press exits; a press at 12500 after one at 10000 only shows the toast again
        // and restarts the timer.
        if (System.currentTimeMillis() - lastBackPressTime > exitInterval) {
            ToastUtil.showToast(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MyApplication myApplication= (MyApplication) getApplication();
            // Releases holder.current if one is set, then stops the application's service and
            // finishes every activity tracked by ActivityManager.
            if(myApplication.holder.current!=null){
                myApplication.holder.current.release();
            }
            stopService(((MyApplication)getApplication()).serviceIntent);
            ActivityManager.getInstance().finishAll();
        }
    }

    /**
     * Left empty: the dialog's choices are handled by the anonymous listener in
     * showPrivacyIfNeeded, not by this interface method.
     */
    @Override
    public void onPrivacyChoice(int choice) {

    }

    @Override
    public void onSuccess(String tag, Object response) {
        // The "post_header" result carries the new picture URL, which is saved under "headpic",
        // and the ToastUtil popup is dismissed if it is showing.
        if(tag.equals("post_header")){
            String picUrl = (String) response;
            LogUtil.logError("修改成功数据 ："+picUrl);

            //保存头像
            prefs.putString("headpic", picUrl);
            ToastUtil.showToast(this,"修改成功");
            //关闭弹窗
            if (ToastUtil.getPopup().isShowing()) {
                ToastUtil.getPopup().dismiss();
            }
        }
        else if(uploading.containsKey(tag)){
            // Removing the tag returns the matching record and also makes any repeat response for
            // the same tag fall through unhandled.
            currentMedia=uploading.remove(tag);
            currentMedia.isUpdate=1;
            try {
                // Only the isupdate column is written, now 1, so the query on the next resume
                // skips this row.
                dbManager.update(currentMedia,"isupdate");
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
