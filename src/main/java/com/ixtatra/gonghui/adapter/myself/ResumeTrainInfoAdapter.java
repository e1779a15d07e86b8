/*
 * Binds ResumeTrainInfoBean records to rows of a caller-chosen layout, filling the start and end
 * time, school, address, certificate, curriculum and description views. Any value that is null or
 * empty is shown as blank. Views are recycled through a PeixunViewHolder tag. Outside preview mode
 * each row's edit image opens MyResumePeiXun for result with request code 4, sending that row's
 * bean under px along with isupdate 1 and the position as peixunitemposition.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.MyResumePeiXun;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.ResumeTrainInfoBean;

import java.io.Serializable;
import java.util.List;

public class ResumeTrainInfoAdapter extends CommonAdapter<ResumeTrainInfoBean>{

	private Activity context;
	private LayoutInflater inflater;
	private List<ResumeTrainInfoBean> datas;
	private int layoutId;
	/**
	 * A boxed Boolean that is unboxed by !ispreview in getView, so it must not be null.
	 */
	private Boolean ispreview;

	public ResumeTrainInfoAdapter(Context context,List<ResumeTrainInfoBean> datas, int layoutId, Boolean ispreview){
		super(context, datas, layoutId);
		// Throws ClassCastException unless an Activity is passed, since results are requested
		// through it.
		this.context=(Activity) context;
		this.datas = datas; 
		this.layoutId = layoutId;
		// Built from the constructor's Context; getView inflates layoutId through this inflater.
		this.inflater=LayoutInflater.from(context);

		this.ispreview = ispreview;
	}

	/**
	 * Empty because the getView override does all binding itself.
	 */
	@Override
	public void convert(ViewHolder holder, ResumeTrainInfoBean item) {
		
	}
	@Override
	public void measureItemHeight(View view) {
		
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		PeixunViewHolder pholder;
		if(view==null){
			pholder = new PeixunViewHolder();
			view= inflater.inflate(layoutId, null);
			// peixun_xiugai is only looked up when editing is allowed, so the layout must contain
			// peixun_xiugai_img in that case. In preview mode it stays null, and the matching
			// guard below skips it.
			if(!ispreview){
				pholder.peixun_xiugai=(ImageView) view.findViewById(R.id.peixun_xiugai_img);
			}
			pholder.peixun_starttime=(TextView) view.findViewById(R.id.starttime_tv);
			pholder.peixun_endtime=(TextView) view.findViewById(R.id.endtime_tv);
			pholder.peixun_pxjg=(TextView) view.findViewById(R.id.et_pxname);
			pholder.peixun_place=(TextView) view.findViewById(R.id.et_pxplace);
			pholder.peixun_zhengshu=(TextView) view.findViewById(R.id.et_zhengshu);
			pholder.peixun_kecheng=(TextView) view.findViewById(R.id.et_curriculum);
			pholder.peixun_xqms=(TextView) view.findViewById(R.id.et_bqms);

			view.setTag(pholder);
		}else{
			pholder=(PeixunViewHolder)view.getTag();
		}
		// Each field falls back to an empty string so a recycled view drops the previous row's
		// text: a row whose starttime is null shows a blank instead of the earlier row's date.
		if(datas.get(position).getStarttime()!=null&&!"".equals(datas.get(position).getStarttime())){
			pholder.peixun_starttime.setText(datas.get(position).getStarttime());
		}else{
			pholder.peixun_starttime.setText("");
		}
		if(datas.get(position).getOvertime()!=null&&!"".equals(datas.get(position).getOvertime())){
			pholder.peixun_endtime.setText(datas.get(position).getOvertime());
		}else{
			pholder.peixun_endtime.setText("");
		}
		if(datas.get(position).getSchool()!=null&&!"".equals(datas.get(position).getSchool())){
			pholder.peixun_pxjg.setText(datas.get(position).getSchool());
		}else{
			pholder.peixun_pxjg.setText("");
		}
		if(datas.get(position).getAddress()!=null&&!"".equals(datas.get(position).getAddress())){
			pholder.peixun_place.setText(datas.get(position).getAddress());
		}else{
			pholder.peixun_place.setText("");
		}
		if(datas.get(position).getCertificate()!=null&&!"".equals(datas.get(position).getCertificate())){
			pholder.peixun_zhengshu.setText(datas.get(position).getCertificate());
		}else{
			pholder.peixun_zhengshu.setText("");
		}

		if(datas.get(position).getCurriculum()!=null&&!"".equals(datas.get(position).getCurriculum())){
			pholder.peixun_kecheng.setText(datas.get(position).getCurriculum());
		}else{
			pholder.peixun_kecheng.setText("");
		}
		if(datas.get(position).getDiscribe()!=null&&!"".equals(datas.get(position).getDiscribe())){
			pholder.peixun_xqms.setText(datas.get(position).getDiscribe());
		}else{
			pholder.peixun_xqms.setText("");
		}
		if(!ispreview){
			// The listener is re-set on each bind and captures the final position, so a reused
			// view edits the row it now shows.
			pholder.peixun_xiugai.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle  bundle=new Bundle();//创建Bundle对象
					intent.setClass(context, MyResumePeiXun.class);
					// The cast succeeds only if the bean is Serializable at runtime; otherwise the
					// click throws ClassCastException.
					bundle.putSerializable("px", (Serializable) datas.get(position));//装入我们的JavaBean
					intent.putExtra("isupdate", 1);
					intent.putExtra("peixunitemposition", position);
					intent.putExtras(bundle);
					// Uses request code 4 and the same extra keys as ResumePeixunAdapter.
					context.startActivityForResult(intent, 4);
				}
			});
		}

		return view;
	}

	class PeixunViewHolder{
		TextView peixun_starttime;
		TextView peixun_endtime;
		TextView peixun_pxjg;
		TextView peixun_place;
		TextView peixun_zhengshu;
		TextView peixun_kecheng;
		TextView peixun_xqms;
		ImageView peixun_xiugai;
	}
	
}
