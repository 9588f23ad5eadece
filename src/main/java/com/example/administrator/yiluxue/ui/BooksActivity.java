/*
 * Requests the book list with an empty JSON body and shows each book's image, name and price in a
 * ListView through a SimpleAdapter, loading images with Glide. An empty result or any failure
 * shows the empty-state text.
 */
package com.example.administrator.yiluxue.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.entity.BookListInfo;
import com.example.administrator.yiluxue.util.StatusBarUtil;
import com.example.administrator.yiluxue.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图书商城：服务器提供的图书（名称、价格、图片）
 */
public class BooksActivity extends BaseActivity {

    @ViewInject(R.id.include_books_view)
    private LinearLayout includeView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.lv_list)
    private ListView lv_list;
    @ViewInject(R.id.tv_empty)
    private TextView tv_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_books;
    }

    @Override
    protected void initView() {
        x.view().inject(this);
        tv_title.setText("图书商城");
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        StatusBarUtil.getInstance().setupStatusBar(this, includeView);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams("http://api.learning.example/api/Books/GetList_APP");
        params.setAsJsonContent(true);
        // An empty JSON object: the request sends no filter fields.
        params.setBodyContent("{}");
        new HttpRequest(this).getBookList(this, "book_list", params);
    }

    @Override
    public void onSuccess(String tag, Object result) {
        List<Map<String, String>> rows = new ArrayList<>();
        // With ENTITY success results the whole BookListInfo arrives here, which is what the cast
        // expects.
        for (BookListInfo.DataBean book : ((BookListInfo) result).getData()) {
            Map<String, String> row = new HashMap<>();
            row.put("img", book.getS_img());
            row.put("name", book.getS_name());
            // Two decimals after a yuan sign; for example, a price of 12.5 becomes ¥12.50.
            row.put("price", String.format("¥%.2f", book.getD_price()));
            rows.add(row);
        }
        // Keys map to views by position: img to the book image, and name and price to the two text
        // views.
        SimpleAdapter adapter = new SimpleAdapter(this, rows, R.layout.item_book, new String[]{"img", "name", "price"},
                new int[]{R.id.iv_book, R.id.tv_book_name, R.id.tv_book_price});
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String text) {
                // SimpleAdapter would treat the string as a resource id or local URI, so image
                // URLs are loaded with Glide instead. Returning true skips the default binding;
                // returning false keeps it for the text views.
                if (view instanceof ImageView) {
                    Glide.with(BooksActivity.this).load(text).into((ImageView) view);
                    return true;
                }
                return false;
            }
        });
        lv_list.setAdapter(adapter);
        // Shown only when the server returned no books.
        tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String tag, Object result) {
        // On failure the empty text is shown and the message, either Info or the connection error,
        // is shown as a toast.
        tv_empty.setVisibility(View.VISIBLE);
        ToastUtil.showToast(this, String.valueOf(result));
    }

    @Event(R.id.btn_left)
    private void onClick(View view) {
        finish();
    }
}
