/*
 * Shows the questionnaire list inside a pull-to-refresh container and reloads it from the server.
 * The first load runs in initFragmentView. A header pull resets page and reloads, replacing the
 * adapter rows, while a footer pull only closes its indicator. The flag given to getListDatas
 * picks append or replace and which indicator to stop, and after each non-empty result the list
 * height is recalculated.
 */
package com.ixtatra.gonghui.activity.vote.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.vote.adapter.VoteQuestionListAdapter;
import com.ixtatra.gonghui.activity.vote.bean.VoteQuestionListInfo;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.Utils_ListViewHeight;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;

/**
 * 在线投票列表
 * 
 */
public class VoteListFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private View mView;

    private ListViewForScrollView mListView;

    private PullToRefreshView pullView;

    private VoteQuestionListAdapter mAdapter;
    
    private int page = 1;
    
    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        // isTemplate is a BaseFragment field set before inflating; the inflated view is kept in
        // mView for the lookups in initFragmentView.
        isTemplate = true;
        mView = inflater.inflate(R.layout.votelistlayout, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mListView = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.votelist_lv);
        pullView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.pull_votelist_activity);
        pullView.setOnHeaderRefreshListener(VoteListFragment.this);
        pullView.setOnFooterRefreshListener(VoteListFragment.this);
        mListView.setFocusable(false);
        mAdapter = new VoteQuestionListAdapter(mContext, R.layout.votelistitem_layout);
        mListView.setAdapter(mAdapter);
        // The first load uses replace mode, so its reply closes the header indicator.
        getListDatas(false);
    }

    @Override
    public void registFragmentEvent() {
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        getListDatas(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // No request is made for a footer pull; the indicator is closed at once.
        pullView.onFooterRefreshComplete();
    }

    /**
     * When isAddData is true, the result is appended and the footer indicator closes; when false,
     * the rows are replaced and the header indicator closes with a refresh time from DataUtils.
     * Both calls in this class pass false.
     */
    private void getListDatas(final boolean isAddData) {
        OkHttpClientManager.getAsyn("http://www.vote.example/vp-front/sys/questionnaire/appquestionlist", new MyResultCallback<List<VoteQuestionListInfo>>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {
                if (isAddData) {
                    pullView.onFooterRefreshComplete();
                } else {
                    pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
                // Any failure also shows a single-button dialog, on either path.
                Dialog.showDialogContentSingle(mActivity, "加载失败，请稍后重试！", "", null);
            }

            @Override
            public void onResponse(List<VoteQuestionListInfo> entitys) {
                // An empty or null result on refresh keeps the old rows and only stops the header
                // spinner.
                if (entitys != null && entitys.size() != 0) {
                    if (isAddData) {
                        pullView.onFooterRefreshComplete();
                        mAdapter.addListDatas(entitys);
                    } else {
                        pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        mAdapter.setListDatas(entitys);
                    }
                    // Height is recomputed from the rows after each change to the adapter data, so
                    // the list matches the new row count.
                    Utils_ListViewHeight.setListViewHeightBasedOnChildren(mListView);
                } else {
                    if (isAddData) {
                        pullView.onFooterRefreshComplete();
                        // Only an append that returns no rows tells the user there is no more
                        // data.
                        Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                    } else {
                        pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                    }
                }
            }
        });
    }
    
    @Override
    public void releaseFragmentResource() {
    }
}
