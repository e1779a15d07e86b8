/*
 * Shows coupons of the "used" way in the "money" category as rows bound through a cached
 * ViewHolder. requestCouponData posts for page 1 using the idNumber from shared preferences and
 * hands a non-null result to setListDatas, which replaces the stored list and redraws. Tapping a
 * row opens MyCouponDetialActivity with the coupon's detail URL. Long-pressing shows a
 * confirmation dialog whose confirm callback calls removeItemData; a "true" status from that
 * request triggers requestCouponData, so the list is rebuilt from the server instead of edited
 * locally.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.MyCouponDetialActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.service.CouponBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.Dialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已使用奖券列表 adapter
 */
public class XianCouponUsedListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null until the first non-null list arrives; the list is kept by reference, not copied, so
     * addListDatas writes into the caller's list.
     */
    private List<CouponBean> mEntities;

    public XianCouponUsedListAdapter(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    /**
     * Passing null keeps whatever list is held, yet still notifies the view.
     */
    public void setListDatas(List<CouponBean> entities) {
        if (entities != null) {
            mEntities = entities;
        }
        notifyDataSetChanged();
    }

    /**
     * Needs a list already set; with no list yet, or a null or empty argument, the call only
     * triggers a redraw.
     */
    public void addListDatas(List<CouponBean> entities) {
        if (mEntities != null && entities != null && entities.size() > 0) {
            mEntities.addAll(entities);
        }
        notifyDataSetChanged();
    }


    /**
     * Zero while no list is set, which keeps the list view from calling getItem on a null list.
     */
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    public CouponBean getItem(int position) {
        return mEntities.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means no recycled row, so the layout is inflated and its ViewHolder
     * stored as tag; recycled rows reuse that holder and are only rebound.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_xiancoupon_used, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    /**
     * Click handlers are replaced on each bind since a recycled row may have shown another coupon;
     * the handlers close over this entity, hence final.
     */
    private void initializeViews(final CouponBean entity, ViewHolder holder, int position) {

        ImageUtils.setImageFromUrl(holder.mImgMoney,entity.getPictures(), R.drawable.noima);
        ImageUtils.setImageFromUrl(holder.mImgInfoPic,entity.getPictures2(), R.drawable.coupon_xian_adapter);
        holder.mTvCondition.setText(entity.getCouponName());
        // Only the exact string "1" selects the long-term label; otherwise the text is built from
        // both dates, e.g. start A and end B give "有效期A至B".
        if("1".equals(entity.getValiditydate())){
            holder.mTvUseTime.setText("长期有效");
        }else{
            holder.mTvUseTime.setText("有效期" + entity.getTimeStart() + "至" + entity.getTimeEnd());
        }
        holder.mTvCouponInfo.setText(entity.getDetailed());
        holder.mRlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyCouponDetialActivity.class);
                intent.putExtra("weburl", entity.getDetailUrl());
                context.startActivity(intent);
            }
        });
        // The long-press handler returns true so the event is consumed and the tap handler does
        // not also fire.
        holder.mRlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定", "取消", new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String content) {
                        removeItemData(entity.getId());
                    }
                });
                return true;
            }
        });

    }

    /**
     * 根据条目id删除服务器上的该数据
     */
    public void removeItemData(String itemId) {
        String url = "http://card.server.example/vun-member/sys/usercoupon/delusercoupon";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", itemId);
        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<BaseBean>(context, true) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseBean response) {
                // The held list is untouched here; success, a "true" status, leads to a fresh
                // first-page request whose result replaces the list.
                if (response != null && "true".equals(response.getStatus())) {
                    requestCouponData();
                }
            }
        });
    }

    /**
     * 请求已使用奖券列表数据
     */
    public void requestCouponData() {
        String url = "http://card.server.example/vun-member/sys/usercoupon/couponlist";
        Map<String, String> params = new HashMap<String, String>();
        params.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
        // Page is fixed at 1, so a reload after deletion shows only the first page.
        params.put("page", "1");
        params.put("distance", "20");
        params.put("way", "used");
        params.put("category", "money");


        OkHttpClientManager.postAsyn(url, params, new MyResultCallback<List<CouponBean>>(context, true) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(List<CouponBean> response) {
                // Nothing changes when the response is null.
                if (response != null) {
                    setListDatas(response);
                }
            }
        });
    }

    /**
     * Caches the row's views, found once when the row is inflated, so binding needs no further
     * lookups.
     */
    protected class ViewHolder {
        private ImageView mImgMoney;
        private ImageView mImgInfoPic;
        private TextView mTvCondition;
        private TextView mTvUseTime;
        private TextView mTvCouponInfo;
        private LinearLayout mllCheckInfo;
        private LinearLayout mllInfo;
        private RelativeLayout mRlLayout;


        public ViewHolder(View view) {
            mImgMoney = (ImageView) view.findViewById(R.id.img_money_xian_used_adapter);
            mImgInfoPic = (ImageView) view.findViewById(R.id.img_infopic_xian_used_adapter);
            mTvCondition = (TextView) view.findViewById(R.id.tv_condition_xian_used_adapter);
            mTvUseTime = (TextView) view.findViewById(R.id.tv_usetime_xian_used_adapter);
            mTvCouponInfo = (TextView) view.findViewById(R.id.tv_couponinfo_xian_used_adapter);
            mllCheckInfo = (LinearLayout) view.findViewById(R.id.ll_checkinfo_xian_used_adapter);
            mllInfo = (LinearLayout) view.findViewById(R.id.ll_info_xian_used_adapter);
            mRlLayout = (RelativeLayout) view.findViewById(R.id.rl_xian_used_adapter);
        }
    }
}
