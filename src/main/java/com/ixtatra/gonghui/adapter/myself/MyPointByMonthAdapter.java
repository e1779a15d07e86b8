/*
 * Shows point records in a list whose rows alternate between a white and a gray layout.
 * getItemViewType maps even positions to type 0 (white) and odd ones to type 1 (gray), and
 * getViewTypeCount declares two types so the ListView recycles a row only into a view of its own
 * kind. getView inflates a layout and tags it with its holder once, then casts the tag back by
 * type and fills date, way and point text through the overloaded initializeViews.
 */
package com.ixtatra.gonghui.adapter.myself;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.MyPointByMonthBean;

import java.util.List;

public class MyPointByMonthAdapter extends BaseAdapter {

	private List<MyPointByMonthBean> mEntities;
	private LayoutInflater mInflater;
	private Context mContext;

	public MyPointByMonthAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * A null argument keeps the current list but still refreshes.
	 */
	public void setListDatas(List<MyPointByMonthBean> entities) {
		if (entities != null) {
			mEntities = entities;
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list rather than appending, so it behaves the same as setListDatas.
	 */
	public void addListDatas(List<MyPointByMonthBean> entities) {
		if (entities != null) {
			mEntities = entities;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (mEntities == null) {
			return 0;
		} else {
			return mEntities.size();
		}
	}

	@Override
	public MyPointByMonthBean getItem(int position) {
		return mEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Position 4 gives 0 (white), position 5 gives 1 (gray).
		return (position % 2);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		int type = getItemViewType(position);
		// A recycled view always comes from the same type, so its tag is already the holder class
		// the cast below expects.
		if (view == null) {
			switch (type) {
			case 0:
				view = mInflater.inflate(
						R.layout.adapter_point_by_month_white, parent, false);
				view.setTag(new ViewHolderWhite(view));
				break;
			case 1:
				view = mInflater.inflate(
						R.layout.adapter_point_by_month_gray, parent, false);
				view.setTag(new ViewHolderGray(view));
				break;
			}
		}
		switch (type) {
		case 0:
			initializeViews((MyPointByMonthBean) getItem(position),
					(ViewHolderWhite) view.getTag(), position);
			break;
		case 1:
			initializeViews((MyPointByMonthBean) getItem(position),
					(ViewHolderGray) view.getTag(), position);
			break;
		}

		return view;
	}

	private void initializeViews(MyPointByMonthBean mEntity,
			ViewHolderWhite holder, int position) {
		// Dates longer than 10 characters are cut to characters 0 to 9, so a 19-character value
		// shows only its first 10; shorter or null dates are passed through unchanged.
		if (mEntity.getDate()!=null&&mEntity.getDate().length() > 10) {
			holder.tvDateWhite.setText(mEntity.getDate().substring(0, 10));
		} else {
			holder.tvDateWhite.setText(mEntity.getDate());
		}
		holder.tvWayWhite.setText(mEntity.getWay());
		holder.tvPointWhite.setText(mEntity.getJfnum());
	}

	private void initializeViews(MyPointByMonthBean mEntity,
			ViewHolderGray holder, int position) {
		if (mEntity.getDate()!=null&&mEntity.getDate().length() > 10) {
			holder.tvDateGray.setText(mEntity.getDate().substring(0, 10));
		} else {
			holder.tvDateGray.setText(mEntity.getDate());
		}
		
		holder.tvWayGray.setText(mEntity.getWay());
		holder.tvPointGray.setText(mEntity.getJfnum());
	}

	/**
	 * Caches the three text views of the white layout so findViewById runs only when the view is
	 * inflated.
	 */
	protected class ViewHolderWhite {
		private TextView tvDateWhite, tvWayWhite, tvPointWhite;

		public ViewHolderWhite(View view) {
			tvDateWhite = (TextView) view
					.findViewById(R.id.tv_date_pointbymonth_white);
			tvWayWhite = (TextView) view
					.findViewById(R.id.tv_way_pointbymonth_white);
			tvPointWhite = (TextView) view
					.findViewById(R.id.tv_point_pointbymonth_white);
		}
	}

	/**
	 * Same caching for the gray layout, whose view ids differ from the white ones.
	 */
	protected class ViewHolderGray {
		private TextView tvDateGray, tvWayGray, tvPointGray;

		public ViewHolderGray(View view) {
			tvDateGray = (TextView) view
					.findViewById(R.id.tv_date_pointbymonth_gray);
			tvWayGray = (TextView) view
					.findViewById(R.id.tv_way_pointbymonth_gray);
			tvPointGray = (TextView) view
					.findViewById(R.id.tv_point_pointbymonth_gray);
		}
	}

}
