/*
 * Shows the member login screen and posts the ID number and password to the login endpoint once
 * both fields are filled in. The username is prefilled from preferences or from a card ID that the
 * registration screen leaves in Constants. A successful response is copied into Constants and
 * SharedPreferences, and then a second request fetches the activation flag. If no phone number is
 * stored, the user is sent to phone binding and the result returns through onActivityResult;
 * otherwise loginSuccBack records the login, posts an EventBus event and finishes with result code
 * 123. The remember-password choice lives in the image view's tag as "true" or "false" and is
 * saved only when login succeeds.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.bean.myself.qrcode.ActivityBackBean;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.VersionUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class LoginActivity_New extends AbstractActivity {

	private EditText username, password;
	private TextView loginBtn;
	private TextView registBtn;
	private RelativeLayout reme_layout;
	/**
	 * Read from the "isExit" intent extra. When true, the title back button clears the other
	 * activities and reopens MainActivity, and a successful login sets CURRENT_FRAGMENT to 3.
	 */
	private boolean isExit = false;
	private TextView mFrogetPassWord;
	/**
	 * Any non-empty value selects fragment 3 after a successful login, the same as isExit does.
	 */
	private String isMain;
	private ImageView rememberPwd;
	private long mExitTime;
	private TextView mVersion;
	/**
	 * mind, credit and position come from intent extras and are written to preferences unchanged
	 * after a successful login; they are never read from the server response.
	 */
	private String mind;
	private String credit;
	private String position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		String userPwd = SharedPreferenceUtil.getString(LoginActivity_New.this,
				"userPwd");
		boolean need_remeber_pwd = SharedPreferenceUtil.getBoolean(
				LoginActivity_New.this, "remberPwd");
		isExit = getIntent().getBooleanExtra("isExit", false);
		isMain = getIntent().getStringExtra("isMain");
		mind = getIntent().getStringExtra("mind");
		credit = getIntent().getStringExtra("credit");
		position = getIntent().getStringExtra("position");
		// The password is restored only when the saved remember flag is true. The username is
		// restored in initViews whether or not the flag is set.
		if (need_remeber_pwd) {
			rememberPwd.setImageResource(R.drawable.xuanzhong);
			password.setText(userPwd);
		}
		// Seeds the string tag that isRemberPwd and setRemberPwd use as the checkbox state, so
		// true becomes "true".
		rememberPwd.setTag(String.valueOf(need_remeber_pwd));
		initTitle();

	}

	public void initViews() {
		mFrogetPassWord = (TextView) ViewUtils.findViewById(LoginActivity_New.this,
				R.id.forget_pwd);
		password = (EditText) ViewUtils.findViewById(LoginActivity_New.this,
				R.id.password);
		username = (EditText) ViewUtils.findViewById(LoginActivity_New.this,
				R.id.username);
		loginBtn = (TextView) ViewUtils.findViewById(LoginActivity_New.this,
				R.id.login);
		registBtn = (TextView) ViewUtils.findViewById(LoginActivity_New.this,
				R.id.regist);
		rememberPwd = (ImageView) ViewUtils.findViewById(
				LoginActivity_New.this, R.id.remember_pwd);
		reme_layout = (RelativeLayout) ViewUtils.findViewById(
				LoginActivity_New.this, R.id.reme_layout);
		String userName = SharedPreferenceUtil.getString(
				LoginActivity_New.this, "userName");
		username.setText(userName);
		mVersion = (TextView) ViewUtils.findViewById(LoginActivity_New.this,
				R.id.t_version);
		mVersion.setText("v." + VersionUtil.getVersionName(mActivity)); 
	}

	@Override
	protected void onResume() {
		super.onResume();
		//为忘记密码界面设置
		if (TextUtil.stringIsNotNull(Constants.FORGET_CARDID)) {
			username.setText(Constants.FORGET_CARDID);
			Constants.FORGET_CARDID = "";
		}
	}

	private void initTitle() {
		setTitleCenterTextView("会员登录");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void registEvent() {
		title_leftimageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a screen opened with isExit rebuilds the stack around MainActivity;
				// otherwise finish simply returns to the caller.
				if (isExit) {
					ActivityManager.getInstance().popAllOtherActivity(
							LoginActivity_New.class);// 关闭其他activity
					Intent intent = new Intent(LoginActivity_New.this,
							MainActivity.class);
					startActivity(intent);
				}
				// Cleared on every exit through the title button, whether or not isExit is set.
				SharedPreferenceUtil.removeString(mContext,"TARGETADDR");
				finish();
			}
		});
		// 登录事件
		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 登录验证
				String iderror = "";
				// The username is checked first, so when both fields are empty only the username
				// message appears.
				if (StringUtils.isEmpty(username.getText().toString())) {
					iderror = "用户名不能为空！";
				} else if (StringUtils.isEmpty(password.getText().toString())) {
					iderror = "密码不能为空！";
				}
				if (TextUtil.stringIsNotNull(iderror)) {
					Dialog.showDialogContentSingle(mActivity, iderror, "", null);
				} else {
					login();
				}
			}
		});

		// 注册事件
		registBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent registIntent = new Intent(LoginActivity_New.this,
						RegistActivity_New.class);
				startActivity(registIntent);
			}
		});

		// 忘记密码
		mFrogetPassWord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity_New.this,
						ForgetPwdActivity.class);
				startActivity(intent);
			}
		});

		// 设置记住密码单击事件
		reme_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setRemberPwd();
			}
		});
	}

	/**
	 * 更改记住密码图标
	 */
	private void setRemberPwd() {
		// Flips the tag and the icon together so the two always agree; the choice is saved only
		// later, in loginSuccBack.
		if (isRemberPwd()) {
			rememberPwd.setTag("false");
			rememberPwd.setImageResource(R.drawable.jizhumima);
		} else {
			rememberPwd.setTag("true");
			rememberPwd.setImageResource(R.drawable.xuanzhong);
		}
	}

	private boolean isRemberPwd() {
		String tag = (String) rememberPwd.getTag();
		// Any tag other than "false" counts as remembered.
		return tag.equals("false") ? false : true;
	}

	/**
	 * 登录
	 */
	private void login() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

		// Starts from the shared base parameters and adds the credentials; "statu" is always sent
		// as "1".
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		map.put("idNumber", username.getText().toString());
		map.put("password", password.getText().toString());
		map.put("statu", "1");
		// These keys differ from "userName" and "userPwd", which onStop writes and the next
		// onCreate and initViews read.
		SharedPreferenceUtil.saveString(mContext, "username", username.getText()
				.toString());
		SharedPreferenceUtil.saveString(mContext, "password", password.getText()
				.toString());

		OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/logintwo",
				map, new MyResultCallback<UserMessageBean>(true,mContext) {

					@Override
					public void onResponse(UserMessageBean msgBean) {
						String status = msgBean.getStatus();
						// Status "1" means success; any other status shows the server's msg in a
						// dialog and leaves the user on this screen.
						if ("1".equals(status)) {
							Constants.UID = msgBean.getId();
							Constants.NAME = msgBean.getMemberName();
							Constants.CODE = msgBean.getIdNumber();
							Constants.PHONE = msgBean.getPhone();
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "uid",
									msgBean.getId());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "memberName",
									msgBean.getMemberName());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "sex",
									msgBean.getSex());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "idNumber",
									msgBean.getIdNumber());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "time",
									msgBean.getTime());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "units",
									msgBean.getUnits());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "unionName",
									msgBean.getUnionName());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "chairmanIphone",
									msgBean.getChairmanIphone());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "loginCount",
									msgBean.getLoginCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "messageCount",
									msgBean.getMessageCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "activityCount",
									msgBean.getActiveCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "resumeCount",
									msgBean.getResumeCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "loanCount",
									msgBean.getLoanCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "voiceCount",
									msgBean.getVoiceCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "political",
									msgBean.getPolitical());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "education",
									msgBean.getEducation());
							// 保存后台返回的手机号
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "bindPhone",
									msgBean.getPhone());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "userLogo",
									msgBean.getLogo());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "currentPlace",
									msgBean.getCurrentPlace());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "contactAddress",
									msgBean.getContactAddress());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "memberCard",
									msgBean.getMemberCard());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "qrCode",
									msgBean.getQrCode());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "cardId",
									msgBean.getCardId());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "consumeCount",
									msgBean.getConsumeCount());
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "mind",
									mind);
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "credit",
									credit);
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "position",
									position);

							// Called after "bindPhone" has been saved, because the callback of
							// getUserInfo reads that key to decide whether phone binding is
							// needed.
							getUserInfo(msgBean.getId());
							// 从主界面或退出后登录时，设置当前显示的界面
							if (TextUtil.stringIsNotNull(isMain) || isExit) {
								Constants.CURRENT_FRAGMENT = 3;
							}
						} else {
							String message = msgBean.getMsg();
							Dialog.showDialogContentSingle(mActivity, message,
									"", null);
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				}, mContext);
	}

	/**
	 * @Description 登录成功后请求用户信息请求
	 * @return void
	 */
	private void getUserInfo(String uid) {

		Map<String, String> map = RequestParamesUtils.getRequestParames();
		map.put("id", uid);

		OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/getmember/thismember", map,
				new MyResultCallback<UserMessageBean>(false,mContext) {

					@Override
					public void onResponse(UserMessageBean msgBean) {
						// A null response leaves any earlier "isActive" value in place rather than
						// clearing it.
						if (msgBean != null) {
							SharedPreferenceUtil.saveString(
									LoginActivity_New.this, "isActive",
									msgBean.getIsActive());
						}
						// 获取存入的带有格式的电话号码
						String myPhone = SharedPreferenceUtil.getString(
								mActivity, "phone");
						// 获取存入的未进行处理的手机号码
						String bindPhone = SharedPreferenceUtil.getString(
								mActivity, "bindPhone");
						// Either the formatted "phone" or the raw "bindPhone" from the login
						// response is enough to skip binding.
						if (StringUtils.isNotEmpty(myPhone)
								|| StringUtils.isNotEmpty(bindPhone)) {
							// Both branches complete the login; a value other than "1" also starts
							// ActivateService.
							if ("1".equals(SharedPreferenceUtil.getString(
									LoginActivity_New.this, "isActive"))) {
								loginSuccBack();
							} else {
								loginSuccBack();
								Intent intent = new Intent(
										LoginActivity_New.this,
										ActivateService.class);
								startService(intent);
							}
						} else {
							// 登录完成后，检测绑定手机的信息，如果没绑定手机那么就绑定
							Intent intent = new Intent(LoginActivity_New.this,
									BindingPhoneActivity.class);
							intent.putExtra("LoginToBind", true);
							// The bind screen is expected to return a "bindResult" extra, which
							// onActivityResult checks.
							startActivityForResult(intent, 1001);
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				}, mContext);
	}

	private void loginSuccBack() {
		// 保存记住密码状态
		SharedPreferenceUtil.saveBoolean(mActivity, "remberPwd",
				isRemberPwd());
		// 登录成功
		SharedPreferenceUtil.saveString(mActivity, "isLogin", "yes");
		if (StringUtils.isNotEmpty("isBack")) {
			SharedPreferenceUtil.removeString(mActivity, "isBack");
		}
		// Posts the string "success" with tag "userMess" for any subscriber registered with the
		// default EventBus.
		EventBus.getDefault().post("success", "userMess");
		Intent intent = new Intent();
		intent.putExtra("loginResult", "succ");
		// The caller receives code 123 with "loginResult" set to "succ".
		setResult(123, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any returned intent whose "bindResult" is "succ"
		// completes the login.
		if(data!=null){
			String bindResult = data.getExtras().getString("bindResult");
			if (bindResult!=null&&bindResult.equals("succ")) {
				loginSuccBack();
			}
		}
	}

	/**
	 * 激活事件事件 激活成功后，手机号码绑定，存入formate格式的手机号到本地
	 */
	@SuppressWarnings("unused")
	private void sendActivate() {
		// 获取存入的带有格式的电话号码
		final Map<String, String> map = new HashMap<String, String>();
		map.put("idCard",
				SharedPreferenceUtil.getString(LoginActivity_New.this,
						"idNumber"));
		final String phone = SharedPreferenceUtil.getString(mActivity, "phone");
		final String bindPhone = SharedPreferenceUtil.getString(mActivity,
				"bindPhone");
		// The formatted "phone" takes precedence; the raw "bindPhone" is used only when it is
		// empty.
		if (StringUtils.isNotEmpty(phone)) {
			map.put("phone", phone);
		} else {
			map.put("phone", bindPhone);
		}
		map.put("name",
				SharedPreferenceUtil.getString(LoginActivity_New.this,
						"memberName"));
		map.put("cardNumber",
				SharedPreferenceUtil.getString(LoginActivity_New.this,
						"memberCard"));
		OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/active", map,
				new MyResultCallback<ActivityBackBean>(mContext,true) {

					@Override
					public void onResponse(ActivityBackBean activityBackBean) {
						if (activityBackBean != null) {
							if (activityBackBean.getStatus().equals("1")) {
								Dialog.showDialogContentSingle(mActivity,
										"激活成功!", "", null);
								// On status "1" this stores the activation flag, replaces
								// "bindPhone" with the formatted phone and saves the returned item
								// as "cardId" before completing the login.
								SharedPreferenceUtil.saveString(
										LoginActivity_New.this, "isActive", "1");
								SharedPreferenceUtil.saveString(
										LoginActivity_New.this, "bindPhone",
										phone);
								SharedPreferenceUtil.saveString(
										LoginActivity_New.this, "cardId",
										activityBackBean.getItem().toString());
								loginSuccBack();
							} else {
								Dialog.showDialogContentSingle(mActivity,
										activityBackBean.getMsg(), "", null);
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {

					}
				});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs on every stop whatever the remember flag says; onCreate restores the password only
		// when the flag was saved as true.
		SharedPreferenceUtil.saveString(mActivity, "userPwd",
				password.getText().toString());
		SharedPreferenceUtil.saveString(mActivity, "userName",
				username.getText().toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back is consumed (true) and sends "noLogin" with tag "loginBack" before MainActivity is
		// reopened.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityManager.getInstance().popAllOtherActivity(
					LoginActivity_New.class);// 关闭其他activity
			Intent intent = new Intent(LoginActivity_New.this, MainActivity.class);
			EventBus.getDefault().post("noLogin", "loginBack");
			startActivity(intent);
			b = true;
			finish();
		}
		// Runs for every key, including keys other than back, which return false so that default
		// handling continues.
		SharedPreferenceUtil.removeString(mContext,"TARGETADDR");
		return b;
	}

	@Override
	public void releaseResource() {

	}
}
