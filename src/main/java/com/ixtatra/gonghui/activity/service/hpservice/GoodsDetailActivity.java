/*
 * Shows one service product: it fills a banner pager, price, shop and description views, loads a
 * score summary and a comment list, and puts buy-now and add-to-cart behind login, phone-binding
 * and card-activation checks. Product data arrives either as a serialized GoodsInfoBean extra,
 * which setGoodsInfoData renders at once, or as a goodsId and shopId pair that requestGoodsInfo
 * fetches and renders when the response arrives. mGoodsInfo is shared state: the phone button,
 * nowBuy and addGWC do nothing until one of those paths sets it. Views must be bound in initViews
 * before initDatas and registEvent use them, and the title-bar fade starts only after the first
 * layout pass records the banner height.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.adapter.service.AdapterVPGoodsBanner;
import com.ixtatra.gonghui.adapter.service.SerivcePjListAdapter;
import com.ixtatra.gonghui.adapter.service.ShopInfoPicAdapter;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.service.GoodsGwcStatusBean;
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;
import com.ixtatra.gonghui.bean.service.GoodsInfoFromOderBean;
import com.ixtatra.gonghui.bean.service.PjListBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.GradationScrollView;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务商品详情
 */
public class GoodsDetailActivity extends AbstractActivity implements View.OnClickListener, GradationScrollView.ScrollViewListener {
    private LinearLayout mCheckAllComment;
    private ImageView mImgBack;
    private TextView mTvLJGM;
    private ViewPager mVpBanner;
    private TextView mGoodsName;
    private TextView mCurrentPrice;
    private TextView mPastPrice;
    private TextView mSaleNum;
    private TextView mShopName;
    private TextView mShopAddress;
    private ImageView mShopPhone;
    private TextView mCommentNum;
    private TextView mTotalScore;
    private TextView mServiceScore;
    private TextView mGoodsScore;
    private ListViewForScrollView mListComment;
    private int count = 1;
    private List<PjListBean.UserComment> tempList = new ArrayList<>();
    private ListViewForScrollView mListGoodsInfoPictrue;
    private TextView mCommentPeople;
    private TextView mTvAddGWC;
    /**
     * Product id sent with both comment requests and to the all-comments screen; it comes from the
     * bean or from the goodsId extra, and the extra wins when both are given because it is read
     * second.
     */
    private String goodsId;
    /**
     * Current product; null until the bean extra is read or requestGoodsInfo returns, and every
     * action that needs product or seller ids checks it first.
     */
    private GoodsInfoBean mGoodsInfo;
    /**
     * Seller id from the bean's getSellerId or from the shopId extra; requestGoodsInfo does not
     * update it, so the comment requests keep using the value set in initDatas.
     */
    private String shopID;
    /**
     * Layout-provided title bar whose background alpha onScrollChanged drives as the page scrolls.
     */
    private LinearLayout titleBar;


    /**
     * Hides the base activity's title through setTitleVisible before inflating the layout, which
     * carries its own title bar that fades in on scroll.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);

        setContentView(R.layout.activity_goods_detail);
    }
    private GradationScrollView scrollView;
    private TextView mTvGoodsInfo;

    /**
     * Binds every view by id; the listeners and data methods all dereference these fields, so this
     * must run before registEvent and initDatas.
     */
    @Override
    public void initViews() {
        mImgBack = ViewUtils.findViewById(mActivity, R.id.img_back_goods_detail_activity);
        mTvLJGM = ViewUtils.findViewById(mActivity, R.id.tv_ljgm_goodsdetail_activity);
        mVpBanner = ViewUtils.findViewById(mActivity, R.id.vp_banner_goods_detail);
        mGoodsName = ViewUtils.findViewById(mActivity, R.id.tv_goodsname_goods_detail);
        mCurrentPrice = ViewUtils.findViewById(mActivity, R.id.tv_current_price_goods_detail);
        mPastPrice = ViewUtils.findViewById(mActivity, R.id.tv_past_price_goods_detail);
        mSaleNum = ViewUtils.findViewById(mActivity, R.id.tv_salenum_goods_detail);
        mShopName = ViewUtils.findViewById(mActivity, R.id.tv_shopname_goods_detail_activity);
        mShopAddress = ViewUtils.findViewById(mActivity, R.id.tv_address_goods_detail_activity);
        mShopPhone = ViewUtils.findViewById(mActivity, R.id.img_phone_goods_detail_activity);
        mCommentNum = ViewUtils.findViewById(mActivity, R.id.tv_comment_num_goods_detail);
        mTotalScore = ViewUtils.findViewById(mActivity, R.id.tv_total_score_goods_detail);
        mCommentPeople = ViewUtils.findViewById(mActivity, R.id.tv_total_people_goods_detail);
        mServiceScore = ViewUtils.findViewById(mActivity, R.id.tv_service_score_goods_detail);
        mGoodsScore = ViewUtils.findViewById(mActivity, R.id.tv_goods_score_goodsdetail);
        mCheckAllComment = ViewUtils.findViewById(mActivity, R.id.ll_allpj_goods_detail);
        mListComment = ViewUtils.findViewById(mActivity, R.id.list_pj_goods_detail);
        mTvAddGWC = ViewUtils.findViewById(mActivity, R.id.tv_addGWC_goodsdetail_activity);
        scrollView = ViewUtils.findViewById(mActivity,R.id.scrollview_goodsdetail_activity);
        titleBar = ViewUtils.findViewById(mActivity,R.id.title_bar_goods_detail_activity);
        mllBackToJG = ViewUtils.findViewById(mActivity,R.id.ll_jg_goodsdetail_activity);
        mllGoToGWC = ViewUtils.findViewById(mActivity,R.id.ll_gwc_goodsdetail_activity);
        mTvGoodsInfo = ViewUtils.findViewById(mActivity,R.id.tv_goods_info_goodsdetail_activity);
        mListGoodsInfoPictrue = ViewUtils.findViewById(mActivity,R.id.list_imginfo_goodsdetail_activity);

        //每次布局加载完毕之后就让viewpager取得焦点
        mVpBanner.setFocusable(true);
        mVpBanner.setFocusableInTouchMode(true);
        mVpBanner.requestFocus();
    }
    private LinearLayout mllBackToJG;
    private LinearLayout mllGoToGWC;

    /**
     * Resolves the product from the launching intent, then requests scores and comments. The two
     * extras are checked independently: with a bean only, it renders immediately; with goodsId
     * only, rendering waits for requestGoodsInfo; with both, the goodsId and shopId extras
     * overwrite the bean's ids and the product is fetched again.
     */
    @Override
    public void initDatas() {
        //界面的数据接收
        if (getIntent().getSerializableExtra("GoodsDetailData")!=null){
            mGoodsInfo = (GoodsInfoBean) getIntent().getSerializableExtra("GoodsDetailData");
            shopID = mGoodsInfo.getSellerId();
            goodsId = mGoodsInfo.getId();
            setGoodsInfoData(mGoodsInfo);
            // Persists the seller id under shop_sellerId; requestGoodsInfo writes the same key, so
            // whichever path ran last decides the stored value.
            SharedPreferenceUtil.saveString(mContext,"shop_sellerId",mGoodsInfo.getSellerId() );

        }

        if (getIntent().getStringExtra("goodsId")!=null){
            goodsId = getIntent().getStringExtra("goodsId");
            shopID = getIntent().getStringExtra("shopId");
            // When the response arrives it overwrites whatever the bean branch rendered, including
            // mGoodsInfo.
            requestGoodsInfo(goodsId);
        }

        // Both requests run whichever branch ran, using the ids as they stand here; if neither
        // extra was present, both ids are still null when sent.
        requestUserComment(shopID,goodsId);
        requestUserScore(shopID,goodsId);


    }
    /**
     * Fills the banner and detail views from a bean already in hand. Pictures and description
     * pictures are pipe-separated strings: "a.jpg|b.jpg|c.jpg" becomes three entries, a string
     * without a pipe becomes a single entry, and because String.split drops trailing empty pieces,
     * "a.jpg|b.jpg|" yields two. requestGoodsInfo repeats this rendering inline for fetched data,
     * so a change here has to be mirrored there.
     */
    public void setGoodsInfoData(GoodsInfoBean data) {

        List<String> tempBannerPIc = new ArrayList<>();
        if (data.getPictures().contains("|")) {
            String[] split = data.getPictures().split("\\|");
            for (int i = 0; i < split.length; i++) {
                tempBannerPIc.add(split[i]);
            }
        }else{
            tempBannerPIc.add(data.getPictures());
        }
        AdapterVPGoodsBanner mAdapter = new AdapterVPGoodsBanner(tempBannerPIc, mContext);
        mVpBanner.setAdapter(mAdapter);
        mGoodsName.setText(data.getName());
        // The actual price goes to the current-price view and the list price to the past-price
        // view, both shown as the returned strings without formatting.
        mCurrentPrice.setText(data.getActualprice());
        mPastPrice.setText(data.getPrice());
        // Prefixes the sold label to the monthly sales value, so a value of 12 displays as 已售12.
        mSaleNum.setText("已售" + data.getMonthlySales());
        mShopName.setText(data.getSellerName());
        mShopAddress.setText(data.getSellerAddress());

        mTvGoodsInfo.setText(data.getDescription());
        List<String> mListBM = new ArrayList<>();
        if (data.getDescpictures().contains("|")) {
            String[] split = data.getDescpictures().split("\\|");
            for (int i = 0; i < split.length; i++) {
                mListBM.add(split[i]);
            }
        }else{
            mListBM.add(data.getDescpictures());
        }
        // Stored in the adapter field as well as set on the list, replacing any earlier adapter.
        adapter = new ShopInfoPicAdapter(mContext, mListBM);
        mListGoodsInfoPictrue.setAdapter(adapter);
    }

    /**
     * All clickable views share this activity as their listener, and onClick tells them apart by
     * view id.
     */
    @Override
    public void registEvent() {
        mImgBack.setOnClickListener(this);
        mTvLJGM.setOnClickListener(this);
        mCheckAllComment.setOnClickListener(this);
        mShopPhone.setOnClickListener(this);
        mTvAddGWC.setOnClickListener(this);

        mllBackToJG.setOnClickListener(this);
        mllGoToGWC.setOnClickListener(this);
        //viewpager Banner图实现滑动滑出标题栏
        mVpBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Captured once; this height is the scroll distance over which the title bar goes
                // from transparent to opaque.
                height = mVpBanner.getHeight();
                scrollView.setScrollViewListener(GoodsDetailActivity.this);
            }
        });

    }

    /**
     * Maps the vertical scroll offset to the title bar's background alpha. At y <= 0 the bar is
     * fully transparent. Between 0 and the banner height alpha rises linearly: height 600 and y
     * 150 give scale 0.25 and alpha 63.75, cast to 63. Past the banner the bar is opaque white.
     * The x and old offsets are not used.
     */
    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y,
                                int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            // With alpha 0 the gray RGB values are invisible, so only the transparency matters
            // here.
            titleBar.setBackgroundColor(Color.argb(0, 144, 151, 166));
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            float scale = (float) y / height;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {    //滑动到banner下面设置普通颜色
            titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));

        }

    }
    /**
     * 是否登录的判断
     */
    @Override
    public void onClick(View v) {
        // Back and the ll_jg button both finish the activity. The three purchase buttons share one
        // gate: the isLogin preference must equal yes, then a bindPhone value must exist, then
        // isActive must equal 1. Failing these steps leads to login, phone binding, or an
        // activation dialog, in that order. ll_gwc and the buy-now text both end in nowBuy; only
        // the add-to-cart text calls addGWC.
        switch (v.getId()) {
            case R.id.img_back_goods_detail_activity:
                finish();
                break;
            case R.id.img_phone_goods_detail_activity: {
                // Before the product is known, the phone button does nothing.
                if (mGoodsInfo == null) break;
                String tel = mGoodsInfo.getSellerSerPhone();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case R.id.ll_allpj_goods_detail:
                // The all-comments screen receives the same seller and product ids that the
                // summary requests here use.
                Intent allPj = new Intent(mActivity, CheckAllPJActivity.class);
                allPj.putExtra("shop_id", shopID);
                allPj.putExtra("goodsId", goodsId);
                startActivity(allPj);
                break;
            case R.id.ll_gwc_goodsdetail_activity:
                //登陆判断，电子会员判断（弹出框提醒，激活向导）
                if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"isLogin"))&&"yes".equals(SharedPreferenceUtil.getString(mContext,"isLogin"))) {
                    if (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
                        //提示去绑定手机号
                        ToastUtil.showShortToastMessage(mContext,"您未绑定手机号，请先绑定！");
                        startActivity(new Intent(mActivity,BindingPhoneActivity.class));
                        // Returns from onClick rather than breaking, so nothing else runs after
                        // the redirect to phone binding.
                        return;
                    }
                    if (SharedPreferenceUtil.getString(mActivity,"isActive").equals("1")){
                        nowBuy();
                    }else{
                        // Only a non-null, non-empty confirm value leads anywhere. On confirm,
                        // bindPhone is read again: an empty value opens the _2 activation screen,
                        // otherwise the other activation screen opens, and both are launched with
                        // flag 1.
                        Dialog.showDialogWithTwobgBtn(mActivity, "您还未激活电子会员卡号，现在去激活吧","去激活","取消",new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String confirm) {
                                //跳转
                                if (confirm!=null&&!confirm.equals("")){
                                    //去电子会员卡激活界面
                                    if (SharedPreferenceUtil.getString(mContext,"bindPhone")==null||"".equals(SharedPreferenceUtil.getString(mContext,"bindPhone"))){
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity_2.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }

                }else{
                    ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_jg_goodsdetail_activity:

                finish();
                break;
            case R.id.tv_addGWC_goodsdetail_activity:
                //登陆判断，电子会员判断（弹出框提醒，激活向导）
                if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"isLogin"))&&"yes".equals(SharedPreferenceUtil.getString(mContext,"isLogin"))) {
                    if(StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))){

                        //提示去绑定手机号
                        ToastUtil.showShortToastMessage(mContext,"您未绑定手机号，请先绑定！");
                        startActivity(new Intent(mActivity,BindingPhoneActivity.class));
                        return;
                    }
                    if (SharedPreferenceUtil.getString(mActivity,"isActive").equals("1")){
                        addGWC();
                    }else{
                        Dialog.showDialogWithTwobgBtn(mActivity, "您还未激活电子会员卡号，现在去激活吧","去激活","取消",new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String confirm) {
                                //跳转
                                if (confirm!=null&&!confirm.equals("")){
                                    //去电子会员卡激活界面
                                    if (SharedPreferenceUtil.getString(mContext,"bindPhone")==null||"".equals(SharedPreferenceUtil.getString(mContext,"bindPhone"))){
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity_2.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                }else{
                    ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }



                break;

            // Buy-now text; the gate is identical to the ll_gwc case and also ends in nowBuy.
            case R.id.tv_ljgm_goodsdetail_activity:
                //登陆判断，电子会员判断（弹出框提醒，激活向导）
                if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,"isLogin"))&&"yes".equals(SharedPreferenceUtil.getString(mContext,"isLogin"))) {
                    if(StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))){

                        //提示去绑定手机号
                        ToastUtil.showShortToastMessage(mContext,"您未绑定手机号，请先绑定！");
                        startActivity(new Intent(mActivity,BindingPhoneActivity.class));
                        return;
                    }
                    if (SharedPreferenceUtil.getString(mActivity,"isActive").equals("1")){
                        nowBuy();
                    }else{
                        Dialog.showDialogWithTwobgBtn(mActivity, "您还未激活电子会员卡号，现在去激活吧","去激活","取消",new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String confirm) {
                                //跳转
                                if (confirm!=null&&!confirm.equals("")){
                                    //去电子会员卡激活界面
                                    if (SharedPreferenceUtil.getString(mContext,"bindPhone")==null||"".equals(SharedPreferenceUtil.getString(mContext,"bindPhone"))){
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity_2.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(mContext, ActiviteElectronVipActivity.class);
                                        intent.putExtra("flag", 1);
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                }else{
                    ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
    //用户评分统计请求
    public void requestUserScore(String shopID,String goodsID){

        // Posts to the totalcomment endpoint with distance 1 and reads the result as TotalComment
        // entries, using only the first element. Each score string is cut to its first three
        // characters, so 4.5678 shows as 4.5分, while 5 or 4.5 stays whole. The same sum fills both
        // the comment-count header and the people count. An empty or null list, or an error,
        // leaves the views unchanged.
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("selid", shopID);
        requestParames.put("page", "1");
        requestParames.put("distance", "1");
        requestParames.put("pic", "");
        requestParames.put("evaluation", "");
        requestParames.put("commodityId", goodsID);

        OkHttpClientManager.postAsyn("http://member-api.example/vun-member/seller/sellercomment/totalcomment", requestParames, new MyResultCallback<List<PjListBean.TotalComment>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<PjListBean.TotalComment> response) {
                if (response != null && !response.isEmpty()) {
                    mCommentNum.setText("会员点评（" +response.get(0).getSum()+"）" );
                    if (response.get(0).getPoscore().length()>2)
                        mTotalScore.setText(response.get(0).getPoscore().substring(0,3) + "分");
                    else{
                        mTotalScore.setText(response.get(0).getPoscore()+ "分");
                    }
                    mCommentPeople.setText(response.get(0).getSum() + "人点评");
                    if (response.get(0).getServscore().length()>2)
                        mServiceScore.setText(response.get(0).getServscore().substring(0,3) + "分");
                    else
                        mServiceScore.setText(response.get(0).getServscore() + "分");
                    if (response.get(0).getComscore().length()>2)
                        mGoodsScore.setText(response.get(0).getComscore().substring(0,3) + "分");
                    else
                        mGoodsScore.setText(response.get(0).getComscore() + "分");

                }
            }
        });
    }
    //请求会员评论
    public void requestUserComment(String shopID,String goodsID){
        // Same endpoint and parameters as requestUserScore except distance 2, parsed as
        // UserComment entries, and only page 1 is requested. The first element of the response is
        // removed before the rest go to a new SerivcePjListAdapter, so a one-element response
        // shows an empty list.
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("selid", shopID);
        requestParames.put("page", "1");
        requestParames.put("distance", "2");
        requestParames.put("pic", "");
        requestParames.put("evaluation", "");
        requestParames.put("commodityId", goodsID);

        OkHttpClientManager.postAsyn("http://member-api.example/vun-member/seller/sellercomment/totalcomment", requestParames, new MyResultCallback<List<PjListBean.UserComment>>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<PjListBean.UserComment> response) {
                if (response != null && !response.isEmpty()) {
                    response.remove(0);
                    SerivcePjListAdapter adapter = new SerivcePjListAdapter(mActivity);
                    mListComment.setAdapter(adapter);
                    adapter.setListDatas(response);

                }
            }
        });
    }
    /**
     * Requires mGoodsInfo. Posts the stored idNumber with the product and seller ids to the
     * gwccart endpoint, and opens ConfirmOrderActivity only when the status is the string true.
     * Any other status, a null response or an error shows nothing, and no extras are passed to the
     * order screen.
     */
    private void nowBuy() {
        if (mGoodsInfo == null) return;
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        requestParames.put("commodityId", mGoodsInfo.getId());
        requestParames.put("sellerId", mGoodsInfo.getSellerId());
        OkHttpClientManager.postAsyn("http://member-api.example/vun-member/sys/consumecart/gwccart", requestParames, new MyResultCallback<BaseBean>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseBean response) {
                if (response != null) {
                    if ("true".equals(response.getStatus())) {
                        Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Posts a cart insert with a fixed size of 1 for the current product. A status of true shows a
     * success toast and any other status a failure toast; a null response or a network error is
     * silent.
     */
    private void addGWC() {
        if (mGoodsInfo == null) return;
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("idNumber", SharedPreferenceUtil.getString(mContext, "idNumber"));
        requestParames.put("sellerId", mGoodsInfo.getSellerId());
        requestParames.put("commodityId", mGoodsInfo.getId());
        requestParames.put("size", "1");
        OkHttpClientManager.postAsyn("http://member-api.example/vun-member/sys/consumecart/insertcart", requestParames, new MyResultCallback<GoodsGwcStatusBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GoodsGwcStatusBean response) {
                if (response != null) {
                    if ("true".equals(response.getStatus())) {
                        ToastUtil.showShortToastMessage(mContext, "添加购物车成功！");
                    } else {
                        ToastUtil.showShortToastMessage(mContext, "添加失败！");
                    }
                }
            }
        });
    }

    /**
     * Detail-picture adapter, replaced each time product data is rendered.
     */
    private ShopInfoPicAdapter adapter;
    /**
     * Banner height in pixels, recorded after the first layout; zero until then, when no scroll
     * listener is attached yet.
     */
    private int height;

    /**
     * Left empty; nothing is released here.
     */
    @Override
    public void releaseResource() {

    }
    /**
     * Fetches a product by id and renders it with the same steps as setGoodsInfoData, reading from
     * response.getCommodity(). It sets mGoodsInfo, which enables the phone, buy and cart actions,
     * but leaves shopID and goodsId as they were. The result arrives asynchronously, so the
     * comment requests started in initDatas may finish before or after it.
     */
    public void requestGoodsInfo(String id){
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("id", id);
        OkHttpClientManager.postAsyn("http://member-api.example/vun-member/sys/commodity/getcommodity", requestParames, new MyResultCallback<GoodsInfoFromOderBean>(true, mContext) {

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GoodsInfoFromOderBean response) {
                if (response!=null){
                    mGoodsInfo = response.getCommodity();
                    // Same shop_sellerId preference write as the bean path in initDatas.
                    SharedPreferenceUtil.saveString(mContext,"shop_sellerId",mGoodsInfo.getSellerId() );

                    List<String> tempBannerPIc = new ArrayList<>();
                    if (response.getCommodity().getPictures().contains("|")) {
                        String[] split = response.getCommodity().getPictures().split("\\|");
                        for (int i = 0; i < split.length; i++) {
                            tempBannerPIc.add(split[i]);
                        }
                    }else{
                        tempBannerPIc.add(response.getCommodity().getPictures());
                    }
                    AdapterVPGoodsBanner mAdapter = new AdapterVPGoodsBanner(tempBannerPIc, mContext);
                    mVpBanner.setAdapter(mAdapter);
                    mGoodsName.setText(response.getCommodity().getName());
                    mCurrentPrice.setText(response.getCommodity().getActualprice());
                    mPastPrice.setText(response.getCommodity().getPrice());
                    mSaleNum.setText("已售" + response.getCommodity().getMonthlySales());
                    mShopName.setText(response.getCommodity().getSellerName());
                    mShopAddress.setText(response.getCommodity().getSellerAddress());
                    mTvGoodsInfo.setText(response.getCommodity().getDescription());
                    List<String> mListBM = new ArrayList<>();
                    if (response.getCommodity().getDescpictures().contains("|")) {
                        String[] split = response.getCommodity().getDescpictures().split("\\|");
                        for (int i = 0; i < split.length; i++) {
                            mListBM.add(split[i]);
                        }
                    }else{
                        mListBM.add(response.getCommodity().getDescpictures());
                    }
                    adapter = new ShopInfoPicAdapter(mContext, mListBM);
                    mListGoodsInfoPictrue.setAdapter(adapter);

                }
            }
        });
    }
}
