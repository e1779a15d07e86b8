/*
 * Shows one content item's detail page in a WebView, titled by the "title" intent extra and loaded
 * from the "id" extra. Links tapped inside the page are reloaded in the same view with isapp=1
 * added. Downloads started from the page are saved under a zghfiles/home folder and then opened,
 * with a loading dialog shown while they run. The hardware back key and the title back button
 * first step back through the page history and only then leave the screen.
 */
package com.ixtatra.gonghui.fragment.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.LoadingDialog;
import com.ixtatra.gonghui.utils.OpenFileUtils;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.VersionUtil;

import java.io.File;

public class TZGGDetailActivity extends AbstractActivity {
	ShareUtil shareUtil;
	private WebView mWebContentDetail;
	private String title;
	private String contentID;
	private LoadingDialog progressDialog;
	private String message = "加载中...";


	/**
	 * On back key down this goes back in page history and consumes the event; with no history it
	 * sets Constants.isFragmentBack to true and lets the event through. Either way the shared flag
	 * is updated for other code to read.
	 */
	private View.OnKeyListener backlistener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& keyCode == KeyEvent.KEYCODE_BACK) {
				if (mWebContentDetail.canGoBack()) {
					mWebContentDetail.goBack();
					Constants.isFragmentBack = false;
					return true;
				} else {
					Constants.isFragmentBack = true;
				}
			}
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_content_detail);
		initTitle();
		initTitleClick();

	}

	private void initTitle() {
		setTitleVisible(true);
		if (getIntent() != null)
			title = getIntent().getStringExtra("title");
		setTitleCenterTextView(title);
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	private void initTitleClick() {
		// The title back button follows the same rule: page history first, then finish.
		title_leftimageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWebContentDetail.canGoBack()) {
					mWebContentDetail.goBack();
				} else {
					finish();
				}
			}
		});
	}

	@Override
	public void initViews() {
		mWebContentDetail = (WebView) findViewById(R.id.mWebContentDetail);
	}

	/**
	 * WebView setup is done here and uses mWebContentDetail, so initViews must already have looked
	 * it up.
	 */
	@Override
	public void initDatas() {
		setWebView();
	}

	@Override
	public void registEvent() {

	}

	private void setWebView() {
		if (getIntent() != null)
			contentID = getIntent().getStringExtra("id");
		try {
			mWebContentDetail.setVisibility(View.VISIBLE);
			WebSettings webSettings = mWebContentDetail.getSettings();
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setBlockNetworkImage(false);
			webSettings.setBlockNetworkLoads(false);
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setSaveFormData(false);
			webSettings.setSavePassword(false);
			webSettings.setJavaScriptEnabled(true);
			// 缓存模式
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mWebContentDetail.requestFocus();
			mWebContentDetail
					.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			mWebContentDetail.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
																			// controler
			mWebContentDetail.getSettings().setSupportZoom(true);
			// With a missing or empty id, nothing is loaded and the view stays blank.
			if (contentID != null && contentID.length() > 0) {
				mWebContentDetail
						.loadUrl("http://app.tradeunion.example/vp-member/sys/info/detailInfo?id="
								+ contentID);
			} 
			mWebContentDetail.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Adds the isapp marker with the right separator: "a/b?x=1" becomes
					// "a/b?x=1&isapp=1", and "a/b" becomes "a/b?isapp=1"; returning true keeps the
					// load inside this view.
					if(url.contains("?")){
						url+="&isapp=1";
					}else{
						url+="?isapp=1";
					}
					view.loadUrl(url);
					return true;
				}
			});
			mWebContentDetail.setDownloadListener(new DownloadListener() {
				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition,
											String mimetype, long contentLength) {
					if (url != null) {
						String fileName;
						// URLs containing "download" are named by the current time in
						// milliseconds; otherwise the name is the text after the last "/", cut at
						// a later "?", so ".../docs/report.pdf?v=2" gives "report.pdf".
						if(url.contains("download")){
							fileName = System.currentTimeMillis()+"";
						}else{
							int indservice = url.lastIndexOf("/");
							int indend = url.lastIndexOf("?");
							if (indservice < indend) {
								fileName = url.substring(indservice + 1, indend);
							} else {
								fileName = url.substring(indservice + 1);
							}
						}
						// 文件缓存目录：无SD卡时用应用目录，否则用外部存储
						String fileCachePath;
						// Without external storage the files go next to the app's private files
						// folder; otherwise they go to external storage.
						if (!VersionUtil.ExistSDCard()) {
							fileCachePath = getFilesDir().getParent() + "/zghfiles/home/";
						} else {
							fileCachePath = Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/zghfiles/home/";
						}
						File tempDir = new File(fileCachePath);
						if (!tempDir.exists())
							tempDir.mkdirs();
						// Any earlier file with the same name is removed before the new download
						// is written.
						File deleteFile = new File(fileCachePath + fileName);
						if (deleteFile.exists())
							deleteFile.delete();
						showDialog();
						downloadFile(url, fileCachePath + fileName);
					}
				}
			});

			mWebContentDetail.setWebChromeClient(new WebChromeClient());
			mWebContentDetail.setFocusable(true);
			mWebContentDetail.setFocusableInTouchMode(true);
			mWebContentDetail.setOnKeyListener(backlistener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载文件的方法
	 * @param url 下载文件的路径
	 * @param path 文件存储路径
	 */
	private void downloadFile(String url, String path) {
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, path, true, true,
				new RequestCallBack<File>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						System.out.println("------" + current);
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// The dialog is closed first, and the result is opened only if it is an
						// existing regular file.
						dismissDialog();
						File file = responseInfo.result;
						if (file.exists() && file.isFile()) {
										OpenFileUtils.openFile(TZGGDetailActivity.this, file.getAbsolutePath());
						}
					}

					@Override
					public void onFailure(HttpException e, String arg1) {
						dismissDialog();
						Toast.makeText(TZGGDetailActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Activity-level back handling: page history is consumed here, and otherwise the default
		// back behavior closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebContentDetail.canGoBack()) // 表示按返回键时的操作
		{
			mWebContentDetail.goBack(); // 后退

			return true; // 已处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * A single LoadingDialog is reused across downloads; cancelling it only hides it and does not
	 * stop the download, and errors from show are ignored.
	 */
	private void showDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, message);
			progressDialog.setCancelable(true);
		}
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	private void dismissDialog() {

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void releaseResource() {

	}
}
