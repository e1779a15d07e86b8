/*
 * Shows the outcome of a union-building query from values carried in the launching intent's
 * extras, with no network call. initData copies the name, ID, phone and the two review flags into
 * fields and writes the first three to the screen. It then picks a status text or the no-data
 * layout from the flags and shows the current time from DateUtils. The back area is the only click
 * it handles.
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

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AntiShakeUtils;
import com.ixtatra.gonghui.utils.DateUtils;

/**
 * Result screen for a union-building query; it shows the values and the state that the query
 * passed.
 */
public class ResultBuildUnionActivity extends SuperActivity {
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
	private String idNum;// 身份证号
	private String mPhone;// 手机号
	private String mName;// 名称
	private Boolean isIng;// 是否正在审核中
	private Boolean isFinish;// 是否审核完成
	@BindView(R.id.ll_container)
	LinearLayout ll_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		text_title_center.setText("建会查询结果");
		text_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initData() {
		// The launching intent must carry extras, because getExtras returns null otherwise and the
		// first getString would throw. A missing string key yields null, which the TextViews show
		// as empty text.
		Bundle bundle = this.getIntent().getExtras();
		idNum = bundle.getString("idNum");
		mPhone = bundle.getString("mPhone");
		mName = bundle.getString("mName");
		// getBoolean returns false for an absent key, so a caller that omits both flags gets the
		// no-data layout. If both flags are true, isFinish is tested first and the status shows as
		// passed.
		isIng = bundle.getBoolean("isIng");
		isFinish = bundle.getBoolean("isFinish");
		text_name.setText(mName);
		text_id_num.setText(idNum);
		text_phone_num.setText(mPhone);
		// A finished request shows as passed, one in progress as under review; neither switches to
		// the no-data layout.
		if (isFinish) {
			text_state.setText("审核通过");
		} else if (isIng) {
			text_state.setText("审核中");
		} else {
			lay_no_data.setVisibility(View.VISIBLE);
			lay_data.setVisibility(View.GONE);
		}
		// The time shown is when this screen loads its data, not a value that came with the query.
		String nowDate = DateUtils.getCurrentNowTime_Today();
		text_into_time.setText(nowDate);
	}

	@Nullable
	@OnClick({ R.id.back_rl })
	public void onClick(View v) {
		// Drops the click when AntiShakeUtils.isInvalidClick reports it invalid, so finish is not
		// called for it.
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
		return R.layout.activity_result_build_union;
	}

}
