/*
 * Builds the search screen, with hot keywords in a grid loaded by a GET request and saved search
 * history in a list read from HistoryDao. A footer view under the history list holds the
 * clear-history text. A tap on either list is handed to the listener the host set through the
 * matching setter; the fragment runs no search itself. The history list is read from the DAO when
 * the view is first set up and again each time the fragment is hidden.
 */
package com.ixtatra.gonghui.fragment.service;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MyApplication;
import com.ixtatra.gonghui.adapter.service.ServiceHotSearchAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceLatestSearchAdapter;
import com.ixtatra.gonghui.bean.service.HotSearchKeyBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.gen.java.History;
import com.ixtatra.gonghui.gen.java.HistoryDao;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.GridViewForScrollView;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 服务页面中搜索操作的页面
 */
public class ServiceSearchFragment extends BaseFragment {
    private GridViewForScrollView mGvHotSearch;// 热门搜索GridView
    private ListViewForScrollView mListLatestSearch;// 最新搜索List
    private TextView mTvClearSearch; // 清除历史

    private View mView;
    private ServiceHotSearchAdapter mHotSearchAdapter;
    /**
     * Must be set through setOnHotSearchGvClickListener before a hot keyword is tapped, because
     * the grid's click handler calls it directly.
     */
    private OnHotSearchGvClickListener mOnHotSearchGvClickListener;

    private ServiceLatestSearchAdapter mLatestSearchAdapter;
    /**
     * Must be set through setOnLatestSearchListClickListener before a history row is tapped,
     * because the list's click handler calls it directly.
     */
    private OnLatestSearchListClickListener mOnLatestSearchListClickListener;

    private List<History> mListHistory;
    /**
     * The list last read from HistoryDao and given to the adapter. Clearing history empties this
     * list in place rather than replacing it.
     */
    private HistoryDao mHistoryDao;

    public ServiceSearchFragment() {

    }

    private ArrayList<String> list;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTemplate = true;
        titleView.setVisibility(View.GONE);
        mView = inflater.inflate(R.layout.fragment_service_search, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mGvHotSearch = (GridViewForScrollView) ViewUtils.findViewById(mView, R.id.gv_hot_search_frag);
        mListLatestSearch = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_latest_search_frag);
        View listFooterView = LayoutInflater.from(mActivity).inflate(R.layout.service_search_list_footer, null);
        // The footer is added before any adapter is set. The clear-history text lives inside the
        // footer, so it is looked up in listFooterView and not in mView.
        mListLatestSearch.addFooterView(listFooterView);
        mTvClearSearch = (TextView) listFooterView.findViewById(R.id.tv_clear_search_frag);

        // The DAO is built with the application-wide context held by MyApplication rather than
        // with the fragment's context.
        mHistoryDao = HistoryDao.getInstance(MyApplication.mContextGlobal);

        getHotKey();

        // 最新搜索
        initData();

    }

    private void initData() {
        //获取数据
        mListHistory = mHistoryDao.getHistory();
        // The adapter is created only once. Later calls pass the freshly read list through
        // setHistory, so a reload keeps the same adapter.
        if (mLatestSearchAdapter == null) {
            mLatestSearchAdapter = new ServiceLatestSearchAdapter(mContext, mListHistory);
            mListLatestSearch.setAdapter(mLatestSearchAdapter);
        }
        mLatestSearchAdapter.setHistory(mListHistory);
    }


    @Override
    public void registFragmentEvent() {
        // 清除搜索历史
        mTvClearSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the in-memory list and the stored history are cleared, then the adapter is
                // asked to redraw. mListHistory is the list last passed to the adapter.
                mListHistory.clear();
                mHistoryDao.clearHistory();
                mLatestSearchAdapter.notifyDataSetChanged();
            }
        });

        // 绑定热门搜索条目点击事件
        mGvHotSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mHotSearchAdapter is created only in getHotKey's reply handler, and the grid has
                // no items to tap before then.
                HotSearchKeyBean item = mHotSearchAdapter.getItem(position);
                mOnHotSearchGvClickListener.onClick(item);
            }
        });

        // 最新搜索listview条目点击事件
        mListLatestSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer view is part of the list, so this position can point at the footer;
                // clicks there are ignored.
                if (position >= mLatestSearchAdapter.getCount()) {
                    return;
                }
                History item = mLatestSearchAdapter.getItem(position);
                mOnLatestSearchListClickListener.onClick(item);
            }
        });
    }

    @Override
    public void releaseFragmentResource() {

    }

    /**
     * 获取热门搜索
     */
    public void getHotKey() {
        String url = "http://api.union-service.example/vun-member/seller/keyword/popularquery";  // 获取热门搜索

        OkHttpClientManager.getAsyn(url, new MyResultCallback<List<HotSearchKeyBean>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<HotSearchKeyBean> response) {
                // A null reply leaves the grid as it was. Any non-null reply, even an empty one,
                // installs a new adapter built from it. A failed request is ignored.
                if (response != null) {
                    Log.e("HotSearchKeyBean数据", response.toString());
                    mHotSearchAdapter = new ServiceHotSearchAdapter(mContext, response);
                    mGvHotSearch.setAdapter(mHotSearchAdapter);
                }
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // History is re-read only when hidden is true. When the fragment is shown again, it
        // displays the list as it was read at hide time.
        if (hidden) {
            initData();
        }
    }

    public void setOnLatestSearchListClickListener(OnLatestSearchListClickListener listener) {
        this.mOnLatestSearchListClickListener = listener;
    }

    public void setOnHotSearchGvClickListener(OnHotSearchGvClickListener mOnGvHotSearchItemClickListener) {
        this.mOnHotSearchGvClickListener = mOnGvHotSearchItemClickListener;
    }

    /**
     * Implemented by the host to act on the hot keyword bean the user tapped.
     */
    public interface OnHotSearchGvClickListener {
        void onClick(HotSearchKeyBean item);
    }

    /**
     * Implemented by the host to act on the saved History entry the user tapped.
     */
    public interface OnLatestSearchListClickListener {
        void onClick(History item);
    }
}
