/*
 * Builds the personal settings screen: a titled page whose rows clear the image disk cache, check
 * for a newer app version, change the password, open the about page or log out. On creation it
 * re-posts the stored username and password to the login endpoint, and only logs a response whose
 * status is "1". Each row click in onClick starts a dialog or an asynchronous request. The
 * callbacks then move the flow on: the update service, a second password dialog, or the login
 * screen after shared preferences are cleared.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.VersionBean;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.VersionService;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.VersionUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.util.Map;

/**
 * 类：个人设置
 */
public class UserCenterSetting extends AbstractActivity implements View.OnClickListener {

	/**
	 * Row views bound in initViews; every row except the toggle is routed to onClick by
	 * registEvent.
	 */
	private TextView clearCache;
	private TextView versionChecking;
	private ToggleButton messageRemind;
	private TextView login_out;
	private TextView changePassword;
	private TextView aboutUs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersetting);
		initTitle();
		initTitleClick();
		// Re-sends the saved credentials in the background; a failed request is ignored and does
		// not change the screen.
		login();
	}

	private void initTitle() {
		setTitleVisible(true);
		setTitleCenterTextView("个人设置");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	private void initTitleClick() {
		title_leftimageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initViews() {
		login_out = (TextView) ViewUtils.findViewById(this, R.id.login_out);
		clearCache = (TextView) ViewUtils.findViewById(this, R.id.clear_the_cache);
		versionChecking = (TextView) ViewUtils.findViewById(this, R.id.version_checking);
		messageRemind = (ToggleButton) ViewUtils.findViewById(this, R.id.message_remind);
		// The toggle is forced on each time views are bound, and no listener is attached to it
		// here.
		messageRemind.toggleOn();
		changePassword = (TextView) ViewUtils.findViewById(this, R.id.change_password);
		aboutUs = (TextView) ViewUtils.findViewById(this, R.id.about_us);
	}

	@Override
	public void registEvent() {
		clearCache.setOnClickListener(this);
		versionChecking.setOnClickListener(this);
		changePassword.setOnClickListener(this);
		aboutUs.setOnClickListener(this);
		login_out.setOnClickListener(this);
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void releaseResource() {

	}
	private void login() {
		Map<String,String> params = RequestParamesUtils.getRequestParames();
		// The stored "username" value is sent as idNumber, while modifyPwd reads a separate
		// "idNumber" preference.
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "username"));
		params.put("password", SharedPreferenceUtil.getString(mContext, "password"));
		params.put("statu", "1");
		OkHttpClientManager.postAsyn("http://app.example/vp-member/sys/logintwo", params, new MyResultCallback<UserMessageBean>(false,mContext) {
			@Override
			public void onResponse(UserMessageBean message) {
				if(message.getStatus().equals("1")) {
					LogUtil.e("message", message);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		}, this);

	}
	/**
	 * Runs only after the user confirms the logout dialog; a null response or an error leaves the
	 * user on this screen with stored data untouched.
	 */
	private void loginOut() {
		OkHttpClientManager.getAsyn("http://app.example/vp-member/sys/logout", new MyResultCallback<UserMessageBean>(true,mContext) {

			@Override
			public void onResponse(UserMessageBean response) {
				if(response!=null) {
					// Preferences are cleared before LoginActivity starts, so the login screen
					// never sees the old memberId, phone or bindPhone.
					SharedPreferenceUtil.saveString(UserCenterSetting.this, "isBack", "yes");
					if(StringUtils.isNotEmpty("isLogin")) {
						SharedPreferenceUtil.removeString(UserCenterSetting.this,"isLogin");
					}
					SharedPreferenceUtil.removeString(UserCenterSetting.this,"memberId");
					SharedPreferenceUtil.removeString(UserCenterSetting.this,"phone");
					SharedPreferenceUtil.removeString(UserCenterSetting.this,"bindPhone");

					// The isExit extra is passed to LoginActivity, and finish() removes this
					// screen from the back stack.
					Intent intent = new Intent(UserCenterSetting.this,LoginActivity.class);
					intent.putExtra("isExit", true);
					startActivity(intent);
					finish();
				}
			}

			@Override
			public void onError(Request request, Exception e) {

			}
		
		}, mContext);
	};
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.clear_the_cache:
			// Only the image loader's disk cache is cleared; the confirmation dialog has an empty
			// button label and no listener.
			ImageLoader.getInstance().clearDiscCache();
			Dialog.showDialogContentSingle(mContext, "缓存清除完成！", "", null);
			break;
		case R.id.version_checking:
			versionCheck();
			break;
		case R.id.change_password:
			// First step of the password change: only the first edit field (the old password) is
			// read and sent for verification.
			Dialog.showSelectDialogEditPwd(mContext, true, "验 证", new Dialog.DialogClickListenerWithEdit() {
				
				@Override
				public void confirm(EditText oldPwd, EditText newPwd, android.app.Dialog dialog) {
					String msg = oldPwd.getText().toString();
					modifyPwd(true, msg,"", dialog);
				}
				
				@Override
				public void cancel() {
				}
			});
			break;
		case R.id.about_us:
			startActivity(new Intent(UserCenterSetting.this,AboutUs.class));
			break;
		case R.id.login_out:
			//退出
			Dialog.showDialogContentSingle(mContext, "确定退出当前用户吗？", "确定", new Dialog.DialogItemClickListener() {

					@Override
					public void confirm(String string) {
						loginOut();
					}


				});
			break;
		default:break;
		}
	}
	
	/**
	 * A null response is skipped; otherwise handleUpdate compares versions and shows the result.
	 */
	private void versionCheck() {
		
		OkHttpClientManager.getAsyn("http://app.example/vp-member/sys/app/version/getversion", new MyResultCallback<VersionBean>(true,mContext) {

			@Override
			public void onResponse(VersionBean response) {
				if(response!=null) {
					handleUpdate(response);
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
		
	}
	
	/**
	 * 版本更新
	 * 
	 * @param response
	 */
	protected void handleUpdate(final VersionBean response) {
		String curVersion = "";
		try {
			// If the installed version name cannot be read, the stack trace is printed and no
			// dialog is shown.
			curVersion = VersionUtil.getVersionName(mActivity);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The comparison is exact string equality, so "1.2" against "1.2.0" counts as a new
		// version and offers an update.
		if(response.getVnum().equals(curVersion)) {
			Dialog.showDialogContentSingle(mContext, "当前已经是最新版本！", "", null);
		}else {
			// Cleared as soon as a differing version is found, even if the user never confirms the
			// update.
			Constants.FIRSTIN_MAIN = false;
			Dialog.showDialogContentSingle(mContext, "有新版本，请及时更新！", "确定", new Dialog.DialogItemClickListener() {
				
				@Override
				public void confirm(String dialogMsg) {
					VersionService.url = response.getResourse();
					VersionService.apkSize = response.getPasize();
					// File.getName keeps only the part after the last path separator, so "v/2.1"
					// becomes "2.1" and a plain "2.1" is unchanged.
					VersionService.version = new File(response.getVnum()).getName();
					// The static fields are set before the service starts, so VersionService has
					// them ready when it runs.
					startService(new Intent(UserCenterSetting.this,VersionService.class));
				}
			});
		}
		
		
	}
	
	/**
	 * Shared by both password steps. When firstStep is true, the second argument is the old
	 * password and the third is unused. Otherwise the second and third arguments are the new
	 * password typed twice.
	 */
	private void modifyPwd(boolean firstStep,String oldPwdOrFirstInputPwd,String secondInputPwd,final android.app.Dialog dialog) {
		String idNumber = SharedPreferenceUtil.getString(mContext, "idNumber");
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("idNumber", idNumber);
		String url = "";
		if(firstStep) {
			params.put("oldpass", oldPwdOrFirstInputPwd);
			url = "http://app.example/vp-member/sys/mine/step1";
		}else {
			params.put("newpass", oldPwdOrFirstInputPwd);
			params.put("passagain", secondInputPwd);
			url = "http://app.example/vp-member/sys/mine/step2";
		}
		
		OkHttpClientManager.postAsyn(url, params, new MyResultCallback<BaseBean>(true,mContext) {

			@Override
			public void onResponse(BaseBean response) {
				if(response!=null) {
					// Status "1" means success. The current dialog is closed before the next one
					// opens.
					if("1".equals(response.getStatus())) {
						dialog.dismiss();
						if(firstStep) {
							// A verified old password opens a second dialog whose two fields feed
							// modifyPwd with firstStep false, which posts to step2.
							Dialog.showSelectDialogEditPwd(UserCenterSetting.this.mContext, false, "确定", new Dialog.DialogClickListenerWithEdit() {
								
								@Override
								public void confirm(EditText oldPwd, EditText newPwd, android.app.Dialog dialog) {
									String firstInputPwd = oldPwd.getText().toString();
									String secondInputPwd = newPwd.getText().toString();
									modifyPwd(false, firstInputPwd, secondInputPwd, dialog);
								}
								
								@Override
								public void cancel() {
								}
							});
						}else {
							Dialog.showDialogContentSingle(UserCenterSetting.this.mContext, "密码修改成功！", "", null);
						}
					} else {
						if(firstStep) {
							// A failed verification leaves the first dialog open so the user can
							// retry. The message's button listener does nothing.
							Dialog.showDialogContentSingle(UserCenterSetting.this.mContext, response.getMsg(), "重新验证", new Dialog.DialogItemClickListener() {
								
								@Override
								public void confirm(String msg) {
								}
							});
						}else {
							// A failed second step closes the input dialog and shows the server's
							// message, so the whole change must start again from verification.
							dialog.dismiss();
							Dialog.showDialogContentSingle(UserCenterSetting.this.mContext,response.getMsg(), "", null);
						}
					}
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
		
	}
	
}
