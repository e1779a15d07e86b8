/*
 * Shows one shop's detail page: banner images, contact info, offer text that can be expanded, info
 * pictures, member review scores, a review list and a paged grid of coupon goods. The shop comes
 * from one of three intent extras (an operation entity, a list entity, a saved MyShop) or is
 * fetched by a seller id, and whichever source is set decides the id sent in every later request.
 * initViews binds views, initDatas fills them and starts the network calls, and registEvent wires
 * the clicks, the scroll listener and the layout pass that measures the banner height. Two radio
 * groups, one in the content and one pinned header shown once content scrolls under it, mirror
 * each other's checked tab. Both move their underline images, and the scroll position drives the
 * title bar's fade.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.SlidingBaseActivity;
import com.ixtatra.gonghui.activity.login.BindingPhoneActivity;
import com.ixtatra.gonghui.activity.login.LoginActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.activity.myself.qrcode.ScanAfterActivity;
import com.ixtatra.gonghui.adapter.service.AdapterVPGoodsBanner;
import com.ixtatra.gonghui.adapter.service.AdapterVPShopBanner;
import com.ixtatra.gonghui.adapter.service.SerivcePjListAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceCouponGoodsAdapter;
import com.ixtatra.gonghui.adapter.service.ShopInfoPicAdapter;
import com.ixtatra.gonghui.bean.ShareInfoBean;
import com.ixtatra.gonghui.bean.service.GoodsInfoBean;
import com.ixtatra.gonghui.bean.service.PjListBean;
import com.ixtatra.gonghui.gen.java.MyShop;
import com.ixtatra.gonghui.gen.java.MyShopDao;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.LoginUtil;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.SystemUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.GradationScrollView;
import com.ixtatra.gonghui.view.GridViewForScrollView;
import com.ixtatra.gonghui.view.ListViewForScrollView;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.OperationEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click, tab-change, scroll and grid-item listener, so all of these events come
 * back here and are told apart by view id.
 */
public class ShopDetailActivity extends SlidingBaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, GradationScrollView.ScrollViewListener,
        AdapterView.OnItemClickListener {

    private ImageView mImgBack;
    private ImageView mImgCollect;
    private ImageView mImgShare;
    private LinearLayout mPhone;
    private TextView mPhoneNumber;
    private LinearLayout mBdMap;
    private ViewPager mFengMianPic;
    private TextView mTvTitle;
    private TextView mTvAddress;
    private TextView mCouponMsg;
    private ImageView mExpandView;
    private TextView mTvExpandView;
    private LinearLayout mExpandLayout;
    private TextView mShopInfo;
    private ListViewForScrollView mImgInfo;
    private ListViewForScrollView mListPj;
    private RadioGroup mRgLayout;
    private ImageView mImgBottom;
    private RadioButton mRbMemDianping;
    private RadioButton mRbYhMsg;
    private RadioButton mRbJgMsg;
    private RadioGroup mRgJiaLayout;
    private RadioButton mRbJiaMemDianping;
    private RadioButton mRbJiaYhMsg;
    private RadioButton mRbJiaJgMsg;
    private ImageView mImgJiaBottom;
    int maxDescripLine = 3; // 最多显示的行数
    private GridViewForScrollView mGvCouponGoods;
    private LinearLayout mCheckAllPj;
    private TextView mTvTimeOne;
    private TextView mTvTimeTwo;
    private TextView mTvPerSpend;
    private TextView mTvPjScore;
    private TextView mBtnYHBuy;
    private TextView mCommentNum;
    private TextView mTotalScore;
    private TextView mTotalPeople;
    private TextView mServiceScore;
    private TextView mGoodsScore;
    private GradationScrollView scrollView;//使用了自定义的scrollview
    private LinearLayout titleBar;//用于设置透明度的布局
    private LinearLayout mLayoutYh;//优惠信息布局
    private LinearLayout mLayoutRealHead;//模拟上下切换的头布局
    private RelativeLayout mLayoutMemDP;//会员点评布局
    private RelativeLayout mLayoutInfo;//信息布局
    /**
     * Screen position of the offer-info section, recorded after each scroll event and compared
     * with realY to decide when the pinned header shows.
     */
    private int JiaX;
    private int JiaY;
    /**
     * Screen position of the pinned header layout, written in the same posted runnable as JiaX and
     * JiaY.
     */
    private int realX = 0;
    private int realY = 0;
    private LinearLayout mllMoreGoods;
    private List<PjListBean.UserComment> tempList = new ArrayList<PjListBean.UserComment>();
    /**
     * Page number sent with the coupon-goods request; it is raised by one each time the "more
     * goods" row is tapped.
     */
    private int page = 1;
    /**
     * Seller id taken from the "sellid" extra. It is sent as "selid" only while none of the three
     * entity fields below is set, because those are put into the map after it and overwrite it.
     */
    private String sellid;
    /**
     * Set only when the "data" extra holds an OperationEntity. Of the three shop sources it is the
     * second-to-last to be written into request maps, so it wins over ShopEntity but loses to
     * myShopEntity.
     */
    private OperationEntity OpEntity;
    /**
     * Set from the "listdata" extra or, later, by the response in setShopData, so requests made
     * after that response can use it.
     */
    private ServiceShopEntity ShopEntity;
    private PopupWindow mPopupWindow;
    private String loadUrl;
    private MyShopDao mMyShopDao;
    /**
     * Set from the "my_Shop" extra. It is put into request maps last, so its id wins whenever it
     * is present.
     */
    private MyShop myShopEntity;
    private RelativeLayout mrlGoods;
    private ServiceCouponGoodsAdapter mCouponGoodsAdapter;
    private ShopInfoPicAdapter mShopInfoPic;
    /**
     * Tab index used to place the underline images: 0 is offer info, 1 is member reviews and 2 is
     * shop info. This is also the order of thirds across the screen width.
     */
    private int currentID;
    /**
     * Banner height in pixels, read once layout is done. The title bar's fade runs from scroll 0
     * up to this value.
     */
    private int height;
    /**
     * Whether the offer text is currently expanded; it flips on each tap of the description
     * layout.
     */
    boolean isExpand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default base title is hidden because the layout supplies its own title bar, which
        // fades as the page scrolls.
        setTitleVisible(false);
        setContentView(R.layout.activity_shop_detail1);
    }

    @Override
    public void initViews() {
        mImgBack = ViewUtils.findViewById(mActivity, R.id.shop_detail_back);
        mImgCollect = ViewUtils.findViewById(mActivity, R.id.shop_detail_collect);
        mImgShare = ViewUtils.findViewById(mActivity, R.id.shop_detail_share);
        mPhone = ViewUtils.findViewById(mActivity, R.id.ll_phone_detail_activity);
        mPhoneNumber = ViewUtils.findViewById(mActivity, R.id.tv_phone_number_detail_activity);
        mBdMap = ViewUtils.findViewById(mActivity, R.id.ll_check_map_detail_activity);
        mFengMianPic = ViewUtils.findViewById(mActivity, R.id.img_banner_detail_activity);
        mTvTitle = ViewUtils.findViewById(mActivity, R.id.tv_shopname_detail_activity);
        mTvAddress = ViewUtils.findViewById(mActivity, R.id.tv_address_detail_activity);
        mCouponMsg = ViewUtils.findViewById(mActivity, R.id.tv_coupon_msg_detail_activity);
        mExpandView = ViewUtils.findViewById(mActivity, R.id.img_yhmore_detail_activity);
        mTvExpandView = ViewUtils.findViewById(mActivity, R.id.tv_more_detail_activity);
        mExpandLayout = ViewUtils.findViewById(mActivity, R.id.description_layout_detail_activity);
        mShopInfo = ViewUtils.findViewById(mActivity, R.id.tv_shop_info_detail_activity);
        mImgInfo = ViewUtils.findViewById(mActivity, R.id.img_info_detail_activity);
        mListPj = ViewUtils.findViewById(mActivity, R.id.list_pj_detail_activity);
        mRgLayout = ViewUtils.findViewById(mActivity, R.id.rg_layout_detail_activity);
        mRbMemDianping = ViewUtils.findViewById(mActivity, R.id.rb_memdianping_detail_activity);
        mRbYhMsg = ViewUtils.findViewById(mActivity, R.id.rb_yhmsg_detail_activity);
        mRbJgMsg = ViewUtils.findViewById(mActivity, R.id.rb_jgmsg_detail_activity);
        mImgBottom = ViewUtils.findViewById(mActivity, R.id.img_bottom_detail_activity);
        mRgJiaLayout = ViewUtils.findViewById(mActivity, R.id.rg_jia_layout_detail_activity);
        mRbJiaMemDianping = ViewUtils.findViewById(mActivity, R.id.rb_jia_memdianping_detail_activity);
        mRbJiaYhMsg = ViewUtils.findViewById(mActivity, R.id.rb_jia_yhmsg_detail_activity);
        mRbJiaJgMsg = ViewUtils.findViewById(mActivity, R.id.rb_jia_jgmsg_detail_activity);
        mImgJiaBottom = ViewUtils.findViewById(mActivity, R.id.img_jia_bottom_detail_activity);
        mGvCouponGoods = ViewUtils.findViewById(mActivity, R.id.gv_YHGoods_detail_activity);
        mCheckAllPj = ViewUtils.findViewById(mActivity, R.id.ll_check_allpj_detail_activity);
        mTvTimeOne = ViewUtils.findViewById(mActivity, R.id.tv_time_one_detail_activity);
        mTvTimeTwo = ViewUtils.findViewById(mActivity, R.id.tv_time_two_detail_activity);
        mTvPjScore = ViewUtils.findViewById(mActivity, R.id.tv_pjscore_detail_activity);
        mTvPerSpend = ViewUtils.findViewById(mActivity, R.id.tv_spend_detail_activity);
        mBtnYHBuy = ViewUtils.findViewById(mActivity, R.id.tv_buy_detail_activity);
        mCommentNum = ViewUtils.findViewById(mActivity, R.id.tv_comment_num_detail_activity);
        mTotalScore = ViewUtils.findViewById(mActivity, R.id.tv_total_score_detail_activity);
        mTotalPeople = ViewUtils.findViewById(mActivity, R.id.tv_total_people_detail_activity);
        mServiceScore = ViewUtils.findViewById(mActivity, R.id.tv_service_score_detail_activity);
        mGoodsScore = ViewUtils.findViewById(mActivity, R.id.tv_goods_score_detail_activity);
        scrollView = ViewUtils.findViewById(mActivity, R.id.scrollview_detail_activity);
        titleBar = ViewUtils.findViewById(mActivity, R.id.title_bar_detail_activity);
        mLayoutYh = ViewUtils.findViewById(mActivity, R.id.layout_yhinfo_detail_activity);
        mLayoutMemDP = ViewUtils.findViewById(mActivity, R.id.layout_dp_deatil_activity);
        mLayoutInfo = ViewUtils.findViewById(mActivity, R.id.layout_info_deatil_activity);
        mLayoutRealHead = ViewUtils.findViewById(mActivity, R.id.layout_realhead_detail_activity);
        mllMoreGoods = ViewUtils.findViewById(mActivity, R.id.ll_moregoods_detail_activity);
        mrlGoods = ViewUtils.findViewById(mActivity, R.id.rl_goods_detail_activity);

        // Focus is moved onto the banner pager, which keeps the scroll view from opening already
        // scrolled to a focusable child further down.
        mFengMianPic.setFocusable(true);
        mFengMianPic.setFocusableInTouchMode(true);
        mFengMianPic.requestFocus();
        // The offer text is clamped to maxDescripLine lines of height up front. With a line height
        // of 40 px the box is 120 px high whatever the text length.
        mCouponMsg.setHeight(maxDescripLine * mCouponMsg.getLineHeight());
        // Line count is only known after the TextView has been laid out, so the check runs in a
        // posted runnable. The arrow and the "more" label appear only when the text needs more
        // than three lines.
        mCouponMsg.post(new Runnable() {

            @Override
            public void run() {
                mExpandView.setVisibility(mCouponMsg.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
                mTvExpandView.setVisibility(mCouponMsg.getLineCount() > maxDescripLine ? View.VISIBLE : View.GONE);
            }
        });

        // The DAO of saved shops drives the collect icon state and the collect and uncollect
        // actions.
        mMyShopDao = MyShopDao.getInstance(mContext);
    }

    @Override
    public void initDatas() {

        // Each supported extra is type-checked before the cast, so an extra that is missing or of
        // another type is skipped. More than one source may fill the views, and a later one
        // overwrites an earlier one.
        if (getIntent().getSerializableExtra("data") instanceof OperationEntity) {
            OpEntity = (OperationEntity) getIntent().getSerializableExtra("data");
            addGoodsInfoData(OpEntity);
        }

        if (getIntent().getSerializableExtra("listdata") instanceof ServiceShopEntity) {
            ShopEntity = (ServiceShopEntity) getIntent().getSerializableExtra("listdata");
            addShopInfoData(ShopEntity);
        }

        if (getIntent().getSerializableExtra("my_Shop") instanceof MyShop) {
            myShopEntity = (MyShop) getIntent().getSerializableExtra("my_Shop");
            setShopInfoData(myShopEntity);
        }

        // With only a seller id, the details arrive asynchronously through setShopData. The
        // requests below still run at once, using this id as "selid".
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("sellid"))) {
            sellid = getIntent().getStringExtra("sellid");
            setShopData(getIntent().getStringExtra("sellid"));
        }
        // These three requests start right after the sources are read. getCouponGoods sends no
        // sellerId when only sellid was given, and its callback returns early because no adapter
        // exists yet; setShopData repeats that call once its response has set the adapter.
        requestUserComment();
        requestUserScore();
        getCouponGoods(false);
    }

    /**
     * Fills the page from an OperationEntity, using the goods banner adapter and the avgcs field
     * for the score. getOrgimg and getAvgcs are dereferenced without null checks.
     */
    public void addGoodsInfoData(OperationEntity mEntity) {
        mTvTitle.setText(mEntity.getOrgname());
        mTvAddress.setText(mEntity.getAddress());
        mPhoneNumber.setText(mEntity.getSerphone());
        mCouponMsg.setText(mEntity.getPreinfo());
        mShopInfo.setText(mEntity.getOrginfo());
        List<String> listData = new ArrayList<String>();
        // Image fields hold several URLs joined by '|'. The pipe is escaped in split because split
        // takes a regex. "a.jpg|b.jpg" gives two banner pages, and a value without a pipe gives
        // one.
        if (mEntity.getOrgimg().contains("|")) {
            String[] split = mEntity.getOrgimg().split("\\|");
            for (int i = 0; i < split.length; i++) {
                listData.add(split[i]);
            }
        } else {
            listData.add(mEntity.getOrgimg());
        }
        AdapterVPGoodsBanner mVPBanner = new AdapterVPGoodsBanner(listData, mContext);
        mFengMianPic.setAdapter(mVPBanner);
        mTvTimeOne.setText(mEntity.getBustime());
        String avgcs = mEntity.getAvgcs();
        // The score is cut to at most three characters before "分" is appended: "4.567" shows as
        // "4.5分" and "4" as "4分".
        mTvPjScore.setText(avgcs.substring(0, Math.min(3, avgcs.length())) + "分");
        if (StringUtils.isNotEmpty(mEntity.getXiaofei())) {
            mTvPerSpend.setVisibility(View.VISIBLE);
            mTvPerSpend.setText(mEntity.getXiaofei() + "元/人");
        } else {
            mTvPerSpend.setVisibility(View.GONE);
        }

        List<String> listPic = new ArrayList<String>();
        // Empty pieces are dropped here, so "a.jpg||b.jpg|" yields two pictures. When pics is
        // empty the info-picture list keeps no adapter at all.
        if (StringUtils.isNotEmpty(mEntity.getPics())) {
            String[] split1 = mEntity.getPics().split("\\|");
            for (int i = 0; i < split1.length; i++) {
                if (StringUtils.isNotEmpty(split1[i])) {
                    listPic.add(split1[i]);
                }
            }
            mShopInfoPic = new ShopInfoPicAdapter(mContext, listPic);
            mImgInfo.setAdapter(mShopInfoPic);
        }
        // A fresh, empty coupon-goods adapter is installed so that getCouponGoods, which returns
        // early while this field is null, can fill it.
        mCouponGoodsAdapter = new ServiceCouponGoodsAdapter(mContext);
        mGvCouponGoods.setAdapter(mCouponGoodsAdapter);

        // The collect icon shows the saved state kept in the local DAO for this shop id, not
        // anything from the server.
        if (mMyShopDao.hasData(mEntity.getId())) {
            mImgCollect.setBackgroundResource(R.drawable.shop_detail_qxshoucang);
        } else {
            mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
        }
    }

    /**
     * Same filling as addGoodsInfoData for a ServiceShopEntity, except that it uses the shop
     * banner adapter and takes the score from getScore. That score is guarded against empty, so an
     * empty score leaves the view's previous text.
     */
    public void addShopInfoData(ServiceShopEntity mEntity) {
        mTvTitle.setText(mEntity.getOrgname());
        mTvAddress.setText(mEntity.getAddress());
        mPhoneNumber.setText(mEntity.getSerphone());
        mCouponMsg.setText(mEntity.getPreinfo());
        mShopInfo.setText(mEntity.getOrginfo());

        List<String> listData = new ArrayList<String>();
        if (mEntity.getOrgimg().contains("|")) {
            String[] split = mEntity.getOrgimg().split("\\|");
            for (int i = 0; i < split.length; i++) {
                listData.add(split[i]);
            }
        } else {
            listData.add(mEntity.getOrgimg());
        }
        AdapterVPShopBanner mVPBanner = new AdapterVPShopBanner(listData, mContext);
        mFengMianPic.setAdapter(mVPBanner);
        mTvTimeOne.setText(mEntity.getBustime());
        // When the score is empty no text is set, but the view stays visible.
        if (StringUtils.isNotEmpty(mEntity.getScore())) {
            mTvPjScore.setText(mEntity.getScore().substring(0, Math.min(3, mEntity.getScore().length())) + "分");
        }
        if (StringUtils.isNotEmpty(mEntity.getXiaofei())) {
            mTvPerSpend.setVisibility(View.VISIBLE);
            mTvPerSpend.setText(mEntity.getXiaofei() + "元/人");
        } else {
            mTvPerSpend.setVisibility(View.GONE);
        }

        List<String> listPic = new ArrayList<String>();
        if (StringUtils.isNotEmpty(mEntity.getPics())) {
            String[] split1 = mEntity.getPics().split("\\|");
            for (int i = 0; i < split1.length; i++) {
                if (StringUtils.isNotEmpty(split1[i])) {
                    listPic.add(split1[i]);
                }
            }
            mShopInfoPic = new ShopInfoPicAdapter(mContext, listPic);
            mImgInfo.setAdapter(mShopInfoPic);
        }
        mCouponGoodsAdapter = new ServiceCouponGoodsAdapter(mContext);
        mGvCouponGoods.setAdapter(mCouponGoodsAdapter);

        if (mMyShopDao.hasData(mEntity.getId())) {
            mImgCollect.setBackgroundResource(R.drawable.shop_detail_qxshoucang);
        } else {
            mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
        }
    }

    /**
     * Fills the page from a saved MyShop row. A null score hides the score view, while an empty
     * string would still append "分" to nothing.
     */
    private void setShopInfoData(MyShop mEntity) {
        mTvTitle.setText(mEntity.getOrgname());
        mTvAddress.setText(mEntity.getAddress());
        mPhoneNumber.setText(mEntity.getSerphone());
        mCouponMsg.setText(mEntity.getPreinfo());
        mShopInfo.setText(mEntity.getOrginfo());

        List<String> listData = new ArrayList<String>();
        if (mEntity.getOrgimg().contains("|")) {
            String[] split = mEntity.getOrgimg().split("\\|");
            for (int i = 0; i < split.length; i++) {
                listData.add(split[i]);
            }
        } else {
            listData.add(mEntity.getOrgimg());
        }
        AdapterVPGoodsBanner mVPBanner = new AdapterVPGoodsBanner(listData, mContext);
        mFengMianPic.setAdapter(mVPBanner);
        mTvTimeOne.setText(mEntity.getBustime());
        if (mEntity.getScore() == null) {
            mTvPjScore.setVisibility(View.GONE);
        } else {
            mTvPjScore.setText(mEntity.getScore().substring(0, Math.min(3, mEntity.getScore().length())) + "分");
        }
        if (StringUtils.isNotEmpty(mEntity.getXiaofei())) {
            mTvPerSpend.setVisibility(View.VISIBLE);
            mTvPerSpend.setText(mEntity.getXiaofei() + "元/人");
        } else {
            mTvPerSpend.setVisibility(View.GONE);
        }

        List<String> listPic = new ArrayList<String>();
        if (StringUtils.isNotEmpty(mEntity.getPics())) {
            String[] split1 = mEntity.getPics().split("\\|");
            for (int i = 0; i < split1.length; i++) {
                if (StringUtils.isNotEmpty(split1[i])) {
                    listPic.add(split1[i]);
                }
            }
            mShopInfoPic = new ShopInfoPicAdapter(mContext, listPic);
            mImgInfo.setAdapter(mShopInfoPic);
        }
        mCouponGoodsAdapter = new ServiceCouponGoodsAdapter(mContext);
        mGvCouponGoods.setAdapter(mCouponGoodsAdapter);

        // For a MyShop opened from the saved list this normally shows the saved icon, unless the
        // row was deleted in the meantime.
        if (mMyShopDao.hasData(mEntity.getId())) {
            mImgCollect.setBackgroundResource(R.drawable.shop_detail_qxshoucang);
        } else {
            mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
        }
    }

    @Override
    public void registEvent() {
        mImgBack.setOnClickListener(this);
        mImgCollect.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mPhone.setOnClickListener(this);
        mBdMap.setOnClickListener(this);
        mRgLayout.setOnCheckedChangeListener(this);
        mCheckAllPj.setOnClickListener(this);
        mBtnYHBuy.setOnClickListener(this);

        mExpandLayout.setOnClickListener(this);
        mllMoreGoods.setOnClickListener(this);
        mGvCouponGoods.setOnItemClickListener(this);

        // The pinned header's tab group only mirrors its choice into the content group and moves
        // both underlines. Checking a content button that is already checked does not fire its
        // listener again, so the two groups do not loop.
        mRgJiaLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_jia_memdianping_detail_activity:
                        currentID = 1;
                        mRbMemDianping.setChecked(true);

                        break;
                    case R.id.rb_jia_yhmsg_detail_activity:
                        currentID = 0;
                        mRbYhMsg.setChecked(true);

                        break;
                    case R.id.rb_jia_jgmsg_detail_activity:
                        currentID = 2;
                        mRbJgMsg.setChecked(true);

                        break;

                    default:
                        break;
                }
                // Both underline images are moved, so the content indicator and the pinned one
                // stay aligned with each other.
                moveImgAnimation(currentID);
                moveImgAnimation1(currentID);
            }
        });

        // The banner height is only known after layout, and scroll-driven fading needs it, so the
        // scroll listener is attached only once this callback has stored the height.
        mFengMianPic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                titleBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                height = mFengMianPic.getHeight();
                scrollView.setScrollViewListener(ShopDetailActivity.this);
            }
        });
    }

    /**
     * Slides the pinned header's underline to the chosen third. Its start value is read from the
     * content underline's x rather than its own.
     */
    public void moveImgAnimation1(int currentID2) {
        ObjectAnimator mJiaAnimator = ObjectAnimator.ofFloat(mImgJiaBottom, "translationX",
                mImgBottom.getX(), +ScreenUtils.getWindowWidth(mActivity) / 3 * currentID2);
        mJiaAnimator.setDuration(100);
        mJiaAnimator.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped goods item is passed to the goods detail screen as the "GoodsDetailData"
        // extra.
        Intent mIntent = new Intent(mActivity, GoodsDetailActivity.class);
        mIntent.putExtra("GoodsDetailData", mCouponGoodsAdapter.getItem(position));
        startActivity(mIntent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A content tab scrolls the page so its section sits just below the title bars. The pixel
        // offsets subtracted from the section top are fixed per device brand, and one brand string
        // gets smaller ones.
        switch (checkedId) {
            case R.id.rb_memdianping_detail_activity:
                currentID = 1;
                if ("Meizu".equals(SystemUtil.getDeviceBrand())) {
                    scrollView.smoothScrollTo(0, mLayoutMemDP.getTop() - 175);
                } else {
                    scrollView.smoothScrollTo(0, mLayoutMemDP.getTop() - 260);
                }
                // Checking the matching pinned button keeps both groups showing the same tab; its
                // listener then re-checks this button, which is already checked, and does nothing
                // more.
                mRbJiaMemDianping.setChecked(true);
                break;
            case R.id.rb_yhmsg_detail_activity:
                currentID = 0;
                if ("Meizu".equals(SystemUtil.getDeviceBrand())) {
                    scrollView.smoothScrollTo(0, mLayoutYh.getTop() - 90);
                } else {
                    scrollView.smoothScrollTo(0, mLayoutYh.getTop() - 133);
                }
                mRbJiaYhMsg.setChecked(true);
                break;
            case R.id.rb_jgmsg_detail_activity:
                currentID = 2;
                if ("Meizu".equals(SystemUtil.getDeviceBrand())) {
                    scrollView.smoothScrollTo(0, mLayoutInfo.getTop() - 175);
                } else {
                    scrollView.smoothScrollTo(0, mLayoutInfo.getTop() - 260);
                }
                mRbJiaJgMsg.setChecked(true);
                break;

            default:
                break;
        }
        moveImgAnimation(currentID);
        moveImgAnimation1(currentID);
    }

    /**
     * 底部按钮移动的方法
     * @param currentID2
     */
    public void moveImgAnimation(int currentID2) {
        // Animates the content underline's translationX from its current x to a third of the
        // window width times the tab index, for example 0, 360 or 720 px on a 1080 px screen.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(mImgBottom, "translationX",
                mImgBottom.getX(), +ScreenUtils.getWindowWidth(mActivity) / 3 * currentID2);
        mAnimator.setDuration(100);
        mAnimator.start();
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        //设置导航栏透明
        if (y <= 0) {   //设置标题的背景颜色
            // At or above the top the title bar is fully transparent, since the alpha is 0.
            titleBar.setBackgroundColor(Color.argb((int) 0, 144, 151, 166));
        } else if (y > 0 && y <= height) { //滑动距离小于banner图的高度时，设置背景和字体颜色颜色透明度渐变
            // Alpha grows linearly with scroll over the banner height. With a 600 px banner and y
            // = 150, scale is 0.25 and alpha is 63.75, which the cast truncates to 63.
            float scale = (float) y / height;
            float alpha = (255 * scale);
            titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        } else {    //滑动到banner下面设置普通颜色
            // Past the banner the bar stays opaque white.
            titleBar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
        }

        // Screen positions are read in a posted runnable, after the scroll has been laid out. The
        // visibility check below therefore compares the values stored by the runnable from the
        // previous scroll event.
        mLayoutYh.post(new Runnable() {

            @Override
            public void run() {
                int[] location = new int[2];
                mLayoutYh.getLocationOnScreen(location);
                JiaX = location[0];
                JiaY = location[1];

                int[] realLocation = new int[2];
                mLayoutRealHead.getLocationOnScreen(realLocation);
                realX = realLocation[0];
                realY = realLocation[1];

            }
        });
        // The pinned header shows once the offer section has risen to within 10 px below the
        // header's own top, or above it, and hides again when the section moves back down.
        if (JiaY <= realY + 10) {
            mLayoutRealHead.setVisibility(View.VISIBLE);
        } else {
            mLayoutRealHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.shop_detail_back:
                finish();
                break;
            case R.id.shop_detail_collect:
                // Collecting needs a logged-in user; otherwise a notice is shown and nothing is
                // stored.
                if (!LoginUtil.isLogin(mActivity)) {
                    Dialog.showDialogContentSingle(mActivity, "您还未登录，请先登录！", "", null);
                    return;
                }

                // Each set source toggles its own id. If it is not saved, every field is copied
                // into the DAO and the "isCollect" flag is written; if it is saved, the row is
                // deleted and the flag removed.
                if (ShopEntity != null) {
                    if (!mMyShopDao.hasData(ShopEntity.getId())) {
                        mMyShopDao.addMyShop(ShopEntity.getId(), ShopEntity.getDifdiscount(),
                                ShopEntity.getDistance(), ShopEntity.getCity(), ShopEntity.getQrcode(),
                                ShopEntity.getConsume(), ShopEntity.getFirstcate(), ShopEntity.getSales(),
                                ShopEntity.getScore(), ShopEntity.getPreinfo(), ShopEntity.getMemdiscount(),
                                ShopEntity.getOrgimgadd(), ShopEntity.getOrgname(), ShopEntity.getContact(),
                                ShopEntity.getBustime(), ShopEntity.getPics(), ShopEntity.getAddress(),
                                ShopEntity.getBuscent(), ShopEntity.getOrgcode(), ShopEntity.getXiaofei(),
                                ShopEntity.getOrginfo(), ShopEntity.getStatu(), ShopEntity.getSerphone(),
                                ShopEntity.getFace(), ShopEntity.getPhone(), ShopEntity.getTwoCate(),
                                ShopEntity.getGrid(), ShopEntity.getDistrict(), ShopEntity.getModdiscount(),
                                ShopEntity.getName(), ShopEntity.getInformation(), ShopEntity.getOrgimg());

                        Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
                        mImgCollect.setBackgroundResource(R.drawable.shop_detail_qxshoucang);
                        SharedPreferenceUtil.saveString(mContext, "isCollect", "true");
                    } else {
                        mMyShopDao.deleteMyShopById(ShopEntity.getId());

                        Dialog.showDialogContentSingle(mActivity, "取消收藏！", "", null);
                        mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
                        SharedPreferenceUtil.removeString(mContext, "isCollect");
                    }
                }

                if (OpEntity != null) {
                    if (!mMyShopDao.hasData(OpEntity.getId())) {
                        mMyShopDao.addMyShop(OpEntity.getId(), OpEntity.getDifdiscount(),
                                OpEntity.getDistance(), OpEntity.getCity(), OpEntity.getQrcode(),
                                OpEntity.getConsume(), OpEntity.getFirstcate(), OpEntity.getSales(),
                                OpEntity.getScore(), OpEntity.getPreinfo(), OpEntity.getMemdiscount(),
                                OpEntity.getOrgimgadd(), OpEntity.getOrgname(), OpEntity.getContact(),
                                OpEntity.getBustime(), OpEntity.getPics(), OpEntity.getAddress(),
                                OpEntity.getBuscent(), OpEntity.getOrgcode(), OpEntity.getXiaofei(),
                                OpEntity.getOrginfo(), OpEntity.getStatu(), OpEntity.getSerphone(),
                                OpEntity.getFace(), OpEntity.getPhone(), OpEntity.getTwoCate(),
                                OpEntity.getGrid(), OpEntity.getDistrict(), OpEntity.getModdiscount(),
                                OpEntity.getName(), OpEntity.getInformation(), OpEntity.getOrgimg());

                        Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
                        mImgCollect.setBackgroundResource(R.drawable.shop_detail_qxshoucang);
                        SharedPreferenceUtil.saveString(mContext, "isCollect", "true");
                    } else {
                        mMyShopDao.deleteMyShopById(OpEntity.getId());

                        Dialog.showDialogContentSingle(mActivity, "取消收藏！", "", null);
                        mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
                        SharedPreferenceUtil.removeString(mContext, "isCollect");
                    }
                }

                // A page opened from a saved shop can only be uncollected here; when the row is
                // already gone, the tap changes nothing.
                if (myShopEntity != null) {
                    if (mMyShopDao.hasData(myShopEntity.getId())) {
                        mMyShopDao.deleteMyShopById(myShopEntity.getId());
                        Dialog.showDialogContentSingle(mActivity, "取消收藏！", "", null);
                        mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
                        SharedPreferenceUtil.removeString(mContext, "isCollect");
                    }
                }
                break;
            case R.id.ll_phone_detail_activity:
                // ACTION_DIAL opens the dialer with the shown number filled in, without placing
                // the call, so no call permission is needed.
                Intent	mIntent1 = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + mPhoneNumber.getText().toString()));
                mIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent1);
                break;
            case R.id.ll_check_allpj_detail_activity:
                // The review list screen gets "shop_id" from the last set source, in the same
                // order as the request maps: ShopEntity, then OpEntity, then myShopEntity.
                mIntent = new Intent(mActivity, CheckAllPJActivity.class);
                if (ShopEntity != null) {
                    mIntent.putExtra("shop_id", ShopEntity.getId());
                }
                if (OpEntity != null) {
                    mIntent.putExtra("shop_id", OpEntity.getId());
                }
                if (myShopEntity != null) {
                    mIntent.putExtra("shop_id", myShopEntity.getId());
                }
                startActivity(mIntent);
                break;
            case R.id.tv_buy_detail_activity:
                // Buying needs three things in turn: the "isLogin" flag equal to "yes", a bound
                // phone, and an "isActive" value of "1". Each missing step routes to its own
                // screen or dialog.
                if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext, "isLogin"))
                        && "yes".equals(SharedPreferenceUtil.getString(mContext, "isLogin"))) {
                    if (StringUtils.isEmpty(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
                        ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
                        startActivity(new Intent(mActivity, BindingPhoneActivity.class));
                        return;
                    }

                    // A null "isActive" value would throw here, because equals is called on the
                    // stored string itself.
                    if (SharedPreferenceUtil.getString(mActivity, "isActive").equals("1")) {
                        mIntent = new Intent(mActivity, ScanAfterActivity.class);
                        if (ShopEntity != null) {
                            mIntent.putExtra("shopID", ShopEntity.getId());
                        }
                        if (OpEntity != null) {
                            mIntent.putExtra("shopID", OpEntity.getId());
                        }
                        if (myShopEntity != null) {
                            mIntent.putExtra("shopID", myShopEntity.getId());
                        }
                        startActivity(mIntent);
                    } else {
                        Dialog.showDialogWithTwobgBtn(mActivity, "您还未激活电子会员卡号，现在去激活吧", "去激活", "取消",
                                new Dialog.DialogItemClickListener() {

                                    @Override
                                    public void confirm(String popMsg) {
                                        // The dialog callback acts only on a non-empty message.
                                        // Which activation screen opens depends on whether a bound
                                        // phone is stored, and both get "flag" set to 1.
                                        if (popMsg != null && !popMsg.equals("")) {
                                            if (SharedPreferenceUtil.getString(mContext, "bindPhone") != null
                                                    && !"".equals(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
                                                Intent mIntent = new Intent(mContext,
                                                        ActiviteElectronVipActivity.class);
                                                mIntent.putExtra("flag", 1);
                                                startActivity(mIntent);
                                            } else {
                                                Intent mIntent = new Intent(mContext,
                                                        ActiviteElectronVipActivity_2.class);
                                                mIntent.putExtra("flag", 1);
                                                startActivity(mIntent);
                                            }
                                        }
                                    }
                                });

                    }
                } else {
                    ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }

                break;
            case R.id.description_layout_detail_activity:
                // The state is flipped first, so the branch below describes the state being
                // entered. clearAnimation stops a half-run height animation before the current
                // height is read as the start value.
                isExpand = !isExpand;
                mCouponMsg.clearAnimation();
                final int startValue = mCouponMsg.getHeight();
                final int endValue;
                RotateAnimation mRotateAnim;
                if (isExpand) {
                    // endValue is a height change, not a target. With a 40 px line, 5 lines and a
                    // 120 px start it is 5 * 40 - 120 = 80, so the box grows to 200 px.
                    endValue = mCouponMsg.getLineHeight() * mCouponMsg.getLineCount() - startValue;
                    mRotateAnim = new RotateAnimation(0.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mRotateAnim.setDuration(350);
                    // fillAfter keeps the arrow rotated 180 degrees once the animation ends, so it
                    // points the other way while expanded.
                    mRotateAnim.setFillAfter(true);
                    mExpandView.startAnimation(mRotateAnim);

                } else {
                    // Collapsing returns to three lines: from 200 px with a 40 px line the change
                    // is 3 * 40 - 200 = -80.
                    endValue = maxDescripLine * mCouponMsg.getLineHeight() - startValue;
                    mRotateAnim = new RotateAnimation(180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    mRotateAnim.setDuration(350);
                    mRotateAnim.setFillAfter(true);
                    mExpandView.startAnimation(mRotateAnim);

                }
                // This animation sets the real view height on each frame, so the text around it
                // reflows as the box grows or shrinks, which a scale animation would not do.
                Animation mAnimation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                        mCouponMsg.setHeight((int) (startValue + endValue * interpolatedTime));
                    }
                };
                mAnimation.setDuration(350);
                mCouponMsg.startAnimation(mAnimation);
                break;
            case R.id.ll_moregoods_detail_activity:
                // The page is raised before the request, and the results are appended; an empty
                // reply then shows a "no more data" toast.
                page++;
                getCouponGoods(true);
                break;
        }
    }

    @Override
    public void releaseResource() {
        // Resets the coupon page counter when the base class releases resources.
        page=0;
    }

    /*
     * 获取分享内容
     */
    private void getShareInfo() {
        // Builds the share request from the "contentId" extra. The response's site URL is replaced
        // by loadUrl before the share popup opens.
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("id", getIntent().getStringExtra("contentId"));
        OkHttpClientManager.postAsyn("http://www.union.example/vp-member/sys/info/share", requestParames,
                new MyResultCallback<ShareInfoBean>(true, mContext) {

                    @Override
                    public void onResponse(ShareInfoBean response) {
                        // Any earlier popup is dismissed before a new share popup is built.
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                        }
                        if (response != null) {
                            response.setSiteUrl(loadUrl);
                            ShareUtil mShareUtil = new ShareUtil(mActivity);
                            mShareUtil.setShareContent(response);
                            mShareUtil.setCollectCallBack(new ShareUtil.CollectCallBack() {

                                @Override
                                public void clickCollect() {
                                    // The collect button inside the share popup only shows a
                                    // message that depends on login state; nothing is stored.
                                    if (LoginUtil.isLogin(mActivity)) {
                                        Dialog.showDialogContentSingle(mActivity, "收藏成功！", "", null);
                                    } else {
                                        Dialog.showDialogContentSingle(mActivity, "您还未登录，请先登录！", "", null);
                                    }
                                }

                                @Override
                                public void clickSms() {
                                }
                            });
                            mShareUtil.sharePop(R.id.title_rightimageview);
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                }, this.mContext);
    }

    /**
     * 点评总分+描述
     */
    public void requestUserScore() {
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        // "selid" is put up to four times, and each later put overwrites the earlier one. The id
        // sent comes from the last set of sellid, ShopEntity, OpEntity and myShopEntity.
        if (StringUtils.isNotEmpty(sellid)) {
            requestParames.put("selid", sellid);
        }
        if (ShopEntity != null) {
            requestParames.put("selid", ShopEntity.getId());
        }
        if (OpEntity != null) {
            requestParames.put("selid", OpEntity.getId());
        }
        if (myShopEntity != null) {
            requestParames.put("selid", myShopEntity.getId());
        }
        requestParames.put("page", "1");
        // Same endpoint as requestUserComment; the requests differ only in "distance", "1" here
        // against "2" there, and each parses the reply into a different bean type.
        requestParames.put("distance", "1");
        requestParames.put("pic", "");
        requestParames.put("evaluation", "");
        OkHttpClientManager.postAsyn("http://card.union.example/vun-member/seller/sellercomment/totalcomment",
                requestParames, new MyResultCallback<List<PjListBean.TotalComment>>(true, mContext) {

                    @Override
                    public void onResponse(List<PjListBean.TotalComment> response) {
                        if (response != null && !response.isEmpty()) {
                            mCommentNum.setText("会员点评（" + response.get(0).getSum() + "）");
                            // Scores longer than two characters are cut to three ("4.56" gives
                            // "4.5分"), and shorter ones are shown whole ("45" gives "45分"). Only
                            // the first element of the reply is read.
                            if (response.get(0).getPoscore().length() > 2) {
                                mTotalScore.setText(response.get(0).getPoscore().substring(0, 3) + "分");
                            } else {
                                mTotalScore.setText(response.get(0).getPoscore() + "分");
                            }
                            // The review count from the same first element fills both the section
                            // title and the "people reviewed" label.
                            mTotalPeople.setText(response.get(0).getSum() + "人点评");
                            if (response.get(0).getServscore().length() > 2) {
                                mServiceScore.setText(response.get(0).getServscore().substring(0, 3) + "分");
                            } else {
                                mServiceScore.setText(response.get(0).getServscore() + "分");
                            }
                            if (response.get(0).getComscore().length() > 2) {
                                mGoodsScore.setText(response.get(0).getComscore().substring(0, 3) + "分");
                            } else {
                                mGoodsScore.setText(response.get(0).getComscore() + "分");
                            }


                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * 用户评论列表
     */
    public void requestUserComment() {
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        // The selid precedence is the same as in requestUserScore, so both requests name the same
        // seller.
        if (StringUtils.isNotEmpty(sellid)) {
            requestParames.put("selid", sellid);
        }
        if (ShopEntity != null) {
            requestParames.put("selid", ShopEntity.getId());
        }
        if (OpEntity != null) {
            requestParames.put("selid", OpEntity.getId());
        }
        if (myShopEntity != null) {
            requestParames.put("selid", myShopEntity.getId());
        }
        requestParames.put("page", "1");
        requestParames.put("distance", "2");
        requestParames.put("pic", "");
        requestParames.put("evaluation", "");
        OkHttpClientManager.postAsyn("http://card.union.example/vun-member/seller/sellercomment/totalcomment",
                requestParames, new MyResultCallback<List<PjListBean.UserComment>>(true, mContext) {

                    @Override
                    public void onResponse(List<PjListBean.UserComment> response) {
                        if (response != null && !response.isEmpty()) {
                            // The first entry of the reply is dropped and only the remaining
                            // entries are listed. A one-element reply leaves an empty list
                            // adapter.
                            response.remove(0);
                            // A new adapter is built on each successful reply, so earlier reviews
                            // are replaced rather than appended.
                            SerivcePjListAdapter mPJListAdapter = new SerivcePjListAdapter(mActivity);
                            mListPj.setAdapter(mPJListAdapter);
                            mPJListAdapter.setListDatas(response);
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * Loads the shop by seller id and fills the same views as addGoodsInfoData. Unlike that
     * method, it guards avgcs against empty before trimming it.
     */
    private void setShopData(String mSelid) {
        Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
        requestParames.put("id", mSelid);
        OkHttpClientManager.postAsyn(
                "http://card.union.example/vun-member/seller/orginfo/querybysellerid",
                requestParames, new MyResultCallback<ServiceShopEntity>(true, mContext) {

                    @Override
                    public void onResponse(ServiceShopEntity response) {
                        if (response != null) {
                            // The response is stored as ShopEntity, so later taps on collect, all
                            // reviews and buy use its id. Coupon-goods requests made after this
                            // point send its id as sellerId.
                            ShopEntity = response;
                            mTvTitle.setText(response.getOrgname());
                            mTvAddress.setText(response.getAddress());
                            mPhoneNumber.setText(response.getSerphone());
                            mCouponMsg.setText(response.getPreinfo());
                            mShopInfo.setText(response.getOrginfo());

                            List<String> listData = new ArrayList<String>();
                            // As in the other fill methods, getOrgimg is dereferenced without a
                            // null check.
                            if (response.getOrgimg().contains("|")) {
                                String[] split = response.getOrgimg().split("\\|");
                                for (int i = 0; i < split.length; i++) {
                                    listData.add(split[i]);
                                }
                            } else {
                                listData.add(response.getOrgimg());
                            }
                            AdapterVPGoodsBanner mVPBanner = new AdapterVPGoodsBanner(listData, mContext);
                            mFengMianPic.setAdapter(mVPBanner);
                            mTvTimeOne.setText(response.getBustime());
                            String avgcs = response.getAvgcs();
                            if (StringUtils.isNotEmpty(avgcs)) {
                                mTvPjScore.setText(avgcs.substring(0, Math.min(3, avgcs.length())) + "分");
                            }
                            if (StringUtils.isNotEmpty(response.getXiaofei())) {
                                mTvPerSpend.setVisibility(View.VISIBLE);
                                mTvPerSpend.setText(response.getXiaofei() + "元/人");
                            } else {
                                mTvPerSpend.setVisibility(View.GONE);
                            }

                            List<String> listPic = new ArrayList<String>();
                            if (StringUtils.isNotEmpty(response.getPics())) {
                                String[] split1 = response.getPics().split("\\|");
                                for (int i = 0; i < split1.length; i++) {
                                    if (StringUtils.isNotEmpty(split1[i])) {
                                        listPic.add(split1[i]);
                                    }
                                }
                                mShopInfoPic = new ShopInfoPicAdapter(mContext, listPic);
                                mImgInfo.setAdapter(mShopInfoPic);
                            }

                            // The adapter has to exist before the coupon reload below. Otherwise
                            // the first getCouponGoods call from initDatas has already returned
                            // early, because the adapter field was null.
                            mCouponGoodsAdapter = new ServiceCouponGoodsAdapter(mContext);
                            mGvCouponGoods.setAdapter(mCouponGoodsAdapter);
                            // This reload is the first coupon request that carries a sellerId when
                            // the page was opened with only a seller id.
                            getCouponGoods(false);

                            if (mMyShopDao.hasData(response.getId())) {
                                mImgCollect.setBackgroundResource(R.drawable.shop_detail_qxshoucang);
                            } else {
                                mImgCollect.setBackgroundResource(R.drawable.shop_detail_shoucang);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }

    /**
     * 获取优惠券商品
     *
     * @param isAdd 是否追加到已有列表
     */
    public void getCouponGoods(final boolean isAdd) {
        // The raw Map type lets mixed values be put without generics. sellerId follows the same
        // last-set-wins order as "selid", except that sellid itself is never sent here.
        Map requestParames = RequestParamesUtils.getRequestParames();
        if (ShopEntity != null) {
            requestParames.put("sellerId", ShopEntity.getId());
        }
        if (OpEntity != null) {
            requestParames.put("sellerId", OpEntity.getId());
        }
        if (myShopEntity != null) {
            requestParames.put("sellerId", myShopEntity.getId());
        }
        // page starts at 1 and rises with each "more" tap. A non-appending load, such as the one
        // from setShopData, still sends the current page number.
        requestParames.put("page", page + "");
        requestParames.put("distance", "4");
        // The stored id number is sent with the request as stored, even when none is saved.
        requestParames.put("idNumber", SharedPreferenceUtil.getString(this, "idNumber"));
        requestParames.put("type", "");
        OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/commodity/getcommoditylist", requestParames,
                new MyResultCallback<List<GoodsInfoBean>>(true, mContext) {

                    @Override
                    public void onResponse(List<GoodsInfoBean> response) {
                        // A reply that arrives before any fill method created the adapter is
                        // dropped.
                        if (mCouponGoodsAdapter == null) {
                            return;
                        }
                        // A non-empty reply is appended when paging and replaces the list
                        // otherwise. An empty reply shows a toast when paging; on a first load it
                        // hides the whole goods section.
                        if (response != null && response.size() > 0) {
                            if (isAdd) {
                                mCouponGoodsAdapter.addListDatas(response);
                            } else {
                                mCouponGoodsAdapter.setListDatas(response);
                            }
                        } else {
                            if (isAdd) {
                                ToastUtil.showShortToastMessage(mContext, "没有数据了！");
                            } else {
                                mrlGoods.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                    }
                });
    }
}
