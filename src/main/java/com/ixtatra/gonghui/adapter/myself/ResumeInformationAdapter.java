/*
 * Renders basic-profile rows from string-keyed maps into the addinformationitem layout, recycling
 * views through a ViewHolder tag. Besides filling the text views, getView copies the bound row's
 * hukou and place strings into the shared ResumeBasicInfoBean held from setData. Each row's edit
 * image then launches MyResumeInformation for result with request code 0, passing that bean and
 * isupdate 1. setData replaces the list and addAllData appends to it, and both call
 * notifyDataSetChanged so the list redraws.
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
import com.ixtatra.gonghui.activity.myself.MyResumeInformation;
import com.ixtatra.gonghui.bean.myself.ResumeBasicInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResumeInformationAdapter extends BaseAdapter{
	private Activity context;
	private LayoutInflater inflater;
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	/**
	 * One bean shared by every row and supplied through setData; getView writes into it, so it
	 * must be set before any row is bound.
	 */
	private ResumeBasicInfoBean info;
	/**
	 * These two fields hold the last bound row's place and hukou strings; getView overwrites them
	 * on each call.
	 */
	private String inPlace;
	private String inHK;
	public ResumeInformationAdapter(Activity context){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}

	public void setData(List<Map<String, Object>> list,ResumeBasicInfoBean info ){
		// The caller's list object itself is kept, so a later addAllData appends into that same
		// object.
		this.list = list; 
		this.info=info;
		this.notifyDataSetChanged();
	}
	public void addAllData(List<Map<String, Object>> list){

		// Appends to whatever list is current: 2 existing rows plus 3 new ones gives a getCount of
		// 5.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	};
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hOlder;
		if(convertView==null)
		{
			hOlder=new ViewHolder();
			convertView= inflater.inflate(R.layout.addinformationitem, null);
			hOlder.info_xiugai=(ImageView) convertView.findViewById(R.id.xiugai_img);
			hOlder.info_brithday=(TextView) convertView.findViewById(R.id.info_brithday);
			hOlder.info_email=(TextView) convertView.findViewById(R.id.info_email);
			hOlder.info_hukou=(TextView) convertView.findViewById(R.id.info_hukou);
			hOlder.info_name=(TextView) convertView.findViewById(R.id.info_name);
			hOlder.info_phone=(TextView) convertView.findViewById(R.id.info_phone);
			hOlder.info_place=(TextView) convertView.findViewById(R.id.info_place);
			hOlder.info_salary=(TextView) convertView.findViewById(R.id.info_salary);
			hOlder.info_sex=(TextView) convertView.findViewById(R.id.info_sex);
			hOlder.info_state=(TextView) convertView.findViewById(R.id.info_state);
			hOlder.info_workyear=(TextView) convertView.findViewById(R.id.info_workyear);

			convertView.setTag(hOlder);
		}else{
			hOlder=(ViewHolder)convertView.getTag();
		}
		// Every key read below must be present with a non-null value, since toString is called on
		// it.
		hOlder.info_brithday.setText(list.get(position).get("info_brithday").toString());
		hOlder.info_email.setText(list.get(position).get("info_email").toString());
		inHK=list.get(position).get("info_hk").toString();
		// Because the bean is written on each bind, its hkname and placename reflect the most
		// recently bound row, and that is the data the edit screen receives.
		info.setHkname(inHK);
		hOlder.info_hukou.setText(list.get(position).get("info_hk").toString());
		hOlder.info_name.setText(list.get(position).get("info_name").toString());
		hOlder.info_phone.setText(list.get(position).get("info_phone").toString());
		inPlace=list.get(position).get("info_place").toString();
		info.setPlacename(inPlace);
		hOlder.info_place.setText(list.get(position).get("info_place").toString());
		hOlder.info_salary.setText(list.get(position).get("info_salary").toString());
		hOlder.info_sex.setText(list.get(position).get("info_sex").toString());
		// The state view reads the info_qzstate key.
		hOlder.info_state.setText(list.get(position).get("info_qzstate").toString());
		hOlder.info_workyear.setText(list.get(position).get("info_workyear").toString());
		// Re-set on each bind; no position is needed, since only the shared bean is sent.
		hOlder.info_xiugai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				Bundle  bundle=new Bundle();//创建Bundle对象
				intent.setClass(context, MyResumeInformation.class);
				bundle.putSerializable("info", info);//装入我们的JavaBean
				intent.putExtra("isupdate", 1);
				intent.putExtras(bundle);
				// Request code 0 marks this edit for the host Activity's onActivityResult.
				context.startActivityForResult(intent, 0);
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView info_brithday;
		TextView info_email;
		TextView info_hukou;
		TextView info_name;
		TextView info_phone;
		TextView info_place;
		TextView info_salary;
		TextView info_sex;
		TextView info_state;
		TextView info_workyear;
		ImageView info_xiugai;
	}
}
