/*
 * Supplies items and row views to a SYTZScorllView: the item list is fixed at construction,
 * getView inflates a fresh row each time, and setItem fills that row's title and click behaviour.
 * A click opens the voting screen for content type "3" and otherwise the detail screen with the
 * item's cleaned title and id, started from the stored context.
 */
package com.ixtatra.gonghui.fragment.home.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.vote.VoteMainActivity;
import com.ixtatra.gonghui.fragment.home.TZGGDetailActivity;
import com.ixtatra.gonghui.fragment.home.entity.TZGGListInfo;

import java.util.List;

public class TZScrollViewAdapter {
      
    private Context mContext;
    private List<TZGGListInfo> mDatas;
      
    public TZScrollViewAdapter(Context mContext, List<TZGGListInfo> dates)
    {
        this.mContext = mContext;
        this.mDatas = dates;
        // A null or empty list is refused with a RuntimeException, so every constructed adapter
        // starts with at least one item.
        if(mDatas ==null || mDatas.isEmpty()) throw new RuntimeException("nothing to show");
    }
      
    /** 
     * @return 共有多少条数据 
     */
    public int getCount()
    {
    	return mDatas==null?0:mDatas.size();
    }
      
    /** 
     * @param position 
     * @return 对应的数据 
     */
    public TZGGListInfo getItem(int position)
    {
        return mDatas.get(position);
    }
  
    /** 
     * @param parent 
     * @return 新建的条目View 
     */
    public View getView(SYTZScorllView parent)
    {
    	LayoutInflater mLayoutInflater=LayoutInflater.from(parent.getContext());
    	// No view is recycled, and because no parent is passed, layout attributes on the row
    	// layout's root are ignored.
    	View view=mLayoutInflater.inflate(R.layout.tzvscrollitem, null);
		return view;
    }
    
    
    public void setItem(View view ,final TZGGListInfo data){
    	TextView Title = (TextView) view.findViewById(R.id.title);
    	// Paragraph, break and "&nbsp" markup is removed before display; a null title throws here.
    	if(data.getTitle().contains("<p>") || data.getTitle().contains("</p>") || data.getTitle().contains("&nbsp") || data.getTitle().contains("<br/>")){
    		Title.setText(data.getTitle().replace("<p>", "").replace("</p>", "").replace("&nbsp", "").replace("<br/>", ""));
    	}else {
    		Title.setText(data.getTitle());
    	}
    	view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The constant is compared first, so a null content type falls through to the
				// detail screen.
				if("3".equals(data.getContentType())){
					Intent intent = new Intent(mContext,VoteMainActivity.class);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(mContext,TZGGDetailActivity.class);
					String title = data.getTitle();
					// The same cleanup as the displayed title is applied, so "<p>Notice&nbsp;</p>"
					// is passed on as "Notice;" because only "&nbsp" without its semicolon is
					// removed.
					if(title.contains("<p>") || title.contains("</p>") || data.getTitle().contains("&nbsp") || data.getTitle().contains("<br/>")){
						intent.putExtra("title",title.replace("<p>", "").replace("</p>", "").replace("&nbsp", "").replace("<br/>", ""));
					}else{
						intent.putExtra("title",title);
					}
					intent.putExtra("id",data.getId());
					mContext.startActivity(intent);
				}
			}
		});
    }
}
