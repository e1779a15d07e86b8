/*
 * Turns a list of entities into ViewPager pages, one page per entity. Each page is inflated from
 * the layout a subclass names, and the subclass then fills it. Each page's View is also its key
 * object, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package com.ixtatra.gonghui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简单的 ViewPager 适配器：每页由子类给出的布局生成，子类在 initView 中绑定该页的数据。
 */
public abstract class SimplePagerAdapter<T> extends PagerAdapter {

    protected List<T> mEntities;
    protected Context mContext;
    protected LayoutInflater mInflater;

    public SimplePagerAdapter(List<T> entities, Context context) {
        this.mEntities = entities;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mEntities == null ? 0 : mEntities.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container by hand below, after
        // initView has filled it.
        View convertView = mInflater.inflate(setLayouResID(), container, false);
        initView(convertView, container, position, mEntities.get(position));
        container.addView(convertView);
        return convertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public abstract void initView(View convertView, ViewGroup container, int position, T entity);

    /**
     * 每页的布局
     */
    public abstract int setLayouResID();
}
