/*
 * Runs a one-page points-goods search and shows the results in a grid. The host calls
 * requestShopCategoryData with an optional lower points bound, upper bound and keyword. Each
 * successful response replaces the grid's adapter with a new one holding only that result.
 */
package com.ixtatra.gonghui.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MyApplication;
import com.ixtatra.gonghui.adapter.service.PointGoodsAdapter;
import com.ixtatra.gonghui.bean.service.PointGoodsBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.gen.java.PointGoodsHistoryDao;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class SearchResultForPointGoodsFragment extends BaseFragment {

    private View mView;
    private GridView mGvSearchResult;
    private PointGoodsAdapter mAdapter;
    private PointGoodsHistoryDao mHistoryDao;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;

        mView = inflater.inflate(R.layout.fragment_search_result_pointgoods, null);

        return mView;
    }

    @Override
    public void initFragmentView() {
        mGvSearchResult = (GridView) ViewUtils.findViewById(mView, R.id.gv_search_result_pointgoods_frag);

        //初始化数据库
        mHistoryDao = PointGoodsHistoryDao.getInstance(MyApplication.mContextGlobal);

    }




    @Override
    public void registFragmentEvent() {

    }

    /**
     * Starts from the common parameters of RequestParamesUtils, always asks for page 1 with a
     * fixed distance, and adds each filter only if it is non-empty. For example, begin "1000",
     * last "2000" and an empty keyword send integralBegin and integralEnd but no name.
     */
    public void requestShopCategoryData(String begin, String last, String keyword) {

        Map<String, String> maps = RequestParamesUtils.getRequestParames();

        maps.put("page", "1");
        maps.put("distance", "20");

        if (StringUtils.isNotEmpty(begin)) {
            maps.put("integralBegin", begin);
        }
        if (StringUtils.isNotEmpty(last)) {
            maps.put("integralEnd", last);
        }
        if (StringUtils.isNotEmpty(keyword)) {
            maps.put("name", keyword);
        }

        OkHttpClientManager.postAsyn("http://api.memberapp.example/vun-member/Integral/IntegralCommodity", maps, new MyResultCallback<List<PointGoodsBean>>(mContext) {
            // Errors are ignored, so the grid keeps whatever it last showed.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<PointGoodsBean> response) {

                // A null response leaves the grid unchanged. An empty list still replaces it with
                // an empty adapter.
                if(response != null){
                    mAdapter = new PointGoodsAdapter(mActivity, response);
                    mGvSearchResult.setAdapter(mAdapter);
                }
            }
        });
    }

    @Override
    public void releaseFragmentResource() {

    }
}
