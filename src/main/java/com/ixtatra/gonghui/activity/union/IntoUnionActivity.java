/*
 * Membership application form. onCreate fills eight spinners from string arrays and shows a notice
 * dialog, and initView sets the title bar and the link to the membership notice. On submit,
 * onClick checks five text fields, shows a loading bar and posts the form. When a non-null
 * response arrives, the applicant is stored locally and the screen closes. The company name is
 * chosen in QueryCompanyActivity and comes back through onActivityResult. The verification-code
 * button checks for an 11-character phone number and starts a 60-second countdown driven by
 * messages on the smsCode handler.
 */
package com.ixtatra.gonghui.activity.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.union.bean.BackInfo;
import com.ixtatra.gonghui.activity.union.bean.SaveUserInfo;
import com.ixtatra.gonghui.activity.union.factory.CustomLoadingFactory;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.AntiShakeUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

public class IntoUnionActivity extends SuperActivity {
    @BindView(R.id.back_rl)
    RelativeLayout back_rl;
    @BindView(R.id.text_right)
    TextView text_right;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.sp_sex)
    Spinner sp_sex;
    @BindView(R.id.edit_id_type)
    EditText edit_id_type;
    @BindView(R.id.sp_pol)
    Spinner sp_pol;
    @BindView(R.id.edit_phone)
    EditText edit_phone;
    @BindView(R.id.sp_edu)
    Spinner sp_edu;
    @BindView(R.id.sp_native_type)
    Spinner sp_native_type;
    @BindView(R.id.sp_egroups)
    Spinner sp_egroups;
    @BindView(R.id.lay_is_egroups_detail)
    RelativeLayout lay_is_egroups_detail;
    @BindView(R.id.sp_egroups_detail)
    Spinner sp_egroups_detail;
    @BindView(R.id.sp_labordispatch)
    Spinner sp_labordispatch;
    @BindView(R.id.lay_company)
    RelativeLayout lay_company;
    @BindView(R.id.text_search_company)
    TextView text_search_company;
    @BindView(R.id.text_company)
    TextView text_company;
    @BindView(R.id.sp_erea)
    Spinner sp_erea;
    @BindView(R.id.edit_details_address)
    EditText edit_details_address;
    @BindView(R.id.view_line_egroup)
    View view_line_egroup;
    @BindView(R.id.tv_getvcode)
    TextView tv_getvcode;
    @BindView(R.id.edit_phone_code)
    EditText edit_phone_code;
    @BindView(R.id.text_erea)
    TextView text_erea;
    @BindView(R.id.text_address)
    TextView text_address;
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the verification-code countdown. Each handler tick decreases it by one, and
     * each new send resets it to 60.
     */
    private int secNum = 60;
    /**
     * Request code for the company search. onActivityResult matches it before reading the chosen
     * name.
     */
    private int UNIONREQUESTCODE = 1001;
    /**
     * Stays empty until the sex spinner's listener reports position 0 or 1. It is passed to the
     * server as is.
     */
    String sexInfo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The spinners must be set up before the user can interact with the form. The dialog that
        // follows is only informational.
        initSp();
        Dialog.showDialogContentSingle2(this, "1、建议您先联系本单位询问是否有工会组织，如果有工会组织，可以直接到本单位工会申请。" +
                "2、个人信息及单位信息项，请务必如实、完整填写。", "确定", new Dialog.DialogItemClickListener() {
            // The single button just closes the notice. No follow-up action is attached.
            @Override
            public void confirm(String text) {

            }
        });


    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_into_union;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        text_title_center.setText("入会申请");
        text_right.setText("入会须知");
        text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UnionRhxzActivity with the extra flag "rh".
                Intent intent = new Intent(IntoUnionActivity.this, UnionRhxzActivity.class);
                intent.putExtra("flag", "rh");
                startActivity(intent);
            }
        });
    }

    /**
     * Every spinner uses the item_select_sp row layout. Three listeners do real work: sex records
     * sexInfo, egroups shows or hides the detail row, and labordispatch swaps the company and
     * address labels. The other listeners are empty.
     */
    private void initSp() {

        String[] sex = getResources().getStringArray(R.array.array_into_union_sex);
        ArrayAdapter<String> arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, sex);
        sp_sex.setAdapter(arr_adapter);
        sp_sex.setSelection(0);
        sp_sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions other than 0 and 1 leave sexInfo unchanged.
                if (position == 0) {
                    sexInfo = "男";
                } else if (position == 1) {
                    sexInfo = "女";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] pol = getResources().getStringArray(R.array.array_into_pol);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, pol);
        sp_pol.setAdapter(arr_adapter);
        sp_pol.setSelection(0);
        sp_pol.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] edu = getResources().getStringArray(R.array.array_into_union_education);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, edu);
        sp_edu.setAdapter(arr_adapter);
        sp_edu.setSelection(0);
        sp_edu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] nativeType = getResources().getStringArray(R.array.array_into_nativetype);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, nativeType);
        sp_native_type.setAdapter(arr_adapter);
        sp_native_type.setSelection(0);
        sp_native_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] egroups = getResources().getStringArray(R.array.array_into_istype);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, egroups);
        sp_egroups.setAdapter(arr_adapter);
        // Starts at position 1, so the detail row and its divider start out hidden. Choosing
        // position 0 shows both.
        sp_egroups.setSelection(1);
        sp_egroups.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    lay_is_egroups_detail.setVisibility(View.VISIBLE);
                    view_line_egroup.setVisibility(View.VISIBLE);
                } else {
                    lay_is_egroups_detail.setVisibility(View.GONE);
                    view_line_egroup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        String[] egroups_detail = getResources().getStringArray(R.array.array_into_egroups_detail);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, egroups_detail);
        sp_egroups_detail.setAdapter(arr_adapter);
        sp_egroups_detail.setSelection(0);
        sp_egroups_detail.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Reuses the same array as egroups. Position 0 shows the company row and the
        // company-address labels, and any other position hides the row and uses the dispatch-unit
        // labels. text_company is set only in the position-0 branch.
        String[] labordispatch = getResources().getStringArray(R.array.array_into_istype);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, labordispatch);
        sp_labordispatch.setAdapter(arr_adapter);
        sp_labordispatch.setSelection(0);
        sp_labordispatch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    lay_company.setVisibility(View.VISIBLE);
                    text_company.setText(R.string.text_into_union_company);
                    text_erea.setText(R.string.text_erea);
                    text_address.setText(R.string.text_into_union_address);
                } else {
                    lay_company.setVisibility(View.GONE);
                    text_erea.setText(R.string.text_dispatchunit_erea);
                    text_address.setText(R.string.text_dispatchunit_address);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        String[] erea = getResources().getStringArray(R.array.array_into_erea);
        arr_adapter = new ArrayAdapter<>(IntoUnionActivity.this, R.layout.item_select_sp, erea);
        sp_erea.setAdapter(arr_adapter);
        sp_erea.setSelection(0);
        sp_erea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Nullable
    @OnClick({R.id.back_rl, R.id.btn_into_union_apply, R.id.tv_getvcode, R.id.text_search_company})
    public void onClick(View v) {
        // Returns early when AntiShakeUtils reports the click as invalid. This stops repeated taps
        // from sending duplicate submissions or SMS requests.
        if (AntiShakeUtils.isInvalidClick(v))
            return;
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.btn_into_union_apply:

                // Values are trimmed, so input made only of spaces counts as empty in the checks
                // below.
                String name = edit_name.getText().toString().trim();
                String id_type = edit_id_type.getText().toString().trim();
                String phone = edit_phone.getText().toString().trim();
                String company = text_search_company.getText().toString().trim();
                // Reads the same company text field as the line above. That value is passed later
                // as the unionName parameter.
                String expenditure_location = text_search_company.getText().toString().trim();
                String details_address = edit_details_address.getText().toString().trim();
                String code = edit_phone_code.getText().toString().trim();

                // The checks run in the order name, ID, phone, code, address. The first empty
                // field shows its hint and stops the submit, so the user sees only one message at
                // a time.
                if (TextUtil.isEmpty(name)) {
                    ToastUtil.showShortToastMessage(getApplicationContext(), getResources().getString(R.string.text_into_union_hint_name));
                    return;
                }
                if (TextUtil.isEmpty(id_type)) {
                    ToastUtil.showShortToastMessage(getApplicationContext(), getResources().getString(R.string.text_query_union_hint_num));
                    return;
                }

                if (TextUtil.isEmpty(phone)) {
                    ToastUtil.showShortToastMessage(getApplicationContext(), getResources().getString(R.string.text_into_union_hint_phone));
                    return;
                }

                if (TextUtil.isEmpty(code)) {
                    ToastUtil.showShortToastMessage(getApplicationContext(), getResources().getString(R.string.text_into_union_text_hint_code));
                    return;
                }

                if (TextUtil.isEmpty(details_address)) {
                    ToastUtil.showShortToastMessage(getApplicationContext(), getResources().getString(R.string.text_query_union_hint_details_address));
                    return;
                }


                CustomLoadingFactory customLoadingFactory = new CustomLoadingFactory();
                // Covers the form container while the request runs. The request callbacks remove
                // it.
                LoadingBar.make(ll_container, customLoadingFactory).show();

                // The arguments line up with the parameters unionId, idNumber, units, phone, name
                // and sex. So expenditure_location is sent as unionName and company as units.
                submitUnionData(expenditure_location, id_type, company, phone, name, sexInfo);
                break;
            case R.id.text_search_company:
                // The chosen company comes back in onActivityResult under UNIONREQUESTCODE.
                startActivityForResult(new Intent(this, QueryCompanyActivity.class), UNIONREQUESTCODE);
                break;
            case R.id.tv_getvcode:
                // The phone text is passed untrimmed, so leading or trailing spaces count toward
                // the 11-character check.
                String phoneR = edit_phone.getText().toString();
                sendSMSCodeRequest(phoneR);
                break;
        }
    }

    /**提交信息到服务器*/
    public void submitUnionData(String unionId,String idNumber,String units,String phone,String name,String sex){
        // Starts from the shared parameter map from RequestParamesUtils, adds a fixed unionid of
        // "1" and the form values, and then posts asynchronously.
        Map<String, String> organ = RequestParamesUtils.getRequestParames();
        organ.put("unionid","1");
        organ.put("unionName",unionId);
        organ.put("idNumber",idNumber);//身份证号
        organ.put("units",units);//所在单位
        organ.put("phone",phone);
        organ.put("name",name);
        organ.put("sex",sex);

        OkHttpClientManager.postAsyn("http://union-app.example:443/gonhuitest/orgmgr/smDept_GongHuiSubmit.do", organ, new MyResultCallback<BackInfo>(false, getApplicationContext()) {
            @Override
            public void onError(Request request, Exception e) {
                // On a network or parse error, the loading bar is removed and the form stays open
                // so the user can retry.
                LoadingBar.cancel(ll_container);
                ToastUtil.showShortToastMessage(getApplicationContext(),"提交失败！");
            }

            @Override
            public void onResponse(BackInfo backInfo) {
                if(backInfo!=null){
                    // The applicant is stored locally before the screen closes. The toast shows
                    // the message returned by the server.
                    addData(idNumber, name, phone);
                    LoadingBar.cancel(ll_container);
                    ToastUtil.showShortToastMessage(getApplicationContext(),backInfo.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Builds a SaveUserInfo from the ID number, name and phone and calls save on it.
     */
    private void addData(String numId, String name, String phone) {
        SaveUserInfo saveUserInfo = new SaveUserInfo();
        saveUserInfo.setNumId(numId);
        saveUserInfo.setName(name);
        saveUserInfo.setPhone(phone);
        saveUserInfo.save();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code is used. The returned "name" extra fills the
        // company field, which submit then reads as both company and unionName.
        if (requestCode == UNIONREQUESTCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String company = data.getStringExtra("name");
                text_search_company.setText(company);
            }
        }
    }

    private void sendSMSCodeRequest(String phoneStr) {
        // Rejects a null value or any length other than 11; for example, a 10-digit entry shows
        // the toast and does not start the countdown.
        if (phoneStr == null || phoneStr.length() != 11) {
            Toast.makeText(IntoUnionActivity.this, "请输入正确的手机号！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Resets the counter and removes any pending tick first. Otherwise a second send would run
        // two tick chains at once and the counter would fall twice as fast.
        secNum = 60;
        smsCode.removeMessages(0);
        smsCode.sendEmptyMessage(0);
        ToastUtil.showShortToastMessage(getApplicationContext(), "发送验证码成功！");
    }

    /**
     * Drives the countdown, one tick per second. While secNum is 0 or more, it shows the value,
     * decreases it, disables the button and posts the next tick. Starting from 60 it shows "60s"
     * down to "0s", and on the 62nd tick, 61 seconds after the start, it restores the label, the
     * blue background and the click handling.
     */
    Handler smsCode = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (secNum >= 0) {
                tv_getvcode.setText(secNum + "s");
                secNum--;
                tv_getvcode.setEnabled(false);
                tv_getvcode.setFocusable(false);
                tv_getvcode.setBackgroundResource(R.color.gray_bg_text);
                smsCode.sendEmptyMessageDelayed(0, 1000);
            } else {
                tv_getvcode.setText(getResources().getString(R.string.text_into_union_text_getvcode));
                tv_getvcode.setEnabled(true);
                tv_getvcode.setFocusable(true);
                tv_getvcode.setBackgroundResource(R.color.home_blue);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Removes the pending tick so the handler does not update views after the activity is
        // destroyed.
        smsCode.removeMessages(0);
        super.onDestroy();
    }

    private void hideKeyboard() {
    }
}
