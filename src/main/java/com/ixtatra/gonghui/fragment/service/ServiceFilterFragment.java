/*
 * Drives a filterable, pageable shop list. At start it reads the saved channel, longitude and
 * latitude from shared preferences, requests the first page, and fetches the category and area
 * options that fill the FilterView. The filter, sort, refresh and load-more callbacks each rewrite
 * the shared query state (page, shopType, shopArea, tempSort, tempStatus) and then post to the
 * same multiple-sort endpoint. Responses replace the adapter's rows through fillAdapter or
 * setmList, or append them through addList on load-more; the first request instead installs a new
 * adapter. Most request methods read these fields when they are called, so a handler must set the
 * fields first.
 */
package com.ixtatra.gonghui.fragment.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.ModelUtil;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.FilterView;
import com.ixtatra.gonghui.view.StickyHeaderListView.SmoothListView;
import com.ixtatra.gonghui.view.StickyHeaderListView.adapter.ServiceShopAdapter;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterData;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoSortEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceFilterFragment extends BaseFragment {


    private View mView;
    /**
     * Running count of rows received by requestAllShopData, the only method that adds to it. Every
     * handler that restarts from page 1 sets it back to 0.
     */
    private int mTotalCount;

    /**
     * Height that fillAdapter reduces by 95dp, converted to pixels, to size the placeholder shown
     * for an empty result.
     */
    private int mScreenHeight;
    private ServiceShopAdapter mAdapter;
    private ImageView mImgBackTop;
    private RelativeLayout rlNoDataLayout;

    private FilterView mServiceFilter;
    private SmoothListView mServiceSmoothlist;
    private int titleViewHeight = 0;
    /**
     * Set in initData to the list's header count minus one, the index of the last header view.
     */
    private int filterViewPosition = 1;
    /**
     * Index of the filter tab last opened; -1 until the first tab click.
     */
    private int filterPosition = -1;
    private FilterData filterData;
    /**
     * Latest result list. requestShopAreaData and requestSortData assign it even when the response
     * is null.
     */
    private List<ServiceShopEntity> travelingList = new ArrayList<ServiceShopEntity>();
    private List<FilterAreaEntity> areaList = new ArrayList<>();
    /**
     * Page number sent as the "page" parameter, starting at 1. Load-more increments it, and every
     * filter change, refresh and qualifying resume resets it to 1.
     */
    private int page = 1;

    /**
     * A null or empty value leaves the "type" or "area" parameter out of the request. The category
     * handler clears the area and the area handler clears the type, so those handlers never leave
     * both set.
     */
    private String shopType = null;
    private String shopArea = null;
    /**
     * Sort code and status sent with most requests. Only the sort-menu handler rewrites them, and
     * status is only ever "1" or "2".
     */
    private String tempSort="0";
    private String tempStatus="1";

    /**
     * Defaults, replaced in initData when the preferences hold non-empty coordinates.
     */
    private String mMyLongitude = "118.79307";
    private String mMyLatitude = "32.044376";



    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        // Inflated with no parent, so the root's layout attributes are not resolved against a
        // container. The view is kept in mView for the lookups in initFragmentView.
        mView = inflater.inflate(R.layout.fragment_service_filter, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mServiceFilter = (FilterView) ViewUtils.findViewById(mView, R.id.service_filter_layout);
        mServiceSmoothlist = (SmoothListView) ViewUtils.findViewById(mView, R.id.service_smooth_list);
        rlNoDataLayout = (RelativeLayout) ViewUtils.findViewById(mView, R.id.rl_no_data_filter_fragment);
        mImgBackTop = (ImageView) ViewUtils.findViewById(mView, R.id.img_service_filter_frag);

        // Reset so the first request in initData asks for page 1, even when the view is rebuilt
        // after paging.
        page = 1;

        initData();
    }

    private void initData() {
        // Each preference is used only when non-empty, so a missing value keeps the field's
        // initial value. This runs before the first request so that request carries the saved
        // channel and coordinates.
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "channelId"))) {
            shopType = SharedPreferenceUtil.getString(mContext, "channelId");
        }
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "Longitude"))) {
            mMyLongitude = SharedPreferenceUtil.getString(mContext, "Longitude");
        }
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "Latitude"))) {
            mMyLatitude = SharedPreferenceUtil.getString(mContext, "Latitude");
        }

        // Sent before the adapter below exists. Its callback builds and sets its own adapter,
        // which replaces the one created next if it arrives later.
        requestShopDataById();

        mAdapter = new ServiceShopAdapter(mContext);
        mServiceSmoothlist.setAdapter(mAdapter);
        // Must exist before the two requests below, whose callbacks write the category and area
        // lists into this same object.
        filterData = new FilterData();

        requestCategoryData();
        requestAreaData();

        // Sort options are built locally, so the sort menu is ready at once while the category and
        // area lists arrive asynchronously.
        filterData.setFilters(ModelUtil.getFilterData());

        // Handed to the view before the category and area responses arrive; those responses fill
        // this same FilterData later.
        mServiceFilter.setFilterData(mActivity, filterData);
        filterViewPosition = mServiceSmoothlist.getHeaderViewsCount() - 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the fragment after paging reloads the list from page 1. The active type,
        // area and sort are kept.
        if (page > 1) {
            page = 1;
            mTotalCount = 0;
            requestAllShopData(false);
        }
        // Resets an open filter panel when the fragment comes back.
        if (mServiceFilter.isShowing()) {
            mServiceFilter.resetAllStatus();
        }
    }

    @Override
    public void registFragmentEvent() {

        //点击返回顶部事件
        mImgBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the first adapter position, which includes the header views above the
                // shop rows.
                mServiceSmoothlist.setSelection(0);
            }
        });

        mServiceFilter.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // Stores the tab index before its panel is shown.
                filterPosition = position;
                mServiceFilter.show(position);
            }
        });

        mServiceFilter.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterTwoEntity filterTwoEntity, FilterTwoSortEntity filterTwoSortEntity) {
                // Acts only when both the group and the item are marked selected; any other tap
                // sends no request.
                if (filterTwoEntity.isSelected() && filterTwoSortEntity.isSelected()) {
                    rlNoDataLayout.setVisibility(View.GONE);
                    page = 1;
                    // The area is cleared because the category request below still reads shopArea,
                    // and a stale area would narrow the result.
                    shopArea = null;
                    // Stored so later load-more, resume and sort requests keep this category.
                    shopType = filterTwoSortEntity.getId();
                    mTotalCount = 0;
                    //请求店铺信息
                    requestShopCategoryData(filterTwoSortEntity.getId());
                }
            }
        });
        mServiceFilter.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterAreaEntity filterAreaEntity, FilterTwoAreaEntity filterTwoAreaEntity) {
                if (filterAreaEntity.isSelected() && filterTwoAreaEntity.isSelected()) {
                    rlNoDataLayout.setVisibility(View.GONE);
                    page = 1;
                    // The category is dropped because requestShopAreaData reads shopType, so an
                    // area choice shows all types in that area.
                    shopType = null;
                    // Stored so later load-more, resume and sort requests keep this area.
                    shopArea = filterTwoAreaEntity.getId();
                    mTotalCount = 0;
                    //请求店铺信息
                    requestShopAreaData(filterTwoAreaEntity.getId());
                }
            }
        });
        mServiceFilter.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filterEntity) {
                // Maps the menu label to the server's sort and status codes. Two labels share sort
                // "2" and differ only by status ("2" against "1"). A label not listed leaves both
                // codes unchanged but still re-queries.
                switch (filterEntity.getKey()) {
                    case "全部排序":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="0";
                        tempStatus="1";
                        break;
                    case "综合排序":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="5";
                        tempStatus="1";
                        break;
                    case "离我最近":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="1";
                        tempStatus="1";
                        break;
                    case "人均最高":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="2";
                        tempStatus="2";
                        break;
                    case "人均最低":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="2";
                        tempStatus="1";
                        break;
                    case "销量最高":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="3";
                        tempStatus="1";
                        break;
                    case "评分最高":
                        ToastUtil.showShortToastMessage(mContext, filterEntity.getKey());
                        tempSort="4";
                        tempStatus="1";
                        break;
                }
                rlNoDataLayout.setVisibility(View.GONE);
                // Like the category and area handlers, this resets page. A sort chosen after
                // paging re-queries from page 1.
                page = 1;
                mTotalCount = 0;
                // Passes tempStatus explicitly; it always holds "1" or "2", so the status
                // parameter is always sent here.
                requestSortData(tempSort,tempStatus);
            }
        });


        // Both gestures are enabled before the listener is set; each callback waits 2000 ms before
        // acting.
        mServiceSmoothlist.setRefreshEnable(true);
        mServiceSmoothlist.setLoadMoreEnable(true);
        // 设置回调函数
        mServiceSmoothlist.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onLoadMore() {

                // 2秒后去加载数据
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before requesting it, so the first load-more asks for
                        // page 2 and appends to the adapter. The page is rolled back on an error
                        // but not on an empty response.
                        page++;
                        requestAllShopData(true);
                        // Called right after the request is posted, not when it returns, because
                        // the post is asynchronous.
                        mServiceSmoothlist.stopLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh() {

                // 2秒后清空筛选条件并重新加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh clears both the type and area filters, then reloads page 1
                        // with no type. The sort and status fields are kept and
                        // requestShopCategoryData sends them with page 1.
                        page = 1;
                        shopArea = null;
                        shopType = null;
                        // shopType was just set to null, so the request carries no type and no
                        // area.
                        requestShopCategoryData(shopType);
                        mServiceSmoothlist.stopRefresh();
                        mServiceSmoothlist.setRefreshTime("刚刚");

                    }
                }, 2000);
            }
        });


    }

    /**
     * Replaces all adapter rows. A null or empty list is turned into placeholder entries from
     * ModelUtil, so the list shows a no-data row instead of nothing.
     */
    private void fillAdapter(List<ServiceShopEntity> travelingList) {
        if (travelingList == null || travelingList.size() == 0) {
            // Example: with mScreenHeight at 1920 and 95dp converting to 285px on a 3x display,
            // the placeholder gets 1635.
            int screenHeight = mScreenHeight - ScreenUtils.dip2px(mActivity, 95.0f);
            travelingList = ModelUtil.getNoDataEntity(screenHeight);
            mAdapter.setData(travelingList);
            return;
        }
        mAdapter.setData(travelingList);
    }

    @Override
    public void releaseFragmentResource() {
        // Clears the filter state and removes the saved channel, so the next initData starts with
        // no type unless the preference is written again.
        page = 1;
        shopArea = null;
        shopType = null;
        SharedPreferenceUtil.removeString(mContext, "channelId");
    }

    //获取筛选的数据（频道）
    public void requestCategoryData() {
        // Fetches the category lists for the filter. An error or a null response leaves FilterData
        // without categories.
        OkHttpClientManager.getAsyn("https://members.example/vun-member/sys/classify/type", new MyResultCallback<List<FilterTwoEntity>>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {


            }

            @Override
            public void onResponse(List<FilterTwoEntity> filterTwoEntityList) {
                if (filterTwoEntityList != null) {
                    filterData.setCategory(filterTwoEntityList);
                }
            }
        });
    }

    //根据频道获取店铺信息
    public void requestShopCategoryData(final String typeId) {

        // Takes the type from the argument rather than from shopType, but the area still comes
        // from the shopArea field.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "memberCard"));
        params.put("page", page + "");
        params.put("distance", "20");
        params.put("lng", mMyLongitude);
        params.put("lat", mMyLatitude);
        // Sends tempSort and tempStatus, like requestAllShopData and requestShopDataById.
        params.put("status", tempStatus);
        params.put("sort", tempSort);
        if (StringUtils.isNotEmpty(typeId)) {
            params.put("type", typeId);
        }
        if (StringUtils.isNotEmpty(shopArea)) {
            params.put("area", shopArea);
        }

        OkHttpClientManager.postAsyn("https://members.example/vun-member/sys/sort/multiplesort", params, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {


            }

            @Override
            public void onResponse(List<ServiceShopEntity> serviceShopEntities) {
                // A null list changes nothing; an empty list reaches fillAdapter and shows the
                // placeholder.
                if (serviceShopEntities != null) {
                    travelingList = serviceShopEntities;
                    fillAdapter(serviceShopEntities);
                }
            }
        });
    }

    //获取全部的店铺基本信息
    public void requestAllShopData(boolean isAdd) {

        // Builds the same query as requestShopDataById from the current fields. isAdd chooses
        // between appending a page and replacing the rows.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "memberCard"));
        params.put("lng", mMyLongitude);
        params.put("lat", mMyLatitude);
        params.put("distance", "20");
        if (StringUtils.isNotEmpty(shopType)) {
            params.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(shopArea)) {
            params.put("area", shopArea);
        }
        params.put("status", tempStatus);
        params.put("sort", tempSort);
        params.put("page", page + "");

        OkHttpClientManager.postAsyn("https://members.example/vun-member/sys/sort/multiplesort", params, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
                // Only a load-more rolls the page back. A failed page 3 request leaves page at 2,
                // so the next load-more asks for page 3 again.
                if (isAdd) {
                    page--;
                }
            }

            @Override
            public void onResponse(List<ServiceShopEntity> serviceShopEntities) {
                // An empty or null page only shows a toast, so the rows already shown stay in
                // place.
                if (serviceShopEntities != null && serviceShopEntities.size() > 0) {
                    travelingList = serviceShopEntities;//抽取集合数据

                    // Example: two successful pages of 10 rows bring the count to 20.
                    mTotalCount = mTotalCount + serviceShopEntities.size();

                    if (!isAdd) {
                        mAdapter.setmList(serviceShopEntities);
                    } else {
                        mAdapter.addList(serviceShopEntities);
                    }

                } else {
                    ToastUtil.showShortToastMessage(mContext, "没有更多数据了！");
                }
            }
        }, mContext);
    }

    //获取筛选的数据（区域）
    public void requestAreaData() {
        // Fetches the area lists, stored as the filter's "sorts". An error or a null response
        // leaves FilterData without them.
        OkHttpClientManager.getAsyn("https://members.example/vun-member/sys/classify/area", new MyResultCallback<List<FilterAreaEntity>>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {


            }

            @Override
            public void onResponse(List<FilterAreaEntity> filterAreaEntityList) {
                if (filterAreaEntityList != null) {
                    filterData.setSorts(filterAreaEntityList);
                }
            }
        });
    }

    //根据区域获取店铺信息
    public void requestShopAreaData(final String areaId) {
        // Takes the area from the argument and the type from shopType, which the area handler has
        // just set to null.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "memberCard"));
        params.put("lng", mMyLongitude);
        params.put("lat", mMyLatitude);
        params.put("distance", "20");
        if (StringUtils.isNotEmpty(shopType)) {
            params.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(areaId)) {
            params.put("area", areaId);
        }
        params.put("status", tempStatus);
        params.put("sort", tempSort);
        params.put("page", page + "");

        OkHttpClientManager.postAsyn("https://members.example/vun-member/sys/sort/multiplesort", params, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<ServiceShopEntity> serviceShopEntities) {
                // Assigned before the null check, so a null response also clears travelingList.
                travelingList = serviceShopEntities;
                if (serviceShopEntities != null) {
                    fillAdapter(serviceShopEntities);
                }
            }
        });
    }

    //按排序方式获取店铺信息
    public void requestSortData(final String sort) {
        // Delegates with a null status; the check below sends status only when it is non-empty.
        requestSortData(sort, null);
    }

    //按排序方式获取店铺信息
    public void requestSortData(final String sort, String status) {

        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "memberCard"));
        params.put("lng", mMyLongitude);
        params.put("lat", mMyLatitude);
        // Uses the page already reset to 1 by the sort handler, so a new sort always replaces the
        // rows through fillAdapter.
        params.put("page", page + "");
        params.put("distance", "20");

        if (StringUtils.isNotEmpty(shopType)) {
            params.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(shopArea)) {
            params.put("area", shopArea);
        }
        if (StringUtils.isNotEmpty(status)) {
            params.put("status", status);
        }
        params.put("sort", sort + "");
        OkHttpClientManager.postAsyn("https://members.example/vun-member/sys/sort/multiplesort", params, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<ServiceShopEntity> serviceShopEntities) {
                travelingList = serviceShopEntities;
                if (serviceShopEntities != null) {
                    fillAdapter(serviceShopEntities);
                }
            }
        });
    }

    //根据保存的频道id获取店铺信息
    public void requestShopDataById() {

        // The first load: it reads the channel and coordinates set in initData, along with the
        // default sort codes and page 1.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "memberCard"));
        params.put("lng", mMyLongitude);
        params.put("lat", mMyLatitude);
        params.put("distance", "20");
        if (StringUtils.isNotEmpty(shopType)) {
            params.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(shopArea)) {
            params.put("area", shopArea);
        }
        params.put("status", tempStatus);
        params.put("sort", tempSort);
        params.put("page", page + "");

        OkHttpClientManager.postAsyn("https://members.example/vun-member/sys/sort/multiplesort", params, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<ServiceShopEntity> list) {
                if (list != null && list.size() > 0) {
                    travelingList = list;

                    // Replaces the adapter created in initData with a new one holding this list.
                    // Later requests then reach this adapter through mAdapter.
                    mAdapter = new ServiceShopAdapter(mActivity, travelingList);
                    mServiceSmoothlist.setAdapter(mAdapter);

                    rlNoDataLayout.setVisibility(View.GONE);
                } else {
                    // Unlike the other requests, an empty first load shows the rlNoDataLayout
                    // overlay rather than a placeholder row.
                    rlNoDataLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showShortToastMessage(mContext, "没有更多数据了！");
                }
            }
        }, mContext);
    }
}
