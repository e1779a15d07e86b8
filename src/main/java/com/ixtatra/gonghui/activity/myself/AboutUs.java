/*
 * Static about page: onCreate sets the layout and the title bar, then makes the left title image
 * close the activity when tapped; the other lifecycle hooks do nothing.
 */
package com.ixtatra.gonghui.activity.myself;

import android.os.Bundle;
import android.view.View;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;

/**
 * 关于我们
 * */
public class AboutUs extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		initTitle();
		initTitleClick();
	}
	private void initTitle()
	{
		setTitleVisible(true);
		setTitleCenterTextView("关于我们");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}
	private void initTitleClick()
	{
		title_leftimageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initViews() {
	}
	@Override
	public void initDatas() {
	}
	@Override
	public void registEvent() {
	}
	@Override
	public void releaseResource() {
	}
}
