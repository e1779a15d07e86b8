/*
 * Displays a web page in a WebView, using the "loadUrl" and "title" extras that the lecture list
 * puts on the intent. initViews finds the WebView, and initDatas reads both extras and then calls
 * setWebView, which needs that WebView to already be found.
 */
package com.ixtatra.gonghui.activity.mind;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;

public class MindInformationActivity extends AbstractActivity {

	private WebView webView;
	private String title,loadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mind_information_web);
		setTitleVisible(true);
		setTitleCenterTextView(title);
		setTitleLeftImageView(R.drawable.fanhui_button);
	}
	@Override
	protected void onPause() {
		webView.reload(); 
		super.onPause();
	}
	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.mind_webView);
	}
	@Override
	public void initDatas() {
		loadUrl=getIntent().getStringExtra("loadUrl");
		title=getIntent().getStringExtra("title");
		setWebView();
	}
	/**
	 * Enables JavaScript, plugins and zoom, turns off saving of form data and passwords, then
	 * loads loadUrl; any exception is printed and the page stays unloaded.
	 */
	private void setWebView() 
	{
		try 
		{
			WebSettings settings=null;
			settings=webView.getSettings();
			// Used to decode pages that do not declare their own encoding.
			settings.setDefaultTextEncodingName("utf-8"); 
			settings.setBlockNetworkImage(false);
			settings.setBlockNetworkLoads(false);
			settings.setPluginState(WebSettings.PluginState.ON);
			settings.setSaveFormData(false);
			settings.setSavePassword(false);
			settings.setJavaScriptEnabled(true);  
			webView.requestFocus();  
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);  
			webView.getSettings().setBuiltInZoomControls(true);  
			webView.getSettings().setSupportZoom(true);
			// A missing or empty URL leaves the WebView blank instead of loading nothing.
			if(loadUrl!=null&&loadUrl.length()>0)
			{
				webView.loadUrl(loadUrl);
			}
		}catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	@Override
	public void registEvent() {
	}
	@Override
	public void releaseResource() {
	}
}
