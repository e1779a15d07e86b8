/*
 * Shows the member discount for a scanned shop, works out the payable amount as the user types,
 * and creates the order before moving on to payment. initDatas takes the shop id from the launch
 * intent and calls getDisCount, whose response fills tempDiscount, the title and the order fields.
 * Every edit to either amount field posts delayRun, so count2 runs 800 ms later and writes the
 * discount and payable texts. Confirming the dialog calls generateOrder, which on status "1"
 * passes the shop, order and displayed amount texts to PayTypeActivity.
 */
package com.ixtatra.gonghui.activity.myself.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.GenerateOrderBean;
import com.ixtatra.gonghui.bean.myself.qrcode.DisCountBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

// 扫描商家二维码后的折扣计算与付款确认页
public class ScanAfterActivity extends AbstractActivity {

	private String shopId;
	private EditText totalMoney;
	private EditText noDiscountMoney;
	private CheckBox noDiscountCheck;
	private RelativeLayout noDiscountLayout;
	private TextView discount;
	private TextView scanDisMoney;
	private TextView realMoney;
	private Button confirmPayment;
	
	private TextView mTvWenzi;
	
	/**
	 * Tracks whether the excluded-amount row is shown; it is flipped by the checkbox listener, not
	 * read from the checkbox, and count2 subtracts the excluded amount only while it is true.
	 */
	private boolean isShow=false;

	private Handler handler = new Handler();

	/**
	 * Holds the CharSequence handed to beforeTextChanged of totalMoney, whose length
	 * afterTextChanged checks against maxNum.
	 */
	private CharSequence wordNum;
	private int selectionStart;
	private int selectionEnd;
	/**
	 * Length limit for totalMoney.
	 */
	private int maxNum = 6;

	/**
	 * Shared by both amount watchers; each edit posts it again.
	 */
	private Runnable delayRun = new Runnable() {
		@Override
		public void run() {
			count2();
		}
	};

	private String orderTitle;
	private String orderId;
	private String orderNumber;
	
	/**
	 * Discount on a scale of 10 taken from the discount response; count2 multiplies by
	 * tempDiscount / 10, so "8" pays 80% and "10" pays the full amount.
	 */
	private String tempDiscount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_after);
		setTitleVisible(true);
		setTitleLeftImageView(R.drawable.back_yellow);
		setTitleRightTextView("消费提示");
		title_righttextview.setTextColor(getResources().getColor(
				R.color.orange_text));
		title_righttextview.setTextSize(20);
	}

	@Override
	public void releaseResource() {
	}

	@Override
	public void initViews() {
		totalMoney = (EditText) ViewUtils.findViewById(mActivity,
				R.id.scan_totalMoney);
		noDiscountMoney = (EditText) ViewUtils.findViewById(mActivity,
				R.id.scan_noDiscountMoney);
		scanDisMoney = (TextView) ViewUtils.findViewById(mActivity,
				R.id.scan_disMoney);
		noDiscountCheck = (CheckBox) ViewUtils.findViewById(mActivity,
				R.id.scan_noDiscountCheck);
		noDiscountLayout = (RelativeLayout) ViewUtils.findViewById(mActivity,
				R.id.scan_noDiscountLayout);
		discount = (TextView) ViewUtils.findViewById(mActivity,
				R.id.scan_discount);
		realMoney = (TextView) ViewUtils.findViewById(mActivity,
				R.id.scan_realMoney);
		confirmPayment = (Button) ViewUtils.findViewById(mActivity,
				R.id.scan_confirm_payment);
		mTvWenzi=(TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_wenzi_discount);
	}

	@Override
	public void initDatas() {
		// The "shopID" extra is checked first, then "shopId" in the extras bundle; the id is also
		// saved under the key "shopId".
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("shopID"))) {
			shopId = getIntent().getStringExtra("shopID");
			SharedPreferenceUtil.saveString(mContext, "shopId", shopId);
			getDisCount();
		} else {
			if(StringUtils.isNotEmpty(getIntent().getExtras().getString("shopId"))){
				shopId = getIntent().getExtras().getString("shopId");
				SharedPreferenceUtil.saveString(mContext, "shopId", shopId);
			}else{
				ToastUtil.showShortToastMessage(mContext, "二维码识别错误，未获取到商家信息！");
			}
			// The discount request is sent in this branch as well, after the toast when neither
			// extra held an id.
			getDisCount();
		}
	}

	private void getDisCount(){
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("shopid", shopId);
		params.put("idCard", SharedPreferenceUtil.getString(mContext, "idNumber"));
		OkHttpClientManager.postAsyn("http://card.example/member/sys/discount",params,new MyResultCallback<DisCountBean>(true, mContext){
			@Override
			public void onResponse(DisCountBean response) {
				if(response!=null){
					// "10" shows a pending label and hides the discount wording, yet tempDiscount
					// stays "10", so count2 multiplies by 1 and the payable equals the total.
					if("10".equals(response.getMemDiscount())){
						discount.setText("折扣待定");
						tempDiscount="10";
						mTvWenzi.setVisibility(View.GONE);
					}else{
						discount.setText(response.getMemDiscount());
						// tempDiscount is read back from the displayed text, trimmed.
						tempDiscount=discount.getText().toString().trim();
					}
					orderTitle = response.getTitle();
					orderId = response.getOrderId();
					System.out.println("==scanAfter orderId=="+orderId);
					orderNumber = response.getOrderNumber();
					setTitleCenterTextView(orderTitle);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
	}
	
	// 消费提示接口
	private void getData() {
		// Unlike the other requests, this one starts from an empty HashMap, not the common
		// parameters, and sends the shop id as "sid".
		Map<String, String> params = new HashMap<String, String>();
		params.put("sid", shopId);
		params.put("idCard", SharedPreferenceUtil.getString(mContext, "idNumber"));
		OkHttpClientManager.postAsyn("http://card.example/member/sys/consumption/consumpeTip", params,
				new MyResultCallback<DisCountBean>(mContext, true) {
			@Override
			public void onResponse(DisCountBean response) {
				if(response!=null){
					Intent intent = new Intent(ScanAfterActivity.this,
							ConsumeRemindActivity.class);
					Bundle bundle = new Bundle();
					// The whole response goes to ConsumeRemindActivity as the serialized "data"
					// extra.
					bundle.putSerializable("data", response);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				ToastUtil.showShortToastMessage(mContext, "服务器压力比较大，请稍后重试！");
			}

		});
	}

	@Override
	public void registEvent() {
		title_righttextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
		noDiscountCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Hiding the row clears the excluded amount; that change fires its
						// watcher, so the total is recalculated without it.
						if (isShow) {
							noDiscountLayout.setVisibility(View.GONE);
							noDiscountMoney.setText("");
							isShow = false;
						} else {
							noDiscountLayout.setVisibility(View.VISIBLE);
							isShow = true;
						}
					}
				});

		totalMoney.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// count is the number of characters inserted, so any deletion clears both results
				// and disables the button until count2 next runs.
				if (count == 0) {
					scanDisMoney.setText("");
					realMoney.setText("");
					confirmPayment.setEnabled(false);
					confirmPayment.setBackgroundColor(getResources().getColor(
							R.color.gray_text));
				} else {
					confirmPayment.setEnabled(true);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				wordNum = s;
			}

			public void afterTextChanged(Editable s) {
				// Earlier posts are not removed, so quick typing queues several recalculations.
				handler.postDelayed(delayRun, 800);
				selectionStart = totalMoney.getSelectionStart();
				selectionEnd = totalMoney.getSelectionEnd();
				// Over the limit, the character before the cursor is removed, the text is written
				// back and the cursor is set to the saved end.
				if (wordNum.length() > maxNum) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					totalMoney.setText(s);
					totalMoney.setSelection(tempSelection);
				}
			}
		});

		noDiscountMoney.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void afterTextChanged(Editable s) {
				// Changes to the excluded amount trigger the same delayed recalculation.
				handler.postDelayed(delayRun, 800);
			}
		});
		
		confirmPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog.showDialogWithTwoBtn(mContext, "请确认是否在店内，并已和商家\n确认付款金额", "确定支付", "取消",
						new Dialog.DialogItemClickListener() {
					@Override
					public void confirm(String content) {
						// The order is generated only when the dialog returns non-empty content.
						if (content != null && !"".equals(content)) {
							generateOrder();
						}
					}
					});
			}
		});
	}

	// 确认付款并生成订单
	
	public void generateOrder() {
		// Only the shop and the id number are sent here; the amounts reach PayTypeActivity as
		// extras.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("shopid", shopId);
		params.put("idCard", SharedPreferenceUtil.getString(mContext, "idNumber"));
		OkHttpClientManager.postAsyn("http://card.example/member/sys/discount/orderTrue",params,
				new MyResultCallback<GenerateOrderBean>(true, mContext){
			@Override
			public void onResponse(GenerateOrderBean response) {
				if(response!=null){
					if("1".equals(response.getStatus())){
						Intent intent = new Intent(ScanAfterActivity.this,
								PayTypeActivity.class);
						intent.putExtra("shopId", shopId);
						// The order id comes from this response, not from the one stored by
						// getDisCount.
						intent.putExtra("orderId", response.getOrderId());
						intent.putExtra("orderTitle", orderTitle);
						intent.putExtra("orderNumber", orderNumber);
						// The amounts are passed as displayed strings, so scanDisMoney includes
						// its leading "-".
						intent.putExtra("totalMoney", totalMoney.getText().toString().trim());
						intent.putExtra("realMoney", realMoney.getText().toString().trim());
						intent.putExtra("noDiscountMoney", noDiscountMoney.getText().toString().trim());
						intent.putExtra("scanDisMoney", scanDisMoney.getText().toString().trim());
						startActivity(intent);
					}else{
						// Any other status shows the server's message in a single-button dialog.
						Dialog.showDialogContentSingle(mActivity, response.getMsg(), "", null);
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}

	/**
	 * Works out the payable amount as (total - excluded) * tempDiscount / 10 + excluded, rounds it
	 * to two decimals, and shows total minus payable as the saving. Example: total 100, excluded
	 * 20, discount "8" gives 80 * 0.8 + 20 = 84, so the views read "-16.0" and "84.0"; the Double
	 * concatenation drops the second zero that "##.00" produced.
	 */
	public void count2() {
		if (StringUtils.isNotEmpty(discount.getText().toString().trim())) {
			if (StringUtils.isNotEmpty(totalMoney.getText().toString().trim())) {
				// checkTotalMoney turns a lone "." into "0." before parsing.
				double money = Double.parseDouble(checkTotalMoney(totalMoney
						.getText().toString().trim()));
				if (isShow
						&& StringUtils.isNotEmpty(noDiscountMoney.getText()
								.toString().trim())) {
					// a point typed on its own, before its digits, counts as 0
					double noDisMoney = Double.parseDouble("0" + noDiscountMoney
							.getText().toString().trim());
					// An excluded amount above the total is cleared, which posts another
					// recalculation.
					if (noDisMoney > money) {
						ToastUtil.showShortToastMessage(mContext,
								"不参与优惠金额不能大于消费金额！");
						noDiscountMoney.setText("");
					} else {
						double scanCountMoney = (money - noDisMoney)
								* (Double.parseDouble(tempDiscount) / 10)
								+ noDisMoney;
						// Formatting to "##.00" and parsing back rounds the payable to two
						// decimals before the saving is taken from it.
						DecimalFormat dFormat = new DecimalFormat("##.00");
						Double theMoney = Double.parseDouble(dFormat
								.format(scanCountMoney));

						double thedisMoney = Double.parseDouble(dFormat
								.format(money - theMoney));
						scanDisMoney.setText("-" + thedisMoney);
						realMoney.setText("" + theMoney);
					}
				} else {
					// Without a visible excluded amount the whole total is discounted, for example
					// 50 at "9" gives 45.
					double scanCountMoney = money
							* (Double.parseDouble(tempDiscount) / 10);
					DecimalFormat dFormat = new DecimalFormat("##.00");
					Double theMoney = Double.parseDouble(dFormat
							.format(scanCountMoney));

					double thedisMoney = Double.parseDouble(dFormat
							.format(money - theMoney));
					scanDisMoney.setText("-" + thedisMoney);
					realMoney.setText("" + theMoney);
				}
				// The button is re-enabled and turned orange whenever the total is non-empty,
				// including right after the excluded-amount toast.
				confirmPayment.setEnabled(true);
				confirmPayment.setBackgroundColor(getResources().getColor(
						R.color.orange_text));
			}
		} else {
			// Reached when the discount view is empty.
			ToastUtil.showShortToastMessage(mContext, "未获取到优惠折扣，服务器压力比较大，请稍后重试！");
		}
	}

	private String checkTotalMoney(String s) {
		if (isPoint(s)) {
			// For s = "." the text becomes "0." and the cursor goes to 1 + 1 = 2, the end; setText
			// also runs the watchers again.
			totalMoney.setText("0.");
			totalMoney.setSelection(s.length() + 1);
		}
		System.out.println(totalMoney.getText().toString().trim());
		return totalMoney.getText().toString().trim();
	}

	/**
	 * True only for a single "." and for nothing longer.
	 */
	private boolean isPoint(String s) {
		if (".".equals(s)) {
			return true;
		}
		return false;
	}

}
