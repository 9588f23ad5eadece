/*
 * Shows a paged course list in two modes: mode 2 lists civil-service courses, and mode 1 lists
 * courses of one chosen professional category. A flat type list and a grouped category list both
 * pick that category. onCreateView injects the views, wires them, and fires three requests, and
 * every result comes back through onSuccess or onFailure, which dispatch on the request tag.
 * requestTag, listMode, categoryId and pageIndex are shared state: each click handler sets them
 * before calling loadClassList, and the scroll and refresh handlers reuse whatever they hold.
 * classList is the one backing list of the course adapter, which is created on the first result
 * and afterwards only notified.
 */
package com.example.administrator.yiluxue.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.util.JsonUtil;
import com.example.administrator.yiluxue.util.LogUtil;
import com.example.administrator.yiluxue.util.ToastUtil;
import com.example.administrator.yiluxue.http.HttpRequest;
import com.example.administrator.yiluxue.ui.ClassResourceActivity;
import com.example.administrator.yiluxue.ui.adapter.ClassResourceListAdapter;
import com.example.administrator.yiluxue.ui.adapter.ProCourseCategoryAdapter;
import com.example.administrator.yiluxue.ui.entity.ClassResourceListInfo;
import com.example.administrator.yiluxue.ui.entity.ProCourseCategoryInfo;
import com.example.administrator.yiluxue.ui.entity.ProfessionalTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;
import org.xutils.http.RequestParams;

/**
 * xUtils injection sets the layout. The class itself listens to scrolling on the course list and
 * to clicks in the category adapter.
 */
@ContentView(R.layout.fragment_professional)
public class ProfessionalFragment extends BaseFragment implements AbsListView.OnScrollListener, ProCourseCategoryAdapter.OnCategoryClickListener {
    @ViewInject(R.id.swipe_Layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.class_civil)
    private ImageView class_civil;
    @ViewInject(R.id.class_professional)
    private TextView class_professional;
    @ViewInject(R.id.class_list_z)
    private ListView mListView;
    /**
     * Empty-state message, shown when a course or type request returns no rows or a course request
     * fails.
     */
    @ViewInject(R.id.tsMsg)
    private TextView tsMeg;
    /**
     * Flat list of professional types filled from the LIST_PROFESSIONAL response. Its rows map by
     * position onto typeList.
     */
    @ViewInject(R.id.list_professional_type)
    private ListView type_list;

    private View rootView;
    private ProCourseCategoryAdapter categoryAdapter;
    private RecyclerView categoryRecycler;
    /**
     * Backing list of the category adapter: top-level groups, each with its second-level entries
     * added as sub-items.
     */
    private List<MultiItemEntity> categoryItems;

    /**
     * pageSize is sent as a string. civilListTag tags civil-service requests so onSuccess can tell
     * them apart from professional ones.
     */
    private final String pageSize = "10", civilListTag = "civil_list";
    private ClassResourceListAdapter classAdapter;
    private ArrayList<ProfessionalTypeInfo.DataBean> typeList;
    private ArrayList<ClassResourceListInfo.DataBean> classList;
    private boolean toggleState = true;
    /**
     * 1-based page of the course list. It is reset to 1 whenever the filter changes and advanced
     * by the scroll listener.
     */
    private int pageIndex = 1;
    /**
     * requestTag decides which onSuccess branch handles the next course response. categoryId is
     * the second-level category id as text, and it is empty in civil mode.
     */
    private String userId = "", requestTag, categoryId;
    /**
     * pageCount is the page count from the latest non-empty course response and caps paging.
     * totalPages mirrors it only in the civil branch and is only logged. listMode is sent as
     * i_courseType: 2 for civil, 1 for professional.
     */
    private int totalPages, pageCount, listMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must run first so the @ViewInject fields are set before initViews uses them.
        rootView = x.view().inject(this, inflater, container);
        // Views are wired before any request starts, so the category adapter and lists exist when
        // responses arrive.
        initViews();
        initData();
        LogUtil.logError("onCreateView");
        return rootView;
    }

    private void initData() {
        typeList = new ArrayList<>();
        classList = new ArrayList<>();
        classAdapter = null; // a new view and list get a new adapter
        // The uid is read with an empty default, so a missing value is sent as an empty uid.
        userId = prefs.getString("uid", "");
        // The three requests run independently and may answer in any order, since each onSuccess
        // branch touches only its own views and lists.
        loadCivilList();
        loadProfessionalTypes();
        loadCategories();
    }

    //公务员课程
    private void loadCivilList() {
        // The tag is set before loading so the response lands in the civil branch of onSuccess.
        // pageIndex is not touched here, so callers reset it when starting over.
        requestTag = civilListTag;
        categoryId = "";
        listMode = 2;
        loadClassList(listMode, categoryId);
    }

    /**
     * Builds a JSON body from the shared paging state plus the given type and category, then posts
     * it. The result returns to onSuccess or onFailure under the current requestTag.
     */
    private void loadClassList(int courseType, String categoryId) {
        RequestParams params = new RequestParams("http://api.learning.example/api/Course/GetListByPage_APP");
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("pageindex", pageIndex);
        map.put("pagesize", pageSize);
        map.put("i_courseType", courseType);
        // An empty category is sent as "0". For example, civil mode sends courseCategorySecond
        // "0", while category id 12 sends "12".
        map.put("courseCategorySecond", "".equals(categoryId) || categoryId.isEmpty() ? "0" : categoryId);
        params.setAsJsonContent(true);
        String json = JsonUtil.mapToJson(map);
        params.setBodyContent(json);
        LogUtil.logError("课程资源  专业课 ： " + json);
        new HttpRequest(getContext()).requestCourseList(this, requestTag, params);
    }

    //请求协议，类型是列表
    private void loadProfessionalTypes() {
        // No body is set. The response is handled by the LIST_PROFESSIONAL branch.
        RequestParams params = new RequestParams("http://api.learning.example/api/CourseCategory/GetListSecond_App");
        new HttpRequest(getContext()).requestProfessionalTypes(this, "LIST_PROFESSIONAL", params);
    }

    //类型分类
    private void loadCategories() {
        RequestParams params = new RequestParams("http://api.learning.example/api/CourseCategory/GetListCategory_App");
        LogUtil.logError("专业科目分类列表：" + params);
        // The tag is the endpoint string itself, and onSuccess matches it exactly to recognise
        // this response.
        new HttpRequest(getContext()).requestCourseCategories(this, "http://api.learning.example/api/CourseCategory/GetListCategory_App", params);
    }

    private void initViews() {
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.btn_blue)); //设置刷新出现的动画颜色
        // Scroll events drive both paging at the list's end and enabling pull-to-refresh only at
        // its top.
        mListView.setOnScrollListener(this);
        // Civil mode is the starting mode, matching the civil request fired by initData.
        class_civil.setSelected(true);
        initCategoryList();
    }

    private void initCategoryList() {
        // Looked up by hand because the recycler has no injected field. It needs rootView, which
        // onCreateView has already set.
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.rv_professional_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        categoryRecycler.setLayoutManager(linearLayoutManager);
        categoryItems = new ArrayList<>();
        // The adapter keeps categoryItems, which the category response fills later.
        categoryAdapter = new ProCourseCategoryAdapter(categoryItems);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.setOnCategoryClickListener(this);
    }

    /**
     * One-element array reused to hand the selected category id to the adapter, so only one id is
     * marked at a time.
     */
    int[] categoryIds = new int[1];

    /**
     * Switches to professional mode for the clicked second-level category: it marks the category
     * selected, clears the list, and requests page 1 under the professional tag. For example,
     * clicking id 7 sends i_courseType 1 and courseCategorySecond "7".
     */
    @Override
    public void onCategoryClick(BaseQuickAdapter baseQuickAdapter, ProCourseCategoryInfo.DataBean.CategoryListBean item, int position) {
        categoryIds[0] = item.getI_id();
        categoryAdapter.setSelectedIds(categoryIds);
        class_civil.setSelected(false);
        class_professional.setBackgroundResource(R.mipmap.img_profession_select);
        categoryRecycler.setVisibility(View.VISIBLE);
        categoryId = item.getI_id() + "";
        requestTag = "LIST_CLASS_PROFESSIONAL";
        classList.clear();
        pageIndex = 1;
        listMode = 1;
        loadClassList(listMode, categoryId);
    }

    /**
     * Pull-to-refresh reloads page 1 with the current mode, category and tag. The adapter is
     * notified first so the cleared list shows empty while the request runs.
     */
    @Event(value = R.id.swipe_Layout, type = SwipeRefreshLayout.OnRefreshListener.class)
    private void onRefresh() {
        classList.clear();
        if (classAdapter != null) classAdapter.notifyDataSetChanged();
        pageIndex = 1;
        loadClassList(listMode, categoryId);
    }

    /**
     * The civil button clears the category selection and reloads civil page 1. The professional
     * button only changes mode and visuals and starts no request, so the list keeps its rows until
     * a category is picked.
     */
    @Event(value = {R.id.class_civil, R.id.class_professional}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.class_civil:
                class_professional.setBackgroundResource(R.mipmap.img_professional_down);
                categoryRecycler.setVisibility(View.VISIBLE);
                // Passing null clears the adapter's selected category.
                categoryAdapter.setSelectedIds(null);
                class_civil.setSelected(true);
                classList.clear();
                listMode = 2;
                pageIndex = 1;
                loadCivilList();
                break;
            case R.id.class_professional:
                class_civil.setSelected(false);
                listMode = 1;
                toggleState = !toggleState;
                class_professional.setBackgroundResource(R.mipmap.img_profession_select);
                categoryRecycler.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * One handler serves both lists, which are told apart by the parent's id.
     */
    @Event(value = {R.id.class_list_z, R.id.list_professional_type}, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.list_professional_type:
                // The position indexes typeList directly, because the adapter's names were built
                // from typeList in the same order.
                categoryId = typeList.get(position).getI_id() + "";
                requestTag = "LIST_CLASS_PROFESSIONAL";
                classList.clear();
                pageIndex = 1;
                listMode = 1;
                loadClassList(listMode, categoryId);
                break;

            case R.id.class_list_z:
                LogUtil.logError("点击");
                Intent intent = new Intent(getContext(), ClassResourceActivity.class);
                // The position indexes classList, the same list the course adapter shows. The
                // course id is passed as text.
                intent.putExtra("id", classList.get(position).getI_id() + "");
                intent.putExtra("clickSoure", "isNewClassAct");
                activityNavigator.startActivity(getActivity(), intent, true);
                break;
        }
    }

    /**
     * Dispatches by tag: the endpoint tag fills the category tree, LIST_PROFESSIONAL fills the
     * type list, and the two course tags add a page to classList.
     */
    @Override
    public void onSuccess(String tag, Object result) {
        super.onSuccess(tag, result);
        if ("http://api.learning.example/api/CourseCategory/GetListCategory_App".equals(tag)) {
            ProCourseCategoryInfo info = (ProCourseCategoryInfo) result;
            //info.getData()第一层数据集合
            ArrayList<ProCourseCategoryInfo.DataBean> groups = (ArrayList<ProCourseCategoryInfo.DataBean>) info.getData();
            LogUtil.logError("专科科目分类长度:" + groups.size());
            // With no groups, the category list is hidden.
            if (groups.size() == 0 ) {
                categoryRecycler.setVisibility(View.GONE);
                LogUtil.logError("没有更多数据");
            } else {
                // Each group gets its second-level entries as sub-items so the adapter can show
                // them under it.
                for (ProCourseCategoryInfo.DataBean bean : groups) {
                    //bean.getCategoryList()表示：二级菜单总列表
                    for (ProCourseCategoryInfo.DataBean.CategoryListBean categoryItem : bean.getCategoryList()) {
                        bean.addSubItem(categoryItem);
                    }
                }
                // Groups are appended to the list the adapter already holds, and then passed back
                // to it with setNewData.
                categoryItems.addAll(groups);
                LogUtil.logError("mRvAdapter：" + categoryAdapter);
                categoryAdapter.setNewData(categoryItems);
            }
        } else if (tag.equals("LIST_PROFESSIONAL")) {
            ProfessionalTypeInfo info = (ProfessionalTypeInfo) result;

            if (info.getData() == null || info.getData().isEmpty()) {
                tsMeg.setVisibility(View.VISIBLE);
                LogUtil.logError("暂无数据");
            } else {
                tsMeg.setVisibility(View.GONE);
                // Types are appended, and the ArrayAdapter gets a fresh name list built from all
                // of typeList.
                typeList.addAll(info.getData());
                ArrayList<String> names = new ArrayList<>();
                for (ProfessionalTypeInfo.DataBean type : typeList) {
                    names.add(type.getS_name());
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.item_list_type_professional, names);
                type_list.setAdapter(adapter);
            }
        } else if (tag.equals(civilListTag)) {
            // Page 1 replaces the list: leftover rows are dropped and the adapter is told before
            // new rows are added. Later pages append.
            if (pageIndex == 1) {
                classList.clear();
                if (classAdapter != null) classAdapter.notifyDataSetChanged();
            }
            // Stops the refresh spinner whether or not rows came back.
            swipeRefreshLayout.setRefreshing(false);
            tsMeg.setVisibility(View.GONE);
            ClassResourceListInfo info = (ClassResourceListInfo) result;
            LogUtil.logError("公务员 ： " + info.getData());
            // An empty page shows the message and leaves pageCount unchanged.
            if (info.getData() == null || info.getData().isEmpty()) {
                tsMeg.setVisibility(View.VISIBLE);
                LogUtil.logError("暂无数据");
            } else {
                // The server's page count limits further paging in onScrollStateChanged.
                pageCount = info.getPagecount();
                totalPages = pageCount;
                LogUtil.logInfo("***公务员 total**" + totalPages + "***" + pageCount);

                for (ClassResourceListInfo.DataBean mInfo : info.getData()) {
                    classList.add(mInfo);
                }
                // The adapter is created once, on the first non-empty page, and then only
                // notified, since it shares classList.
                if (classAdapter == null) {
                    classAdapter = new ClassResourceListAdapter(getActivity(), classList);
                    mListView.setAdapter(classAdapter);
                } else {
                    classAdapter.notifyDataSetChanged();
                }
                LogUtil.logError("公务员 mAdapter mAdapter == null： " + (classAdapter == null) + " , size :" + classList.size());
            }
        } else if (tag.equals("LIST_CLASS_PROFESSIONAL")) { //专业课
            // Same flow as the civil branch, except totalPages is not updated here.
            if (pageIndex == 1) {
                classList.clear();
                if (classAdapter != null) classAdapter.notifyDataSetChanged();
            }
            swipeRefreshLayout.setRefreshing(false);
            ClassResourceListInfo info = (ClassResourceListInfo) result;
            LogUtil.logError("专业技术人员 ： " + info.getData());
            tsMeg.setVisibility(View.GONE);
            if (info.getData() == null || info.getData().isEmpty()) {
                tsMeg.setVisibility(View.VISIBLE);
                LogUtil.logError("暂无数据");
            } else {
                pageCount = info.getPagecount();
                LogUtil.logError("专业技术人员 mlist size ：" + classList.size());
                for (ClassResourceListInfo.DataBean mInfo : info.getData()) {
                    classList.add(mInfo);
                }
                LogUtil.logError("专业技术人员 size = " + info.getData().size() + " , mListView : " + mListView.getVisibility() +
                        " , mAdapter == null :" + (classAdapter == null));
                if (classAdapter == null) {
                    classAdapter = new ClassResourceListAdapter(getActivity(), classList);
                    mListView.setAdapter(classAdapter);
                } else {
                    classAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A failed course request clears the list, makes sure an adapter shows it empty, and shows the
     * message. Failures of the other requests get only the base handling.
     */
    @Override
    public void onFailure(String tag, Object result) {
        super.onFailure(tag, result);
        if (tag.equals(civilListTag) || tag.equals("LIST_CLASS_PROFESSIONAL")) {
            swipeRefreshLayout.setRefreshing(false);
            classList.clear();
            if (classAdapter == null) {
                classAdapter = new ClassResourceListAdapter(getActivity(), classList);
                mListView.setAdapter(classAdapter);
            } else {
                classAdapter.notifyDataSetChanged();
            }
            tsMeg.setVisibility(View.VISIBLE);
            LogUtil.logError((String) result);
        }
    }

    /**
     * Loads the next page when scrolling stops with the last row visible. Example: with pageCount
     * 3 and pageIndex 2, reaching the bottom sets pageIndex to 3 and loads it; at pageIndex 3 a
     * toast says there is no more data. pageCount stays 0 until a non-empty page arrives, so no
     * paging happens before then.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        LogUtil.logInfo("***onScrollStateChanged total**" + totalPages + "***" + pageCount + "***current**" + pageIndex);
        if (scrollState == SCROLL_STATE_IDLE && absListView.getLastVisiblePosition() == (absListView.getCount() - 1) && pageIndex <= pageCount) {
            if (pageIndex == pageCount) {
                ToastUtil.showToast(getContext(), "没有更多数据");
            } else {
                pageIndex++;
                loadClassList(listMode, categoryId);
            }
        }
    }

    /**
     * Enables pull-to-refresh only when the list is scrolled fully to its top, so the swipe
     * gesture does not take over upward scrolls in the middle of the list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean isTop = true; // an empty list is at its top
        if (mListView != null && mListView.getChildCount() > 0) {
            // Both checks are needed: the first row can be at position 0 yet partly scrolled off.
            boolean firstItemVisible = mListView.getFirstVisiblePosition() == 0;
            //列表第一个item顶部节点位置boolean
            boolean topOfFirstItemVisible = mListView.getChildAt(0).getTop() == 0;
            //列表滑动到顶部
            isTop = firstItemVisible && topOfFirstItemVisible;
        }

        swipeRefreshLayout.setEnabled(isTop);
    }
}
