/*
 * Shows a discount notice from the DisCountBean passed as the serialized "data" extra. initDatas
 * puts the member discount with a fixed suffix into one text view and the preinfo text into the
 * other. No click events are registered.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.os.Bundle;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.qrcode.DisCountBean;
import com.ixtatra.gonghui.utils.ViewUtils;

public class ConsumeRemindActivity extends AbstractActivity {

	private TextView zhekou, content;
	private DisCountBean disbean;
	private String sid="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_remind);
		setTitleVisible(true);
		setTitleCenterTextView("消费提示");
		setTitleLeftImageView(R.drawable.back_yellow);
	}
	
	@Override
	public void initViews() {
		zhekou = (TextView) ViewUtils.findViewById(mActivity, R.id.zhekou);
		content = (TextView) ViewUtils.findViewById(mActivity, R.id.content);
	}

	@Override
	public void initDatas() {
		disbean=(DisCountBean) getIntent().getSerializableExtra("data");
		zhekou.setText(disbean.getMemdiscount()+"折优惠");
		// Only the literal <p> and </p> tags are removed, e.g. "<p>Sale</p>" becomes "Sale". Other
		// markup such as <br> or <p class=...> stays in the text.
		String cont=disbean.getPreinfo().replace("<p>", "").replace("</p>", "");
		content.setText(cont);
	}

	@Override
	public void registEvent() {
		
		
	}

	@Override
	public void releaseResource() {

	}
}
