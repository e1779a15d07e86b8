/*
 * Displays a read-only preview of a whole resume passed in the "allbean" extra. onCreate removes
 * the title bar, switches to immersive full screen on API 19 and up, and then calls initViews and
 * initDatas itself. initDatas loads the avatar and fills the basic-info section, the education,
 * work and training lists through their adapters, and the job-intention section. setBasicInfo and
 * setFindWorkInfo look up their own views on every call and write an empty string for most missing
 * values.
 */
package com.ixtatra.gonghui.activity.myself;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.myself.ResumeEducationAdapter;
import com.ixtatra.gonghui.adapter.myself.ResumeTrainInfoAdapter;
import com.ixtatra.gonghui.adapter.myself.ResumeWorkInfoAdapter;
import com.ixtatra.gonghui.bean.myself.ResumeAllInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeBasicInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeEducationInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeJobIntentionInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeOldWorkInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeTrainInfoBean;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.CircleImageView;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;

/**
 * 简历预览
 */
public class MyResumePreviewActivity extends Activity {

	private CircleImageView userImg;
	private TextView userName, userName2, userBirthday, userSalary, userSex,
			userPhone, userEmail, userWorkYear, userAddress, userWorkState,
			userHukoAddr;

	private TextView selfEvaluate, wages, addr, industry, job, workStyle,
			workTime;

	/**
	 * Set in initDatas; when it is null, only a toast is shown and every section keeps its layout
	 * text.
	 */
	private ResumeAllInfoBean allInfo;

	/**
	 * An adapter is attached only when the matching source list is non-null, so a null list leaves
	 * its view empty.
	 */
	private ListViewForScrollView educationList, trainInfoList, workInfoList;

	private ResumeEducationAdapter educationAdapter;
	private ResumeTrainInfoAdapter trainInfoAdapter;
	private ResumeWorkInfoAdapter workInfoAdapter;

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before setContentView, because window features can no longer be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume_preview);
		if (Build.VERSION.SDK_INT >= 19) {
			LogUtil.e("=====version is 21 or bigger======");
			// 适配状态栏
			Window window = getWindow();
			View decor = window.getDecorView();
			// Hides the status and navigation bars and lays the content out beneath them; the
			// sticky immersive flag lets a swipe show the bars briefly before they hide again.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			decor.setSystemUiVisibility(option);
		} else {
			LogUtil.e("=====version is 21 or lower======");
		}
		// Views must be bound before initDatas fills them.
		initViews();
		initDatas();

	}

	public void initViews() {
		educationList = (ListViewForScrollView) ViewUtils.findViewById(this,
				R.id.education_list);
		trainInfoList = (ListViewForScrollView) ViewUtils.findViewById(this,
				R.id.traininfo_list);
		workInfoList = (ListViewForScrollView) ViewUtils.findViewById(this,
				R.id.workinfo_list);

		// setBasicInfo writes the same name here and into the et_name field.
		userName = (TextView) ViewUtils.findViewById(this, R.id.username_top);
		userImg = (CircleImageView) ViewUtils.findViewById(this, R.id.user_img);
		
		ViewUtils.findViewById(this, R.id.back_img).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});

	}

	public void initDatas() {

		// A non-empty saved logo URL is used first; otherwise the image is read from the local
		// path in Constants. R.drawable.touxiang is passed as the default image in both cases.
		String imgUrl = SharedPreferenceUtil.getString(this, "userLogo");
		LogUtil.e("======imgUrl=====" + imgUrl);
		if (TextUtil.stringIsNotNull(imgUrl)) {
			ImageUtils.setImageFromUrl(userImg, imgUrl, R.drawable.touxiang);
		} else {
			String imgPath = Constants.USER_IMG_PATH;
			ImageUtils.setImageFromFile(userImg, imgPath, R.drawable.touxiang);
		}

		allInfo = (ResumeAllInfoBean) getIntent().getSerializableExtra(
				"allbean");
		if (allInfo != null) {
			// Each part is filled on its own, so a null part leaves only its own section unfilled.
			setBasicInfo(allInfo.getBaseBasicResume());

			List<ResumeEducationInfoBean> educationList1 = allInfo
					.getBaseEducationExperiences();
			if (educationList1 != null) {

				educationAdapter = new ResumeEducationAdapter(this,
						educationList1, R.layout.preview_education_item, true);
				educationList.setAdapter(educationAdapter);
			}

			List<ResumeOldWorkInfoBean> workList = allInfo
					.getBaseWorkExperiences();
			if (workList != null) {

				workInfoAdapter = new ResumeWorkInfoAdapter(this, workList,
						R.layout.preview_workinfo_item, true);
				workInfoList.setAdapter(workInfoAdapter);
			}

			setFindWorkInfo(allInfo.getBaseJobIntention());

			List<ResumeTrainInfoBean> trainInfoList1 = allInfo
					.getTrainExperiences();
			if (trainInfoList1 != null) {

				trainInfoAdapter = new ResumeTrainInfoAdapter(this,
						trainInfoList1, R.layout.preview_train_item, true);
				trainInfoList.setAdapter(trainInfoAdapter);
			}

		} else {
			ToastUtil.showShortToastMessage(this, "为空");
		}

	}

	/**
	 * The basic-info views are looked up again on every call. Each non-empty value is shown, and
	 * most missing ones become "", so no previous text remains.
	 */
	private void setBasicInfo(ResumeBasicInfoBean info) {

		userName2 = (TextView) findViewById(R.id.et_name);
		userSex = (TextView) ViewUtils.findViewById(this, R.id.et_sex);
		userBirthday = (TextView) ViewUtils.findViewById(this,
				R.id.birthday_tv);
		userPhone = (TextView) ViewUtils.findViewById(this, R.id.et_phone);
		userEmail = (TextView) ViewUtils.findViewById(this, R.id.et_email);
		userWorkYear = (TextView) ViewUtils.findViewById(this,
				R.id.userworkyear_tv);
		userAddress = (TextView) ViewUtils.findViewById(this, R.id.address_tv);
		userWorkState = (TextView) ViewUtils.findViewById(this,
				R.id.workstate_tv);
		userHukoAddr = (TextView) ViewUtils.findViewById(this, R.id.huko_tv);
		userSalary = (TextView) ViewUtils.findViewById(this, R.id.salary_tv);

		if (null != info) {

			if (info.getName() != null && !"".equals(info.getName())) {
				userName.setText(info.getName());
			} else {
				userName.setText("");
			}

			if (info.getName() != null && !"".equals(info.getName())) {
				userName2.setText(info.getName());
			} else {
				userName2.setText("");
			}

			if ((info.getSex() != null) && (!"".equals(info.getSex()))) {
				userSex.setText(info.getSex());
			} else {
				userSex.setText("");
			}
			if ((info.getBirth() != null) && (!"".equals(info.getBirth()))) {
				userBirthday.setText(info.getBirth());
			} else {
				userBirthday.setText("");
			}
			if ((info.getPhone() != null) && (!"".equals(info.getPhone()))) {
				userPhone.setText(info.getPhone());
			} else {
				userPhone.setText("");
			}

			if ((info.getEmail() != null) && (!"".equals(info.getEmail()))) {
				userEmail.setText(info.getEmail());
			} else {
				userEmail.setText("");
			}

			// Working years, work status and current salary come from nested beans, and the view
			// shows their name.
			if ((info.getOld() != null)
					&& (!"".equals(info.getOld().getName()))) {
				userWorkYear.setText(info.getOld().getName());
			} else {
				userWorkYear.setText("");
			}

			// City, district and street names are joined with no separator; for example, "A", "B"
			// and "C" give "ABC".
			if ((info.getCity() != null)
					&& (!"".equals(info.getCity().getName()))
					&& (info.getDistrict() != null)
					&& (info.getStreet() != null)) {
				userAddress
						.setText(info.getCity().getName()
								+ info.getDistrict().getName()
								+ info.getStreet().getName());
			} else {
				userAddress.setText("");
			}
			if (info.getJobStatus() != null
					&& !"".equals(info.getJobStatus().getName())) {
				userWorkState.setText(info.getJobStatus().getName());
			} else {
				userWorkState.setText("");
			}
			// The hukou text is shown only when all three nested names are non-empty, and it is
			// joined the same way as the address.
			if (info.getRes() != null && !"".equals(info.getRes().getName())
					&& info.getRescity() != null
					&& !"".equals(info.getRescity().getName())
					&& info.getResdistrict() != null
					&& !"".equals(info.getResdistrict().getName())) {
				userHukoAddr.setText(info.getRes().getName()
						+ info.getRescity().getName()
						+ info.getResdistrict().getName());
			} else {
				userHukoAddr.setText("");
			}
			if (info.getCurrentSalay() != null
					&& !"".equals(info.getCurrentSalay().getName())) {
				userSalary.setText(info.getCurrentSalay().getName());
			} else {
				userSalary.setText("");
			}

		} else {
			// Only logs the empty case; the views keep their layout text.
			LogUtil.i("=====info=====", "为空");
		}

	}

	/**
	 * Fills the job-intention section from the bean. Industry, remit and gojob become "" when
	 * missing, while wages follow the rule given below.
	 */
	private void setFindWorkInfo(ResumeJobIntentionInfoBean jobbean) {

		selfEvaluate = (TextView) ViewUtils.findViewById(this, R.id.et_selfpj);
		addr = (TextView) ViewUtils.findViewById(this, R.id.place_tv);
		industry = (TextView) ViewUtils.findViewById(this, R.id.industry_tv);
		job = (TextView) ViewUtils.findViewById(this, R.id.et_zhineng);
		workStyle = (TextView) ViewUtils.findViewById(this, R.id.workstyle_tv);
		wages = (TextView) ViewUtils.findViewById(this, R.id.holpmoney_tv);
		workTime = (TextView) ViewUtils.findViewById(this, R.id.dgtime_tv);

		if (null != jobbean) {
			// The evaluation is set directly, with no empty-string fallback.
			selfEvaluate.setText(jobbean.getEvaluation());
			// City and district names are joined with no separator.
			addr.setText(jobbean.getCity().getName()
					+ jobbean.getDistrict().getName());
			if (jobbean.getIndustry() != null
					&& !("").equals(jobbean.getIndustry().getName())) {
				industry.setText(jobbean.getIndustry().getName());
			} else {
				industry.setText("");
			}
			if (jobbean.getRemit() != null && !("").equals(jobbean.getRemit())) {
				job.setText(jobbean.getRemit());
			} else {
				job.setText("");
			}
			// This check has no else branch, so when jobtype is null the view keeps its layout
			// text.
			if (jobbean.getJobtype() != null
					&& !("").equals(jobbean.getJobtype())) {
				workStyle.setText(jobbean.getJobtype().getName());
			}
			// Wages are shown when either the type or the salary/pay-unit pair is present. All
			// three values are then concatenated; a missing salary adds nothing, and any other
			// null part is written out as "null".
			if ((jobbean.getType() != null && !("").equals(jobbean.getType()))
					|| (jobbean.getSalary() != null
							&& !"".equals(jobbean.getSalary().getName())
							&& jobbean.getPayunit() != null && !("")
								.equals(jobbean.getPayunit()))) {
				wages.setText(jobbean.getType()
						+ (jobbean.getSalary() != null ? jobbean.getSalary().getName() : "")
						+ jobbean.getPayunit());
			} else {
				wages.setText("");
			}
			// The start-of-work time comes from a nested bean's name, or "" when that bean is null
			// or its name is empty.
			if (jobbean.getGojob() != null
					&& !"".equals(jobbean.getGojob().getName())) {
				workTime.setText(jobbean.getGojob().getName());
			} else {
				workTime.setText("");
			}

		} else {
			LogUtil.i("=====jobbean=====", "为空");
		}

	}

}
