/*
 * Shows a grid of job items for one tab, loaded from the organization list request with the tab id
 * and page 1, plus a separate bottom tile. The flag argument picks the layout: for "7" the last
 * item fills the tile and is removed from the grid; for "8" the tile is hidden and the grid is
 * padded to an even count. For any other flag the full list goes to the grid, while the tile still
 * opens the last item. Grid clicks and tile clicks choose their target screen by the item's rank
 * level and flag.
 */
package com.ixtatra.gonghui.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.activity.job.JobIconTitleActivity;
import com.ixtatra.gonghui.activity.job.JobImgTextActivity;
import com.ixtatra.gonghui.adapter.job.OnlyImgAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.GridViewForScrollView;

import java.util.List;
import java.util.Map;

public class JobGridFragment extends BaseFragment {
	private String tabId;
	// flag用来区分界面的填充方式
	private String flag;
	private GridViewForScrollView gridView;
	private ImageView lastImg;
	private TextView lastTitle;
	private LinearLayout lastLayout;
	private View mView;
	private OnlyImgAdapter adapter;
	/**
	 * Never changed here, so every request asks for page 1.
	 */
	private int page = 1;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.job_flag6, null);
		isTemplate = true;
		return mView;
	}

	@Override
	public void initFragmentView() {
		// flag为"7"时，最后一个单独填充，有别于其他的list
		flag = getArguments().getString("flag");
		tabId = getArguments().getString("tabId");
		gridView = (GridViewForScrollView) ViewUtils.findViewById(mView, R.id.item_gv);
		lastImg = (ImageView) ViewUtils.findViewById(mView, R.id.last_img);
		lastTitle = (TextView) ViewUtils.findViewById(mView, R.id.last_title);
		lastLayout = (LinearLayout) ViewUtils.findViewById(mView, R.id.last_img_layout);
		// Loading starts here; the adapter that registFragmentEvent reads on a click exists only
		// after setView has run, and the grid has no items to click before then.
		getListDatas();
	}

	@Override
	public void registFragmentEvent() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rank level "0" picks by flag: "4" opens content detail with its URL, "1" opens
				// the image-text screen, and any other flag opens nothing. Any other rank level
				// opens the icon-title screen.
				InformationListItemBean bean = (InformationListItemBean) adapter.getItem(position);
				Intent intent = null;
				if ("0".equals(bean.getHasRankLevel())) {
					if ("4".equals(bean.getFlag())) {
						intent = new Intent(mContext, ContentDetailActivity.class);
						intent.putExtra("contentId", bean.getId());
						intent.putExtra("loadUrl", bean.getDetailUrl());
						intent.putExtra("title", bean.getTitle());
					} else if ("1".equals(bean.getFlag())) {
						intent = new Intent(mContext, JobImgTextActivity.class);
						intent.putExtra("tagId", bean.getId());
						intent.putExtra("title", bean.getTitle());
					}
				} else {
					intent = new Intent(mContext, JobIconTitleActivity.class);
					intent.putExtra("tagId", bean.getId());
					intent.putExtra("title", bean.getTitle());
					intent.putExtra("loadUrl", bean.getDetailUrl());
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void releaseFragmentResource() {

	}

	private void getListDatas() {
		Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
		requestParames.put("id", tabId);
		requestParames.put("page", page + "");
		OkHttpClientManager.postAsyn("http://app.unionmember.example/vp-member/sys/organization/list",
				requestParames, new MyResultCallback<List<InformationListItemBean>>(true, mContext) {

					@Override
					public void onResponse(List<InformationListItemBean> info) {
						// A null or empty response leaves the grid and the tile untouched.
						if (info == null || info.size() == 0) {
							return;
						}
						setView(info);
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);
	}

	private void setView(List<InformationListItemBean> info) {
		// The last item is captured before any change, so in the "7" case the tile shows and opens
		// the very item removed from the grid.
		final InformationListItemBean bean = info.get(info.size()-1);
		if ("7".equals(flag)) {
			lastTitle.setText(bean.getTitle());
			ImageUtils.setImageFromUrl(lastImg, bean.getThumbnail(), R.drawable.noima);
			info.remove(info.size()-1);
		}else if("8".equals(flag)) {
			// A blank bean pads an odd list to an even count, e.g. 5 items become 6.
			if(info.size()%2!=0) {
				info.add(new InformationListItemBean());
			}
			lastLayout.setVisibility(View.GONE);
		}

		// The tile listener is set for every flag and uses the same rules as grid clicks, adding
		// the title once for whichever screen is chosen.
		lastLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = null;
				if ("0".equals(bean.getHasRankLevel())) {
					if ("4".equals(bean.getFlag())) {
						intent = new Intent(mContext, ContentDetailActivity.class);
						intent.putExtra("contentId", bean.getId());
						intent.putExtra("loadUrl", bean.getDetailUrl());
					} else if ("1".equals(bean.getFlag())) {
						intent = new Intent(mContext, JobImgTextActivity.class);
						intent.putExtra("tagId", bean.getId());
					}
				} else {
					intent = new Intent(mContext, JobIconTitleActivity.class);
					intent.putExtra("tagId", bean.getId());
					intent.putExtra("loadUrl", bean.getDetailUrl());
				}
				if (intent == null) {
					return;
				}
				intent.putExtra("title", bean.getTitle());
				startActivity(intent);
			}
		});

		// The adapter is created once and then given each new list; it is reattached to the grid
		// on every call.
		if (adapter == null) {
			adapter = new OnlyImgAdapter(mContext, R.layout.job_grid_item);
		}
		adapter.setListDatas(info);
		gridView.setAdapter(adapter);
	}
}
