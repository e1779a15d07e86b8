/*
 * Dialog that shows a caller-supplied message. onCreate inflates dialog_reminder_point with no
 * title bar and puts the text into its TextView, and a tap anywhere on the root layout dismisses
 * the dialog.
 */
package com.ixtatra.gonghui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

/**
 * 积分不足时显示的Dialog
 * 
 * */
public class ReminderPointDialog extends android.app.Dialog implements View.OnClickListener {
	private Context context;
	private String text;
	private RelativeLayout mrlLayout;
	private TextView mTvReminder;

	public ReminderPointDialog(Context context, String text) {
		super(context);
		this.context = context;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window feature requests
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_reminder_point, null, false);
		setContentView(view);
		mrlLayout = (RelativeLayout) view
				.findViewById(R.id.rl_reminder_point_dialog);
		mTvReminder = (TextView) view
				.findViewById(R.id.tv_jf_reminder_point_dialog);
		// The text given to the constructor is only applied here, when the dialog is first
		// created.
		mTvReminder.setText(text);
		mrlLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		this.dismiss();
	}

}
