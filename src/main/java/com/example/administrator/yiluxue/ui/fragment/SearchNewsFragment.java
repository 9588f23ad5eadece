/*
 * Searches news for the keyword held by the hosting SearchActivity, lists the results, and opens
 * NewsDetailActivity for a clicked item. initViews starts the search during onCreateView. The
 * request body carries the customer number from the stored login JSON. onSuccess appends the
 * returned items to newsList and binds a new adapter, and the click handler passes the chosen item
 * itself to the detail screen.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.NewsDetailActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.adapter.NewsAdapter;
import com.example.administrator.yiluxue.ui.entity.LoginInfo;
import com.example.administrator.yiluxue.ui.entity.NewsListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class SearchNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private ListView listView;
    private ImageView emptyView;
    /**
     * Grows across responses and backs both the adapter and the click lookups.
     */
    private ArrayList<NewsListInfo.DataBean> newsList;
    private SearchActivity searchActivity;
    private NewsAdapter newsAdapter;
    private boolean created = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, null);
        initViews();
        created = true;
        return rootView;
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_menu);
        emptyView = (ImageView) rootView.findViewById(R.id.img_empty);
        listView.setOnItemClickListener(this);
        // The host must be SearchActivity, because the key is read from it.
        searchActivity = (SearchActivity) getActivity();
        newsList = new ArrayList<>();
        // No search is made for a null or empty key, so the list stays empty.
        if (searchActivity.searchKey != null && !TextUtils.isEmpty(searchActivity.searchKey)) {
            searchNews(searchActivity.searchKey);
        }
    }

    private void searchNews(String search) {
        // The customer number comes from login data saved as JSON under loginStr.
        String loginStr = prefs.getString("loginStr", "");
        LoginInfo.DataBean loginInfo = JsonUtil.fromJson(loginStr, LoginInfo.DataBean.class);
        RequestParams params = new RequestParams("http://api.learning.example/api/News/GetListByPage_APP");
        Map<String, Object> map = new HashMap<>();
        // Asks for page 1 with up to 30 items. Here the values are numbers rather than the strings
        // the course search sends.
        map.put("pageindex", 1);
        map.put("pagesize", 30);
        map.put("customerno", loginInfo.getS_customerno());
        map.put("search", search);
        String json = JsonUtil.mapToJson(map);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        LogUtil.logError("新闻中心 搜索 params : " + params + " , json : " + json);
        // Tagged news_list, though onSuccess handles every response the same way without checking
        // the tag.
        new HttpRequest(getContext()).getNewsList(HttpRequest.REQUEST_TYPE, this, "news_list", params);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (created && !isVisibleToUser) {

        }
    }

    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        // Any successful response is treated as a news list. Items are appended, so the list holds
        // everything returned since the view was created.
        NewsListInfo info = (NewsListInfo) result;
        newsList.addAll(info.getData());
        // The empty image shows only when nothing has arrived in total.
        if (newsList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A new adapter over the same list is built on each response, with the activity as
        // context.
        newsAdapter = new NewsAdapter(searchActivity, newsList);
        listView.setAdapter(newsAdapter);
    }

    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), NewsDetailActivity.class);
        NewsListInfo.DataBean bean = newsList.get(position);
        Bundle bundle = new Bundle();
        // The whole item goes as a Serializable extra under "data", so the detail screen gets the
        // item itself rather than an id.
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        activityNavigator.startActivity(getActivity(), intent, true);
    }
}
