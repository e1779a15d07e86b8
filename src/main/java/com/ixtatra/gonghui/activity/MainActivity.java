/*
 * Hosts five tab fragments in one container and switches among them from a bottom RadioGroup,
 * creating each fragment on first use and hiding the others. The chosen tab is kept in the shared
 * Constants.CURRENT_FRAGMENT code (0 to 4), which onResume reads back to re-check the matching
 * button. One-shot SharedPreferences flags, broadcasts, EventBus tags and activity results from
 * login, binding and settings screens also move the selection. On first entry it fetches the
 * server's version; a confirmed update installs an already complete APK or starts VersionService,
 * and a LOADAPK broadcast carrying a file path leads to installation through checkAndroidO and
 * installApk.
 */
package com.ixtatra.gonghui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.union.Permissions.EasyPermission;
import com.ixtatra.gonghui.bean.VersionBean;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.fragment.ghtab.GHTabMainFragment;
import com.ixtatra.gonghui.fragment.home.HomeMainFragment;
import com.ixtatra.gonghui.fragment.job.JobMainFragment;
import com.ixtatra.gonghui.fragment.myself.MyselfMainFragment;
import com.ixtatra.gonghui.fragment.service.ServiceMainFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.VersionService;
import com.ixtatra.gonghui.utils.AsyncImageLoader;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.Utils;
import com.ixtatra.gonghui.utils.VersionUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.io.File;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the RadioGroup listener, so every tab switch goes through onCheckedChanged, and as the
 * EasyPermission callback target for results forwarded from onRequestPermissionsResult.
 */
public class MainActivity extends AbstractActivity implements RadioGroup.OnCheckedChangeListener, EasyPermission.PermissionCallback {

    //下载apk存放的目录
    private String saveFileStr = Environment.getExternalStorageDirectory().getAbsolutePath()+"/";
    /**
     * Holds the five tab buttons; setChecked or performClick on any of them reaches
     * onCheckedChanged only when the checked state actually changes.
     */
    private RadioGroup mainfragmentRadiogroup;
    private RadioButton infoRB, myRB, jobRB,serviceRB,homeRB;

    //权限申请的请求码
    private static final int WRITE_EXTERNAL_STORAGE = 123;
    /**
     * The request codes handed to EasyPermission in onResume let onRequestPermissionsResult route
     * each answer back through EasyPermission.
     */
    private static final int READ_PHONE_STATE = 124;
    private static final int CAMERA = 125;
    private static final int LOCATION = 126;
    private static final int INSTALL_PACKAGES_REQUESTCODE = 10011;//安装未知来源的apk
    /**
     * Used as the request code for the unknown-sources settings screen, so onActivityResult can
     * tell that return apart and re-run checkAndroidO.
     */
    private static final int GET_UNKNOWN_APP_SOURCES = 10012;


    // 工会
    private GHTabMainFragment recommendFragment;
    // 工就
    private JobMainFragment findGoodsFragment;
    // 互助（左邻右舍）
    private ServiceMainFragment proxyFragment;
    /**
     * Each tab fragment is created lazily and then kept for the activity's life; showFragment
     * hides every non-null one, so they must stay in these fields to be hidden later.
     */
    private MyselfMainFragment myselfFragment;

    /**
     * Created by addFragment at startup and refreshed in every onResume through refreshViewData.
     */
    private HomeMainFragment mHomeFragment;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long mExitTime;

    /**
     * Path of the APK to install, written either by the update dialog when a complete file already
     * exists or by the LOADAPK receiver, and read by installApk.
     */
    private String apkpath="";

    /**
     * Set together with mId by the changeui broadcast; the recommend or proxy branch of
     * onCheckedChanged consumes it once, passes mId on and clears it.
     */
    private boolean isJump;//是否跳转

    /**
     * Defaults to 0 when the changeui broadcast carries no "id" extra.
     */
    private int mId=0;//传递过来的信息id

    /**
     * 更新ui
     */
    public static final String changeui = "com.ixtatra.gonghui.activity.changeui";

    private AsyncImageLoader loader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Setting the layout first is needed so the fragment container and radio buttons exist
        // before addFragment and later lookups.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);

        // 注册事件
        EventBus.getDefault().register(this);

        // Code 4 is the home tab, so the first onResume checks homeRB to match the home fragment
        // that addFragment shows.
        Constants.CURRENT_FRAGMENT = 4;

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setTitleVisible(false);

        // Commits the home fragment with replace, so the container starts with only that fragment;
        // the other tabs are added later.
        addFragment();

        // FIRSTIN_MAIN is cleared by handleUpdate once an update dialog is shown, so later
        // creations skip the version request.
        if (Constants.FIRSTIN_MAIN) {
            versionCheck();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(changeui);

        // Both receivers registered here are unregistered in onDestroy; leaving either registered
        // would leak this activity.
        registerReceiver(changeuiBroadcase, filter);


        IntentFilter loadfilter = new IntentFilter(LOADAPK);
        loadBroadCastReceiver = new MainLoadBroadCastReceiver();
        //注册广播
        registerReceiver(loadBroadCastReceiver, loadfilter);
    }

    /**
     * Shows a non-cancelable dialog only when Utils.isPermissionOpen reports false; the positive
     * button hands off to Utils.openPermissionSetting and the negative one just dismisses.
     */
    private void showOpenPersionSetting() {
        if(!Utils.isPermissionOpen(this)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("提示");
            builder.setMessage("通知栏权限未打开，请在设置中打开?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Utils.openPermissionSetting(MainActivity.this);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    DialogInterface mdialog = dialog;
                    mdialog.dismiss();
                }
            });
            builder.create();
            builder.show();
        }
    }

    // 销毁
    @Override
    protected void onDestroy() {
        // Pairs with the two registerReceiver calls in onCreate.
        super.onDestroy();
        unregisterReceiver(changeuiBroadcase);
        unregisterReceiver(loadBroadCastReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("==MainActivity==onResume()===");
        ActivityManager.getInstance().pushActivity(MainActivity.this);

        // Maps the stored code back to its button: 0 recommend, 1 job, 2 service, 3 myself, 4
        // home. Checking a button that is already checked fires no change, so the shown fragment
        // stays as it is.
        switch (Constants.CURRENT_FRAGMENT) {
            case 0:
                infoRB.setChecked(true);
                break;
            case 1:
                jobRB.setChecked(true);
                break;
            case 2:
                serviceRB.setChecked(true);
                break;
            case 3:
                myRB.setChecked(true);
                break;
            case 4:
                homeRB.setChecked(true);
                break;
            default:
                break;
        }

        // Each flag below is read once and removed right away, so the redirect it triggers happens
        // only on the first resume after another screen sets it.
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
                "payok"))) {
            showMyselfFragment();
            SharedPreferenceUtil.removeString(mContext, "payok");
        }

        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
                "pjOk"))) {
            showMyselfFragment();
            SharedPreferenceUtil.removeString(mContext, "pjOk");
        }

        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
                "signOk"))) {
            // A sign-in success flag switches to the myself tab unless the home tab (code 4) is
            // current, in which case the flag is only cleared.
            if(Constants.CURRENT_FRAGMENT != 4)
                showMyselfFragment();
            SharedPreferenceUtil.removeString(mContext, "signOk");
        }

        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
                "complainOk"))) {
            showMyselfFragment();
            SharedPreferenceUtil.removeString(mContext, "complainOk");
        }



        // Unlike the other flags, this one lands on the service tab.
        if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
                "BindPhoneOk"))) {
            showServiceMainFragment();
            SharedPreferenceUtil.removeString(mContext, "BindPhoneOk");
        }

        if (mHomeFragment!=null){
            mHomeFragment.refreshViewData();
        }

        // When EasyPermission reports a dialog already on screen, the method returns before the
        // three requests below, so a resume does not stack another prompt.
        if (EasyPermission.isAlertDialogShowing()) {
            return;
        }

        // 读SDK文件
        EasyPermission.with(this)
                .rationale(getString(R.string.rationale_write_external_storage))
                .addRequestCode(WRITE_EXTERNAL_STORAGE)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();

        //照相获取信息
        EasyPermission.with(this)
                .rationale(getString(R.string.rationale_camera))
                .addRequestCode(CAMERA)
                .permissions(Manifest.permission.CAMERA)
                .request();

        //拍摄定位
        EasyPermission.with(this)
                .rationale(getString(R.string.rationale_location))
                .addRequestCode(LOCATION)
                .permissions(Manifest.permission.ACCESS_FINE_LOCATION)
                .request();
    }

    /**
     * Closes every other activity held by ActivityManager, checks the myself button and then
     * forces the myself fragment visible. The forced show is done here as well, because setChecked
     * does nothing when the button was already checked.
     */
    public void showMyselfFragment() {

        // Clearing the other activities first means the user lands on this activity's myself tab
        // rather than on a screen still above it.
        ActivityManager.getInstance().popAllOtherActivity(
                MainActivity.class);

        myRB.setChecked(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // The button check above may already have created and added the fragment through
        // onCheckedChanged; the null test keeps it from being added twice.
        if (myselfFragment == null) {

            System.out.println("------成功后返回---inset----");
            myselfFragment = new MyselfMainFragment();
            transaction.add(R.id.mainfragment, myselfFragment);
        }

        System.out.println("------成功后返回----out---" + myselfFragment);

        showFragment(myselfFragment, transaction);


    }

    /**
     * Mirrors showMyselfFragment for the service tab: pops other activities, checks serviceRB,
     * then adds the fragment if needed and shows it.
     */
    public void showServiceMainFragment() {

        ActivityManager.getInstance().popAllOtherActivity(
                MainActivity.class);

        serviceRB.setChecked(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        if (proxyFragment == null) {

            System.out.println("------成功后返回---inset----");
            proxyFragment = new ServiceMainFragment();
            transaction.add(R.id.mainfragment, proxyFragment);
        }

        System.out.println("------成功后返回----out---" + proxyFragment);

        showFragment(proxyFragment, transaction);


    }



    /**
     * Makes an asynchronous GET for version data; only a non-null response reaches handleUpdate,
     * and errors are ignored, so a failed check simply offers no update.
     */
    private void versionCheck() {
        OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/app/version/getversion",
                new MyResultCallback<VersionBean>(false, mContext) {
                    @Override
                    public void onResponse(VersionBean response) {
                        if (response != null) {
                            handleUpdate(response);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                }, mContext);
    }

    /**
     * Compares the server's version string with the installed version name and returns on an exact
     * match or when the local name cannot be read. A null server version is not a match, so it
     * still leads to the dialog.
     */
    protected void handleUpdate(final VersionBean response) {
        if (response == null) {
            return;
        }

        String versionName = "";
        try {
            versionName = VersionUtil.getVersionName(mActivity);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        if (response.getVnum() != null && response.getVnum().equals(versionName)) {// 没有新版本
            return;
        }

        // Cleared before the dialog so a recreated activity does not ask the server again.
        Constants.FIRSTIN_MAIN = false;
        Dialog.showDialogContentSingle(mContext,
                "有新版本，请及时更新！", "确定",new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String str) {
                        // The download settings go into static fields on VersionService, so they
                        // must be set before startService below.
                        VersionService.url = response.getResourse();
                        VersionService.apkSize = response.getPasize();
                        // File.getName keeps only the part after the last separator, so "2.1.0"
                        // stays "2.1.0" and "a/2.1.0" becomes "2.1.0".
                        VersionService.version = new File(String.valueOf(response.getVnum())).getName();
                        Long size = 0L;
                        try {
                            // A size that fails to parse falls back to 0, and the saved file must
                            // match that value exactly to count as complete.
                            size = Long.parseLong(response.getPasize());
                        } catch (Exception e) {
                            size = 0L;
                        }
                        // For version "2.1.0" the expected file is the external storage root plus
                        // "2.1.0_gonghui.apk". A file of exactly the expected length is installed
                        // directly; any other length is deleted so the service starts from
                        // nothing.
                        File savefile = new File(saveFileStr + VersionService.version + "_gonghui.apk");
                        if (savefile.exists() && savefile.isFile()) {
                            // 已下载完整的安装包直接安装
                            if (savefile.length() == size) {
                                apkpath=savefile.getAbsolutePath();
                                checkAndroidO();
                                return;
                            } else {
                                savefile.delete();
                            }
                        }

                        Intent intent = new Intent(MainActivity.this,
                                VersionService.class);
                        startService(intent);

                    }
        });
    }

    /**
     * The lookups go through ViewUtils on the activity; every later use of the buttons and the
     * group depends on these fields being filled.
     */
    @Override
    public void initViews() {
        mainfragmentRadiogroup = (RadioGroup) ViewUtils.findViewById(mActivity,
                R.id.mainfragment_radiogroup);
        infoRB = (RadioButton) ViewUtils.findViewById(mActivity,
                R.id.mainfragment_recommend);
        myRB = (RadioButton) ViewUtils.findViewById(mActivity,
                R.id.mainfragment_myself);
        jobRB = (RadioButton) ViewUtils.findViewById(mActivity,
                R.id.mainfragment_findgoods);
        serviceRB = (RadioButton) ViewUtils.findViewById(mActivity,
                R.id.mainfragment_proxy);
        homeRB = (RadioButton) ViewUtils.findViewById(mActivity,
                R.id.mainfragment_home);
    }

    @Override
    public void initDatas() {

    }

    /**
     * Receives the download-finished broadcast on the LOADAPK action, stores its "filepath" extra
     * as apkpath and continues with checkAndroidO.
     */
    public class MainLoadBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(LOADAPK)) {
                apkpath= intent.getStringExtra("filepath");
                checkAndroidO();
            }
        }
    }

    /**
     * Turns a changeui broadcast into a tab switch: type "1" clicks the recommend button and any
     * other type, or none, clicks the service button. If that button is already checked no change
     * event fires, so isJump stays set until the next switch to the recommend or service tab.
     */
    BroadcastReceiver changeuiBroadcase = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {

                isJump = true;
                mId = intent.getIntExtra("id", 0);
                if ("1".equals(intent.getStringExtra("type"))) {
                    if (infoRB != null) {
                        infoRB.performClick();
                    }
                } else {
                    if (serviceRB != null) {
                        serviceRB.performClick();
                    }
                }
            }

        }
    };

    @Override
    public void registEvent() {

        // Without this listener the radio buttons would change state but never switch fragments.
        mainfragmentRadiogroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void releaseResource() {
        EventBus.getDefault().unregister(MainActivity.this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // One transaction is started per change; branches that return early leave it uncommitted,
        // so the visible fragment stays as it was.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        switch (checkedId) {
            case R.id.mainfragment_home:
                //主页index
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeMainFragment();
                    transaction.add(R.id.mainfragment, mHomeFragment);
                }

                // Each branch writes its tab code before showing, so onResume can restore the same
                // tab later.
                Constants.CURRENT_FRAGMENT = 4;
                showFragment(mHomeFragment, transaction);
                break;
            case R.id.mainfragment_recommend:
                // 工会列表
                if (recommendFragment == null) {
                    recommendFragment = new GHTabMainFragment();
                    transaction.add(R.id.mainfragment, recommendFragment);
                }
                // Passes the id from the changeui broadcast only on the switch it caused, then
                // clears the flag so ordinary clicks do not reuse the old id.
                if (isJump) {// 跳转过来
                    isJump = false;
                    recommendFragment.setMcurrenId(mId);
                }
                Constants.CURRENT_FRAGMENT = 0;
                showFragment(recommendFragment, transaction);
                break;
            case R.id.mainfragment_proxy:
                // 互助（左邻右舍）
                //验证是否是绑定手机
                if ((StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "isLogin")))&&
                        ("yes".equals(SharedPreferenceUtil.getString(mContext, "isLogin")))&&
                        (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone")))){
                    ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
                    Intent intent = new Intent(MainActivity.this, BindingPhoneActivity.class);
                    intent.putExtra("MainToBind", "1");
                    startActivity(intent);
                    return;
                }

                if (proxyFragment == null) {
                    proxyFragment = new ServiceMainFragment();
                    transaction.add(R.id.mainfragment, proxyFragment);
                }
                if (isJump) {// 跳转过来
                    isJump = false;
                    proxyFragment.setMcurrenId(mId);
                }
                Constants.CURRENT_FRAGMENT = 2;
                showFragment(proxyFragment, transaction);
                break;
            case R.id.mainfragment_findgoods:
                //工就
                if (findGoodsFragment == null) {
                    findGoodsFragment = new JobMainFragment();
                    transaction.add(R.id.mainfragment, findGoodsFragment);
                }
                Constants.CURRENT_FRAGMENT = 1;
                showFragment(findGoodsFragment, transaction);
                break;
            case R.id.mainfragment_myself:
                // A logged-out user gets LoginActivity for result with request code 123, and
                // onActivityResult shows the myself fragment once "loginResult" comes back as
                // "succ".
                if (!LoginUtil.isLogin(mActivity)) {// 没有登录
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);

                    intent.putExtra("isMain", "isMain"); //登录界面返回
                    startActivityForResult(intent, 123);
                    return;
                }
                if (myselfFragment == null) {
                    myselfFragment = new MyselfMainFragment();
                    transaction.add(R.id.mainfragment, myselfFragment);
                }
                Constants.CURRENT_FRAGMENT = 3;
                showFragment(myselfFragment, transaction);
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the unknown-sources settings screen re-runs the install check, so granting
        // the permission continues the install and refusing it shows the prompt again.
        if (requestCode == GET_UNKNOWN_APP_SOURCES) {
            checkAndroidO();
        } else {
            if (data != null) {
                // getExtras is dereferenced directly, so any result carrying data is expected to
                // have extras.
                String tmpStr = data.getExtras().getString("loginResult");
                if (tmpStr != null && tmpStr.equals("succ")) {// 登录返回
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager
                            .beginTransaction();
                    if (myselfFragment == null) {

                        myselfFragment = new MyselfMainFragment();
                        transaction.add(R.id.mainfragment, myselfFragment);
                    }
                    showFragment(myselfFragment, transaction);
                }
                // 返回信息
                String tmpStr1 = data.getExtras().getString("backSetting");
                // Both "user" and "ok" return values select the service tab through its radio
                // button, which goes through onCheckedChanged.
                if (tmpStr1 != null && tmpStr1.equals("user")) {// 设置返回

                    serviceRB.setChecked(true);

                } else if (tmpStr1 != null && tmpStr1.equals("ok")) {//服务返回

                    serviceRB.setChecked(true);

                }
            }
        }
    }

    /**
     * Hides every tab fragment that exists and then shows the target, so exactly one created
     * fragment is visible while the others keep their state. The transaction is also put on the
     * back stack before commit.
     */
    private void showFragment(Fragment fragment, FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (recommendFragment != null) {
            transaction.hide(recommendFragment);
        }
        if (findGoodsFragment != null) {
            transaction.hide(findGoodsFragment);
        }
        if (proxyFragment != null) {
            transaction.hide(proxyFragment);
        }
        if (myselfFragment != null) {
            transaction.hide(myselfFragment);
        }
        if (fragment != null) {
            transaction.show(fragment);
        }

        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * 第一进入加载首页
     *
     */
    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mHomeFragment == null) {
            mHomeFragment = new HomeMainFragment();
        }
        // replace clears whatever the container held, so this is only suited to the first load,
        // before any tab fragment has been added.
        transaction.replace(R.id.mainfragment, mHomeFragment);
        transaction.commit();
    }

    // 工会维护回来
    @Subscriber(tag = "centerBack")
    private void centerBack(String Event) {
        // Selecting the recommend button through setChecked lets onCheckedChanged create and show
        // that fragment if the selection changed.
        infoRB.setChecked(true);
    }

    // 登录返回
    @Subscriber(tag = "loginBack")
    private void loginBack(String Event) {
        infoRB.setChecked(true);
    }

    // 登录成功后返回
    @Subscriber(tag = "loginSuccess")
    private void loginSuccess(String Event) {
        // Shows the myself fragment directly, without checking myRB or updating CURRENT_FRAGMENT.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (myselfFragment == null) {

            System.out.println("------登录成功后返回---inset----");
            myselfFragment = new MyselfMainFragment();
            transaction.add(R.id.mainfragment, myselfFragment);
        }

        System.out.println("------登录成功后返回----out---");

        showFragment(myselfFragment, transaction);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every back press is consumed. When Constants.isFragmentBack is false nothing happens
        // here; otherwise two presses within 2000 ms finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.isFragmentBack) {
                // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500
                // ms (gap 1500) finishes; a press at 12500 ms instead (gap 2500) shows the toast
                // again.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();

                } else {
                    ActivityManager.getInstance().pushActivity(MainActivity.this);
                    finish();
                }
            }

            return true;
        } else {
            return false;
        }
    }


    /**
     * 安装下载的apk
     */
    private void installApk() {
        // NEW_TASK is set so the package installer starts as its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("installApk","=====installApk");
        if (android.os.Build.VERSION.SDK_INT >= 24) { //适配安卓7.0
            Log.d("installApk","=====installApk2");
            Uri fileUri = FileProvider.getUriForFile(this, getApplicationContext()
                            .getPackageName() + ".demo.fileprovider", new File(apkpath));
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 给目标文件临时授权
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            Log.d("installApk","=====installApk3");
            intent.setDataAndType(Uri.fromFile(new File(apkpath)), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * 针对Android 8 以上
     */
    private void checkAndroidO() {
        // 先判断是否有安装未知来源应用的权限：
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26+ installing needs the user's unknown-sources grant for this app; without
            // it a dialog sends the user to the settings page for this package.
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {   //有权限，开始安装应用程序

                installApk();
            } else {    //没有权限,引导用户开户权限
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(false);
                builder.setTitle("提示");
                builder.setMessage("更新应用版本需要打开允许来自此来源的应用，请在设置中开启此权限," +
                        "是否同意?");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        //注意这个是8.0新API
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        // The GET_UNKNOWN_APP_SOURCES result code brings control back to
                        // onActivityResult, which calls this method again.
                        startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DialogInterface mdialog = dialog;
                        mdialog.dismiss();
                    }
                });
                builder.create();
                builder.show();
            }
        } else {
            //安装应用
            installApk();
        }
    }

    private MainLoadBroadCastReceiver loadBroadCastReceiver; // 版本下载广播接收者
    /**
     * Action string shared by the load receiver's filter in onCreate and the check in its
     * onReceive.
     */
    public static final String LOADAPK = "com.version.loadapk";

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermission, which then calls back onPermissionGranted or
        // onPermissionDenied on this activity.
        EasyPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Passes every denied permission to EasyPermission together with the ask-again rationale
        // and the settings and cancel button labels; no click listener is supplied.
        EasyPermission.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_ask_again),
                R.string.permission_setting,
                R.string.cancel,
                null /* click listener */,
                perms);

    }
}
