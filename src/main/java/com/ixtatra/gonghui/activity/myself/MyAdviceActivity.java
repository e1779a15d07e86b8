/*
 * Shows the user's complaints split into a pending tab and a handled tab, each with its own
 * ListView and adapter. Only one list is visible at a time. change picks the list and sets
 * is_conver, then addDatas posts the member card and that state to the complaint service. The
 * response goes to the adapter matching is_conver, or the no-data layout is shown. initViews
 * selects the pending tab and fetches it, and each radio switch refetches and slides the underline
 * image to the tab's half of the screen.
 */
package com.ixtatra.gonghui.activity.myself;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.HadAdviceAdapter;
import com.ixtatra.gonghui.adapter.myself.WaitAdviceAdapter;
import com.ixtatra.gonghui.bean.myself.AdviceBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class MyAdviceActivity extends AbstractActivity {

	private ImageView mImgBackMyAdvice, mImgBottomMove;
	private TextView mTvComplainMyAdvice;
	private RadioGroup mRgLayoutMyAdvice;
	private RadioButton mRbWaitMyAdvice, mRbHadMyAdvice;
	private ListView underList, overList;
	// 待处理
	private WaitAdviceAdapter mWaitAdviceAdapter;
	// 已处理
	private HadAdviceAdapter mHadAdviceAdapter;
	private RelativeLayout mNoDataLayout;

	/**
	 * Index of the selected tab: 0 pending, 1 handled; it drives the underline position.
	 */
	private int currentID = 0;
	/**
	 * Sent as "compState": "0" for the pending list, "1" for the handled list; it also picks the
	 * adapter for the response.
	 */
	private String is_conver = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(false);
		setContentView(R.layout.activity_my_advice);
	}

	@Override
	public void initViews() {
		mImgBackMyAdvice = ViewUtils.findViewById(mActivity,
				R.id.img_back_myadvice_activity);
		mImgBottomMove = ViewUtils.findViewById(mActivity,
				R.id.bottom_img_myadvice_activity);
		mTvComplainMyAdvice = ViewUtils.findViewById(mActivity,
				R.id.tv_complain_myadvice_activity);
		mRgLayoutMyAdvice = ViewUtils.findViewById(mActivity,
				R.id.rg_layout_myadvice_activity);
		mRbWaitMyAdvice = ViewUtils.findViewById(mActivity,
				R.id.rb_wait_myadvice_activity);
		mRbHadMyAdvice = ViewUtils.findViewById(mActivity,
				R.id.rb_had_myadvice_activity);
		mNoDataLayout = ViewUtils.findViewById(mActivity,
				R.id.layout_no_data_myadvice_activity);
		overList = ViewUtils.findViewById(mActivity,
				R.id.list_over_myadvice_activity);
		underList = ViewUtils.findViewById(mActivity,
				R.id.list_under_myadvice_activity);
		underList.setFocusable(false);
		overList.setFocusable(false);
		mHadAdviceAdapter = new HadAdviceAdapter(mContext);
		mWaitAdviceAdapter = new WaitAdviceAdapter(mContext);
		// underList holds handled items and overList pending ones, matching change, where true
		// shows overList.
		underList.setAdapter(mHadAdviceAdapter);
		overList.setAdapter(mWaitAdviceAdapter);
		// Shows the pending tab and fires the first request before any listener is registered.
		change(true);
	}

	@Override
	public void registEvent() {

		mImgBackMyAdvice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTvComplainMyAdvice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, MyComplainActivity.class));
			}
		});

		mRgLayoutMyAdvice
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each switch requests that tab's data again rather than reusing what was
						// loaded before.
						switch (checkedId) {
						case R.id.rb_wait_myadvice_activity:
							currentID = 0;
							change(true);
							break;
						case R.id.rb_had_myadvice_activity:
							currentID = 1;
							change(false);
							break;
						}
						moveImgAnimation(currentID);
					}
				});
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void releaseResource() {
		
	}

	/**
	 * Moves the underline to half the window width times pos: a 1080 px window gives 0 for pending
	 * and 540 for handled.
	 */
	public void moveImgAnimation(final int pos) {
		ObjectAnimator animator = ObjectAnimator.ofFloat(mImgBottomMove,
				"translationX", mImgBottomMove.getX(),
				ScreenUtils.getWindowWidth(mActivity) / 2 * pos);
		animator.setDuration(100);
		animator.start();
	}

	/**
	 * 切换显示待处理或已处理列表，并重新请求对应数据
	 * 
	 * @param show_over
	 */
	private void change(boolean show_over) {
		// true shows the pending list (overList), false the handled list (underList); the matching
		// is_conver must be set before addDatas reads it.
		if (show_over) {
			overList.setVisibility(View.VISIBLE);
			underList.setVisibility(View.GONE);
			is_conver = "0";
		} else {
			overList.setVisibility(View.GONE);
			underList.setVisibility(View.VISIBLE);
			is_conver = "1";
		}
		// Always fetches, so each call brings a new response to the chosen adapter.
		addDatas();
	}

	private void addDatas() {
		// 请求网络获取数据
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		// The card number comes from shared preferences; the request is built from whatever value
		// is stored there.
		params.put("memCard",
				SharedPreferenceUtil.getString(MyAdviceActivity.this,
						"memberCard"));
		params.put("compState", is_conver);
		OkHttpClientManager.postAsyn("http://card.union-service.example/vun-member/sys/complain/selIsDispose", params,
				new MyResultCallback<List<AdviceBean>>(true, mContext) {

					// Failures change nothing on screen, so the list and no-data layout keep their
					// previous state.
					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(List<AdviceBean> response) {
						// The adapter is chosen from is_conver as it stands when the response
						// arrives. A null or empty result only shows the no-data layout and leaves
						// both adapters as they were.
						if (response != null && response.size() > 0) {
							if ("0".equals(is_conver)) {
								mWaitAdviceAdapter.addListDatas(response);
							} else {
								mHadAdviceAdapter.addListDatas(response);
							}
							mNoDataLayout.setVisibility(View.GONE);
						} else {
							mNoDataLayout.setVisibility(View.VISIBLE);
						}
					}
				}, mContext);
	}
}
