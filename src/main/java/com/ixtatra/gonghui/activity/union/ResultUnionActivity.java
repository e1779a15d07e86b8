/*
 * Shows the progress of a personal membership request for the ID and phone passed in from
 * QueryUnionActivity. initData first fills the screen from the extras alone and picks a status
 * from fixed ID values. submitUnionData then posts the ID and phone to the server. When the reply
 * arrives, it overwrites the name, ID, phone, status and time from the first record or switches to
 * the no-data layout. The fields idNum and mPhone carry the input from initData to the request.
 */
package com.ixtatra.gonghui.activity.union;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.union.bean.BackStateInfo;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.AntiShakeUtils;
import com.ixtatra.gonghui.utils.DateUtils;
import com.ixtatra.gonghui.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class ResultUnionActivity extends SuperActivity {
	@BindView(R.id.back_rl)
	RelativeLayout back_rl;
	@BindView(R.id.text_right)
	TextView text_right;
	@BindView(R.id.text_title_center)
	TextView text_title_center;
	@BindView(R.id.text_id_num)
	TextView text_id_num;
	@BindView(R.id.text_phone_num)
	TextView text_phone_num;
	@BindView(R.id.text_into_time)
	TextView text_into_time;
	@BindView(R.id.text_state)
	TextView text_state;
	@BindView(R.id.lay_no_data)
	RelativeLayout lay_no_data;
	@BindView(R.id.lay_data)
	LinearLayout lay_data;
	@BindView(R.id.text_name)
	TextView text_name;
	@BindView(R.id.ll_container)
	LinearLayout ll_container;

	private String idNum;// 身份证号
	private String mPhone;// 手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		text_title_center.setText("查询结果");
		text_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initData() {
		// The launching intent must carry extras. QueryUnionActivity always puts both keys, and it
		// rejects an empty ID before launching.
		Bundle bundle = this.getIntent().getExtras();
		idNum = bundle.getString("idNum");
		mPhone = bundle.getString("mPhone");
		// An empty phone, which QueryUnionActivity sends when the field is left blank, is replaced
		// by a fixed value before it is shown and sent.
		if("".equals(mPhone)){
			mPhone="10000000000";
		}
		text_name.setText("张三");
		text_id_num.setText(idNum);
		text_phone_num.setText(mPhone);
		// The values "058", "059" and "060" each select a status text, and any other ID shows the
		// no-data layout until the reply arrives. For example, an ID of "123" hides lay_data here,
		// and a reply with one record makes it visible again.
		if ("058".equals(idNum)) {
			text_state.setText("待审核");
		} else if ("059".equals(idNum)) {
			text_state.setText("审核中");
		} else if ("060".equals(idNum)) {
			text_state.setText("审核通过");
		} else {
			lay_no_data.setVisibility(View.VISIBLE);
			lay_data.setVisibility(View.GONE);
		}
		String nowDate = DateUtils.getCurrentNowTime_Today();
		text_into_time.setText(nowDate);
		// Runs last so that the request uses idNum and mPhone as set above and its callback
		// overwrites the provisional display.
		submitUnionData();
	}

	/**
	 * 提交个人信息到服务器
	 */
	public void submitUnionData() {
		// The base parameters from RequestParamesUtils are extended with the ID, the phone and a
		// first page of up to ten records. Only the first record is ever displayed.
		Map<String, String> mapsVar = RequestParamesUtils.getRequestParames();
		mapsVar.put("idNumber", idNum);
		mapsVar.put("phone", mPhone);
		mapsVar.put("pageNum", "1");
		mapsVar.put("pageSize", "10");
		String url = "http://app.union-service.example:443/gonhuitest/orgmgr/smDept_GongHuiSearch.do";
		OkHttpClientManager.postAsyn(url, mapsVar, new MyResultCallback<List<BackStateInfo>>(false, getApplicationContext()) {

			@Override
			public void onError(Request request, Exception e) {
				// On failure the provisional values from initData stay on screen, and only a toast
				// reports the error.
				LoadingBar.cancel(ll_container);
				ToastUtil.showShortToastMessage(ResultUnionActivity.this.getApplicationContext(), "提交失败！");
			}

			@Override
			public void onResponse(List<BackStateInfo> response) {
				LoadingBar.cancel(ll_container);
				// A null reply and an empty list both show the no-data layout, even if initData
				// had shown a status for the ID.
				if (response != null) {
					if (response.size() > 0) {
						lay_no_data.setVisibility(View.GONE);
						lay_data.setVisibility(View.VISIBLE);
						text_name.setText(response.get(0).getName());
						text_id_num.setText(response.get(0).getIdNumber());
						text_phone_num.setText(response.get(0).getPhone());
						// "059" and "060" map as in initData; any other condition type leaves the
						// status that initData set.
						if ("058".equals(response.get(0).getConditionType())) {
							// A reply of "058" shows a different text from the one initData shows
							// for an ID of "058".
							text_state.setText("正在审核中");
						} else if ("059".equals(response.get(0).getConditionType())) {
							text_state.setText("审核中");
						} else if ("060".equals(response.get(0).getConditionType())) {
							text_state.setText("审核通过");
						}
						// The time is taken again when the reply arrives, so it reflects the
						// response rather than the moment the screen opened.
						String nowDate = DateUtils.getCurrentNowTime_Today();
						text_into_time.setText(nowDate);
					} else {
						lay_no_data.setVisibility(View.VISIBLE);
						lay_data.setVisibility(View.GONE);
					}
				} else {
					lay_no_data.setVisibility(View.VISIBLE);
					lay_data.setVisibility(View.GONE);
				}

			}
		});

	}

	@Nullable
	@OnClick({ R.id.back_rl })
	public void onClick(View v) {
		// The click is ignored when AntiShakeUtils.isInvalidClick reports it invalid.
		if (AntiShakeUtils.isInvalidClick(v))
			return;
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_result_union;
	}

}
