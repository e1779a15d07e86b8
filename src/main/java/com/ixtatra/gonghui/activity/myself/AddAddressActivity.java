/*
 * Form for adding a shipping address, or editing one when the intent carries an "id" extra.
 * Tapping the area field fetches the area list and shows a single-choice dialog. Saving checks the
 * phone format and then that no field is empty before posting. The area name picked in the dialog
 * is mapped back to its id through mArea_id, which getArea builds and addAddress scans. The
 * checkbox keeps isDefault in step with its state.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.AddressArea;
import com.ixtatra.gonghui.bean.myself.AddressStatusBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 添加收货地址
 * */
public class AddAddressActivity extends AbstractActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private EditText mReceiverName;
	private EditText mReceiverPhone;
	private TextView mReceiverArea;
	private EditText mReceiverAddress;
	private CheckBox mCbIsDefault;
	private TextView mTvSaveAddress;
	/**
	 * Sent as defaultaddress: "1" when the checkbox is checked, otherwise "0".
	 */
	private String isDefault="0";
	private ArrayList<String> mlistArea;
	private String mReceiverArea_name;
	/**
	 * One map per area, each with a single entry from area name to area id; mlistArea holds the
	 * names in the same order.
	 */
	private List<Map<String, Object>> mArea_id;
	private String name;
	private String phoneNum;
	private String address;
	private String area;
	private String mReceiverArea_id;
	/**
	 * Stays empty for a new address; in edit mode it holds the intent's id, and only then is "id"
	 * sent.
	 */
	private String addressId="";
	/**
	 * Set to "1" only in edit mode; the isDelete parameter is sent only when this is non-empty.
	 */
	private String isDelete = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("添加收货地址");
		setContentView(R.layout.activity_add_address);
	}
	
	@Override
	public void initViews() {
		mReceiverName = (EditText) ViewUtils.findViewById(mActivity, R.id.edt_receiver_name_addAddress_activity);
		mReceiverPhone = (EditText) ViewUtils.findViewById(mActivity, R.id.edt_receiver_phone_addAddress_activity);
		mReceiverArea = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_area_addAddress_activity);
		mReceiverAddress = (EditText) ViewUtils.findViewById(mActivity, R.id.edt_address_addAddress_activity);
		mCbIsDefault = (CheckBox) ViewUtils.findViewById(mActivity, R.id.cb_isDefault_addaddress_activity);
		mTvSaveAddress = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_save_addaddress_activity);
		
	}

	@Override
	public void initDatas() {
		// The presence of an "id" extra selects edit mode and prefills every field from the
		// intent.
		if(getIntent().getStringExtra("id") !=null){
			Intent intent=getIntent();
			addressId = intent.getStringExtra("id");
			mReceiverName.setText(intent.getStringExtra("addressee"));
			mReceiverPhone.setText(intent.getStringExtra("addressphone"));
			if("1".equals(intent.getStringExtra("defaultaddress"))){
				mCbIsDefault.setChecked(true);
			}else{
				mCbIsDefault.setChecked(false);
			}
			mReceiverAddress.setText(intent.getStringExtra("address"));
			mReceiverArea.setText(intent.getStringExtra("areaname"));
			// Keeps the existing area id, so an edited address whose area is not re-picked still
			// sends its original areaid.
			mReceiverArea_id = intent.getStringExtra("areaid");
			isDelete = "1";
		}
		mlistArea = new ArrayList<String>();
		mArea_id = new ArrayList<Map<String,Object>>();
	}

	@Override
	public void registEvent() {
		mReceiverArea.setOnClickListener(this);
		mCbIsDefault.setOnCheckedChangeListener(this);
		mTvSaveAddress.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_area_addAddress_activity:
			getArea();
			break;
		case R.id.tv_save_addaddress_activity:
			name = mReceiverName.getText().toString().trim();
			phoneNum = mReceiverPhone.getText().toString().trim();
			area = mReceiverArea.getText().toString().trim();
			address = mReceiverAddress.getText().toString().trim();
			//验证手机号码是否符合格式
			String validationPhone = "^1(3[0-9]|4[57]|5[0-35-9]|7[0135678]|8[0-9])\\d{8}$";
			Pattern pattern = Pattern.compile(validationPhone);
			boolean result = pattern.matcher(phoneNum).matches();
			//不符合格式则提示并返回
			if(result == false){
				ToastUtil.showShortToastMessage(mContext, "手机号码不符合！");
				return;
		    }
			// The nested checks report only the first empty field, in the order name, phone, area,
			// address.
			if(StringUtils.isNotEmpty(name)){
				if(StringUtils.isNotEmpty(phoneNum)){
					if(StringUtils.isNotEmpty(area)){
						if(StringUtils.isNotEmpty(address)){
							addAddress();
						}else{
							ToastUtil.showShortToastMessage(mContext, "详细地址不能为空");
						}
					}else{
						ToastUtil.showShortToastMessage(mContext, "地区不能为空");
					}
				}else{
					ToastUtil.showShortToastMessage(mContext, "电话号不能为空");
				}
			}else{
				ToastUtil.showShortToastMessage(mContext, "姓名不能为空");
			}
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			isDefault = "1";
		}else {
			isDefault = "0";
		}
	} 
	
	//添加收货地址请求接口
	public void addAddress() {
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("addressee", name);
		params.put("addressphone", phoneNum);
		params.put("address", address);
		params.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
		params.put("defaultaddress", isDefault);
		// Looks up the id for the area name chosen in the dialog; if several maps match, the last
		// one wins. If no area was picked this session, mReceiverArea_name is null, no map
		// matches, and the id from the intent is kept.
		for(int i = 0; i < mArea_id.size(); i++){
			Map<String, Object> map = mArea_id.get(i);
			if(map.get(mReceiverArea_name) != null){
				mReceiverArea_id = (String) map.get(mReceiverArea_name);
			}
		}
		params.put("areaid", mReceiverArea_id);
		if(!"".equals(addressId)){
			params.put("id", addressId);
		}
		if(!"".equals(isDelete)){
			params.put("isDelete", isDelete);
		}
		OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/useraddress/update",
				params, new MyResultCallback<AddressStatusBean>(true, mContext) {
					@Override
					public void onResponse(AddressStatusBean bean) {
						if(bean!=null){
							// The server's message is shown either way; the screen closes only
							// when status is the string "true".
							if("true".equals(bean.getStatus())){
								ToastUtil.showShortToastMessage(mContext, bean.getMsg());
								finish();
							}else{
								ToastUtil.showShortToastMessage(mContext, bean.getMsg());
							}
						}
					}
			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	
	//获取地区
	public void getArea(){
		OkHttpClientManager.getAsyn("http://card.union-portal.example/vun-member/sys/commodity/area", 
				new MyResultCallback<List<AddressArea>>(mContext, true) {
			@Override
			public void onResponse(List<AddressArea> response) {
				// Both lists are cleared first, so tapping the area field again does not duplicate
				// entries.
				if(response != null && response.size() >0){
					mlistArea.clear();
					mArea_id.clear();
					for(AddressArea area : response){
						Map<String, Object> map = new HashMap<String, Object>();
						map.put(area.getName(), area.getId());
						mlistArea.add(area.getName());
						mArea_id.add(map);
					}
					if(mlistArea != null&&mlistArea.size()>0 && mArea_id.size()>0 && mArea_id != null){
						Dialog.showDialogComplainShopSingle(mContext, "确定", mlistArea, mArea_id, "",
								new Dialog.DialogItemClickListener() {
									@Override
									public void confirm(String msg) {
										// Only the part of the returned text before the first "|"
										// is used, both as the displayed area and as the key for
										// the id lookup in addAddress.
										String[] str = msg.split("\\|");
										mReceiverArea_name = str[0];
										mReceiverArea.setText(str[0]);
									}
								});
					}
				}else{
					 // An empty area list shows a message and opens no dialog.
					 ToastUtil.showShortToastMessage(mContext,"您还未进行消费！");
				}
			}
			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	
	@Override
	public void releaseResource() {
	}

}
