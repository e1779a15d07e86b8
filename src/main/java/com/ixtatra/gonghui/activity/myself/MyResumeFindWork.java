/*
 * Edits the job-intention part of a resume and hands the result back to the calling screen.
 * initDatas pre-fills the fields from an optional serializable "qiuzhi" extra. Each selector row
 * calls getFindData with a type code, which fetches options asynchronously and shows a dialog or
 * the industry popup. Confirming a choice writes its name into a TextView and its id into a field.
 * Saving reads every view back, builds a new ResumeJobIntentionInfoBean from those names plus the
 * stored ids, and returns it under "qz" with result code 3.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.MyAdapterLeft;
import com.ixtatra.gonghui.adapter.myself.MyAdapterSon;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.ResumeIndustryFatherBean;
import com.ixtatra.gonghui.bean.myself.ResumeIndustrySonBean;
import com.ixtatra.gonghui.bean.myself.ResumeJobIntentionInfoBean;
import com.ixtatra.gonghui.bean.myself.WorkAddressCountyBean;
import com.ixtatra.gonghui.bean.myself.WorkAddressProvinceBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 求职意向页
 */
public class MyResumeFindWork extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Rebuilt each time a result is returned, by both save and back.
	 */
	private Intent intent;
	/**
	 * Clickable rows that open the pickers; registEvent routes each one to onClick.
	 */
	private RelativeLayout qiuzhi_select_dgtime_rl,
			qiuzhi_select_workstyle_rl, qiuzhi_select_hopesalary_rl,
			qiuzhi_select_hy_rl, qiuzhi_select_place_rl;
	/**
	 * Industry picker popup. onCreate creates it once, and getPopWork_hy only ever dismisses it
	 * after that.
	 */
	private PopupWindow popWorkHy;
	/**
	 * Ids and salary parts picked in the dialogs; resumeData copies the ids, moneytype and payunit
	 * into the saved bean.
	 */
	private String money, moneytype, dgid, salaryid, gsstyleid;
	/**
	 * Each entry is a single-entry map from display name to tid, kept in the same order as the
	 * matching name list.
	 */
	private List<Map<String, Object>> salary_name_id_list, dg_name_id_list, gsstyle_name_id_list;
	/**
	 * Name lists shown in the arrival-time, job-type and salary dialogs; each is cleared before it
	 * is refilled.
	 */
	private ArrayList<String> dglist;
	private ArrayList<String> worklist;
	private ArrayList<String> salarylist;
	private TextView findwork_hopesalary, findwork_dgtime, findwork_hy,
			findwork_workstyle;
	private EditText findwork_zn, findwork_selfpj;

	private ListView lv1;
	private MyAdapterLeft adapterleft;
	private MyAdapterSon adapterleftson;
	private int imaPosition;
	private ListView lv2;
	private LinearLayout ll_top;
	/**
	 * Industry tree cache. The type-2 fetch appends to it, and onClick only fetches again while it
	 * is empty.
	 */
	private List<ResumeIndustryFatherBean> fatherbeanlist;
	/**
	 * Scratch fields reused while copying fetched industries; they hold only the last item built.
	 */
	private ResumeIndustrySonBean sonbean;
	private List<ResumeIndustrySonBean> sonbeanlist;
	private ResumeIndustryFatherBean fatherbean;
	/**
	 * Id of the chosen sub-industry, seeded from the edited intention and replaced by a child
	 * click in the popup.
	 */
	private String tid;

	/**
	 * Text values of the seven fields; resumeData reloads them from the views before checking
	 * them.
	 */
	private String fw_dgtime, fw_hy, fw_workstyle, fw_hopesalary, fw_place,
			fw_zn, fw_selfpj;
	private String payunit;

	/**
	 * Passed through unchanged from the edited intention so the saved bean keeps its identity.
	 */
	private String fw_jid;

	private String rid;
	
	/**
	 * qz_xiugai is the incoming intention (null when creating); qz is the bean built on save.
	 */
	private ResumeJobIntentionInfoBean qz, qz_xiugai;
	/**
	 * Screen size in pixels, used as the full-screen size of the industry popup.
	 */
	private int screenHeight;
	private int screenWidth;
	private TextView place_tv;
	/**
	 * Province list for the address dialog; it is refilled from the server on each place tap.
	 */
	private List<WorkAddressProvinceBean> provinceBeanList;
	private WorkAddressProvinceBean provincebean;
	private List<WorkAddressCountyBean> countyBeanList;
	private WorkAddressCountyBean countybean;
	/**
	 * City and district ids from the address dialog, seeded from the edited intention.
	 */
	private String fwcitytid;
	private String fwstreettid;
	/**
	 * The screen must be measured before getPopWork_hy runs, because the popup is created at
	 * screen size on this first call.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(true);
		setTitleCenterTextView("求职意向");
		setTitleRightTextView("保存");
		setTitleLeftImageView(R.drawable.fanhui_button);
		this.setContentView(R.layout.activity_my_resume_create_qiuzhi);
		initScreenWidth();
		getPopWork_hy();
	}
	//初始化屏幕的宽高
	private void initScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	@Override
	public void releaseResource() {

	}

	/**
	 * Binds the views that initDatas fills and resumeData reads. The province list is created
	 * here, not in initDatas.
	 */
	@Override
	public void initViews() {
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		findwork_zn = (EditText) findViewById(R.id.et_zhineng);
		findwork_selfpj = (EditText) findViewById(R.id.et_selfpj);
		place_tv = (TextView) findViewById(R.id.place_tv);
		findwork_dgtime = (TextView) findViewById(R.id.dgtime_tv);
		findwork_hy = (TextView) findViewById(R.id.industry_tv);
		findwork_workstyle = (TextView) findViewById(R.id.workstyle_tv);
		findwork_hopesalary = (TextView) findViewById(R.id.holpmoney_tv);
		qiuzhi_select_hy_rl = (RelativeLayout) findViewById(R.id.qiuzhi_select_hy);
		qiuzhi_select_place_rl = (RelativeLayout) findViewById(R.id.qiuzhi_select_place);
		qiuzhi_select_workstyle_rl = (RelativeLayout) findViewById(R.id.qiuzhi_select_gsstyle);
		qiuzhi_select_hopesalary_rl = (RelativeLayout) findViewById(R.id.qiuzhi_select_hopesalary);
		qiuzhi_select_dgtime_rl = (RelativeLayout) findViewById(R.id.qiuzhi_select_dgtime);
		provinceBeanList = new ArrayList<WorkAddressProvinceBean>();
	}

	//页面初始化
	@Override
	public void initDatas() {
		salary_name_id_list = new ArrayList<Map<String, Object>>();
		dglist = new ArrayList<String>();
		worklist = new ArrayList<String>();
		salarylist = new ArrayList<String>();
		fatherbeanlist = new ArrayList<ResumeIndustryFatherBean>();
		dg_name_id_list = new ArrayList<Map<String, Object>>();
		gsstyle_name_id_list = new ArrayList<Map<String, Object>>();
		
		//接受数据的代码
		qz_xiugai = (ResumeJobIntentionInfoBean) this.getIntent().getSerializableExtra("qiuzhi");
		// With no incoming bean, all ids stay null and the views keep their layout defaults.
		if(qz_xiugai != null){
			if (qz_xiugai.getGojob() != null && !"".equals(qz_xiugai.getGojob().getName())) {
				fw_dgtime = qz_xiugai.getGojob().getName();
			}else{
				fw_dgtime = "";
			}
			if (qz_xiugai.getIndustry()!=null && !"".equals(qz_xiugai.getIndustry().getName())) {
				fw_hy = qz_xiugai.getIndustry()
						.getName();
			}else{
				fw_hy = "";
			}
			fw_jid = qz_xiugai.getJid();
			rid = qz_xiugai.getRid();
			if (qz_xiugai.getGojob() != null) {
				dgid = qz_xiugai.getGojob().getTid();
			}
			if (qz_xiugai.getSalary() != null) {
				salaryid = qz_xiugai.getSalary().getTid();
			}
			if (qz_xiugai.getIndustry() != null) {
				tid = qz_xiugai.getIndustry().getTid();
			}
			if (qz_xiugai.getJobtype() != null) {
				gsstyleid = qz_xiugai.getJobtype().getTid();
			}
			if (qz_xiugai.getCity() != null) {
				fwcitytid = qz_xiugai.getCity().getTid();
			}
			if (qz_xiugai.getDistrict() != null) {
				fwstreettid = qz_xiugai.getDistrict().getTid();
			}
			moneytype = qz_xiugai.getType();
			payunit = qz_xiugai.getPayunit();
			if (qz_xiugai.getJobtype()!=null && !"".equals(qz_xiugai.getJobtype().getName())) {
				fw_workstyle = qz_xiugai.getJobtype().getName();
			}else{
				fw_workstyle = "";
			}
			if (qz_xiugai.getSalary()!= null && !"".equals(qz_xiugai.getSalary().getName())) {
				fw_hopesalary = qz_xiugai.getSalary().getName();
			}else{
				fw_hopesalary = "";
			}
			if (qz_xiugai.getAllname() != null && !"".equals(qz_xiugai.getAllname())) {
				fw_place = qz_xiugai.getAllname();
			}else{ 
				fw_place = "";
			}

			if (qz_xiugai.getRemit()!=null && !"".equals(qz_xiugai.getRemit())) {
				fw_zn = qz_xiugai.getRemit();
			}else{
				fw_zn = "";
			}
			if (qz_xiugai.getEvaluation()!=null && !"".equals(qz_xiugai.getEvaluation())) {
				fw_selfpj = qz_xiugai.getEvaluation();
			}else{
				fw_selfpj = "";
			}
			// Writing into the views is what carries these values into a save, since resumeData
			// reads the views and not these fields.
			findwork_dgtime.setText(fw_dgtime);
			findwork_hy.setText(fw_hy);
			findwork_workstyle.setText(fw_workstyle);
			findwork_hopesalary.setText(fw_hopesalary);
			place_tv.setText(fw_place);
			findwork_zn.setText(fw_zn);
			findwork_selfpj.setText(fw_selfpj);
		}else{
			fw_dgtime = "";
			fw_hy = "";
			fw_workstyle = "";
			fw_hopesalary = "";
			fw_place = "";
			fw_zn = "";
			fw_selfpj = "";
		}
	}

	//保存数据并且返回开始页
	public void resumeData() {
		qz = new ResumeJobIntentionInfoBean();
		intent = new Intent();
		Bundle bundle = new Bundle();
		// Every value is trimmed, so a field holding only spaces counts as empty in the check
		// below.
		fw_dgtime = findwork_dgtime.getText().toString().trim();
		fw_hy = findwork_hy.getText().toString().trim();
		fw_workstyle = findwork_workstyle.getText().toString().trim();
		fw_hopesalary = findwork_hopesalary.getText().toString().trim();
		fw_place = place_tv.getText().toString().trim();
		fw_zn = findwork_zn.getText().toString().trim();
		fw_selfpj = findwork_selfpj.getText().toString().trim();
		// Caps the self-evaluation length. For example, a 600-character text becomes its first 494
		// characters plus "...", which is 497 characters; a 494-character text is kept unchanged.
		if (fw_selfpj.length() >= 495) {
			fw_selfpj = fw_selfpj.substring(0, 494) + "...";
		}
		// All seven fields must be non-empty; if any one is blank, nothing is returned and the
		// toast asks for complete information.
		if (fw_dgtime != null && !"".equals(fw_dgtime) && fw_hy != null
				&& !"".equals(fw_hy) && fw_workstyle != null
				&& !"".equals(fw_workstyle) && fw_hopesalary != null
				&& !"".equals(fw_hopesalary) && fw_place != null
				&& !"".equals(fw_place) && fw_zn != null && !"".equals(fw_zn)
				&& fw_selfpj != null && !"".equals(fw_selfpj)) {
			BasicBean gojob = new BasicBean();
			gojob.setName(fw_dgtime);
			// dgid, salaryid, tid, gsstyleid and the place tids start from the edited intention
			// and are replaced when the matching picker is confirmed.
			gojob.setTid(dgid);
			qz.setGojob(gojob);
			BasicBean salary = new BasicBean();
			String[] split1 = fw_hopesalary.split("\\/");
			salary.setName(fw_hopesalary);
			salary.setTid(salaryid);
			qz.setSalary(salary);
			BasicBean industry = new BasicBean();
			industry.setName(fw_hy);
			industry.setTid(tid);
			qz.setIndustry(industry);
			if(fw_place != null && !"".equals(fw_place)){
				// Splits the place text on "-": the first part becomes the city name and the
				// second the district name. For example, "A-B" gives city "A" and district "B".
				String[] split = fw_place.split("\\-");
				BasicBean city = new BasicBean();
				city.setName(split[0]);
				city.setTid(fwcitytid);
				qz.setCity(city);
				
				BasicBean district = new BasicBean();
				district.setName(split[1]);
				district.setTid(fwstreettid);
				qz.setDistrict(district);
			}else{
				BasicBean city = new BasicBean();
				city.setName("");
				qz.setCity(city);
				BasicBean district = new BasicBean();
				district.setName("");
				qz.setDistrict(district);
			}
			// The whole place text is kept as allname, which initDatas shows directly when the
			// intention is edited again.
			qz.setAllname(fw_place);
			qz.setEvaluation(fw_selfpj);
			
			BasicBean jobtype = new BasicBean();
			jobtype.setName(fw_workstyle);
			jobtype.setTid(gsstyleid);
			qz.setJobtype(jobtype);
			
			qz.setRemit(fw_zn);
			// moneytype and payunit start from the edited intention and are replaced when the
			// salary picker is confirmed on this page.
			qz.setType(moneytype);
			
			// jid and rid come only from the edited intention; when creating, they stay null.
			qz.setJid(fw_jid);
			qz.setRid(rid);
			qz.setPayunit(payunit);
			// The caller reads the bean under the key "qz" for result code 3.
			bundle.putSerializable("qz", qz);
			intent.putExtras(bundle);
			setResult(3, intent);
			finish();
		} else {
			ToastUtil.showShortToastMessage(mContext, "请填写完整信息");
		}

	}

	/**
	 * The title views come from AbstractActivity; each listener here is handled by onClick's
	 * switch.
	 */
	@Override
	public void registEvent() {
		title_leftimageview.setOnClickListener(this);
		title_righttextview.setOnClickListener(this);
		qiuzhi_select_dgtime_rl.setOnClickListener(this);
		qiuzhi_select_hopesalary_rl.setOnClickListener(this);
		qiuzhi_select_workstyle_rl.setOnClickListener(this);
		qiuzhi_select_place_rl.setOnClickListener(this);
		qiuzhi_select_hy_rl.setOnClickListener(this);
	}

	/**
	 * Maps each row to a getFindData type: 1 salary, 2 industry, 3 arrival time, 4 job type, 5
	 * place. The save text calls resumeData.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back also uses result code 3, but with no "qz" extra, so the caller receives no bean.
		case R.id.title_leftimageview:
			intent = new Intent();
			this.setResult(3, intent);
			finish();
			break;
		case R.id.qiuzhi_select_place:
			getFindData(5);
			break;
		case R.id.qiuzhi_select_dgtime:
			getFindData(3);
			break;
		case R.id.qiuzhi_select_hopesalary:
			getFindData(1);
			break;
		case R.id.qiuzhi_select_gsstyle:
			getFindData(4);
			break;
		case R.id.qiuzhi_select_hy:
			// Once industries are cached, tapping the row re-shows the existing popup instead of
			// fetching again.
			if (this.fatherbeanlist.size() > 0) {
				if (fatherbeanlist != null) {
					if (fatherbeanlist.size() > 0) {
						if (fatherbeanlist != null) {
							getPopWork_hy();
							popWorkHy.showAsDropDown(ll_top);
						}

					}
				}
			} else {
				getFindData(2);
			}

			break;
		case R.id.title_righttextview:
			resumeData();
			break;
		}
	}

	/**
	 * Creates the popup only when none exists. Because onCreate already built it, later calls just
	 * dismiss it, and callers then call showAsDropDown to show it again.
	 */
	private void getPopWork_hy() {
		if (popWorkHy != null) {
			popWorkHy.dismiss();
			return;
		} else {
			initPopWorkHy();
		}
	}

	/**
	 * 行业选择
	 * */
	protected void initPopWorkHy() {
		View view = getLayoutInflater().inflate(R.layout.popworkhy, null, false);// 关联布局文件
		// The root view needs focus so its key listener receives the back key while the popup is
		// open.
		view.setFocusable(true); // 这个很重要
		view.setFocusableInTouchMode(true);

		popWorkHy = new PopupWindow(view, screenWidth, screenHeight, true);
		popWorkHy.setFocusable(true);
		// Back closes only the popup and consumes the event, so the activity itself does not
		// finish.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) { 
					popWorkHy.dismiss();
					return true;
				}
				return false;
			}
		});
		// Any touch that reaches the root view closes the popup. Returning false leaves the event
		// unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popWorkHy != null && popWorkHy.isShowing()) {
					popWorkHy.dismiss();
				}
				return false;
			}
		});

		lv1 = (ListView) view.findViewById(R.id.lv1);
		lv2 = (ListView) view.findViewById(R.id.lv2);
		// The left list is bound to fatherbeanlist as it stands when the popup is built.
		adapterleft = new MyAdapterLeft(this, this.fatherbeanlist);

		lv1.setAdapter(adapterleft);

		// Highlights the tapped parent and rebuilds the right list from that parent's children.
		lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapterleft.setSelectItem(position);
				imaPosition = position;
				adapterleft.notifyDataSetChanged();
				adapterleftson = new MyAdapterSon(MyResumeFindWork.this,
						fatherbeanlist.get(position).getChildren());
				lv2.setAdapter(adapterleftson);
				// Industries copied by the type-2 fetch always get a child list, possibly empty,
				// so the else branch closes the popup without a choice only for parents whose
				// children are null.
				if (fatherbeanlist.get(position).getChildren() != null) {
					lv2.setVisibility(View.VISIBLE);
					lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// The inner position indexes the child list, not the parent list.
							adapterleftson.setSelectItem(position);
							tid = adapterleftson.getItem(position).getTid();
							String name = adapterleftson.getItem(position)
									.getName();
							findwork_hy.setText(name);
							popWorkHy.dismiss();
						}
					});
				} else {
					fatherbeanlist.get(position).getName();
					popWorkHy.dismiss();
				}
			}
		});
	}

	/**
	 * 从网络获取期望工资等信息
	 * @param type(1:期望工资;2:期望行业;3:到岗时间;4:工作性质;5:工作地点)
	 * */
	public void getFindData(final int type) {
		if (1 == type) {
			Map<String, String> params = new HashMap<String, String>();
			// A fixed id tells the shared category endpoint which list to return; types 3 and 4
			// send other ids to the same endpoint.
			params.put("id", "ebd654caa9e149c7835ef67d32472f66");
			OkHttpClientManager
					.postAsyn(
							"http://app.union.example/vp-member/sys/support/getCategory",
							params,
							new MyResultCallback<List<BasicBean>>(mContext,
									true) {

								@Override
								public void onResponse(List<BasicBean> beans) {
									if(beans!=null)
									{
										// Clearing first keeps repeated taps from duplicating the
										// options.
										salarylist.clear(); salary_name_id_list.clear();
										for (BasicBean bean : beans) {
											String name = bean.getName();
											String tid = bean.getTid();
											// One map per option, so a tid can be found later by
											// looking up its name.
											Map<String, Object> map = new HashMap<String, Object>();
											map.put(name, tid);
											salarylist.add(name);
											salary_name_id_list.add(map);
										}
										if (salarylist.size() > 0
												|| salarylist != null) {
											Dialog.showDialogsalarySingle(
													mContext, "确定", salarylist,
													new Dialog.DialogItemClickListener() {
														@Override
														public void confirm(
																String result) {
															// The dialog result holds three "|"-separated parts.
															// For example, "a|b|c" shows "a/b/c", sets money to
															// "b", moneytype to "a" and payunit to "c", and sets
															// salaryid to the tid of the option named "b".
															String[] split = result
																	.split("\\|");
															findwork_hopesalary
																	.setText(split[0]
																			+ "/"
																			+ split[1]
																			+ "/"
																			+ split[2]);
															// Scans every map, so if names repeat, the last
															// match wins.
															for (int i = 0; i < salary_name_id_list
																	.size(); i++) {
																if (salary_name_id_list
																		.get(i)
																		.get(
																				split[1]) != null) {
																	salaryid = (String) salary_name_id_list
																			.get(
																					i)
																			.get(
																					split[1]);
																}
															}
															money = split[1];
															moneytype = split[0];
															payunit = split[2];
														}
													});
										}
									}

								}

								// Request failures are ignored here, so earlier lists and choices
								// stay as they were.
								@Override
								public void onError(Request request,
										Exception e) {

								}
							});
		}

		if (2 == type) {
			OkHttpClientManager
					.getAsyn(
							"http://app.union.example/vp-member/sys/support/industry",
							new MyResultCallback<List<ResumeIndustryFatherBean>>(
									true, mContext) {

								@Override
								public void onResponse(
										List<ResumeIndustryFatherBean> beans) {
									// Copies each parent and its children into new beans before
									// appending them to the cache.
									for (ResumeIndustryFatherBean introduceBean : beans) {
										fatherbean = new ResumeIndustryFatherBean();
										fatherbean.setTid(introduceBean
												.getTid());
										fatherbean.setName(introduceBean
												.getName());
										sonbeanlist = new ArrayList<ResumeIndustrySonBean>();
										for (int i = 0; i < introduceBean
												.getChildren().size(); i++) {
											sonbean = new ResumeIndustrySonBean();
											sonbean.setTid(introduceBean
													.getChildren().get(i)
													.getTid());
											sonbean.setName(introduceBean
													.getChildren().get(i)
													.getName());
											sonbeanlist.add(sonbean);
										}
										// Every parent built here gets a non-null child list, even
										// when that list is empty.
										fatherbean.setChildren(sonbeanlist);
										fatherbeanlist.add(fatherbean);
									}
									// Shows the popup once the data has arrived; getPopWork_hy
									// dismisses the instance already built before it is shown
									// again.
									if (fatherbeanlist.size() > 0) {
										if (fatherbeanlist != null) {
											getPopWork_hy();
											popWorkHy.showAsDropDown(ll_top);
										}
									}
								}

								@Override
								public void onError(Request request,
										Exception e) {

								}
							});

		}
		if (3 == type) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", "7cef7889bfee4b1c868afbd26489bf6b");
			OkHttpClientManager
					.postAsyn(
							"http://app.union.example/vp-member/sys/support/getCategory",
							params,
							new MyResultCallback<List<BasicBean>>(mContext,
									true) {

								@Override
								public void onResponse(List<BasicBean> beans) {
									if(beans!=null)
									{
										// Clears both lists so the names and the name-to-id maps
										// stay aligned.
										dglist.clear(); dg_name_id_list.clear();
										for (BasicBean bean : beans) {
											String name = bean.getName();
											String tid = bean.getTid();
											Map<String, Object> map = new HashMap<String, Object>();
											map.put(name, tid);
											dg_name_id_list.add(map);
											dglist.add(name);
										}
										if (dglist != null
												&& dglist.size() > 0
												&& dg_name_id_list != null
												&& dg_name_id_list.size() > 0) {
											// The current arrival-time text is passed to the
											// dialog together with the names and their id maps.
											Dialog.showDialogWorkStateSingle(
													mContext, "确定", dglist,dg_name_id_list,
                                                    findwork_dgtime.getText().toString().trim(),
													new Dialog.DialogItemClickListener() {
														@Override
														public void confirm(
																String result) {
															// The result is "name|id": the name is shown and the
															// id becomes dgid.
															String[] split = result
																	.split("\\|");
															findwork_dgtime
																	.setText(split[0]);
															dgid = split[1];
														}
													});
										}
									}
								}

								@Override
								public void onError(Request request,
										Exception e) {

								}
							});

		}
		if (4 == type) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", "a0f32ffb8a144973be82dc7876fc4f8c");
			OkHttpClientManager
					.postAsyn(
							"http://app.union.example/vp-member/sys/support/getCategory",
							params,
							new MyResultCallback<List<BasicBean>>(mContext,
									true) {

								@Override
								public void onResponse(List<BasicBean> beans) {
									if(beans!=null)
									{
										// Same rebuild as type 3, for the job-type options.
										worklist.clear(); gsstyle_name_id_list.clear();
										for (BasicBean bean : beans) {
											String name = bean.getName();
											String tid = bean.getTid();
											Map<String, Object> map = new HashMap<String, Object>();
											map.put(name, tid);
											worklist.add(name);
											gsstyle_name_id_list.add(map);
										}
										if (worklist != null
												&& worklist.size() > 0
												&& gsstyle_name_id_list != null
												&& gsstyle_name_id_list.size() > 0) {
											Dialog.showDialogWorkStateSingle(
													mContext, "确定", worklist,gsstyle_name_id_list,findwork_workstyle.getText().toString().trim(),
													new Dialog.DialogItemClickListener() {
														@Override
														public void confirm(
																String result) {
															// Again "name|id", with the id kept as gsstyleid for
															// the saved jobtype.
															String[] split = result
																	.split("\\|");
															findwork_workstyle
																	.setText(split[0]);
															gsstyleid = split[1];
														}
													});
										}
									}
								}

								@Override
								public void onError(Request request,
										Exception e) {

								}
							});

		}
		
		if (5 == type) {
			OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/support/liveAddress",
							new MyResultCallback<List<WorkAddressProvinceBean>>(mContext, true) {
								@Override
								public void onResponse(List<WorkAddressProvinceBean> bean) {
									if(bean!=null)
									{
											// Cleared on every place tap, because the address list
											// is refetched each time.
											provinceBeanList.clear();
											for (WorkAddressProvinceBean introduceBean : bean) {
												provincebean = new WorkAddressProvinceBean();
												provincebean.setName(introduceBean.getName());
												provincebean.setCode(introduceBean.getCode());
												countyBeanList = new ArrayList<WorkAddressCountyBean>();
												List<WorkAddressCountyBean> children = introduceBean.getChildren();
												// Provinces whose children are null or empty are
												// left out, so only provinces with districts can be
												// picked.
												if(children!=null)
												{
													if(children.size()>0)
													{
														for (int i = 0; i < children.size(); i++) {
															countybean = new WorkAddressCountyBean();
															countybean.setName(children.get(i).getName());
															countybean.setCode(children.get(i).getCode());
															countyBeanList.add(countybean);
														}
														provincebean.setChildren(countyBeanList);
														provinceBeanList.add(provincebean);
													}
												}
											}
										if (provinceBeanList.size() > 0
												&& provinceBeanList != null) {
											Dialog.showDialogAddress_2_Single(
													mContext, "确定",
													provinceBeanList,
													new Dialog.DialogItemClickListener() {
														@Override
														public void confirm(
																String result) {
															// The first part becomes the place text. The second
															// holds the city and district ids joined by "-". For
															// example, "X|12-34" shows "X" and sets fwcitytid to
															// "12" and fwstreettid to "34".
															String[] split = result.split("\\|");
															place_tv.setText(split[0]);
															String citytid = split[1];
															String[] split2 = citytid.split("\\-");
															fwcitytid = split2[0];
															fwstreettid = split2[1];
															place_tv.setVisibility(View.VISIBLE);
														}
													});
										}
									}
								}

								@Override
								public void onError(Request request,
										Exception e) {
								}
							});

		}

	}

}
