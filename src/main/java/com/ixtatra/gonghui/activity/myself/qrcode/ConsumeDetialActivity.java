/*
 * Shows the details of one payment, passed in as a serialized ConsumeBean under the intent extra
 * "data", and offers follow-up navigation. initViews binds the text views and buttons, initDatas
 * reads the bean and hands it to setDatas, and registEvent wires the clicks. setDatas writes into
 * the views that initViews found, so those must be bound first. The title back image, the
 * wait-to-rate button and the back button all leave the same way: they start a new instance of the
 * class of ActivityManager's firstElement, finish this screen and save a string flag in shared
 * preferences. The rate-now and check-order buttons open other screens and keep this one open.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GoodsOrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ServicePJActivity;
import com.ixtatra.gonghui.bean.myself.qrcode.ConsumeBean;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

public class ConsumeDetialActivity extends AbstractActivity {

	private TextView   paystate, olderNumber, shopname, phone,userpay, consumetime,paytype,consumemoney,merchantIncome;
	private Button nowpj, waitpj,mBtnBack,mBtnCheckOrder;
	/**
	 * Starts as an empty bean and is replaced in initDatas by the extra. The click handlers read
	 * this field, not setDatas' parameter, so they see the replaced value.
	 */
	private ConsumeBean detialbean=new ConsumeBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consume_detial);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleCenterTextView("支付详情");
	}

	@Override
	public void initViews() {
		paystate = (TextView) ViewUtils.findViewById(mActivity, R.id.paystate);
		olderNumber = (TextView) ViewUtils.findViewById(mActivity,R.id.orderNumber_et);
		shopname = (TextView) ViewUtils.findViewById(mActivity, R.id.detialshopName);
		phone = (TextView) ViewUtils.findViewById(mActivity, R.id.userphone);
		userpay = (TextView) ViewUtils.findViewById(mActivity, R.id.userPay);
		consumetime = (TextView) ViewUtils.findViewById(mActivity, R.id.consumpTime);
		nowpj=(Button) ViewUtils.findViewById(mActivity, R.id.nowpj);
		waitpj=(Button) ViewUtils.findViewById(mActivity, R.id.waitpj);
		paytype=(TextView) ViewUtils.findViewById(mActivity, R.id.payment);
		consumemoney=(TextView) ViewUtils.findViewById(mActivity, R.id.consumpMoney);
		merchantIncome=(TextView) ViewUtils.findViewById(mActivity, R.id.merchantIncome);
		mBtnBack = (Button) ViewUtils.findViewById(mActivity, R.id.btn_back_consumedetail_activity);
		mBtnCheckOrder = (Button) ViewUtils.findViewById(mActivity, R.id.btn_checkorder_consumedetail_activity);
	}

	@Override
	public void initDatas() {
		detialbean=(ConsumeBean) getIntent().getSerializableExtra("data");
		System.out.println("=="+"获取到的bean=="+detialbean);
		setDatas(detialbean);
	}

	private void setDatas(ConsumeBean detialbean) {
		// Payment and the two money fields treat both null and the empty string as absent and show
		// a blank. The fields further down test only for null. Amounts get a 元 suffix, e.g.
		// consumpMoney "25" shows as "25元", and an empty userPay shows just "元".
		if (detialbean.getPayment()!=null&&!"".equals(detialbean.getPayment())) {
			paytype.setText(detialbean.getPayment());
			// A payment that equals the cash-payment literal hides only the rate-now button; the
			// other buttons stay visible.
			if ("现金支付".equals(detialbean.getPayment())) {
				nowpj.setVisibility(View.GONE);
			}
		}else {
			paytype.setText("");
		}
		
		if (detialbean.getConsumpMoney()!=null&&!"".equals(detialbean.getConsumpMoney())) {
			consumemoney.setText(detialbean.getConsumpMoney()+"元");
		}else {
			consumemoney.setText("");
		}
		
		if (detialbean.getMerchantIncome()!=null&&!"".equals(detialbean.getMerchantIncome())) {
			merchantIncome.setText(detialbean.getMerchantIncome()+"元");
		}else {
			merchantIncome.setText("");
		}
		
		
		if (detialbean.getPayStatus()!=null) {
			paystate.setText(detialbean.getPayStatus());
		}else {
			paystate.setText("");
		}
		
		if (detialbean.getOrderNumber()!=null) {
			olderNumber.setText(detialbean.getOrderNumber());
		}else {
			olderNumber.setText("");
		}
		
		if (detialbean.getShopName()!=null) {
			shopname.setText(detialbean.getShopName());
		}else {
			shopname.setText("");
		}
		
		if (detialbean.getPhone()!=null) {
			phone.setText(detialbean.getPhone());
		}else {
			phone.setText("");
		}
		
		if (detialbean.getUserPay()!=null) {
			userpay.setText(detialbean.getUserPay()+"元");
		}else {
			userpay.setText("");
		}
		
		if (detialbean.getConsumpTime()!=null) {
			consumetime.setText(detialbean.getConsumpTime());
		}else {
			consumetime.setText("");
		}
	}

	@Override
	public void registEvent() {
		title_leftimageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("=="+"栈底activity=="+ActivityManager.getInstance().firstElement());
				// The target is the class of the first activity held by ActivityManager, so that
				// screen is reopened rather than stepping back once. The flag payok=ok is saved
				// before leaving.
				Intent intent =new Intent(ConsumeDetialActivity.this, ActivityManager.getInstance().firstElement().getClass());
				SharedPreferenceUtil.saveString(mContext, "payok", "ok");
				startActivity(intent);
				finish();
			}
		});
		
		nowpj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent now=new Intent(mContext,ServicePJActivity.class);
				// The rating screen receives the bean's item as the order id and its consumption
				// project id as the shop id.
				now.putExtra("orderId", detialbean.getItem());
				now.putExtra("order_shop_id", detialbean.getConsumpProjectId());
				startActivity(now);
			}
		});
		
		waitpj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// finish() only marks this activity to close, so the intent below is still
				// started. mBtnBack repeats this sequence and saves the same pjOk flag, not payok.
				finish();
				Intent wait_pj=new Intent(mActivity, ActivityManager.getInstance().firstElement().getClass());
				startActivity(wait_pj);
				SharedPreferenceUtil.saveString(mContext, "pjOk", "pjOk");
			}
		});
		
		mBtnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				Intent btn_back=new Intent(mActivity, ActivityManager.getInstance().firstElement().getClass());
				startActivity(btn_back);
				SharedPreferenceUtil.saveString(mContext, "pjOk", "pjOk");
			}
		});
		
		mBtnCheckOrder.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the order detail screen for the bean's item id while this screen stays on
				// the stack.
				Intent consume_detail=new Intent(mContext, GoodsOrderDetailActivity.class);
				consume_detail.putExtra("orderId", detialbean.getItem());
				startActivity(consume_detail);
			}
		});
	}

	@Override
	public void releaseResource() {
		
	}
}
