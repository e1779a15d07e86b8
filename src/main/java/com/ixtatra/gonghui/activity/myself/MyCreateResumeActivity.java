/*
 * Builds or edits a resume made of five sections: basic info, education, work experience, job
 * intention and training. When the intent carries a non-empty "rid", initDatas posts it and fills
 * each section's list from the returned ResumeAllInfoBean. Otherwise each section shows a tappable
 * placeholder layout. Tapping a placeholder or a list footer opens that section's editor activity
 * with request code 0 to 4, and onActivityResult merges the returned serializable bean into shared
 * state, rebuilds the section's adapter and swaps the placeholder for the list. The fields info
 * and qz and the three AllData lists feed both the preview screen and saveAllinfo, which posts the
 * whole resume as one JSON string only when every section is filled.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.ResumeEducationAdapter;
import com.ixtatra.gonghui.adapter.myself.ResumeFindWorkAdapter;
import com.ixtatra.gonghui.adapter.myself.ResumeInformationAdapter;
import com.ixtatra.gonghui.adapter.myself.ResumeTrainInfoAdapter;
import com.ixtatra.gonghui.adapter.myself.ResumeWorkInfoAdapter;
import com.ixtatra.gonghui.bean.myself.ResumeAllInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeBasicInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeCreateBean;
import com.ixtatra.gonghui.bean.myself.ResumeEducationInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeJobIntentionInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeOldWorkInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeTrainInfoBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建简历activity
 */
public class MyCreateResumeActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * Filled from the loaded basic info's title, and copied back into info's title when saving.
	 */
	private EditText title_edit;//名称
	/**
	 * The three footer views are inflated once in onCreate and reused across every adapter
	 * rebuild, so each list gets at most one footer.
	 */
	private View education_foot;//教育经历添加一项的footer view
	private View workexprience_foot;//工作经验添加一项footer view
	private View peixun_foot;//培训经历添加一项footer view
	/**
	 * These clickable containers sit inside the footers; their ids (addmoreedu, addmorework,
	 * addmorepx) reach onClick only after add() registers them, which happens once the list is
	 * first shown.
	 */
	private LinearLayout addedufoot;
	private LinearLayout addworkfoot;
	private LinearLayout addpxfoot;
	/**
	 * A null or empty value means a new resume, and no detail request is made.
	 */
	private String rid;//简历id，有值时加载简历详情
	/**
	 * Copied into allbean by saveAllinfo.
	 */
	private String dist;// 用户类型，默认"1"

	private Button resume_save; // 保存按钮
	private LinearLayout create_ll_info; // 创建简历，基本信息部分
	private LinearLayout create_lleducation; // 创建简历，学历信息部分
	private LinearLayout create_ll_work; // 创建简历，工作经验部分
	private LinearLayout create_ll_qiuzhi; // 创建简历，求职意向部分
	private LinearLayout create_ll_peixun; // 创建简历，培训经历部分
	private ListViewForScrollView eduLV; //教育经历listview
	private List<Map<String, Object>> eduAllList; // 暂时用不到
	private List<Map<String, Object>> eduList; // 教育经历的所有所有item条的数据,暂时用不到
	private List<Map<String, Object>> workAllList; // 工作经历的所有所有item条的数据,暂时用不到
	private ResumeEducationAdapter eduadapter; // 教育经历条目的adapter
	/**
	 * Holds one entry, cleared and refilled for each result, so addAll appends exactly the bean
	 * just returned.
	 */
	private List<ResumeEducationInfoBean> educationinfobean; // 用于按照操作获取的数据 临时
	/**
	 * The list that the adapter shows and that preview and save read; a loaded resume replaces it
	 * with the server list, and later results append to it or overwrite one entry in place.
	 */
	private List<ResumeEducationInfoBean> educationinfobeanAllData; // 加载所有的教育经历数据
	private ResumeEducationInfoBean education; //从教育经历方面拿回来的bean
	private List<Map<String, Object>> workList; // 工作经历的所有所有item条的数据,暂时用不到
	private List<ResumeOldWorkInfoBean> workinfobean; // 用于按照操作获取的数据 临时
	private List<ResumeOldWorkInfoBean> workinfoAllData; // 加载所有的工作经历数据
	private ResumeOldWorkInfoBean wexperience;// 从工作经历方面拿回来的bean
	private List<ResumeTrainInfoBean> pxinfobean;// 用于按照操作获取的数据 临时
	private List<ResumeTrainInfoBean> pxinfoAllData;// 加载所有的培训经历数据
	private ResumeTrainInfoBean px;// 从培训经历方面拿回来的bean
	private ListViewForScrollView worKLV; //工作经历listview
	private ListViewForScrollView pxLV;// 培训经历listview
	private ResumeWorkInfoAdapter workadapter;// 工作经历listview适配器
	private ResumeTrainInfoAdapter pxadapter;// 培训经历listview适配器
	/**
	 * Read from the result extras "position" and "isupdate", both defaulting to -1; isupdate 0
	 * appends, 2 replaces the entry at position, and any other value leaves the list as it was
	 * while still rebuilding the adapter.
	 */
	private int eduposition;
	private int eduisupdate;
	private int workposition; // 工作经验区的listview的position
	private int pxposition; // 培训区的listview的position
	private int workisupdate; // 工作经验区的listview是否有重新edit
	private int pxisupdate;// 培训区的listview是否有重新edit
	/**
	 * 0 basic info, 1 education, 2 work, 3 job intention, 4 training; the same numbers select the
	 * branch in onActivityResult.
	 */
	private int requestCode;
	/**
	 * Each of these lists holds a single map after it is filled, because it is cleared before the
	 * add, so the one-row list never grows.
	 */
	private List<Map<String, Object>> qzList; // “求职意向”的值的集合
	private List<Map<String, Object>> infoList; // “基本信息”的值的集合
	/**
	 * Stays null until loaded or returned by the editor; saving refuses to proceed while it is
	 * null.
	 */
	private ResumeBasicInfoBean info; // “基本信息”值的对象
	private ResumeJobIntentionInfoBean qz; // “求职意向”值的对象
	private ListViewForScrollView qzLV;// “求职意向”listview
	private ListViewForScrollView infoLV;// “基本信息”listview
    private String jltitle;//简历title
	private ResumeInformationAdapter infoadapter;// “基本信息”adapter
	private ResumeFindWorkAdapter qzadapter;// “求职意向”adapter
	private boolean isdetial = false;
	private boolean isvisiable = false;
    /**
     * Created once in initViews and refilled on each save attempt; preview builds its own bean
     * instead.
     */
    private ResumeAllInfoBean allbean;//保存简历的整个bean
    /**
     * Holds the JSON sent as the "resume" form field.
     */
    private String infoJsonstrUTF8 = null; // 传递json字符串


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The footers are inflated here with no parent, so they already exist when the detail
		// callback or onActivityResult first attaches them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume_create);
		setTitleVisible(true);
		setTitleCenterTextView("我的简历");
		setTitleLeftImageView(R.drawable.fanhui_button);
		// The right title text acts as the preview button, routed in onClick by the id
		// title_righttextview.
		setTitleRightTextView("预览");
		education_foot = LayoutInflater.from(mContext).inflate(
				R.layout.addeducationitem_foot, null);
		addedufoot = (LinearLayout)education_foot.findViewById(R.id.addmoreedu);
		workexprience_foot = LayoutInflater.from(mContext).inflate(
				R.layout.addworkexprienceitem_foot, null);
		peixun_foot = LayoutInflater.from(mContext).inflate(
				R.layout.addpeixunitem_foot, null);
		addworkfoot = (LinearLayout)workexprience_foot.findViewById(R.id.addmorework);
		addpxfoot = (LinearLayout)peixun_foot.findViewById(R.id.addmorepx);

	}

	@Override
	public void initViews() {
		// Every list is created here so later code can clear, add and check size without null
		// checks.
		allbean=new ResumeAllInfoBean();
		eduAllList = new ArrayList<Map<String, Object>>();
		workAllList = new ArrayList<Map<String, Object>>();
		eduLV = (ListViewForScrollView) findViewById(R.id.Educationlistview);
		eduList = new ArrayList<Map<String, Object>>();
		workList = new ArrayList<Map<String, Object>>();
		educationinfobean = new ArrayList<ResumeEducationInfoBean>();
		educationinfobeanAllData = new ArrayList<ResumeEducationInfoBean>();
		workinfobean = new ArrayList<ResumeOldWorkInfoBean>();
		workinfoAllData = new ArrayList<ResumeOldWorkInfoBean>();
		pxinfobean = new ArrayList<ResumeTrainInfoBean>();
		pxinfoAllData = new ArrayList<ResumeTrainInfoBean>();
		resume_save = (Button) findViewById(R.id.resume_save);
		worKLV = (ListViewForScrollView) findViewById(R.id.Worklistview);
		qzList = new ArrayList<Map<String, Object>>();
		qzLV = (ListViewForScrollView) findViewById(R.id.QiuZhilistview);
		pxLV = (ListViewForScrollView) findViewById(R.id.PeiXunlistview);
		infoList = new ArrayList<Map<String, Object>>();
		infoLV = (ListViewForScrollView) findViewById(R.id.infolistview);
		create_ll_info = (LinearLayout) findViewById(R.id.create_LLInformation);
		create_lleducation = (LinearLayout) findViewById(R.id.create_LLEducation);
		create_ll_work = (LinearLayout) findViewById(R.id.create_LLWorkExprience);
		create_ll_peixun = (LinearLayout) findViewById(R.id.create_LLPeiXun);
		create_ll_qiuzhi = (LinearLayout) findViewById(R.id.create_LLQiuZhi);
		title_edit = (EditText) findViewById(R.id.et_jlname);
		

	}

	@Override
	public void initDatas() {// 调用详情数据--初始化数据
		// A missing or empty "dist" extra falls back to "1".
		rid = getIntent().getStringExtra("rid");
		dist = getIntent().getStringExtra("dist");
		if (dist == null || "".equals(dist)) {
			dist = "1";
		}

		if (null != rid && !"".equals(rid)) {// 传递了rid时加载简历详情
			Map<String, String> infoParams = new HashMap<String, String>();
			infoParams.put("rid", rid);
			// The response is parsed into ResumeAllInfoBean, and each of the five sections is
			// handled on its own, so a section missing from the response keeps its placeholder
			// visible.
			OkHttpClientManager.postAsyn("http://api.resume-service.example/vp-member/sys/resume/look", infoParams, new MyResultCallback<ResumeAllInfoBean>(mContext,true) {
						@Override
						public void onResponse(ResumeAllInfoBean t) {
							if (null != t) {// 加载全部详情数据
								info = t.getBaseBasicResume();
								if (info != null) {
									Map<String, Object> infoitem = null;
									title_edit.setText(info.getTitle());
									infoitem = new HashMap<String, Object>();
									// Each text value becomes "" when it is null or empty, so the
									// adapter finds a string under every key.
									if (info.getName() != null
											&& !"".equals(info.getName())) {
										infoitem.put("info_name",
												info.getName()); // 姓名
									}else{
										infoitem.put("info_name",
												""); // 姓名
									}
							
									if (info.getBirth() != null
											&& !"".equals(info.getBirth())) {
										infoitem.put("info_brithday",
												info.getBirth()); // 生日
									}else{
										infoitem.put("info_brithday",
												""); // 生日
									}
								
									if (info.getEmail() != null
											&& !"".equals(info.getEmail())) {
										infoitem.put("info_email",
												info.getEmail()); // 邮箱
									}else{
										infoitem.put("info_email",
												""); // 邮箱
									}
								
									// Household registration is shown only when all three levels
									// are present, joined with "-"; for example, names "A", "B"
									// and "C" give "A-B-C", and any missing level gives "".
									if (info.getRes() != null
											&& !"".equals(info.getRes()
													.getName())
											&& info.getRescity() != null
											&& !"".equals(info.getRescity()
													.getName())
											&& info.getResdistrict() != null
											&& !"".equals(info
													.getResdistrict().getName())) {
										// 户口
										infoitem.put(
												"info_hk",
												info.getRes().getName()
														+ "-"
														+ info.getRescity()
																.getName()
														+ "-"
														+ info.getResdistrict()
																.getName());
									} else {
										infoitem.put("info_hk", ""); // 户口
									}
									// Location follows the same rule with city, district and
									// street.
									if (info.getCity() != null
											&& !"".equals(info.getCity()
													.getName())
											&& info.getDistrict() != null
											&& !"".equals(info.getDistrict()
													.getName())
											&& info.getStreet() != null
											&& !"".equals(info.getStreet()
													.getName())) {
										// 所在地
										infoitem.put(
												"info_place",
												info.getCity().getName()
														+ "-"
														+ info.getDistrict()
																.getName()
														+ "-"
														+ info.getStreet()
																.getName());
									} else {
										infoitem.put("info_place", ""); // 所在地
									}
									if (info.getCurrentSalay() != null
											&& !"".equals(info
													.getCurrentSalay()
													.getName())) {
										infoitem.put("info_salary", info
												.getCurrentSalay().getName());
									} else {
										infoitem.put("info_salary", "");// 目前薪资
									}
									if (info.getSex() != null
											&& !"".equals(info.getSex())) {
										infoitem.put("info_sex", info.getSex()); // 性别
									}else{
										infoitem.put("info_sex", ""); // 性别
									}
									if (info.getJobStatus() != null
											&& !"".equals(info.getJobStatus()
													.getName())) {
										infoitem.put(
												"info_qzstate",
												info.getJobStatus().getName()); // 求职状态
									} else {
										infoitem.put("info_qzstate", ""); // 求职状态
									}
									if (info.getOld() != null
											&& !"".equals(info.getOld()
													.getName())) {
										infoitem.put("info_workyear", info
												.getOld().getName()); // 工作经验
									} else {
										infoitem.put("info_workyear", ""); // 工作经验
									}
									if (info.getPhone() != null
											&& !"".equals(info.getPhone())) {
										infoitem.put("info_phone",
												info.getPhone()); // 电话
									} else {
										infoitem.put("info_phone", ""); // 电话
									}

									// Clearing first makes a reload replace the single row instead
									// of adding a second one.
									infoList.clear();
									infoList.add(infoitem);
									infoadapter = new ResumeInformationAdapter(
											MyCreateResumeActivity.this);
									// The adapter receives both the display map and the bean
									// itself.
									infoadapter.setData(infoList, info);
									infoLV.setAdapter(infoadapter);
									// Hiding the placeholder also removes it as a click target, so
									// this section is reached through the list from now on.
									create_ll_info.setVisibility(View.GONE);
									infoLV.setVisibility(View.VISIBLE);
								}

								// A null list is replaced with an empty one, so later appends and
								// the size checks in saveAllinfo work.
								educationinfobeanAllData = t
										.getBaseEducationExperiences();
								if (educationinfobeanAllData == null) {
									educationinfobeanAllData = new ArrayList<ResumeEducationInfoBean>();
								}
								// Only a non-empty list replaces the placeholder; an empty section
								// stays tappable through its placeholder.
								if (educationinfobeanAllData != null
										&& educationinfobeanAllData.size() > 0) {
									eduadapter = new ResumeEducationAdapter(
											MyCreateResumeActivity.this,
											educationinfobeanAllData,
											R.layout.addeducationitem,false);
									 // The footer is added before setAdapter, an order that older
									 // ListView versions require, and only when none is attached
									 // yet.
									 if (eduLV.getFooterViewsCount() == 0) {
										 eduLV.addFooterView(education_foot);
									 }
									eduLV.setAdapter(eduadapter);
									create_lleducation.setVisibility(View.GONE);
									eduLV.setVisibility(View.VISIBLE);
									// Registers this activity as the footer's listener, so the
									// addmoreedu click reaches onClick.
									add(addedufoot);
								}

								workinfoAllData = t.getBaseWorkExperiences();
								if (workinfoAllData == null) {
									workinfoAllData = new ArrayList<ResumeOldWorkInfoBean>();
								}
								if (workinfoAllData != null
										&& workinfoAllData.size() > 0) {
									workadapter = new ResumeWorkInfoAdapter(
											MyCreateResumeActivity.this,
											workinfoAllData,
											R.layout.addworkexprienceitem,false);
									 if (worKLV.getFooterViewsCount() == 0) {
										 worKLV.addFooterView(workexprience_foot);
									 }
									worKLV.setAdapter(workadapter);
									create_ll_work.setVisibility(View.GONE);
									worKLV.setVisibility(View.VISIBLE);
									add(addworkfoot);
								}

								qz = t.getBaseJobIntention();
								if (qz != null) {
									Map<String, Object> qziem = null;
									qziem = new HashMap<String, Object>();
									// Evaluation and function are stored as they come, with no
									// empty-string fallback.
									qziem.put("qiuzhi_pj", qz.getEvaluation()); // 我的评价
									if (qz.getCity() != null
											&& !"".equals(qz.getCity()
													.getName())
											&& qz.getDistrict() != null
											&& !"".equals(qz.getDistrict()
													.getName())) {
										// 工作所在地
										qziem.put(
												"qiuzhi_place",
												qz.getCity().getName()
														+ "-"
														+ qz.getDistrict()
																.getName());
									} else {
										qziem.put("qiuzhi_place", ""); // 工作所在地
									}

									if (qz.getIndustry() != null
											&& !"".equals(qz.getIndustry()
													.getName())) {
										qziem.put("qiuzhi_hy", qz
												.getIndustry().getName()); // 我的期望行业
									} else {
										qziem.put("qiuzhi_hy", ""); // 我的期望行业
									}
									qziem.put("qiuzhi_zn", qz.getRemit()); // 我的期望职能
									if (qz.getJobtype() != null
											&& !"".equals(qz.getJobtype()
													.getName())) {
										qziem.put("qiuzhi_gzstyle", qz
												.getJobtype().getName()); // 工作方式
									} else {
										qziem.put("qiuzhi_gzstyle", ""); // 工作方式
									}
									// Expected salary needs type, salary name and pay unit all
									// present and joins them with two spaces; for example, "A",
									// "B" and "C" give "A  B  C".
									if (qz.getType() != null
											&& !"".equals(qz.getType())
											&& qz.getSalary() != null
											&& !"".equals(qz.getSalary()
													.getName())
											&& qz.getPayunit() != null
											&& !"".equals(qz.getPayunit())) {
										// 期望薪资
										qziem.put("qiuzhi_hopesalary",
												qz.getType()
														+ "  "
														+ qz.getSalary()
																.getName()
														+ "  "
														+ qz.getPayunit());
									} else {
										qziem.put("qiuzhi_hopesalary", ""); // 期望薪资
									}
									if (qz.getGojob() != null
											&& !"".equals(qz.getGojob()
													.getName())) {
										qziem.put("qiuzhi_dgtime", qz.getGojob()
												.getName()); // 到岗时间
									} else {
										qziem.put("qiuzhi_dgtime", ""); // 到岗时间
									}
									qzList.clear();
									qzList.add(qziem);
									qzadapter = new ResumeFindWorkAdapter(
											MyCreateResumeActivity.this);
									qzadapter.setData(qzList, qz);
									qzLV.setAdapter(qzadapter);
									create_ll_qiuzhi.setVisibility(View.GONE);
									qzLV.setVisibility(View.VISIBLE);
								}

								// Training experience follows the same pattern as the education
								// and work lists above.
								pxinfoAllData = t.getTrainExperiences();
								if (pxinfoAllData == null) {
									pxinfoAllData = new ArrayList<ResumeTrainInfoBean>();
								}
								if (pxinfoAllData != null
										&& pxinfoAllData.size() > 0) {
									pxadapter = new ResumeTrainInfoAdapter(
											MyCreateResumeActivity.this,
											pxinfoAllData,
											R.layout.addpeixunitem,false);
									 if (pxLV.getFooterViewsCount() == 0) {
										 pxLV.addFooterView(peixun_foot);
									 }
									pxLV.setAdapter(pxadapter);
									create_ll_peixun.setVisibility(View.GONE);
									pxLV.setVisibility(View.VISIBLE);
									add(addpxfoot);
								}
							}
						}

						// A failed request leaves every section in its placeholder state.
						@Override
						public void onError(Request request, Exception e) {

						}
					});
		}

	}
	/**
	 * 给脚部设置点击事件
	 * @param line
	 */
	public void add(LinearLayout line){
		// All clicks come back to onClick, which routes them by view id.
		line.setOnClickListener(this);
	}

	@Override
	public void registEvent() {
		// The footer containers are not registered here; add() registers each one once its list is
		// first shown.
		title_righttextview.setOnClickListener(this);
		create_ll_info.setOnClickListener(this); // 基本信息
		create_lleducation.setOnClickListener(this); // 学历信息
		create_ll_work.setOnClickListener(this); // 工作经验
		create_ll_peixun.setOnClickListener(this); // 培训经历
		create_ll_qiuzhi.setOnClickListener(this); // 求职意向
		resume_save.setOnClickListener(this);
	}

	/*
	 * 检查其他的栏目是否也填写了
	 */
	public void saveAllinfo() {
		// Saving needs basic info and job intention, plus at least one entry in each of the
		// education, work and training lists; otherwise a toast asks for complete information and
		// nothing is sent.
		if (title_edit.getText().toString() != null && info != null &&educationinfobeanAllData != null && educationinfobeanAllData.size() != 0
				&& qz != null && workinfoAllData != null && workinfoAllData.size() != 0
				&& pxinfoAllData != null && pxinfoAllData.size() != 0) {
			allbean.setDist(dist);
			// The user id comes from the shared preferences key "uid" and is stamped onto the same
			// info object that preview also reads.
			String uid=SharedPreferenceUtil.getString(mContext, "uid");
			LogUtil.i("===uid===",uid);
			info.setUid(uid);
			info.setTitle(title_edit.getText().toString());
			allbean.setBaseBasicResume(info);
			allbean.setBaseEducationExperiences(educationinfobeanAllData);
			allbean.setBaseWorkExperiences(workinfoAllData);
			allbean.setBaseJobIntention(qz);
			allbean.setTrainExperiences(pxinfoAllData);
			Map<String, String> infoParams = new HashMap<String, String>();
			// Gson serializes the whole bean, and the result travels as a single form field rather
			// than as separate parameters.
			String json = new Gson().toJson(allbean);
			LogUtil.i("==============="+json);
			try {
				// Encoding the string to UTF-8 and decoding those bytes with UTF-8 gives back the
				// same characters for well-formed text.
				infoJsonstrUTF8 =new String(json.getBytes("UTF-8"),"UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			infoParams.put("resume", infoJsonstrUTF8);
			OkHttpClientManager.postAsyn("http://api.resume-service.example/vp-member/sys/resume/addAndUpdate", infoParams, new MyResultCallback<ResumeCreateBean>(mContext,true) {
				@Override
				public void onResponse(ResumeCreateBean t) {
					if (t != null) {
						// Status "1" means the resume was saved and the screen closes; any other
						// status shows a failure toast and keeps the form for another try, and a
						// null response does nothing.
						if (t.getStatus().equals("1")) {// 保存成功
							ToastUtil.showShortToastMessage(mContext, "保存成功！");
							finish();
						} else {
							ToastUtil.showShortToastMessage(mContext, "保存失败！");
						}
					}
					
				}
				
				@Override
				public void onError(Request request, Exception e) {
					
				}
			});
		}else {
			ToastUtil.showShortToastMessage(mContext, "请填写完整信息");
		}
	}

	@Override
	public void onClick(View v) {
		// Each section's placeholder and its list footer open the same editor with the same
		// request code, for example create_LLEducation and addmoreedu both use 1; these intents
		// carry no extras.
		switch (v.getId()) {
		case R.id.create_LLInformation: // 基本信息
			requestCode = 0;
			Intent mInfoIntent = new Intent();
			mInfoIntent.setClass(this, MyResumeInformation.class);
			startActivityForResult(mInfoIntent, requestCode);
			break;
		case R.id.create_LLEducation: // 教育经历
			requestCode = 1;
			Intent mEduIntent = new Intent();
			mEduIntent.setClass(this, MyResumeEducation.class);
			startActivityForResult(mEduIntent, requestCode);
			break;
		case R.id.addmoreedu: // 教育经历
			requestCode = 1;
			Intent eduIntent = new Intent();
			eduIntent.setClass(this, MyResumeEducation.class);
			startActivityForResult(eduIntent, requestCode);
			break;
		case R.id.create_LLWorkExprience: // 工作经验
			requestCode = 2;
			Intent aIntent = new Intent();
			aIntent.setClass(this, MyResumeWorkExprience.class);
			startActivityForResult(aIntent, requestCode);
			break;
		case R.id.addmorework: // 工作经验
			requestCode = 2;
			Intent bIntent = new Intent();
			bIntent.setClass(this, MyResumeWorkExprience.class);
			startActivityForResult(bIntent, requestCode);
			break;
		case R.id.create_LLQiuZhi: // 求职意向
			requestCode = 3;
			Intent mqzIntent = new Intent();
			mqzIntent.setClass(this, MyResumeFindWork.class);
			startActivityForResult(mqzIntent, requestCode);
			break;
		case R.id.create_LLPeiXun: // 培训经历
			requestCode = 4;
			Intent mpxIntent = new Intent();
			mpxIntent.setClass(this, MyResumePeiXun.class);
			startActivityForResult(mpxIntent, requestCode);
			break;
		case R.id.addmorepx: // 培训经历
			requestCode = 4;
			Intent cpxIntent = new Intent();
			cpxIntent.setClass(this, MyResumePeiXun.class);
			startActivityForResult(cpxIntent, requestCode);
			break;
		case R.id.resume_save: // 保存
			saveAllinfo();
			break;
		case R.id.title_righttextview: // 预览
			// Preview assembles a new bean from the current section state and does not copy the
			// title edit text, dist or uid.
			ResumeAllInfoBean allInfoBean = new ResumeAllInfoBean();
			allInfoBean.setBaseBasicResume(info);
			allInfoBean.setBaseEducationExperiences(educationinfobeanAllData);
			allInfoBean.setBaseWorkExperiences(workinfoAllData);
			allInfoBean.setBaseJobIntention(qz);
			allInfoBean.setTrainExperiences(pxinfoAllData);
			Bundle bundle =new Bundle();
			// The bean travels as a Serializable under "allbean", so every bean it holds must be
			// serializable.
			bundle.putSerializable("allbean", allInfoBean);
			Intent intent =new Intent(this,MyResumePreviewActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch uses the request code parameter and does not check resultCode, so any
		// returned data intent is processed; a null data intent, as when the editor closes without
		// setting a result, skips the branch.
		switch (requestCode) {
		case 0:
			if (data != null) {
				// The returned bean replaces the whole basic-info object, including any title or
				// uid set on the old one.
				info = (ResumeBasicInfoBean) data.getSerializableExtra("info");
				Map<String, Object> infoitem = null;
				if (info != null) {
					infoitem = new HashMap<String, Object>();
					// Unlike the load path, these values are stored as they come and may be null.
					infoitem.put("info_name", info.getName()); // 姓名
					infoitem.put("info_brithday", info.getBirth()); // 生日
					infoitem.put("info_email", info.getEmail()); // 邮箱
			
					if (info.getRes() != null
							&& !"".equals(info.getRes().getName())
							&& info.getRescity() != null
							&& !"".equals(info.getRescity().getName())
							&& info.getResdistrict() != null
							&& !"".equals(info.getResdistrict().getName())) {
						infoitem.put(
								"info_hk",
								info.getRes().getName() + "-"
										+ info.getRescity().getName() + "-"
										+ info.getResdistrict().getName());
					} else {
						infoitem.put("info_hk", ""); // 户口
					}
					if (info.getCity() != null
							&& !"".equals(info.getCity().getName())
							&& info.getDistrict() != null
							&& !"".equals(info.getDistrict().getName())
							&& info.getStreet() != null
							&& !"".equals(info.getStreet().getName())) {
						infoitem.put("info_place", info.getCity().getName()
								+ "-" + info.getDistrict().getName() + "-"
								+ info.getStreet().getName());
					} else {
						infoitem.put("info_place", ""); // 所在地
					}
					// This expects the returned bean to carry non-null current salary, job status
					// and work-years objects, since their names are read directly.
					infoitem.put("info_salary", info.getCurrentSalay().getName()); // 目前薪资
					infoitem.put("info_sex", info.getSex()); // 性别
					infoitem.put("info_qzstate", info.getJobStatus().getName()); // 求职状态
					infoitem.put("info_workyear", info.getOld().getName()); // 工作经验
					infoitem.put("info_phone", info.getPhone()); // 电话

					infoList.clear();
					infoList.add(infoitem);
					infoadapter = new ResumeInformationAdapter(
							MyCreateResumeActivity.this);
					infoadapter.setData(infoList, info);
					infoLV.setAdapter(infoadapter);
					create_ll_info.setVisibility(View.GONE);
					infoLV.setVisibility(View.VISIBLE);

				}

			}
			
			break;
		case 1:
			if (data != null) {
				education = (ResumeEducationInfoBean) data
						.getSerializableExtra("edu");
				// The education editor reports its bean under "edu" with "position" and "isupdate"
				// extras.
				eduposition = data.getIntExtra("position", -1);
				eduisupdate = data.getIntExtra("isupdate", -1);
				if (education != null) {
					educationinfobean.clear();
					educationinfobean.add(education);
					// For example, with two entries, isupdate 0 makes three, and isupdate 2 with
					// position 1 overwrites the second; position must be within the list for set
					// to succeed.
					if (eduisupdate == 0) {// 添加，不是编辑
						educationinfobeanAllData.addAll(educationinfobean);
					} else if (eduisupdate == 2) {// update
						educationinfobeanAllData.set(eduposition, education);
					}
					// A new adapter wraps the same list object each time, so the view reflects all
					// earlier appends.
					eduadapter = new ResumeEducationAdapter(this,
							educationinfobeanAllData, R.layout.addeducationitem,false);
					if (eduLV.getFooterViewsCount() == 0) {// 避免重复添加footer
						eduLV.addFooterView(education_foot);
					}
					
					eduLV.setAdapter(eduadapter);
					create_lleducation.setVisibility(View.GONE);
					eduLV.setVisibility(View.VISIBLE);
					add(addedufoot);
				}

			}

			break;
		case 2:
			if (data != null) {
				// Work results use the key "we" and follow the same add-or-update rule as
				// education.
				wexperience = (ResumeOldWorkInfoBean) data
						.getSerializableExtra("we");
				workisupdate = data.getIntExtra("isupdate", -1);
				workposition = data.getIntExtra("position", -1);
				if (wexperience != null) {
					workinfobean.clear();
					workinfobean.add(wexperience);
					if (workisupdate == 0) {
						workinfoAllData.addAll(workinfobean);
					} else if (workisupdate == 2) {
						workinfoAllData.set(workposition, wexperience);
					}
					workadapter = new ResumeWorkInfoAdapter(this,
							workinfoAllData, R.layout.addworkexprienceitem,false);
					if (worKLV.getFooterViewsCount() == 0) {
						worKLV.addFooterView(workexprience_foot);
					}
					
					worKLV.setAdapter(workadapter);
					create_ll_work.setVisibility(View.GONE);
					worKLV.setVisibility(View.VISIBLE);
					add(addworkfoot);
				}

			}

			break;
		case 3:
			if (data != null) {
				qz = (ResumeJobIntentionInfoBean) data
						.getSerializableExtra("qz");
				Map<String, Object> qziem = null;
				if (qz != null) {
					qziem = new HashMap<String, Object>();
					qziem.put("qiuzhi_pj", qz.getEvaluation()); // 我的评价
					if (qz.getCity() != null && !"".equals(qz.getCity().getName())
							&& qz.getDistrict() != null
							&& !"".equals(qz.getDistrict().getName())) {
						qziem.put("qiuzhi_place", qz.getCity().getName() + "-"
								+ qz.getDistrict().getName()); // 工作所在地
					} else {
						qziem.put("qiuzhi_place", ""); // 工作所在地
					}
					// Industry, job type, salary and arrival time must be non-null here, and
					// expected salary shows only the salary name, not the type and unit joined on
					// the load path.
					qziem.put("qiuzhi_hy", qz.getIndustry().getName()); // 我的期望行业
					qziem.put("qiuzhi_zn", qz.getRemit()); // 我的期望职能
					qziem.put("qiuzhi_gzstyle", qz.getJobtype().getName()); // 工作方式
					qziem.put("qiuzhi_hopesalary", qz.getSalary().getName()); // 期望薪资
					qziem.put("qiuzhi_dgtime", qz.getGojob().getName()); // 到岗时间

					qzList.clear();
					qzList.add(qziem);
					qzadapter = new ResumeFindWorkAdapter(
							MyCreateResumeActivity.this);
					qzadapter.setData(qzList, qz);
					qzLV.setAdapter(qzadapter);
					create_ll_qiuzhi.setVisibility(View.GONE);
					qzLV.setVisibility(View.VISIBLE);
				}

			}

			break;
		case 4:
			if (data != null) {
				// Training results use the key "px" and follow the same add-or-update rule as
				// education.
				px = (ResumeTrainInfoBean) data.getSerializableExtra("px");
				pxisupdate = data.getIntExtra("isupdate", -1);
				pxposition = data.getIntExtra("position", -1);
				if (px != null) {
					pxinfobean.clear();
					pxinfobean.add(px);
					if (pxisupdate == 0) {
						pxinfoAllData.addAll(pxinfobean);
					} else if (pxisupdate == 2) {
						pxinfoAllData.set(pxposition, px);
					}
					
					// The footer check below keeps peixun_foot from being attached twice when
					// several training results arrive.
					pxadapter = new ResumeTrainInfoAdapter(this,
							pxinfoAllData, R.layout.addpeixunitem,false);
					if (pxLV.getFooterViewsCount() == 0) {
						pxLV.addFooterView(peixun_foot);
					}
					
					pxLV.setAdapter(pxadapter);
					create_ll_peixun.setVisibility(View.GONE);
					pxLV.setVisibility(View.VISIBLE);
					add(addpxfoot);
				}

			}
			break;
		}

	}

	@Override
	public void releaseResource() {

	}

}
