/*
 * Shows the user's point balance, a daily sign-in button and a list of point records that can be
 * filtered by month. Totals come from one request, sign-in state from a second, and the record
 * list from a paged third request driven by pull-to-refresh and the month picker. The sign-in
 * state is cached in shared preferences under one key. It is read on start and on button taps, and
 * written by the status check and by a successful sign-in. tempMonth and page are shared by the
 * picker, the refresh callbacks and the list request, so a refresh keeps the chosen month.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.MyPointByMonthAdapter;
import com.ixtatra.gonghui.bean.myself.MyPointByMonthBean;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.bean.myself.TotalPointDataBean;
import com.ixtatra.gonghui.bean.myself.UserIsSignBean;
import com.ixtatra.gonghui.bean.myself.UserSignStatus;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的积分
 */
public class MyPointActivity extends AbstractActivity implements View.OnClickListener,PullToRefreshView.OnFooterRefreshListener,PullToRefreshView.OnHeaderRefreshListener{

	private TextView mTvResideuJf,mTvSignJf,mTvCostJf,mTvSign;
	private ListViewForScrollView mListJf;
	private RelativeLayout mDateLayout;
	private PullToRefreshView mPullToRefreshView;
	private MyPointByMonthAdapter mPointByMonthAdapter;
	private TimeSelect timeSelect;
	/**
	 * Month number as text, "1" to "12", or empty for all months. The month picker sets it, and
	 * both pull directions reuse it.
	 */
	private String tempMonth= "";//记录月份，以作刷新用
	private int page=1;//页数，数据刷新时自动加1
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("我的积分");
		setContentView(R.layout.activity_my_point);
	}
	@Override
	public void initViews() {
		mTvResideuJf=(TextView) ViewUtils.findViewById(mActivity, R.id.tv_residuejf_point_activity);
		mTvSignJf=(TextView) ViewUtils.findViewById(mActivity, R.id.tv_signjf_point_activity);
		mTvCostJf=(TextView) ViewUtils.findViewById(mActivity, R.id.tv_consumejf_point_activity);
		mTvSign=(TextView) ViewUtils.findViewById(mActivity, R.id.tv_sign_point_activity);
		mDateLayout=(RelativeLayout) ViewUtils.findViewById(mActivity, R.id.rl_date_mypoint_activity);
		mListJf=(ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.list_mypoint_activity);
		mPullToRefreshView=(PullToRefreshView) ViewUtils.findViewById(mActivity, R.id.pull_mypoint_activity);
	}

	@Override
	public void initDatas() {
		// Show the cached sign-in state at once; isSignOk below corrects it when the server
		// replies.
		if ("已签到".equals(SharedPreferenceUtil.getString(mContext, "sign_stutas"))) {
			mTvSign.setText("已签到");
		}else {
			mTvSign.setText("签到");
		}
		timeSelect=new TimeSelect();
		mPointByMonthAdapter=new MyPointByMonthAdapter(mContext);
		mListJf.setAdapter(mPointByMonthAdapter);
		isSignOk();//查询是否签到成功
		getPointData();//获取积分数据
		// Initial list load: page 1, no month filter, replacing the adapter contents.
		checkPointDataByMonth(false, "");
	}

	@Override
	public void registEvent() {
		mDateLayout.setOnClickListener(this);
		mTvSign.setOnClickListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_date_mypoint_activity:
			Dialog.showDialogDateMonthSingle(mContext, "确定", timeSelect, mTvSign, new Dialog.DialogItemClickListener() {
				
				@Override
				public void confirm(String str) {
					// Picker text maps to a month number without a leading zero, so "03" and "03月"
					// both give "3". The all-months entry clears the filter. Any other text leaves
					// the previous month in place.
					if ("全部".equals(str)) {
						tempMonth="";
					}else if ("01".equals(str)||"01月".equals(str)) {
						tempMonth="1";
					}else if ("02".equals(str)||"02月".equals(str)) {
						tempMonth="2";
					}else if ("03".equals(str)||"03月".equals(str)) {
						tempMonth="3";
					}else if ("04".equals(str)||"04月".equals(str)) {
						tempMonth="4";
					}else if ("05".equals(str)||"05月".equals(str)) {
						tempMonth="5";
					}else if ("06".equals(str)||"06月".equals(str)) {
						tempMonth="6";
					}else if ("07".equals(str)||"07月".equals(str)) {
						tempMonth="7";
					}else if ("08".equals(str)||"08月".equals(str)) {
						tempMonth="8";
					}else if ("09".equals(str)||"09月".equals(str)) {
						tempMonth="9";
					}else if ("10".equals(str)||"10月".equals(str)) {
						tempMonth="10";
					}else if ("11".equals(str)||"11月".equals(str)) {
						tempMonth="11";
					}else if ("12".equals(str)||"12月".equals(str)) {
						tempMonth="12";
					}
					// Any month choice restarts paging at page 1 and replaces the list.
					page=1;
					checkPointDataByMonth(false, tempMonth);
				}
			});
			break;

		case R.id.tv_sign_point_activity://签到
			// When the cache already says signed in, only the popup is shown and no sign-in
			// request is sent.
			if ("已签到".equals(SharedPreferenceUtil.getString(mContext, "sign_stutas"))) {
				MyPop myPop =new MyPop(mActivity, 1);
				myPop.showText("已签到");
				myPop.showAtLocation(mDateLayout, Gravity.CENTER, 0, 0);
			}else {
				userSign();
			}
			break;
		}
	}
	
	/**
	 * 查看用户当天是否签到
	 */
	public void isSignOk(){
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		// The value stored under "username" is sent as idNumber, as in every other point request
		// in this class.
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "username"));
		String url = "http://card.union-portal.example/vun-member/sys/point/signstatus";
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<UserIsSignBean>(true,mContext) {
			
			@Override
			public void onResponse(UserIsSignBean response) {
				// Any status other than the not-signed-in text counts as signed in. Both branches
				// overwrite the cache, so later taps follow the server's answer. A null reply or
				// an error leaves the cache and the button unchanged.
				if (response!=null) {
					if ("未签到".equals(response.getStatus())) {//未签到
						SharedPreferenceUtil.saveString(mContext, "sign_stutas", "未签到");
						mTvSign.setText("签到");
					}else {//已签到
						SharedPreferenceUtil.saveString(mContext, "sign_stutas", "已签到");
						mTvSign.setText("已签到");
					}
				}
			}
			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
	}
	
	/**
	 * 签到
	 */
	public void userSign(){
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "username"));
		params.put("uid", Constants.UID);
		String url = "http://card.union-portal.example/vun-member/sys/point/sign";
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<UserSignStatus>(true, mContext) {
			@Override
			public void onResponse(UserSignStatus response) {
				if (response!=null) {
					// Only the exact success text updates the state; any other reply changes
					// nothing on screen.
					if ("签到成功".equals(response.getStatus())) {
						mTvSign.setText("已签到");
						SharedPreferenceUtil.saveString(mContext, "sign_stutas", "已签到");
						MyPop myPop =new MyPop(mActivity, 1);
						myPop.showText(response.getStatus());
						myPop.showAtLocation(mDateLayout, Gravity.CENTER, 0, 0);
						// After signing in, reload the totals and the record list with no month
						// filter so the new points show.
						getPointData();
						checkPointDataByMonth(false, "");
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
	}
	
	/**
	 * 获取积分详细数据数量
	 */
	public void  getPointData(){
		Map<String, String> params =RequestParamesUtils.getRequestParames();
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "username"));
		String url="http://card.union-portal.example/vun-member/sys/point/accupointsnum";
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<TotalPointDataBean>(true, mContext) {
			@Override
			public void onResponse(TotalPointDataBean response) {
				if (response!=null) {
					// The balance is the sum of the sign-in, comment and consume fields, and the
					// cost shown is comment plus consume. For example, 30, 5 and 10 give 45 and
					// 15. Each field must be plain integer text, or parseInt throws
					// NumberFormatException.
					mTvResideuJf.setText((Integer.parseInt(response.getSigninpoints())+Integer.parseInt(response.getCommentpoints())+Integer.parseInt(response.getConsumepoints()))+"");
					mTvSignJf.setText(response.getSigninpoints());
					mTvCostJf.setText((Integer.parseInt(response.getCommentpoints())+Integer.parseInt(response.getConsumepoints())+""));
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
	}
	
	/**
	 * 获取月积分详细数据
	 */
	public void checkPointDataByMonth(final boolean isAdd,String time){
		// isAdd chooses append (footer) or replace (header, picker, first load). time is the month
		// filter, empty for all months. The caller must set the page field before this runs.
		Map<String, String> params=RequestParamesUtils.getRequestParames();
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "username"));
		params.put("month", time);
		params.put("page", page+"");
		params.put("distance","20");
		String url="http://card.union-portal.example/vun-member/sys/point/querybymonth";
		OkHttpClientManager.postAsyn(url, params,new MyResultCallback<List<MyPointByMonthBean>>(true, mContext) {
			@Override
			public void onResponse(List<MyPointByMonthBean> response) {
				if (response!=null&&response.size()>0) {
					if (isAdd) {
						mPullToRefreshView.onFooterRefreshComplete();
						mPointByMonthAdapter.addListDatas(response);
					}else {
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"
								+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						mPointByMonthAdapter.setListDatas(response);
					}
				}else {
					if (isAdd) {
						mPullToRefreshView.onFooterRefreshComplete();
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！","", null);
					}else {
						mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"
								+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
						// An empty first page clears the adapter, so records from a previously
						// chosen month do not stay on screen.
						mPointByMonthAdapter.setListDatas(new ArrayList<MyPointByMonthBean>());
					}
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				if (isAdd) {
					// Undo the footer's increment so the failed page is requested again next time.
					page--;
					mPullToRefreshView.onFooterRefreshComplete();
				}else {
					mPullToRefreshView.onHeaderRefreshComplete("刷新时间:"
							+ DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
				// Both load modes end with the failure dialog.
				Dialog.showDialogContentSingle(mActivity, "加载失败，请稍后重试！","", null);
			}
		}, mContext);
	}
	
	@Override
	public void releaseResource() {
		
	}
	
	/**
	 * 签到提示弹窗，到时自动关闭
	 */
	public class MyPop extends PopupWindow{
		private LayoutInflater mInflater;
		/**
		 * The popup's own message view. Inside this class it hides the activity's sign-in button
		 * field of the same name.
		 */
		private TextView mTvSign;
		private CountTimer countTimer;
		/**
		 * The inflater is built from the activity, not from the context argument. seconds sets how
		 * long the popup stays open through the timer below.
		 */
		public MyPop(Context context,int seconds) {
			super(context);
			mInflater= LayoutInflater.from(mActivity);
			View view = mInflater.inflate(R.layout.pop_issign_show, null);
			mTvSign = (TextView) view.findViewById(R.id.tv_sign_pop);
			setContentView(view);
			setWidth(330);
			setHeight(150);
			  // 设置可聚焦
			setFocusable(true);
			// 设置外部可触摸
			setOutsideTouchable(true);
			// 必须设置背景
			setBackgroundDrawable(new BitmapDrawable());
			// The timer runs for seconds plus one second and ticks every 500 ms. With seconds = 1
			// it runs 2000 ms, and the first tick with under 1000 ms left dismisses the popup, so
			// it shows for about one second.
			countTimer=new CountTimer(seconds*1000+1000, 500);//设置定时器
			countTimer.start();
			view.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Lifting a finger above the top edge of the message text closes the popup
					// early and stops the timer. The handler returns true for every event, so no
					// touch passes through the popup.
					int height=v.findViewById(R.id.tv_sign_pop).getTop();
					int y=(int) event.getY();
					if (event.getAction()==MotionEvent.ACTION_UP) {
						if (y<height) {
							dismiss();
							countTimer.cancel();
						}
					}
					return true;
				}
			});
		}
		/*
		 * 内容更新
		 */
		public void showText(String status){
			mTvSign.setText(status);
		}
		
		
		/**
		 * 自定义定时器对象
		 * 
		 */
		private class CountTimer extends CountDownTimer {
			public CountTimer(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Dismissal happens in onTick; finishing only cancels the timer.
				cancel();
			}

			@Override
			public void onTick(long millisUntilFinished) {
				if (millisUntilFinished < 1000) {
					// 剩余不足1秒时关闭弹窗
					if (isShowing()) {
						dismiss();
					}
				}
			}
		}
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Fetch the next page of the chosen month and append it.
		page++;
		checkPointDataByMonth(true, tempMonth);
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reload the chosen month from page 1, replacing the list.
		page=1;
		checkPointDataByMonth(false, tempMonth);
	}
}
