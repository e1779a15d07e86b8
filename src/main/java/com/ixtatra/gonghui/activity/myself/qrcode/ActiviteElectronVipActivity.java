/*
 * Screen that activates a member's electronic card using details saved locally. initViews binds
 * the read-only text fields, and initDatas fills them from SharedPreferenceUtil. Pressing the
 * confirm button posts those same values to the activation endpoint. On status "1" the activity
 * stores the activation flag, phone and returned card id, then closes. Any other status shows the
 * server message.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.qrcode.ActivityBackBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 激活电子卡界面
 */
public class ActiviteElectronVipActivity extends AbstractActivity{
	/**
	 * These views only display stored values, and the click handler reads the request fields back
	 * out of them.
	 */
	private TextView name,electronvipnumber,idcard,phone,binder;
	private Button activite_true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("激活");
		setContentView(R.layout.activity_activite_electronvip);
	}
	
	@Override
	public void releaseResource() {}

	@Override
	public void initViews() {
		name=ViewUtils.findViewById(mActivity, R.id.activite_user_name);
		electronvipnumber=ViewUtils.findViewById(mActivity, R.id.activite_electronvipnumber);
		idcard=ViewUtils.findViewById(mActivity, R.id.activite_idnumber);
		phone=ViewUtils.findViewById(mActivity, R.id.activite_phonenumber);
		binder=ViewUtils.findViewById(mActivity, R.id.activite_binder);
		activite_true=ViewUtils.findViewById(mActivity, R.id.activite_true);
	}

	@Override
	public void initDatas() {
		name.setText(SharedPreferenceUtil.getString(this,"memberName"));
		idcard.setText(SharedPreferenceUtil.getString(this,"idNumber"));
		String bindphone=SharedPreferenceUtil.getString(this,"bindPhone");
		// The phone view is set only when a stored phone exists, so an empty view is sent as an
		// empty phone value.
		if(TextUtil.stringIsNotNull(bindphone)){
			phone.setText(bindphone);
		}
		electronvipnumber.setText(SharedPreferenceUtil.getString(this,"memberCard"));
	}

	@Override
	public void registEvent() {
		activite_true.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The four request fields are read from the views when the button is pressed, not
				// taken from preferences at that moment.
				Map<String, String> map=new HashMap<String, String>();
				map.put("idCard", idcard.getText().toString());
				map.put("phone", phone.getText().toString());
				map.put("name", name.getText().toString());
				map.put("cardNumber", electronvipnumber.getText().toString());
				OkHttpClientManager.postAsyn("http://union.example/member/sys/active", map, new MyResultCallback<ActivityBackBean>(mContext, true){

					// An error is left entirely to MyResultCallback and makes no changes here.
					@Override
					public void onError(Request request, Exception e) {
						
					}

					@Override
					public void onResponse(ActivityBackBean response) {
						if(response!=null){
							// Only "1" counts as success. A null response is ignored without any
							// message.
							if(response.getStatus().equals("1")){
								Dialog.showDialogContentSingle(mActivity,"激活成功!", "", null);
								//保存激活信息
								SharedPreferenceUtil.saveString(ActiviteElectronVipActivity.this, "isActive", "1");
								SharedPreferenceUtil.saveString(ActiviteElectronVipActivity.this, "bindPhone", phone.getText().toString());
								// The returned item is stored with toString, so getItem must not
								// be null on success.
								SharedPreferenceUtil.saveString(ActiviteElectronVipActivity.this, "cardId", response.getItem().toString());
								// The activity finishes right after the dialog is shown, still
								// inside the success branch.
								ActiviteElectronVipActivity.this.finish();
							}else{
								Dialog.showDialogContentSingle(mActivity,response.getMsg(), "", null);
							}
						}
						
					}

				});
				
				
			}
		});
		
		
	}

}
