/*
 * Lets the user pick one of their coupons for a given seller and purchase amount, then returns it
 * to the calling screen. The seller id and consumption sum come from the launching intent, and
 * each request also sends the stored id number and the current page. Pull gestures page through
 * the results into the adapter. A row tap puts the chosen CouponBean into the same intent as
 * "result" and finishes.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.ChooseCouponListAdapter;
import com.ixtatra.gonghui.bean.service.CouponBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseCouponActivity extends AbstractActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener{
    private ListViewForScrollView mListview;
    private ChooseCouponListAdapter mChooseCouponListAdapter;
    private PullToRefreshView mPullToRefreshView;
    /**
     * The launching intent, kept so it can be sent back as the result; the caller receives its own
     * extras plus "result".
     */
    private Intent intent;
    /**
     * Read from the "consumeSum" extra and forwarded unchanged as a request parameter.
     */
    private String consumeSum;
    private String sellerId;
    private int page = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("选择优惠劵");
        setContentView(R.layout.activity_choose_coupon);
    }

    @Override
    public void initViews() {
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mActivity,R.id.pull_choose_coupon_activity);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mActivity,R.id.list_choose_coupon_activity);
    }

    @Override
    public void initDatas() {

        mChooseCouponListAdapter = new ChooseCouponListAdapter(mContext);
        mListview.setAdapter(mChooseCouponListAdapter);
        intent = getIntent();
        // Loading starts only when an intent is present.
        if (intent!= null)
        {
            sellerId = intent.getStringExtra("sellerId");
            consumeSum = intent.getStringExtra("consumeSum");
            getCouponData(false);
        }
    }

    @Override
    public void registEvent() {
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mListview.setOnItemClickListener(this);
    }

    @Override
    public void releaseResource() {

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to CouponBean and put into the intent under "result", which
        // requires CouponBean to be Parcelable or Serializable for putExtra to accept it.
        CouponBean item = (CouponBean) mChooseCouponListAdapter.getItem(position);
        intent.putExtra("result",item);
        // The result code 0 is the same value as Activity.RESULT_CANCELED, so a caller has to
        // detect a choice through the "result" extra, not through RESULT_OK.
        setResult(0,intent);
        finish();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page += 1;
        getCouponData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        getCouponData(false);
    }

    public void getCouponData(final boolean isAdd){

        Map<String,String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("sellerId", sellerId);
        requestParames.put("consumeSum",consumeSum);
        // The user's id number is read from shared preferences under the "idNumber" key on every
        // request.
        requestParames.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        requestParames.put("page", page +"");
        requestParames.put("distance", "20");
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/usercoupon/list", requestParames, new MyResultCallback<List<CouponBean>>(true,mContext) {

            @Override
            public void onError(Request request, Exception e) {
                if (isAdd) {
                    // A failed footer load moves page back, so the next pull-up asks for the same
                    // page again. For example, a failure on page 3 leaves page at 2, and the retry
                    // requests 3.
                    page -= 1;
                    mPullToRefreshView.onFooterRefreshComplete();
                } else {
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
            }

            @Override
            public void onResponse(List<CouponBean> object) {
                if (object!=null && object.size()>0){
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        mChooseCouponListAdapter.addListDatas(object);
                    }else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mChooseCouponListAdapter.setListDatas(object);
                    }
                }else {
                    // An empty footer reply shows a no-more-data dialog. An empty header reply
                    // clears the list by setting a new empty list.
                    if (isAdd) {
                        mPullToRefreshView.onFooterRefreshComplete();
                        Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                    } else {
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mChooseCouponListAdapter.setListDatas(new ArrayList<CouponBean>());
                    }
                }
            }
        });
    }
}
