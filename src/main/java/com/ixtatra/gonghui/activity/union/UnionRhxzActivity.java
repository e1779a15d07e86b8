/*
 * Shows one of two union notice texts, chosen by the intent's "flag" extra, under a title bar
 * whose right-hand text is hidden, and closes when the back area is pressed. The layout comes from
 * getContentViewId, and the views bound through @BindView are filled in initView and initData.
 */
package com.ixtatra.gonghui.activity.union;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AntiShakeUtils;

/**
 * 须知：flag为"rh"时显示入会须知，为"jh"时显示建会须知
 */
public class UnionRhxzActivity extends SuperActivity {
	@BindView(R.id.back_rl)
	RelativeLayout back_rl;
	@BindView(R.id.text_right)
	TextView text_right;
	@BindView(R.id.text_title_center)
	TextView text_title_center;
	@BindView(R.id.text_rhxz_content)
	TextView text_rhxz_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		// INVISIBLE rather than GONE keeps the view's space in the layout.
		text_right.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initData() {
		// Only the exact value "jh" selects the build notice; "rh", any other value or a missing
		// extra falls back to the join notice, and calling equals on the literal avoids a
		// NullPointerException when the extra is absent.
		if ("jh".equals(getIntent().getStringExtra("flag"))) {
			text_title_center.setText(R.string.union_notice_title_jh);
			text_rhxz_content.setText(R.string.union_notice_content_jh);
		} else {
			text_title_center.setText(R.string.union_notice_title_rh);
			text_rhxz_content.setText(R.string.union_notice_content_rh);
		}
	}

	@Nullable
	@OnClick({ R.id.back_rl })
	public void onClick(View v) {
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
		return R.layout.activity_union_rhxz_notice;
	}

}
