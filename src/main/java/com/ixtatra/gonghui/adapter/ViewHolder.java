package com.ixtatra.gonghui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.utils.ImageUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 列表行的 View 缓存：一行布局只查找一次各子 View，复用时直接取出。
 */
public class ViewHolder {

    /**
     * A findViewById miss stores null, which get cannot tell from "not cached", so a missing id is
     * searched again on every call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final int mLayoutId;
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mLayoutId = layoutId;
        this.mPosition = position;
        // Inflated without attaching; the list adds the row itself.
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get() finds reusable rows through this tag. Setting another tag on the row view makes
        // every row inflate anew.
        mConvertView.setTag(this);
    }

    /**
     * Reuses convertView only when it was made by this class from the same layout; an adapter
     * that mixes layouts gets a fresh row whenever the recycled one is of another layout.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.mLayoutId == layoutId) {
                // The holder is reused for a different row, so its position is updated.
                holder.mPosition = position;
                return holder;
            }
        }
        return new ViewHolder(context, parent, layoutId, position);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // viewId must exist in the row layout, or view is null here.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setImageBitmapFromRes(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /**
     * Loads the picture at url into the view, showing defaultResId while it loads or when it
     * cannot be had.
     */
    public ViewHolder setImageFromUrl(int viewId, String url, int defaultResId) {
        ImageView view = getView(viewId);
        ImageUtils.setImageFromUrl(view, url, defaultResId);
        return this;
    }

    /**
     * Fades a picture in the first time its URL is shown; later displays of the same URL (from
     * the memory cache, while scrolling) appear at once.
     */
    public static class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

        /**
         * The set is static and shared by every listener and every list. It keeps each URL that
         * has loaded until a later load of it fails.
         */
        private static final Set<String> displayedImages = Collections.synchronizedSet(new HashSet<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap or a target that is not an ImageView records nothing.
            if (loadedImage != null && view instanceof ImageView) {
                // add returns false for a URL already present, so only the first display fades in,
                // over 500 ms.
                if (displayedImages.add(imageUri)) {
                    FadeInBitmapDisplayer.animate(view, 500);
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Dropping the URL on failure lets the next successful load fade in again.
            displayedImages.remove(imageUri);
        }
    }
}
