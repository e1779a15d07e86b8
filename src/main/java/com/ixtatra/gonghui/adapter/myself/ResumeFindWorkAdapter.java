/*
 * Shows job-intention rows built as string-keyed maps, inflating addfindworkitem and caching its
 * views in a FindWorkViewHolder tag. setData supplies both the row maps and one shared
 * ResumeJobIntentionInfoBean. getView writes each bound row's place text into that bean's allname,
 * and every row's edit image sends that same bean to MyResumeFindWork for result with request code
 * 3. setData only swaps references and does not call notifyDataSetChanged, so the caller decides
 * when the list redraws.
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
import com.ixtatra.gonghui.activity.myself.MyResumeFindWork;
import com.ixtatra.gonghui.bean.myself.ResumeJobIntentionInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ResumeFindWorkAdapter extends BaseAdapter{
	private Activity context;
	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before setData is called.
	 */
	private List<Map<String, Object>> list = new ArrayList<>();
    /**
     * Set together with the list in setData, so any row bound after that has a bean to write into.
     */
    private ResumeJobIntentionInfoBean qz;
	
	public ResumeFindWorkAdapter(Activity context){
		this.context=context;
		this.inflater=LayoutInflater.from(context);
	}
	
	/**
	 * Neither argument is checked; a null list makes getCount throw.
	 */
	public void setData(List<Map<String, Object>> list,ResumeJobIntentionInfoBean qz){
		this.list = list;
		this.qz=qz;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        FindWorkViewHolder fholder;
        if(convertView==null)
        {
            fholder = new FindWorkViewHolder();
            convertView= inflater.inflate(R.layout.addfindworkitem, null);
            fholder.findwork_xiugai=(ImageView) convertView.findViewById(R.id.findwork_xiugai_img);
            fholder.qiuzhi_pj=(TextView) convertView.findViewById(R.id.qiuzhi_pj);
            fholder.qiuzhi_place=(TextView) convertView.findViewById(R.id.qiuzhi_place);
            fholder.qiuzhi_hy=(TextView) convertView.findViewById(R.id.qiuzhi_hy);
            fholder.qiuzhi_zn=(TextView) convertView.findViewById(R.id.qiuzhi_zn);
            fholder.qiuzhi_workstyle=(TextView) convertView.findViewById(R.id.qiuzhi_workstyle);
            fholder.qiuzhi_hopesalary=(TextView) convertView.findViewById(R.id.qiuzhi_hopesalary);
            fholder.qiuzhi_dgtime=(TextView) convertView.findViewById(R.id.qiuzhi_dgtime);
            
            convertView.setTag(fholder);
        }else{
            fholder=(FindWorkViewHolder)convertView.getTag();
        }
        // Each map must hold a non-null value for every key read here, since toString is called on
        // each one. The bean's allname ends up with the place of whichever row was bound last:
        // after binding rows 0 and then 2 it holds row 2's place.
        String allname=list.get(position).get("qiuzhi_place").toString();
        qz.setAllname(allname);
        fholder.qiuzhi_pj.setText(list.get(position).get("qiuzhi_pj").toString());
        fholder.qiuzhi_place.setText(list.get(position).get("qiuzhi_place").toString());
        fholder.qiuzhi_hy.setText(list.get(position).get("qiuzhi_hy").toString());
        fholder.qiuzhi_zn.setText(list.get(position).get("qiuzhi_zn").toString());
        // The work-style view is fed from the qiuzhi_gzstyle key, not from a key named after the
        // view.
        fholder.qiuzhi_workstyle.setText(list.get(position).get("qiuzhi_gzstyle").toString());
        fholder.qiuzhi_hopesalary.setText(list.get(position).get("qiuzhi_hopesalary").toString());
        fholder.qiuzhi_dgtime.setText(list.get(position).get("qiuzhi_dgtime").toString());
        
        // A new listener replaces the old one on each bind; no position is sent, only the shared
        // bean.
        fholder.findwork_xiugai.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                Bundle  bundle=new Bundle();//创建Bundle对象
                intent.setClass(context, MyResumeFindWork.class);
                bundle.putSerializable("qiuzhi", qz);//装入我们的JavaBean
                
                intent.putExtras(bundle);
                // Request code 3 lets the host Activity's onActivityResult tell this result apart.
                context.startActivityForResult(intent, 3);
            }
        });
        return convertView;
    }
	
    class FindWorkViewHolder{
       TextView qiuzhi_pj;
       TextView qiuzhi_place;
       TextView qiuzhi_hy;
       TextView qiuzhi_zn;
       TextView qiuzhi_workstyle;
       TextView qiuzhi_hopesalary;
       TextView qiuzhi_dgtime;
       ImageView findwork_xiugai;
    }
}
