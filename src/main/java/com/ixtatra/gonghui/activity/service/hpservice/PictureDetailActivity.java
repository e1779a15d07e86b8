/*
 * Shows one or more images full screen in a ViewPager. initDatas splits the picUrl extra on commas
 * into mUrls and attaches an adapter that reads that list, and a page listener keeps the "n/total"
 * label in step with the pager. Each page is a new ImageView loaded through ImageUtils with a
 * placeholder image, and tapping any image closes the screen.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片全屏查看：picUrl为图片地址（多张时以逗号分隔），从第一张开始显示，点击图片关闭
 */
public class PictureDetailActivity extends AbstractActivity {
    private ViewPager mViewPager;
    private TextView mTvIndex;
    /**
     * Filled once in initDatas before the adapter is set; the adapter reads this list directly, so
     * any later change would also need notifyDataSetChanged.
     */
    private final List<String> mUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);
        setContentView(R.layout.activity_picture_detail_pager);
    }

    @Override
    public void initViews() {
        mViewPager = (ViewPager) ViewUtils.findViewById(mActivity, R.id.vp_picture_detail);
        mTvIndex = (TextView) ViewUtils.findViewById(mActivity, R.id.tv_picture_detail_index);
    }

    @Override
    public void initDatas() {
        String picUrl = getIntent().getStringExtra("picUrl");
        if (picUrl != null) {
            // Blank pieces are dropped and the rest are trimmed. For example, "a.jpg, ,b.jpg "
            // gives two pages. A missing extra leaves the list empty and the pager shows nothing.
            for (String url : picUrl.split(",")) {
                if (url.trim().length() > 0) {
                    mUrls.add(url.trim());
                }
            }
        }
        mViewPager.setAdapter(new PicturePagerAdapter());
        // Called directly because onPageSelected does not fire for the page shown first.
        showIndex(0);
    }

    private void showIndex(int position) {
        // 只有一张图时不显示页码
        if (mUrls.size() > 1) {
            // Positions start at 0, so the third page of five shows "3/5".
            mTvIndex.setText((position + 1) + "/" + mUrls.size());
            mTvIndex.setVisibility(View.VISIBLE);
        } else {
            mTvIndex.setVisibility(View.GONE);
        }
    }

    @Override
    public void registEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void releaseResource() {
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a key matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is already attached when loading starts, and the placeholder shows until
            // the image arrives or if loading fails.
            ImageUtils.setImageFromUrl(imageView, mUrls.get(position), R.drawable.noima);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
