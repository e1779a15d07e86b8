/*
 * Shows the user's unpaid orders as list rows, each either a scan order or a goods order, chosen
 * by the bean's isCommoditylist string. Rows come in through setListDatas or addListDatas, and
 * getView reuses each inflated row through the ViewHolder stored in its tag. On each row, the pay
 * button opens PayTypeActivity with the order's amounts. The header opens the shop or goods page,
 * and the row body opens the matching order detail. A long press asks for confirmation, then
 * removeItemData posts a delete and, on success, requestOrderData reloads page one, which replaces
 * the rows through setListDatas.
 */
package com.ixtatra.gonghui.adapter.myself.qrcode;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.qrcode.PayTypeActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GoodsDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.GoodsOrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.OrderDetailActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.bean.BaseBean;
import com.ixtatra.gonghui.bean.myself.ConsumeOrderBean;
import com.ixtatra.gonghui.bean.service.CommodityList;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.HXTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotPayOrderAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Null until the first non-null setListDatas call; getCount reports 0 until then.
     */
    private List<ConsumeOrderBean> mEntities;

    public NotPayOrderAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * Keeps the caller's list object itself, so later addListDatas calls append into that same
     * list. A null argument keeps the current rows but still refreshes the view.
     */
    public void setListDatas(List<ConsumeOrderBean> list) {
        if (list != null) {
            this.mEntities = list;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only when rows were already set and the new page has at least one entry; a page
     * passed before any setListDatas call is dropped.
     */
    public void addListDatas(List<ConsumeOrderBean> list) {
        if (!(this.mEntities == null || list == null || list.size() <= 0)) {
            this.mEntities.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mEntities == null ? 0 : this.mEntities.size();
    }

    public ConsumeOrderBean getItem(int position) {
        return this.mEntities.get(position);
    }

    /**
     * The position doubles as the id, so ids shift whenever rows are replaced.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * A view is inflated and given a ViewHolder only the first time; recycled rows keep their
     * holder, and initializeViews rebinds every text and listener on it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.layoutInflater.inflate(R.layout.adapter_not_pay_list1, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final ConsumeOrderBean object, ViewHolder holder, int position) {
        // Only the exact string "false" takes the scan-order path; any other value, null included,
        // is handled as a goods order.
        if ("false".equals(object.getIsCommoditylist())) {
            // 二维码订单
            holder.mTvShopName.setText(object.getShopname());

            ImageUtils.setImageFromUrl(holder.mImgShop, object.getShopimg(), R.drawable.noima);
            holder.mTvCostTime.setText(object.getOrder_time());
            holder.mTvCostMoney.setText(object.getConsump_money());
            holder.mTvRealMoney.setText(object.getMerchant_income());

            // Scan orders pass their own discount fields and use the shop's organisation name as
            // the order title.
            holder.mBtPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PayTypeActivity.class);
                    // The shop id for a scan order is its consump_project value, the same value
                    // the header click sends as sellid.
                    intent.putExtra("shopId", object.getConsump_project());
                    intent.putExtra("orderId", object.getId());
                    intent.putExtra("orderNumber", object.getOrder_number());
                    intent.putExtra("orderTitle", object.getOrgname());
                    intent.putExtra("totalMoney", object.getConsump_money());
                    intent.putExtra("realMoney", object.getMerchant_income());
                    intent.putExtra("noDiscountMoney", object.getNot_discount());
                    intent.putExtra("scanDisMoney", object.getDiscount_money());
                    context.startActivity(intent);
                }
            });

            holder.mll_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("sellid", object.getConsump_project());
                    context.startActivity(intent);
                }
            });

            holder.mrl_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order_id", object.getId());
                    intent.putExtra("order_way", object.getWay());
                    context.startActivity(intent);
                }
            });
            // Returning true consumes the long press, so the row's ordinary click does not also
            // open the detail page.
            holder.mrl_Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The order is deleted only from the confirm callback; its billsSn argument is
                    // not used.
                    Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定", "取消", new Dialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String billsSn) {
                            removeItemData(object.getId());
                        }
                    });
                    return true;
                }
            });
        } else {
            // 商品订单

            String content = object.getCommoditylist().toString().replaceAll(" ", "");
            // The commodity list is turned into text with every space removed, and Gson parses
            // that text into CommodityList entries.
            List<CommodityList> mCommoditylist = new ArrayList<CommodityList>();
            Gson gsons = new Gson();
            mCommoditylist = gsons.fromJson(content, new TypeToken<ArrayList<CommodityList>>() {
            }.getType());

            // Only the first commodity supplies the row's title, seller id and goods id.
            final CommodityList listEntity = mCommoditylist.get(0);

            holder.mTvShopName.setText(listEntity.getName());

            ImageUtils.setImageFromUrl(holder.mImgShop, object.getShopimg(), R.drawable.noima);
            holder.mTvCostTime.setText(object.getOrder_time());
            holder.mTvCostMoney.setText(object.getConsump_money());
            holder.mTvRealMoney.setText(object.getMerchant_income());

            holder.mBtPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goods orders send the seller id as shopId and getOrderId as the order id,
                    // with both discount extras fixed at "0".
                    Intent intent = new Intent(context, PayTypeActivity.class);
                    intent.putExtra("shopId", listEntity.getSellerId());
                    intent.putExtra("orderId", object.getOrderId());
                    intent.putExtra("orderNumber", object.getOrder_number());
                    intent.putExtra("orderTitle", listEntity.getName());
                    intent.putExtra("totalMoney", object.getConsump_money());
                    intent.putExtra("realMoney", object.getMerchant_income());
                    intent.putExtra("noDiscountMoney", "0");
                    intent.putExtra("scanDisMoney", "0");
                    context.startActivity(intent);
                }
            });

            holder.mll_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("shopId", listEntity.getSellerId());
                    intent.putExtra("goodsId", listEntity.getId());
                    context.startActivity(intent);
                }
            });

            holder.mrl_Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The goods detail screen gets getOrderId under "orderId", while the scan
                    // branch sends getId under "order_id".
                    Intent intent = new Intent(context, GoodsOrderDetailActivity.class);
                    intent.putExtra("orderId", object.getOrderId());
                    intent.putExtra("order_way", object.getWay());
                    context.startActivity(intent);
                }
            });
            holder.mrl_Layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Dialog.showDialogWithTwoBtn(context, "是否删除？", "确定", "取消", new Dialog.DialogItemClickListener() {
                        @Override
                        public void confirm(String billsSn) {
                            removeItemData(object.getId());
                        }
                    });
                    return true;
                }
            });
        }

    }

    /**
     * Caches the row's child views so recycled rows skip the findViewById lookups; the pay
     * "button" is a plain TextView.
     */
    protected class ViewHolder {
        private TextView mTvShopName, mTvCostTime, mTvRealMoney, mBtPay;
        private LinearLayout mll_Layout;
        private RelativeLayout mrl_Layout;
        private HXTextView mTvCostMoney;
        private ImageView mImgShop;

        public ViewHolder(View convertView) {
            mTvShopName = (TextView) convertView.findViewById(R.id.tv_shopname_notpay_adapter);
            mImgShop = (ImageView) convertView.findViewById(R.id.img_notpay_adapter);
            mTvCostTime = (TextView) convertView.findViewById(R.id.tv_costtime_notpay_adapter);
            mTvCostMoney = (HXTextView) convertView.findViewById(R.id.tv_costmoney_notpay_adapter);
            mTvRealMoney = (TextView) convertView.findViewById(R.id.tv_realcost_notpay_adapter);
            mBtPay = (TextView) convertView.findViewById(R.id.tv_pay_notpay_adapter);
            mll_Layout = (LinearLayout) convertView.findViewById(R.id.ll_notpay_adapter);
            mrl_Layout = (RelativeLayout) convertView.findViewById(R.id.rl_notpay_adapter);

        }
    }


    /**
     * Posts the order id to the delete endpoint. The list is refreshed only when the response
     * status is the string "true"; a failed request leaves the rows as they are.
     */
    public void removeItemData(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OkHttpClientManager.postAsyn("https://card.service.example/vun-member/sys/consume/delorder", params, new MyResultCallback<BaseBean>(context, true) {
            @Override
            public void onResponse(BaseBean response) {
                if (response != null && "true".equals(response.getStatus())) {
                    requestOrderData();
                }
            }

            @Override
            public void onError(Request request, Exception ex) {
            }
        });

    }


    /**
     * Reloads only the first page of unpaid orders, with the user's idNumber read from shared
     * preferences and a distance of "20". Because setListDatas replaces the whole list, any
     * further pages added before are gone after the reload.
     */
    public void requestOrderData() {
        Map<String, String> params = new HashMap<>();
        params.put("idNumber", SharedPreferenceUtil.getString(context, "idNumber"));
        params.put("page", "1");
        params.put("way", "notpay");
        params.put("distance", "20");
        OkHttpClientManager.postAsyn("https://card.service.example/vun-member/sys/consume/list", params, new MyResultCallback<List<ConsumeOrderBean>>(context, true) {
            @Override
            public void onResponse(List<ConsumeOrderBean> response) {
                // A null result keeps the current rows. An empty result clears the adapter, so a
                // deleted last order leaves the screen.
                if (response != null) {
                    setListDatas(response);
                }
            }

            @Override
            public void onError(Request request, Exception ex) {

            }
        });
    }
}
