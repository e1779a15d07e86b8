/*
 * Shows a web page in a WebView, taking its address from the intent's "single" extra with an
 * isapp=1 query flag added, and lets page scripts call the app through an object registered as
 * "AppInters". When a page action needs a signed-in user, the script methods save the page's
 * target under the preference key "TARGETADDR" and open the login screen. onResume reads that key
 * back and reloads it when the "tabId" extra matches one of four stored tab ids, and also opens
 * follow-on screens whose preference flags are set. Links to other hosts leave the WebView, and
 * back presses walk the page history before closing.
 */
package com.ixtatra.gonghui.fragment.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.mind.Mind;
import com.ixtatra.gonghui.activity.myself.AskForCreditActivity;
import com.ixtatra.gonghui.activity.myself.PositionIntroductionActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GrabCouponActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class CYJYMainActivity extends AbstractActivity{

	/**
	 * Start URL with the isapp flag added; its host is the only host whose links stay inside the
	 * WebView.
	 */
	private String single;
	private  WebView webView;
	private String title;
	
	private String nextTitle;
	
	/**
	 * Tab id from the "tabId" extra; onResume compares it with stored ids to decide whether to
	 * reload a pending target.
	 */
	private String pid;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_content_detail);
		// The "title" extra is shown in the title bar.
		title = getIntent().getStringExtra("title");
		setTitleCenterTextView(title);
		setTitleLeftImageView(R.drawable.fanhui_button);
		
	}
	
	@Override
	public void initViews() {
		// The flag is added only when "isapp" is absent anywhere in the URL: "a/b?x=2" becomes
		// "a/b?x=2&isapp=1", and "a/b" becomes "a/b?isapp=1".
		if(getIntent()!=null){
			single=getIntent().getStringExtra("single");
			if(single!=null&&!single.contains("isapp")){
				if(single.contains("?")){
					single = single + "&isapp=1";
				}else{
					single = single + "?isapp=1";
				}
			}
			
			nextTitle = getIntent().getStringExtra("title");
			pid=getIntent().getStringExtra("tabId");
		
		}
		// addFour uses webView directly, so the lookup has to come first.
		webView = (WebView) ViewUtils.findViewById(mActivity, R.id.mWebContentDetail);
		addFour();
	}
	
	@SuppressLint({ "JavascriptInterface", "NewApi", "SetJavaScriptEnabled" })
	private void addFour() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSaveFormData(false);
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小
		webView.getSettings().setSupportZoom(true);//显示放大缩小
		// With a null or empty start URL nothing is loaded and the WebView stays blank.
		if(single!=null&&single.length()>0){
			webView.loadUrl(single);
		}
		webView.setWebViewClient(new WebViewClient() {
			/* 点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared without regard to case. If single is null, allowedHost is
				// null and every link goes outside. A URL with no host, such as a mailto: link,
				// also goes outside.
				String host = Uri.parse(url).getHost();
				String allowedHost = single == null ? null : Uri.parse(single).getHost();
				if (host == null || !host.equalsIgnoreCase(allowedHost)) {
					// If no app can open the URL, the error is only logged. True is returned
					// either way, so the WebView never loads a foreign host.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						LogUtil.e("============no activity for url============"+url);
					}
					return true;
				}
				// Same flag rule as initViews, so pages reached by links also receive isapp=1.
				if(!url.contains("isapp")){
					LogUtil.e("============load url============"+url);
					if(url.contains("?")){
						url = url + "&isapp=1";
					}else{
						url = url + "?isapp=1";
					}
				}
				// Loading the rewritten URL here and returning true keeps navigation in this
				// WebView with the flag in place.
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient());

		// Page scripts reach the public annotated methods of Js as window.AppInters.
		webView.addJavascriptInterface(new Js(CYJYMainActivity.this, webView),
				"AppInters");
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		// A key listener only receives keys while the view has focus, which is why it is made
		// focusable just before.
		webView.setOnKeyListener(backlistener);
	}
	private View.OnKeyListener backlistener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Only the back key's down event is handled. If there is history, the event is
			// consumed and the page goes back. Otherwise false lets the activity's own back
			// handling run, with isFragmentBack set to true.
			boolean result = false;
			if (keyCode == KeyEvent.KEYCODE_BACK&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if(webView.canGoBack()){
					Constants.isFragmentBack = false;
					result = true;
					webView.goBack();
				}else{
					Constants.isFragmentBack = true;
				}
			}
			return result;
		}
	};
	
	/**
	 * Bridge methods run on a WebView background thread, not the UI thread. Calls that touch the
	 * WebView are therefore posted to it.
	 */
	public class Js
	{
		Activity context;
		private WebView mWebContentDetail;	
		public Js(Activity context, WebView mWebContentDetail)
		{
			this.context = context;
			this.mWebContentDetail=mWebContentDetail;
		}
		@JavascriptInterface
		public void servers(final String targetAddress){
			// When signed out, the target is saved and login opens, and onResume loads it later.
			// When signed in, the target loads at once through post.
			if (!LoginUtil.isLogin(mActivity)) {
				SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetAddress);		
				context.startActivity(new Intent(context, LoginActivity.class));
				return;
			}
			mWebContentDetail.post(new Runnable() {
				@Override
				public void run() {
					mWebContentDetail.loadUrl(targetAddress);
				}
			});
		}
		
	
		
		@JavascriptInterface
		public void goPicDetail(String url) {
			
			
		}
		
		@JavascriptInterface
		public void mento(String type){
			// Signed out, the login intent carries a "mind" extra. Signed in, the Mind screen
			// opens directly.
			if (!LoginUtil.isLogin(mActivity)){
				SharedPreferenceUtil.saveString(mContext, "TARGETADDR", type);
				Intent intent=new Intent(context, LoginActivity.class);
				intent.putExtra("mind", "mind");
				context.startActivity(intent);
			} else {
				context.startActivity(new Intent(context, Mind.class));
			}
		}
		
		@JavascriptInterface
		public void loan(String loadUrl){
			System.out.println("--------targetAddress"+loadUrl);
			// Same pattern with a "credit" extra, leading to the credit request screen.
			if (!LoginUtil.isLogin(mActivity)){
				SharedPreferenceUtil.saveString(mContext, "TARGETADDR", loadUrl);
				Intent intent=new Intent(context, LoginActivity.class);
				intent.putExtra("credit", "credit");
				context.startActivity(intent);
			}else{
				context.startActivity(new Intent(context,AskForCreditActivity.class));
			}
			
		}
		
		@JavascriptInterface
		public void occ(String loadUrl){
			System.out.println("--------targetAddress"+loadUrl);
			// Same pattern with a "position" extra, leading to the position introduction screen.
			if (!LoginUtil.isLogin(mActivity)){
				SharedPreferenceUtil.saveString(mContext, "TARGETADDR", loadUrl);
				Intent intent=new Intent(context, LoginActivity.class);
				intent.putExtra("position", "position");
				context.startActivity(intent);
			}else{
				context.startActivity(new Intent(context,PositionIntroductionActivity.class));
			}
		}
		
		@JavascriptInterface
		public void goGrabCoupon(String couponUrl){
			System.out.println("--------targetAddress"+couponUrl);
			// When signed in, the coupon URL is passed on to the grab screen as "couponUrl".
			if (!LoginUtil.isLogin(mActivity)){
				SharedPreferenceUtil.saveString(mContext, "TARGETADDR", couponUrl);
				Intent intent=new Intent(context, LoginActivity.class);
				context.startActivity(intent);
			}else{
				Intent intent=new Intent(context, GrabCouponActivity.class);
				intent.putExtra("couponUrl", couponUrl);
				context.startActivity(intent);
			}
		}
		
		@JavascriptInterface
		public void couponId(String id, String targetAddress) {
			System.out.println("==targetAddress=="+targetAddress+"==id=="+id);
			// There are three outcomes: signed out saves the target and opens login; signed in
			// with no stored "bindPhone" shows a toast and opens phone binding; otherwise the
			// coupon is requested with the id's spaces trimmed.
			if (!LoginUtil.isLogin(mActivity)){
				SharedPreferenceUtil.saveString(mContext, "TARGETADDR", targetAddress);
				context.startActivity(new Intent(context,LoginActivity.class)); 
			}else{
				if (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
					ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
					Intent intent = new Intent(mContext,BindingPhoneActivity.class);
					startActivity(intent);
				}else {
					getCoupon(id.trim());
				}
			}
		}
	}

	@Override
	public void initDatas() {
	}
	
	@Override
	public void registEvent() {
		
		// The title-bar back icon mirrors backlistener, except that with no history it finishes
		// the activity itself.
		title_leftimageview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if(webView.canGoBack()){
					Constants.isFragmentBack = false;
					webView.goBack();
				}else{
					Constants.isFragmentBack = true;
					finish();
					}
			}
		});
	}

	@Override
	public void releaseResource() {
		
	}
	
	
	@Override
	public void onResume() {	
		super.onResume();
		// The cache is cleared on every resume, so pages reload from the network.
		webView.clearCache(true);
		System.out.println("--jobs--" + SharedPreferenceUtil.getString(mContext, "TARGETADDR"));
		String targetAddress = SharedPreferenceUtil.getString(mContext, "TARGETADDR");
		// A pending target loads only when pid equals the id stored under "teach", "workers",
		// "jobs" or "coupon". For example, pid "7" with "jobs" stored as "7" loads the target and
		// removes the key, so it loads once. With no match, the key is left for a later resume.
		if (StringUtils.isNotEmpty(targetAddress) && pid!=null) {
			if(pid.equals(SharedPreferenceUtil.getString(mContext, "teach"))){//寻导师
				webView.loadUrl(targetAddress);
				SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
			}else if (pid.equals(SharedPreferenceUtil.getString(mContext, "workers"))) {//职工互助 
				webView.loadUrl(targetAddress);
				SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
			}
			else if(pid.equals(SharedPreferenceUtil.getString(mContext, "jobs"))){//职工就业
				webView.loadUrl(targetAddress);
				SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
			} else if (pid.equals(SharedPreferenceUtil.getString(mContext, "coupon"))) {//优惠劵 
				webView.loadUrl(targetAddress);
				SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
			}
		}
		
		// Each flag is removed after its screen starts, so the screen opens only once per flag.
		if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "mind"))) {
			mActivity.startActivity(new Intent(mActivity, Mind.class));
			SharedPreferenceUtil.removeString(mContext, "mind");
		}
		
		if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "credit"))) {
			mActivity.startActivity(new Intent(mActivity, AskForCreditActivity.class));
			SharedPreferenceUtil.removeString(mContext, "credit");
		}
		
		if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "position"))) {
			mActivity.startActivity(new Intent(mActivity, PositionIntroductionActivity.class));
			SharedPreferenceUtil.removeString(mContext, "position");
		}
		
	}
	
	private void getCoupon(String coupon_id) {
		// Sends the member id from Constants.UID and the trimmed coupon id.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("member_id", Constants.UID);
		params.put("coupon_id", coupon_id);
		OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/coupon/grabticket", params, new MyResultCallback<BaseBean>(true, mContext) {
			@Override
			public void onResponse(BaseBean response) {
				if (response != null) {
					// Status "1", "0" and "2" each pick a different image for the coupon dialog.
					// Any other status shows nothing.
					if ("1".equals(response.getStatus())) {
						Dialog.coupon(mContext, R.drawable.yiqiang, response.getMsg(), null);
					} else if ("0".equals(response.getStatus())) {
						Dialog.coupon(mContext, R.drawable.qiang, response.getMsg(), null);
					} else if ("2".equals(response.getStatus())) {
						Dialog.coupon(mContext, R.drawable.meiqiang, response.getMsg(), null);
					}
				}else {
					// A null response shows a single-button dialog asking the user to retry later.
					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请稍候重试！", "", null);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
	}
	
	
}
