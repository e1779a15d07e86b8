/*
 * Shows the member login screen, checks the two fields, posts the credentials to the login service
 * and, on status "1", copies the returned profile into static Constants fields and
 * SharedPreferences. A second request then fetches the activation flag, and userinfoBackHandle
 * either opens phone binding or finishes through loginSuccBack with result code 123. Registration
 * and phone binding run as child activities whose results come back through onActivityResult under
 * request codes 1001, 1002 and 1003. Username and password text are saved on every onStop and
 * restored on the next create, the password only when the remember flag was saved as true.
 */
package com.ixtatra.gonghui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.bean.myself.qrcode.ActivityBackBean;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.SystemUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.VersionUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class LoginActivity extends AbstractActivity {
    private long mExitTime;
    private EditText password, username;
    private TextView loginBtn, registBtn, mFrogetPassWord, mVersion;
    private RelativeLayout reme_layout;
    /**
     * isMain and isExit come from the launching intent. Either one makes a successful login set
     * Constants.CURRENT_FRAGMENT to 3, and isExit also makes the title back button reopen
     * MainActivity.
     */
    private String isMain;
    /**
     * Values from the launching intent, forwarded unchanged to registration and phone binding and
     * written to preferences after a successful login.
     */
    private String mind, credit, position;
    private boolean isExit = false;
    /**
     * Its tag holds the string "true" or "false" as the remember-password state; the drawable only
     * mirrors that state.
     */
    private ImageView rememberPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The password saved by onStop, shown again only when the remember flag stored by
        // loginSuccBack or the 1003 branch is true.
        String userpwd = SharedPreferenceUtil.getString(this, "userPwd");
        boolean rememberisChecked = SharedPreferenceUtil.getBoolean(this, "remberPwd");
        isExit = getIntent().getBooleanExtra("isExit", false);
        isMain = getIntent().getStringExtra("isMain");
        mind = getIntent().getStringExtra("mind");
        credit = getIntent().getStringExtra("credit");
        position = getIntent().getStringExtra("position");
        // rememberPwd and password are used here, so they must already be bound once
        // setContentView returns.
        if (rememberisChecked) {
            rememberPwd.setImageResource(R.drawable.xuanzhong);
            password.setText(userpwd);
        }
        // Seeds the tag even when unchecked, because isRemberPwd reads the tag and expects a
        // string.
        rememberPwd.setTag(String.valueOf(rememberisChecked));
        initTitle();
    }

    @Override
    public void initViews() {

        mFrogetPassWord = (TextView) ViewUtils.findViewById(this, R.id.forget_pwd);
        password = (EditText) ViewUtils.findViewById(this, R.id.password);
        username = (EditText) ViewUtils.findViewById(this, R.id.username);
        loginBtn = (TextView) ViewUtils.findViewById(this, R.id.login);
        registBtn = (TextView) ViewUtils.findViewById(this, R.id.regist);
        rememberPwd = (ImageView) ViewUtils.findViewById(this, R.id.remember_pwd);
        reme_layout = (RelativeLayout) ViewUtils.findViewById(this, R.id.reme_layout);

        // Restores the name saved under "userName" by onStop.
        String username2 = SharedPreferenceUtil.getString(this, "userName");
        username.setText(username2);

        mVersion = (TextView) ViewUtils.findViewById(this, R.id.t_version);
        // For example, a version name of 2.1 shows as "v.2.1".
        mVersion.setText("v." + VersionUtil.getVersionName(mActivity));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty static card id is copied into the username field and then cleared, so it is
        // applied only once.
        if (TextUtil.stringIsNotNull(Constants.FORGET_CARDID)) {
            username.setText(Constants.FORGET_CARDID);
            Constants.FORGET_CARDID = "";
        }
    }

    private void initTitle() {
        // 加载各自Title
        setTitleCenterTextView("会员登录");
        setTitleLeftImageView(R.drawable.fanhui_button);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void registEvent() {

        title_leftimageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When launched with isExit, all other activities are cleared and MainActivity is
                // started again before this screen closes.
                if (isExit) {
                    ActivityManager
                            .getInstance()
                            .popAllOtherActivity(LoginActivity.class);
                    Intent intent = new Intent(LoginActivity.this,
                            MainActivity.class);
                    startActivity(intent);
                }
                // The stored TARGETADDR entry is removed whichever branch ran.
                SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
                finish();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String errorMess = "";
                // Username is checked first, so with both fields blank only the username message
                // is shown.
                if (StringUtils.isEmpty(username.getText().toString())) {
                    errorMess = "用户名不能为空！";
                } else if (StringUtils.isEmpty(password.getText().toString())) {
                    errorMess = "密码不能为空！";
                }
                // errorMess stays empty only when both fields hold text, and only then is the
                // request sent.
                if (TextUtil.stringIsNotNull(errorMess)) {
                    Dialog.showDialogContentSingle(mActivity, errorMess, "", null);
                } else {
                    login();
                }
            }
        });

        registBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Started for result with code 1002; onActivityResult then opens phone binding
                // with the credentials that registration returns.
                Intent intent = new Intent(LoginActivity.this, RegistActivity_New.class);
                intent.putExtra("mind", mind);
                intent.putExtra("credit", credit);
                intent.putExtra("position", position);
                intent.putExtra("isMain", isMain);
                intent.putExtra("isExit", isExit);
                startActivityForResult(intent, 1002);
            }
        });
        mFrogetPassWord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
            }
        });
        // The whole row toggles the checkbox, not just the image.
        reme_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemberPwd();
            }
        });
    }

    /**
     * 设置记住密码按钮状态
     */
    private void setRemberPwd() {
        // Flips the state: checked becomes "false" with the jizhumima image, and unchecked becomes
        // "true" with the xuanzhong image. The choice is persisted only by loginSuccBack or the
        // 1003 result branch.
        boolean isRember = isRemberPwd();
        if (isRember) {
            rememberPwd.setTag("false");
            rememberPwd.setImageResource(R.drawable.jizhumima);
        } else {
            rememberPwd.setTag("true");
            rememberPwd.setImageResource(R.drawable.xuanzhong);
        }
    }

    /**
     * 是否记住密码被选中
     *
     * @return 是否选中
     */
    private boolean isRemberPwd() {
        // Any tag other than the exact string "false" counts as checked.
        String isRember = (String) rememberPwd.getTag();
        return !isRember.equals("false");
    }

    // 用户登录
    private void login() {
        // Hides the soft keyboard before the request starts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        Map<String, String> maps = RequestParamesUtils.getRequestParames();
        maps.put("idNumber", username.getText().toString());
        maps.put("password", password.getText().toString());
        // Client tag built from the app and OS versions. With version name 2.1 and system version
        // 7.0, it becomes "A_v.2.1_os.7.0".
        maps.put("statu", "A_v." + VersionUtil.getVersionName(this) + "_os." + SystemUtil.getSystemVersion());
        // The field text is stored under "username" and "password" before the result is known, so
        // it is kept even when the login fails.
        SharedPreferenceUtil.saveString(mContext, "username", username.getText().toString());
        SharedPreferenceUtil.saveString(mContext, "password", password.getText().toString());
        OkHttpClientManager.postAsyn("http://app.members.example/vp-member/sys/logintwo", maps,
                new MyResultCallback<UserMessageBean>(true, mContext) {
                    @Override
                    public void onError(Request request, Exception e) {
                        Dialog.showDialogContentSingle(mActivity,
                                "请求失败！", "", null);
                    }

                    @Override
                    public void onResponse(UserMessageBean bean) {
                        // A null bean and a status other than "1" are both reported in a dialog,
                        // and the user stays on this screen.
                        if (bean != null) {
                            if ("1".equals(bean.getStatus())) {
                                // The session identity goes into static Constants fields as well
                                // as into the preferences below.
                                Constants.UID = bean.getId();
                                Constants.NAME = bean.getMemberName();
                                Constants.CODE = bean.getIdNumber();
                                Constants.PHONE = bean.getPhone();
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "uid", bean.getId());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "memberName",
                                        bean.getMemberName());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "sex", bean.getSex());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "idNumber",
                                        bean.getIdNumber());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "time", bean.getTime());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "units", bean.getUnits());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "unionName",
                                        bean.getUnionName());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "chairmanIphone",
                                        bean.getChairmanIphone());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "loginCount", bean.getLoginCount());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "messageCount", bean.getMessageCount());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "activityCount", bean.getActiveCount());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "resumeCount", bean.getResumeCount());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "loanCount", bean.getLoanCount());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "voiceCount", bean.getVoiceCount());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "political",
                                        bean.getPolitical());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "education",
                                        bean.getEducation());
                                // bindPhone and phone are both set from the same value, so after
                                // login userinfoBackHandle finds them empty or non-empty together.
                                SharedPreferenceUtil
                                        .saveString(LoginActivity.this, "bindPhone",
                                                bean.getPhone());
                                SharedPreferenceUtil.saveString(
                                        LoginActivity.this, "phone", bean.getPhone());

                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "userLogo", bean.getLogo());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "currentPlace", bean.getCurrentPlace());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "contactAddress", bean.getContactAddress());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "memberCard", bean.getMemberCard());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "qrCode", bean.getQrCode());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "cardId", bean.getCardId());
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "consumeCount", bean.getConsumeCount());

                                // The launcher's pass-through values are persisted only once the
                                // login status is "1".
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "mind", mind);
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "credit", credit);
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "position", position);

                                // Login continues in getUserInfo's callbacks, which end in
                                // userinfoBackHandle.
                                getUserInfo(bean.getId());

                                // When this screen was opened from the main screen or with isExit,
                                // CURRENT_FRAGMENT is set to index 3.
                                if (TextUtil.stringIsNotNull(isMain) || isExit) {
                                    Constants.CURRENT_FRAGMENT = 3;
                                }
                            } else {
                                Dialog.showDialogContentSingle(mActivity,
                                        bean.getMsg(), "", null);
                            }
                        } else {
                            Dialog.showDialogContentSingle(mActivity,
                                    "登录失败！", "", null);
                        }
                    }
                }, mContext);
    }

    /**
     * 获取用户信息
     *
     * @param id 用户id
     */
    private void getUserInfo(String id) {
        // Posts the member id to fetch the activation flag.
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("id", id);
        OkHttpClientManager.postAsyn("http://card.members.example/vun-member/sys/getmember/thismember",
                map, new MyResultCallback<UserMessageBean>(false, mContext) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed lookup still continues through userinfoBackHandle, which then
                        // uses whatever isActive value was stored before.
                        Dialog.showDialogContentSingle(mActivity,
                                "获取用户信息失败！", "", null);
                        userinfoBackHandle();
                    }

                    @Override
                    public void onResponse(UserMessageBean bean) {
                        // A null bean leaves the stored isActive value untouched.
                        if (bean != null) {
                            SharedPreferenceUtil.saveString(LoginActivity.this,
                                    "isActive", bean.getIsActive());
                        }
                        userinfoBackHandle();
                    }
                }, mContext);
    }

    /**
     * 获取用户信息返回处理
     */
    private void userinfoBackHandle() {
        String phone = SharedPreferenceUtil.getString(mActivity, "phone");
        String bindphone = SharedPreferenceUtil.getString(mActivity,
                "bindPhone");
        // Both numbers empty means no phone is on record. Binding then opens with code 1001, and
        // the login finishes only when binding returns "succ".
        if (!StringUtils.isNotEmpty(phone) && !StringUtils.isNotEmpty(bindphone)) {
            Intent intent = new Intent(LoginActivity.this,
                    BindingPhoneActivity.class);
            intent.putExtra("LoginToBind", true);
            startActivityForResult(intent, 1001);
        } else {
            String isActive = SharedPreferenceUtil.getString(this, "isActive");
            // Any isActive other than "1", including an empty one, starts ActivateService first;
            // both branches then finish the login.
            if ("1".equals(isActive)) {
                loginSuccBack();
            } else {
                /**
                 * 启动服务激活
                 */
                startService(new Intent(this, ActivateService.class));
                loginSuccBack();
            }
        }
    }

    /**
     * 登录成功之后相关处理
     */
    private void loginSuccBack() {
        // Persists the remember choice and marks the session logged in. It then posts "success" on
        // the "userMess" EventBus tag and returns result code 123 with loginResult "succ" to the
        // caller.
        SharedPreferenceUtil.saveBoolean(mActivity, "remberPwd", isRemberPwd());
        SharedPreferenceUtil.saveString(mActivity, "isLogin", "yes");
        if (StringUtils.isNotEmpty("isBack")) {
            SharedPreferenceUtil.removeString(mActivity, "isBack");
        }
        EventBus.getDefault().post("success", "userMess");
        Intent data = new Intent();
        data.putExtra("loginResult", "succ");
        setResult(123, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 comes from phone binding after login. Only a "succ" bindResult completes the login;
        // anything else keeps this screen open.
        if (requestCode == 1001) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String string = bundle.getString("bindResult");
                if (string != null && string.equals("succ")) {
                    loginSuccBack();
                }
            }
        } else if (requestCode == 1002) {
            // The registration data is used whatever the result code. Its loginno and loginpass go
            // to binding together with the launcher's values, under code 1003.
            if (data != null) {
                String loginno = data.getStringExtra("loginno");
                String loginpass = data.getStringExtra("loginpass");
                Intent intent = new Intent(LoginActivity.this,
                        BindingPhoneActivity.class);
                intent.putExtra("RegistToBind", true);
                intent.putExtra("loginno", loginno);
                intent.putExtra("loginpass", loginpass);
                intent.putExtra("mind", mind);
                intent.putExtra("credit", credit);
                intent.putExtra("position", position);
                intent.putExtra("isMain", isMain);
                intent.putExtra("isExit", isExit);
                startActivityForResult(intent, 1003);
            }
        } else if (requestCode == 1003) {
            // Only RESULT_OK from the post-registration binding finishes this screen.
            if (resultCode == RESULT_OK) {
                // 与登录成功处理相同，但不发送 userMess 事件
                SharedPreferenceUtil.saveBoolean(mActivity, "remberPwd", isRemberPwd());
                SharedPreferenceUtil.saveString(mActivity, "isLogin", "yes");
                if (StringUtils.isNotEmpty("isBack")) {
                    SharedPreferenceUtil.removeString(mActivity, "isBack");
                }
                Intent result = new Intent();
                result.putExtra("loginResult", "succ");
                setResult(123, result);
                finish();
            }
        }

    }

    @Override
    public void releaseResource() {
    }

    /**
     * 请求激活接口
     */
    private void sendActivate() {
        // Builds the activation fields from stored profile values; phone falls back to bindPhone
        // when phone is empty.
        Map<String, String> params = new HashMap<>();
        params.put("idCard",
                SharedPreferenceUtil.getString(this, "idNumber"));
        final String phone = SharedPreferenceUtil
                .getString(mActivity, "phone");
        final String bindPhone = SharedPreferenceUtil.getString(mActivity,
                "bindPhone");
        if (StringUtils.isNotEmpty(phone)) {
            params.put("phone", phone);
        } else {
            params.put("phone", bindPhone);
        }
        params.put("name",
                SharedPreferenceUtil.getString(this, "memberName"));
        params.put("cardNumber",
                SharedPreferenceUtil.getString(this, "memberCard"));
        OkHttpClientManager.postAsyn("http://card.members.example/vun-member/sys/active", params,
                new MyResultCallback<ActivityBackBean>(mContext, true) {

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(ActivityBackBean bean) {
                        // On status "1", the active flag, bindPhone and cardId are stored and the
                        // login finishes via loginSuccBack. Other statuses show the server
                        // message, and a null bean or a failed request does nothing.
                        if (bean != null) {
                            if (bean.getStatus().equals("1")) {
                                Dialog.showDialogContentSingle(mActivity,
                                        "激活成功!", "", null);
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "isActive", "1");
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "bindPhone", phone);
                                SharedPreferenceUtil.saveString(LoginActivity.this,
                                        "cardId", bean.getItem().toString());
                                loginSuccBack();
                            } else {
                                Dialog.showDialogContentSingle(mActivity,
                                        bean.getMsg(), "", null);
                            }
                        }
                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved on every stop regardless of the remember flag; onCreate decides whether to show
        // the password again.
        SharedPreferenceUtil.saveString(mActivity, "userPwd", password
                .getText().toString());
        SharedPreferenceUtil.saveString(mActivity, "userName", username
                .getText().toString());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
            // Back clears the other activities, posts "noLogin" on the "loginBack" tag and opens
            // MainActivity before finishing.
            case KeyEvent.KEYCODE_BACK:
                ActivityManager
                        .getInstance()
                        .popAllOtherActivity(LoginActivity.class);
                Intent intent = new Intent(this, MainActivity.class);
                EventBus.getDefault().post("noLogin", "loginBack");
                startActivity(intent);
                handled = true;
                finish();
                break;
            default:
                break;
        }
        // Runs for every key. Only Back returns true, so other keys are reported as not handled.
        SharedPreferenceUtil.removeString(mContext, "TARGETADDR");
        return handled;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
