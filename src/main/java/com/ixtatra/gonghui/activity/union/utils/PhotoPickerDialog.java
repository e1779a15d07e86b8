/*
 * Shows a styled dialog with two caller-defined choices and a cancel button that dismisses it.
 * setOnClickListener stores the listeners and attaches them if the views already exist, and
 * onCreate attaches the stored pair after inflating, so it works whether it is called before or
 * after the dialog is shown.
 */
package com.ixtatra.gonghui.activity.union.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

public class PhotoPickerDialog extends Dialog implements View.OnClickListener {
	private TextView vButton1, vButton2;
	private Button vCancelButton;

	private android.view.View.OnClickListener mButton1Listener;
	private android.view.View.OnClickListener mButton2Listener;

	public PhotoPickerDialog(Context context) {
		super(context, R.style.photo_picker_dialog);
		initData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_photo_picker_dialog);
		vCancelButton = (Button) findViewById(R.id.picker_dialog_button_cancel);
		vCancelButton.setOnClickListener(this);
		vButton1 = (TextView) findViewById(R.id.picker_dialog_button1);
		vButton2 = (TextView) findViewById(R.id.picker_dialog_button2);
		setOnClickListener(mButton1Listener, mButton2Listener);
	}

	public void setOnClickListener(android.view.View.OnClickListener button1Listener,
			android.view.View.OnClickListener button2Listener) {
		// Both listeners are required; if either is null, the call does nothing and any earlier
		// listeners stay.
		if (button1Listener != null && button2Listener != null) {
			this.mButton1Listener = button1Listener;
			this.mButton2Listener = button2Listener;
		} else {
			return;
		}
		if (vButton1 != null) {
			vButton1.setOnClickListener(button1Listener);
		}
		if (vButton2 != null) {
			vButton2.setOnClickListener(button2Listener);
		}
	}

	@Override
	public void onClick(View v) {
		// Only cancel is handled here; the two choices use their own listeners.
		switch (v.getId()) {
		case R.id.picker_dialog_button_cancel:
			dismiss();
			break;
		}
	}

	private void initData() {

	}
}
