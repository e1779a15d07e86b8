/*
 * Shows the coupons the server returns for category "money" and way "outofdate" for the stored
 * idNumber, in a pull-to-refresh list with a panel for the empty case. Views come from mView in
 * initFragmentView, the adapter is created in initData right after the first request is sent, and
 * registFragmentEvent routes both pulls back to this fragment. Each pull calls requestCouponData
 * with the shared page counter; its callbacks replace or append rows, close the matching spinner,
 * and show or hide the panel after a refresh.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.XianCouponOutDateListAdapter;
import com.ixtatra.gonghui.bean.service.CouponBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 功能：现金券
 */
public class XianCouponOutDateFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener{

    /**
     * Root view from createViewAdded; all three lookups in initFragmentView search inside it.
     */
    private View mView;
    private PullToRefreshView mPullToRefreshView;
    private ListViewForScrollView mListview;
    private RelativeLayout mRlNoData;
    
    private XianCouponOutDateListAdapter mCouponOutDateListAdapter;
    /**
     * Starts at 1, reset to 1 by a header pull and raised by a footer pull; onError lowers it
     * again when a load-more fails.
     */
    private int page = 1;/*页数*/
    
    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        // No parent is passed, so the root's layout_ attributes are not resolved against a
        // container at inflate time.
        mView = inflater.inflate(R.layout.fragment_xiancoupon_outdate, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_xiancoupon_outdate_frag);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_xiancoupon_outdate_frag);
        // The no-data panel is looked up here so the refresh callbacks can show or hide it.
        mRlNoData = (RelativeLayout) ViewUtils.findViewById(mView, R.id.rl_xiancoupon_outdate_frag);
        
        initData();
    }

    @Override
    public void registFragmentEvent() {
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
    }

    @Override
    public void releaseFragmentResource() {
        
    }

    /*初始化数据*/
    public void initData() {
        // The callbacks use the adapter assigned below, so the response must arrive only after
        // initData returns.
        requestCouponData(false);
        mCouponOutDateListAdapter=new XianCouponOutDateListAdapter(mActivity);
        mListview.setAdapter(mCouponOutDateListAdapter);
    }
    
    /*尾部加载更多*/
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        requestCouponData(true);
    }

    /*头部刷新监听*/
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull starts over at page 1 and its response replaces the list.
        page = 1;
        requestCouponData(false);
    }
    
    /*******
     * @category  已过期现金券数据
     * @param isAdd 是否是加载更多
     */
    public void requestCouponData(final boolean isAdd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        params.put("page", page+"");
        params.put("distance", "20");/*筛选条件， 针对距离*/
        params.put("way", "outofdate");
        params.put("category", "money");
        OkHttpClientManager.postAsyn("http://card.union.example/member/sys/usercoupon/couponlist", params, new MyResultCallback<List<CouponBean>>(mContext,true) {
            
            @Override
            public void onError(Request request, Exception e) {
                if(isAdd){
                    // Undoes the increment from onFooterRefresh: if page 4 failed, page returns to
                    // 3 and the next pull asks for 4 again.
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                }else{
                    // On a failed refresh the current rows and panel stay as they were; only the
                    // header spinner closes.
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
                
            }
            
            @Override
            public void onResponse(List<CouponBean> response) {
                
                if(response!=null&&response.size()>0){
                    if(isAdd){
                        mPullToRefreshView.onFooterRefreshComplete();
                        // Appended rows leave the panel as the last refresh left it.
                        mCouponOutDateListAdapter.addListDatas(response);
                    }else{
                        long currTimeMillis = System.currentTimeMillis();   
                        String time = DataUtils.getTimeDeatil(currTimeMillis);   
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+time);
                        mCouponOutDateListAdapter.setListDatas(response);
                        mRlNoData.setVisibility(View.GONE);
                    }
                }else{
                    if(isAdd){
                        mPullToRefreshView.onFooterRefreshComplete();
                        // When a load-more returns nothing the user is told there is no more data;
                        // page is not rolled back in this branch.
                        Dialog.showDialogContentSingle(mActivity,"没有更多数据了！", "", null);
                    }else{
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mCouponOutDateListAdapter.setListDatas(new ArrayList<CouponBean>());
                        // An empty refresh empties the list and shows the panel.
                        mRlNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, mContext);
    }
}
