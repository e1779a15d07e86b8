/*
 * Full-screen playback of one item passed as a serialized extra: shows its title and hands its
 * video address to the base class as url.
 */
package com.ixtatra.gonghui.activity.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.utils.LogUtil;

public class VideoHActivity extends BaseHVideoPlayActivity{
	InformationListItemBean itemBean;
	String url1="http://video.media.example/clips/sample-b.mp4";
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and flags are set before super.onCreate and setContentView so they apply
		// to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_video);
		itemBean = (InformationListItemBean) getIntent().getSerializableExtra(InformationListItemBean.class.getName());
		// Without the item extra, the layout shows but no views are bound and no player is set up.
		if(itemBean==null)return;
		url = itemBean.getVideoAddress();
		LogUtil.i(url);
		String title = itemBean.getTitle();

		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(title);
		Log.e("media", "onCreate");
		// Binds the views first, because initSurfaceView uses surface.
		findVideoId(false,false);
		initSurfaceView();
		
	}


}
