/*
 * Lists training entries held as string-keyed maps, inflating addpeixunitem and reusing views
 * through a PeixunViewHolder tag. addAllData appends rows and stores one PeiXun bean that all rows
 * share. Each row's edit image opens MyResumePeiXun for result with request code 4. It sends that
 * bean, isupdate 1 and the row's position as peixunitemposition, so the position is the only extra
 * that differs between rows.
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
import com.ixtatra.gonghui.activity.myself.MyResumePeiXun;
import com.ixtatra.gonghui.bean.myself.PeiXun;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 培训经历的listview适配器 
 * */
public class ResumePeixunAdapter extends BaseAdapter{
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so the list shows nothing until addAllData is called.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private PeiXun px;
    
    public ResumePeixunAdapter(Activity context)
    {
        this.context=context;
        inflater = LayoutInflater.from(context);
        
    }
    /**
     * Rows are appended, never replaced, and the bean is overwritten by the latest call. No
     * notifyDataSetChanged is issued here, so the caller must trigger the redraw.
     */
    public void addAllData(List<Map<String, Object>> list,PeiXun px)
    {
        
        this.list.addAll(list);
        this.px=px;
        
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
        PeixunViewHolder pholder;
        
        if(convertView==null)
        {
            pholder = new PeixunViewHolder();
            convertView= inflater.inflate(R.layout.addpeixunitem, null);
            pholder.peixun_xiugai=(ImageView) convertView.findViewById(R.id.peixun_xiugai_img);
            pholder.peixun_starttime=(TextView) convertView.findViewById(R.id.starttime_tv);
            pholder.peixun_endtime=(TextView) convertView.findViewById(R.id.endtime_tv);
            pholder.peixun_pxjg=(TextView) convertView.findViewById(R.id.et_pxname);
            pholder.peixun_place=(TextView) convertView.findViewById(R.id.et_pxplace);
            pholder.peixun_zhengshu=(TextView) convertView.findViewById(R.id.et_zhengshu);
            pholder.peixun_kecheng=(TextView) convertView.findViewById(R.id.et_curriculum);
            pholder.peixun_xqms=(TextView) convertView.findViewById(R.id.et_bqms);
            
            convertView.setTag(pholder);
        }else{
            pholder=(PeixunViewHolder)convertView.getTag();
        }
        // Each of the seven keys must map to a non-null value because toString is called on it;
        // every field is rewritten so a recycled view shows no stale text.
        pholder.peixun_starttime.setText(list.get(position).get("px_starttime").toString());
        pholder.peixun_endtime.setText(list.get(position).get("px_endtime").toString());
        pholder.peixun_pxjg.setText(list.get(position).get("px_pxjg").toString());
        pholder.peixun_place.setText(list.get(position).get("px_place").toString());
        pholder.peixun_zhengshu.setText(list.get(position).get("px_zhengshu").toString());
        pholder.peixun_kecheng.setText(list.get(position).get("px_kecheng").toString());
        pholder.peixun_xqms.setText(list.get(position).get("px_miaoshu").toString());
            // The listener is replaced on each bind and captures the final position, so a reused
            // view reports the row it currently shows.
            pholder.peixun_xiugai.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    Bundle  bundle=new Bundle();//创建Bundle对象
                    intent.setClass(context, MyResumePeiXun.class);
                    bundle.putSerializable("px", px);//装入我们的JavaBean
                    intent.putExtra("isupdate", 1);
                    intent.putExtra("peixunitemposition", position);
                    intent.putExtras(bundle);
                    // Request code 4 and these extra keys are also used by ResumeTrainInfoAdapter
                    // when it opens the same activity.
                    context.startActivityForResult(intent, 4);
                }
            });
        return convertView;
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
