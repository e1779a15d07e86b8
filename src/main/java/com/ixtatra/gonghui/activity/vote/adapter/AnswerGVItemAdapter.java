/*
 * Supplies grid cells for a question's answer options, each with an optional image, a name, a vote
 * count and a check box image. A cell is inflated once and then reused through an InfoViewHolder
 * stored as its tag. Tapping the check area hands the option to the OnCheckBoxClick listener. The
 * check image only mirrors the option's isCheck flag, so a changed selection shows after setDatas
 * or another refresh.
 */
package com.ixtatra.gonghui.activity.vote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.vote.SubQuestionView;
import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.utils.LogUtil;

import java.util.List;

public class AnswerGVItemAdapter extends BaseAdapter {

    private Context mContext;
    private List<VoteAnswerInfo> datas;
    /**
     * True shows the vote count and hides the check box; false shows the check box and hides the
     * count.
     */
    private boolean isVote;
    /**
     * May be null, in which case taps on the check area do nothing.
     */
    private SubQuestionView.OnCheckBoxClick mCheckListener;

    public AnswerGVItemAdapter(Context mContext, List<VoteAnswerInfo> datas, boolean isVote,
        SubQuestionView.OnCheckBoxClick listener) {
        this.mContext = mContext;
        this.datas = datas;
        this.isVote = isVote;
        this.mCheckListener = listener;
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
        // A null list yields an empty grid instead of failing.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.answeritem_layout_gv, null);
            holder.mCheck_rl = (RelativeLayout)convertView.findViewById(R.id.check_rl);
            holder.checkbtn = (ImageView)convertView.findViewById(R.id.check_btn);
            holder.img_iv = (ImageView)convertView.findViewById(R.id.img_iv);
            holder.mAnsTitle_tv = (TextView)convertView.findViewById(R.id.anstitle_tv);
            holder.mPercent_tv = (TextView)convertView.findViewById(R.id.percent_tv);
            convertView.setTag(holder);
        } else {
            holder = (InfoViewHolder)convertView.getTag();
        }

        // Content is bound only when position equals the parent's current child count. For
        // example, with two children present a request for position 2 is filled, while a request
        // for position 0 returns the cell as inflated or recycled, without refreshing it.
        if (parent.getChildCount() == position) {
            LogUtil.i("==position=", position);
            final VoteAnswerInfo item = datas.get(position);
            // A null or empty picture path hides the image so the cell shows text only.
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
                // The picture path is relative and gets a fixed server prefix; the stub, empty-URI
                // and failure images are all R.drawable.img.
                ImageLoader.getInstance()
                    .displayImage("http://admin.union-site.example/vp-standweb/" + item.getPictureUrl(), holder.img_iv,
                        options, new ViewHolder.ImageLoadingListenerImpl());
            }
            holder.mAnsTitle_tv.setText(item.getName());
            holder.mPercent_tv.setText("当前" + item.getCount() + "票");
            if (item.isCheck()) {
                holder.checkbtn.setBackground(mContext.getResources().getDrawable(R.drawable.check_box02));
            } else {
                holder.checkbtn.setBackground(mContext.getResources().getDrawable(R.drawable.check_box01));
            }
            // Registered on every bind, so a reused cell reports the option it now shows through
            // the captured final item.
            holder.mCheck_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击了答案选项
                    if (mCheckListener != null) {
                        mCheckListener.onBoxClickListener(item);
                    }
                }
            });

            // In vote mode the count text is shown again with the same value; outside vote mode
            // only the check box is visible.
            if (isVote) {
                holder.mPercent_tv.setVisibility(View.VISIBLE);
                holder.checkbtn.setVisibility(View.GONE);
                holder.mPercent_tv.setText("当前" + item.getCount() + "票");
            } else {
                holder.mPercent_tv.setVisibility(View.GONE);
                holder.checkbtn.setVisibility(View.VISIBLE);
            }
        }
        return convertView;

    }

    public static class InfoViewHolder {

        public ImageView img_iv;
        public TextView mAnsTitle_tv;
        public TextView mPercent_tv;
        public ImageView checkbtn;
        public RelativeLayout mCheck_rl;

    }

}
