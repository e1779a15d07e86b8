/*
 * Backs the list of orders the server reports for way "notpay", with pull-down to reload and
 * pull-up to load the next page. After createViewAdded inflates mView, initFragmentView finds the
 * PullToRefreshView and list and calls initData to send the first request and attach the adapter;
 * registFragmentEvent hooks up both pull listeners. requestOrderData posts the page held in the
 * shared counter, and its callbacks decide from isAdd and whether rows came back whether to
 * replace, append or clear the rows and which spinner to close.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.qrcode.NotPayOrderAdapter;
import com.ixtatra.gonghui.bean.myself.ConsumeOrderBean;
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
 * 功能：未付款
 */
public class NotPayFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    
    private View mView;
    private PullToRefreshView mPullToRefreshView;
    private ListViewForScrollView mListview;
    /**
     * Filled by the callbacks: setListDatas on a refresh, addListDatas on a load-more.
     */
    private NotPayOrderAdapter mConsumeServicePJAdapter;
    
    /**
     * Page counter shared by the listeners and callbacks; it is 1 for the first load and after
     * each header pull.
     */
    private int page = 1;/*页数*/
    
    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        mView = inflater.inflate(R.layout.fragment_not_pay, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        // The looked-up views are cast, so the layout must hold these widget types under these
        // ids.
        mPullToRefreshView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_not_pay_frag);
        mListview = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_not_pay_frag);
        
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
        // Sends the first request before the adapter exists; the callbacks use the adapter, so
        // delivery must come after this method returns.
        requestOrderData(false);
        mConsumeServicePJAdapter=new NotPayOrderAdapter(mActivity);
        mListview.setAdapter(mConsumeServicePJAdapter);
    }

    /*头部刷新监听*/
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Resetting to 1 makes the refresh fetch from the start and replace the list rather than
        // extend it.
        page = 1;
        requestOrderData(false);
    }
    
    /*尾部加载更多*/
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Asks for the page after the last one loaded; onError takes it back on failure.
        page++;
        requestOrderData(true);
    }
    
    /*******
     * @category  未付款订单数据
     * @param isAdd 是否是加载更多
     */
    public void requestOrderData(final boolean isAdd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        // Sends the counter as text, e.g. page 4 becomes "4".
        params.put("page", page+"");
        params.put("way", "notpay");
        params.put("distance", "20");/*筛选条件， 针对距离*/
        OkHttpClientManager.postAsyn("http://card.union.example/member/sys/consume/list", params, new MyResultCallback<List<ConsumeOrderBean>>(mContext,true) {
            
            @Override
            public void onError(Request request, Exception e) {
                if(isAdd){
                    // Rolls back the increment from onFooterRefresh so the same page is requested
                    // on the next pull.
                    page--;
                    mPullToRefreshView.onFooterRefreshComplete();
                }else{
                    // A failed refresh keeps the rows already shown and only closes the header.
                    mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
            }
            
            @Override
            public void onResponse(List<ConsumeOrderBean> response) {
                
                if(response!=null&&response.size()>0){
                    if(isAdd){
                        mPullToRefreshView.onFooterRefreshComplete();
                        mConsumeServicePJAdapter.addListDatas(response);
                    }else{
                        long currTimeMillis = System.currentTimeMillis();   
                        String time = DataUtils.getTimeDeatil(currTimeMillis);   
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+time);
                        mConsumeServicePJAdapter.setListDatas(response);
                    }
                }else{
                    // An empty load-more ends paging with a "no more data" dialog; page is not
                    // rolled back in this branch.
                    if(isAdd){
                        mPullToRefreshView.onFooterRefreshComplete();
                        Dialog.showDialogContentSingle(mActivity,"没有更多数据了！", "", null);
                    }else{
                        mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        // Clears the old rows when a refresh returns nothing.
                        mConsumeServicePJAdapter.setListDatas(new ArrayList<ConsumeOrderBean>());
                    }
                }
            }
        }, mContext);
    }
}
