/*
 * Loan application form. initDatas fills the name, ID number and phone from Constants; the clear
 * button empties only the three loan fields. Submit checks all six fields in order and shows the
 * first missing-field message in a dialog, or posts the application. On success, confirming the
 * dialog greys out and disables the submit button, which stops a second submission from this
 * screen; any other status shows the server's message.
 */
package com.ixtatra.gonghui.activity.myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class AskForCreditActivity extends AbstractActivity {

	private TextView name,code;
	private EditText phone,money,year,project;
	private Button clear,submit;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_for_credit);
		setTitleVisible(true);
		setTitleCenterTextView("申请贷款");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		name=(TextView)ViewUtils.findViewById(mActivity, R.id.ask_name);
		code=(TextView)ViewUtils.findViewById(mActivity, R.id.ask_code);
		phone=(EditText)ViewUtils.findViewById(mActivity, R.id.ask_phone);
		money=(EditText)ViewUtils.findViewById(mActivity, R.id.ask_money);
		year=(EditText)ViewUtils.findViewById(mActivity, R.id.ask_year);
		project=(EditText)ViewUtils.findViewById(mActivity, R.id.ask_project);
		clear=(Button)ViewUtils.findViewById(mActivity, R.id.ask_clear);
		submit=(Button)ViewUtils.findViewById(mActivity, R.id.ask_submit);
	}

	@Override
	public void initDatas() {
		name.setText(Constants.NAME);
		code.setText(Constants.CODE);
		phone.setText(Constants.PHONE);
	}

	@Override
	public void registEvent() {
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Name, ID number and phone are left alone, since they come prefilled from
				// Constants.
				money.setText("");
				year.setText("");
				project.setText("");
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// msg stays empty only when every field is filled; the else-if chain keeps just
				// the first missing field, e.g. empty amount and term report only the amount.
				String msg="";
				if(StringUtils.isEmpty(name.getText().toString()))
				{
					msg="姓名不能为空！";
				}
				else if(StringUtils.isEmpty(code.getText().toString()))
				{
					msg="身份证号不能为空！";
				}
				else if(StringUtils.isEmpty(phone.getText().toString()))
				{
					msg="联系电话不能为空！";
				}
				else if(StringUtils.isEmpty(money.getText().toString()))
				{
					msg="贷款金额不能为空！";
				}
				else if(StringUtils.isEmpty(year.getText().toString()))
				{
					msg="贷款年限不能为空！";
				}
				else if(StringUtils.isEmpty(project.getText().toString()))
				{
					msg="经营项目不能为空！";
				}
				if(TextUtil.stringIsNotNull(msg))
				{
					Dialog.showDialogContentSingle(mActivity, msg, "", null);
				}
				else
				{
					submit();
				}
			}
		});
	}
	@Override
	public void releaseResource() {
	}
	
	/**提交*/
	private void submit()
	{
		Map<String, String>params = RequestParamesUtils.getRequestParames();
		// uid takes Constants.CODE, the same value shown in the ID number field.
		params.put("uid",Constants.CODE);//登录人id
		params.put("phone",phone.getText().toString());//电话
		params.put("smoney",money.getText().toString());//金额
		params.put("term",year.getText().toString());//期限
		params.put("project",project.getText().toString());//项目
		OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/loan/add",params, new MyResultCallback<BaseBean>(true,mContext)
		{

			@Override
			public void onResponse(BaseBean response) {
				if(response!=null)
				{
					// Success is the string "1"; a null response shows nothing.
					if("1".equals(response.getStatus()))
					{
						Dialog.showDialogAskSuccess(mContext, "申请提交成功！", new Dialog.DialogItemClickListener() {
							@Override
							public void confirm(String msg) {
								// Runs only after the user confirms the success dialog.
								submit.setBackgroundColor(getResources().getColor(R.color.gray_light_text));
								submit.setClickable(false);
								submit.setFocusable(false);
							}
						});
					}
					else
					{
						//提交失败
						Dialog.showDialogContentSingle(mActivity,response.getMsg(), "", null);
					}
				}
			}

			@Override
			public void onError(Request request, Exception e) {}
		}, mContext);
	}
}
