/*
 * Shows the list of union voting questionnaires, fetched from a fixed endpoint. The list is
 * reloaded in replace mode each time the activity resumes and on a header pull-to-refresh.
 * getListDatas takes an isAddData flag: a non-empty response is either appended to the adapter or
 * replaces its contents. An empty response in append mode shows a "no more data" dialog.
 */
package com.ixtatra.gonghui.activity.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.vote.adapter.VoteQuestionListAdapter;
import com.ixtatra.gonghui.activity.vote.bean.VoteQuestionListInfo;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;

/**
 * 工会投票列表页面
 */
public class VoteListActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	/**
	 * 页面TIT
	 */
	private String title;
	/**
	 * 投票的listview
	 */
	private ListViewForScrollView mListView;
	/**
	 * 适配，任务类型
	 */
	private VoteQuestionListAdapter mAdapter;
	
	/**	 * 当前第几页数据
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.votelistlayout);
		setTitleCenterTextView("投票");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	/**
	 * Reloading on every resume replaces the rows with fresh data, for example after returning
	 * from a questionnaire screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getListDatas(false);
	}
	
	@Override
	public void releaseResource() {
		
	}

	@Override
	public void initViews() {
		mListView = (ListViewForScrollView) ViewUtils.findViewById(this, R.id.votelist_lv);
		mListView.setFocusable(false);
		// The adapter starts empty with the row layout. Rows arrive only through setListDatas or
		// addListDatas in the response callback.
		mAdapter = new VoteQuestionListAdapter(mContext, R.layout.votelistitem_layout);
		mListView.setAdapter(mAdapter);
	}

	/**	 * 获得列表数据
	 * @param isAddData
	 */
	private void getListDatas(final boolean isAddData) {
		String url = "http://www.union-portal.example/vp-front/sys/questionnaire/appquestionlist";
		OkHttpClientManager.getAsyn(url,
				new MyResultCallback<List<VoteQuestionListInfo>>(true,mContext) {
			// A failed request leaves the current rows untouched.
			@Override
			public void onError(Request request, Exception e) {
			}
			
			@Override
			public void onResponse(List<VoteQuestionListInfo> response) {
				if (response != null && response.size() != 0) {
					if (isAddData) {
						mAdapter.addListDatas(response);
					} else {
						mAdapter.setListDatas(response);
					}
				} else {
					if (isAddData) {
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "",null);
					}
				}
			}
		});
	}
	
	@Override
	public void initDatas() {
	}

	@Override
	public void registEvent() {
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// page is reset to 1 before a replace-mode reload, so later paging starts from the first
		// page.
		page = 1;
		getListDatas(false);
	}

}
