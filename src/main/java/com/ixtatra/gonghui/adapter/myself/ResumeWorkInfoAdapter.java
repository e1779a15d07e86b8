/*
 * Shows a resume's past jobs from ResumeOldWorkInfoBean objects in a list, in either an editable
 * or a preview mode chosen at construction. It extends CommonAdapter but overrides getView with
 * its own inflation and ViewHolder3 caching, which is why the convert and measureItemHeight hooks
 * are left empty. For each row it copies ten bean fields into text views and writes an empty
 * string when a field is missing. Outside preview mode it wires the edit image to open
 * MyResumeWorkExprience for a result, passing the bean and its index.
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
import com.ixtatra.gonghui.activity.myself.MyResumeWorkExprience;
import com.ixtatra.gonghui.adapter.CommonAdapter;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.bean.myself.ResumeOldWorkInfoBean;

import java.io.Serializable;
import java.util.List;

public class ResumeWorkInfoAdapter extends CommonAdapter<ResumeOldWorkInfoBean> {

	private LayoutInflater mInflater;
	private List<ResumeOldWorkInfoBean> datas;
	private Activity context;
	/**
	 * A boxed Boolean that getView unboxes, so it must not be null. When true, editing is hidden
	 * because the edit image is never looked up or wired.
	 */
	private Boolean ispreview;
	private int layoutId;
	
	/**
	 * The context is cast to Activity because the edit click calls startActivityForResult; passing
	 * a non-Activity context throws ClassCastException at construction.
	 */
	public ResumeWorkInfoAdapter(Context context, List<ResumeOldWorkInfoBean> datas,
			int layoutId, Boolean ispreview) {
		super(context, datas, layoutId);
		this.context = (Activity) context;
		this.datas = datas;
		mInflater = LayoutInflater.from(context);
		this.layoutId = layoutId;
		this.ispreview = ispreview;
	}

	@Override
	public void convert(ViewHolder helper, ResumeOldWorkInfoBean item) {
	}
	@Override
	public void measureItemHeight(View view) {
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder3 holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(layoutId, null);
			holder = new ViewHolder3();
			// In preview mode we_xiugai stays null, which is why the listener further down is
			// guarded by the same flag.
			if (!ispreview) {
				holder.we_xiugai = (ImageView) convertView.findViewById(R.id.work_xiugai_img);
			}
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
		// Every field has an else branch that writes an empty string, because a recycled row would
		// otherwise keep the previous row's text. For example, a job without a department would
		// show the department of whichever row used this view before.
		if (datas.get(position).getDepartment() != null && !"".equals(datas.get(position).getDepartment())) {
			holder.gz_bm.setText(datas.get(position).getDepartment());
		} else {
			holder.gz_bm.setText("");
		}
		if (datas.get(position).getStartTime() != null && !"".equals(datas.get(position).getStartTime())) {
			holder.gz_rztime.setText(datas.get(position).getStartTime());
		}else {
			holder.gz_rztime.setText("");
		}
		if (datas.get(position).getOverTime() != null && !"".equals(datas.get(position).getOverTime())) {
			holder.gz_lztime.setText(datas.get(position).getOverTime());
		} else {
			holder.gz_lztime.setText("");
		}
		if (datas.get(position).getCompany() != null && !"".equals(datas.get(position).getCompany())) {
			holder.gz_company.setText(datas.get(position).getCompany());
		} else {
			holder.gz_company.setText("");
		}
		// Industry and scale are nested beans. The row shows their getName when the bean exists,
		// and the emptiness test looks only at the name. Nature additionally checks its name for
		// null before showing it.
		if (datas.get(position).getIndustry() != null && 
				!"".equals(datas.get(position).getIndustry().getName())) {
			holder.gz_hy.setText(datas.get(position).getIndustry().getName());
		}
		else {
			holder.gz_hy.setText("");
		}
		if (datas.get(position).getScale() != null && !"".equals(datas.get(position).getScale().getName())) {
			holder.gz_gsgm.setText(datas.get(position).getScale().getName());
		} else {
			holder.gz_gsgm.setText("");
		}
		if (datas.get(position).getNature() != null && datas.get(position).getNature().getName() != null && !"".equals(datas.get(position).getNature().getName())) {
			holder.gz_companyxz.setText(datas.get(position).getNature().getName());
		} else {
			holder.gz_companyxz.setText("");
		}
		if (datas.get(position).getRemit() != null && !"".equals(datas.get(position).getRemit())) {
			holder.gz_znstyle.setText(datas.get(position).getRemit());
		}else {
			holder.gz_znstyle.setText("");
		}
		if (datas.get(position).getPosition() != null && !"".equals(datas.get(position).getPosition())) {
			holder.gz_zwname.setText(datas.get(position).getPosition());
		} else {
			holder.gz_zwname.setText("");
		}
		if (datas.get(position).getDiscribe() != null && !"".equals(datas.get(position).getDiscribe())) {
			holder.gz_gzms.setText(datas.get(position).getDiscribe());
		}else {
			holder.gz_gzms.setText("");
		}
		// 修改
		if (!ispreview) {
			// The bean at this position is cast to Serializable for the bundle, so
			// ResumeOldWorkInfoBean must implement Serializable or the click throws
			// ClassCastException. Request code 2, "isupdate" set to 1 and the row index travel
			// with it.
			holder.we_xiugai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
					Bundle bundle=new Bundle();
					intent.setClass(context, MyResumeWorkExprience.class);
					bundle.putSerializable("wexprience", (Serializable) datas.get(position));
					intent.putExtra("isupdate", 1);
					intent.putExtra("wexprienceposition", position);
					intent.putExtras(bundle);
					((Activity)context).startActivityForResult(intent, 2);
				}
			});
		}
		return convertView;
	}

	/**
	 * Holds one row's ten text views plus the edit image, which is null when ispreview is true.
	 */
	class ViewHolder3 {
		TextView gz_rztime;
		TextView gz_lztime;
		TextView gz_company;
		TextView gz_hy;
		TextView gz_gsgm;
		TextView gz_companyxz;
		TextView gz_bm;
		TextView gz_znstyle;
		TextView gz_zwname;
		TextView gz_gzms;
		ImageView we_xiugai;
	}
	

}
