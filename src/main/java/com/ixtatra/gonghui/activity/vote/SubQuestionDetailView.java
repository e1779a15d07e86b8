/*
 * Shows the detail of one answer option: its picture, name and vote percentage, plus confirm and
 * cancel buttons. The picture path is a relative path appended to a fixed server prefix. Tapping
 * the picture opens PictureDetailActivity with the full address under the "picUrl" extra. The two
 * buttons report the user's choice through the VoteCallBack as true or false.
 */
package com.ixtatra.gonghui.activity.vote;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.service.hpservice.PictureDetailActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.adapter.ViewHolder;
import com.ixtatra.gonghui.interfaces.VoteCallBack;

public class SubQuestionDetailView extends RelativeLayout {

	private AbstractActivity mContext;
	private VoteAnswerInfo mEventItem;
	private VoteCallBack mListener;
	private TextView mTitleTV;
	private TextView mStatusTV;
	private TextView mIntroduceTV;
	private TextView mCommitTV;
	private TextView mCancelTV;
	private ImageView mImagView;

	/**
	 * listener may be null; the buttons then do nothing. subItem must be non-null, because
	 * initData reads it at once.
	 */
	public SubQuestionDetailView(AbstractActivity c,VoteAnswerInfo subItem,VoteCallBack listener) {
		super(c);
		mContext = c;
		mEventItem = subItem;
		mListener = listener;
		initView();
		initData();
	}

	private void initView() {
		inflate(mContext, R.layout.eventdetaillayout, this);
		mTitleTV = (TextView) findViewById(R.id.anstitle_tv);
		mStatusTV = (TextView) findViewById(R.id.percent_tv);
		mIntroduceTV = (TextView) findViewById(R.id.introduce_tv);
		mCommitTV = (TextView) findViewById(R.id.commit_btn);
		mCancelTV = (TextView) findViewById(R.id.cancel_btn);
		mImagView = (ImageView) findViewById(R.id.img_iv);
	}
	
	private void initData(){
		// The image is loaded, and the tap handler attached, only when the relative picture path
		// is non-empty. Otherwise the ImageView keeps whatever the layout gives it.
		if (mEventItem.getPictureUrl() != null
				&& !mEventItem.getPictureUrl().equals("")) {
			// The same placeholder drawable is shown while loading, for an empty URI and on
			// failure. Results are cached in memory and on disk, and the view is reset before each
			// load, so a recycled view does not flash an old image.
			ImageLoader.getInstance().displayImage(
					"http://admin.union-portal.example/vp-standweb/" + mEventItem.getPictureUrl(),
					mImagView, new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.img)
							.showImageForEmptyUri(R.drawable.img)
							.showImageOnFail(R.drawable.img).cacheInMemory()
							.cacheOnDisc().resetViewBeforeLoading().build(),
					new ViewHolder.ImageLoadingListenerImpl());
			mImagView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent mIntent = new Intent(mContext,PictureDetailActivity.class);
					// The prefix here must match the one used for loading above, so the detail
					// screen opens the same image.
					mIntent.putExtra("picUrl", "http://admin.union-portal.example/vp-standweb/" + mEventItem.getPictureUrl());
					mContext.startActivity(mIntent);				
				}
			});
		}
		mTitleTV.setText(mEventItem.getName());
		// The percent value is shown as-is with a "%" suffix; no rounding or formatting happens
		// here.
		mStatusTV.setText(mEventItem.getPercent() + "%");
		mIntroduceTV.setText("");
		// Confirm reports OnBack(true) and cancel reports OnBack(false). Both checks against a
		// null listener let the view be used without a callback.
		mCommitTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.OnBack(true);
				}
			}
		});
		mCancelTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.OnBack(false);
				}
			}
		});
	}
}
