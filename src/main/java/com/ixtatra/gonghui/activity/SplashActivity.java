/*
 * Runs the launch screen. On creation it makes the status bar translucent on API 19 and later,
 * initialises ShareSDK, builds either a three-page guide pager or a fading splash view, and starts
 * a background re-login when a user is already logged in. The splash branch picks its background
 * from the current date, sizes a logo image from the screen width, and opens MainActivity when the
 * fade animation ends. A successful login copies the returned profile into Constants and
 * SharedPreferences, then fetches the member's activation flag with a second request. JPush is
 * told about every resume and pause.
 */
package com.ixtatra.gonghui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.SplashPagerAdapter;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.SystemUtil;
import com.ixtatra.gonghui.utils.VersionUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 功能：启动欢迎界面
 */
public class SplashActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private SplashPagerAdapter adapter;
    private List<View> views;
    /**
     * Chooses the branch in init: true shows the guide pager with its dots, and false shows the
     * timed splash. The field starts false.
     */
    boolean isFirstIn = false;
    private Animation loadingAni;
    private View splashView;
    private String[] ny = {"2020年01月24日", "2020年01月25日", "2020年01月26日", "2020年01月27日",
            "2020年01月28日", "2020年01月29日", "2020年1月30日", "2020年01月31日"};

    /**
     * Shared by isNewYear to parse its two bounds, so its pattern must match the literal
     * timestamps written there.
     */
    public static final SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        ShareSDK.initSDK(this);
        init();
        // init runs first, so the splash animation starts at once while the login request runs
        // asynchronously. The shown login callbacks only store data, and the animation's end alone
        // decides when MainActivity opens.
        login();

    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // The flag is set with OR and cleared with AND of its complement, which leaves other
        // window flags untouched. The attributes take effect only once they are written back with
        // setAttributes.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 登录接口
     */
    private void login() {
        final String userName = SharedPreferenceUtil.getString(SplashActivity.this, "username");
        final String userPwd = SharedPreferenceUtil.getString(SplashActivity.this, "password");
        // Only runs when LoginUtil reports an existing login. Otherwise no request is sent and
        // nothing is stored.
        if (LoginUtil.isLogin(this)) {
            Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
            requestParames.put("idNumber", userName);
            requestParames.put("password", userPwd);
            // Sends the app version and the OS version joined in the form
            // "A_v.<version>_os.<system version>".
            requestParames.put("statu", "A_v." + VersionUtil.getVersionName(SplashActivity.this) + "_os." + SystemUtil.getSystemVersion());
            OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/logintwo", requestParames, new MyResultCallback<UserMessageBean>(false, this) {
                @Override
                public void onResponse(UserMessageBean response) {
                    // A status of "1" means success. The id, name, ID number and phone go into
                    // Constants for in-memory use, and the credentials and the rest of the profile
                    // go into SharedPreferences.
                    if (response.getStatus().equals("1")) {
                        SharedPreferenceUtil.saveString(SplashActivity.this, "userName", userName);
                        SharedPreferenceUtil.saveString(SplashActivity.this, "userPwd", userPwd);
                        Constants.UID = response.getId();
                        Constants.NAME = response.getMemberName();
                        Constants.CODE = response.getIdNumber();
                        Constants.PHONE = response.getPhone();
                        SharedPreferenceUtil.saveString(SplashActivity.this, "uid", response.getId());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "memberName", response.getMemberName());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "sex", response.getSex());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "idNumber", response.getIdNumber());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "time", response.getTime());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "units", response.getUnits());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "unionName", response.getUnionName());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "chairmanIphone", response.getChairmanIphone());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "loginCount", response.getLoginCount());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "messageCount", response.getMessageCount());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "activityCount", response.getActiveCount());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "resumeCount", response.getResumeCount());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "loanCount", response.getLoanCount());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "voiceCount", response.getVoiceCount());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "political", response.getPolitical());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "education", response.getEducation());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "bindPhone", response.getPhone());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "userLogo", response.getLogo());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "currentPlace", response.getCurrentPlace());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "contactAddress", response.getContactAddress());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "memberCard", response.getMemberCard());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "qrCode", response.getQrCode());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "cardId", response.getCardId());
                        SharedPreferenceUtil.saveString(SplashActivity.this, "consumeCount", response.getConsumeCount());
                        // The activation flag is requested only after a successful login, using
                        // the id that login returned.
                        getUserInfo(response.getId());

                    } else {
                        // Any other status blanks the stored credentials under the userName and
                        // userPwd keys.
                        SharedPreferenceUtil.saveString(SplashActivity.this, "userName", "");
                        SharedPreferenceUtil.saveString(SplashActivity.this, "userPwd", "");
                    }
                }

                // Network errors are ignored, and previously stored data stays as it was.
                @Override
                public void onError(Request request, Exception e) {
                }
            }, this);
        }
    }

    /**
     * Posts the member id and stores the isActive field of the response. A null response stores
     * nothing, and errors are ignored.
     */
    public void getUserInfo(String uid) {
        String HTTP_UMS_QUERY_MEMBER = "http://card.union.example/vun-member/sys/getmember/thismember";
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("id", uid);


        OkHttpClientManager.postAsyn(HTTP_UMS_QUERY_MEMBER, requestParames,
                new MyResultCallback<UserMessageBean>(false, this) {

                    @Override
                    public void onError(Request request, Exception e) {


                    }

                    @Override
                    public void onResponse(final UserMessageBean response) {
                        if (response != null) {
                            SharedPreferenceUtil.saveString(SplashActivity.this, "isActive", response.getIsActive());
                        }

                    }
                }, this);
    }

    private void init() {
        if (isFirstIn) {
            setContentView(R.layout.main_guide);
            // 初始化视图
            initViews();
            // 初始化底部小点
            // 初始化引导页圆点状态
            initDots();
        } else {
            splashView = LayoutInflater.from(this).inflate(R.layout.splash_one, null);
            RelativeLayout parent_rl = (RelativeLayout) splashView.findViewById(R.id.parent_rl);
            String dateStr = DataUtils.getCurrentDate();
            // Background precedence: the isNewYear period wins first. Otherwise, when the current
            // date string is longer than five characters, the part after its first five characters
            // is compared with a fixed month-day string to choose splash_temp. Every other case
            // uses splash. The null and length checks keep substring(5) from failing.
            if(isNewYear()){
                parent_rl.setBackground(getResources().getDrawable(R.drawable.xngn));
            }else if (dateStr != null && dateStr.length() > 5) {
                if("12月13日".equals(dateStr.substring(5))){
                    parent_rl.setBackground(getResources().getDrawable(R.drawable.splash_temp));
                }else{
                    parent_rl.setBackground(getResources().getDrawable(R.drawable.splash));
                }
            } else {
                parent_rl.setBackground(getResources().getDrawable(R.drawable.splash));
            }

            ImageView iv_360 = (ImageView) splashView.findViewById(R.id.iv_360);
            ViewGroup.LayoutParams layout_params = iv_360.getLayoutParams();
            // Both sizes come from element 0 of getScreenSize. With 1080 there, the image becomes
            // 864 wide and 75 high, because 1080 × 0.07 = 75.6 is truncated by the int cast.
            layout_params.width = (int) (ScreenUtils.getScreenSize(this)[0] * 0.8);// 宽
            layout_params.height = (int) (ScreenUtils.getScreenSize(this)[0] * 0.07);// 高
            iv_360.setLayoutParams(layout_params);
            // The view is made the content before its fade animation starts.
            setContentView(splashView);
            loadingAni = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
            splashView.startAnimation(loadingAni);
            loadingAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ending the fade starts MainActivity and finishes the splash, so back does
                    // not return here. This is the only exit from the splash branch.
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    /**
     * One indicator per guide page, with currentIndex naming the highlighted one.
     */
    private ImageView[] dots;
    // 当前页的索引
    private int currentIndex;// 用于跟踪当前视图所在的条目，当页面滚动时。设置给它。

    /*
     * 初始化引导页面上的小圆点
     */
    private void initDots() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);// 获取一个线性布局，然后获取这个子视图
        // views must already be filled by initViews, and the layout's ll must hold at least
        // views.size() ImageView children, or the cast or the indexing fails.
        dots = new ImageView[views.size()];
        // 循环获取小点点
        for (int i = 0; i < views.size(); i++) {
            // 得到一个LinearLayout下面的每一个子元素
            dots[i] = (ImageView) ll.getChildAt(i);
            dots[i].setBackgroundResource(R.drawable.orange);// 都设为未选中
        }
        // 当前默认选中第一张图片
        currentIndex = 0;
        // The first dot is highlighted because the pager opens on page 0.
        dots[currentIndex].setBackgroundResource(R.drawable.yellow);// 设置为选中
    }

    /*
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater mInflater = LayoutInflater.from(this);// 得到一个LayoutInfalter对象用来导入布局
        // 初始化引导图片列表
        views = new ArrayList<View>();
        // The pages are shown in the order they are added here.
        views.add(mInflater.inflate(R.layout.splash_two, null));
        views.add(mInflater.inflate(R.layout.splash_three, null));
        views.add(mInflater.inflate(R.layout.splash_four, null));
        // 初始化adapter
        adapter = new SplashPagerAdapter(views, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        // Registers this activity so that onPageSelected keeps the dots in step with the page.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {// position为viewpager切换到第几个视图
        setCurrentDot(position);
    }

    /*
     * 设定当前的引导页--引导小圆点的状态
     */
    private void setCurrentDot(int positon) {
        // Ignores positions outside 0 to size−1 and reselection of the current page. Moving from
        // page 0 to page 2 turns dot 2 yellow, turns dot 0 orange, and sets currentIndex to 2.
        if (positon < 0 || positon > views.size() - 1 || currentIndex == positon) {
            return;
        }
        dots[positon].setBackgroundResource(R.drawable.yellow);
        dots[currentIndex].setBackgroundResource(R.drawable.orange);
        currentIndex = positon;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the JPushInterface.onPause call in onPause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private boolean isNewYear() {
        try {
            Date startDate = yyyyMMddHHmm.parse("2020-01-24 00:00");
            Date endDate = yyyyMMddHHmm.parse("2020-02-24 23:59");
            Date nowDate = new Date(System.currentTimeMillis());
            // after and before are strict, so the exact bound instants give false. A parse failure
            // is printed and also gives false.
            if (nowDate.after(startDate) && nowDate.before(endDate)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
