/*
 * Binds a list of ResumeEducationInfoBean records to list rows, filling the start year, end year,
 * school, education name, major name and description text views of one inflated layout per row.
 * Rows are recycled through an EducationViewHolder stored as the view tag, so each getView call
 * rewrites every field of whatever view it is given. Unless the adapter is in preview mode, each
 * row's edit image opens MyResumeEducation for result with request code 1. It sends the row's
 * bean, an isupdate flag of 1 and the row position, so the host Activity can apply the edit at
 * that index.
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
import com.ixtatra.gonghui.activity.myself.MyResumeEducation;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.ResumeEducationInfoBean;

import java.util.List;

public class ResumeEducationAdapter extends CommonAdapter<ResumeEducationInfoBean>{
	
	/**
	 * Layout inflated for every row; it must contain all the view ids looked up in getView.
	 */
	private int layoutId;
	private ImageView img;
	private Activity context;
	private LayoutInflater mInflater;
	/**
	 * getView and the click handler read rows by position from this list, the one passed at
	 * construction.
	 */
	List<ResumeEducationInfoBean> datas;
	/**
	 * When true, rows are read-only: the edit image is neither looked up nor given a listener.
	 */
	private boolean ispreveiw;
	
	public ResumeEducationAdapter(Context context, List<ResumeEducationInfoBean> datas,
			int layoutId,boolean ispreveiw) {
		super(context, datas, layoutId);
		// The cast needs an Activity because startActivityForResult is called on it; any other
		// Context throws ClassCastException here.
		this.context=(Activity) context;
		this.datas=datas;
		this.layoutId=layoutId;
		// Built from the base class's mContext field, which super has just set from the same
		// context.
		this.mInflater = LayoutInflater.from(mContext);
		this.ispreveiw=ispreveiw;
	}

	/**
	 * Left empty: all binding happens in the getView override below, which does not call convert.
	 */
	@Override
	public void convert(ViewHolder holder, ResumeEducationInfoBean item) {
		
	}
	
	
	@Override
	public void measureItemHeight(View view) {
		
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		EducationViewHolder eholder;
	    //没有可复用的view时新建view并缓存holder
		if(view==null){
			eholder=new EducationViewHolder();
			view=mInflater.inflate(layoutId, null);
			
			eholder.education_intoyear=(TextView) view.findViewById(R.id.rxyear_tv);
			// In preview mode eucation_xiugai stays null in the holder, and the later guard on the
			// same flag keeps it from being touched.
			if(!ispreveiw){
				eholder.eucation_xiugai=(ImageView) view.findViewById(R.id.educationxiugai_img);
			}
			eholder.education_byyear=(TextView) view.findViewById(R.id.byyear_tv);
			eholder.education_schoolname=(TextView) view.findViewById(R.id.et_schoolname);
			eholder.education_xl=(TextView) view.findViewById(R.id.xueli_tv);
			eholder.education_zhuanye=(TextView) view.findViewById(R.id.et_project);
			eholder.education_zyms=(TextView) view.findViewById(R.id.et_project_miaoshu);
			view.setTag(eholder);
		}else{
			eholder=(EducationViewHolder)view.getTag();
		}
		// Every field is written on each call, with an empty string for null or empty values,
		// because a recycled view would otherwise still show the previous row's text.
		if(datas.get(position).getOvertime()!=null&& !"".equals(datas.get(position).getOvertime())){
			eholder.education_byyear.setText(datas.get(position).getOvertime());
		}else{
			eholder.education_byyear.setText("");
		}
		if(datas.get(position).getSchool()!=null&& !"".equals(datas.get(position).getSchool())){
			eholder.education_schoolname.setText(datas.get(position).getSchool());
		}else{
			eholder.education_schoolname.setText("");
		}
		// Education and major are objects, so the null check is on the object while the emptiness
		// check is on its name.
		if(datas.get(position).getEducation()!=null&& !"".equals(datas.get(position).getEducation().getName())){
			eholder.education_xl.setText(datas.get(position).getEducation().getName());
		}else{
			eholder.education_xl.setText("");
		}
		if(datas.get(position).getMajor()!=null&& !"".equals(datas.get(position).getMajor().getName())){
			eholder.education_zhuanye.setText(datas.get(position).getMajor().getName());
		}else{
			eholder.education_zhuanye.setText("");
		}
		if(datas.get(position).getDiscribe()!=null&& !"".equals(datas.get(position).getDiscribe())){
			eholder.education_zyms.setText(datas.get(position).getDiscribe());
		}else{
			eholder.education_zyms.setText("");
		}
		if(datas.get(position).getStarttime()!=null&& !"".equals(datas.get(position).getStarttime())){
			eholder.education_intoyear.setText(datas.get(position).getStarttime());
		}else{
			eholder.education_intoyear.setText("");
		}
		if(!ispreveiw){
			// The listener is replaced on each bind and captures the final position, so a recycled
			// view edits the row it currently shows; a view first bound to row 0 and reused for
			// row 5 sends eduitemposition 5.
			eholder.eucation_xiugai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					Bundle  bundle=new Bundle();//创建Bundle对象
					intent.setClass(context, MyResumeEducation.class);
					// putSerializable requires the bean to be Serializable.
					bundle.putSerializable("education", datas.get(position));//装入我们的JavaBean
					intent.putExtra("isupdate", 1);
					intent.putExtra("eduitemposition", position);
					System.out.println("------po------"+position);
					intent.putExtras(bundle);
					// Request code 1 identifies this edit in the host Activity's onActivityResult.
					context.startActivityForResult(intent, 1);
				}
			});
		}
		return view;
	}
	
	class EducationViewHolder{
		TextView education_intoyear;
		TextView education_byyear;
		TextView education_schoolname;
		TextView education_xl;
		TextView education_zhuanye;
		TextView education_zyms;
		ImageView eucation_xiugai;
	}
	
}
