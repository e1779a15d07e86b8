/*
 * Shows a list of user comments, each row with avatar, name, score, date, text and an optional
 * grid of pictures. Callers replace the list with setListDatas or append a page with addListDatas,
 * and both refresh the view. getView inflates a row or reuses a recycled one, keeping its child
 * views in a ViewHolder stored as the row's tag. initializeViews then fills the row from the
 * comment at that position and builds a nested picture adapter when the comment has pictures.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.service.PjListBean;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SerivcePjListAdapter extends BaseAdapter{
    private Context context;
    private List<PjListBean.UserComment> mEntities;

    private LayoutInflater inflater;

    /**
     * Holds only the picture adapter created for the most recently bound row; each row's GridView
     * keeps its own adapter.
     */
    PjListPicShowAdapter adapter;

    public SerivcePjListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * A null list is ignored and the previous data is kept, but the view is still refreshed. The
     * list is kept by reference, so later addListDatas calls append to the caller's list object.
     */
    public void setListDatas(List<PjListBean.UserComment> mEntities) {
        if (mEntities != null) {
            this.mEntities = mEntities;
        }
        notifyDataSetChanged();
    }

    /**
     * Appending works only after a non-null list was set; before that, or for a null or empty
     * page, the call only refreshes.
     */
    public void addListDatas(List<PjListBean.UserComment> date) {
        if (null != mEntities && null != date && date.size() > 0) {
            mEntities.addAll(date);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mEntities == null) ? 0 : mEntities.size();
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mOrderViewHolder;
        // A row is inflated only when no recycled view is given; its holder is stored as the tag
        // so that reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_pj_list, parent, false);
            convertView.post(new Runnable() {
                @Override
                public void run() {

                }
            });
            mOrderViewHolder = new ViewHolder(convertView);
            convertView.setTag(mOrderViewHolder);
        } else {
            mOrderViewHolder = (ViewHolder) convertView.getTag();
        }
        initializeViews((PjListBean.UserComment) getItem(position), mOrderViewHolder, position);
        return convertView;
    }

    private void initializeViews(PjListBean.UserComment object, ViewHolder holder, final int position) {
        holder.tvUserName.setText(object.getMemname());
        // A score that StringUtils reports empty falls back to a displayed 5.0; otherwise the raw
        // score string gets the 分 suffix.
        if (StringUtils.isEmpty(object.getPoscore())){
            holder.tvPjScore.setText("5.0分");
        }else {
            holder.tvPjScore.setText(object.getPoscore() + "分");
        }
        // createdata must hold a decimal long, which Long.valueOf parses before DataUtils formats
        // it as month and day; other text throws NumberFormatException.
        holder.tvDate.setText(DataUtils.getTimeMonthAndDay(Long.valueOf(object.getCreatedata())));
        holder.tvContent.setText(object.getContent());

        ImageUtils.setImageFromUrl(holder.imgTouxiang,object.getHeadimg(),R.drawable.noima1);

        if (StringUtils.isNotEmpty(object.getPictures())) {
            holder.gvPic.setVisibility(View.VISIBLE);
            // Picture URLs are separated by "@", and the loop below drops empty pieces, so
            // "a.jpg@@b.jpg" yields two URLs.
            String[] picUrls = object.getPictures().split("@");

            List<String> pictures = new ArrayList<>();
            for (int i=0;i<picUrls.length;i++){
                if (StringUtils.isNotEmpty(picUrls[i])){
                    pictures.add(picUrls[i]);
                }
            }

            // A fresh adapter is attached on every bind, so a recycled row never keeps the
            // pictures of the comment it showed before.
            adapter = new PjListPicShowAdapter(context);
            holder.gvPic.setAdapter(adapter);
            adapter.setListDatas(pictures);
        }else {
            // Hiding the grid matters for recycled rows that showed pictures earlier.
            holder.gvPic.setVisibility(View.GONE);
        }
    }

    protected class ViewHolder {

        private CircleImageView imgTouxiang;
        private TextView tvUserName;
        private TextView tvPjScore;
        private TextView tvDate;
        private TextView tvContent;
        private GridView gvPic;

        public ViewHolder(View convertView) {

            tvUserName = (TextView) convertView.findViewById(R.id.tv_username_pj_list_adapter);
            tvPjScore = (TextView) convertView.findViewById(R.id.tv_score_pj_list_adapter);
            tvContent = (TextView) convertView.findViewById(R.id.tv_content_pj_list_adapter);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date_pj_list_adapter);
            imgTouxiang = (CircleImageView) convertView.findViewById(R.id.img_touxiang_pj_list_adapter);
            gvPic = (GridView) convertView.findViewById(R.id.gv_picshow_pj_list_adapter);
        }
    }
}
