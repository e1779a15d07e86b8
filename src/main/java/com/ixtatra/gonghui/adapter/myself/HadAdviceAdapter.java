/*
 * Lists feedback that has already been handled. Each row shows a name, time and content, plus a
 * section with the handling time and handler that collapses and expands. Expansion is kept per
 * position in a SparseBooleanArray, not in the views. The info layout's click handler flips and
 * stores that state, and every bind re-applies it to whichever recycled row shows that position.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.AdviceBean;
import com.ixtatra.gonghui.utils.DataUtils;

import java.util.List;

/**
 *	已经反馈adapter
 *
 */
public class HadAdviceAdapter extends BaseAdapter {
	private List<AdviceBean> mEntities;

	/**
	 * Scratch value used only inside the click handler; the lasting state lives in mExpanded.
	 */
	private boolean isShow=false;

	/**
	 * Missing keys read as false, so every row starts collapsed. Keys are positions, so after the
	 * list is replaced an old flag still applies to whatever item now sits at that position.
	 */
	private SparseBooleanArray mExpanded = new SparseBooleanArray();
	
	private Context mContext;
	private LayoutInflater mInflater;

	public HadAdviceAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public HadAdviceAdapter(Context context,List<AdviceBean> list) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		// Keeps the caller's list object itself as the backing data.
		this.mEntities=list;
	}

	/**
	 * Replaces the list rather than appending to it; a null argument keeps the old list but still
	 * notifies.
	 */
	public void addListDatas(List<AdviceBean> list) {
		if (list != null) {
			this.mEntities = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null guard so zero rows show when no list has been given.
		return mEntities == null ? 0 : mEntities.size();
	}

	@Override
	public AdviceBean getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds its ViewHolder in the tag; only a fresh row is inflated and
		// tagged.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_had_advice_list,
					parent, false);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		initializeViews(getItem(position), (ViewHolder) convertView.getTag(),
				position);
		return convertView;
	}

	private void initializeViews(AdviceBean entities,
			final ViewHolder holder, final int position) {
		
		holder.mTvNameHadAdviceAdapter.setText(entities.getCompName());
		// getTime and getCreateDate must be numeric strings, because Long.parseLong throws
		// NumberFormatException on null or non-digit text and that aborts the bind.
		holder.mTvTimeHadAdviceAdapter.setText(DataUtils.getTimeDeatil(Long.parseLong(entities.getTime())));
		holder.mTvContentHadAdviceAdapter.setText(entities.getCompContent());
		
		holder.mTvHandleTimeHadAdviceAdapter.setText(DataUtils.getTimeDeatil(Long.parseLong(entities.getCreateDate())));
		holder.mTvHandlePersonHadAdviceAdapter.setText(entities.getCreatName());
		// Re-applied on every bind because a recycled row may still show another position's
		// expanded section.
		holder.mLlHadAdviceAdapter.setVisibility(mExpanded.get(position) ? View.VISIBLE : View.GONE);
		
		holder.mLayoutInfoHadAdviceAdapter.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancels any animation still running on the content view before a new one is
				// started.
				holder.mTvContentHadAdviceAdapter.clearAnimation();
				final  int    startValue=holder.mTvContentHadAdviceAdapter.getHeight();
				// Reads the stored state rather than the section's visibility, so the toggle stays
				// correct after recycling; e.g. a missing key reads false, the section is shown,
				// and true is stored.
				isShow=mExpanded.get(position);
				if(!isShow){
					holder.mLlHadAdviceAdapter.setVisibility(View.VISIBLE);
					isShow=true;
				}else {
					holder.mLlHadAdviceAdapter.setVisibility(View.GONE);
					isShow=false;
				}
				// Storing the flipped value lets a later bind, such as after scrolling back, show
				// the same expansion.
				mExpanded.put(position, isShow);
				Animation ani=new Animation(){
					@Override
					protected void applyTransformation(float interpolatedTime,
							Transformation t) {
						holder.mTvContentHadAdviceAdapter.setHeight((int) ( startValue+interpolatedTime*0));
					}
				};
				ani.setDuration(500);
			
				holder.mTvContentHadAdviceAdapter.startAnimation(ani);
				
			}
		});

	}



	/**
	 * Caches the row's views so each lookup happens once per inflated row.
	 */
	protected class ViewHolder {

		private TextView mTvNameHadAdviceAdapter;
		private TextView mTvTimeHadAdviceAdapter;
		private TextView mTvContentHadAdviceAdapter;
		
		private TextView mTvHandleTimeHadAdviceAdapter;
		private TextView mTvHandlePersonHadAdviceAdapter;
		
		private RelativeLayout mLayoutInfoHadAdviceAdapter;
		
		private LinearLayout mLlHadAdviceAdapter;

		public ViewHolder(View view) {
			mTvNameHadAdviceAdapter = (TextView) view
					.findViewById(R.id.tv_name_had_advice_adapter);
			mTvTimeHadAdviceAdapter = (TextView) view
					.findViewById(R.id.tv_time_had_advice_adapter);
			mTvContentHadAdviceAdapter= (TextView) view
					.findViewById(R.id.tv_content_had_advice_adapter);
			
			mTvHandleTimeHadAdviceAdapter= (TextView) view
					.findViewById(R.id.tv_handletime_hadadvice_adapter);
			mTvHandlePersonHadAdviceAdapter= (TextView) view
					.findViewById(R.id.tv_handleperson_hadadvice_adapter);
			
			mLayoutInfoHadAdviceAdapter=(RelativeLayout) view
					.findViewById(R.id.layout_checkinfo_hadadvice_adapter);
			
			mLlHadAdviceAdapter=(LinearLayout) view
					.findViewById(R.id.ll_had_advice_adapter);
			
		}

	}

}
