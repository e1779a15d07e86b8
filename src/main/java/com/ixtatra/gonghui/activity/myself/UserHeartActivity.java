/*
 * Shows a feedback form with title and content fields, a verification button and a submit button.
 * initViews looks up the four views and registEvent attaches click handlers to both buttons. Every
 * outcome is reported through a single-button dialog built from a fixed message.
 */
package com.ixtatra.gonghui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

public class UserHeartActivity extends AbstractActivity {

	/**
	 * registEvent dereferences these fields, so it relies on initViews having assigned them first.
	 */
	Button validBtn,submitBtn;
	private EditText content;
	private EditText title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_vip_heart);
		setTitleCenterTextView("我的心声");
		setTitleLeftImageView(R.drawable.fanhui_button);
		
	}

	@Override
	public void initViews() {
		validBtn = (Button) ViewUtils.findViewById(this, R.id.valid_num);
		submitBtn = (Button) ViewUtils.findViewById(this, R.id.submit);
		content = (EditText) ViewUtils.findViewById(this, R.id.tv_content_vipheart);
		title = (EditText) ViewUtils.findViewById(this, R.id.tv_title_vipheart);
	}

	@Override
	public void registEvent() {
		validBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every tap shows the same fixed message, and no field is read.
				Dialog.showDialogContentSingle(mContext, "验证码发送失败！请稍后重试~", "", null);
			}
		});
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is not trimmed, so a title of "  " passes this check.
				if("".equals(title.getText().toString())) {
					Dialog.showDialogContentSingle(mContext, "标题不能为空！", "", null);
					return;
				}
				// This check is reached only with a non-empty title, so when both fields are empty
				// only the title message appears.
				if("".equals(content.getText().toString())) {
					Dialog.showDialogContentSingle(mContext, "内容不能为空！", "", null);
					return;
				}
				Dialog.showDialogContentSingle(mContext, "提交成功！", "", null);
			}
		});
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void releaseResource() {

	}

}
