/*
 * Runs the member sign-up screen: it reads the name, ID number and password pair from the second
 * form, checks them locally, then makes two chained server calls. First a check call confirms the
 * name and ID number; only if it returns status "1" does a second call submit the registration. On
 * success the ID number and password are returned to the caller in the result intent and the
 * screen closes. The fields filled by validInfo are shared state that every request builder reads,
 * so validInfo must run before each request is built.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class RegistActivity_New extends AbstractActivity implements
		View.OnClickListener {
	private LinearLayout firstLayout, secondLayout, thirdLayout;
	private Button registBtn, validBtn, loginBtn;
	private EditText firstUserName, firstCardNum, secondUserName,
			secondCardNum, newPwd, surePwd;
	private String newPwdStr, secondUName, secondNum, surePwdStr;
	/**
	 * Launch extras read in initDatas; login writes them to preferences and uses isMain and isExit
	 * to pick the start tab.
	 */
	private String mind, credit;
	private String position, isMain;
	private boolean isExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist_new);
		setTitleCenterTextView("会员注册");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		firstLayout = (LinearLayout) ViewUtils.findViewById(mActivity,
				R.id.first_layout);
		secondLayout = (LinearLayout) ViewUtils.findViewById(mActivity,
				R.id.second_layout);
		thirdLayout = (LinearLayout) ViewUtils.findViewById(mActivity,
				R.id.third_layout);
		loginBtn = (Button) ViewUtils.findViewById(mActivity, R.id.third_login);

		validBtn = (Button) ViewUtils.findViewById(mActivity,
				R.id.first_valid_info);
		registBtn = (Button) ViewUtils.findViewById(mActivity,
				R.id.second_sure);

		firstUserName = (EditText) ViewUtils.findViewById(mActivity,
				R.id.first_username);
		firstCardNum = (EditText) ViewUtils.findViewById(mActivity,
				R.id.first_card_number);
		secondUserName = (EditText) ViewUtils.findViewById(mActivity,
				R.id.second_username);
		secondCardNum = (EditText) ViewUtils.findViewById(mActivity,
				R.id.second_card_number);
		newPwd = (EditText) ViewUtils.findViewById(mActivity,
				R.id.second_pwd);
		surePwd = (EditText) ViewUtils.findViewById(mActivity,
				R.id.second_pwd_sure);

		// The first form is hidden from the start, so all input comes from the second form's
		// fields, which validInfo reads.
		firstLayout.setVisibility(View.GONE);
	}

	@Override
	public void initDatas() {
		if (getIntent() != null) {
			mind = getIntent().getStringExtra("mind");
			credit = getIntent().getStringExtra("credit");
			position = getIntent().getStringExtra("position");
			isMain = getIntent().getStringExtra("isMain");
			// Defaults to false when the launching intent carries no such extra.
			isExit = getIntent().getBooleanExtra("isExit", false);
		}
	}

	@Override
	public void registEvent() {
		validBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
	}

	@Override
	public void releaseResource() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_valid_info:
			validUserInfoOrRegist(false);
			break;
		case R.id.second_sure:

			// Same entry as the first button, so registration always passes the check request
			// first and never posts step2 directly.
			validUserInfoOrRegist(false);

			break;
		case R.id.third_login:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides all three layouts and then shows the given one, so exactly that layout is visible
	 * afterwards.
	 */
	private void hindLayout(LinearLayout currentLayout) {
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.GONE);
		thirdLayout.setVisibility(View.GONE);
		currentLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 验证第二个界面中获取的用户信息，验证通过后再提交注册
	 */
	private void validUserInfoOrRegist(final boolean isRegist) {
		// validInfo returns "" when every check passes, or a message it has already shown in a
		// dialog, so a non-empty result stops here before any request.
		if (TextUtil.stringIsNotNull(validInfo())) {
			return;
		}
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		String url = null;
		// Check mode sends the ID under "number" with type "idNumber", while register mode sends
		// it as "idNumber" along with both password entries.
		if (isRegist) {
			map.put("name", secondUName);
			map.put("idNumber", secondNum);
			map.put("password", newPwdStr);
			map.put("passagain", surePwdStr);
			url = "http://app.union.example/vp-member/sys/register/step2";
		} else {
			map.put("name", secondUName);
			map.put("number", secondNum);
			map.put("type", "idNumber");
			url = "http://app.union.example/vp-member/sys/register/checktwo";
		}
		OkHttpClientManager.postAsyn(url, map, new MyResultCallback<UserMessageBean>(true, mContext) {

			@Override
			public void onError(Request request, Exception e) {
				Dialog.showDialogContentSingle(mActivity, "请求失败！", "", null);
			}

			@Override
			public void onResponse(UserMessageBean response) {
				if (isRegist) {
					if ("1".equals(response.getStatus())) {
						// Stores the new ID number in a global so other screens can read it after
						// this activity finishes.
						Constants.FORGET_CARDID = secondNum;
						Intent intent = new Intent();
						intent.putExtra("loginno", secondNum);
						intent.putExtra("loginpass", newPwdStr);
						// Hands the credentials back to the caller under "loginno" and "loginpass"
						// so it can log in with them.
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Dialog.showDialogContentSingle(mActivity,
								response.getMsg(), "", null);
					}
				} else {
					if ("1".equals(response.getStatus())) {
						// The check passed, so the same method is called again in register mode;
						// validInfo runs again and rereads the fields, so any edits made while the
						// check was pending are the values that get submitted.
						validUserInfoOrRegist(true);
					} else {
						// Messages saying the user already exists get a confirm dialog that closes
						// this screen through mDialoglistener, and any other failure only shows
						// the message.
						if (response.getMsg() != null
								&& (response.getMsg().contains("已经存在") || response
										.getMsg().contains("您已注册"))) {
							// 已注册的用户确认后关闭当前页面
							Dialog.showDialogContentSingle(mContext,
									response.getMsg(), "确定", mDialoglistener);
						} else {
							Dialog.showDialogContentSingle(mContext,
									response.getMsg(), "", null);
						}

					}
				}
			}
		}, mContext);
	}

	private void login() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The focused view's window token is needed to dismiss the soft keyboard before the
		// request.
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		map.put("idNumber", secondNum);
		map.put("password", newPwdStr);
		map.put("statu", "1");
		// The name and password are saved to preferences before the server replies, so they stay
		// saved even when the login fails.
		SharedPreferenceUtil.saveString(mContext, "username", secondUName);
		SharedPreferenceUtil.saveString(mContext, "password", newPwdStr);

		OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/logintwo", map, new MyResultCallback<UserMessageBean>(true, mContext) {

			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(UserMessageBean response) {
				// On status "1" the profile is copied into the Constants globals and into
				// preferences under fixed keys; "bindPhone" and "phone" both store the same phone
				// value.
				if ("1".equals(response.getStatus())) {
					Constants.UID = response.getId();
					Constants.NAME = response.getMemberName();
					Constants.CODE = response.getIdNumber();
					Constants.PHONE = response.getPhone();

					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"uid", response.getId());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"memberName", response.getMemberName());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"sex", response.getSex());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"idNumber", response.getIdNumber());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"time", response.getTime());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"units", response.getUnits());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"unionName", response.getUnionName());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"chairmanIphone", response.getChairmanIphone());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"loginCount", response.getLoginCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"messageCount", response.getMessageCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"activityCount", response.getActiveCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"resumeCount", response.getResumeCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"loanCount", response.getLoanCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"voiceCount", response.getVoiceCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"political", response.getPolitical());

					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"education", response.getEducation());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"bindPhone", response.getPhone());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"phone", response.getPhone());

					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"userLogo", response.getLogo());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"currentPlace", response.getCurrentPlace());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"contactAddress", response.getContactAddress());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"memberCard", response.getMemberCard());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"qrCode", response.getQrCode());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"cardId", response.getCardId());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"consumeCount", response.getConsumeCount());
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"mind", mind);
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"credit", credit);
					SharedPreferenceUtil.saveString(RegistActivity_New.this,
							"position", position);

					// For example, a launch with isMain "1" or with isExit true sets the current
					// tab to index 3, and with neither set the tab is left unchanged.
					if (TextUtil.stringIsNotNull(isMain) || isExit) {
						Constants.CURRENT_FRAGMENT = 3;
					}
					// Only the result is set here; the activity does not finish in this callback.
					setResult(RESULT_OK);
				} else {
					Dialog.showDialogContentSingle(mActivity,
							response.getMsg(), "", null);
				}
			}
		}, mContext);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen started from here that returns RESULT_OK passes RESULT_OK up to this
		// activity's caller and closes this one.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** 校验用户信息 */
	private String validInfo() {
		String msg = "";
		// Each call overwrites these shared fields, so the request built afterwards always uses
		// the current text.
		secondUName = secondUserName.getText().toString();// 获取第二个界面的真实姓名
		secondNum = secondCardNum.getText().toString();// 获取第二个界面的证件号码
		newPwdStr = newPwd.getText().toString();// 获取第二个界面的新密码
		surePwdStr = surePwd.getText().toString();// 获取第二个界面的确认密码

		// Checks run in order and only the first failure is reported, so a form with the name
		// filled and an empty ID number yields "请填写证件号码！".
		if (TextUtil.stringIsNull(secondUName)) {
			msg = "请填写真实姓名！";
		} else if (TextUtil.stringIsNull(secondNum)) {
			msg = "请填写证件号码！";
		} else if (TextUtil.stringIsNull(newPwdStr)) {
			msg = "请填写登录密码！";
		} else if (!surePwdStr.equals(newPwdStr)) {
			msg = "请检查确认密码与登录密码是否一致！";
		}

		if (TextUtil.stringIsNotNull(msg)) {
			Dialog.showDialogContentSingle(mActivity, msg, "", null);
		}

		return msg;
	}

	/**
	 * Used only by the already-registered dialog; confirming it closes the screen without setting
	 * a result.
	 */
	Dialog.DialogItemClickListener mDialoglistener = new Dialog.DialogItemClickListener() {

		@Override
		public void confirm(String i) {
			finish();
		}
	};
}
