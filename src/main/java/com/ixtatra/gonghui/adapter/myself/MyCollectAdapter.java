/*
 * Shows locally collected Information records as swipeable rows with image, title and time, using
 * the list passed at construction. getView fills the row at its position and loads the picture
 * through Universal Image Loader. The revealed delete cell removes the record from the
 * DBHelperInformation store and from the list. A tap on the content closes open rows through the
 * shared SlideManager and opens InfoDetailActivity with the item's id, title and load URL. The
 * list is the caller's own, so removals also show up there.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.engine.SlideManager;
import com.ixtatra.gonghui.engine.SlidingItemLayout;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Information;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter {
    private Context mContext;
    private List<Information> datas;
    /**
     * bean, contentId, title and loadUrl are overwritten on each bind with the last row drawn; the
     * click handlers read from datas instead.
     */
    private Information bean;
    private LayoutInflater mInflater;
    private SlideManager slideManager;
    private String contentId;
    private String title;
    private String loadUrl;

    /**
     * Stores the given list directly; a null list gives a count of zero.
     */
    public MyCollectAdapter(Context context, List<Information> infos) {
        this.datas = infos;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.slideManager = new SlideManager();
    }

    public SlideManager getSlideManager() {
        return slideManager;
    }


    @Override
    public int getCount() {
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Rows are only bound when the list has items.
        if ((datas != null) & (datas.size() > 0)) {
            bean = datas.get(position);
            contentId = bean.getInId();
            title = bean.getTitle();
            loadUrl = bean.getLoadUrl();
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.my_collect_delete_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.mDeleteCell = (TextView) convertView
                        .findViewById(R.id.collect_del);
                viewHolder.ima = (ImageView) convertView
                        .findViewById(R.id.collect_ima);
                viewHolder.title = (TextView) convertView
                        .findViewById(R.id.collect_title);
                viewHolder.time = (TextView) convertView.findViewById(R.id.collect_time);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(bean.getTitle());
            viewHolder.time.setText(bean.getTime());
            if (bean.getIma() != null) {
                // An image path that does not start with "http" is taken as relative and prefixed
                // with the fixed server base: "upload/a.jpg" becomes that base plus
                // "upload/a.jpg". Full URLs are used as they are.
                if (!bean.getIma().startsWith("http")) {
                    // All three placeholders are the noima drawable, and images are cached in
                    // memory and on disk. resetViewBeforeLoading clears a recycled row's old
                    // picture before the new one arrives.
                    ImageLoader.getInstance().displayImage("http://admin.backend.example/vp-standweb/" + bean.getIma(), viewHolder.ima, new DisplayImageOptions.Builder()
                                    .showStubImage(R.drawable.noima)
                                    .showImageForEmptyUri(R.drawable.noima)
                                    .showImageOnFail(R.drawable.noima)
                                    .cacheInMemory().cacheOnDisc()
                                    .resetViewBeforeLoading().build()
                            , new com.ixtatra.gonghui.adapter.ViewHolder.ImageLoadingListenerImpl());
                } else {
                    ImageLoader.getInstance().displayImage(bean.getIma(), viewHolder.ima, new DisplayImageOptions.Builder()
                                    .showStubImage(R.drawable.noima)
                                    .showImageForEmptyUri(R.drawable.noima)
                                    .showImageOnFail(R.drawable.noima)
                                    .cacheInMemory().cacheOnDisc()
                                    .resetViewBeforeLoading().build()
                            , new com.ixtatra.gonghui.adapter.ViewHolder.ImageLoadingListenerImpl());
                }
            } else {
                // With no image path, null is passed so the empty-URI placeholder noima is shown.
                ImageLoader.getInstance().displayImage(bean.getIma(), viewHolder.ima, new DisplayImageOptions.Builder()
                                .showStubImage(R.drawable.noima)
                                .showImageForEmptyUri(R.drawable.noima)
                                .showImageOnFail(R.drawable.noima)
                                .cacheInMemory().cacheOnDisc()
                                .resetViewBeforeLoading().build()
                        , new com.ixtatra.gonghui.adapter.ViewHolder.ImageLoadingListenerImpl());
            }
            // Deletes from the local store by the item's id first, then from the list by position,
            // then refreshes.
            viewHolder.mDeleteCell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBHelperInformation.getInstance(mContext).delById(datas.get(position).getInId());
                    datas.remove(position);
                    MyCollectAdapter.this.notifyDataSetChanged();
                }
            });
        }

        // The row's root view must be a SlidingItemLayout.
        SlidingItemLayout mSlidingItemLayout = (SlidingItemLayout) convertView;
        // Closes a reused row that may have been left slid open.
        mSlidingItemLayout.closeSlidingLayout(false, false);

        // Registers each row with the shared manager so closeAllLayout can reach it.
        mSlidingItemLayout.setOnSlideItemListener(slideManager
                .getOnSlideItemListener());

        /**条目Click事件*/
        mSlidingItemLayout.getContentView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any open row is closed before the detail screen starts.
                        slideManager.closeAllLayout();
                        //跳转详情页
                        Information item = datas.get(position);
                        Intent intent = new Intent(mContext, InfoDetailActivity.class);
                        // The item is read at click time, and its id, title and load URL are sent
                        // as the "contentId", "title" and "loadUrl" extras.
                        intent.putExtra("contentId", item.getInId());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("loadUrl", item.getLoadUrl());
                        mContext.startActivity(intent);
                    }
                });
        return convertView;
    }

    /**
     * 条目View
     */
    class ViewHolder {
        public ImageView ima;
        public TextView mDeleteCell, title, time;
    }
}
