/*
 * Shows education entries, each a map of field values, as rows of the addeducationitem layout and
 * lets a row's edit icon open MyResumeEducation for result. setData and addAllData load rows and
 * refresh the view. Every row's edit click sends the one Education object last given to addAllData
 * plus the row's own position.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.MyResumeEducation;
import com.ixtatra.gonghui.bean.myself.Education;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateResumeEducationAdapter extends BaseAdapter {
	/**
	 * Empty at start so getCount is 0; setData swaps in the caller's own list, which later
	 * addAllData calls then append into.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private LayoutInflater inflater;
	class ViewHolder {
		TextView education_byyear;
		TextView education_intoyear;
		TextView education_schoolname;
		TextView education_xl;
		TextView education_zhuanye;
		TextView education_zyms;
		ImageView eucation_xiugai;
	}
	private Activity context;
	/**
	 * Shared by all rows and set only by addAllData; setData leaves it unchanged.
	 */
	private Education education;
	public CreateResumeEducationAdapter(Activity context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	public void setData(List<Map<String, Object>> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void addAllData(List<Map<String, Object>> list,Education education){
		this.list.addAll(list);
		this.education = education;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// New rows are inflated, their seven views are looked up once and the holder is kept in
		// the tag; recycled rows reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addeducationitem, null);
			holder = new ViewHolder();
			holder.education_intoyear = (TextView) convertView.findViewById(R.id.rxyear_tv);
			holder.eucation_xiugai = (ImageView) convertView.findViewById(R.id.educationxiugai_img);
			holder.education_byyear = (TextView) convertView.findViewById(R.id.byyear_tv);
			holder.education_schoolname = (TextView) convertView.findViewById(R.id.et_schoolname);
			holder.education_xl = (TextView)convertView.findViewById(R.id.xueli_tv);
			holder.education_zhuanye =  (TextView) convertView.findViewById(R.id.et_project);
			holder.education_zyms = (TextView) convertView.findViewById(R.id.et_project_miaoshu);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row's map must hold non-null values for all six keys read here, since every value
		// is turned into text with toString.
		holder.education_byyear.setText(list.get(position).get("education_byyear").toString());
		holder.education_schoolname.setText(list.get(position).get("education_schoolname").toString());
		holder.education_xl.setText(list.get(position).get("education_xl").toString());
		holder.education_zhuanye.setText(list.get(position).get("education_sxzy").toString());
		holder.education_zyms.setText(list.get(position).get("education_zyms").toString());
		holder.education_intoyear.setText(list.get(position).get("education_rxyear").toString());
		// The listener is set again on every bind so a recycled row captures its current position,
		// not the one it was first built for.
		holder.eucation_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				intent.setClass(CreateResumeEducationAdapter.this.context, MyResumeEducation.class);
				bundle.putSerializable("education", education);
				// isupdate 1 and request code 1 mark an edit; the third row, for example, sends
				// eduitemposition 2.
				intent.putExtra("isupdate", 1);
				intent.putExtra("eduitemposition",position);
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 1);
			}
		});
		return convertView;
	}
	
}
