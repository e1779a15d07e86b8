/*
 * Runs a three-step member registration on one screen by showing one of three LinearLayouts at a
 * time. Step one checks the name and ID number with the server, step two submits the account with
 * a password and its confirmation, and step three offers a button that closes the screen.
 * validInfo reads and checks the current step's fields into member strings, which
 * validUserInfoOrRegist then sends. After a successful registration the card number is left in
 * Constants.FORGET_CARDID so that the login screen can prefill it.
 */
package com.ixtatra.gonghui.activity.login;

import android.os.Bundle;
import android.view.View;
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
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class RegistActivity extends AbstractActivity implements
		View.OnClickListener {

	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private LinearLayout thirdLayout;
	private Button loginBtn, validBtn, registBtn;
	private EditText firstUserName, firstCardNum, secondUserName, secondCardNum,
			newPwd, surePwd;
	private String firstUName, firstNum, secondUName, secondNum, newPwdStr,
			surePwdStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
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
		newPwd = (EditText) ViewUtils.findViewById(mActivity, R.id.second_pwd);
		surePwd = (EditText) ViewUtils.findViewById(mActivity,
				R.id.second_pwd_sure);
	}

	@Override
	public void registEvent() {
		validBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// first_valid_info runs the step-one check, second_sure submits the registration, and
		// third_login just finishes the activity.
		switch (v.getId()) {
		case R.id.first_valid_info:
			validUserInfoOrRegist(false);
			break;
		case R.id.second_sure:
			validUserInfoOrRegist(true);
			break;
		case R.id.third_login:
			finish();
			break;
		}
	}

	/**
	 * Hides all three layouts and then shows the one passed in, so exactly one step is visible
	 * afterwards.
	 */
	private void hindLayout(LinearLayout linearLayout) {
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.GONE);
		thirdLayout.setVisibility(View.GONE);
		linearLayout.setVisibility(View.VISIBLE);
	}

	private void validUserInfoOrRegist(final boolean isRegist) {
		// validInfo has already shown the error dialog, so nothing is sent when it returns a
		// message.
		String iderror = validInfo(isRegist);
		if (TextUtil.stringIsNotNull(iderror)) {
			return;
		}

		// 验证信息
		String uri = "";
		Map<String, String> requestParameterMap = RequestParamesUtils
				.getRequestParames();
		// Step two sends name, idNumber, password and passagain. Step one sends name and number,
		// with type fixed to "idNumber".
		if (isRegist) {
			uri = "http://app.union-portal.example/vp-member/sys/register/step2";
			requestParameterMap.put("name", secondUName);
			requestParameterMap.put("idNumber", secondNum);
			requestParameterMap.put("password", newPwdStr);
			requestParameterMap.put("passagain", surePwdStr);
		} else {
			uri = "http://app.union-portal.example/vp-member/sys/register/checktwo";
			requestParameterMap.put("name", firstUName);
			requestParameterMap.put("number", firstNum);
			requestParameterMap.put("type", "idNumber");
		}
		OkHttpClientManager.postAsyn(uri, requestParameterMap,
				new MyResultCallback<UserMessageBean>(true,mContext) {

					@Override
					public void onResponse(UserMessageBean msgBean) {
						if (isRegist) {
							String successState = msgBean.getStatus();
							if ("1".equals(successState)) {
								hindLayout(thirdLayout);
								// Uses the number checked in step one. Step two's field was
								// prefilled with it, but it may have been edited before
								// submission.
								Constants.FORGET_CARDID = firstNum;
							} else {
								String message = msgBean.getMsg();
								Dialog.showDialogContentSingle(mActivity,
										message, "", null);
							}
						} else {
							String status = msgBean.getStatus();
							if ("1".equals(status)) {
								// Carries the verified values into step two so the user does not
								// retype them.
								secondUserName.setText(firstUName);
								secondCardNum.setText(firstNum);
								hindLayout(secondLayout);
							} else {
								String message = msgBean.getMsg();
								Dialog.showDialogContentSingle(mActivity,
										message, "", null);
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						// Any network or parsing failure shows one generic message and leaves the
						// current step visible.
						Dialog.showDialogContentSingle(mActivity, "请求失败！", "", null);
					}
				}, mContext);
	}

	/**
	 * Returns "" when the fields are complete; otherwise it returns the first failing check's
	 * message after showing it in a dialog.
	 */
	private String validInfo(boolean isRegist) {
		String iderror = "";
		boolean isComplete = false;
		if (isRegist) {
			secondUName = secondUserName.getText().toString();
			secondNum = secondCardNum.getText().toString();
			newPwdStr = newPwd.getText().toString();
			surePwdStr = surePwd.getText().toString();
			if (TextUtil.stringIsNull(secondUName)) {
				iderror = "请填写真实姓名！";
			} else if (TextUtil.stringIsNull(secondNum)) {
				iderror = "请填写证件号码！";
			} else if (TextUtil.stringIsNull(newPwdStr)) {
				iderror = "请填写登录密码！";
			} else if (!surePwdStr.equals(newPwdStr)) {
				iderror = "请检查确认密码与登录密码是否一致！";
			} else {
				isComplete = true;
			}
		} else {
			firstUName = firstUserName.getText().toString();
			firstNum = firstCardNum.getText().toString();
			if (TextUtil.stringIsNull(firstUName)) {
				iderror = "请填写真实姓名！";
			} else if (TextUtil.stringIsNull(firstNum)) {
				iderror = "请填写证件号码！";
			} else {
				isComplete = true;
			}
		}

		// The dialog is shown here, so callers only need to test the returned string.
		if (!isComplete) {
			Dialog.showDialogContentSingle(mActivity, iderror, "", null);
		}
		return iderror;
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void releaseResource() {

	}

}
