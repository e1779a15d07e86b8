/*
 * Searches positions by keyword and shows them in a pull-to-refresh list, opening a detail screen
 * for a tapped item. A search submitted from the keyboard stores the trimmed key, resets page to 1
 * and sets isscroll, and getAllListData posts a request only once isscroll is set. Header and
 * footer pulls reuse the stored key and page. Each response either replaces the adapter's data on
 * a refresh or appends to it on load more, and each path closes the pull indicator that started
 * it.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.PositionAdapter;
import com.ixtatra.gonghui.bean.myself.PositionBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

public class MyPositionSearchActivity extends AbstractActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView pullView;
	private ListViewForScrollView list;
	private EditText search_edit;
	private TextView position_searchcancel;
	private PositionAdapter adapter;
	/**
	 * Page number sent with each request; a new search or a header pull resets it to 1, and a
	 * footer pull advances it.
	 */
	private int page = 1;
	private String search_key;
	private String weburl;
	private String oid;
	/**
	 * Only a keyboard search sets this, and nothing here clears it; until then both pulls show a
	 * prompt instead of querying.
	 */
	private boolean isscroll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(false);
		setContentView(R.layout.activity_position_search);
	}

	@Override
	public void initViews() {
		pullView = (PullToRefreshView) findViewById(R.id.position_search_pull);
		list = (ListViewForScrollView) findViewById(R.id.position_search_list);
		search_edit = (EditText) findViewById(R.id.search_edit);
		position_searchcancel = (TextView) findViewById(R.id.positionsearchcancle);
		adapter = new PositionAdapter(mContext, R.layout.position_item);
		list.setAdapter(adapter);
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void registEvent() {
		position_searchcancel.setOnClickListener(this);

		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action starts a query; returning false for other actions
				// leaves them to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search_key = search_edit.getText().toString().trim();
					page = 1;
					isscroll = true;
					getAllListData(false);
					return true;
				}
				return false;
			}
		});

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(MyPositionSearchActivity.this, PositionDetial.class);
				PositionBean positionBean = (PositionBean) adapter.getItem(position);
				// The tapped item's web page and oid are handed to PositionDetial under the extra
				// keys "weburl" and "oid".
				weburl = positionBean.getWebPage();
				oid = positionBean.getOid();
				intent.putExtra("weburl", weburl);
				intent.putExtra("oid", oid);
				startActivity(intent);
			}
		});

		//下拉上拉监听器
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.positionsearchcancle:
				// This clears the key but leaves isscroll set, so a later pull still queries, now
				// with an empty key.
				search_edit.setText("");
				search_key = "";
				break;
			default:
				break;
		}
	}



	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Page moves forward before the request, and onError steps it back: a failed pull from
		// page 2 asks for 3 and leaves page at 2.
		page++;
		getAllListData(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		getAllListData(false);
	}

	/**
	 * isAdd selects append versus replace, and which of the two pull indicators is closed when the
	 * request ends.
	 */
	private void getAllListData(final boolean isAdd){
		Map<String ,String> params = RequestParamesUtils.getRequestParames();
		params.put("page",page+"");
		params.put("key",search_key);
		if(isscroll){
			OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/recruit/listOcc", params, new MyResultCallback<List<PositionBean>>(true, mContext) {
				@Override
				public void onResponse(List<PositionBean> response) {

					if(isAdd) {
						pullView.onFooterRefreshComplete();
					}else{
						pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}
					// A null or empty result on a refresh still reaches setListDatas, so the old
					// results are replaced; on load more the current list is kept and a
					// no-more-data dialog is shown.
					if(response != null && response.size() > 0){
						if(isAdd){// 加载更多
							adapter.addListDatas(response);
						}else{// 刷新
							adapter.setListDatas(response);
						}
					}else{
						if(isAdd){// 加载更多
							pullView.onFooterRefreshComplete();
							Dialog.showDialogContentSingle(mActivity, "没有更多数据了！","",null);
						}else{
							adapter.setListDatas(response);
						}
					}
				}

				@Override
				public void onError(Request request, Exception e) {
					if(isAdd) {
						page--;
						pullView.onFooterRefreshComplete();
					}else{
						pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}
					Dialog.showDialogContentSingle(mActivity, "查询失败，请稍后重试！","",null);
				}
			},mContext);

		}else{
			// Without a prior search, each pull only shows the prompt and closes its own
			// indicator, so the spinner does not stay open.
			if(isAdd){
				Dialog.showDialogContentSingle(mActivity, "请先输入条件查询！","",null);
				pullView.onFooterRefreshComplete();
			}else{
				Dialog.showDialogContentSingle(mActivity, "请先输入条件查询！","",null);
				pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
			}
		}
	}

	@Override
	public void releaseResource() {

	}

}
