/*
 * Screen that activates the electronic card after the user confirms a phone number with an SMS
 * code. The send button posts the phone and id number, starts a 60-second countdown that disables
 * the button, and keeps the returned code in messagebean. The confirm button compares the typed
 * code with that stored code and only then posts the activation request, which includes the code.
 * The action taken on success depends on flag, which comes from the launching Intent. So the calls
 * have to happen in order: send the code, receive it, then confirm.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.UserInfoActivity;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.bean.myself.qrcode.ActivityBackBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活电子卡界面
 */
public class ActiviteElectronVipActivity_2 extends AbstractActivity{
	private TextView name,electronvipnumber,idcard;
	private EditText phone;
	private EditText yzm_et;
	private Button activite_true,sendmessage;
	/**
	 * Read from the Intent "flag" extra. On success, 0 shows a dialog and closes, and 1 opens
	 * UserInfoActivity and closes.
	 */
	private int flag;
	/**
	 * This holds the code from the last successful send. Until a send succeeds, getCode is null
	 * and every confirm attempt is rejected.
	 */
	private UserMessageBean messagebean;
	/**
	 * Created once in initViews and restarted on each successful send.
	 */
	private CountDownTimer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("激活");
		setContentView(R.layout.activity_activite_electronvip_2);
		// The value is 2 when the extra is absent, and 2 matches neither success branch.
		flag=getIntent().getIntExtra("flag", 2);
	}
	
	@Override
	public void releaseResource() {}

	@Override
	public void initViews() {
		sendmessage=ViewUtils.findViewById(mActivity, R.id.sendyzm);
		name=ViewUtils.findViewById(mActivity, R.id.activite_user_name);
		electronvipnumber=ViewUtils.findViewById(mActivity, R.id.activite_electronvipnumber);
		idcard=ViewUtils.findViewById(mActivity, R.id.activite_idnumber);
		phone=ViewUtils.findViewById(mActivity, R.id.activite_phonenumber_et);
		activite_true=ViewUtils.findViewById(mActivity, R.id.activite_true);
		yzm_et=ViewUtils.findViewById(mActivity, R.id.yzm_et);
		// The timer has to exist before any send response arrives, because onResponse calls
		// timer.start.
		initTimerCalc();
	}

	@Override
	public void initDatas() {
		messagebean=new UserMessageBean();
		name.setText(SharedPreferenceUtil.getString(this,"memberName"));
		idcard.setText(SharedPreferenceUtil.getString(this,"idNumber"));
		electronvipnumber.setText(SharedPreferenceUtil.getString(this,"memberCard"));
	}

	@Override
	public void registEvent() {
		sendmessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty phone shows a toast. With a phone but an empty id view, nothing is sent
				// and no message is shown.
				if(phone.getText()!=null&&!"".equals(phone.getText().toString())){
					if(TextUtil.stringIsNotNull(phone.getText().toString())&&TextUtil.stringIsNotNull(idcard.getText().toString())){
						sendMessage(phone.getText().toString(),idcard.getText().toString());
					}
				}else{
					ToastUtil.showShortToastMessage(mContext,"手机号不可为空");
				}

			}
		});
		activite_true.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(yzm_et.getText().toString()!=null&&!"".equals(yzm_et.getText().toString())){
					// The check happens in the app against the code the server returned. A wrong
					// code never reaches the server.
					if(messagebean.getCode()!=null&&messagebean.getCode().toString().equals(yzm_et.getText().toString())){
						Map<String, String> map=new HashMap<String, String>();
						// The id, name and card number come from preferences here, not from the
						// views. Only the phone is taken from the editable field.
						map.put("idCard", SharedPreferenceUtil.getString(mActivity,"idNumber"));
						map.put("phone", phone.getText().toString());
						map.put("name", SharedPreferenceUtil.getString(mActivity,"memberName"));
						map.put("cardNumber", SharedPreferenceUtil.getString(mActivity,"memberCard"));
						// The code is sent as well, so the server can check it again.
						map.put("code",messagebean.getCode().toString());
						OkHttpClientManager.postAsyn("http://union.example/member/sys/active", map, new MyResultCallback<ActivityBackBean>(mContext, true){

							@Override
							public void onError(Request request, Exception e) {
								
							}

							@Override
							public void onResponse(ActivityBackBean response) {
								if(response!=null){
									// Activation success is status "1", unlike the send-code
									// reply, where success is "0".
									if(response.getStatus().equals("1")){
										if(flag==0){
											Dialog.showDialogContentSingle(mActivity,"激活成功！", "", null);
											//保存激活信息
											SharedPreferenceUtil.saveString(ActiviteElectronVipActivity_2.this, "isActive", "1");
											SharedPreferenceUtil.saveString(ActiviteElectronVipActivity_2.this, "bindPhone", phone.getText().toString());
											SharedPreferenceUtil.saveString(ActiviteElectronVipActivity_2.this, "cardId", response.getItem().toString());
											ActiviteElectronVipActivity_2.this.finish();
										}else if(flag==1){
											SharedPreferenceUtil.saveString(ActiviteElectronVipActivity_2.this, "isActive", "1");
											SharedPreferenceUtil.saveString(ActiviteElectronVipActivity_2.this, "bindPhone", phone.getText().toString());
											// With flag 1 the user info screen is opened before
											// cardId is saved. Both happen before finish.
											startActivity(new Intent(ActiviteElectronVipActivity_2.this,UserInfoActivity.class));
											SharedPreferenceUtil.saveString(ActiviteElectronVipActivity_2.this, "cardId", response.getItem().toString());
											ActiviteElectronVipActivity_2.this.finish();
										}
									}else{
										Dialog.showDialogContentSingle(mActivity,response.getMsg(), "", null);
									}
								}
								
							}

						});
					}else{
						ToastUtil.showShortToastMessage(mContext, "请输入正确的验证码！");
					}
				}else{
					ToastUtil.showShortToastMessage(mContext, "请输入验证码！");
				}

				
				
			}
		});
		
		
	}
	/**
	 * 定时器 60秒后可重新发送
	 */
	private void initTimerCalc() {
		// The timer runs 60000 ms in 1000 ms ticks. For example, with 45000 ms left the button
		// reads "45秒后可重发" and stays disabled until onFinish enables it again.
		timer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				sendmessage.setText((millisUntilFinished / 1000) + "秒后可重发");
				sendmessage.setEnabled(false);
			}
			
			@Override
			public void onFinish() {
				sendmessage.setEnabled(true);
				sendmessage.setText("发送验证码");
			}
		};
	}
	/**
	 * 向手机号发送验证码
	 * @param phone
	 * @param idNumber
	 */
	private void sendMessage(String phone,String idNumber){
		// Hides the soft keyboard before sending, if an input method is active.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// 先获取输入法是否打开
		boolean isOpen = imm.isActive();
		if(isOpen){
			// 切换输入法的显示状态
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// This repeats the caller's empty-phone check and shows a dialog instead of a toast.
		if(TextUtil.stringIsNull(phone)){
			Dialog.showDialogContentSingle(mActivity, "手机号不能为空！", "", null);
			return;
		}
		// Starts from the shared base parameters and adds the phone and id number to them.
		Map<String,String> map=RequestParamesUtils.getRequestParames();
		map.put("phone",phone);
		map.put("idNumber", idNumber);
		// Note the constructor order (true, mContext), the reverse of the activation callback, and
		// the extra trailing mContext argument to postAsyn.
		OkHttpClientManager.postAsyn("http://union.example/member/sys/shortmess/sendMessage", map, new MyResultCallback<UserMessageBean>(true,mContext){

			@Override
			public void onError(Request request, Exception e) {
				
			}

			@Override
			public void onResponse(UserMessageBean result) {
				if(result!=null){
					// Only status "0" starts the countdown and stores the code. Other statuses
					// leave any earlier code in place.
					if(result.getStatus().equals("0")){
						timer.start();
						Dialog.showDialogContentSingle(mActivity, "发送成功！", "", null);
						messagebean.setCode(result.getCode());
					}else{
						Dialog.showDialogContentSingle(mActivity, result.getMsg(), "", null);
					}
				}else{
					Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请重新尝试！", "", null);
				}
			}
			
		}, mContext);
	}
}
