/*
 * Shows one forum post and its replies, and lets the user add a reply from the text field.
 * initView injects views, reads the post passed as "data", fills the header and adds a tappable
 * image per attached picture, which opens ImageShowActivity with that picture's URL. initData
 * requests the detail for postId, and onSuccess turns the response into the comment list. Pressing
 * Enter in the field posts a comment, and a successful reply is appended locally and the counters
 * bumped without reloading. Callbacks are told apart by the tags "forum_detail" and
 * "fornm_comment".
 */
package com.example.administrator.yiluxue.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.adapter.ForumDetailsAdapter;
import com.example.administrator.yiluxue.ui.entity.ForumDetailInfo;
import com.example.administrator.yiluxue.ui.entity.ForumListInfo;
import com.example.administrator.yiluxue.util.KeyboardUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.view.MyListView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_forumdetail)
public class ForumDetailActivity extends BaseActivity implements  View.OnClickListener,View.OnKeyListener {
    private static int instanceCount = 0;

    @ViewInject(R.id.tv_author)
    private TextView tv_author;
    @ViewInject(R.id.tv_content)
    private TextView tv_content;
    @ViewInject(R.id.tv_titleDetail)
    private TextView tv_titleContent;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.et_forum)
    private EditText et_form;
    @ViewInject(R.id.tv_watch)
    private TextView tv_watch;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_respont)
    private TextView tv_respont;
    @ViewInject(R.id.btn_report)
    private ImageView btn_report;
    @ViewInject(R.id.img_pic)
    private ImageView img_pic;
    @ViewInject(R.id.my_listview)
    private MyListView myListView;

    @ViewInject(R.id.et_layout)
    private LinearLayout bottomLin;

    @ViewInject(R.id.tv_time)
    private  TextView tv_time;
    @ViewInject(R.id.pic_layout)
    private LinearLayout picLayout;
    @ViewInject(R.id.title_layout)
    private LinearLayout includeView;
    @ViewInject(R.id.scrollView)
    private ScrollView mScroll;

    private boolean initialized = false;

    private ForumListInfo.DataBean post;

    /**
     * Null until the detail response arrives. The adapter shares this list, so a locally added
     * reply shows after notifyDataSetChanged without a new request.
     */
    private ArrayList<ForumDetailInfo.DataBean.CommentListBean> comments;
    private ForumDetailsAdapter commentAdapter;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;
    private boolean layoutReady = false;

    /**
     * With one large page and currentPage fixed at 1, all replies are asked for in a single
     * request; there is no paging on this screen.
     */
    private int pageSize = 1000;
    private int currentPage = 1;

    /**
     * Starts as "0" and is replaced in initView by the passed post's id. The detail and comment
     * requests send whatever value it holds when they run, so the detail request depends on
     * initView having set it first.
     */
    private String postId = "0";
    private int replyCount = 0;
    private String commentText;

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("http://api.edu-platform.example/api/postService.aspx");
        params.addBodyParameter("action", "postdetail");
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("pagesize", pageSize+"");
        params.addBodyParameter("currentpage", currentPage+"");
        params.addBodyParameter("filter", "");
        params.addBodyParameter("order", "");
        params.addBodyParameter("id", postId);

        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.getForumDetail(null,this,"forum_detail",params);
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("论坛交流");
        // Assumes the activity was started with the "data" extra, as ForumActivity does. Without
        // it, getExtras returns null and this chain throws NullPointerException.
        post = (ForumListInfo.DataBean) this.getIntent().getExtras().getSerializable("data");
        postId = post.getId();
        // Relative paths from the post are joined to the media host to form full image URLs. The
        // placeholder shows until the head picture loads.
        String url = "https://media.edu-platform.example/"+post.getHeadpic();
        Glide.with(this).load(url).centerCrop().placeholder(R.mipmap.fanbingbing).crossFade().into(img_pic);
        tv_author.setText(post.getUsername());
        tv_titleContent.setText(post.getName());
        tv_content.setText(post.getContent());
        tv_time.setText(post.getCtime());
        tv_watch.setText(post.getPageview());
        tv_number.setText(post.getCommentcount());
        et_form.setOnKeyListener(this);

        if (post.getPicList()!=null){
            for (int i =0 ;i<post.getPicList().size();i++){
                ImageView imageView =   new ImageView(this);
                // Each picture gets a fixed 400 by 400 pixel view, center-cropped and appended to
                // picLayout in list order.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(400, 400));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String imgUrl ="https://media.edu-platform.example/"
                        + post.getPicList().get(i).getPic();

                Glide.with(this).load(imgUrl).crossFade().centerCrop().into(imageView);

                picLayout.addView(imageView);
                // The URL is stored as the view's tag, so the click handler reads which picture
                // was tapped from the view itself instead of from the loop index.
                imageView.setTag(imgUrl);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String imgUrl = (String) v.getTag();
                        Intent intent = new Intent(ForumDetailActivity.this,
                                ImageShowActivity.class);
                        intent.putExtra("url", imgUrl);
                        activityNavigator.startActivity(ForumDetailActivity.this, intent, true);
                    }
                });
            }
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this,includeView );
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboardIfActive(ForumDetailActivity.this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forumdetail;
    }

    @Override
    @Event(R.id.btn_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(String type, Object object) {
        super.onSuccess(type, object);
        if (type.equals("forum_detail")) {
            ForumDetailInfo forumInfo = (ForumDetailInfo) object;
            // Only the first element of the data list is used. Its comment list becomes the list
            // shown, and the reply count is taken from the list's size rather than from the post's
            // comment count.
            ForumDetailInfo.DataBean data = forumInfo.getData().get(0);
            comments = (ArrayList<ForumDetailInfo.DataBean.CommentListBean>)data.getCommentList();
            tv_respont.setText("已有" + comments.size() + "人回复");
            // The adapter is built once around the first comment list; later detail responses
            // reattach that same adapter.
            if (commentAdapter == null) {
                commentAdapter = new ForumDetailsAdapter(this, comments);
            }
            myListView.setAdapter(commentAdapter);

        }else if (type.equals("fornm_comment")){
           ToastUtil.showToast(this,"评论成功！");
            // The view count is recomputed as the post's original pageview plus one. The reply
            // count adds one to the number currently shown, so repeated replies raise it each
            // time: "5" becomes "6", then "7". Both texts must hold plain integers, or
            // Integer.parseInt throws NumberFormatException.
            tv_watch.setText((Integer.parseInt(post.getPageview())+1)+"");
            tv_number.setText((Integer.parseInt(tv_number.getText().toString())+1)+"");

            // The new reply is built locally from the sent text and the stored user name, with an
            // empty time, instead of being fetched again from the server.
            ForumDetailInfo.DataBean.CommentListBean comment = new ForumDetailInfo.DataBean.CommentListBean();
            comment.setContent(commentText);
            comment.setName(prefs.getString("userName", ""));
            comment.setCtime("");
            // the replies are listed only once their request has come back
            if (comments != null) {
                comments.add(comment);
                commentAdapter.notifyDataSetChanged();
            }
            // The field is cleared only after the server accepts the reply, so a failed reply
            // keeps the typed text for another try.
            if (!et_form.getText().toString().isEmpty()){
                et_form.setText("");
            }
        }
    }

    @Override
    public void onFailure(String type, Object object) {
        super.onFailure(type, object);
        if (type.equals("fornm_comment")){
            ToastUtil.showToast(this,"评论失败！");
        }else {
            // Detail failures are only logged, so the screen keeps the header filled from the
            // passed post and shows no reply list.
            LogUtil.debug("***error***"+object.toString());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-down of Enter is consumed; its key-up and all other keys return false and
        // reach the field normally. The keyboard is hidden and the text captured even when blank,
        // but blank or whitespace-only text is not sent.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
           KeyboardUtil.hideKeyboard(et_form,ForumDetailActivity.this);
            commentText = et_form.getText().toString();
            if (!commentText.trim().isEmpty()) submitComment();
            handled = true;
        }
        return handled ;
    }


    /**
     * commentText must be set before this runs, because the request reads it and onSuccess later
     * reuses it to build the local reply; onKey sets it first.
     */
    private void submitComment(){
        RequestParams params = new RequestParams("http://api.edu-platform.example/api/postService.aspx");
        params.addBodyParameter("action", "comment");
        params.addBodyParameter("content", commentText);
        params.addBodyParameter("guid", prefs.getString("guid",""));
        params.addBodyParameter("uid", prefs.getString("uid",""));
        params.addBodyParameter("pid", postId);
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.postComment(this,"fornm_comment",params);
    }


}
