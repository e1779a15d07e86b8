/*
 * Entry screen for joining and building a union, in which one onClick handles the back area and
 * six buttons. The back area finishes the screen, and five of the buttons each start another
 * screen. The two notice buttons both open UnionRhxzActivity and differ only in the "flag" extra,
 * "rh" or "jh".
 */
package com.ixtatra.gonghui.activity.union;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AntiShakeUtils;

public class StartUnionActivity extends SuperActivity {
	@BindView(R.id.back_rl)
	RelativeLayout back_rl;
	@BindView(R.id.text_right)
	TextView text_right;
	@BindView(R.id.text_title_center)
	TextView text_title_center;

	@BindView(R.id.btn_into)
	Button btn_into;
	@BindView(R.id.btn_into_query)
	Button btn_into_query;
	@BindView(R.id.btn_into_know)
	Button btn_into_know;
	@BindView(R.id.btn_build)
	Button btn_build;
	@BindView(R.id.btn_build_query)
	Button btn_build_query;
	@BindView(R.id.btn_build_know)
	Button btn_build_know;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		text_title_center.setText("建会入会");
		text_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initData() {

	}

	@Nullable
	@OnClick({ R.id.back_rl, R.id.btn_into, R.id.btn_into_query, R.id.btn_into_know, R.id.btn_build,
			R.id.btn_build_query, R.id.btn_build_know })
	public void onClick(View v) {
		// Returns early when AntiShakeUtils.isInvalidClick reports the click invalid, so no screen
		// is started for it.
		if (AntiShakeUtils.isInvalidClick(v))
			return;
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.btn_into:
			// These launches carry no extras, and QueryUnionActivity in turn gathers the input
			// that ResultUnionActivity reads.
			startActivity(new Intent(this, IntoUnionInfoActivity.class));
			break;
		case R.id.btn_into_query:
			startActivity(new Intent(this, QueryUnionActivity.class));
			break;
		case R.id.btn_into_know:
			Intent intent = new Intent(this, UnionRhxzActivity.class);
			// The flag value is the only difference from the btn_build_know case, which opens the
			// same activity with "jh".
			intent.putExtra("flag", "rh");
			startActivity(intent);
			break;
		case R.id.btn_build:
			// 暂无操作
			break;
		case R.id.btn_build_query:
			startActivity(new Intent(this, QueryBuildUnionActivity.class));
			break;
		case R.id.btn_build_know:
			Intent build = new Intent(this, UnionRhxzActivity.class);
			build.putExtra("flag", "jh");
			startActivity(build);
			break;
		default:
			break;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_start_union;
	}

}
