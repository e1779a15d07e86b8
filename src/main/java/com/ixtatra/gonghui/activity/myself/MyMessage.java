/*
 * Shows the user's messages in a list that loads from the server page by page. A pull on the
 * header reloads page 1 and replaces the list. A pull on the footer fetches the next page and
 * appends it. The page counter and the data list are shared by the refresh callbacks, the request
 * method and the item-click handler. A tapped message opens a detail screen only when it carries a
 * URL.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.myself.MessageAdapter;
import com.ixtatra.gonghui.bean.myself.MyMessageBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 *我的消息
 */
public class MyMessage extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private ListViewForScrollView list;
	private MessageAdapter adapter;
	private List<MyMessageBean> data;
	private PullToRefreshView pullView;
	/**
	 * Sent with each request. It is raised before a footer load and lowered again if that load
	 * fails, so a failed load does not skip a page.
	 */
	private int page=1;//页数，数据刷新时自动加1
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message);
		setTitleVisible(true);
		setTitleCenterTextView("我的消息");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}
	
	@Override
	public void initViews() {
		list=(ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.message_list);
		data=new ArrayList<MyMessageBean>();
		pullView=(PullToRefreshView) ViewUtils.findViewById(mActivity, R.id.message_pull);
		// The first load runs as a replace request for page 1, not as an append.
		addDatas(false);
		adapter=new MessageAdapter(mActivity, data,R.layout.activity_my_messageitem );
		list.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}

	@Override
	public void initDatas() {
		
	}
	@Override
	public void registEvent() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads from this activity's own list, which onResponse keeps in step with the
				// adapter by appending or replacing. Messages with an empty URL do nothing when
				// tapped.
				if (StringUtils.isNotEmpty(data.get(position).getUrl())) {
					Intent intent = new Intent(MyMessage.this, ContentDetailActivity.class);
					intent.putExtra("contentId", data.get(position).getId());
					intent.putExtra("loadUrl", data.get(position).getUrl());
					intent.putExtra("title", data.get(position).getTitle());
					startActivity(intent);
				}
			}
		});
	}

	/*
	 * 接口数据获取
	 */
	private void addDatas(final boolean isAddData){
		// isAddData chooses append (footer) or replace (header) handling in both callbacks. The
		// page value sent is whatever the caller set beforehand.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		params.put("page", "" + page);
		String url = "http://app.union-portal.example/vp-member/sys/app/msgsend/list";
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<List<MyMessageBean>>(true, mContext){

			@Override
			public void onError(Request request, Exception e) {
				if (isAddData) {
					// Undo the increment from onFooterRefresh. If page 2 fails, page goes back to
					// 1, so the next footer pull asks for page 2 again.
					page--;
					pullView.onFooterRefreshComplete();
				}else {
					pullView.onHeaderRefreshComplete("刷新时间:"
							+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}

			@Override
			public void onResponse(List<MyMessageBean> response) {
				// A null or empty reply leaves the list untouched. In append mode it means there
				// is no further page, so the no-more-data dialog is shown.
				if (response!=null&&response.size()>0) {
					if (isAddData) {
						data.addAll(response);
					}else {
						// A header refresh swaps in a new copy of the reply, which drops
						// everything loaded from later pages.
						data=new ArrayList<MyMessageBean>(response);
					}
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						adapter.addListDatas(response);
					}else {
						pullView.onHeaderRefreshComplete("刷新时间:"
								+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						adapter.setListDatas(response);
					}
				}else {
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					}else {
						pullView.onHeaderRefreshComplete("刷新时间:"
								+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}
				}
			}
			
		}, mContext);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Raise the page before requesting so the server returns the next block.
		page++;
		addDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Go back to the first page; the reply replaces the whole list.
		page=1;
		addDatas(false);
	}

	@Override
	public void releaseResource() {
		
	}

	
}
