/*
 * Lists member reviews for a seller, optionally narrowed to one product, with pull-down refresh
 * and pull-up paging. The seller and product ids are read from intent extras in initDatas, which
 * then sends the first request. Both pull listeners change the shared page counter before they
 * call getConsumeData, and its callback either replaces or appends the adapter's rows. The first
 * entry of every reply is dropped before display.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.os.Bundle;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.SerivcePjListAdapter;
import com.ixtatra.gonghui.bean.service.PjListBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckAllPJActivity extends AbstractActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    private ListViewForScrollView mListview;
    private SerivcePjListAdapter PjAdapter;
    private PullToRefreshView mPullToRefreshView;
    private String shop_id;
    private String goodsId;
    /**
     * Page requested next; a header pull resets it to 1 and a footer pull increments it.
     */
    private int page = 1;
    private List<PjListBean.UserComment> tempList = new ArrayList<PjListBean.UserComment>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setTitleVisible(true);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("会员点评");
        setContentView(R.layout.activity_check_all_pj);
    }

    @Override
    public void initViews() {
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mActivity,R.id.check_allpj_pull);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mActivity,R.id.check_allpj_list);
    }

    @Override
    public void initDatas() {

        // Each extra is copied only when it is non-empty, so shop_id and goodsId stay null
        // otherwise.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("shop_id"))) {
            shop_id = getIntent().getStringExtra("shop_id");
        }
        if(StringUtils.isNotEmpty(getIntent().getStringExtra("goodsId"))){
            goodsId = getIntent().getStringExtra("goodsId");
        }

        getConsumeData(false);
        PjAdapter = new SerivcePjListAdapter(mContext);
        mListview.setAdapter(PjAdapter);
    }

    @Override
    public void registEvent() {
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void releaseResource() {

    }

    private void getConsumeData(final boolean isAdd) {

        // The parameters are built in a plain new map, not through RequestParamesUtils. distance
        // is fixed at "20", and pic and evaluation are always sent empty.
        Map<String,String> par = new HashMap<>();
        par.put("selid",shop_id);
        par.put("page",page+"");
        par.put("distance","20");
        par.put("pic","");
        par.put("evaluation","");

        // commodityId is added only when a product id was supplied, and it limits the reviews to
        // that product.
        if(StringUtils.isNotEmpty(goodsId)){
            par.put("commodityId",goodsId);
        }

        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/seller/sellercomment/totalcomment", par, new MyResultCallback<List<PjListBean.UserComment>>(mContext, true) {
            @Override
            public void onError(Request request, Exception e) {
                if (isAdd) {
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
                // The error dialog shows the exception's own message.
                Dialog.showDialogContentSingle(mActivity, e.getMessage(), "", null);
            }

            @Override
            public void onResponse(List<PjListBean.UserComment> bean) {
                // A reply counts as data only when it has at least two entries, and the first
                // entry is always removed: 11 entries display 10, while a single entry is handled
                // like an empty page.
                if (bean != null && bean.size() > 1) {
                    bean.remove(0);
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        PjAdapter.addListDatas(bean);
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        PjAdapter.setListDatas(bean);
                    }

                } else {
                    // An empty header refresh leaves the adapter's previous rows in place and only
                    // closes the indicator.
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);

                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                    }
                }
            }
        }, mContext);


    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: after the first load page is 1, so a pull-up fetches page 2 and appends it.
        page+=1;
        getConsumeData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page=1;
        getConsumeData(false);
    }
}
