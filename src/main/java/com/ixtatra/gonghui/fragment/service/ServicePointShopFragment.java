/*
 * Shows a grid of points-shop goods that loads page by page from a POST request, plus a filter bar
 * whose category list comes from a separate GET request. The request is built from shared fields:
 * page, thirdType, newCommdity and integralNum. Every listener changes these fields first and then
 * calls requestPointGoodsData, which reads them only when it builds the request. Filter picks,
 * sort picks, header pulls and resuming after paging all set page back to 1 and reload with isAdd
 * false, so the reply replaces the grid. A footer pull raises page and reloads with isAdd true, so
 * the reply is appended.
 */
package com.ixtatra.gonghui.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.SearchPointGoodsActivity;
import com.ixtatra.gonghui.adapter.service.PointGoodsAdapter;
import com.ixtatra.gonghui.bean.service.PointGoodsBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.FilterView.FilterCenterEntity;
import com.ixtatra.gonghui.view.FilterView.FilterViewData;
import com.ixtatra.gonghui.view.FilterView.FilterViewEntity;
import com.ixtatra.gonghui.view.FilterView.FilterViewForPointShop;
import com.ixtatra.gonghui.view.FilterView.FilterViewThreeEntity;
import com.ixtatra.gonghui.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description: 积分商城
 */
public class ServicePointShopFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {
    private View mView;
    private ImageView mImgGotoSearch;// 搜索图片
    private FilterViewForPointShop mServiceFilter;// 筛选控件
    private PullToRefreshView mPullToRefreshView;
    private GridViewForScrollView mGridView;// GridView


    private RelativeLayout rlNoDataLayout;//没有数据时的布局

    private FilterViewData filterData;// 封装筛选的数据
    private PointGoodsAdapter mAdapter;

    //查询的参数
    private String thirdType;    //- 分类
    private String newCommdity;    //- 新品 0
    private String integralNum;    //- 积分范围

    private int filterPosition = -1; //记录要显示哪个filter的位置
    /**
     * A 1-based page number sent as the page parameter. Callers set it before
     * requestPointGoodsData reads it, and a failed append moves it back by one.
     */
    private int page = 1; // 页数

    public ServicePointShopFragment() {
        // "1" is the same value that the header refresh and a category pick restore. The
        // points-range toggle flips integralNum between "1" and "2".
        integralNum = "1";
    }

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        mView = inflater.inflate(R.layout.fragment_service_pointshop, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mImgGotoSearch = (ImageView) ViewUtils.findViewById(mView, R.id.img_search_pointshop_frag);
        mServiceFilter = (FilterViewForPointShop) ViewUtils.findViewById(mView, R.id.filterlayout_pointshop_frag);
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_pointshop_frag);
        mGridView = (GridViewForScrollView) ViewUtils.findViewById(mView, R.id.gridview_pointshop_frag);

        // Page is set back to 1 before initData, so the first request asks for page 1 even when
        // the view is rebuilt after earlier paging.
        page = 1;
        initData();
    }

    private void initData() {
        // The goods request starts before mAdapter is created on the next lines. Its reply handler
        // writes into mAdapter, so the adapter must exist by the time that callback runs.
        requestPointGoodsData(false);
        mAdapter = new PointGoodsAdapter(mContext);
        mGridView.setAdapter(mAdapter);

        //热门筛选
        filterData = new FilterViewData();

        // requestCategoryData fills in filterData's categories only when its reply arrives. By
        // then, setFilterData below has already been called with the same object.
        requestCategoryData();

        mServiceFilter.setFilterData(mActivity, filterData);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming after paging resets the page counter and reloads page 1, so a later footer pull
        // asks for page 2 on top of what is shown.
        if (page > 1) {
            page = 1;
            requestPointGoodsData(false);
        }
        if (mServiceFilter.isShowing()) {
            //如果在显示状态，就重置
            mServiceFilter.resetAllStatus();
        }
    }

    @Override
    public void registFragmentEvent() {
        //筛选框
        mServiceFilter.setOnFilterClickListener(new FilterViewForPointShop.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                filterPosition = position;
                mServiceFilter.show(position);
            }
        });

        mServiceFilter.setOnItemCategoryClickListener(new FilterViewForPointShop.OnItemCategoryClickListener() {

            @Override
            public void onItemCategoryClick(FilterViewThreeEntity three, FilterCenterEntity center, FilterViewEntity filterViewEntity) {
                // The list reloads only when the picked entries at all three levels report
                // selected. Picking a category sets newCommdity to "" (so it is left out of the
                // request), sets integralNum back to "1" and filters by the third-level entity's
                // id. For example, choosing an entity with id "12" sends thirdtype=12 and
                // integralNum=1, with no newCommdity.
                if (three.isSelected() && center.isSelected() && filterViewEntity.isSelected()) {
                    page = 1;
                    newCommdity = "";
                    integralNum = "1";
                    thirdType = filterViewEntity.getId();
                    requestPointGoodsData(false);
                }
            }
        });

        mServiceFilter.setOnItemSortClickListener(new FilterViewForPointShop.OnItemSortClickListener() {
            @Override
            public void onItemSortClick(String id) {
                // Sorting resets page, so this reload asks for page 1.
                page = 1;
                // The sort id is not read. Any sort pick sets newCommdity to "0", which is then
                // sent as a request parameter.
                newCommdity = "0";
                requestPointGoodsData(false);
            }
        });

        mServiceFilter.setOnItemFilterClickListener(new FilterViewForPointShop.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(String id) {
                // 思路是：如果原来是1就变为2，原来是2就变为1
                if ("1".equals(integralNum)) {
                    integralNum = "2";
                } else {
                    integralNum = "1";
                }
                // Page goes back to 1 after the toggle, so the new range loads from the first page
                // and replaces the grid.
                page = 1;
                requestPointGoodsData(false);
            }
        });

        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        //设置搜索监听
        mImgGotoSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SearchPointGoodsActivity.class);
                startActivity(intent);
            }
        });

        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void releaseFragmentResource() {

    }

    @Override
    public void onFooterRefresh(final PullToRefreshView view) {
        // page is incremented before the request and is not rolled back when the reply is empty,
        // so after "no more data" every further pull skips one more page.
        page++;
        requestPointGoodsData(true);
    }

    @Override
    public void onHeaderRefresh(final PullToRefreshView view) {
        // A header pull clears the category and sets every query field back to its starting value
        // before reloading page 1. An empty thirdType drops the thirdtype parameter, and
        // newCommdity "0" is still sent.
        page = 1;
        thirdType = "";
        newCommdity = "0";
        integralNum = "1";
        requestPointGoodsData(false);
    }

    /**
     * 获取筛选的所有数据
     */
    public void requestCategoryData() {
        String url = "http://api.union-service.example/vun-member/Integral/IntegralClassify";//获取积分分类

        OkHttpClientManager.getAsyn(url, new MyResultCallback<List<FilterViewThreeEntity>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<FilterViewThreeEntity> response) {
                // A null or empty category list leaves filterData as it was, and a failed request
                // is ignored. In both cases the filter bar keeps whatever categories it already
                // had.
                if (response != null && response.size() > 0) {
                    filterData.setCategory(response);
                }
            }
        });
    }

    /**
     * isAdd true appends the reply to the grid, false replaces it. An empty reply on a reload
     * clears the grid and completes the header refresh, and onError completes the pending refresh.
     */
    private void requestPointGoodsData(final boolean isAdd) {
        String url = "http://api.union-service.example/vun-member/Integral/IntegralCommodity";//积分商品列表

        // Starts from the common parameter map returned by RequestParamesUtils and adds this
        // query's fields to it. distance is sent as "20" on every request.
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("page", page + "");
        map.put("distance", "20");
        // thirdtype and newCommdity are sent only when non-empty, so an empty string removes that
        // filter. integralNum is always sent.
        if (StringUtils.isNotEmpty(thirdType)) {
            map.put("thirdtype", thirdType);
        }
        if (StringUtils.isNotEmpty(newCommdity)) {
            map.put("newCommdity", newCommdity);
        }
        map.put("integralNum", integralNum);

        OkHttpClientManager.postAsyn(url, map, new MyResultCallback<List<PointGoodsBean>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
                if (isAdd) {
                    // A failed append undoes the page++ done in onFooterRefresh, so the next
                    // footer pull asks for the same page again. A failed reload leaves page at 1
                    // and only stops the header spinner.
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
            }

            @Override
            public void onResponse(List<PointGoodsBean> response) {
                if (response != null && response.size() > 0) {
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        mAdapter.addListDatas(response);
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mAdapter.setListDatas(response);
                    }
                } else {
                    // An empty append keeps the items already shown and shows a no-more-data
                    // toast. Unlike onError, it leaves page at its raised value.
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        ToastUtil.showShortToastMessage(mContext, "没有数据了！");
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        // An empty reload replaces the grid's data with a new empty list, so
                        // results from an earlier filter do not stay on screen.
                        mAdapter.setListDatas(new ArrayList<PointGoodsBean>());
                    }
                }
            }
        });
    }


    /**
     * This is registered as the grid's item listener but has an empty body, so tapping a goods
     * item does nothing here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
