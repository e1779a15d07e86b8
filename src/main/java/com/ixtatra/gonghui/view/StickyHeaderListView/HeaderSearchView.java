/*
 * Search header for a ListView. The constructor inflates the header and attaches it to the list at
 * once. getView, reached through fillView, wires the search icon to open ServiceSearchActivity
 * from the stored activity.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.ServiceSearchActivity;

public class HeaderSearchView extends AbsHeaderView<Object>{
    private View view;

    public HeaderSearchView(Activity activity, ListView listView){
        super(activity);

        // The list is passed as parent with attach false so the header gets matching layout
        // params; addHeaderView then does the attaching.
        view = mInflate.inflate(R.layout.view_header_search, listView, false);
        listView.addHeaderView(view);
    }

    @Override
    protected void getView(final Object entity, final ListView listView){
        // This listener is set only when fillView gets a non-null entity; until then the icon does
        // nothing.
        ImageView ivSearch = (ImageView)view.findViewById(R.id.img_header_search);
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                Intent intent = new Intent(mActivity, ServiceSearchActivity.class);
                mActivity.startActivity(intent);
            }
        });
    }

}
