/*
 * Shows shop search results in a list. After the views are looked up, initData swaps the default
 * coordinates for the ones stored in shared preferences. requestShopCategoryData then posts the
 * query text, coordinates and member card value, and binds the returned shops to a new adapter.
 * The back-to-top image jumps the list to its first row.
 */
package com.ixtatra.gonghui.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MyApplication;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.gen.java.HistoryDao;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.adapter.ServiceShopAdapter;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果
 */
public class SearchResultFragment extends BaseFragment {

    private View mView;
    private ListView mListSearchResult;
    private ImageView mImgBackTop;
    /**
     * Fallback coordinates, kept when the stored "Longitude" or "Latitude" preference is empty;
     * they are sent as the jindu and weidu request parameters.
     */
    private String mMyLongitude = "118.79307";
    private String mMyLatitude = "32.044376";
    private ServiceShopAdapter mAdapter;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        mView = inflater.inflate(R.layout.fragment_search_result, null);

        return mView;
    }

    private HistoryDao mHistoryDao;

    @Override
    public void initFragmentView() {
        // registFragmentEvent uses the views assigned here, so it relies on this method having run
        // first.
        mListSearchResult = (ListView) ViewUtils.findViewById(mView, R.id.list_search_result_fragment);
        mImgBackTop = (ImageView) ViewUtils.findViewById(mView, R.id.img_search_result_frag);
        //---数据库初始化
        mHistoryDao = HistoryDao.getInstance(MyApplication.mContextGlobal);
        // Runs after the view lookups, so the stored coordinates are in place before any search
        // request reads them.
        initData();
    }

    public void initData() {
        //---初始化我的经纬度
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "Longitude"))) {
            mMyLongitude = SharedPreferenceUtil.getString(mContext, "Longitude");
        }
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "Latitude"))) {
            mMyLatitude = SharedPreferenceUtil.getString(mContext, "Latitude");
        }
    }

    @Override
    public void registFragmentEvent() {
        mImgBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListSearchResult.setSelection(0);
            }
        });
    }

    /**
     * Always asks for page 1 with up to 20 rows, so there is no paging, and each call replaces the
     * previous results with a new adapter.
     */
    public void requestShopCategoryData(String inputInfo) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("page", "1");
        params.put("pagesize", "20");
        params.put("inputInfo", inputInfo);
        params.put("jindu", mMyLongitude);
        params.put("weidu", mMyLatitude);
        //---获取会员身份证号码
        params.put("idcard", SharedPreferenceUtil.getString(mContext, "memberCard"));
        String iptUrl = "https://card.unionapp.example/vun-member/seller/orginfo/querycondition";
        OkHttpClientManager.postAsyn(iptUrl, params, new MyResultCallback<List<ServiceShopEntity>>(mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<ServiceShopEntity> response) {
                // A null response leaves the current list unchanged, while an empty but non-null
                // list replaces it with an empty adapter.
                if (response != null) {
                    mAdapter = new ServiceShopAdapter(mActivity, response);
                    mListSearchResult.setAdapter(mAdapter);
                }
            }
        });
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseFragmentResource() {

    }

}
