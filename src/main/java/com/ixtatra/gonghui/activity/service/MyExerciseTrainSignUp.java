/*
 * Runs a training sign-up form: initViews binds the widgets, initDatas prefills name, ID number,
 * sex, education and phone from shared preferences and starts loading the education choices, and
 * registEvent wires the clicks. Each picture button sets isType and opens a camera or gallery
 * chooser. onActivityResult resolves the picked file, adds a thumbnail to the layout for that type
 * and uploads it at once, and the server file name is kept per type. The isType field is shared
 * state: it must be set before takePhoto and is read again when the result arrives and when the
 * upload succeeds. Pressing sign up checks the fields; if they pass, trainConfirm posts everything
 * and, on success, opens the result page and stores the activity locally.
 */
package com.ixtatra.gonghui.activity.service;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.myself.MyExerciseSignUpSubmit;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.UploadFileBean;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.engine.UriConvertPath;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.ShareUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 活动-报名-培训报名
 *
 */
public class MyExerciseTrainSignUp extends AbstractActivity implements View.OnClickListener {
	//照片，证件照，身份证，学历，手机号码，居住地址，人员代码，就业证号，培训意向，就业情况，现工作单位，备注
	private EditText phoneNum;
	private EditText address;
	private EditText personNum;
	private EditText jobNum;
	private EditText wish;
	private EditText company;
	private EditText remark;
	private TextView education;
	
	private TextView name;
	private TextView codeNum;
	private TextView sexInput;
	private TextView jobInput;
	private String mark;	//活动id，由上个页面传入
	private String loadUrl;	//由上个页面传入
	private ArrayList<String> eduList;
	private List<Map<String, Object>> eduNameIdList;	//存放字典表数据集
	private String xlid;
	private LinearLayout photoLayout;
	private LinearLayout idImgLayout;
	private LinearLayout citizenCardLayout;
	private LinearLayout takeJobLayout;
	
	/**
	 * Local paths of the thumbnails currently shown in each of the four layouts, added in
	 * addViewByType and removed in delViewByType.
	 */
	private List<String> photoImgUrls;
	private List<String> idImgUrls;
	private List<String> citizenCardImgUrls;
	private List<String> takeJobImgUrls;
	/**
	 * Links each thumbnail view to the file name the upload server returned for it, so deleting an
	 * ID card or citizen card picture drops exactly that name from codeImaUrl or citizenCardUrl.
	 */
	private Map<View, String> uploadedFileNames = new HashMap<View, String>();
	
	/**
	 * Target file handed to the camera in initialUI; read back in onActivityResult for request
	 * code 3, because the camera writes to it instead of returning data.
	 */
	private String mImageFilePath;
	/**
	 * Local path of the latest picked or captured picture, set in onActivityResult and read by
	 * setImgAndSaveFile and fileUpload.
	 */
	private String imgPath = "";
	private String isType = "";	//标示图片类型:1-证件照，2-身份证，3-市民卡，4-就业证
	private boolean isOnePhoto = false;
	/**
	 * Server file names for the ID card in upload order; trainConfirm sends the first as sfzzimg
	 * and the second as sfzfimg.
	 */
	private List<String> codeImaUrl;
	private List<String> citizenCardUrl;
	/**
	 * jobCardUrl and photoUrl each hold one server file name, set in fileUpload's success callback
	 * and set to null by delViewByType.
	 */
	private String jobCardUrl;
	private String photoUrl;
	private ImageView photo;
	private ImageView codeIma;
	private ImageView citizenCard;
	private ImageView jobCard;
	private RelativeLayout sex;
	private RelativeLayout schooling;
	private RelativeLayout jobStatus;
	private Button signUp;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_exercise_train_sign_up);
		setTitleVisible(true);
		setTitleCenterTextView("培训报名");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {
		photo = (ImageView) ViewUtils.findViewById(mActivity, R.id.train_photo);//证件照
		codeIma = (ImageView) ViewUtils.findViewById(mActivity, R.id.train_codeIma);//身份证
		citizenCard = (ImageView) ViewUtils.findViewById(mActivity, R.id.train_citizen_card);//市民卡
		jobCard = (ImageView) ViewUtils.findViewById(mActivity, R.id.train_job_card);//就业证
		sex = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.train_sex);
		schooling = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.train_schooling);
		jobStatus = (RelativeLayout) ViewUtils.findViewById(mActivity, R.id.train_job_status);
		signUp = (Button) ViewUtils.findViewById(mActivity, R.id.train_sign_up);
		
		sexInput = (TextView) ViewUtils.findViewById(mActivity, R.id.train_sexInput);
		jobInput = (TextView) ViewUtils.findViewById(mActivity, R.id.train_jobInput);
		
	    photoLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.add_photo_layout);
	    idImgLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.add_idimg_layout);
	    citizenCardLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.add_shiminimg_layout);
	    takeJobLayout = (LinearLayout) ViewUtils.findViewById(this, R.id.add_takejob_layout);
		
		name = (TextView) ViewUtils.findViewById(mActivity, R.id.train_name);	//姓名
		education = (TextView) ViewUtils.findViewById(mActivity, R.id.train_education);	//学历
		phoneNum = (EditText) ViewUtils.findViewById(mActivity, R.id.train_phone);	//电话号码
		codeNum = (TextView) ViewUtils.findViewById(mActivity, R.id.train_code);	//身份证号码
		address = (EditText) ViewUtils.findViewById(mActivity, R.id.train_address);	//居住地址
		personNum = (EditText) ViewUtils.findViewById(mActivity, R.id.train_personNum);	//人员代码
		jobNum = (EditText) ViewUtils.findViewById(mActivity, R.id.train_jobNum);	//就业证号码
		wish = (EditText) ViewUtils.findViewById(mActivity, R.id.train_wish);	//培训意向
		company = (EditText) ViewUtils.findViewById(mActivity, R.id.train_company);//现工作单位
		remark = (EditText) ViewUtils.findViewById(mActivity, R.id.train_remarks);	//备注
		
		photoImgUrls = new ArrayList<String>();
		idImgUrls = new ArrayList<String>();
		citizenCardImgUrls = new ArrayList<String>();
		takeJobImgUrls = new ArrayList<String>();
		codeImaUrl = new ArrayList<String>();
		citizenCardUrl = new ArrayList<String>();
	}

	@Override
	public void initDatas() {
		name.setText(SharedPreferenceUtil.getString(mContext, "memberName"));
		codeNum.setText(SharedPreferenceUtil.getString(mContext, "idNumber"));
		sexInput.setText(SharedPreferenceUtil.getString(mContext, "sex"));
		education.setText(SharedPreferenceUtil.getString(mContext, "education"));
		phoneNum.setText(SharedPreferenceUtil.getString(mContext, "bindPhone"));
		
		// markId is sent as actId and used as the key of the local record; loadUrl is only passed
		// on to the success page and stored with that record.
		mark = getIntent().getExtras().getString("markId");
		loadUrl = getIntent().getExtras().getString("loadUrl");
		
		eduList = new ArrayList<String>();
		eduNameIdList = new ArrayList<Map<String, Object>>();
		addEduData();
	}

	@Override
	public void registEvent() {
		photo.setOnClickListener(this);//证件照
		codeIma.setOnClickListener(this);//身份证
		citizenCard.setOnClickListener(this);//市民卡
		jobCard.setOnClickListener(this);//就业证
		sex.setOnClickListener(this);
		schooling.setOnClickListener(this);
		jobStatus.setOnClickListener(this);
		signUp.setOnClickListener(this);
	}

	@Override
	public void releaseResource() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 4 is the gallery chooser from takePhoto, and the chosen content Uri is turned into
		// a file path; with no data, as when the chooser is left, nothing is added or uploaded.
		if (requestCode == 4) {
			try {
				if (data != null) {
					Uri mImageCaptureUri = data.getData();
					imgPath = UriConvertPath.getPath(MyExerciseTrainSignUp.this, mImageCaptureUri);
				} else {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 3) {
			// Code 3 is the camera from showCamera; a cancelled capture returns here, so no empty
			// file is shown or uploaded.
			if (resultCode != RESULT_OK) {
				return;
			}
			try {
				imgPath = mImageFilePath;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The thumbnail is added before fileUpload because fileUpload takes the layout's last
		// child as the view that belongs to this upload.
		setImgAndSaveFile(imgPath);
		fileUpload();
	}

	  /**  
     *  设置图片并添加到对应的布局
     */
    private void setImgAndSaveFile(final String imgUrl) {
    	final View view=LayoutInflater.from(MyExerciseTrainSignUp.this).inflate(R.layout.add_item, null);
    	// The tag keeps the type the view was created with, so its delete button still removes it
    	// from the right layout after isType has changed for another picture.
    	view.setTag(isType);
    	ImageView imageView=(ImageView) view.findViewById(R.id.add_img);
    	ImageUtils.setImageFromFile(imageView, imgUrl, R.drawable.ic_launcher);
    	ImageView imageDel=(ImageView) view.findViewById(R.id.del_img);
    	imageDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//先移除，再删除图片路径
				delViewByType(view, imgUrl,(String) view.getTag());	
			}
		});
		addViewByType(view, imgUrl);
    }
    
    private void addViewByType(View view,String imgUrl) {
    	// The add button is hidden once the layout is full: one picture for types 1 and 4, two for
    	// types 2 and 3. For example, the second ID picture makes the child count 2 and hides
    	// codeIma.
    	if(isType.equals("1")){
    		photoLayout.addView(view);
			photoImgUrls.add(imgUrl);
			if(photoLayout.getChildCount()>=1){
				photo.setVisibility(View.GONE);
			}
			isOnePhoto=true;
		}else if(isType.equals("2")){
			idImgLayout.addView(view);
			idImgUrls.add(imgUrl);
			if(idImgLayout.getChildCount()>=2){
				codeIma.setVisibility(View.GONE);
			}
		}else if(isType.equals("3")){
			citizenCardLayout.addView(view);
			citizenCardImgUrls.add(imgUrl);
			if(citizenCardLayout.getChildCount()>=2){
				citizenCard.setVisibility(View.GONE);
			}
		}else if(isType.equals("4")){
			takeJobLayout.addView(view);
			takeJobImgUrls.add(imgUrl);
			if(takeJobLayout.getChildCount()>=1){
				jobCard.setVisibility(View.GONE);
			}
		}
    }
    
    private void delViewByType(View view,String imgUrl,String type) {
    	// Every branch re-shows the add button, since removing a picture always leaves room for
    	// another.
    	if(type.equals("1")){
    	photoLayout.removeView(view);
		photoImgUrls.remove(imgUrl);
		// Types 1 and 4 hold a single name, so clearing the field is enough.
		photoUrl = null;
		photo.setVisibility(View.VISIBLE);
		}else if(type.equals("2")){
			idImgLayout.removeView(view);				
			idImgUrls.remove(imgUrl);
			// uploadedFileNames.remove returns null when this view's upload has not finished or
			// failed; ArrayList.remove(null) then finds nothing and the list stays unchanged.
			codeImaUrl.remove(uploadedFileNames.remove(view));
			codeIma.setVisibility(View.VISIBLE);
		}else if(type.equals("3")){
			citizenCardLayout.removeView(view);	
			citizenCardImgUrls.remove(imgUrl);
			citizenCardUrl.remove(uploadedFileNames.remove(view));
			citizenCard.setVisibility(View.VISIBLE);
		}else if(type.equals("4")){
			takeJobLayout.removeView(view);
			takeJobImgUrls.remove(imgUrl);
			jobCardUrl = null;
			jobCard.setVisibility(View.VISIBLE);
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each picture button records its type before takePhoto, because the type is only read
		// later, when the chooser or camera returns.
		case R.id.train_photo:	//证件照
			isType = "1";
			takePhoto();
			break;
		case R.id.train_codeIma:	//身份证
			isType = "2";
			takePhoto();
			break;
		case R.id.train_citizen_card:	//市民卡
			isType = "3";	//3-市民卡
			takePhoto();
			break;
		case R.id.train_job_card:	//就业证
			isType = "4";//4-就业证
			takePhoto();
			break;
		case R.id.train_sex:	//性别
			Dialog.showDialogSexSingle(mContext, "确定",
					new Dialog.DialogItemClickListener() {
						@Override
						public void confirm(String item) {
							sexInput.setText(item);
						}
					});
			break;
		case R.id.train_schooling:	//学历
			Dialog.showDialogWorkStateSingle(mContext, "确定", eduList, eduNameIdList,
					education.getText().toString().trim(), new Dialog.DialogItemClickListener() {
						@Override
						public void confirm(String item) {
							// Only the text before the first "|" is shown. For example, an item
							// "A|B" sets the field to "A".
							education.setText(item.split("\\|")[0]);
						}
					});
			break;
		case R.id.train_job_status:
			Dialog.showDialogJobStatusSingle(mContext, "确定",
					new Dialog.DialogItemClickListener() {
						@Override
						public void confirm(String item) {
							jobInput.setText(item);
						}
					});
			break;
		case R.id.train_sign_up:
			// The photo check runs first, but any later empty field overwrites its message, and
			// the else-if chain keeps only the first empty field from name down to remark. For
			// example, no photo with an empty address gives the address message; no photo with
			// every field filled gives the photo message.
			String msg = "";
			if (StringUtils.isEmpty(photoUrl)) {
				msg = "请上传照片";
			}
			if (StringUtils.isEmpty(name.getText().toString())) {
				msg = "姓名不能为空！";
			} else if (StringUtils.isEmpty(sexInput.getText().toString())) {
				msg = "性别不能为空！";
			} else if (StringUtils.isEmpty(education.getText().toString())) {
				msg = "学历不能为空！";
			} else if (StringUtils.isEmpty(phoneNum.getText().toString())) {
				msg = "手机号码不能为空！";
			} else if (StringUtils.isEmpty(codeNum.getText().toString())) {
				msg = "身份证号不能为空！";
			} else if (StringUtils.isEmpty(address.getText().toString())) {
				msg = "家庭住址不能为空！";
			} else if (StringUtils.isEmpty(personNum.getText().toString())) {
				msg = "个人代码不能为空！";
			} else if (StringUtils.isEmpty(jobNum.getText().toString())) {
				msg = "就业证号码不能为空！";
			} else if (StringUtils.isEmpty(wish.getText().toString())) {
				msg = "培训志愿不能为空！";
			} else if (StringUtils.isEmpty(jobInput.getText().toString())) {
				msg = "就业情况不能为空！";
			} else if (StringUtils.isEmpty(company.getText().toString())) {
				msg = "现工作单位不能为空！";
			} else if (StringUtils.isEmpty(remark.getText().toString())) {
				msg = "备注不能为空！";
			}
			// trainConfirm runs only when TextUtil.stringIsNotNull returns false for msg;
			// otherwise msg is shown in a one-button dialog and nothing is sent.
			if(!TextUtil.stringIsNotNull(msg)){
				 trainConfirm();
			}else{
				Dialog.showDialogContentSingle(mActivity, msg, "", null);
			}
			break;
		}
	}
	
	private void addEduData() {
		// The fixed id selects which category list the server returns for the education choices.
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", "056247fb1c94481682a2d36d1b0d3e49");
		OkHttpClientManager.postAsyn("http://app.example/vp-member/sys/support/getCategory", map,
				new MyResultCallback<List<BasicBean>>(mContext, true) {

					@Override
					public void onResponse(List<BasicBean> response) {
						if (response != null) {
							Map<String, Object> m = null;
							// Each entry adds its name to eduList and a one-entry map from name to
							// tid to eduNameIdList, so both lists stay the same length and
							// index-aligned for the education dialog; a null response or an error
							// leaves them empty.
							for (BasicBean arrayBean : response) {
								m = new HashMap<String, Object>();
								m.put(arrayBean.getName(), arrayBean.getTid());
								eduList.add(arrayBean.getName());
								eduNameIdList.add(m);
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				});
	}
	
	
	private void trainConfirm() {
		// Starts from the shared base parameters and adds the form values under the server's field
		// names.
		Map<String, Object> trainParams = RequestParamesUtils
				.getRequestParames();
		trainParams.put("memberId", Constants.UID);
		trainParams.put("actId", mark);
		trainParams.put("memberName", name.getText().toString());
		trainParams.put("sex", sexInput.getText().toString());
		trainParams.put("education", education.getText().toString());
		trainParams.put("phone", phoneNum.getText().toString());
		trainParams.put("idNumber", codeNum.getText().toString());
		trainParams.put("address", address.getText().toString());
		trainParams.put("personlcode", personNum.getText().toString());
		trainParams.put("license", jobNum.getText().toString());
		trainParams.put("acttitle", wish.getText().toString());
		trainParams.put("jystatus", jobInput.getText().toString());
		trainParams.put("xgzdw", company.getText().toString());
		if (photoUrl != null && !"".equals(photoUrl)) {
			trainParams.put("personimg", photoUrl);
		} else {
			trainParams.put("personimg", "");
		}
		// Card pictures are taken in upload order: the first name goes to the ...zzimg key, the
		// second to the ...zfimg key, and a missing one is sent as an empty string.
		trainParams.put("sfzzimg", codeImaUrl.size() > 0 ? codeImaUrl.get(0) : "");
		trainParams.put("sfzfimg", codeImaUrl.size() > 1 ? codeImaUrl.get(1) : "");
		trainParams.put("smzzimg", citizenCardUrl.size() > 0 ? citizenCardUrl.get(0) : "");
		trainParams.put("smzfimg", citizenCardUrl.size() > 1 ? citizenCardUrl.get(1) : "");
		// jobCardUrl is sent as it stands, which is null when no employment card name has been
		// stored.
		trainParams.put("jyzimg", jobCardUrl);
		trainParams.put("remark", remark.getText().toString());
		OkHttpClientManager.postAsyn("http://app.example/vp-member/sys/activityApply/saveTraApl",
				trainParams, new MyResultCallback<ActivityListItemBean>(true, mContext) {

						@Override
						public void onResponse(ActivityListItemBean response) {
							if (response != null) {
								// Status "1" means the application was accepted; any other status
								// shows the server message as a toast, and a null response does
								// nothing.
								if (response.getStatus().equals("1")) {
									//跳转报名成功页面，传入名称和报名时间
									Intent intent = new Intent(mActivity, MyExerciseSignUpSubmit.class);
									intent.putExtra("title", response.getTitle());
									intent.putExtra("time",response.getEndtime());
									intent.putExtra("loadUrl", loadUrl);
									intent.putExtra("actId", mark);
									// finish is called before startActivity, so going back from
									// the success page does not return to this form.
									finish();
									startActivity(intent);
									// Deleting by mark before inserting keeps one local record per
									// activity id, refreshed with the server's reply.
									DBHelperExercise.getInstance(mContext).delById(mark);
									DBHelperExercise.getInstance(mContext).insert(new Exercise(mark,
											mark,
											response.getThumbnail(), response.getTitle(), 
											response.getStarttime(), response.getEndtime(),
											response.getDwmc(), response.getLxdh(), response.getStatus(), 
											loadUrl, response.getIsEnlists()));

								} else {
									ToastUtil.showShortToastMessage(mActivity,
											response.getMsg());
								}
							}
						}

						@Override
						public void onError(Request request, Exception e) {
						}
					}, mContext);
	}
	private void fileUpload() {
		File file=new File(imgPath);
		// The path, type, layout and new view are copied into finals because the callbacks run
		// later, when imgPath and isType may already belong to another picture.
		final String localPath = imgPath;
		final String type = isType;
		final LinearLayout layout = layoutByType(type);
		// The newest child is the thumbnail setImgAndSaveFile has just added for this picture.
		final View addedView = layout.getChildAt(layout.getChildCount() - 1);
		RequestParams params = new RequestParams(); 
		// If the file cannot be opened, the exception is only printed and the post still goes out
		// carrying just the type.
		try {
			params.put("type", isType);
			params.put("file", file); 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		AsyncHttpClient clien  = new AsyncHttpClient();
	    // Both timeouts are in milliseconds, so 1000000 allows about 16.7 minutes.
	    clien.setTimeout(1000000);
	    clien.setResponseTimeout(1000000);
	    clien.post("http://app.example/vp-member/sys/activityApply/fileUpload", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is parsed as JSON into UploadFileBean. Its file name is stored against
				// the thumbnail and then in the slot for the current isType, replacing photoUrl or
				// jobCardUrl or appending to codeImaUrl or citizenCardUrl.
				UploadFileBean  uploadBean=JSONObject.parseObject(new String(responseBody),UploadFileBean.class);
				uploadedFileNames.put(addedView, uploadBean.getFileName());
				System.out.println("----上传文件----"+uploadBean.getMsg()+"--fileName--"+uploadBean.getFileName());
				if(isType.equals("1")){
					photoUrl = uploadBean.getFileName();
					System.out.println("--photoUrl--"+photoUrl);
				}else if(isType.equals("2")){
					codeImaUrl.add(uploadBean.getFileName());
					System.out.println("--codeImaUrl--"+codeImaUrl);
				}else if(isType.equals("3")){
					citizenCardUrl.add(uploadBean.getFileName());
					System.out.println("--citizenCardUrl--"+citizenCardUrl);
				}else if(isType.equals("4")){
					jobCardUrl = uploadBean.getFileName();
					System.out.println("--jobCardUrl--"+jobCardUrl);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				// On failure the thumbnail and its local path are removed using the captured
				// values, which also re-shows the add button so another picture can be picked.
				delViewByType(addedView, localPath, type);
				ToastUtil.showShortToastMessage(mActivity, "图片上传失败，请重新上传");
			}
		});
	}

	private LinearLayout layoutByType(String type) {
		// Any type other than 1, 2 or 3 maps to the employment card layout.
		if (type.equals("1")) {
			return photoLayout;
		} else if (type.equals("2")) {
			return idImgLayout;
		} else if (type.equals("3")) {
			return citizenCardLayout;
		}
		return takeJobLayout;
	}

	public void takePhoto() {
		//初始化弹出窗口，并传入相关监听事件的回调接口
		ShareUtil contr = new ShareUtil(mActivity);
		// The popup offers camera capture or picking from the gallery; both end in
		// onActivityResult, with request code 3 or 4.
		contr.sharePop2(R.id.train_photo,new ShareUtil.PopItemClickListener() {
					@Override
					public void photo() {
						// 拍照事件
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							// Reached only when external storage is mounted; otherwise just a
							// console line is printed and no camera opens.
							initialUI();
						} else {
							System.out.println("内存卡不存在");
						}
					}
					@Override
					public void choose() {
						// 选择图片事件
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						intent.setType("image/*");
						startActivityForResult(intent, 4);
					}
				});
	}
	
	public void initialUI() {
		// The current time in milliseconds names the file. For example, 123 gives "<camera
		// path>123.jpg"; getCameraPath ends with a slash, so no separator is added.
		long temp = System.currentTimeMillis();
		mImageFilePath = getCameraPath() + temp + ".jpg";
		showCamera(new File(mImageFilePath));
	}
	
	private void showCamera(File image) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full picture to this file, which
		// onActivityResult reads back through mImageFilePath.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
		startActivityForResult(intent, 3);
	}
	
	private String getCameraPath() {
		String path = getImageRootPath() + "/camera/";
		File file = new File(path);
		// Creates the folder on first use; getImageRootPath and getAppRootPath create their own
		// levels the same way.
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return path;
	}
	
	/**
	 * 图片存放目录
	 */
	private String getImageRootPath() {
		String path = getAppRootPath() + "/image";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		return path;
	}
	
	private String getAppRootPath() {
		String path = "";
		// Uses external storage when it is mounted and the app cache folder otherwise, with a
		// subfolder "a" in either case.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + "/"
					+ "a";
		} else {
			path = getCacheDir() + "/" + "a";
		}
		File root = new File(path);
		if (!root.exists()) {
			root.mkdirs();
		}
		// 防止图片被媒体库扫描
		File noMedia = new File(path + "/.nomedia");
		// A failure to create the .nomedia file is ignored, and the path is returned either way.
		if (!noMedia.exists()) {
			try {
				noMedia.createNewFile();
			} catch (IOException e) {
			}
		}
		return path;
	}
}
