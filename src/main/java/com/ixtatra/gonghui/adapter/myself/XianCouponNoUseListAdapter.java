/*
 * Shows the user's unused coupons and handles deletion by long press. Each row has two images, a
 * name, a validity line and details. Tapping a row opens MyCouponDetialActivity with the coupon's
 * detail URL. A long press asks for confirmation and posts the coupon id to a delete endpoint; on
 * a "true" status it requests the first page of unused money coupons again and replaces the list
 * with it. setListDatas must run before addListDatas, because appending is skipped while no list
 * is held.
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
 * 未使用优惠券列表adapter
 *
 */
public class XianCouponNoUseListAdapter extends BaseAdapter {
    /**
     * Null until setListDatas receives a non-null list; until then getCount reports 0.
     */
    private List<CouponBean> mEntities;

    private LayoutInflater layoutInflater;
    private Context context;


    public XianCouponNoUseListAdapter(Context cxt) {
        this.context = cxt;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list with the caller's list object. A null argument keeps the current
     * list, and the view is refreshed either way.
     */
    public void setListDatas(List<CouponBean> listDatas) {
        if (listDatas != null) {
            this.mEntities = listDatas;
        }
        this.notifyDataSetChanged();
    }

    public void addListDatas(List<CouponBean> listDatas) {
        // Appends only when a list already exists and the new page has items. Otherwise nothing
        // changes, though the view is still notified.
        if (mEntities != null && listDatas != null && listDatas.size() > 0) {
            mEntities.addAll(listDatas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public CouponBean getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // Inflating against the parent without attaching lets the row keep its layout parameters.
        // The holder is created once per inflated view and reused through the tag.
        if (v == null) {
            v = layoutInflater.inflate(R.layout.adapter_xiancoupon_nouse, parent,false);
            v.setTag(new ViewHolder(v));
        }
        initializeViews(getItem(position), (ViewHolder) v.getTag(), position);
        return v;
    }

    private void initializeViews(final CouponBean couponBean
            , final ViewHolder holder, final int i) {
        ImageUtils.setImageFromUrl(holder.mImgMoney, couponBean.getPictures(), R.drawable.noima);
        ImageUtils.setImageFromUrl(holder.mImgInfoPic, couponBean.getPictures2(), R.drawable.coupon_xian_adapter);
        holder.mTvCondition.setText(couponBean.getCouponName());

        // A validity flag of "1" shows long-term validity. Any other value, including null, shows
        // the start and end times joined into a range.
        if ("1".equals(couponBean.getValiditydate())) {
            holder.mTvUseTime.setText("长期有效");//设置为长期有效
        } else {
            holder.mTvUseTime.setText("有效期" + couponBean.getTimeStart() + "至" +
                    couponBean.getTimeEnd());
        }

        holder.mTvCouponInfo.setText(couponBean.getDetailed());
        // Listeners are reassigned on every bind so a recycled row acts on the coupon currently
        // shown in it.
        holder.mRlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentDetail = new Intent(context, MyCouponDetialActivity.class);
                intentDetail.putExtra("weburl", couponBean.getDetailUrl());
                context.startActivity(intentDetail);
            }
        });

        holder.mRlLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dialog.showDialogWithTwoBtn(context, "是否删除？",
                        "确定",
                        "取消", new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String result) {//确定
                                removeItemData(couponBean.getId());
                            }
                        });
                // Returning true consumes the long press, so the row's click listener does not
                // also open the detail page.
                return true;
            }
        });
    }


    /**
     * The server must confirm the deletion before the list changes. Nothing is removed locally,
     * and the refreshed list comes only from requestCouponData after a "true" status.
     */
    public void removeItemData(String id) {
        Map<String, String> reasParams = new HashMap<String, String>();
        reasParams.put("id", id);
        OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/usercoupon/delusercoupon", reasParams, new MyResultCallback<BaseBean>(context
                , true) {

            @Override
            public void onResponse(BaseBean response) {
                if (response != null && "true".equals(response.getStatus())) {//网络成功
                    //获得最新的优惠券列表
                    requestCouponData();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
            }
        });
    }

    /**
     * 获得网络优惠券数据
     */
    public void requestCouponData() {
        Map<String, String> reqParams = new HashMap<String, String>();
        // Requests page 1 with the fixed filters notuse and money for the stored idNumber. Because
        // the result goes through setListDatas, any further pages appended earlier are dropped
        // after a delete.
        reqParams.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
        reqParams.put("page", "1");
        reqParams.put("distance", "20");
        reqParams.put("way", "notuse");
        reqParams.put("category", "money");
        OkHttpClientManager.postAsyn("http://card.union.example/vun-member/sys/usercoupon/couponlist", reqParams, new MyResultCallback<List<CouponBean>>(context, true) {
            @Override
            public void onResponse(List<CouponBean> response) {
                // an empty list also replaces the data, so the last deleted coupon disappears
                if (response != null) {
                    setListDatas(response);
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });
    }

    /**
     * Caches the views of one coupon row so initializeViews avoids repeated lookups on recycled
     * rows.
     */
    protected class ViewHolder {
        private ImageView mImgMoney;
        private TextView mTvCondition;
        private TextView mTvUseTime;
        private LinearLayout mllCheckInfo;
        private LinearLayout mllInfo;
        private TextView mTvCouponInfo;
        private RelativeLayout mRlLayout;
        private ImageView mImgInfoPic;

        public ViewHolder(View view) {
            mImgMoney = (ImageView) view.findViewById(R.id.img_money_xian_nouse_adapter);
            mImgInfoPic = (ImageView) view.findViewById(R.id.img_infopic_xian_nouse_adapter);
            mTvCondition = (TextView) view.findViewById(R.id.tv_condition_xian_nouse_adapter);
            mTvUseTime = (TextView) view.findViewById(R.id.tv_usetime_xian_nouse_adapter);
            mTvCouponInfo = (TextView) view.findViewById(R.id.tv_couponinfo_xian_nouse_adapter);
            mllCheckInfo = (LinearLayout) view.findViewById(R.id.ll_checkinfo_xian_nouse_adapter);
            mllInfo = (LinearLayout) view.findViewById(R.id.ll_info_xian_nouse_adapter);
            mRlLayout = (RelativeLayout) view.findViewById(R.id.rl_xian_nouse_adapter);
        }
    }


}
