/*
 * Supplies list rows for a question's answer options, each with a letter label, an optional
 * tappable image, a name, a radio image and a vote count. Rows are reused through an
 * InfoViewHolder kept as the view tag, and every call rebinds the row from the option at that
 * position. In vote mode the row shows the current count. Otherwise it shows the radio image,
 * which follows the option's isCheck flag. The only click handler here is on the image, which
 * opens PictureDetailActivity.
 */
package com.ixtatra.gonghui.activity.vote.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.adapter.ViewHolder;

import java.util.List;

public class AnswerItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoteAnswerInfo> datas;
    /**
     * True shows the vote count and hides the radio image; false shows the radio image and hides
     * the count.
     */
    private boolean isVote;
    /**
     * Labels for the first 26 positions; later rows fall back to numbers.
     */
    private String[] indexArr =
        new String[] {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};

    public AnswerItemAdapter(Context mContext, List<VoteAnswerInfo> datas, boolean isVote) {
        this.mContext = mContext;
        this.datas = datas;
        this.isVote = isVote;
    }

    public List<VoteAnswerInfo> getDatas() {
        return datas;
    }

    public void setDatas(List<VoteAnswerInfo> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields an empty list view instead of failing.
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }

    }

    @Override
    public VoteAnswerInfo getItem(int position) {
        // No bounds check; position must be below getCount.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InfoViewHolder holder = null;
        if (convertView == null) {
            holder = new InfoViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.answeritem_layout, null);
            holder.checkbtn = (ImageView)convertView.findViewById(R.id.check_btn);
            holder.img_iv = (ImageView)convertView.findViewById(R.id.img_iv);
            holder.mAnsTitle_tv = (TextView)convertView.findViewById(R.id.anstitle_tv);
            holder.mPercent_tv = (TextView)convertView.findViewById(R.id.percent_tv);
            holder.mIndex_tv = (TextView)convertView.findViewById(R.id.index_tv);
            holder.mCurrentVote_tv = (TextView)convertView.findViewById(R.id.currentvote_tv);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder)convertView.getTag();
        }
        // Every call rebinds, unlike the grid adapter, so a recycled row always shows the option
        // at its current position.
        final VoteAnswerInfo item = datas.get(position);

        // A null or empty picture path hides the image, so the row shows text only.
        if (item.getPictureUrl() == null || item.getPictureUrl().equals("")) {
            holder.img_iv.setVisibility(View.GONE);
        } else {
            holder.img_iv.setVisibility(View.VISIBLE);
            DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.img) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory() // 设置下载的图片是否缓存在内存中
                .cacheOnDisc() // 设置下载的图片是否缓存在SD卡中
                .resetViewBeforeLoading() // 设置图片在下载前是否重置，复位
                .build(); // 构建完成
            // The relative picture path gets a fixed server prefix; the stub, empty-URI and
            // failure images are all R.drawable.img.
            ImageLoader.getInstance()
                .displayImage("http://admin.union-site.example/vp-standweb/" + item.getPictureUrl(), holder.img_iv,
                    options, new ViewHolder.ImageLoadingListenerImpl());
            // The click opens PictureDetailActivity with the same prefixed address in the "picUrl"
            // extra.
            holder.img_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent detailintent = new Intent(mContext, PictureDetailActivity.class);
                    detailintent.putExtra("picUrl", "http://admin.union-site.example/vp-standweb/" + item.getPictureUrl());
                    mContext.startActivity(detailintent);
                }
            });
        }
        holder.mAnsTitle_tv.setText(item.getName());

        holder.mPercent_tv.setText(item.getPercent() + "%");
        // The radio image follows isCheck, and it is visible only outside vote mode.
        if (item.isCheck()) {
            holder.checkbtn.setBackground(mContext.getResources().getDrawable(R.drawable.radio_2));
        } else {
            holder.checkbtn.setBackground(mContext.getResources().getDrawable(R.drawable.radio));
        }

        // Both branches hide the percent text; they differ in whether the count or the radio image
        // is shown.
        if (isVote) {
            holder.mPercent_tv.setVisibility(View.GONE);
            holder.checkbtn.setVisibility(View.GONE);
            holder.mCurrentVote_tv.setVisibility(View.VISIBLE);
            holder.mCurrentVote_tv.setText("当前" + item.getCount() + "票");
        } else {
            holder.mPercent_tv.setVisibility(View.GONE);
            holder.checkbtn.setVisibility(View.VISIBLE);
            holder.mCurrentVote_tv.setVisibility(View.GONE);
        }

        // Past the alphabet the label becomes the zero-based position, so position 25 shows "Z、"
        // and position 26 shows "26、".
        if (position >= indexArr.length) {
            holder.mIndex_tv.setText(position + "、");
        } else {
            holder.mIndex_tv.setText(indexArr[position] + "、");
        }

        return convertView;

    }

    public static class InfoViewHolder {

        public TextView mIndex_tv;
        public ImageView img_iv;
        public TextView mAnsTitle_tv;
        public TextView mCurrentVote_tv;
        public TextView mPercent_tv;
        public ImageView checkbtn;

    }

}
