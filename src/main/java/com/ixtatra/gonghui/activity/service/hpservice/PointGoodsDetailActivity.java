/*
 * Shows one points-redeemable goods item. On start it reads the id from the "pointgoods_id" extra
 * and sends three independent asynchronous POSTs: one for the item details, and two to the same
 * comment endpoint for the score summary and the comment list. Each response fills its own views.
 * The item details are kept in mGoodsInfoBean, which the dial, redeem-now and add-to-cart actions
 * read and skip while it is still null. Both purchase actions pass the same gate (stored login
 * flag, then bound phone, then activated card), and scrolling past the banner fades the custom
 * title bar from transparent to opaque white.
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
import com.ixtatra.gonghui.bean.myself.PointGoodsGwcBean;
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
import com.ixtatra.gonghui.view.ReminderPointDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 积分商品详情页
 */
public class PointGoodsDetailActivity extends AbstractActivity implements
		View.OnClickListener, GradationScrollView.ScrollViewListener {
	private ImageView mImgBack;
	private TextView mTvLJGM;
	private ViewPager mVpBanner;
	private TextView mGoodsName;
	private TextView mTvJFNum;
	private TextView mSaleNum;
	private TextView mShopName;
	private TextView mShopAddress;
	private ImageView mShopPhone;
	private TextView mCommentNum;
	private TextView mTotalScore;
	private TextView mCommentPeople;
	private TextView mServiceScore;
	private TextView mGoodsScore;
	private LinearLayout mCheckAllComment;
	private ListViewForScrollView mListComment;
	private TextView mTvAddGWC;
	private GradationScrollView scrollView;
	private LinearLayout titleBar;
	private LinearLayout mllBackToJG;
	private TextView mTvGoodsInfo;
	private ListViewForScrollView mListGoodsInfoPictrue;
	/**
	 * Banner height in pixels, captured after the first layout pass; onScrollChanged uses it as
	 * the scroll distance over which the title bar goes from transparent to opaque.
	 */
	private int height;
	/**
	 * Filled from the same extra the item request uses, and sent as the seller id ("selid") to
	 * both comment requests.
	 */
	private String shopID; // 商家id
	private int count = 1;
	private List<PjListBean.UserComment> tempList = new ArrayList<PjListBean.UserComment>();
	private ShopInfoPicAdapter adapter;
	/**
	 * Null until requestGoodsInfo gets a non-null response; the phone, redeem-now and add-to-cart
	 * paths return early while it is null.
	 */
	private GoodsInfoBean mGoodsInfoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base title is hidden because the layout supplies its own titleBar, whose background
		// is driven by scroll position.
		setTitleVisible(false);
		setContentView(R.layout.activity_point_goods_detail);
	}

	@Override
	public void initViews() {
		mImgBack = (ImageView) ViewUtils.findViewById(mActivity,
				R.id.img_back_pointgoods_detail_activity);
		mTvLJGM = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_ljgm_pointgoods_detail_activity);
		mVpBanner = (ViewPager) ViewUtils.findViewById(mActivity,
				R.id.vp_banner_pointgoods_detail_activity);
		mGoodsName = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_goodsname_pointgoods_detail_activity);
		mTvJFNum = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_jfnum_pointgoods_detail_activity);
		mSaleNum = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_salenum_pointgoods_detail_activity);
		mShopName = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_shopname_pointgoods_detail_activity);
		mShopAddress = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_address_pointgoods_detail_activity);
		mShopPhone = (ImageView) ViewUtils.findViewById(mActivity,
				R.id.img_phone_pointgoods_detail_activity);
		mCommentNum = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_comment_num_pointgoods_detail);
		mTotalScore = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_total_score_pointgoods_detail);
		mCommentPeople = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_total_people_pointgoods_detail);
		mServiceScore = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_service_score_pointgoods_detail);
		mGoodsScore = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_goods_score_pointgoods_detail);
		mCheckAllComment = (LinearLayout) ViewUtils.findViewById(mActivity,
				R.id.ll_allpj_pointgoods_detail);
		mListComment = (ListViewForScrollView) ViewUtils.findViewById(mActivity,
				R.id.list_pj_pointgoods_detail);
		mTvAddGWC = (TextView) ViewUtils.findViewById(mActivity,
				R.id.tv_addGWC_pointgoods_detail_activity);

		scrollView = (GradationScrollView) ViewUtils.findViewById(mActivity, R.id.scrollview_pointgoods_detail_activity);
		titleBar = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.title_bar_pointgoods_detail_activity);
		mllBackToJG = (LinearLayout) ViewUtils.findViewById(mActivity, R.id.ll_jg_pointgoods_detail_activity);
		mTvGoodsInfo = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_goods_info_pointgoods_detail_activity);
		mListGoodsInfoPictrue = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.list_imginfo_pointgoods_detail_activity);
		mVpBanner.setFocusable(true);
		mVpBanner.setFocusableInTouchMode(true);
		mVpBanner.requestFocus();
	}

	@Override
	public void initDatas() {
		// The item request only runs when the extra is present, while the two comment requests
		// below run regardless, with shopID still null if the extra was missing.
		if (getIntent().getStringExtra("pointgoods_id") != null) {
			String shopId = getIntent().getStringExtra("pointgoods_id");
			shopID = getIntent().getStringExtra("pointgoods_id");
			requestGoodsInfo(shopId);//请求商品详情
		}
		requestUserComment(shopID);
		requestUserScore(shopID);
	}

	@Override
	public void releaseResource() {

	}

	@Override
	public void registEvent() {
		mImgBack.setOnClickListener(this);
		mTvLJGM.setOnClickListener(this);
		mCheckAllComment.setOnClickListener(this);
		mShopPhone.setOnClickListener(this);
		mTvAddGWC.setOnClickListener(this);
		mllBackToJG.setOnClickListener(this);
		// The banner height is unknown until layout, so the scroll listener is attached only
		// inside this callback, after height is set; scrolls before that do not change the title
		// bar.
		mVpBanner.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						// Removing the listener keeps height from being re-read and the scroll
						// listener from being re-attached on every later layout pass.
						titleBar.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						height = mVpBanner.getHeight();
						scrollView.setScrollViewListener(PointGoodsDetailActivity.this);
					}
				});
	}

	@Override
	public void onScrollChanged(GradationScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// At or above the top the bar is fully transparent. Within the banner height, alpha grows
		// linearly: height 400 and y 100 give scale 0.25 and alpha 63 after the int cast. Past the
		// banner it is opaque white. If height is 0, any positive y fails the middle test and
		// takes the opaque branch, so the division is never reached.
		if (y <= 0) {
			titleBar.setBackgroundColor(Color.argb((int) 0, 144, 151, 166));
		} else if (y > 0 && y <= height) {
			float scale = (float) y / height;
			float alpha = (255 * scale);
			titleBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
		} else {
			titleBar.setBackgroundColor(Color.argb((int) 255, 255, 255, 255));
		}
	}

	@Override
	public void onClick(View v) {
		// The back image and the "ll_jg" layout both just close this screen.
		switch (v.getId()) {
		case R.id.img_back_pointgoods_detail_activity: // 返回
			finish();
			break;
		case R.id.ll_jg_pointgoods_detail_activity: // 返回
			finish();
			break;
		case R.id.img_phone_pointgoods_detail_activity: // 拨打商家电话
			// The dial number comes from the item details, so the tap is ignored until that
			// request has returned.
			if (mGoodsInfoBean == null) {
				break;
			}
			// ACTION_DIAL opens the dialer with the number filled in; it does not place the call
			// itself.
			Intent ittele = new Intent(Intent.ACTION_DIAL,
					Uri.parse("tel:" + mGoodsInfoBean.getSellerSerPhone()));
			ittele.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(ittele);
			break;
		case R.id.ll_allpj_pointgoods_detail: // 查看全部点评
			Intent intent = new Intent(mActivity,
					CheckAllPJActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_addGWC_pointgoods_detail_activity: // 加入购物车
			// Login counts only when the stored "isLogin" string is non-empty and exactly "yes";
			// anything else shows a toast and opens LoginActivity.
			if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
					"isLogin"))
					&& "yes".equals(SharedPreferenceUtil.getString(mContext,
							"isLogin"))) {
				// With no bound phone the handler returns right after opening
				// BindingPhoneActivity, so the activation check below is not reached.
				if (StringUtils.isEmpty(SharedPreferenceUtil.getString(
						mContext, "bindPhone"))) { // 判断是否绑定
					ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
					Intent intent1 = new Intent(mActivity,
							BindingPhoneActivity.class);
					startActivity(intent1);
					return;
				}

				// Only an "isActive" value of "1" lets the cart request go out; any other value
				// shows the activation prompt instead.
				if (SharedPreferenceUtil.getString(mActivity, "isActive").equals("1")) {
					addGWC();
				}else {
					Dialog.showDialogWithTwobgBtn(
							mActivity,
							"您还未激活电子会员卡号，现在去激活吧",
							"去激活",
							"取消", new Dialog.DialogItemClickListener() {

								@Override
								public void confirm(String valueFromDialog) {

									// The confirm callback acts only on a non-empty dialog value.
									// It then picks between the two activation screens by whether
									// a bound phone is stored, passing flag 1 to either.
									if (valueFromDialog != null
											&& !valueFromDialog.equals("")) {

										if (SharedPreferenceUtil.getString(
												mContext, "bindPhone") != null
												&& !""
														.equals(SharedPreferenceUtil
																.getString(
																		mContext,
																		"bindPhone"))) {
											Intent intent = new Intent(
													mContext,
													ActiviteElectronVipActivity.class);
											intent.putExtra("flag", 1);// flag==1都为激活
											startActivity(intent);
										} else {
											Intent intent = new Intent(
													mContext,
													ActiviteElectronVipActivity_2.class);
											intent.putExtra("flag", 1);// flag==1都为激活
											startActivity(intent);
										}
									}
								}

							});
				}
				
			} else {
				ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
				Intent login = new Intent(mContext, LoginActivity.class);
				startActivity(login);
			}
			break;
		case R.id.tv_ljgm_pointgoods_detail_activity: // 立即购买
			// Same gate as add-to-cart (login flag "yes", then bound phone, then "isActive" "1");
			// only the final call differs, redeeming at once instead of adding to the cart.
			if (StringUtils.isNotEmpty(SharedPreferenceUtil.getString(mContext,
					"isLogin"))
					&& "yes".equals(SharedPreferenceUtil.getString(mContext,
							"isLogin"))) {
				if (StringUtils.isEmpty(SharedPreferenceUtil.getString(
						mContext, "bindPhone"))) { // 判断是否绑定
					ToastUtil.showShortToastMessage(mContext, "您未绑定手机号，请先绑定！");
					Intent intent1 = new Intent(mActivity,
							BindingPhoneActivity.class);
					startActivity(intent1);
					return;
				}

				if (SharedPreferenceUtil.getString(mActivity, "isActive").equals("1")) {
					nowExChange(); // 立即兑换
				}else {
					Dialog.showDialogWithTwobgBtn(
							mActivity,
							"您还未激活电子会员卡号，现在去激活吧",
							"去激活",
							"取消", new Dialog.DialogItemClickListener() {

								@Override
								public void confirm(String valueFromDialog) {

									// Mirrors the add-to-cart prompt: a non-empty confirm value
									// opens ActiviteElectronVipActivity when a bound phone is
									// stored, otherwise ActiviteElectronVipActivity_2, both with
									// flag 1.
									if (valueFromDialog != null
											&& !valueFromDialog.equals("")) {

										if (SharedPreferenceUtil.getString(
												mContext, "bindPhone") != null
												&& !""
														.equals(SharedPreferenceUtil
																.getString(
																		mContext,
																		"bindPhone"))) {
											Intent intent = new Intent(
													mContext,
													ActiviteElectronVipActivity.class);
											intent.putExtra("flag", 1);// flag==1都为激活
											startActivity(intent);
										} else {
											Intent intent = new Intent(
													mContext,
													ActiviteElectronVipActivity_2.class);
											intent.putExtra("flag", 1);// flag==1都为激活
											startActivity(intent);
										}
									}
								}

							});
				}
			} else {
				ToastUtil.showShortToastMessage(mContext, "您还未登陆！~");
				Intent login = new Intent(mContext, LoginActivity.class);
				startActivity(login);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests the score summary for the seller id. The "distance" value "1" is what separates
	 * this call from requestUserComment, which posts to the same URL with "distance" "2".
	 */
	public void requestUserScore(String shopId) {
		String url = "http://card.gonghui.example/vun-member/seller/sellercomment/totalcomment";
		Map<String, String> params = RequestParamesUtils
				.getRequestParames();
		params.put("selid", shopId);
		params.put("page", "1");
		params.put("distance", "1");
		params.put("pic", "");
		params.put("evaluation", "");
		OkHttpClientManager.postAsyn(url, params,
				new MyResultCallback<List<PjListBean.TotalComment>>(true, mContext) {

					@Override
					public void onResponse(List<PjListBean.TotalComment> response) {
						// Only the first element of the list is read; it supplies the comment
						// count, shown in two places, and the three scores.
						if (response != null) {
							mCommentNum.setText("会员点评（" + response.get(0).getSum()
									+ "）");
							// Scores longer than two characters are cut to their first three:
							// "4.567" shows as "4.5分", while "5" or "45" is shown whole as "5分" or
							// "45分". The same rule is applied to the service and goods scores
							// below.
							if (response.get(0).getPoscore().length() > 2) {
								mTotalScore.setText(response.get(0).getPoscore()
										.substring(0, 3)
										+ "分");
							} else {
								mTotalScore.setText(response.get(0).getPoscore()
										+ "分");
							}

							mCommentPeople.setText(response.get(0).getSum()
									+ "人点评");

							if (response.get(0).getServscore().length() > 2) {
								mServiceScore.setText(response.get(0).getServscore()
										.substring(0, 3)
										+ "分");
							} else {
								mServiceScore.setText(response.get(0).getServscore()
										+ "分");
							}

							if (response.get(0).getComscore().length() > 2) {
								mGoodsScore.setText(response.get(0).getComscore()
										.substring(0, 3)
										+ "分");
							} else {
								mGoodsScore.setText(response.get(0).getComscore()
										+ "分");
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
	}

	/**
	 * Fetches page 1 of user comments for the seller and binds them to mListComment through a new
	 * SerivcePjListAdapter on each response.
	 */
	public void requestUserComment(String shopId) {
		String url = "http://card.gonghui.example/vun-member/seller/sellercomment/totalcomment";
		Map<String, String> params = RequestParamesUtils
				.getRequestParames();
		params.put("selid", shopId);
		params.put("page", "1");
		params.put("distance", "2");
		params.put("pic", "");
		params.put("evaluation", "");
		OkHttpClientManager.postAsyn(url, params,
				new MyResultCallback<List<PjListBean.UserComment>>(true, mContext) {
					@Override
					public void onResponse(List<PjListBean.UserComment> response) {
						if (response != null) {
							// The first element of the returned list is dropped before binding, so
							// a list of n entries shows n − 1 comments.
							response.remove(0); // 去掉第一条

							SerivcePjListAdapter adapter = new SerivcePjListAdapter(
									mActivity);
							mListComment.setAdapter(adapter);
							adapter.setListDatas(response);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
	}
	//立即兑换
	private void nowExChange() {
		// Redeems the item at once. It posts the item's points, id and seller id with the stored
		// "idNumber", and on a "true" flag opens an order-confirm screen carrying the returned
		// data under "point_gwc".
		if (mGoodsInfoBean == null) {
			return;
		}
		String url = "http://card.gonghui.example/vun-member/Integral/conversionIntegral";
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		map.put("points", mGoodsInfoBean.getPoints());
		map.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));
		map.put("id", mGoodsInfoBean.getId());
		map.put("sellerId", mGoodsInfoBean.getSellerId());
		OkHttpClientManager.postAsyn(url, map,
				new MyResultCallback<PointGoodsGwcBean>(true, mContext) {

					@Override
					public void onResponse(PointGoodsGwcBean response) {
						if (response != null) {
							if ("true".equals(response.getFlag())) { // 成功
								// An "isEntity" of "1" opens PointGoodsOrderConfirmActivity1 and
								// any other value opens PointGoodsOrderConfirmActivity2; both
								// receive the same extra.
								if ("1".equals(mGoodsInfoBean.getIsEntity())) { // 实体商品
									Intent intent = new Intent(mActivity,
											PointGoodsOrderConfirmActivity1.class);
									intent.putExtra("point_gwc",
											(Serializable) response.getData());
									startActivity(intent);
								} else { // 其他商品
									Intent intent = new Intent(mActivity,
											PointGoodsOrderConfirmActivity2.class);
									intent.putExtra("point_gwc",
											(Serializable) response.getData());
									startActivity(intent);
								}
							} else { // 失败
								// On any flag other than "true", the server's message is shown
								// unchanged in a ReminderPointDialog; request errors reach the
								// empty onError and show nothing here.
								new ReminderPointDialog(mContext, response.getMsg())
										.show();
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
	}

	/**
	 * Adds the item to the points cart for the stored "idNumber", sending the item's "isEntity"
	 * value as "flag". The outcome is reported only through a ReminderPointDialog, using a fixed
	 * text on success and the server message otherwise.
	 */
	private void addGWC() { // 加入购物车
		if (mGoodsInfoBean == null) {
			return;
		}
		String url = "http://card.gonghui.example/vun-member/Integral/integralInsertcart";
		Map<String, String> map = RequestParamesUtils.getRequestParames();
		map.put("idNumber",
				SharedPreferenceUtil.getString(mContext, "idNumber"));
		map.put("sellerId", mGoodsInfoBean.getSellerId());
		map.put("commodityId", mGoodsInfoBean.getId());
		// Quantity is fixed at one; each tap that passes the gate sends its own request.
		map.put("size", "1");
		map.put("flag", mGoodsInfoBean.getIsEntity());
		OkHttpClientManager.postAsyn(url, map,
				new MyResultCallback<GoodsGwcStatusBean>(true, mContext) {
					@Override
					public void onResponse(GoodsGwcStatusBean response) {
						if (response != null) {
							if ("true".equals(response.getFlag())) { // 成功
								new ReminderPointDialog(mContext, "商品已成功放入购物车")
										.show();
							} else {
								new ReminderPointDialog(mContext, response.getMsg())
										.show();
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
	}
	//获取商品详情
	public void requestGoodsInfo(String shopId) {
		// Fetches the item by id and stores the commodity in mGoodsInfoBean before touching any
		// views. It then fills the banner, the text fields and the description picture list.
		String url = "http://card.gonghui.example/vun-member/sys/commodity/getcommodity";
		Map<String, String> params = RequestParamesUtils
				.getRequestParames();
		params.put("id", shopId);
		OkHttpClientManager.postAsyn(url, params,
				new MyResultCallback<GoodsInfoFromOderBean>(true, mContext) {
					@Override
					public void onResponse(GoodsInfoFromOderBean response) {
						if (response != null) {
							mGoodsInfoBean = response.getCommodity();
							List<String> tPictures = new ArrayList<String>();
							// Pictures arrive as one string. When it holds "|" it is split into
							// several entries, so "a.jpg|b.jpg" gives two banner pages; otherwise
							// the whole string becomes a single page.
							if (response.getCommodity().getPictures()
									.contains("|")) {
								String[] split = response.getCommodity()
										.getPictures().split("\\|");
								for (int i = 0; i < split.length; i++) {
									tPictures.add(split[i]);
								}
							} else {
								tPictures.add(response.getCommodity()
										.getPictures());
							}

							AdapterVPGoodsBanner adapter1 = new AdapterVPGoodsBanner(
									tPictures, mContext);
							mVpBanner.setAdapter(adapter1);

							mGoodsName.setText(response.getCommodity()
									.getName());
							// Drops the last two characters of the points string, so "150.0"
							// displays as "150".
							mTvJFNum.setText(response.getCommodity().getPoints()
									.substring(0, response.getCommodity()
											.getPoints().length() - 2));

							mSaleNum.setText("仅剩"
									+ response.getCommodity().getCount());

							mShopName.setText(response.getCommodity()
									.getSellerName());
							mShopAddress.setText(response.getCommodity()
									.getSellerAddress());
							
							mTvGoodsInfo.setText(response.getCommodity().getDescription());
							//商品图片
							List<String> tPicturesList = new ArrayList<String>();
							// Description pictures use the same "|"-separated format as the banner
							// pictures, but they feed the vertical image list instead of the
							// pager.
							if (response.getCommodity()
									.getDescpictures().contains("|")) {
								String[] split = response.getCommodity()
										.getDescpictures().split("\\|");
								for (int i = 0; i < split.length; i++) {
									tPicturesList.add(split[i]);
								}
							} else {
								tPicturesList.add(response.getCommodity()
										.getDescpictures());
							}
							
							// Kept in the adapter field, replacing any earlier one, while the
							// banner adapter above stays a local variable.
							adapter = new ShopInfoPicAdapter(mContext,tPicturesList);
							mListGoodsInfoPictrue.setAdapter(adapter);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
	}
}
