/*
 * Collects an ID number and an optional phone number for a personal membership progress query and
 * passes them to ResultUnionActivity. initView sets the title and hides the right-hand title text.
 * One onClick handles both the back area and the query button, and the query path requires only
 * the ID number.
 */
package com.ixtatra.gonghui.activity.union;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AntiShakeUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;

public class QueryUnionActivity extends SuperActivity {
	@BindView(R.id.back_rl)
	RelativeLayout back_rl;
	@BindView(R.id.text_right)
	TextView text_right;
	@BindView(R.id.text_title_center)
	TextView text_title_center;

	@BindView(R.id.edit_query_num)
	EditText edit_query_num;
	@BindView(R.id.edit_query_phone)
	EditText edit_query_phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		text_title_center.setText("个人入会进度查询");
		text_right.setVisibility(View.INVISIBLE);
	}

	@Nullable
	@OnClick({ R.id.back_rl, R.id.btn_query_union })
	public void onClick(View v) {
		// Returns without acting when AntiShakeUtils.isInvalidClick reports the click as invalid,
		// so neither finish nor the launch runs for that click.
		if (AntiShakeUtils.isInvalidClick(v))
			return;
		switch (v.getId()) {
		case R.id.back_rl:
			finish();
			break;
		case R.id.btn_query_union:
			// Both inputs are trimmed, so an ID made only of spaces counts as empty and is
			// rejected below. The phone may be left blank and is then passed on as an empty
			// string.
			String idNum = edit_query_num.getText().toString().trim();
			String phone = edit_query_phone.getText().toString().trim();
			if (TextUtil.isEmpty(idNum)) {
				ToastUtil.showShortToastMessage(this, getResources().getString(R.string.text_query_union_hint_num));
				return;
			}
			Intent intent = new Intent(this, ResultUnionActivity.class);
			Bundle bundle = new Bundle();
			// The keys "idNum" and "mPhone" must match the ones ResultUnionActivity.initData reads
			// back.
			bundle.putString("idNum", idNum);
			bundle.putString("mPhone", phone);
			intent.putExtras(bundle);
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_query_union;
	}

}
