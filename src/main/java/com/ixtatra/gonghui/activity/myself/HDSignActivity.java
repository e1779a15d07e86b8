/*
 * Shows an activity sign-in web page in a WebView, configured and loaded entirely in onCreate, so
 * initViews and initDatas have nothing to do. The page address is the built-in default unless the
 * launching Intent carries an "HDUrl" extra. In that case the extra is used with the user's uid
 * appended. Pressing the title's back image closes this screen, opens a fresh instance of the
 * activity class given by ActivityManager's firstElement(), and stores a "signOk" flag in shared
 * preferences.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

public class HDSignActivity extends AbstractActivity {

	/**
	 * Default page address; it is used unchanged, without a uid, when no "HDUrl" extra is given.
	 */
	private String url = "http://demo.member-portal.example/vun-member/sys/activity/login?aid=e5787256161f4ddea64fb4929f4c182a";
	private WebView detialweb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hd_sign);
		setTitleVisible(true);
		setTitleCenterTextView("活动签到");
		setTitleLeftImageView(R.drawable.fanhui_button);
		detialweb = ViewUtils
				.findViewById(mActivity, R.id.webview_hdSign_activity);
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("HDUrl"))) {
			url = getIntent().getStringExtra("HDUrl");
			// Only "&uid=" is added, so the passed URL must already contain a query string for the
			// uid to be read as a parameter.
			url += "&uid="+Constants.UID;
		}

		// 支持javascript
		WebSettings websettings = detialweb.getSettings();
		websettings.setDefaultTextEncodingName("utf-8");
		websettings.setBlockNetworkImage(false);

		websettings.setBlockNetworkLoads(false);
		websettings.setPluginState(WebSettings.PluginState.ON);
		websettings.setSaveFormData(false);
		websettings.setSavePassword(false);
		// The sign-in page needs JavaScript; the WebChromeClient set below lets the page's dialogs
		// and progress reach the WebView.
		websettings.setJavaScriptEnabled(true);
		detialweb.requestFocus();
		detialweb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		detialweb.getSettings().setBuiltInZoomControls(true);
		detialweb.getSettings().setSupportZoom(true);

		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser; here it only logs each finished URL.
		detialweb.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView webview, String cururl) {
				LogUtil.e("--------url load--------" + cururl);
				super.onPageFinished(webview, cururl);
			}
		});
		// The WebView must already be configured here, since loading starts with the settings in
		// force at this point.
		detialweb.loadUrl(url);
		detialweb.setWebChromeClient(new WebChromeClient());
		detialweb.setFocusable(true);
		detialweb.setFocusableInTouchMode(true);
	}

	@Override
	public void initDatas() {
		
	}

	@Override
	public void initViews() {
		
	}

	@Override
	public void registEvent() {
		title_leftimageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// Starts a new instance of the first activity's class rather than returning to the
				// previous screen; finish has already been requested for this one.
				Intent intent = new Intent(mActivity,ActivityManager.getInstance().firstElement().getClass());
				startActivity(intent);
				 // Flag read elsewhere to know the sign-in page was visited; it is written on
				 // every back press, whatever the page did.
				 SharedPreferenceUtil
				 .saveString(mContext,"signOk", "signOk");
			}
		});
	}

	@Override
	public void releaseResource() {
		
	}
}
