/*
 * Shows the starting screen of a points-goods search. It has a grid of fixed points ranges and a
 * list of earlier searches read from PointGoodsHistoryDao, with a footer row that clears them.
 * Taps are not handled here but passed to the two listener interfaces, which the host must set
 * through the setters before the user taps. initFragmentView builds the views and loads the
 * ranges, then the history. The history is read again each time the fragment is hidden.
 */
package com.ixtatra.gonghui.fragment.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MyApplication;
import com.ixtatra.gonghui.adapter.service.SearchGoodsByPointAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceLatestSearchAdapter;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.gen.java.History;
import com.ixtatra.gonghui.gen.java.PointGoodsHistoryDao;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.GridViewForScrollView;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class SearchPointGoodsFragment extends BaseFragment {

    private View mView;
    private GridViewForScrollView mGvHotSearch;
    private ListViewForScrollView mListLatestSearch;
    private LinearLayout mLayout;
    private TextView mTvClearSearch;
    private ArrayList<String> list;
    private SearchGoodsByPointAdapter mHotSearchAdapter;
    private ServiceLatestSearchAdapter mLatestSearchAdapter;
    private OnHotSearchGvClickListener mOnHotSearchGvClickListener;
    private OnLatestSearchListClickListener mOnLatestSearchListClickListener;
    private List<History> mListHistory;
    private PointGoodsHistoryDao mHistoryDao;


    /**
     * Receives the text of a tapped range cell, such as "1000-2000".
     */
    public interface OnHotSearchGvClickListener {
        void onClick(String keyword);
    }

    /**
     * Receives the History record of a tapped recent-search row.
     */
    public interface OnLatestSearchListClickListener {
        void onClick(History history);
    }

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTemplate = true;
        titleView.setVisibility(View.GONE);

        mView = inflater.inflate(R.layout.fragment_search_point_goods, null);
        return mView;
    }

    @Override
    public void initFragmentView() {
        mGvHotSearch = (GridViewForScrollView) ViewUtils.findViewById(mView, R.id.gv_hot_search_pointgoods_frag);
        mListLatestSearch = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.list_latest_search_pointgoods_frag);
        mLayout = (LinearLayout) ViewUtils.findViewById(mView, R.id.ll_search_pointgoods_frag);
        // The inflated footer holds the clear-history text. It is added here, before initData sets
        // the list's adapter.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.service_search_list_footer, null);

        mListLatestSearch.addFooterView(headerView);
        mTvClearSearch = (TextView) headerView.findViewById(R.id.tv_clear_search_frag);

        // 初始化数据库
        mHistoryDao = PointGoodsHistoryDao.getInstance(MyApplication.mContextGlobal);

        getHotKey();
        initData();
    }

    /**
     * Reads all history from the DAO and hides the whole recent-search block when it is empty. The
     * adapter is created only once; later calls just hand it the fresh list through setHistory.
     */
    private void initData() {
        //获取所有的历史记录
        mListHistory = mHistoryDao.getHistory();
        if (mListHistory.isEmpty()) {
            mLayout.setVisibility(View.GONE);
        } else {
            mLayout.setVisibility(View.VISIBLE);
            if (mLatestSearchAdapter == null) {
                mLatestSearchAdapter = new ServiceLatestSearchAdapter(mContext, mListHistory);
                mListLatestSearch.setAdapter(mLatestSearchAdapter);
            }
            mLatestSearchAdapter.setHistory(mListHistory);
        }
    }


    @Override
    public void registFragmentEvent() {

        mTvClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the history is already empty. Otherwise it hides the block,
                // empties the in-memory list, deletes the stored history and redraws the list.
                if (!mListHistory.isEmpty()) {
                    mLayout.setVisibility(View.GONE);
                    mListHistory.clear();
                    mHistoryDao.clearHistory();
                    mLatestSearchAdapter.notifyDataSetChanged();
                }
            }
        });

        mGvHotSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String content = mHotSearchAdapter.getItem(position);
                mOnHotSearchGvClickListener.onClick(content);
            }
        });

        mListLatestSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clear footer sits after the history rows. With 3 rows its position is 3,
                // equal to getCount, so the tap is ignored instead of being read as an item.
                if (position >= mLatestSearchAdapter.getCount()) {
                    return;
                }
                History history = mLatestSearchAdapter.getItem(position);
                mOnLatestSearchListClickListener.onClick(history);
            }
        });

    }

    public void getHotKey() {

        // Six fixed range labels. Their text is passed unchanged to OnHotSearchGvClickListener
        // when a cell is tapped.
        List<String> list = new ArrayList<String>();
        list.add("0-1000");
        list.add("1000-2000");
        list.add("2000-3000");
        list.add("3000-5000");
        list.add("5000-10000");
        list.add("10000以上");

        mHotSearchAdapter = new SearchGoodsByPointAdapter(mContext, list);
        mGvHotSearch.setAdapter(mHotSearchAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the history when the fragment becomes hidden, so the list is read fresh before
        // the fragment is shown again.
        if (hidden) {
            initData();
        }
    }

    @Override
    public void releaseFragmentResource() {

    }

    public void setOnLatestSearchListClickListener(OnLatestSearchListClickListener onLatestSearchListClickListener) {
        mOnLatestSearchListClickListener = onLatestSearchListClickListener;
    }


    public void setOnHotSearchGvClickListener(OnHotSearchGvClickListener onHotSearchGvClickListener) {
        mOnHotSearchGvClickListener = onHotSearchGvClickListener;
    }
}
