/*
 * Edits one training-experience entry of a resume and hands it back to the calling screen.
 * initViews binds the form, and initDatas then reads the caller's extras and pre-fills the fields
 * when an existing entry is passed. registEvent wires the two title buttons and the two date rows,
 * whose dialogs write the picked dates into the time TextViews. ResumeData reads those TextViews
 * and the five text fields and returns them as a ResumeTrainInfoBean with result code 4, together
 * with the list position and an update flag. The back button also returns code 4, but with an
 * empty intent.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.bean.myself.ResumeTrainInfoBean;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.view.Dialog;

/**
 * 培训经历
 */
public class MyResumePeiXun extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * Bound in initViews; ResumeData copies their text into the bean's school, address,
	 * certificate, curriculum and discribe fields.
	 */
	private EditText peixun_jg, peixun_place, peixun_zhengshu, peixun_course,
			peixun_describe;
	/**
	 * These TextViews show the picked start and end dates, and their text is what gets saved.
	 */
	private TextView starttime_tv, endtime_tv;

	private RelativeLayout peixun_rl_starttime, peixun_rl_endtime;

	/**
	 * Index of the entry in the caller's list, sent back unchanged on save; it is -1 when the
	 * caller sent no "peixunitemposition" extra.
	 */
	private int position;
	/**
	 * Read from the "isupdate" extra and 0 when that extra is absent; a value of 1 is turned into
	 * 2 on save.
	 */
	private int isupdate;

	/**
	 * peixun is built fresh on each successful save; peixun_xiugai is the entry passed in under
	 * "px", or null when none was passed.
	 */
	private ResumeTrainInfoBean peixun, peixun_xiugai;

	/**
	 * px_tid and rid are never edited here; they are copied from the passed entry and written back
	 * as they are, so they stay null when no entry was passed.
	 */
	private String px_starttime, px_endtime, px_jg, px_place, px_zhengshu,
			px_ms, px_course, rid, px_tid;

	private TimeSelect timeSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_resume_create_peixun);
		setTitleVisible(true);
		setTitleCenterTextView("培训经历");
		setTitleRightTextView("保存");
		setTitleLeftImageView(R.drawable.fanhui_button);
	}

	@Override
	public void initViews() {

		timeSelect = new TimeSelect();

		endtime_tv = (TextView) findViewById(R.id.endtime_tv);
		starttime_tv = (TextView) findViewById(R.id.starttime_tv);

		peixun_rl_endtime = (RelativeLayout) findViewById(R.id.peixun_endtime);
		peixun_rl_starttime = (RelativeLayout) findViewById(R.id.peixun_starttime);

		peixun_jg = (EditText) findViewById(R.id.et_pxname);
		peixun_place = (EditText) findViewById(R.id.et_pxplace);
		peixun_zhengshu = (EditText) findViewById(R.id.et_zhengshu);
		peixun_course = (EditText) findViewById(R.id.et_curriculum);
		peixun_describe = (EditText) findViewById(R.id.et_bqms);

	}

	@Override
	public void initDatas() {

		// Relies on initViews having already bound starttime_tv and endtime_tv.
		isupdate = getIntent().getIntExtra("isupdate", 0);
		if (1 == isupdate) {

			// The date TextViews are made visible here only in update mode; otherwise a date
			// dialog's confirm makes them visible.
			starttime_tv.setVisibility(View.VISIBLE);
			endtime_tv.setVisibility(View.VISIBLE);

		}

		position = getIntent().getIntExtra("peixunitemposition", -1);

		peixun_xiugai = (ResumeTrainInfoBean) getIntent().getSerializableExtra(
				"px");
		if (peixun_xiugai != null) {

			// Each field falls back to "" when null or empty, so the later setText calls never
			// receive null.
			if ((peixun_xiugai.getCurriculum() != null)
					&& (!"".equals(peixun_xiugai.getCurriculum()))) {

				px_course = peixun_xiugai.getCurriculum();
			} else {

				px_course = "";
			}

			if ((peixun_xiugai.getStarttime() != null)
					&& (!"".equals(peixun_xiugai.getStarttime()))) {

				px_starttime = peixun_xiugai.getStarttime();
			} else {

				px_starttime = "";
			}

			// The ids have no fallback and may stay null.
			px_tid = peixun_xiugai.getTid();
			rid = peixun_xiugai.getRid();

			if ((peixun_xiugai.getOvertime() != null)
					&& (!"".equals(peixun_xiugai.getOvertime()))) {

				px_endtime = peixun_xiugai.getOvertime();
			} else {

				px_endtime = "";
			}

			if ((peixun_xiugai.getSchool() != null)
					&& (!"".equals(peixun_xiugai.getSchool()))) {

				px_jg = peixun_xiugai.getSchool();
			} else {

				px_jg = "";
			}

			if ((peixun_xiugai.getAddress() != null)
					&& (!"".equals(peixun_xiugai.getAddress()))) {

				px_place = peixun_xiugai.getAddress();
			} else {

				px_place = "";
			}

			if ((peixun_xiugai.getCertificate() != null)
					&& (!"".equals(peixun_xiugai.getCertificate()))) {

				px_zhengshu = peixun_xiugai.getCertificate();
			} else {

				px_zhengshu = "";
			}

			if ((peixun_xiugai.getDiscribe() != null)
					&& (!"".equals(peixun_xiugai.getDiscribe()))) {

				px_ms = peixun_xiugai.getDiscribe();
			} else {

				px_ms = "";
			}

			peixun_jg.setText(px_jg);
			peixun_place.setText(px_place);
			peixun_zhengshu.setText(px_zhengshu);
			peixun_course.setText(px_course);
			peixun_describe.setText(px_ms);

			starttime_tv.setText(px_starttime);
			endtime_tv.setText(px_endtime);

		} else {

			// No entry was passed, so every text value starts empty.
			px_course = "";
			px_starttime = "";
			px_endtime = "";
			px_jg = "";
			px_place = "";
			px_zhengshu = "";
			px_ms = "";
		}

	}

	@Override
	public void registEvent() {
		title_leftimageview.setOnClickListener(this);
		title_righttextview.setOnClickListener(this);
		peixun_rl_endtime.setOnClickListener(this);
		peixun_rl_starttime.setOnClickListener(this);

	}

	@Override
	public void releaseResource() {

	}

	/**
	 * Trims all seven values and checks them in this order: start, end, institution, place,
	 * certificate, course, description. The first empty one shows the same completion toast and
	 * the screen stays open. The bean is built and returned only when all seven are non-empty.
	 */
	public void ResumeData() {

		peixun = new ResumeTrainInfoBean();
		Intent intent = new Intent();

		px_starttime = starttime_tv.getText().toString().trim();
		px_endtime = endtime_tv.getText().toString().trim();
		px_jg = peixun_jg.getText().toString().trim();
		px_place = peixun_place.getText().toString().trim();
		px_zhengshu = peixun_zhengshu.getText().toString().trim();
		px_course = peixun_course.getText().toString().trim();
		px_ms = peixun_describe.getText().toString().trim();

		if ((px_starttime != null) && (!"".equals(px_starttime))) {

			if ((px_endtime != null) && (!"".equals(px_endtime))) {

				if ((px_jg != null) && (!"".equals(px_jg))) {

					if ((px_place != null) && (!"".equals(px_place))) {

						if ((px_zhengshu != null) && (!"".equals(px_zhengshu))) {

							if ((px_course != null) && (!"".equals(px_course))) {

								if ((px_ms != null) && (!"".equals(px_ms))) {

									peixun.setStarttime(px_starttime);
									peixun.setOvertime(px_endtime);
									peixun.setSchool(px_jg);
									peixun.setTid(px_tid);
									peixun.setRid(rid);
									peixun.setCertificate(px_zhengshu);
									peixun.setAddress(px_place);
									peixun.setCurriculum(px_course);
									peixun.setDiscribe(px_ms);

									Bundle bundle = new Bundle();

									bundle.putSerializable("px", peixun);

									// For example, a screen opened with isupdate 1 returns 2, and
									// one opened without the extra returns 0.
									if (1 == isupdate) {

										isupdate = 2;
									}
									intent.putExtra("isupdate", isupdate);
									intent.putExtra("position", position);
									intent.putExtras(bundle);
									// The back button uses the same code 4 but sends no "px"
									// extra.
									setResult(4, intent);

									finish();

								} else {

									ToastUtil.showShortToastMessage(mContext,
											"请填写完整信息");
								}

							} else {

								ToastUtil.showShortToastMessage(mContext,
										"请填写完整信息");
							}

						} else {

							ToastUtil.showShortToastMessage(mContext,
									"请填写完整信息");
						}

					} else {

						ToastUtil
								.showShortToastMessage(mContext, "请填写完整信息");
					}

				} else {

					ToastUtil.showShortToastMessage(mContext, "请填写完整信息");
				}

			} else {

				ToastUtil.showShortToastMessage(mContext, "请填写完整信息");
			}

		} else {

			ToastUtil.showShortToastMessage(mContext, "请填写完整信息");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftimageview:
			// Cancels with result code 4 and an intent carrying no extras.
			Intent intent = new Intent();
			setResult(4, intent);
			finish();
			break;
		case R.id.title_righttextview:
			this.ResumeData();
			break;
		case R.id.peixun_endtime:

			// The same TimeSelect instance is passed to both date dialogs.
			Dialog.showDialogDate_2_Single(mContext, "确定", timeSelect,
					endtime_tv, new Dialog.DialogItemClickListener() {

						@Override
						public void confirm(String txt) {

							// Turns the dialog's text into year-dash-month, so "2015年06月" becomes
							// "2015-06".
							String test_time = txt.replace("年", "-").replace(
									"月", "");

							endtime_tv.setText(test_time);
							endtime_tv.setVisibility(View.VISIBLE);
						}
					});
			break;
		case R.id.peixun_starttime:
			Dialog.showDialogDate_2_Single(mContext, "确定", timeSelect,
					starttime_tv, new Dialog.DialogItemClickListener() {

						@Override
						public void confirm(String txt) {

							String test_time = txt.replace("年", "-").replace(
									"月", "");

							starttime_tv.setText(test_time);
							starttime_tv.setVisibility(View.VISIBLE);
						}
					});
			break;

		default:
			break;
		}
	}

}
