/*
 * Shows hot search keys in two styles: the first three positions use an orange layout and the rest
 * a normal one. getItemViewType picks the style from the position, and getViewTypeCount reports
 * two, so the list reuses a row only for a position of the same type. getView inflates the
 * matching layout when there is no recycled view. Otherwise it casts the stored tag back to that
 * type's holder before setting the key text.
 */
package com.ixtatra.gonghui.adapter.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.service.HotSearchKeyBean;

import java.util.List;

public class ServiceHotSearchAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    private List<HotSearchKeyBean> mEntities;

    private static final int ORANGE_TEXT = 0;
    private static final int NORMAL_TEXT = 1;

    /**
     * The list is fixed at construction and has no setter; it must not be null, since getCount
     * calls size on it directly.
     */
    public ServiceHotSearchAdapter(Context context,List<HotSearchKeyBean> mEntities) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mEntities = mEntities;
    }

    @Override
    public int getCount() {
        return mEntities.size();
    }

    @Override
    public HotSearchKeyBean getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // The first three keys are highlighted
    @Override
    public int getItemViewType(int position) {
        // Position 2 returns ORANGE_TEXT and position 3 returns NORMAL_TEXT.
        if (position < 3) {
            return ORANGE_TEXT;
        } else {
            return NORMAL_TEXT;
        }
    }

    /**
     * Must match the number of distinct values getItemViewType can return.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case ORANGE_TEXT:
                    HotSearchKeyBean object= getItem(position);
                    // Inflating with a null root means the layout_ attributes on the XML root have
                    // no parent to apply them.
                    convertView = layoutInflater.inflate(R.layout.adapter_hot_search_orangetv,null);
                    OrangeHolder orangeHolder = new OrangeHolder(convertView);
                    orangeHolder.mTvOrange.setText(object.getKey());
                    convertView.setTag(orangeHolder);
                    break;
                case NORMAL_TEXT:
                    HotSearchKeyBean object2= getItem(position);
                    convertView = layoutInflater.inflate(R.layout.adapter_hot_search_normaltv,null);
                    NormalHolder normalHolder = new NormalHolder(convertView);
                    normalHolder.mTvNormal.setText(object2.getKey());
                    convertView.setTag(normalHolder);

                    break;
            }
        } else {
            // The recycled view's tag is the holder for this same type, because the list reuses
            // views only within one view type.
            switch (type){
                case ORANGE_TEXT:
                    OrangeHolder orangeHolder = (OrangeHolder) convertView.getTag();
                    orangeHolder.mTvOrange.setText(mEntities.get(position).getKey());
                    break;
                case NORMAL_TEXT:
                    NormalHolder normalHolder = (NormalHolder) convertView.getTag();
                    normalHolder.mTvNormal.setText(mEntities.get(position).getKey());
                    break;
            }
        }
        return convertView;
    }

    protected class OrangeHolder {
        private TextView mTvOrange;
        public OrangeHolder(View convertView) {
            mTvOrange = (TextView) convertView.findViewById(R.id.tv_orange_hotsearch_adapter);
        }
    }

    protected class NormalHolder {
        private TextView mTvNormal;
        public NormalHolder(View convertView) {
            mTvNormal = (TextView) convertView.findViewById(R.id.tv_normal_hotsearch_adapter);
        }
    }
}
