/*
 * Lists the signed-in user's resumes page by page in a pull-to-refresh list, and the right title
 * text opens the resume creation screen. MyinitDatas posts the uid read from shared preferences
 * with the current page. It turns each returned item into a map of title, creation date and rid,
 * and keeps the running result in alllist. onResume resets to page 1 and reloads, so the list is
 * fetched again each time the screen returns, for example after creating a resume. Header pulls
 * reload the same way, and footer pulls append the next page.
 */
package com.ixtatra.gonghui.activity.myself;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.MyAllResumeAdapter;
import com.ixtatra.gonghui.bean.myself.ResumeList;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;
import com.ixtatra.gonghui.view.RLScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyResume extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {

	private PullToRefreshView pullView;
	private Button CreateJL;
	private List<Map<String, Object>> list;
	/**
	 * Holds only the rows built from the latest response; it is recreated at the start of each
	 * request.
	 */
	private List<Map<String, Object>> list2;
	/**
	 * Rows gathered across pages; a refresh clears it before refilling, and an empty refresh
	 * leaves it cleared.
	 */
	private List<Map<String, Object>> alllist;
	private ListViewForScrollView resumelv;
	private MyAllResumeAdapter adapter;
	private String selectrid;
	private Intent intent;
	private RLScrollView scrollView;
	private Boolean isdetial = false;
	private int page = 1;
	private String uid;
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume);
		setTitleVisible(true);
		setTitleCenterTextView("简历列表");
		setTitleLeftImageView(R.drawable.fanhui_button);
		setTitleRightTextView("创建");
		title_righttextview.setTextColor(getResources().getColor(R.color.orange_text));

	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		MyinitDatas(false);
	}

	@Override
	public void initViews() {
		list = new ArrayList<Map<String, Object>>();
		scrollView = (RLScrollView)findViewById(R.id.rlscroll);
		resumelv = (ListViewForScrollView)findViewById(R.id.resumelist);
		pullView = (PullToRefreshView) findViewById(R.id.ResumeList);
		alllist = new ArrayList<Map<String,Object>>();
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void registEvent() {
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
		title_righttextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				intent = new Intent(MyResume.this, MyCreateResumeActivity.class);
				startActivity(intent);
			}
		});
		// Any scroll of the outer view closes slide-open rows; adapter stays null until the first
		// response arrives, hence the check.
		scrollView.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if (adapter != null) {
					adapter.getSlideManager().closeAllLayout();
				}
			}
		});
	}

	/**
	 * isAdd selects append (footer pull) versus replace (refresh), and which pull indicator is
	 * closed when the request ends.
	 */
	private void MyinitDatas(final boolean isAdd) {
		list.clear();
		list2 = new ArrayList<Map<String, Object>>();
		list2.clear();
		Map<String,String> map = new HashMap<String,String>();
		// The uid is read again on every request, so each load uses the value stored at that
		// moment.
		uid=  SharedPreferenceUtil.getString(mContext, "uid");
		map.put("uid", uid);
		map.put("page",page+"");
		OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/resume/list", map, new MyResultCallback<List<ResumeList>>(true, mContext) {
			@Override
			public void onResponse(List<ResumeList> response) {
				if(isAdd) {
					pullView.onFooterRefreshComplete();
				}else{
					pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
				 if(response != null && response.size() > 0){
					 for(ResumeList r : response) {
						 Map<String ,Object> n = new HashMap<String, Object>();
						 n.put("resumelist_name",r.getTitle());
						 n.put("resumelist_time",r.getCreateDate());
						 n.put("rid",r.getRid());
						 list2.add(n);
					 }

					 // Every non-empty response builds a new adapter and sets it on the list,
					 // rather than updating the old one. On load more the adapter gets alllist, so
					 // earlier pages stay visible: page 1 with 10 rows plus page 2 with 5 gives
					 // alllist and the new adapter 15 rows.
					 adapter = new MyAllResumeAdapter(MyResume.this.mActivity);
					 if (isAdd){// 加载更多
						 if(list2 != null && list2.size() > 0){
							 alllist.addAll(list2);
							 adapter.setData(alllist);
						 }else {//为空
							 adapter.setData(list2);
							 ToastUtil.showShortToastMessage(mContext,"为空");
						 }
					 }else{// 刷新
						 alllist.clear();
						 alllist.addAll(list2);
						 // On a refresh the adapter gets list2, whose contents equal alllist right
						 // after that reset.
						 adapter.setData(list2);
					 }
					 resumelv.setAdapter(adapter);
					 // Turning off focus on the list keeps it from taking focus inside the scroll
					 // view.
					 resumelv.setFocusable(false);
				 }else{
					if(isAdd){// 加载更多
						pullView.onFooterRefreshComplete();
						 Dialog.showDialogContentSingle(mActivity, "没有更多数据了！","",null);
					}else{//为空
						 LogUtil.i("========为空");
						 // An empty refresh clears alllist and installs an empty adapter, so rows
						 // from before disappear.
						 alllist.clear();
						 adapter = new MyAllResumeAdapter(MyResume.this.mActivity);
						 adapter.setData(alllist);
						 resumelv.setAdapter(adapter);
					 }
				 }
			}

			@Override
			public void onError(Request request, Exception e) {
				if(isAdd) {
					pullView.onFooterRefreshComplete();
				}else{
					pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
				ToastUtil.showShortToastMessage(mContext,"加载失败");
			}
		});
	}

	@Override
	public void releaseResource() {
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Page advances before the request, and neither onError nor an empty result moves it back.
		page++;
		MyinitDatas(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page = 1;
		MyinitDatas(false);

	}
}
