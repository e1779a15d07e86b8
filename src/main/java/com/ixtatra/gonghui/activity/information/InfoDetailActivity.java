/*
 * Shows one content item in a WebView under a title bar whose left button steps back through the
 * page history and whose right button fetches share data and opens a share panel that can also
 * collect the item. onCreate reads the item's id, title, thumbnail, date, page URL and optional
 * video address from the Intent in initTitle, wires the title buttons, then configures and loads
 * the WebView. setWebView relies on initTitle having found the WebView and set loadUrl. Clicked
 * links are intercepted: ones containing "video" open the passed video address in an external
 * player, and the rest reload in the same view with an isapp=1 flag. Collecting toggles a local
 * database record keyed by the content id, for logged-in users only.
 */
package com.ixtatra.gonghui.activity.information;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.bean.ShareInfoBean;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
 * 内容详情
 */
public class InfoDetailActivity extends AbstractActivity {
	private String contentId;
	private WebView mWebContentDetail;
	/**
	 * Share popup built by showPopupWindow; it stays null until that runs, so the share response
	 * checks it before dismissing.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Item fields taken from the Intent; they also fill the Information record written when the
	 * item is collected.
	 */
	private String thumbnail, title, date;
	/**
	 * Page URL from the loadUrl extra: it is loaded on start, sent as the shared link, and stored
	 * in the collected record.
	 */
	private String loadUrl;
	private String isInformation;
	private InformationListItemBean itemBean;
	/**
	 * initTitle overwrites this empty default with the videoaddress extra, so it is null when that
	 * extra is absent; the link handler checks for both null and empty.
	 */
	private String vedioAddress = "";
	/**
	 * Set from the homesearch extra; when true the share button is hidden.
	 */
	private boolean isFromSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_content_detail);
		System.out.println("--contentId--"
				+ getIntent().getStringExtra("contentId"));
		System.out.println("--thumbnail--"
				+ getIntent().getStringExtra("thumbnail"));
		System.out.println("--title--" + getIntent().getStringExtra("title"));
		System.out.println("--date--" + getIntent().getStringExtra("date"));
		initTitle();
		initTitleClick();
		setWebView();
	}

	/**
	 * Must run before setWebView, because it fills the fields that the WebView setup and the share
	 * callbacks read, and it looks up mWebContentDetail.
	 */
	private void initTitle() {
		setTitleVisible(true);
		title = getIntent().getStringExtra("title");
		isInformation = getIntent().getStringExtra("isInformation");
		contentId = getIntent().getStringExtra("contentId");
		thumbnail = getIntent().getStringExtra("thumbnail");
		date = getIntent().getStringExtra("date");
		loadUrl = getIntent().getStringExtra("loadUrl");
		isFromSearch = getIntent().getBooleanExtra("homesearch", false);
		vedioAddress = getIntent().getStringExtra("videoaddress");
		setTitleCenterTextView(title);
		setTitleLeftImageView(R.drawable.fanhui_button);
		if (isFromSearch) {
			// When the screen is opened from home search, the share button is hidden, so the share
			// flow cannot be started.
			title_rightimageview.setVisibility(View.GONE);
		} else {
			setTitleRightImageView(R.drawable.fenxiang);
		}
		mWebContentDetail = (WebView) findViewById(R.id.mWebContentDetail);
	}

	private void initTitleClick() {
		title_leftimageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts like the back key: it steps back in the page history while there is any and
				// only finishes the activity once the history is empty.
				if (mWebContentDetail.canGoBack()) {
					mWebContentDetail.goBack(); // goBack()表示返回WebView的上一页面
				} else {
					finish();
				}
			}
		});
		title_rightimageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes "info" under the "shared" preference key before the share request is
				// sent.
				SharedPreferenceUtil.saveString(mContext, "shared", "info");
				getShareInfo();
			}
		});
	}

	/**
	 * 分享窗口显示
	 * 
	 * @param view
	 *            当前View
	 */
	@SuppressLint("NewApi")
	private void showPopupWindow(View view) {
		View contentView = getLayoutInflater().inflate(
				R.layout.contentdetail_sharepop, null);
		// 分享到微信好友
		LinearLayout wechatShareLayout = (LinearLayout) contentView
				.findViewById(R.id.wechat_share);
		// 分享到微信朋友圈
		LinearLayout wechatQuanShareLayout = (LinearLayout) contentView
				.findViewById(R.id.wechatquan_share);
		mPopupWindow = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// A non-null background, together with setOutsideTouchable and setFocusable, lets the
		// popup close on an outside touch or a back press.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAsDropDown(view);
		wechatShareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		wechatQuanShareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * 获取分享内容
	 */
	private void getShareInfo() {
		// Posts the content id to the share endpoint. On success the returned bean is given to
		// ShareUtil, which shows its share panel anchored to the title's right image view, with a
		// collect callback attached.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("id", getIntent().getStringExtra("contentId"));
		OkHttpClientManager.postAsyn("http://www.union-portal.example/vp-member/sys/info/share", params,
				new MyResultCallback<ShareInfoBean>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {
						Dialog.showDialogContentSingle(mActivity,
								e.getMessage(), "", null);
					}

					@Override
					public void onResponse(ShareInfoBean response) {
						// Closes any popup from showPopupWindow so it does not stay open beside
						// the ShareUtil panel.
						if (null != mPopupWindow)
							mPopupWindow.dismiss();
						if (null != response) {
							// Replaces the site URL with the page this activity loaded, so the
							// shared link is the page being viewed.
							response.setSiteUrl(loadUrl);
							ShareUtil mShareUtil = new ShareUtil(mActivity);
							mShareUtil.setShareContent(response);
							mShareUtil
									.setCollectCallBack(new ShareUtil.CollectCallBack() {

										@Override
										public void clickSms() {
										}

										@Override
										public void clickCollect() {
											// Works as a toggle. It reads every saved record; if
											// one has this contentId, that record is deleted, and
											// otherwise a new record is inserted from the Intent
											// fields. For example, with saved ids [a, b],
											// contentId b is deleted and contentId c is inserted.
											if (LoginUtil.isLogin(mActivity)) {
												List<Information> informations = DBHelperInformation
														.getInstance(mContext)
														.query();
												if (informations != null
														&& informations.size() > 0) {
													List<String> paperIds = new ArrayList<String>();
													for (Information information : informations) {
														paperIds.add(information
																.getInId());
													}
													if (paperIds
															.contains(contentId)) {
														DBHelperInformation
																.getInstance(
																		mContext)
																.delById(
																		contentId);
														// info_collect holds the text of the last collect
														// outcome.
														SharedPreferenceUtil
																.saveString(
																		mContext,
																		"info_collect",
																		"取消收藏");
														Dialog.showDialogContentSingle(
																mActivity,
																"您已取消收藏！",
																"", null);
													} else {
														DBHelperInformation
																.getInstance(
																		mContext)
																.insert(new Information(
																		contentId,
																		thumbnail,
																		title,
																		date,
																		loadUrl));
														SharedPreferenceUtil
																.saveString(
																		mContext,
																		"info_collect",
																		"收藏成功");
														Dialog.showDialogContentSingle(
																mActivity,
																"收藏成功！", "", null);
													}
												} else {
													// With a null or empty table there is nothing to
													// compare against, so the record is inserted
													// directly; this path writes no info_collect value.
													DBHelperInformation
															.getInstance(
																	mContext)
															.insert(new Information(
																	contentId,
																	thumbnail,
																	title,
																	date,
																	loadUrl));
													Dialog.showDialogContentSingle(
															mActivity,
															"收藏成功！", "", null);
												}
											} else {
												Dialog.showDialogContentSingle(
														mActivity,
														"您还未登录，请先登录！", "", null);
											}
										}

									});
							mShareUtil.sharePop(R.id.title_rightimageview,
									contentId);
						}
					}
				}, mContext);
	}

	/**
	 * Any exception during setup is printed and swallowed, which can leave the WebView partly
	 * configured and unloaded.
	 */
	private void setWebView() {
		try {
			mWebContentDetail.setVisibility(View.VISIBLE);
			WebSettings websettings = mWebContentDetail.getSettings();
			// 支持中文,utf-8
			websettings.setDefaultTextEncodingName("utf-8");
			// 允许加载网络图片
			websettings.setBlockNetworkImage(false);
			websettings.setBlockNetworkLoads(false);// 网页会联网加载网络资源
			websettings.setPluginState(WebSettings.PluginState.ON);
			websettings.setSaveFormData(false);
			websettings.setSavePassword(false); // 不存储密码
			websettings.setJavaScriptEnabled(true);
			websettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 适应内容大小
			mWebContentDetail.requestFocus(); // 获得焦点

			mWebContentDetail
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			mWebContentDetail.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
			mWebContentDetail.getSettings().setSupportZoom(true); // 可以缩放
			mWebContentDetail.getSettings().setDisplayZoomControls(false); // 不显示webview缩放按钮
			// With no loadUrl extra, nothing is loaded and the view stays blank.
			if (null != loadUrl && loadUrl.length() > 0) {
				mWebContentDetail.loadUrl(loadUrl);
			}
			mWebContentDetail.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// A URL containing "video" opens the passed video address, not the clicked
					// URL, as video/mp4 in an external app. With no video address, the link falls
					// through to the normal path.
					if (url.contains("video") && null != vedioAddress
							&& !vedioAddress.equals("")) {
						Intent intent = new Intent("android.intent.action.VIEW");
						Uri uri = Uri.parse(vedioAddress);
						intent.setDataAndType(uri, "video/mp4");
						startActivity(intent);
					} else {
						// Adds isapp=1 with the right separator: "a.html" becomes "a.html?isapp=1"
						// and "a.html?id=3" becomes "a.html?id=3&isapp=1". Returning true keeps
						// the WebView from loading the unmodified URL itself.
						if (url.contains("?")) {
							url = url + "&isapp=1";
						} else {
							url = url + "?isapp=1";
						}
						view.loadUrl(url);
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// After each page finishes loading, it runs a script that passes the
					// document's html innerHTML, wrapped in head tags, to
					// window.java_obj.getSource.
					view.loadUrl("javascript:window.java_obj.getSource('"
							+ "<head>"
							+ "'+document.getElementsByTagName('html')[0].innerHTML+'"
							+ "</head>');");
					super.onPageFinished(view, url);
				}
			});
			mWebContentDetail.setWebChromeClient(new WebChromeClient());
			// Exposes Js to page scripts as window.AppInters, so pages can open the native picture
			// viewer.
			mWebContentDetail.addJavascriptInterface(new Js(mActivity,
					mWebContentDetail), "AppInters");
			mWebContentDetail.setFocusable(true);
			mWebContentDetail.setFocusableInTouchMode(true);
			// 给webview设置一个监听器
			mWebContentDetail.setOnKeyListener(backlistener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Consumes a back key-down only while the WebView has history; otherwise it returns false and
	 * the activity handles the key. Constants.isFragmentBack records which case happened: false
	 * when the page stepped back, true when back will leave.
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 这个是判断webview中是否还有返回键，如果有，执行webview中的返回键，没有的话，直接关闭
					if (mWebContentDetail.canGoBack() == true) {
						Constants.isFragmentBack = false;
						mWebContentDetail.goBack();
						return true;
					} else {
						Constants.isFragmentBack = true;
					}
				}
			}
			return false;
		}
	};

	/**
	 * Methods marked JavascriptInterface are called from page JavaScript on a WebView background
	 * thread, not on the UI thread.
	 */
	public class Js {
		Activity context;

		private WebView mWebContentDetail;

		public Js(Activity context, WebView webView) {
			this.context = context;
			this.mWebContentDetail = webView;
		}

		@JavascriptInterface
		public void servers(String jsonMessage) {
			System.out.println("---------");
		}
		
		@JavascriptInterface
		public void goPicDetail(String url) {
			// Opens PictureDetailActivity with the image URL passed from the page as picUrl.
			Intent intent = new Intent(mActivity,
					PictureDetailActivity.class);
			intent.putExtra("picUrl", url);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the WebView's child views and destroys it before super.onDestroy, then drops the
		// reference.
		if (mWebContentDetail != null) {
			mWebContentDetail.reload();
			mWebContentDetail.removeAllViews();
			mWebContentDetail.destroy();
			mWebContentDetail = null;
		}
		super.onDestroy();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView history while there is any; only after that does the
		// default handling finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebContentDetail.canGoBack()) {
			mWebContentDetail.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void playVideo() {
		Intent intent = new Intent();
		startActivity(intent);
	}
}
