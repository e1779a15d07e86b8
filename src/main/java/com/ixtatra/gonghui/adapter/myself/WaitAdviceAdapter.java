/*
 * Lists AdviceBean entries showing a company name, a time derived from the submission date, and
 * content that starts clipped to three lines. Tapping a row control expands or collapses that
 * content. getView inflates adapter_wait_advice_list once per recycled view and keeps a ViewHolder
 * in the tag; initializeViews then fills the texts and installs the toggle. The toggle flips the
 * holder's isExpand flag, rotates an arrow image by 180 degrees and animates the content
 * TextView's height, all over 350 ms.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.AdviceBean;
import com.ixtatra.gonghui.utils.DataUtils;

import java.util.List;

/**
 * 等待建议adapter
 *
 */
public class WaitAdviceAdapter extends BaseAdapter {
    /**
     * May be null until data is supplied, in which case getCount reports 0 and the list shows no
     * rows.
     */
    private List<AdviceBean> mEntities;

    private LayoutInflater mInflater;
    private Context mContext;


    public WaitAdviceAdapter(Context cxt) {
        this.mContext = cxt;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public WaitAdviceAdapter(Context cxt, List<AdviceBean> list) {
        this.mContext = cxt;
        this.mInflater = LayoutInflater.from(mContext);
        this.mEntities = list;
    }

    /**
     * Replaces the whole list rather than appending to it. A null argument keeps the current list
     * but still refreshes the view.
     */
    public void addListDatas(List<AdviceBean> listDatas) {
        if (listDatas != null) {
            this.mEntities = listDatas;
        }
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public AdviceBean getItem(int i) {
        return mEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup parent) {
        if (v == null) {
            v = mInflater.inflate(R.layout.adapter_wait_advice_list, parent,false);
            v.setTag(new ViewHolder(v));
        }
        initializeViews(getItem(i), (ViewHolder) v.getTag(), i);
        return v;
    }

    /**
     * Number of lines the content shows while collapsed. The ViewHolder constructor and the
     * collapse branch both size the text to lineHeight times this value.
     */
    int maxDescripLine=3;
    private void initializeViews(final AdviceBean resumeWorkBean
            , final ViewHolder holder, final int i) {
        holder.mTvNameWaitAdviceAdapter.setText(resumeWorkBean.getCompName());
        // getSubDate must hold a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise.
        holder.mTvTimeWaitAdviceAdapter.setText(DataUtils.getTimeDeatil(Long.parseLong(resumeWorkBean.getSubDate())));
        holder.mTvContentWaitAdviceAdapter.setText(resumeWorkBean.getCompContent());

        holder.mExpandLayoutWaitAdviceAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.isExpand = !holder.isExpand;

                // Clearing any running animation first lets a quick second tap start from whatever
                // height the text has reached, which is read on the next line.
                holder.mTvContentWaitAdviceAdapter.clearAnimation();
                final int deltaValue;
                final int startValue = holder.mTvContentWaitAdviceAdapter.getHeight();
                if (holder.isExpand) {
                    // Expanding targets the full text height, lineHeight times lineCount. For
                    // example, a lineHeight of 40, 6 lines and a current height of 120 give a
                    // delta of 120, so the text grows to 240.
                    deltaValue = holder.mTvContentWaitAdviceAdapter.getLineHeight() * holder.mTvContentWaitAdviceAdapter.getLineCount() - startValue;
                    RotateAnimation animation=new RotateAnimation(0, 180,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setDuration(350);
                    // setFillAfter keeps the arrow at its end angle once the rotation finishes, so
                    // it stays pointing the new way.
                    animation.setFillAfter(true);
                    holder.mExpandImgWaitAdviceAdapter.startAnimation(animation);
                } else {
                    // Collapsing targets three lines. With a lineHeight of 40 and a current height
                    // of 240, the delta is -120.
                    deltaValue = holder.mTvContentWaitAdviceAdapter.getLineHeight() * maxDescripLine - startValue;
                    RotateAnimation animation=new RotateAnimation(180, 0,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,
                            0.5f);
                    animation.setDuration(350);
                    animation.setFillAfter(true);
                    holder.mExpandImgWaitAdviceAdapter.startAnimation(animation);
                }
                // Each frame sets the height to startValue plus deltaValue scaled by
                // interpolatedTime. In the expand example, an interpolatedTime of 0.5 gives a
                // height of 180.
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        holder.mTvContentWaitAdviceAdapter.setHeight((int) (startValue + deltaValue * interpolatedTime));
                    }
                };
                animation.setDuration(350);
                holder.mTvContentWaitAdviceAdapter.startAnimation(animation);

            }
        });
    }

    protected class ViewHolder {
        private TextView mTvNameWaitAdviceAdapter;
        private TextView mTvTimeWaitAdviceAdapter;
        private TextView mTvContentWaitAdviceAdapter;
        private RelativeLayout mLayoutInfoWaitAdviceAdapter;
        private LinearLayout mExpandLayoutWaitAdviceAdapter;
        private ImageView mExpandImgWaitAdviceAdapter;
        /**
         * Lives on the holder, so the flag belongs to the recycled view rather than to a data
         * item.
         */
        private boolean isExpand; // 是否已展开

        public ViewHolder(View view) {
            mTvNameWaitAdviceAdapter = (TextView) view.findViewById(R.id.tv_name_wait_advice_adapter);
            mTvTimeWaitAdviceAdapter = (TextView) view.findViewById(R.id.tv_time_wait_advice_adapter);
            mTvContentWaitAdviceAdapter = (TextView) view.findViewById(R.id.tv_content_wait_advice_adapter);
            mLayoutInfoWaitAdviceAdapter = (RelativeLayout) view.findViewById(R.id.layout_checkinfo_waitadvice_adapter);
            mExpandLayoutWaitAdviceAdapter = (LinearLayout) view.findViewById(R.id.expand_wait_advice_adapter);
            mExpandImgWaitAdviceAdapter =(ImageView)view.findViewById(R.id.arrow_waitadvice_adapter);
            // Sets the collapsed three-line height up front, matching isExpand's initial value of
            // false.
            mTvContentWaitAdviceAdapter.setHeight(mTvContentWaitAdviceAdapter.getLineHeight() * maxDescripLine);
        }
    }


}
