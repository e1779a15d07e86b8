/*
 * Shows the signed-in member's profile from values kept in SharedPreferenceUtil, lets the member
 * pick a new avatar and change the home region and contact address, and sends those edits to the
 * server. The avatar path runs selectImg, then onActivityResult, which saves the decoded bitmap to
 * Constants.USER_IMG_PATH, then uploadImg, which posts that file and stores the returned logo URL
 * under "userLogo". The region tree is fetched by placeShow into rProvinceList and read by the
 * address dialog, whose chosen code lands in codePlace for saveMember.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity;
import com.ixtatra.gonghui.activity.myself.qrcode.ActiviteElectronVipActivity_2;
import com.ixtatra.gonghui.activity.myself.qrcode.MyEwmActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.myself.ResidenceCity;
import com.ixtatra.gonghui.bean.myself.ResidenceDistrict;
import com.ixtatra.gonghui.bean.myself.ResidenceProvince;
import com.ixtatra.gonghui.bean.myself.UserMessageBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.BitmapUtil;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LoadingDialog;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.CircleImageView;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.Dialog.DialogItemClickListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class UserInfoActivity extends AbstractActivity implements OnClickListener {
	private TextView isActivity,sex,code,joinTime,componey,gonghui,homeAddressText,address,polity,schooling,telphone,photoName;
	private ImageView img_ewm;
	private CircleImageView userImg;
	private Bitmap bmp;
	/**
	 * Request code passed to startActivityForResult by selectImg.
	 */
	private int SELECT_PICTURE=114;
	private Button save;
	private TextView memberCardnumber;
	private LinearLayout homeAddress,bindPhone;
	private ResidenceProvince rProvinceBean;
	private ResidenceCity rCityBean;
	private ResidenceDistrict rDistrict;
	private List<ResidenceCity> rCityList;
	private List<ResidenceDistrict> rDistrictList;
	private List<ResidenceProvince> rProvinceList;
	/**
	 * Region code picked in the address dialog, shaped "province-city-district"; while it stays
	 * empty, saveMember sends no region fields.
	 */
	private String codePlace="";
	private String username="";
	private String usertext="";
	private String usereimg="";
	private ScrollView mScrollView;
	private String message="加载中...";
	private LoadingDialog	progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		setTitleCenterTextView("个人资料");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		mScrollView = ViewUtils.findViewById(mActivity, R.id.srcollview);
		memberCardnumber=ViewUtils.findViewById(mActivity, R.id.activity);
		img_ewm=ViewUtils.findViewById(mActivity, R.id.img_ewm);
		isActivity=ViewUtils.findViewById(mActivity, R.id.clickActivity);
		sex=ViewUtils.findViewById(mActivity, R.id.user_sex);
		code=ViewUtils.findViewById(mActivity, R.id.user_code_num);
		joinTime=ViewUtils.findViewById(mActivity, R.id.user_join_time);
		componey=ViewUtils.findViewById(mActivity, R.id.user_componey_name);
		gonghui=ViewUtils.findViewById(mActivity, R.id.user_gonghui);
		telphone=ViewUtils.findViewById(mActivity, R.id.user_telphone);
		polity=ViewUtils.findViewById(mActivity, R.id.user_polity);
		schooling=ViewUtils.findViewById(mActivity, R.id.user_schooling);
		homeAddressText=ViewUtils.findViewById(mActivity, R.id.user_home_addressText);
		address=ViewUtils.findViewById(mActivity, R.id.user_address);
		homeAddress=ViewUtils.findViewById(mActivity, R.id.user_home_address);
		userImg=ViewUtils.findViewById(mActivity, R.id.user_img);
		photoName=ViewUtils.findViewById(mActivity, R.id.user_photo_name);
		save=ViewUtils.findViewById(mActivity, R.id.user_save);
		bindPhone=ViewUtils.findViewById(mActivity, R.id.user_bindPhone);
		setUserMess();
		// After the views are filled, the scroll view jumps back to its top.
		mScrollView.fullScroll(ScrollView.FOCUS_UP);
		
	}

	/**
	 * Copies each profile field from preferences into its view; nothing is fetched from the
	 * network here, so the screen shows whatever was last saved locally.
	 */
	private void setUserMess(){
		// Only the stored value "1" counts as activated: then the QR code and card number show and
		// the activation link hides; any other value, including a missing one, shows "未激活"
		// instead.
		if ("1".equals(SharedPreferenceUtil.getString(this, "isActive"))) {
			isActivity.setVisibility(View.GONE);
			img_ewm.setVisibility(View.VISIBLE);
			ImageUtils.setImageFromUrl(img_ewm, SharedPreferenceUtil.getString(this, "qrCode"), R.drawable.erweima);
			String str=SharedPreferenceUtil.getString(this, "memberCard");
			if (str!=null&&!"".equals(str)) {
				memberCardnumber.setText(str);
			} else {
				memberCardnumber.setText("");
			}
		} else {
			isActivity.setVisibility(View.VISIBLE);
			img_ewm.setVisibility(View.GONE);
			memberCardnumber.setText("未激活");
		}
		sex.setText(SharedPreferenceUtil.getString(this, "sex"));
		username=SharedPreferenceUtil.getString(this, "memberName");
		usereimg=SharedPreferenceUtil.getString(this, "qrCode");
		photoName.setText(SharedPreferenceUtil.getString(this, "memberName"));
		gonghui.setText(SharedPreferenceUtil.getString(this, "unionName"));
		code.setText(SharedPreferenceUtil.getString(this, "idNumber"));
		joinTime.setText(SharedPreferenceUtil.getString(this, "time"));
		componey.setText(SharedPreferenceUtil.getString(this, "units"));
		homeAddressText.setText(SharedPreferenceUtil.getString(this, "currentPlace"));
		address.setText(SharedPreferenceUtil.getString(this, "contactAddress"));
		polity.setText(SharedPreferenceUtil.getString(this, "political"));
		schooling.setText(SharedPreferenceUtil.getString(this, "education"));
		String phone=SharedPreferenceUtil.getString(this, "bindPhone");
		if (TextUtil.stringIsNotNull(phone)) {
			telphone.setText(phone);
			bindPhone.setVisibility(View.VISIBLE);
		}
		else{
			telphone.setText("您还未绑定手机！");
			// INVISIBLE rather than GONE hides the row but keeps its space in the layout.
			bindPhone.setVisibility(View.INVISIBLE);
		}
		String imgUrl=SharedPreferenceUtil.getString(mContext, "userLogo");
		LogUtil.e("======imgUrl=====网络头像文件"+imgUrl);
		// A remote logo URL wins; without one the avatar comes from the local file written after
		// picking a picture, with R.drawable.touxiang as the placeholder in both cases.
		if (TextUtil.stringIsNotNull(imgUrl)) {
			ImageUtils.setImageFromUrl(userImg, imgUrl, R.drawable.touxiang);
		} else {
			ImageUtils.setImageFromFile(userImg,Constants.USER_IMG_PATH,R.drawable.touxiang);
		}
	}
	@Override
	public void initDatas() {
		rProvinceList = new ArrayList<ResidenceProvince>();
		// The list exists before placeShow's request returns, so a dialog opened early gets an
		// empty list that fills in once the response arrives.
		placeShow();
	}

	@Override
	public void registEvent() {
		isActivity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Members with a stored bound phone go to ActiviteElectronVipActivity, others to
				// ActiviteElectronVipActivity_2; both get flag 1, and finish() closes this screen
				// either way.
				if (SharedPreferenceUtil.getString(mContext, "bindPhone") != null&& !"".equals(SharedPreferenceUtil.getString(mContext, "bindPhone"))) {
					Intent intent = new Intent(UserInfoActivity.this,ActiviteElectronVipActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				} else {
					Intent intent = new Intent(UserInfoActivity.this,ActiviteElectronVipActivity_2.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
				}
				finish();
			}
		});
		img_ewm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(UserInfoActivity.this,MyEwmActivity.class);

				Bundle bundle=new Bundle();
				// Passes the member name and the stored QR code URL, both captured in setUserMess,
				// to the QR screen.
				bundle.putString("username", username);
				bundle.putString("userimg", usereimg);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		userImg.setOnClickListener(this);
		title_righttextview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the current bmp to the avatar file and uploads it; bmp is only set in
				// onActivityResult, so this resends the last picked picture.
				ImageUtils.saveBitmap2Dir(Constants.USER_IMG_PATH, bmp);
				uploadImg();
			}
		});
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveMember();
			}
		});
		homeAddress.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rProvinceList !=null) {
					Dialog.showDialogAddressSingle_Interface(mActivity, "确定", rProvinceList, homeAddressText.getText().toString(), new DialogItemClickListener() {

						@Override
						public void confirm(String desc) {
							// The choice arrives as display text and region code joined by "|";
							// for example "X|11-22-33" shows "X" and stores "11-22-33" in
							// codePlace.
							String[] str = desc.split("\\|");
							homeAddressText.setText(str[0]);
							codePlace = str[1];
						}
					});
				} else {
					Toast.makeText(mActivity, "怎么会为空?", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}	

	private void saveMember(){

		Map<String, String> params = RequestParamesUtils.getRequestParames();
		// Region fields are sent only after a pick; "11-22-33" splits to provience=11, city=22,
		// district=33, so codePlace needs at least three dash-separated parts here.
		if(!"".equals(codePlace)&&codePlace.length() > 0){
			String[] region = codePlace.split("-");
			params.put("provience", region[0]);
			params.put("city", region[1]);
			params.put("district", region[2]);
		}
		params.put("detailedAddress", address.getText().toString());
		// The ID number sent comes from Constants.CODE, not from the idNumber value shown on
		// screen.
		params.put("idNumber", Constants.CODE);
		OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/logintwo/saveMember", params, new MyResultCallback<BaseBean>(true,mContext){
			@Override
			public void onError(Request arg0, Exception e) {

				ToastUtil.showShortToastMessage(mActivity, e.getMessage());
			}

			@Override
			public void onResponse(BaseBean baseBean) {

				if (baseBean !=null) {
					// Status "1" means the save went through; only then are the region text and
					// address written to preferences so setUserMess shows them next time. Any
					// other status shows the server's message.
					if (baseBean.getStatus().equals("1")) {
						SharedPreferenceUtil.saveString(mActivity, "currentPlace", homeAddressText.getText().toString());
						SharedPreferenceUtil.saveString(mActivity, "contactAddress", address.getText().toString());
						ToastUtil.showShortToastMessage(mActivity, "保存成功");
					} else {
						ToastUtil.showShortToastMessage(mActivity, baseBean.getMsg());
					}
				}
			}
		},mActivity);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles the picker started by selectImg; a cancelled pick returns with nothing changed.
		if (resultCode == RESULT_OK) {
			Uri uri = data.getData();
			ContentResolver resolver = this.getContentResolver();
			try {
				// The previous bitmap is recycled before the field is replaced, freeing its pixel
				// memory.
				if (bmp!=null) {
					bmp.recycle();
				}
				// decodeStream returns null when the stream is not a decodable image, which leads
				// to the retry dialog below.
				bmp = BitmapFactory.decodeStream(resolver
						.openInputStream(uri));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (bmp != null) {
				userImg.setImageBitmap(BitmapUtil.toRoundBitmap(bmp));
				// The full, unrounded bitmap is written to USER_IMG_PATH because uploadImg reads
				// the file from there, not from bmp.
				ImageUtils.saveBitmap2Dir(Constants.USER_IMG_PATH, bmp);
				showDialog();
				uploadImg();
			} else {
				// Confirming this dialog reopens the picker so the member can choose again.
				Dialog.showDialogContentSingle(mContext, "图片返回失败，请重新选择图片！", "确定", new DialogItemClickListener() {
					@Override
					public void confirm(String str) {
						selectImg();
					}
				});
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_img:
			selectImg();
			break;
		}
	}

	/*** 打开相册 */
	private void selectImg(){
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for content that can be opened as a
		// stream, which onActivityResult needs for decodeStream.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "选择图片"),
				SELECT_PICTURE);
	}


	/**
	 * Posts the avatar file as multipart form data with the member's uid; both the success and
	 * failure callbacks dismiss the loading dialog.
	 */
	private void uploadImg(){
		File file = new File(Constants.USER_IMG_PATH);
		RequestParams params = new RequestParams();
		try {
			params.put("uid", Constants.UID);
			params.put("file", file);
		} catch (FileNotFoundException e){
			e.printStackTrace();
		}
		AsyncHttpClient client = new AsyncHttpClient();
		// Both timeouts are 1,000,000 ms, about 16.7 minutes.
		client.setTimeout(1000000);
		client.setResponseTimeout(1000000);
		client.post("http://app.union.example/vp-member/simplefileupload/upload", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				LogUtil.e("-------upload img back------"+ Constants.UID);
				String response = new String(responseBody);
				// The body is parsed as JSON into UserMessageBean; its logo URL is stored under
				// "userLogo", which setUserMess prefers over the local file.
				UserMessageBean userMessBean = (UserMessageBean) JSONObject.parseObject(response, UserMessageBean.class);
				System.out.println("===userLogo===" + (userMessBean != null ? userMessBean.getLogo() : null));
				if (userMessBean != null) {
					SharedPreferenceUtil.saveString(mActivity,"userLogo", userMessBean.getLogo());
					ToastUtil.showShortToastMessage(mActivity, "保存成功");
				}
				Intent intentss = new Intent();
				// The "com.header.update" broadcast is sent whether or not a bean was parsed.
				intentss.setAction("com.header.update");
				sendBroadcast(intentss);
				dismissDialog();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dismissDialog();
				ToastUtil.showShortToastMessage(mActivity, "上传头像失败！");
			}
		});
	}

	
	@Override
	public void releaseResource() {
	}


	/***地区信息(省、市、区)*/
	private void placeShow(){
		// Fetches the province, city and district tree and rebuilds it into fresh beans holding
		// only name, code and children, appending each province to rProvinceList; errors are
		// ignored, leaving the list as it was.
		OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/support/address", new MyResultCallback<List<ResidenceProvince>>(true,mContext) {

			@Override
			public void onError(Request arg0, Exception arg1) {}

			@Override
			public void onResponse(List<ResidenceProvince> residenceProvinces) {
				if (residenceProvinces != null) {
					for (ResidenceProvince province : residenceProvinces) {
						// rProvinceBean, rCityBean and rDistrict are reassigned per item, so after
						// the loops they hold only the last entries; the lists keep every copy.
						rProvinceBean = new ResidenceProvince();
						rProvinceBean.setName(province.getName());
						rProvinceBean.setCode(province.getCode());
						rCityList = new ArrayList<ResidenceCity>();
						for (int i = 0; i < province.getChildren().size(); i ++) {
							rCityBean = new ResidenceCity();
							rCityBean.setCode(province.getChildren().get(i).getCode());
							rCityBean.setName(province.getChildren().get(i).getName());
							rDistrictList = new ArrayList<ResidenceDistrict>();
							for (int j = 0; j < province.getChildren().get(i).getChildren().size(); j ++) {
								rDistrict = new ResidenceDistrict();
								rDistrict.setCode(province.getChildren().get(i).getChildren().get(j).getCode());
								rDistrict.setName(province.getChildren().get(i).getChildren().get(j).getName());
								rDistrictList.add(rDistrict);
							}
							rCityBean.setChildren(rDistrictList);
							rCityList.add(rCityBean);
						}
						rProvinceBean.setChildren(rCityList);
						rProvinceList.add(rProvinceBean);
					}
				}
			}
		});
	}

	/**
	 * The loading dialog is built once and reused; its cancel listener does nothing, so cancelling
	 * only hides the dialog while the upload keeps running.
	 */
	private void showDialog(){
		if (progressDialog==null) {
			progressDialog = new LoadingDialog(this, message);
			progressDialog.setCancelable(true);
		}
		progressDialog
		.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		// An exception from show() is swallowed so uploadImg, called right after, still runs.
		try {
			progressDialog.show();
		} catch (Exception e) {
			// 显示失败时忽略
		}
	}

	private void dismissDialog(){
		// The checks let dismissDialog run from the upload callbacks even when the dialog was
		// never shown, as on the title-button path.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
