/*
 * Lists the member's signed-up activities and lets the user cancel a registration or delete an
 * activity record from a row. The type field picks which action a row offers: a cancel button for
 * "进行中" (in progress) and a delete icon otherwise. Each action asks for confirmation through
 * Dialog, posts to the server with OkHttpClientManager, and on a status of "1" removes that bean
 * from datas and refreshes the list. After a cancel, the activity's details are fetched again so
 * that a locally stored Exercise row with the same id is rewritten with the server's current
 * fields.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.myself.MyExerciseUnderwayBean;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyExerciseAdapter extends BaseAdapter {
	/**
	 * Holds the last activity details fetched by getExerciseDatas; it is overwritten on each
	 * response and read only inside that callback.
	 */
	private ActivityListItemBean activityListItemBean;
	/**
	 * Backing list shared by getView and the network callbacks; it stays null until setListDatas
	 * receives a non-null list, and getCount reports 0 meanwhile.
	 */
	private List<MyExerciseUnderwayBean> datas;
	/**
	 * Must be set through setType before rows are drawn, because getView calls equals on it.
	 */
	private String type;
	private Context mContext;

	public MyExerciseAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Removes by index with no network call; negative positions are ignored, while an index at or
	 * past the size throws from List.remove.
	 */
	public void deleteItem(int position) {

		if (position >= 0) {
			datas.remove(position);
			notifyDataSetChanged();
		}
	}

	public void setType(String type) {
		this.type = type;
		notifyDataSetChanged();
	}

	/**
	 * A null argument keeps the current list but still triggers a refresh; the list is kept by
	 * reference, so later removals also change the caller's list.
	 */
	public void setListDatas(List<MyExerciseUnderwayBean> datas) {
		if (datas != null) {
			this.datas = datas;
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends only when a list was already set by setListDatas and the new one is non-empty;
	 * otherwise it just refreshes. Example: after setListDatas with 10 items, adding 5 gives
	 * getCount 15.
	 */
	public void addListDatas(List<MyExerciseUnderwayBean> datas) {
		if (this.datas != null&&datas!=null&&datas.size()>0) {
			this.datas.addAll(datas);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (datas == null) {
			return 0;
		} else {
			return datas.size();
		}
	}

	@Override
	public MyExerciseUnderwayBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder = null;
		//保证list不为空
		if (datas != null&datas.size()>0) {

			final MyExerciseUnderwayBean bean = datas.get(position);

			try {
				mHolder = ViewHolder.get(mContext, convertView, parent,
						R.layout.activity_my_exercise_underway_item, position);
				//取消报名
				Button cancelBT = mHolder.getView(R.id.under_cancel);
				//删除按钮
				ImageView deleteIV = mHolder.getView(R.id.under_delete);
				
				// Only the in-progress tab ("进行中") can cancel a registration; every other tab
				// shows the delete icon instead, and both views are set each time because recycled
				// rows keep the last visibility.
				if (type.equals("进行中")) {
					cancelBT.setVisibility(View.VISIBLE);
					deleteIV.setVisibility(View.GONE);
				}else {
					cancelBT.setVisibility(View.GONE);
					deleteIV.setVisibility(View.VISIBLE);
				}
				//取消报名
				cancelBT.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Dialog.showDialogContentSingle(mContext, "确定取消报名吗？", "确定",
								new Dialog.DialogItemClickListener() {

									@Override
									public void confirm(String res) {
										// Cancel is sent first and the details request second;
										// both are asynchronous, so their responses may arrive in
										// either order.
										cancelExercise(bean.getMark(),
												bean.getActId(),position);
										getExerciseDatas(bean.getActId());
									}
								});
					}
				});
				//删除事件
				deleteIV.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog.showDialogContentSingle(mContext, "确定删除该活动吗？", "确定",
								new Dialog.DialogItemClickListener() {
									@Override
									public void confirm(String res) {
										delExercise(bean.getMark(),position);
									}
								});
					}
				});
				
				// The image is loaded only when a thumbnail path exists; handlePicUrl builds the
				// full picture URL and noima is the placeholder.
				if (!TextUtil.stringIsNull(bean.getThumbnail())) {
					mHolder.setImageFromUrl(R.id.under_ima,
							NetUrlConstants.handlePicUrl(bean.getThumbnail()),
							R.drawable.noima);
				}
				mHolder.setText(R.id.under_title, bean.getTitle());
				mHolder.setText(R.id.under_startTime, bean.getStarttime());
				mHolder.setText(R.id.under_endTime, bean.getEndtime());
				mHolder.setText(R.id.under_travel_agency, bean.getFwmc());
				mHolder.setText(R.id.under_phone, bean.getFwdh());
				mHolder.setText(R.id.under_status, bean.getIsVerify());
				// The status text just set decides its color: "通过" (passed) shows in dark blue,
				// any other value in dark red.
				TextView checkedTV = mHolder.getView(R.id.under_status);
				if (checkedTV.getText().toString().equals("通过")) {
					checkedTV.setTextColor(mContext.getResources().getColor(
							R.color.blue_dark_text));
				} else {
					checkedTV.setTextColor(mContext.getResources().getColor(
							R.color.red_dark_text));
				}
			} catch (Exception e) {
				// A failure while binding is only printed, so the row can be left partly filled.
				e.printStackTrace();
			}
		}

		return mHolder.getConvertView();
	}

	/**** 获取单个活动详情 ****/
	private void getExerciseDatas(final String mark) {
		// params
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		// The member is identified by Constants.CODE and the activity by its mark.
		params.put("idNumber", Constants.CODE);
		params.put("mark", mark);
		String url = "http://api.example/vp-member/sys/activity/getById";
		OkHttpClientManager.postAsyn(url, params,
				new MyResultCallback<ActivityListItemBean>(true, mContext) {
					@Override
					public void onResponse(ActivityListItemBean result) {
						if (result != null) {
							MyExerciseAdapter.this.activityListItemBean = result;
							// 更新数据库中已有的活动信息
							List<String> idList = new ArrayList<String>();
							List<Exercise> queryExercise = DBHelperExercise
									.getInstance(mContext).query();
							for (Exercise exercise : queryExercise) {
								idList.add(exercise.getExId());
							}
							// Only an activity already stored locally is updated; the stored ids
							// come from a full query of the Exercise table, so an unknown mark
							// changes nothing.
							if (idList.contains(mark)) {
								// The mark fills both of the first two constructor arguments; the
								// unit name and phone come from dwmc and lxdh.
								Exercise exercise = new Exercise(activityListItemBean.getMark(),
										activityListItemBean.getMark(),
										activityListItemBean.getThumbnail(),
										activityListItemBean.getTitle(),
										activityListItemBean.getStarttime(),
										activityListItemBean.getEndtime(),
										activityListItemBean.getDwmc(),
										activityListItemBean.getLxdh(),
										activityListItemBean.getStatus(),
										activityListItemBean.getUrl(),
										activityListItemBean.getIsEnlists());
								DBHelperExercise.getInstance(mContext)
								.updateExercise(exercise, mark);
								// Prints the enlist flag of the first row in the table after the
								// update.
								System.out.println("--取消报名后--数据库中包含当前取消的活动ID--"
										+ DBHelperExercise.getInstance(mContext).query().get(0).getIsEnlists());
							}

						}
					}

					// Failures are dropped here, leaving the list and the database unchanged.
					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);

	}

	/** 取消报名 actId 活动id **/
	public void cancelExercise(final String mark, String actId,final int position) {
		// The bean is captured before the request so the response removes that object, not
		// whatever sits at this index once the list has changed.
		final MyExerciseUnderwayBean item = datas.get(position);
		// params
		Map<String, String> params = RequestParamesUtils.getRequestParames();

		params.put("memberId", Constants.UID);
		params.put("mark", mark);
		params.put("actId", actId);

		String url = "http://api.example/vp-member/sys/activity/cacelActById";
		OkHttpClientManager.postAsyn(url, params,
				new MyResultCallback<BaseBean>(true, mContext) {
					@Override
					public void onResponse(BaseBean result) {
						if (null != result) {
							// Only a status of "1" counts as success; any other status or a null
							// result leaves the row in place.
							if ("1".equals(result.getStatus())) {
								datas.remove(item);
								notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);

	}
	
	//删除活动
	private void delExercise(String mark,final int position) {
		// As in cancelExercise, the row is captured by object so a later shift in indexes cannot
		// remove the wrong entry.
		final MyExerciseUnderwayBean item = datas.get(position);
		// params
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("memberId", Constants.UID);
		params.put("mark", mark);
		String url = "http://api.example/vp-member/sys/activity/delActById";
		OkHttpClientManager.postAsyn(url, params,
				new MyResultCallback<BaseBean>(true, mContext) {
					@Override
					public void onResponse(BaseBean result) {
						if (null != result) {
							// Success again means status "1"; otherwise the activity stays listed.
							if ("1".equals(result.getStatus())) {
								datas.remove(item);
								notifyDataSetChanged();
							}
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						
					}
				}, mContext);
	}

}
