/*
 * Shows a list of job entries for one tab under a header image, both loaded by asynchronous
 * requests keyed by the tabId argument. With flag "6" the header comes from the banner request for
 * that column; any other flag shows a fixed blue-line image. The list request asks for page 1 of
 * the organization list and drops a leading banner entry before handing the rest to JobAdapter.
 * Clicking an entry opens a screen chosen from its rank level and flag.
 */
package com.ixtatra.gonghui.fragment.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.activity.job.JobBlueLineActivity;
import com.ixtatra.gonghui.activity.job.JobIconTitleActivity;
import com.ixtatra.gonghui.activity.job.JobImgTextActivity;
import com.ixtatra.gonghui.adapter.job.JobAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.GridViewForScrollView;

import java.util.List;
import java.util.Map;

public class JobListFragment extends BaseFragment {
	private View mView;
	private String tabId;
	private GridViewForScrollView listView;
	private ImageView topImg;
	private JobAdapter mixAdapter;
	private String flag;
	/**
	 * Never changed here, so every list request asks for page 1.
	 */
	private int page = 1;

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		isTemplate = true;
		mView = inflater.inflate(R.layout.fragment_job_list, null);
		return mView;
	}

	@Override
	public void initFragmentView() {
		flag = getArguments().getString("flag");
		tabId = getArguments().getString("tabId");
		topImg = (ImageView) ViewUtils.findViewById(mView, R.id.item_img);
		listView = (GridViewForScrollView) ViewUtils.findViewById(mView, R.id.job_zuzhi_list);
		listView.setFocusable(false);
		// The adapter is attached before any data arrives and later receives the list through
		// setListDatas.
		mixAdapter = new JobAdapter(mContext, R.layout.job_list_item);
		listView.setAdapter(mixAdapter);
		if ("6".equals(flag)) {
			getTopImg();
		} else {
			// For tabs other than "6" the header fills the parent's width and takes its image's
			// own height.
			topImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			topImg.setImageResource(R.drawable.blue_topline_job);
		}
		getListDatas();
	}

	@Override
	public void registFragmentEvent() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final InformationListItemBean bean = (InformationListItemBean) mixAdapter.getItem(position);
				// One entry, matched by either its id or its title, has its id replaced on the
				// bean before the intent is built, so whichever screen opens receives the
				// substitute id.
				if ("8c62cc0d2e7e4f4db96fa5a0c1d6deea".equals(bean.getId())||"机构设置".equals(bean.getTitle())) {
					bean.setId("06696f7040dd49129d127036de0172a1");
				}
				System.out.println("======工作里的item值===" + bean.getHasRankLevel());
				Intent intent = null;
				// Rank level "0" picks by flag: "4" opens content detail with its URL, "1" opens
				// the image-text screen with islist, "7" opens the blue-line screen with the id
				// passed as tabId, and any other flag opens nothing. Other rank levels open the
				// icon-title screen.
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
						intent.putExtra("islist",bean.getIslist());
					}else if ("7".equals(bean.getFlag())) {
						intent= new Intent(mContext, JobBlueLineActivity.class);
						intent.putExtra("tabId", bean.getId());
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

	/**
	 * The banner's thumbnail path goes through NetUrlConstants.handlePicUrl before loading, with
	 * noima as the placeholder; a null response leaves the header as it was laid out.
	 */
	private void getTopImg() {
		Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
		requestParames.put("columnId", tabId);
		OkHttpClientManager.postAsyn("http://app.unionmember.example/vp-member/sys/getbanner", requestParames,
				new MyResultCallback<InformationListItemBean>(true, mContext) {

					@Override
					public void onResponse(InformationListItemBean info) {
						if (info != null) {
							ImageUtils.setImageFromUrl(topImg, NetUrlConstants.handlePicUrl(info.getThumbnail()),R.drawable.noima);
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);
	}

	private void getListDatas() {
		Map<String, String> requestParames = RequestParamesUtils.getRequestParames();
		requestParames.put("id", tabId);
		requestParames.put("page", page + "");
		OkHttpClientManager.postAsyn("http://app.unionmember.example/vp-member/sys/organization/list",
				requestParames, new MyResultCallback<List<InformationListItemBean>>(true, mContext) {

					@Override
					public void onResponse(List<InformationListItemBean> info) {
						// Null or empty responses leave the adapter without data.
						if (info == null || info.size() == 0) {
							return;
						}
						// Only the first position is checked: an entry there with isBanner "1" is
						// dropped from the rows.
						if("1".equals(info.get(0).getIsBanner())){
							info.remove(0);
						}
						mixAdapter.setListDatas(info);
					}

					@Override
					public void onError(Request request, Exception e) {
					}
				}, mContext);
	}
}
