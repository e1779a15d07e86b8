/*
 * Shows a server-rendered resume preview in a WebView. The "rid" extra is put into the page URL as
 * a query parameter. The page loads only when rid is non-empty; otherwise the WebView stays blank.
 */
package com.ixtatra.gonghui.activity.myself;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ixtatra.gonghui.R;

public class MyResumeWebViewPreViewActivity extends Activity {

	private WebView webview;
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_preview);
		webview = (WebView) findViewById(R.id.web_preview);
		String rid = getIntent().getStringExtra("rid");
		if (rid != null && !"".equals(rid)) {
			url = "http://203.0.113.10:8888/vp-member/sys/resume/preview?rid=" + rid;
			webview.loadUrl(url);
		}
	}

}
