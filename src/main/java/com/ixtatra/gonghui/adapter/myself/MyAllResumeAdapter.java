/*
 * Binds resume records, each a map with "resumelist_name", "resumelist_time" and "rid" entries, to
 * swipeable rows. setData stores the list and addData appends to it, so setData must come first.
 * getView fills each recycled row and wires two actions. The revealed delete cell posts the row's
 * rid to the server and drops the row only on a matching success reply. A tap on the row content
 * closes open rows through the shared SlideManager and opens MyCreateResumeActivity for that rid.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.MyCreateResumeActivity;
import com.ixtatra.gonghui.bean.myself.DeleteResumeBean;
import com.ixtatra.gonghui.engine.SlideManager;
import com.ixtatra.gonghui.engine.SlidingItemLayout;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAllResumeAdapter extends BaseAdapter {
    private List<Map<String, Object>> list;
    private LayoutInflater mInflater;
    /**
     * Holds the rid of the row most recently tapped, read just before starting the edit screen.
     */
    private String selectrid;
    /**
     * Scratch value for the possibly shortened title, overwritten on each bind.
     */
    private String name;
    private String dist = "1";
    private Context mContext;
    /**
     * One instance serves every row: each row registers its slide listener here, and a content tap
     * calls closeAllLayout on it.
     */
    private SlideManager slideManager;

    public MyAllResumeAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.slideManager = new SlideManager();
    }

    /**
     * Null or empty batches are ignored with no refresh; otherwise rows go into the list stored by
     * setData, which therefore must already be set and must accept additions.
     */
    public void addData(List<Map<String, Object>> datas) {
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
            notifyDataSetChanged();

        }
    }

    /**
     * 最开始加载数据
     */
    public void setData(List<Map<String, Object>> datas) {
        // Keeps the caller's list itself, so later appends and deletions change that same list.
        this.list = datas;
        notifyDataSetChanged();
    }


    public SlideManager getSlideManager() {
        return slideManager;
    }

    @Override
    public int getCount() {
        // Before setData the list is null and the view shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false keeps the layout params of the item
            // layout without adding the row to the list view.
            convertView = mInflater.inflate(R.layout.resumelistitem, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.view_line = convertView
                    .findViewById(R.id.view_line);
            viewHolder.mDeleteCell = (TextView) convertView
                    .findViewById(R.id.collect_del);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.resumeitem_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.resumeitem_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        dist = "1";
        // When the name is null the title is not set, so a recycled row keeps its earlier text.
        if (list.get(position).get("resumelist_name") != null) {
            name = list.get(position).get("resumelist_name").toString();
            // Names of 18 or more characters keep the first 18 plus "...": a 20-character name
            // shows 18 characters then "...", and an 18-character one also gains "...".
            if (name.length() >= 18) {
                name = name.substring(0, 18) + "...";
            }
            viewHolder.title.setText(name);
        }
        // The time has no null check, so every record needs a "resumelist_time" entry.
        viewHolder.time.setText(list.get(position).get("resumelist_time").toString());
        // The listener is replaced on every bind so a recycled view acts on its current position.
        viewHolder.mDeleteCell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The map object is captured at click time so the later reply removes that exact
                // record even if positions have shifted.
                final Map<String, Object> item = list.get(position);
                String rid = item.get("rid").toString().trim();
                Map<String, String> pamers = new HashMap<String, String>();
                pamers.put("rid", rid);
                OkHttpClientManager.postAsyn("http://app.backend.example/vp-member/sys/resume/delete",
                        pamers,
                        new MyResultCallback<DeleteResumeBean>(mContext, true) {

                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(DeleteResumeBean response) {
                                // Only status "1" together with the exact success message removes
                                // the row; errors and any other reply leave the list unchanged.
                                if (response != null && "1".equals(response.getStatus()) && "删除成功".equals(response.getMsg())) {
                                    // Removes the item that was clicked, wherever it now sits,
                                    // so every index after it shifts down by one.
                                    list.remove(item);
                                    notifyDataSetChanged();
                                }
                            }


                        });

            }
        });

        // The item layout's root must be a SlidingItemLayout for this cast to hold.
        SlidingItemLayout mSlidingItemLayout = (SlidingItemLayout) convertView;
        // A recycled row may have been left slid open, so it is closed again on each bind.
        mSlidingItemLayout.closeSlidingLayout(false, false);

        mSlidingItemLayout.setOnSlideItemListener(slideManager
                .getOnSlideItemListener());

        /**条目Click事件*/
        mSlidingItemLayout.getContentView().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any row left open before leaving the screen.
                        slideManager.closeAllLayout();
                        selectrid = (String) list.get(position).get("rid");
                        Intent create = new Intent(
                                mContext,
                                MyCreateResumeActivity.class);
                        // The editor receives "dist" set to "2" together with the tapped row's
                        // rid.
                        create.putExtra("dist", "2");
                        create.putExtra("rid", selectrid);
                        mContext.startActivity(create);
                    }
                });
        return convertView;
    }

    /**
     * 条目View
     */
    class ViewHolder {
        View view_line;
        public TextView mDeleteCell, title;
        public TextView time;
    }

}
