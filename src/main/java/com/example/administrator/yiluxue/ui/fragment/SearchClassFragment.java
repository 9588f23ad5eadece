/*
 * Runs a one-page course search for the keyword held by the hosting SearchActivity and lists the
 * matches. The request is sent while onCreateView sets up the views. onSuccess replaces results
 * and builds a new adapter over it. A row click opens ClassResourceActivity with that course's id.
 * results is shared by the response and click handlers, so positions map straight onto it.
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
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.SearchActivity;
import com.example.administrator.yiluxue.ui.adapter.SearchFragmentAdapter;
import com.example.administrator.yiluxue.ui.entity.SearchClassListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

public class SearchClassFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private View rootView;
    private ListView listView;
    private ImageView emptyView;
    private SearchActivity searchActivity;
    private ArrayList<SearchClassListInfo.DataBean> results;
    private SearchFragmentAdapter listAdapter;
    /**
     * Set after the views exist, and read only by lazyLoad.
     */
    private boolean created = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_search, null);
        initViews();
        created = true;
        return rootView;
    }

    private void initViews() {
        // The host must be SearchActivity, because the search key is read from it.
        searchActivity = (SearchActivity) getActivity();
        listView = (ListView) rootView.findViewById(R.id.lv_menu);
        emptyView = (ImageView) rootView.findViewById(R.id.img_empty);
        results = new ArrayList<>();
        listView.setOnItemClickListener(this);
        // No request is made for a null or empty key, so results stays empty.
        if (searchActivity.searchKey != null && !TextUtils.isEmpty(searchActivity.searchKey)) {
            RequestParams params = new RequestParams("http://api.learning.example/api/Course/GetListByPage_APP");
            Map<String, Object> map = new HashMap<>();
            // Asks for page 1 with up to 30 courses. Nothing requests later pages, so at most 30
            // matches can show.
            map.put("pageindex", "1");
            map.put("pagesize", "30");
            map.put("search", searchActivity.searchKey);
            params.setAsJsonContent(true);
            String json = JsonUtil.mapToJson(map);
            params.setBodyContent(json);
            // Tagged search_classlist so onSuccess can recognise the response.
            new HttpRequest(getActivity()).searchCourses(HttpRequest.REQUEST_TYPE, this, "search_classlist", params);
        }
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
        if (tag.equals("search_classlist")) {
            // The response is cast to a list of course rows and replaces results, so later clicks
            // index the new list.
            results = (ArrayList<SearchClassListInfo.DataBean>) result;
            if (results.size() == 0 || results == null) {
                // The empty image shows when no course matched.
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // A new adapter is built for each response.
            listAdapter = new SearchFragmentAdapter(getContext(), results);
            listView.setAdapter(listAdapter);
        }
    }

    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getContext(), ClassResourceActivity.class);
        // The course id is sent as text under "id".
        intent.putExtra("id", results.get(position).getI_id() + "");
        activityNavigator.startActivity(getActivity(), intent, true);
    }
}
