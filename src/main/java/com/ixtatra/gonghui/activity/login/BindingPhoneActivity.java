/*
 * Runs the phone-binding screen. It shows either a stored number or an entry form, requests an SMS
 * code for the typed number, and posts that code to a bind endpoint. Which layout shows is read
 * from preferences each time the screen is set up or resumed. A successful bind writes the number
 * back to preferences, sets a result for the caller and closes the screen. When opened after
 * registration it first logs in with credentials from the intent; if a code is submitted before
 * that login succeeds, the check waits for the login response, with isLoginSucess and
 * checkAfterLogin carrying that order between callbacks.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Context;
import android.content.Intent;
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
import com.ixtatra.gonghui.bean.myself.qrcode.ActivityBackBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 手机绑定
 *
 */
public class BindingPhoneActivity extends AbstractActivity {

    private EditText phone_number;
    private EditText code;
    private String codeHttp;
    private TextView take_code;
    private LinearLayout no_bind_layout;
    private LinearLayout bind_layout;

    private Button commit;
    private Button reBindPhone;
    /**
     * Built once in initViews through initTimerCalc and started only after a successful SMS send,
     * so take_code is disabled for sixty seconds from then.
     */
    private CountDownTimer timer;

    /**
     * Set from the RegistToBind extra in initDatas; it decides whether onCreate logs in, how
     * commit routes the code, and which result bindSuccBack sets.
     */
    private boolean isFromRegist = false;
    /**
     * True only after login() receives status 1; commit reads it to decide whether login must run
     * before the code check.
     */
    private boolean isLoginSucess = false;
    /**
     * Set by commit when a code is entered before login has succeeded; the login success branch
     * clears it and then calls checkCode, so the deferred check runs once.
     */
    private boolean checkAfterLogin = false;
    private int logintimes = 1;
    private boolean isFromLogin;
    /**
     * Holds the MainToBind extra only when it is non-empty; otherwise it stays null and
     * bindSuccBack skips its reopen step.
     */
    private String marked;
    private boolean isExit;
    /**
     * Copied from the intent and used only after a successful login: mind, credit and position go
     * to preferences, and isMain helps pick the starting fragment.
     */
    private String position, mind, credit, isMain;
    /**
     * Credentials from the loginno and loginpass extras, sent by login() and also stored under the
     * username and password preference keys.
     */
    private String loginNo, loginPass;
    private TextView iPhone_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        initTitle();
        // isFromRegist is assigned only in initDatas, so this login depends on initDatas having
        // run before this point.
        if (isFromRegist) {
            login();
        }
    }

    private void initTitle() {
        setTitleVisible(true);
        setTitleCenterTextView("手机绑定");
        setTitleLeftImageView(R.drawable.fanhui_button);
    }

    @Override
    public void initViews() {
        phone_number = (EditText) ViewUtils.findViewById(mActivity, R.id.phone_number);
        code = (EditText) ViewUtils.findViewById(mActivity, R.id.code);
        take_code = (TextView) ViewUtils.findViewById(mActivity, R.id.take_code);
        no_bind_layout = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.no_bind_layout);
        commit = (Button) ViewUtils.findViewById(mActivity, R.id.commit);
        reBindPhone = (Button) ViewUtils.findViewById(mActivity, R.id.reBindPhone);
        bind_layout = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.bind_layout);
        iPhone_number = (TextView) ViewUtils.findViewById(mActivity, R.id.iPhone_number);
        // The countdown must exist before any send can succeed, because the success branch of
        // sendMessage calls timer.start().
        initTimerCalc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads preferences on every resume, so a number bound while this screen was in the
        // background is shown when it returns.
        showPhoneLayout();
    }

    @Override
    public void initDatas() {
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("MainToBind"))) {
            marked = getIntent().getStringExtra("MainToBind");
        }
        if (getIntent() != null) {
            // Each flag defaults to false and each string to null when its extra is absent.
            isFromLogin = getIntent().getBooleanExtra("LoginToBind", false);
            isFromRegist = getIntent().getBooleanExtra("RegistToBind", false);
            mind = getIntent().getStringExtra("mind");
            credit = getIntent().getStringExtra("credit");
            position = getIntent().getStringExtra("position");
            isMain = getIntent().getStringExtra("isMain");
            isExit = getIntent().getBooleanExtra("isExit", false);
            loginNo = getIntent().getStringExtra("loginno");
            loginPass = getIntent().getStringExtra("loginpass");
        }
        showPhoneLayout();
    }

    /**
     * Shows bind_layout with a number if either preference holds one, else no_bind_layout with the
     * entry form; bindPhone takes precedence over phone.
     */
    private void showPhoneLayout() {
        String phone = SharedPreferenceUtil.getString(mActivity, "phone");
        String bindPhone = SharedPreferenceUtil.getString(mActivity, "bindPhone");
        if (StringUtils.isNotEmpty(bindPhone)) {     //优先显示已绑定的手机
            iPhone_number.setText(bindPhone);
            no_bind_layout.setVisibility(View.GONE);
            bind_layout.setVisibility(View.VISIBLE);

        } else if (StringUtils.isNotEmpty(phone)) {   //否则显示隐去中间四位的手机号
            // Replaces the characters at indices 3 to 6 with four stars, e.g. 13812345678 becomes
            // 138****5678; a bindPhone value above is shown without masking.
            iPhone_number.setText(phone.substring(0, 3) + "****" + phone.substring(7));
            no_bind_layout.setVisibility(View.GONE);
            bind_layout.setVisibility(View.VISIBLE);
        } else {
            no_bind_layout.setVisibility(View.VISIBLE);
            bind_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void registEvent() {
        title_leftimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindingPhoneActivity.this.finish();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After registration, a typed code with no successful login yet triggers login
                // first and defers the check; an empty code skips this branch.
                if (isFromRegist && !isLoginSucess && !TextUtil.stringIsNull(code.getText().toString())) {
                    checkAfterLogin = true;
                    login();
                } else {
                    // All other cases, including an empty code, send the trimmed code straight to
                    // the bind check.
                    checkCode(code.getText().toString().trim());
                }
            }
        });
        take_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The running countdown disables this view, so repeated taps are blocked only
                // after a send has succeeded.
                sendMessage(phone_number.getText().toString().trim());
            }
        });
        reBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only swaps the layouts; the stored numbers stay as they are until a new bind
                // succeeds.
                no_bind_layout.setVisibility(View.VISIBLE);
                bind_layout.setVisibility(View.GONE);
            }
        });
    }

    // 发送短信
    private void sendMessage(String phone) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 得到InputMethodManager的实例
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (TextUtil.stringIsNull(phone)) {
            Dialog.showDialogContentSingle(mActivity, "手机号不能为空！", "", null);
            return;
        }
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        // The account identifier is Constants.CODE, which login() sets from the idNumber in its
        // response, not from the typed phone.
        map.put("idNumber", Constants.CODE);
        map.put("phone", phone);
        OkHttpClientManager.postAsyn("http://app.member.example/vp-member/sys/shortmess/sendMessage", map, new MyResultCallback<UserMessageBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
                Dialog.showDialogContentSingle(mActivity, "请求失败！", "", null);
            }

            @Override
            public void onResponse(UserMessageBean response) {
                if (response != null) {
                    // Status 0 means sent here, while the bind, login and activate calls treat 1
                    // as success; the countdown starts only in this branch.
                    if (response.getStatus().equals("0")) {
                        timer.start();
                        Dialog.showDialogContentSingle(mActivity, "发送成功！", "", null);
                    } else {
                        Dialog.showDialogContentSingle(mActivity, response.getMsg(), "", null);
                    }
                } else {
                    Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请重新尝试！", "", null);
                }
            }
        }, mContext);

    }

    // 校验验证码
    private void checkCode(String codeHttp) {
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        // The bind request names the account by the userName preference and carries only the code,
        // not the typed phone number.
        map.put("idNumber", SharedPreferenceUtil.getString(mActivity, "userName"));
        map.put("code", codeHttp);
        OkHttpClientManager.postAsyn("http://app.member.example/vp-member/sys/shortmess/bind", map, new MyResultCallback<UserMessageBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
                Dialog.showDialogContentSingle(mActivity, "请求失败！", "", null);
            }

            @Override
            public void onResponse(UserMessageBean response) {
                if (response != null) {
                    // Any status other than 1 shows the server's info text and leaves the screen
                    // open for another try.
                    if (!response.getStatus().equals("1")) {
                        Dialog.showDialogContentSingle(mActivity, response.getInfo(), "", null);
                    } else {
                        // Both branches end in bindSuccBack; when isActive is not 1,
                        // ActivateService is started first.
                        if ("1".equals(SharedPreferenceUtil.getString(BindingPhoneActivity.this, "isActive"))) {
                            bindSuccBack();
                        } else {
                            //未激活时启动激活服务
                            Intent intent = new Intent(BindingPhoneActivity.this, ActivateService.class);
                            startService(intent);
                            bindSuccBack();
                        }
                    }
                } else {
                    Dialog.showDialogContentSingle(mActivity, "服务器压力有点大，请重新尝试！", "", null);
                }
            }
        }, mContext);
    }

    /**
     * Finishes a successful bind: optionally reopens the first activity, stores the typed number,
     * reports a result to the caller and closes this screen.
     */
    private void bindSuccBack() {
        if (StringUtils.isNotEmpty(marked)) {
            // Starts a new instance of the class of the first element held by the app's
            // ActivityManager, then records BindPhoneOk in preferences.
            startActivity(new Intent(mActivity, com.ixtatra.gonghui.engine.ActivityManager.getInstance().firstElement()
                    .getClass()));
            SharedPreferenceUtil.saveString(mContext, "BindPhoneOk", "BindPhoneOk");
        }

        ToastUtil.showShortToastMessage(mContext, "您的手机号：" + phone_number.getText().toString().trim() + "\n绑定成功");
        // Both keys get the typed number, so showPhoneLayout later shows it from bindPhone without
        // masking.
        SharedPreferenceUtil.saveString(this, "phone", phone_number.getText().toString().trim());
        SharedPreferenceUtil.saveString(mContext, "bindPhone", phone_number.getText().toString().trim());
        if (isFromLogin) {
            Intent intent = new Intent();
            intent.putExtra("bindResult", "succ");
            // Login callers get result code 123 with bindResult set to succ, registration callers
            // get RESULT_OK, and other callers get no explicit result.
            setResult(123, intent);
        } else if (isFromRegist) {
            setResult(RESULT_OK);
        }
        finish();
    }

    // 手机激活
    private void sendActivate() {
        // Built as a plain HashMap rather than through RequestParamesUtils, so only these four
        // fields are posted.
        Map<String, String> map = new HashMap<String, String>();
        map.put("idCard", SharedPreferenceUtil.getString(this, "idNumber"));
        String phone = SharedPreferenceUtil.getString(mActivity, "phone");
        String bindPhone = SharedPreferenceUtil.getString(mActivity, "bindPhone");
        // Prefers the phone preference and falls back to bindPhone, e.g. an empty phone and a
        // bindPhone of 13812345678 send 13812345678.
        if (StringUtils.isNotEmpty(phone)) {
            map.put("phone", phone);
        } else {
            map.put("phone", bindPhone);
        }
        map.put("name", SharedPreferenceUtil.getString(this, "memberName"));
        map.put("cardNumber", SharedPreferenceUtil.getString(this, "memberCard"));

        OkHttpClientManager.postAsyn("http://card.member.example/vun-member/sys/active", map, new MyResultCallback<ActivityBackBean>(mContext, true) {
            @Override
            public void onError(Request request, Exception e) {
                Dialog.showDialogContentSingle(mActivity, "请求失败！", "", null);
            }

            @Override
            public void onResponse(ActivityBackBean response) {
                if (response != null) {
                    if (response.getStatus().equals("1")) {
                        Dialog.showDialogContentSingle(mActivity, "激活成功!", "", null);
                        SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "isActive", "1");
                        // Stores the same number that was sent, so bindPhone matches the number
                        // the server activated.
                        SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "bindPhone", phone);
                        SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "cardId", response.getItem().toString());

                        bindSuccBack();
                    } else {
                        Dialog.showDialogContentSingle(mActivity, response.getMsg(), "", null);
                    }
                }
            }
        });
    }

    private void initTimerCalc() {
        // Sixty seconds in total with a tick every second.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds, e.g. 59400 ms remaining shows 59; the view
                // is disabled again on every tick.
                take_code.setText(millisUntilFinished / 1000 + "秒后可重发");
                take_code.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Re-enables take_code and restores its label once the full minute has passed.
                take_code.setEnabled(true);
                take_code.setText("获取验证码");
            }
        };
    }

    @Override
    public void releaseResource() {
    }

    // 登陆
    private void login() {
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("idNumber", loginNo);
        map.put("password", loginPass);
        // A fixed statu value of 1 is posted with every login.
        map.put("statu", "1");

        // The credentials are saved before the request is sent, so they stay stored even if login
        // fails.
        SharedPreferenceUtil.saveString(mContext, "username", loginNo);
        SharedPreferenceUtil.saveString(mContext, "password", loginPass);

        OkHttpClientManager.postAsyn("http://app.member.example/vp-member/sys/logintwo", map, new MyResultCallback<UserMessageBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only clears the flag and shows no dialog; checkAfterLogin stays
                // set, and the next commit with a code logs in again.
                isLoginSucess = false;
            }

            @Override
            public void onResponse(UserMessageBean response) {
                // On status 1 the response fills static Constants fields and many preference keys;
                // bindPhone and phone both take the server's phone, which showPhoneLayout reads on
                // the next resume.
                if ("1".equals(response.getStatus())) {
                    Constants.UID = response.getId();
                    Constants.NAME = response.getMemberName();
                    Constants.CODE = response.getIdNumber();
                    Constants.PHONE = response.getPhone();
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "uid", response.getId());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "memberName", response.getMemberName());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "sex", response.getSex());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "idNumber", response.getIdNumber());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "time", response.getTime());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "units", response.getUnits());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "unionName", response.getUnionName());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "chairmanIphone", response.getChairmanIphone());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "loginCount", response.getLoginCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "messageCount", response.getMessageCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "activityCount", response.getActiveCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "resumeCount", response.getResumeCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "loanCount", response.getLoanCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "voiceCount", response.getVoiceCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "political", response.getPolitical());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "education", response.getEducation());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "bindPhone", response.getPhone());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "phone", response.getPhone());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "userLogo", response.getLogo());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "currentPlace", response.getCurrentPlace());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "contactAddress", response.getContactAddress());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "memberCard", response.getMemberCard());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "qrCode", response.getQrCode());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "cardId", response.getCardId());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "consumeCount", response.getConsumeCount());
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "mind", mind);
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "credit", credit);
                    SharedPreferenceUtil.saveString(BindingPhoneActivity.this, "position", position);
                    // A non-empty isMain extra or a true isExit extra sets CURRENT_FRAGMENT to 3.
                    if (TextUtil.stringIsNotNull(isMain) || isExit) {
                        Constants.CURRENT_FRAGMENT = 3;
                    }
                    // Set before the deferred check, so later commits go straight to checkCode.
                    isLoginSucess = true;
                    if (checkAfterLogin) {
                        checkAfterLogin = false;
                        // Reads the code field when the response arrives, so edits made while
                        // login was pending are the ones sent.
                        checkCode(code.getText().toString().trim());
                    }
                } else {
                    // A status other than 1 also leaves checkAfterLogin set, so the next commit
                    // with a code retries login before checking.
                    isLoginSucess = false;
                }
            }
        }, mContext);
    }
}
