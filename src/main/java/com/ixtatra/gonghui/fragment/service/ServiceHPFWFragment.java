/*
 * Shows a scrollable list of service shops under a stack of list headers (search, channels,
 * today's offers, divider, filter bar), with a floating copy of the filter bar that appears once
 * the in-list filter header scrolls to the top. Setup loads the stored location and fills the
 * headers. It then fires separate asynchronous requests for the first shop page, the offers, and
 * the category and area filter lists. Category, area and sort picks on the floating filter write
 * the shared fields shopType, shopArea, page, tempSort and tempStatus, and each pick re-queries
 * the same multiplesort endpoint. Pull-to-refresh and load-more read those same fields, so they
 * keep the current choices, except that refresh clears type and area.
 */
package com.ixtatra.gonghui.fragment.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.LocationMySelf;
import com.ixtatra.gonghui.utils.ModelUtil;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.FilterView;
import com.ixtatra.gonghui.view.StickyHeaderListView.HeaderChannelView;
import com.ixtatra.gonghui.view.StickyHeaderListView.HeaderDividerView;
import com.ixtatra.gonghui.view.StickyHeaderListView.HeaderFilterView;
import com.ixtatra.gonghui.view.StickyHeaderListView.HeaderOperationView;
import com.ixtatra.gonghui.view.StickyHeaderListView.HeaderSearchView;
import com.ixtatra.gonghui.view.StickyHeaderListView.SmoothListView;
import com.ixtatra.gonghui.view.StickyHeaderListView.adapter.ServiceShopAdapter;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ChannelEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterData;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoSortEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.OperationEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that owns the list, both filter bars and the query state sent with every shop request.
 */
public class ServiceHPFWFragment extends BaseFragment {

    private View mView;
    private SmoothListView smoothListView;
    private FilterView realFilterView;
    private ImageView mImgBackTop;
    /**
     * Height in dp that the filter header must stay below before it counts as stuck. It stays 0
     * here, so the filter sticks once its top reaches the list's top edge.
     */
    private int titleViewHeight = 0;
    /**
     * filterViewPosition starts at 3 but initData overwrites it with the index of the filter
     * header. filterViewTopMargin holds that header's top in dp and is updated while scrolling.
     */
    private int filterViewTopMargin,filterViewPosition = 3;
    /**
     * isScrollIdle gates the sticky check in onScroll. isStickyTop records whether the floating
     * filter is shown. isSmooth marks a pending tab to open once a header-filter tap has scrolled
     * the filter to the top.
     */
    private boolean isScrollIdle = true, isStickyTop = false, isSmooth = false;
    private int mScreenHeight;
    /**
     * Index of the filter tab last tapped on either filter bar, or -1 before any tap.
     */
    private int filterPosition = -1;
    private List<ChannelEntity> channelList = new ArrayList<>();
    private List<OperationEntity> operationList = new ArrayList<>();
    private List<ServiceShopEntity> travelingList = new ArrayList<>();
    private FilterData filterData;
    private List<FilterTwoEntity> filterTwoEntity = new ArrayList<>();
    private HeaderSearchView headerSearchView;
    private HeaderChannelView headerChannelView;
    private HeaderOperationView headerOperationView;
    private HeaderFilterView headerFilterView;
    private HeaderDividerView headerDividerView;
    private View itemHeaderFilterView;
    private ServiceShopAdapter mAdapter;
    /**
     * 1-based page number sent with every shop request. Filter picks and refresh reset it to 1,
     * and load-more advances it.
     */
    private int page = 1;
    private String shopType = null;
    private String shopArea = null;
    /**
     * Sort code and direction sent with shop requests. The defaults "0" and "1" are the values the
     * first filter label sets.
     */
    private String tempSort = "0";
    private String tempStatus = "1";
    /**
     * Running sum of the item counts from successful shop-page responses, compared against the
     * list size before loading more.
     */
    private int mTotalCount;
    /**
     * Fallback coordinates, used only when no Longitude or Latitude string is stored.
     */
    private String mMyLongitude = "118.79307";
    private String mMyLatitude = "32.044376";
    private LocationMySelf mLoaction;

    /**
     * Inflates the layout with no parent, keeps the root in mView for the later lookups, and
     * returns it.
     */
    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        mView = inflater.inflate(R.layout.fragment_service_hpfw1, null);
        return mView;
    }

    /**
     * Looks up the list, the floating filter and the back-to-top button, clears the stored filter
     * names, and then builds data and headers starting from page 1.
     */
    @Override
    public void initFragmentView() {
        smoothListView = ViewUtils.findViewById(mView, R.id.smooth_listView);
        realFilterView = ViewUtils.findViewById(mView, R.id.real_filterView);
        mImgBackTop = ViewUtils.findViewById(mView,R.id.img_service_hpfw_frag);
        removeFilterName();
        page = 1;
        initData();
    }

    /**
     * Removes the three stored filter-name keys, filter_category, filter_area and filter. Refresh
     * calls it too, so the filter titles that are rebuilt afterwards start from nothing.
     */
    public void removeFilterName() {
        String category = SharedPreferenceUtil.getString(mContext,"filter_category");
        if (category != null || !"".equals(category)) {
            SharedPreferenceUtil.removeString(mContext,"filter_category");
        }
        String area = SharedPreferenceUtil.getString(mContext,"filter_area");
        if (area != null || !"".equals(area)) {
            SharedPreferenceUtil.removeString(mContext,"filter_area");
        }
        String filter = SharedPreferenceUtil.getString(mContext,"filter");
        if (filter != null || !"".equals(filter)) {
            SharedPreferenceUtil.removeString(mContext,"filter");
        }
    }

    /**
     * Runs once from initFragmentView. The stored coordinates must be read before the first shop
     * request, because every request copies mMyLongitude and mMyLatitude into its parameters.
     */
    private void initData() {
        mLoaction = new LocationMySelf(mContext);
        mScreenHeight = ScreenUtils.getWindowHeight(mActivity);
        // An empty or missing stored value keeps the fallback coordinate, so the request never
        // sends an empty longitude or latitude.
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"Longitude"))) {
            mMyLongitude = SharedPreferenceUtil.getString(mContext,"Longitude");
        }
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"Latitude"))) {
            mMyLatitude = SharedPreferenceUtil.getString(mContext,"Latitude");
        }
        // 项目列表
        requestAllShopData(false);

        // Headers are created in the order they should stack above the list rows. Each fillView
        // receives smoothListView, so the order of these calls sets the header order.
        headerSearchView = new HeaderSearchView(mActivity, smoothListView);
        headerSearchView.fillView(new Object(), smoothListView);
        // channel view
        headerChannelView = new HeaderChannelView(mActivity, smoothListView);
        // 今日优惠
        headerOperationView = new HeaderOperationView(mActivity, smoothListView);
        requestHotYHData();
        // filter view
        filterData = new FilterData();
        // Both calls are asynchronous. Their responses fill filterData's category and area lists
        // later, after realFilterView has already received the same FilterData object below.
        requestCategoryData();
        requestAreaData();
        // The sort options come from a local list and are in place before the filter view is given
        // the data.
        filterData.setFilters(ModelUtil.getFilterData());

        headerDividerView = new HeaderDividerView(mActivity);
        headerDividerView.fillView("", smoothListView);

        headerFilterView = new HeaderFilterView(mActivity);
        headerFilterView.fillView(new Object(), smoothListView);

        // The floating filter shares filterData with the header filter and stays hidden until
        // scrolling makes it sticky.
        realFilterView.setFilterData(mActivity, filterData);
        realFilterView.setVisibility(View.GONE);

        // Takes the filter header as the last header present at this point. For example, 5 headers
        // give index 4. smoothScrollToPositionFromTop and the sticky check both use this index.
        filterViewPosition = smoothListView.getHeaderViewsCount() - 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dropdown left open on the floating filter is closed.
        if (realFilterView.isShowing()) realFilterView.resetAllStatus();
    }

    @Override
    public void registFragmentEvent() {
        /**
         * 回到最顶部
         */
        mImgBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row, which is the top header, without animation.
                smoothListView.setSelection(0);
            }
        });

        // A tap on the in-list filter only scrolls the filter header to the top and remembers the
        // tab. The dropdown opens later from onScroll, once the floating copy has become sticky.
        headerFilterView.getFilterView().setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                isSmooth = true;
                // titleViewHeight is 0, so the offset is 0 px and the filter header lands flush
                // with the top of the list.
                smoothListView.smoothScrollToPositionFromTop(filterViewPosition, ScreenUtils.dip2px(mContext, titleViewHeight));
            }
        });

        // A tap on the floating filter is already at the top, so the dropdown opens right away and
        // the scroll only keeps the header aligned.
        realFilterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                // Opens the dropdown for the tapped tab.
                realFilterView.show(position);
                smoothListView.smoothScrollToPositionFromTop(filterViewPosition, ScreenUtils.dip2px(mContext, titleViewHeight));
            }
        });

        // A first-level category triggers a reload only when it ends up selected. Storing its id
        // in shopType makes later sort, area and paging requests keep this category.
        realFilterView.setOnItemCategoryLeftClickListener(new FilterView.OnItemCategoryLeftClickListener() {
            @Override
            public void onItemCategoryLeftClick(FilterTwoEntity category) {
                if (category.isSelected()) {
                    page = 1;
                    shopType = category.getId();
                    requestShopCategoryData(category.getId());
                }
            }
        });

        // A second-level category counts only when both it and its parent are selected. Its id
        // then replaces shopType, so the sub-category wins over the parent id.
        realFilterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterTwoEntity leftCategory, FilterTwoSortEntity category) {
                if (leftCategory.isSelected() && category.isSelected()) {
                    page = 1;
                    shopType = category.getId();
                    requestShopCategoryData(category.getId());
                }
            }
        });

        // Same pattern as the category pick, but for areas. shopArea is stored so later sort and
        // category requests include it.
        realFilterView.setOnItemSortLeftClickListener(new FilterView.OnItemSortLeftClickListener() {
            @Override
            public void onItemSortLeftClick(FilterAreaEntity category) {
                if (category.isSelected()) {
                    page = 1;
                    shopArea = category.getId();
                    requestShopAreaData(category.getId());
                }
            }
        });

        realFilterView.setOnItemSortClickListener(new FilterView.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(FilterAreaEntity leftSort, FilterTwoAreaEntity two) {
                if (leftSort.isSelected() && two.isSelected()) {
                    page = 1;
                    shopArea = two.getId();
                    requestShopAreaData(two.getId());
                }
            }
        });

        // Maps a tapped sort label to a sort code and a direction, shows the label as a toast, and
        // reloads from page 1.
        realFilterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filter) {
                // A label that matches no case leaves tempSort and tempStatus unchanged. The
                // request below still runs, with the previous sort.
                switch (filter.getKey()) {
                    case "全部排序": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        tempSort = "0";
                        tempStatus = "1";
                    } break;
                    case "综合排序": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        tempSort = "5";
                        tempStatus = "1";
                    } break;
                    case "人均最低": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        tempSort = "2";
                        tempStatus = "1";
                    } break;
                    case "人均最高": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        // The two per-person labels share sort code "2" and differ only in status,
                        // "1" for one and "2" for the other, which the parameter notes call the
                        // ascending or descending order.
                        tempSort = "2";
                        tempStatus = "2";
                    } break;
                    case "评分最高": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        tempSort = "4";
                        tempStatus = "1";
                    } break;
                    case "离我最近": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        tempSort = "1";
                        tempStatus = "1";
                    } break;
                    case "销量最高": {
                        ToastUtil.showShortToastMessage(mContext,filter.getKey());
                        tempSort = "3";
                        tempStatus = "1";
                    } break;
                }

                // The sort request starts again from page 1 and reuses the current type and area.
                // The chosen sort is kept in the fields, so later paging and refreshes use the
                // same sort.
                page = 1;
                requestSortData(tempSort, tempStatus);
            }
        });
        smoothListView.setRefreshEnable(true);
        smoothListView.setLoadMoreEnable(true);
        smoothListView.setSmoothListViewListener(new SmoothListView.ISmoothListViewListener() {
            @Override
            public void onRefresh() {
                // The work runs 2000 ms later on a Handler created on the calling thread. The same
                // delay applies to load-more.
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // Refresh clears page, area and category but keeps tempSort and
                        // tempStatus, so the reloaded first page still uses the last chosen sort.
                        page = 1;
                        shopArea = null;
                        shopType = null;
                        // With isAdd false, a successful response replaces the adapter rather than
                        // appending to it.
                        requestAllShopData(false);
                        removeFilterName();
                        headerFilterView.getFilterView().changeTitleText();
                        realFilterView.restoreTitleText();
                        // The refresh indicator stops as soon as the request is sent, without
                        // waiting for the asynchronous response.
                        smoothListView.stopRefresh();
                        smoothListView.setRefreshTime(DataUtils.getTimeDeatil(System.currentTimeMillis()));
                    }
                }, 2000 );
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed( new Runnable() {
                    @Override
                    public void run() {
                        // The page number is advanced before the request. If the request fails,
                        // requestAllShopData's error callback steps it back, so the next load-more
                        // asks for the same page again.
                        page = page + 1;
                        // Paging continues only while the list count, less its header and
                        // footer rows, is at most the running total of loaded items.
                        if (smoothListView.getCount()-smoothListView.getHeaderViewsCount()-smoothListView.getFooterViewsCount() <= mTotalCount) {
                            requestAllShopData(true);
                        }
                        smoothListView.stopLoadMore();
                    }
                }, 2000 );
            }
        });

        smoothListView.setOnScrollListener(new SmoothListView.OnSmoothScrollListener() {
            @Override
            public void onSmoothScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only SCROLL_STATE_IDLE counts as idle. Touch scrolling and flinging both let
                // onScroll run its sticky check.
                isScrollIdle = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // While the list is idle the sticky state is not recomputed, so the floating
                // filter keeps whatever visibility it last had.
                if (isScrollIdle) return;
                // The child index is relative to the first visible row. With filterViewPosition 4
                // and firstVisibleItem 2 this is child 2, and a negative index returns null. Once
                // a view is found it is cached and reused.
                if (itemHeaderFilterView == null)
                    itemHeaderFilterView = smoothListView.getChildAt(filterViewPosition - firstVisibleItem);
                // The top is converted from px to dp so it can be compared with titleViewHeight.
                // For example, 150 px at density 3 gives 50 dp.
                if (itemHeaderFilterView != null) filterViewTopMargin = ScreenUtils.px2dip(mContext, itemHeaderFilterView.getTop());

                // The header is still below the top when its top is above 0 dp and it has not
                // scrolled past the first visible row. In that case the floating copy is hidden.
                // For example, a top of 50 dp with firstVisibleItem 2 and position 4 hides it,
                // while a top at or below 0 dp shows it.
                if (filterViewTopMargin > titleViewHeight && firstVisibleItem <= filterViewPosition) {
                    isStickyTop = false;
                    realFilterView.setVisibility(View.GONE);
                    headerFilterView.getFilterView().changeTitleText();
                } else {
                    isStickyTop = true;
                    realFilterView.setVisibility(View.VISIBLE);
                }

                // Finishes a header-filter tap. The first scroll event that finds the filter
                // sticky opens the remembered tab once and then clears the flag.
                if (isSmooth && isStickyTop) {
                    isSmooth = false;
                    realFilterView.show(filterPosition);
                }
            }
        });
    }

    /**
     * Replaces the adapter's rows. It needs mAdapter, which the first successful
     * requestAllShopData creates.
     */
    private void fillAdapter(List<ServiceShopEntity> list) {
        if (list == null || list.size() == 0) {
            // The placeholder fills the screen less 95 dp. For example, a 1920 px screen at
            // density 3 gives 1920 - 285 = 1635 px.
            int noDataHeight = mScreenHeight - ScreenUtils.dip2px(mActivity, 95f);
            // 下面这段代码为了撑起空页面
            mAdapter.setData(ModelUtil.getNoDataEntity(noDataHeight));
        } else {
            mAdapter.setData(list);
        }
    }

    /**
     * Clears page, area and category. The sort fields are kept.
     */
    @Override
    public void releaseFragmentResource() {
        page = 1;
        shopArea = null;
        shopType = null;
    }

    // 获取当前今日优惠的数据
    public void requestHotYHData() {
        // Asks for page 1 with pagesize 3 for the offers header. Coordinates are sent here under
        // the keys jindu and weidu instead of lng and lat.
        Map<String, String> base = RequestParamesUtils.getRequestParames();
        base.put("page","1");
        base.put("pagesize","3");
        base.put("jindu",mMyLongitude);//经度值
        base.put("weidu",mMyLatitude);//纬度值
        // A null response or an error leaves the offers header unfilled.
        OkHttpClientManager.postAsyn("https://api.union.example/member/seller/orginfo/populardiscount", base, new MyResultCallback<List<OperationEntity>>(true, mContext) {
            @Override
            public void onResponse(List<OperationEntity> response) {
                if (response != null) {
                    headerOperationView.fillView(response, smoothListView);
                }
            }
            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
                                                            /**    一级分类    **/
    public void requestCategoryData() {
        // Loads the first-level categories once. The same list feeds both the filter dropdown and
        // the channel header.
        OkHttpClientManager.getAsyn("http://api.union.example/member/sys/classify/type", new MyResultCallback<List<FilterTwoEntity>>(true, mContext) {
            @Override
            public void onResponse(List<FilterTwoEntity> response) {
                if (response != null) {
                    // The list is stored in filterData's category slot, where the filter views
                    // read it.
                    filterData.setCategory(response);
                    headerChannelView.fillView(response, smoothListView);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
                                                            /**    二级分类    **/
    public void requestShopCategoryData(String typeId) {
        // Reloads the current page for a category pick, combining the given typeId with the stored
        // area and the current sort.
        Map<String, String> base = RequestParamesUtils.getRequestParames();
        base.put("idNumber", SharedPreferenceUtil.getString(mContext,"memberCard")); //身份证号
        base.put("page",""+ page);                       //页码
        base.put("distance","20");                       //距离
        base.put("lng", mMyLongitude);                   //经度值
        base.put("lat", mMyLatitude);                    //纬度值
        base.put("status",tempStatus);                   //升降序
        base.put("sort", tempSort);                      //排序类型
        // An empty typeId or area leaves that key out, so the server does not filter on it.
        if (StringUtils.isNotEmpty(typeId)) {                   //分类ID
            base.put("type", typeId);
        }
        // Including the stored area means a category pick keeps an area chosen earlier.
        if (StringUtils.isNotEmpty(shopArea)) {                 //区域ID
            base.put("area", shopArea);
        }
        OkHttpClientManager.postAsyn("https://api.union.example/member/sys/sort/multiplesort", base, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onResponse(List<ServiceShopEntity> response) {
                if (response != null) {
                    // The result replaces the rows rather than appending them. A null response
                    // leaves the list as it was, and an empty one shows the placeholder.
                    travelingList = response;
                    fillAdapter(travelingList);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
                                                            /**    全部分类    **/
    public void requestAllShopData(final boolean isAdd) {
        // Builds the main shop query from the shared fields. isAdd picks between appending a
        // load-more page and replacing the list on first load or refresh.
        final Map<String, String> base = RequestParamesUtils.getRequestParames();
        base.put("idNumber", SharedPreferenceUtil.getString(mContext,"memberCard")); //身份证号
        base.put("lng", mMyLongitude);                   //经度值
        base.put("lat", mMyLatitude);                    //纬度值
        base.put("distance","20");                    //距离
        if (StringUtils.isNotEmpty(shopType)) {             //分类ID
            base.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(shopArea)) {             //区域ID
            base.put("area", shopArea);
        }
        base.put("status",tempStatus);                   //升降序
        base.put("sort", tempSort);                      //排序类型
        base.put("page",""+ page);                       //页码
        OkHttpClientManager.postAsyn("https://api.union.example/member/sys/sort/multiplesort", base,
                new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
                    @Override
                    public void onResponse(List<ServiceShopEntity> response) {
                        if (response != null && response.size() > 0) {
                            travelingList = response;
                            // The count grows by each page's size and is not reset here, including
                            // on refresh.
                            mTotalCount = mTotalCount + response.size();
                            // 首次加载新建适配器，加载更多时追加数据
                            if (!isAdd) {
                                // A new adapter is built with this page and attached to the list,
                                // replacing whatever adapter the list had before.
                                mAdapter = new ServiceShopAdapter(mActivity, response);
                                smoothListView.setAdapter(mAdapter);
                            } else {
                                mAdapter.addList(response);
                            }
                        } else {
                            // An empty or null page shows the "no more data" toast and leaves the
                            // list and mTotalCount as they were.
                            ToastUtil.showShortToastMessage(mContext, "没有更多数据了！");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Only a failed load-more undoes the page increment. A failed first load
                        // leaves page at 1.
                        if (isAdd) {
                            page--;
                        }
                    }
                },mContext);
    }
                                                            /**    一级区域    **/
    public void requestAreaData() {
        OkHttpClientManager.getAsyn("http://api.union.example/member/sys/classify/area", new MyResultCallback<List<FilterAreaEntity>>(true, mContext) {
            @Override
            public void onResponse(List<FilterAreaEntity> response) {
                if (response != null) {
                    // Areas go into filterData's sort slot. The area listeners read
                    // FilterAreaEntity from this slot.
                    filterData.setSorts(response);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
                                                            /**    二级区域    **/
    public void requestShopAreaData(String areaId) {
        // Mirrors requestShopCategoryData for areas. The given areaId is combined with the stored
        // shopType.
        final Map<String, String> base = RequestParamesUtils.getRequestParames();
        base.put("idNumber", SharedPreferenceUtil.getString(mContext,"memberCard"));    //身份证号
        base.put("lng", mMyLongitude);                                      //经度值
        base.put("lat", mMyLatitude);                                       //纬度值
        base.put("distance","20");//距离
        if (StringUtils.isNotEmpty(shopType)) {
            base.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(areaId)) {
            base.put("area", areaId);
        }
        base.put("status",tempStatus);//升降序
        base.put("sort", tempSort);//排序类型
        base.put("page",""+ page);                                          //页码
        OkHttpClientManager.postAsyn("https://api.union.example/member/sys/sort/multiplesort", base, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onResponse(List<ServiceShopEntity> response) {
                // travelingList takes the response even when it is null. The adapter is updated
                // only for a non-null list.
                travelingList = response;
                if (response != null) {
                    fillAdapter(travelingList);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
                                                            /**    排序筛选    **/
    public void requestSortData(String tempSort) {
        // Passes a null status, so the request goes out without a status key.
        requestSortData(tempSort,null);
    }
                                                            /**    综合筛选    **/
    public void requestSortData(String tempSort,String tempStatus) {
        Map<String, String> base = RequestParamesUtils.getRequestParames();
        base.put("idNumber", SharedPreferenceUtil.getString(mContext,"memberCard")); //身份证号
        base.put("lng", mMyLongitude);                                      //经度值
        base.put("lat", mMyLatitude);                                       //纬度值
        base.put("page",""+ page);                                          //页码
        base.put("distance","20");//距离
        if (StringUtils.isNotEmpty(shopType)) {
            base.put("type", shopType);
        }
        if (StringUtils.isNotEmpty(shopArea)) {
            base.put("area", shopArea);
        }
        // Status is sent only when it is non-empty, which the one-argument overload relies on.
        if (StringUtils.isNotEmpty(tempStatus)) {
            base.put("status", tempStatus);                                 //升降序
        }
        // The concatenation turns a null sort into the text "null" instead of failing.
        base.put("sort", "" + tempSort);                                    //排序类型
        OkHttpClientManager.postAsyn("https://api.union.example/member/sys/sort/multiplesort", base, new MyResultCallback<List<ServiceShopEntity>>(true, mContext) {
            @Override
            public void onResponse(List<ServiceShopEntity> response) {
                // As with the other filter requests, this replaces the rows, and an empty result
                // shows the full-screen placeholder.
                travelingList = response;
                if (response != null) {
                    fillAdapter(travelingList);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }
}
