/*
 * Runs a three-step password reset. The first layout takes an ID number, a phone number and an SMS
 * code, the second takes a new password twice, and the third appears once the change succeeds.
 * onClick routes button taps to sendMessage, which requests the code, or to validUserInfo, which
 * checks the input through validInfo and then posts it. A successful first step stores the name,
 * ID number and phone in static Constants fields, and the second-step request reads them back from
 * there. hindLayout switches the visible step, and the timer built in initViews blocks new code
 * requests for 60 seconds after a successful send.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class ForgetPwdActivity extends AbstractActivity implements View.OnClickListener {

	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private LinearLayout thirdLayout;
	private Button loginBtn;
	private Button nextBtn;
	private Button modifyPwdBtn;
	private EditText firstCardNum;
	/**
	 * firstNum and firstPhoneStr are filled both by the take_code click and by validInfo(false),
	 * so they hold whichever read happened last.
	 */
	private String firstNum;
	private EditText firstPhoneNum;
	private String firstPhoneStr;
	private EditText firstIdentifyNum;
	private String firstIdentifyCode;
	private EditText secondUserName;
	private EditText secondCardNum;
	private EditText secondPhoneNum;
	private EditText newPwd;
	/**
	 * newPwdStr and surePwdStr are only set by validInfo(true), and validUserInfo reads them right
	 * after that call when it builds the request.
	 */
	private String newPwdStr;
	private EditText surePwd;
	private String surePwdStr;
	private TextView identifyCode;
	private CountDownTimer timer;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pwd);
		setTitleCenterTextView("忘记密码");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		// This TextView doubles as the send-code button, and the timer both relabels and disables
		// it.
		identifyCode = ViewUtils.findViewById(mActivity, R.id.take_code);
		firstLayout = ViewUtils.findViewById(mActivity, R.id.first_layout);
		secondLayout = ViewUtils.findViewById(mActivity, R.id.second_layout);
		thirdLayout = ViewUtils.findViewById(mActivity, R.id.third_layout);
		loginBtn = ViewUtils.findViewById(mActivity, R.id.third_login);
		nextBtn = ViewUtils.findViewById(mActivity, R.id.first_next);
		modifyPwdBtn = ViewUtils.findViewById(mActivity, R.id.second_sure);
		firstCardNum = ViewUtils.findViewById(mActivity, R.id.first_card_number);
		firstPhoneNum = ViewUtils.findViewById(mActivity, R.id.first_phone_num);
		firstIdentifyNum = ViewUtils.findViewById(mActivity, R.id.first_identify_code);
		secondUserName = ViewUtils.findViewById(mActivity, R.id.second_username);
		secondCardNum = ViewUtils.findViewById(mActivity, R.id.second_card_number);
		secondPhoneNum = ViewUtils.findViewById(mActivity, R.id.second_phone_num);
		newPwd = ViewUtils.findViewById(mActivity, R.id.second_pwd);
		surePwd = ViewUtils.findViewById(mActivity, R.id.second_pwd_sure);
		// The timer is created here, so it already exists by the time a send response calls
		// timer.start().
		initTimerCalc();
	}

	@Override
	public void initDatas() {}

	@Override
	public void registEvent() {
		nextBtn.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		modifyPwdBtn.setOnClickListener(this);
		identifyCode.setOnClickListener(this);
	}

	@Override
	public void releaseResource() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.third_login:
			finish();
			break;
		case R.id.first_next:
			validUserInfo(false);
			break;
		case R.id.take_code:
			// These fields are read straight from the inputs because this path skips validInfo;
			// the ID number is sent along with the phone.
			firstPhoneStr = firstPhoneNum.getText().toString();
			firstNum = firstCardNum.getText().toString();
			sendMessage(firstPhoneStr, firstNum);
			break;
		case R.id.second_sure:
			validUserInfo(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 60秒读秒倒计时
	 */
	private void initTimerCalc() {
		// Counts down 60000 ms in 1000 ms ticks.
		timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long ms) {
				// Integer division turns the remaining milliseconds into whole seconds; for
				// example, 42500 ms shows 42.
				identifyCode.setText(ms / 1000 + "秒后可重发");
				// The view is disabled on every tick, and only onFinish enables it again.
				identifyCode.setEnabled(false);
			}

			@Override
			public void onFinish() {
				identifyCode.setEnabled(true);
				identifyCode.setText("获取验证码");
			}
		};
	}
	
	/**
	 * 发送验证码请求
	 */
	private void sendMessage(String phone, String IdNum) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Hides the soft keyboard before any dialog can appear.
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Only the phone is checked here; an empty ID number is still sent.
		if (TextUtil.stringIsNull(phone)) {
			Dialog.showDialogContentSingle(mActivity, "手机号不能为空！","", null);
			return;
		}

		// post请求
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("phone", phone);
		params.put("idNumber", IdNum);

		OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/forget/sendMessage", params,
				new MyResultCallback<UserMessageBean>(true,	mContext) {

					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onResponse(UserMessageBean response) {
						if (response != null) {
							// In this request, status "0" means the code was sent, and only that
							// case starts the countdown.
							if ("0".equals(response.getStatus())) {
								timer.start();
								Dialog.showDialogContentSingle(mActivity,"验证码发送成功！","", null);
							} else {
								Dialog.showDialogContentSingle(mActivity,response.getMsg(),"", null);
							}
						} else {
							// A null response gets a generic retry message instead of a server
							// message.
							Dialog.showDialogContentSingle(mActivity,"服务器压力有点大，请重新尝试！","", null);
						}
					}

				}, mContext);
	}
	
	/**
	 * 隐藏其余布局，只显示指定布局
	 */
	private void hindLayout(LinearLayout layout) {
		// All three steps are hidden first, so exactly one layout stays visible, whichever is
		// passed in.
		firstLayout.setVisibility(View.GONE);
		secondLayout.setVisibility(View.GONE);
		thirdLayout.setVisibility(View.GONE);
		layout.setVisibility(View.VISIBLE);
	}
	
	private void validUserInfo(boolean IsModifyPwd) {
		// validInfo shows its own dialog, so a non-empty result here just stops the request.
		String message = validInfo(IsModifyPwd);
		if (TextUtil.stringIsNotNull(message)) {
			return;
		}
		// post请求，验证数据
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		String api;
		// The second step sends the identity kept in Constants by the first step's response, not
		// the text in the second-step fields.
		if (IsModifyPwd) {
			System.out.println("===Constants.FORGET_USERNAME==" + Constants.FORGET_USERNAME);
			System.out.println("===Constants.FORGET_CARDID==" + Constants.FORGET_CARDID);
			System.out.println("===Constants.FORGET_PHONENUM==" + Constants.FORGET_PHONENUM);
			params.put("name", Constants.FORGET_USERNAME);
			params.put("idNumber", Constants.FORGET_CARDID);
			params.put("phone", Constants.FORGET_PHONENUM);
			params.put("password", newPwdStr);
			params.put("passagain", surePwdStr);
			api = "http://app.union-portal.example/vp-member/sys/forget/second";
		} else {
			// The first step sends only the ID number and the code; the phone was used only when
			// requesting the code.
			params.put("idNumber", firstNum);
			params.put("code", firstIdentifyCode);
			api = "http://app.union-portal.example/vp-member/sys/forget/first";
		}
		OkHttpClientManager.postAsyn(api, params, 
				new MyResultCallback<UserMessageBean>(true, mContext) {
				@Override
				public void onError(Request request, Exception e) {
					// Clears the stored identity, so a second-step request made afterwards sends
					// empty strings for name, ID number and phone.
					Constants.FORGET_USERNAME = "";
					Constants.FORGET_CARDID = "";
					Constants.FORGET_PHONENUM = "";
				}
				
				@Override
				public void onResponse(UserMessageBean response) {
					if(IsModifyPwd) {
						// Here status "1" means success, which moves the user to the third layout.
						if("1".equals(response.getStatus())) {
							hindLayout(thirdLayout);
						} else {
							Dialog.showDialogContentSingle(mActivity,response.getMsg(), "",null);
						}
					} else {
						if ("1".equals(response.getStatus())) {
							// Keeps the identity for the second-step request and also shows it in
							// the second layout's fields.
							Constants.FORGET_USERNAME = response.getName();
							Constants.FORGET_CARDID = response.getIdNumber();
							Constants.FORGET_PHONENUM = response.getPhone();
							hindLayout(secondLayout);
							secondUserName.setText(response.getName());
							secondCardNum.setText(response.getIdNumber());
							secondPhoneNum.setText(response.getPhone());
						} else {
							Dialog.showDialogContentSingle(mActivity,response.getMsg(), "",null);
						}
					}
				}
			}, mContext);
	}

	/**
	 * Returns "" when the input passes; otherwise it returns the message that was already shown.
	 */
	private String validInfo(boolean IsModifyPwd) {
		String message = "";
		if (IsModifyPwd) {
			newPwdStr = newPwd.getText().toString();
			surePwdStr = surePwd.getText().toString();
			if (TextUtil.stringIsNull(newPwdStr)) {
				message = "请填写登录密码！";
			}
			// This check runs after the empty check and can replace its message. For example, new
			// "" and confirm "x" gives the mismatch message, new "" and confirm "" keeps the
			// empty-password message, and new "a" and confirm "b" gives the mismatch message.
			if (!surePwdStr.equals(newPwdStr)) {
				message = "请检查确认密码与登录密码是否一致！";
			}
		} else {
			firstNum = firstCardNum.getText().toString();
			firstPhoneStr = firstPhoneNum.getText().toString();
			firstIdentifyCode = firstIdentifyNum.getText().toString();
			// The else-if chain reports only the first missing field, in the order ID number,
			// phone, code.
			if (TextUtil.stringIsNull(firstNum)) {
				message = "请填写证件号码！";
			} else if (TextUtil.stringIsNull(firstPhoneStr)) {
				message = "请填写绑定的手机号码！";
			} else if (TextUtil.stringIsNull(firstIdentifyCode)) {
				message = "请填写发送的验证码！";
			}
		}
		// The dialog is shown here, so callers only need to test whether the message is empty.
		if (TextUtil.stringIsNotNull(message)) {
			Dialog.showDialogContentSingle(mActivity,message, "", null);
		}
		return message;
	}
}
