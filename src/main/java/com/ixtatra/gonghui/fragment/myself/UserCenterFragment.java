/*
 * Shows the member's "user center" screen: counters, phone number, avatar, sign-in state, point
 * total and order-status badges, each opening a detail screen when tapped. Every onResume first
 * fills the views from values cached in SharedPreferenceUtil, then fires asynchronous
 * OkHttpClientManager requests whose callbacks overwrite the views and refresh the cache. An
 * EventBus "userMess" event sets a flag that makes the next onResume skip the member-info request
 * once. Sign-in state is shared through the "sign_stutas" preference, which the view setup, the
 * sign-in tap handler and two network callbacks all read or write. MyPop is a small timed popup
 * shown after a sign-in attempt or when the user is already signed in.
 */
package com.ixtatra.gonghui.fragment.myself;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.myself.MyCollect;
import com.ixtatra.gonghui.activity.myself.MyCouponActivity2;
import com.ixtatra.gonghui.activity.myself.MyCredit;
import com.ixtatra.gonghui.activity.myself.MyExerciseActivity;
import com.ixtatra.gonghui.activity.myself.MyPointActivity;
import com.ixtatra.gonghui.activity.myself.MyResume;
import com.ixtatra.gonghui.activity.myself.UserHeartActivity;
import com.ixtatra.gonghui.activity.myself.UserInfoActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.activity.myself.qrcode.ConsumeActivity;
import com.ixtatra.gonghui.activity.service.ServiceOneActivity;
import com.ixtatra.gonghui.bean.myself.TotalPointDataBean;
import com.ixtatra.gonghui.bean.myself.UserIsSignBean;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.bean.myself.UserSignStatus;
import com.ixtatra.gonghui.bean.myself.WaitCommentNumBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.MyShopDao;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.CircleImageView;
import com.ixtatra.gonghui.view.Dialog;

import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Fragment for the user center; it is both the click listener for every tappable row and the owner
 * of the broadcast receiver and EventBus registration it sets up.
 */
public class UserCenterFragment extends BaseFragment implements View.OnClickListener {



    /**
     * Action string the HeaderBroadCastReceiver is registered for in createViewAdded.
     */
    public static final String UPDATE_HEADER_ACTION = "com.header.update";
    private CircleImageView userImg;
    private TextView loginNum,collectNum;
    private RelativeLayout hotLine, myHearInfo,myConsume, myActivity, myResume, myCollect,myCredit, myAdvice,myCoupon, bindingphone;
    private int height;

    private TextView phoneNum,memberName,activityNum,resumeNum,creditNum,xinShengNum,consumeNum,couponNum;

    private boolean isFirst = true;
    private boolean Twice=false;

    private View mView;
    private HeaderBroadCastReceiver mReceiver;

    private LinearLayout userInfoLayout;
    private TextView mTvNoCostBiaoji,mTvWaitDiscussBiaoji,mTvWaitPayBiaoji,mTvBackMoneyBiaoji;
    private FrameLayout mNoCostLayout,mWaitPayLayout,mWaitDiscussLayout,mBackFixLayout;
    private boolean isNeed=false;//在用户中心界面 是否需要重新请求新的用户信息

    private RelativeLayout mMyPoint,mMySign;
    private TextView mPointCount;
    private TextView mSignState;

    private boolean isNeedLoad=true;//默认是需要加载网络头像的
    /**
     * Read by setUserMess to choose between the stored avatar URL and the local avatar file;
     * restoreUserMess sets it back to true when it loads the local file.
     */
    private boolean isNeedLoad1=true;
    /**
     * Inflates the layout and makes the two registrations that onDestroy undoes, so the pair must
     * stay balanced or unregister calls fail or the receiver leaks.
     */
    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        mView = inflater.inflate(R.layout.user_center1, null);
        // Registration is needed for the @Subscriber method loginBack to receive "userMess"
        // events.
        EventBus.getDefault().register(this);
        IntentFilter filter = new IntentFilter(UPDATE_HEADER_ACTION);
        mReceiver = new HeaderBroadCastReceiver();
        // Registered on mContext rather than the fragment, so it lives until the matching
        // unregisterReceiver in onDestroy.
        mContext.registerReceiver(mReceiver, filter);
        return mView;
    }

    /**
     * Only sets isNeed; onResume consumes and clears it, so one event suppresses exactly one
     * member-info request.
     */
    @Subscriber(tag="userMess")//加载用户数据
    private void loginBack(String s){
        isNeed=true;
    }

    /**
     * Runs on every return to the screen: optional member refresh, then the badge, cached-value
     * fill, sign-state and point requests, all asynchronous and independent of each other.
     */
    @Override
    public void onResume() {
        super.onResume();
        // When isNeed is false the member info is fetched; when true it is skipped for this resume
        // and reset, so the following resume fetches again.
        if(!isNeed){//登录返回后，不需要走
            userInfo();
        }else
            isNeed=false;
        // restoreUserMess runs synchronously right after these requests are posted, so cached
        // values appear first and callbacks replace them when responses arrive.
        requestWaitCommentNum();
        restoreUserMess();
        isSignOk();
        getPointData();
    }

    /**
     * Looks up every view from mView; registFragmentEvent and all the request callbacks rely on
     * these fields being set before they run.
     */
    @Override
    public void initFragmentView() {
        userImg=(CircleImageView)ViewUtils.findViewById(mView,R.id.user_img);
        loginNum=(TextView)ViewUtils.findViewById(mView,R.id.login_count);
        collectNum=(TextView)ViewUtils.findViewById(mView,R.id.collect_count);
        myConsume=(RelativeLayout)ViewUtils.findViewById(mView,R.id.my_consume);
        myCoupon=(RelativeLayout)ViewUtils.findViewById(mView,R.id.my_coupon);
        myActivity=(RelativeLayout)ViewUtils.findViewById(mView,R.id.my_activity);
        myResume=(RelativeLayout)ViewUtils.findViewById(mView,R.id.my_resume);
        myCredit=(RelativeLayout)ViewUtils.findViewById(mView,R.id.my_credit);
        bindingphone = (RelativeLayout)ViewUtils.findViewById(mView,R.id.bindingphone);
        myHearInfo=(RelativeLayout)ViewUtils.findViewById(mView,R.id.my_heart_info);
        memberName=(TextView)ViewUtils.findViewById(mView,R.id.memberName);
        hotLine=(RelativeLayout)ViewUtils.findViewById(mView,R.id.hotline);
        myCollect=(RelativeLayout)ViewUtils.findViewById(mView,R.id.user_myCollect);
        phoneNum=(TextView)ViewUtils.findViewById(mView,R.id.phone_num);
        userInfoLayout=(LinearLayout)ViewUtils.findViewById(mView,R.id.userinfo_layout);

        activityNum=(TextView)ViewUtils.findViewById(mView,R.id.user_activityNum);
        resumeNum=(TextView)ViewUtils.findViewById(mView,R.id.user_resumeNum);
        creditNum=(TextView)ViewUtils.findViewById(mView,R.id.user_creditNum);
        xinShengNum=(TextView)ViewUtils.findViewById(mView,R.id.user_xinShengNum);
        consumeNum=(TextView)ViewUtils.findViewById(mView, R.id.user_consumeNum);
        couponNum=(TextView)ViewUtils.findViewById(mView,R.id.user_couponNum);

        mNoCostLayout= (FrameLayout) ViewUtils.findViewById(mView,R.id.layout_nocost);
        mWaitPayLayout= (FrameLayout) ViewUtils.findViewById(mView,R.id.layout_waitpay);
        mWaitDiscussLayout= (FrameLayout) ViewUtils.findViewById(mView,R.id.layout_waitdiscuss);
        mBackFixLayout= (FrameLayout) ViewUtils.findViewById(mView,R.id.layout_backfix);

        mTvNoCostBiaoji= (TextView) ViewUtils.findViewById(mView,R.id.tv_nocost_biaoji);
        mTvWaitDiscussBiaoji= (TextView) ViewUtils.findViewById(mView,R.id.tv_waitdiscuss_biaoji);
        mTvWaitPayBiaoji= (TextView) ViewUtils.findViewById(mView,R.id.tv_waiypay_biaoji);
        mTvBackMoneyBiaoji= (TextView) ViewUtils.findViewById(mView,R.id.tv_backfix_biaoji);

        mMyPoint= (RelativeLayout) ViewUtils.findViewById(mView,R.id.user_mypoint);
        mMySign= (RelativeLayout) ViewUtils.findViewById(mView,R.id.user_mySign);
        myAdvice= (RelativeLayout) ViewUtils.findViewById(mView,R.id.my_advice);
        mSignState= (TextView) ViewUtils.findViewById(mView,R.id.sign_statue);
        mPointCount= (TextView) ViewUtils.findViewById(mView,R.id.point_count);

        // All four order badges start hidden; only the wait-discuss badge is ever made visible, by
        // requestWaitCommentNum.
        mTvNoCostBiaoji.setVisibility(View.GONE);
        mTvWaitDiscussBiaoji.setVisibility(View.GONE);
        mTvWaitPayBiaoji.setVisibility(View.GONE);
        mTvBackMoneyBiaoji.setVisibility(View.GONE);
        // Shows the last cached sign-in state before isSignOk answers; "已签到" gets the orange
        // colour, anything else, including a missing value, gets grey "未签到".
        if ("已签到".equals(SharedPreferenceUtil.getString(mContext, "sign_stutas"))) {
            mSignState.setText("已签到");
            mSignState.setTextColor(Color.rgb(0xff,0x66,0x22));
        }else{
            mSignState.setText("未签到");
            mSignState.setTextColor(Color.rgb(0x99,0x99,0x99));
        }

    }

    /**
     * Routes every clickable row to onClick, which dispatches on the view id.
     */
    @Override
    public void registFragmentEvent() {
        hotLine.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        myHearInfo.setOnClickListener(this);
        myConsume.setOnClickListener(this);
        myCoupon.setOnClickListener(this);
        myActivity.setOnClickListener(this);
        myResume.setOnClickListener(this);
        myCredit.setOnClickListener(this);
        bindingphone.setOnClickListener(this);
        myCollect.setOnClickListener(this);
        myAdvice.setOnClickListener(this);

        mNoCostLayout.setOnClickListener(this);
        mWaitPayLayout.setOnClickListener(this);
        mWaitDiscussLayout.setOnClickListener(this);
        mBackFixLayout.setOnClickListener(this);

        mMyPoint.setOnClickListener(this);
        mMySign.setOnClickListener(this);

    }

    /**
     * Logs in again with the cached username and password, with "statu" fixed to "1", and on a
     * response status of "1" reloads member info through userInfo; the flag parameter is not read.
     */
    private void getUserInfo(String flag){
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext, "username"));
        params.put("password", SharedPreferenceUtil.getString(mContext, "password"));
        params.put("statu","1");
        // The callback's error branch is empty, so a failed login leaves the screen as it is.
        OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/logintwo", params, new MyResultCallback<UserMessageBean>(false,mContext)
        {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(UserMessageBean response) {
                if(response.getStatus().equals("1")) {
                    userInfo();
                }
            }

        },this);
    }

    /**
     * Fetches the member record for the cached "uid"; the response drives both the activation
     * check and setUserMess, while a null response or error leaves the cached values on screen.
     */
    public void userInfo() {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("id", SharedPreferenceUtil.getString(mContext, "uid"));
        // The last argument is mContext here, while getUserInfo passes the fragment itself.
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/getmember/thismember", params, new MyResultCallback<UserMessageBean>(false, mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(UserMessageBean response) {
                if (response != null) {
                    if(!("1".equals(response.getIsActive()))){//未激活时启动激活服务
                        Intent intent=new Intent(mContext,ActivateService.class);
                        mContext.startService(intent);
                    }
                    // Runs after the activation check, so the service is started even though the
                    // views are then filled from the same response.
                    setUserMess(response);
                }
            }
        }, mContext);
    }

    /**
     * 把用户信息保存到SP
     * @param response
     */
    private void saveUserMess(UserMessageBean response){
        // Each server count is cached under the key restoreUserMess reads back, so the next resume
        // shows these values before the network answers.
        SharedPreferenceUtil.saveString(mContext, "loginNum", response.getLoginCount());
        SharedPreferenceUtil.saveString(mContext, "activityNum", response.getActiveCount());
        SharedPreferenceUtil.saveString(mContext, "resumeNum", response.getResumeCount());
        SharedPreferenceUtil.saveString(mContext, "consumeNum", response.getConsumeCount());
        SharedPreferenceUtil.saveString(mContext, "creditNum", response.getLoanCount());
        SharedPreferenceUtil.saveString(mContext, "xinShengNum", response.getVoiceCount());
        SharedPreferenceUtil.saveString(mContext, "phone", response.getPhone());
        SharedPreferenceUtil.saveString(mContext, "couponNum", response.getCouponCount());
        // "isActive" is what the my_consume click checks, so this line decides whether the consume
        // list or the activation dialog appears later.
        SharedPreferenceUtil.saveString(mContext, "isActive", response.getIsActive());

    }

    /**
     * 用Sp保存的值 进行填充，在界面OnResume时进行调用
     */
    private void restoreUserMess(){
        //填充服务器上“会员编号”->对应用户中心界面上的“服务号”
        memberName.setText(SharedPreferenceUtil.getString(mContext, "memberName"));

        //获取本地保存的数据
        loginNum.setText(SharedPreferenceUtil.getString(mContext, "loginNum"));
        // All values come from the cache; a key never saved shows whatever
        // SharedPreferenceUtil.getString returns for it.
        activityNum.setText(SharedPreferenceUtil.getString(mContext, "activityNum"));
        resumeNum.setText(SharedPreferenceUtil.getString(mContext, "resumeNum"));
        // The consume row always shows the fixed label "全部" instead of a cached count.
        consumeNum.setText("全部");
        creditNum.setText(SharedPreferenceUtil.getString(mContext, "creditNum"));
        xinShengNum.setText(SharedPreferenceUtil.getString(mContext, "xinShengNum"));
        String u=SharedPreferenceUtil.getString(mContext, "phone");
        couponNum.setText(SharedPreferenceUtil.getString(mContext, "couponNum"));

        //对手机号处理一下
        if(TextUtil.stringIsNotNull(u)){
            // Masks the middle of the number: the first three characters, four asterisks, then
            // everything from index 7, so "12345678901" becomes "123****8901"; the value needs at
            // least 7 characters for substring(7).
            phoneNum.setText(u.substring(0, 3) + "****" + u.substring(7));
        }else {
            phoneNum.setText("点击绑定");
        }

        // The avatar URL comes only from the "userLogo" key, which neither this method nor
        // saveUserMess writes.
        String str_userurl= SharedPreferenceUtil.getString(mContext,"userLogo");

        // 默认加载网络头像
        if(isNeedLoad) {
            if (TextUtil.stringIsNotNull(str_userurl)) {
                ImageUtils.setImageFromUrl(userImg, str_userurl, R.drawable.touxiang);
            } else {//用户没有上传头像时加载本地头像
                ImageUtils.setImageFromFile(userImg, Constants.USER_IMG_PATH, R.drawable.touxiang);
            }
        }else{//否则用本地图片加载
            ImageUtils.setImageFromFile(userImg, Constants.USER_IMG_PATH, R.drawable.touxiang);
            // After a local-file load isNeedLoad1 is reset to true, so the next setUserMess uses
            // the network URL again if one is stored.
            isNeedLoad1=true;
        }

        // The collect count is the sum of three local stores (information, exercise and shop
        // entries), e.g. 2 + 1 + 3 shows "6"; the same sum gates the collect click.
        int c =DBHelperInformation.getInstance(mContext).query().size()+DBHelperExercise.getInstance(mContext).query().size()+ MyShopDao.getInstance(mContext).getMyShop().size();
        collectNum.setText(String.valueOf(c));
    }

    /**
     * 在服务器端成功返回数据时，直接填充对应界面，并且保存数据到本地
     * @param response
     */
    private void setUserMess(UserMessageBean response){
        //获取服务器上对应的数据
        loginNum.setText(response.getLoginCount());
        // Fills the same views as restoreUserMess but from the live response; memberName is not
        // touched here and keeps its cached value.
        activityNum.setText(response.getActiveCount());
        resumeNum.setText(response.getResumeCount());
        consumeNum.setText("全部");
        creditNum.setText(response.getLoanCount());
        xinShengNum.setText(response.getVoiceCount());
        String u=response.getPhone();
        couponNum.setText(response.getCouponCount());

        //对手机号处理一下
        if(TextUtil.stringIsNotNull(u)){
            // Same masking as in restoreUserMess, e.g. "12345678901" shows as "123****8901".
            phoneNum.setText(u.substring(0, 3) + "****" + u.substring(7));
        }else {
            phoneNum.setText("点击绑定");
        }


        // Same avatar choice as restoreUserMess but keyed on isNeedLoad1.
        if(isNeedLoad1) {
            String str_userurl = SharedPreferenceUtil.getString(mContext, "userLogo");
            if (TextUtil.stringIsNotNull(str_userurl)) {
                ImageUtils.setImageFromUrl(userImg, str_userurl, R.drawable.touxiang);
            } else {//用户没有上传头像时加载本地头像
                ImageUtils.setImageFromFile(userImg, Constants.USER_IMG_PATH, R.drawable.touxiang);
            }
        }else{//否则用本地图片加载
            ImageUtils.setImageFromFile(userImg, Constants.USER_IMG_PATH, R.drawable.touxiang);
        }

        // Recomputed from local storage because the server response does not carry the collect
        // count.
        int c =DBHelperInformation.getInstance(mContext).query().size()+DBHelperExercise.getInstance(mContext).query().size()+ MyShopDao.getInstance(mContext).getMyShop().size();
        collectNum.setText(String.valueOf(c));

        //SharedPreferences保存用户用户信息
        saveUserMess(response);
    }

    @Override
    public void releaseFragmentResource() {

    }




    /**
     * Undoes both registrations from createViewAdded; skipping either would leave this fragment
     * subscribed or the receiver registered after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mContext.unregisterReceiver(mReceiver);
    }


    /**
     * Registered only for UPDATE_HEADER_ACTION in createViewAdded.
     */
    public class HeaderBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Compares with action.equals, so the intent delivered here must carry an action.
            if (action.equals(UPDATE_HEADER_ACTION)) {
            }
        }

    }

    /**
     * Dispatches on the clicked view id; most branches just start an activity, a few check cached
     * state first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.my_heart_info://心声管理
                startActivity(new Intent(mActivity,UserHeartActivity.class));
                break;
            case R.id.userinfo_layout:
                //进入编辑资料的界面
                startActivity(new Intent(mActivity, UserInfoActivity.class));
                break;
            case R.id.my_consume:
                // Opens the full consume list (empty "order") only when the cached "isActive" is
                // "1"; otherwise asks the user to activate the electronic card.
                if (SharedPreferenceUtil.getString(mContext,"isActive").equals("1")) {
                    Intent intent1 = new Intent(getActivity(), ConsumeActivity.class);
                    intent1.putExtra("order","");
                    startActivity(intent1);
                }else{
                    Dialog.showDialogWithTwobgBtn(mContext, "您还未激活电子卡号，现在去激活吧", "去激活", "取消", new Dialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String num) {
                            // A null argument from the dialog means no confirmation, so nothing is
                            // started.
                            if(num==null)return;
                            else {
                                // Chooses the activation screen by whether a bound phone is
                                // cached: null or empty "bindPhone" goes to
                                // ActiviteElectronVipActivity_2, otherwise
                                // ActiviteElectronVipActivity; both get flag 0.
                                if(SharedPreferenceUtil.getString(mContext,"bindPhone")==null||"".equals(SharedPreferenceUtil.getString(mContext,"bindPhone"))){
                                    Intent in_2=new Intent(getActivity(), ActiviteElectronVipActivity_2.class);
                                    in_2.putExtra("flag",0);
                                    startActivity(in_2);
                                }else{
                                Intent in=new Intent(getActivity(), ActiviteElectronVipActivity.class);
                                in.putExtra("flag",0);
                                startActivity(in);
                                }
                            }
                        }
                    });
                }
                break;



            //查看优惠券，代金券
            case R.id.my_coupon:
                Intent intent2=new Intent(getActivity(), MyCouponActivity2.class);
                startActivity(intent2);
                break;



            case R.id.my_activity:
                startActivity(new Intent(mActivity, MyExerciseActivity.class));
                break;
            case R.id.my_resume:
                Intent intent3=new Intent(getActivity(), MyResume.class);
                startActivity(intent3);
                break;
            case R.id.my_credit:
                Intent intent4=new Intent(getActivity(), MyCredit.class);
                startActivity(intent4);
                break;
            case R.id.user_myCollect:
                // Uses the same three-store sum as the displayed collect count; zero shows a
                // notice instead of opening an empty list.
                if ((DBHelperInformation.getInstance(mContext).query().size()+DBHelperExercise.getInstance(mContext).query().size()+ MyShopDao.getInstance(mContext).getMyShop().size())==0) {
                    Dialog.showDialogContentSingle(mActivity, "您还没有收藏商户/活动/资讯", "", null);
                } else {
                    startActivity(new Intent(mActivity, MyCollect.class));
                }
                break;
            case R.id.bindingphone:
                    Intent in =new Intent(getActivity(),BindingPhoneActivity.class);
                    startActivity(in);
                break;

            case R.id.my_advice:
                Intent adviceIntent=new Intent(mContext,ServiceOneActivity.class);
                // ServiceOneActivity receives a fixed tab id, type "1" and the title "常见问题".
                adviceIntent.putExtra("tabId","41dc5352b7b54f4a8b5d9c4bf0c40583");
                adviceIntent.putExtra("type","1");
                adviceIntent.putExtra("title","常见问题");
                mContext.startActivity(adviceIntent);
                break;
            case R.id.hotline:
                // ACTION_DIAL only fills the dialer with the number; the user still has to place
                // the call.
                Uri uri=Uri.parse("tel:02500000");
                Intent intent=new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);

                break;
            case R.id.layout_nocost://未消费
                // The four order rows open ConsumeActivity with different "order" values:
                // "notconsume", "notpay", "notcomment" and "backfix".
                Intent intent_11=new Intent(getActivity(), ConsumeActivity.class);
                intent_11.putExtra("order","notconsume");
                startActivity(intent_11);
                break;
            case R.id.layout_waitpay://待付款
                Intent intent_12=new Intent(getActivity(), ConsumeActivity.class);
                intent_12.putExtra("order","notpay");
                startActivity(intent_12);
                break;
            case R.id.layout_waitdiscuss://待评价
                Intent intent_13=new Intent(getActivity(), ConsumeActivity.class);
                intent_13.putExtra("order","notcomment");
                startActivity(intent_13);
                break;
            case R.id.layout_backfix://已退款
                Intent intent_14=new Intent(getActivity(), ConsumeActivity.class);
                intent_14.putExtra("order","backfix");
                startActivity(intent_14);
                break;

            case R.id.user_mySign://用户签到
                // The cached state is checked first so an already signed-in user gets a popup
                // without a network call.
                if ("已签到".equals(SharedPreferenceUtil.getString(mContext, "sign_stutas"))) {
                    MyPop mPop=new MyPop(mActivity,1);
                    mPop.showText("已签到");
                    // The return exits onClick here; the popup lasts about one second per MyPop's
                    // timer.
                    mPop.showAtLocation(mMyPoint, Gravity.CENTER, 0, 0);
                    return;
                }else{
                    userSign();
                }
                break;

            case R.id.user_mypoint:
                Intent p_intent=new Intent(getActivity(), MyPointActivity.class);
                startActivity(p_intent);
                break;

            default:
                break;
        }

    }


    //获取待评论数目
    public void requestWaitCommentNum(){
        // The wait-comment count is queried by the cached "memberCard", not by username or uid.
        Map<String,String> params= RequestParamesUtils.getRequestParames();
        params.put("cardId",SharedPreferenceUtil.getString(mContext,"memberCard"));
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/consume/sum", params, new MyResultCallback<WaitCommentNumBean>(false,mContext) {
            @Override
            public void onError(Request request, Exception e) {
                Log.e("Error",e.toString());
            }

            @Override
            public void onResponse(WaitCommentNumBean diffInfo) {
                // Any non-null response makes the badge visible, even when the count is 0.
                if(diffInfo!=null){
                    mTvWaitDiscussBiaoji.setVisibility(View.VISIBLE);
                    mTvWaitDiscussBiaoji.setText(diffInfo.getI()+"");
                }
            }
        },mContext);
    }


    //获取用户签到状态
    public void isSignOk(){
        // Asks the server for today's sign-in state and caches it under "sign_stutas" for the next
        // view setup and the sign-in click.
        Map<String,String> params= RequestParamesUtils.getRequestParames();
        params.put("idNumber",SharedPreferenceUtil.getString(mContext,"username"));
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/point/signstatus", params, new MyResultCallback<UserIsSignBean>(false,mContext) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(UserIsSignBean diffInfo) {
                //非null判断
                if(diffInfo!=null){
                    // Only the exact text "未签到" counts as not signed; every other status,
                    // including null, is stored and shown as signed.
                    if("未签到".equals(diffInfo.getStatus())){//未签到
                        SharedPreferenceUtil.saveString(mContext, "sign_stutas", "未签到");
                        mSignState.setText("未签到");
                        mSignState.setTextColor(Color.rgb(0x99,0x99,0x99));

                    }else{//已签到
                        SharedPreferenceUtil.saveString(mContext, "sign_stutas", "已签到");
                        mSignState.setText("已签到");
                        mSignState.setTextColor(Color.rgb(0xff,0x66,0x22));
                    }
                }
            }
        },mContext);
    }

    //用户签到
    public void userSign(){
        // Signs in with the cached username plus Constants.UID, unlike userInfo which reads "uid"
        // from preferences.
        Map<String,String> params= RequestParamesUtils.getRequestParames();
        params.put("idNumber",SharedPreferenceUtil.getString(mContext,"username"));
        params.put("uid",Constants.UID);
        // Unlike the other requests here, this callback is built with true as its first argument.
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/point/sign", params, new MyResultCallback<UserSignStatus>(true,mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(UserSignStatus diffInfo) {
                //非null判断
                if(diffInfo!=null&&"签到成功".equals(diffInfo.getStatus())){
                    // Only the exact status "签到成功" updates the view and cache; any other answer
                    // leaves the screen and "sign_stutas" unchanged.
                    mSignState.setText("已签到");
                    mSignState.setTextColor(Color.rgb(0xff,0x66,0x22));
                    SharedPreferenceUtil.saveString(mContext, "sign_stutas", "已签到");
                    MyPop mPop=new MyPop(mActivity,1);
                    mPop.showText("签到成功");
                    mPop.showAtLocation(mMyPoint, Gravity.CENTER, 0, 0);
                }
            }
        },mContext);
    }


    /**
     * 用户  总的积分
     */
    public void getPointData(){
        // Fetches the three point categories and shows their sum.
        Map<String,String> params=RequestParamesUtils.getRequestParames();
        params.put("idNumber", SharedPreferenceUtil.getString(mContext,"username"));
        OkHttpClientManager.postAsyn("http://card.union-portal.example/vun-member/sys/point/accupointsnum", params, new MyResultCallback<TotalPointDataBean>(false,mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(TotalPointDataBean diffInfo) {
                if(diffInfo!=null){
                    // Each field is parsed with Integer.parseInt, so all three must be decimal
                    // integer strings; e.g. sign-in "5", comment "3", consume "2" display "10".
                    mPointCount.setText(""+(Integer.parseInt(diffInfo.getSigninpoints())+Integer.parseInt(diffInfo.getCommentpoints())+Integer.parseInt(diffInfo.getConsumepoints())));
                }
            }
        },mContext);
    }



    /**
     * Fixed-size 330 by 150 pixel popup showing one line of text, dismissed by its timer or by a
     * tap above the text.
     */
    public class MyPop extends PopupWindow{

        private LayoutInflater mInflater;
        private TextView mTvSign;
        /**
         * Started in the constructor, so the countdown begins when the popup is created, not when
         * it is shown.
         */
        private CountTimer countTimer;//倒计时类
        public MyPop(Context context,int t) {
            super(context);
            mInflater=LayoutInflater.from(mActivity);
            final View contentView=mInflater.inflate(R.layout.pop_issign_show,null);
            mTvSign= (TextView) contentView.findViewById(R.id.tv_sign_pop);

            this.setContentView(contentView);
            // 设置弹出窗体的宽
            this.setWidth(330);
            // 设置弹出窗体的高
            this.setHeight(150);
            // 设置弹出窗体不可获取焦点
            this.setFocusable(false);
            this.setOutsideTouchable(true);
            // 点back键和其他地方使其消失
            this.setBackgroundDrawable(new BitmapDrawable());
            // 显示t秒后自动消失
            countTimer = new CountTimer(t*1000 + 1 * 1000, 500);
            countTimer.start();
            // 点击提示文字上方的区域时销毁弹出框
            contentView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // The text view's top edge, in the content view's coordinates, is the boundary
                    // for a tap; event.getY() is in the same coordinates.
                    int height = contentView.findViewById(R.id.tv_sign_pop).getTop();
                    int y = (int) event.getY();
                    // Only a finger lift above the text dismisses and stops the timer; lifts on or
                    // below the text do nothing.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                            countTimer.cancel();
                        }
                    }
                    // Returning true consumes every touch on the content view.
                    return true;
                }
            });
        }

        /**
         * Sets the message; callers call it before showAtLocation so the text is in place when the
         * popup appears.
         */
        public void showText(String s){
            mTvSign.setText(s);

            }




        //倒计时间类
        private class CountTimer extends CountDownTimer {
            public CountTimer(long millisInFuture, long countDownInterval) {
                super(millisInFuture, countDownInterval);
            }

            /**
             * Called every 500 ms; the isShowing check keeps dismiss from running on a popup
             * already closed by a tap.
             */
            @Override
            public void onTick(long millisUntilFinished) {
                // The cutoff of 1000 ms is why the constructor adds one extra second to t seconds.
                if (millisUntilFinished < 1000) {
                    if(isShowing()) {
                        dismiss();
                    }
                }
            }

            /**
             * Nothing is left to do at the end, since the popup was dismissed in an earlier tick.
             */
            @Override
            public void onFinish() {
                cancel();
            }
        }


    }


}
