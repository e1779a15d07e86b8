/*
 * Binds a list of work-experience rows to the addworkexprienceitem layout and lets each row's edit
 * image reopen MyResumeWorkExprience. Each row is a map of values keyed by names such as
 * "wexpriencecompany". Callers either replace the rows with setData or append to them with
 * addAllData, and both calls also store one WorkExperience, which every row's edit click later
 * sends. getView reuses inflated rows through a ViewHolder3 tag, then fills ten text fields and
 * sets a fresh click listener for the current position.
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
import com.ixtatra.gonghui.activity.myself.MyResumeWorkExprience;
import com.ixtatra.gonghui.bean.myself.WorkExperience;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResumeWorkExprienceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts as an empty list so getCount returns 0 before any data arrives. setData stores the
	 * caller's list object itself, so later addAllData calls append into that same caller-owned
	 * list.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Activity context;
	/**
	 * Only the last value passed to setData or addAllData is kept, and that one object is what
	 * every row's edit click serializes, whichever row is tapped.
	 */
	private WorkExperience wexprience;

	public ResumeWorkExprienceAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<Map<String, Object>> list,WorkExperience wexprience) {
		this.list = list;
		notifyDataSetChanged();
		this.wexprience = wexprience;
	}

	public void addAllData(List<Map<String, Object>> list,WorkExperience wexprience) {
		this.list.addAll(list);
		notifyDataSetChanged();
		this.wexprience = wexprience;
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
		ViewHolder3 holder = null;
		// A null convertView means there is no recycled row to reuse. The holder is built once and
		// stored as the tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.addworkexprienceitem, null);
			holder = new ViewHolder3();
			holder.we_xiugai = (ImageView) convertView.findViewById(R.id.work_xiugai_img);
			holder.gz_rztime = (TextView) convertView.findViewById(R.id.rztime_tv);
			holder.gz_lztime = (TextView) convertView.findViewById(R.id.lztime_tv);
			holder.gz_company = (TextView) convertView.findViewById(R.id.et_company);
			holder.gz_hy = (TextView) convertView.findViewById(R.id.industry_tv);
			holder.gz_gsgm = (TextView) convertView.findViewById(R.id.gsgm_tv);
			holder.gz_companyxz = (TextView) convertView.findViewById(R.id.gsxz_tv);
			holder.gz_bm = (TextView) convertView.findViewById(R.id.et_department);
			holder.gz_znstyle = (TextView) convertView.findViewById(R.id.et_function);
			holder.gz_zwname = (TextView) convertView.findViewById(R.id.et_functionname);
			holder.gz_gzms = (TextView) convertView.findViewById(R.id.et_gzms);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}
		// Each map must hold a non-null value under all ten keys, because calling toString on a
		// missing key's null value throws NullPointerException.
		holder.gz_bm.setText(list.get(position).get("wexpriencebm").toString());
		holder.gz_rztime.setText(list.get(position).get("wexpriencerztime").toString());
		holder.gz_lztime.setText(list.get(position).get("wexpriencelztime").toString());
		holder.gz_company.setText(list.get(position).get("wexpriencecompany").toString());
		holder.gz_hy.setText(list.get(position).get("wexpriencehy").toString());
		holder.gz_gsgm.setText(list.get(position).get("wexpriencegsgm").toString());
		holder.gz_companyxz.setText(list.get(position).get("wexpriencecompanyxz").toString());
		holder.gz_znstyle.setText(list.get(position).get("wexprienceznstyle").toString());
		holder.gz_zwname.setText(list.get(position).get("wexpriencezwname").toString());
		holder.gz_gzms.setText(list.get(position).get("wexpriencegzms").toString());
		// 修改
		holder.we_xiugai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The listener is replaced on every bind so a recycled view reports its current
				// position. Request code 2, "isupdate" set to 1 and the row index go to
				// MyResumeWorkExprience along with the stored WorkExperience.
				Intent intent=new Intent();
				Bundle bundle=new Bundle();
				intent.setClass(context, MyResumeWorkExprience.class);
				bundle.putSerializable("wexprience", wexprience);
				intent.putExtra("isupdate", 1);
				intent.putExtra("wexprienceposition", position);
				intent.putExtras(bundle);
				((Activity)context).startActivityForResult(intent, 2);
			}
		});

		return convertView;
	}

	/**
	 * Caches the ten text views and the edit image of one inflated row.
	 */
	class ViewHolder3 {
		TextView gz_rztime, gz_lztime, gz_company, gz_hy, gz_gsgm, gz_companyxz, gz_bm, gz_znstyle, gz_zwname,
				gz_gzms;
		ImageView we_xiugai;
	}
}
