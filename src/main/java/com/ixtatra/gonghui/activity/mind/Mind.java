/*
 * Shows a paged list of lecture items loaded from the server, with pull-down to reload from the
 * first page and pull-up to load the next page. initViews creates the empty list, sends the first
 * request and attaches the adapter. The request callback later either replaces the adapter's
 * contents or appends to them. The page counter is shared state: onFooterRefresh raises it before
 * requesting, onHeaderRefresh resets it to 1, and a failed append rolls it back. Tapping an item
 * opens MindInformationActivity with that item's web page and title.
 */
package com.ixtatra.gonghui.activity.mind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.service.MindAdapter;
import com.ixtatra.gonghui.bean.service.MindBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 心理讲座
 * */
public class Mind extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{
	private MindAdapter adapter;
	/**
	 * Page number sent with every list request; 1 is the first page.
	 */
	private int page=1;
	private List<MindBean>data;
	private ListViewForScrollView list;
	private PullToRefreshView pullView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mind);
		setTitleVisible(true);
		setTitleCenterTextView("心理讲座");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}
	@Override
	public void initViews() {
		list=(ListViewForScrollView)ViewUtils.findViewById(mActivity,R.id.mind_list);
		data = new ArrayList<MindBean>();
		pullView=(PullToRefreshView)ViewUtils.findViewById(mActivity,R.id.mind_pull);
		// The callback uses adapter, so this first load relies on the response arriving after the
		// adapter is created on the next line.
		addDatas(false);
		adapter=new MindAdapter(mActivity,data,R.layout.activity_mind_item);
		list.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}
	@Override
	public void initDatas() {
	}
	@Override
	public void registEvent() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				MindBean bean=(MindBean) adapter.getItem(position);
				Intent intent=new Intent(mActivity, MindInformationActivity.class);
				intent.putExtra("loadUrl", bean.getWebPage());
				intent.putExtra("title", bean.getTitle());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * isAddData is true for a pull-up, which appends the response, and false for the first load or
	 * a pull-down, which replaces the list.
	 */
	private void addDatas(final boolean isAddData)
	{
		//请求服务器
		Map<String, String>params = RequestParamesUtils.getRequestParames();
		params.put("page", page+"");
		OkHttpClientManager.postAsyn
		("http://app.union-portal.example/vp-member/sys/mental/list",params,new MyResultCallback<List<MindBean>>(true, mContext) 
		{
			@Override
			public void onResponse(List<MindBean> response) 
			{
				// A null or empty response leaves the list unchanged; on a pull-up it also tells
				// the user there is no more data.
				if(response!=null&&response.size()>0)
				{
					data = response;
					if(isAddData)
					{
						// Each branch ends the refresh indicator that started the request, so the
						// pull view stops waiting.
						pullView.onFooterRefreshComplete();
						adapter.addListDatas(response);
					}
					else
					{
						pullView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
						adapter.setListDatas(response);//显示数据
					}
				}
				else
				{
					if(isAddData)
					{
						pullView.onFooterRefreshComplete();
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					}
					else
					{
						pullView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}
				}
			}
			@Override
			public void onError(Request request, Exception e){
				if(isAddData)
				{
					// Undoes the increment from onFooterRefresh so the next pull-up asks for the
					// same page again, e.g. a failed page 3 sets page back to 2 and the retry
					// requests 3.
					page--;
					pullView.onFooterRefreshComplete();
				}
				else
				{
					pullView.onHeaderRefreshComplete("刷新时间:"+DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
		}, mContext);
	}
	@Override
	public void releaseResource() {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		addDatas(true);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reset before reloading so the response replaces the list with page 1.
		page=1;
		addDatas(false);
	}
}
