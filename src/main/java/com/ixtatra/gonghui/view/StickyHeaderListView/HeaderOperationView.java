/*
 * Builds the discount-merchants header. The inflated layout and its "more" link, which opens
 * HotYhActivity, are added to the list at construction, and getView later fills a horizontal row
 * with one column per merchant. Each column is built in code from an image, a name and a discount
 * label, and tapping it opens ShopDetailActivity with the merchant passed as a serializable extra.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.HotYhActivity;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.OperationEntity;

import java.util.List;

/**
 * “今日优惠”头部：几家优惠商户并排（图、名称、折扣），点商户进详情，“更多”进优惠列表。
 * 构造时就加到列表里，数据到了再 fillView。
 */
public class HeaderOperationView extends AbsHeaderView<List<OperationEntity>> {
    private LinearLayout llItems;

    public HeaderOperationView(Activity activity, ListView listView) {
        super(activity);
        View view = mInflate.inflate(R.layout.view_header_operation, listView, false);
        llItems = (LinearLayout) view.findViewById(R.id.ll_items_header_operation);
        view.findViewById(R.id.tv_more_header_operation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.startActivity(new Intent(mActivity, HotYhActivity.class));
            }
        });
        listView.addHeaderView(view);
    }

    @Override
    protected void getView(List<OperationEntity> list, ListView listView) {
        // Clearing first makes a repeat call replace the columns instead of adding a second set
        // after them.
        llItems.removeAllViews();
        // Sizes below are dp converted by hand. At density 2.0 the side padding is 8 px and the
        // image is 140 px tall.
        float density = mActivity.getResources().getDisplayMetrics().density;
        for (final OperationEntity entity : list) {
            LinearLayout item = new LinearLayout(mActivity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding((int) (4 * density), 0, (int) (4 * density), 0);

            ImageView image = new ImageView(mActivity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (70 * density)));
            // A null URL is passed on unchanged. split takes a regex, hence the escaped bar, so
            // "a.jpg|b.jpg" yields "a.jpg".
            String img = entity.getOrgimg();
            // 多张图以 "|" 分隔时取第一张
            ImageUtils.setImageFromUrl(image, img != null && img.contains("|") ? img.split("\\|")[0] : img, R.drawable.noima);

            TextView name = new TextView(mActivity);
            name.setSingleLine(true);
            name.setTextSize(13);
            name.setTextColor(0xff333333);
            name.setText(entity.getOrgname());
            item.addView(name);

            TextView discount = new TextView(mActivity);
            discount.setTextSize(12);
            discount.setTextColor(0xffff6600);
            // The string "10" is shown as discount pending. Any other non-empty value gets the
            // discount suffix, so "8.5" becomes "8.5折优惠". Null or empty leaves the label blank,
            // but the view is still added.
            if ("10".equals(entity.getDiscount())) {
                discount.setText("折扣待定");
            } else if (StringUtils.isNotEmpty(entity.getDiscount())) {
                discount.setText(entity.getDiscount() + "折优惠");
            }
            item.addView(discount);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, ShopDetailActivity.class);
                    intent.putExtra("data", entity);
                    mActivity.startActivity(intent);
                }
            });
            // Zero width with weight 1 splits the row evenly, so four merchants each get a quarter
            // of its width.
            llItems.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
