/*
 * Fills an inflated event-introduction layout from one questionnaire item, once, at construction
 * time. The constructor first looks up the child views and then copies the item's fields into
 * them. The time line is built from start and end date strings, each formatted through DataUtils.
 * The rule and prize rows take HTML text and are hidden when their field is empty.
 */
package com.ixtatra.gonghui.activity.vote;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteQuestionListInfo;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.TextUtil;

public class EventIntroduceView extends RelativeLayout {

	private AbstractActivity mContext;
	private VoteQuestionListInfo mEventItem;
	private TextView mIntroduce_tv;
	private TextView mTime_tv;
	private TextView mRule_tv;
	private TextView mAward_tv;
	private TextView mUnit_tv;	
	private LinearLayout mIntroduce_ll;
	private LinearLayout mRule_ll;
	private LinearLayout mAward_ll;
	private LinearLayout mUnit_ll;
	
	/**
	 * eventItem must be non-null, because initData dereferences it straight away. initView has to
	 * run first, since initData writes into the views it finds.
	 */
	public EventIntroduceView(AbstractActivity c,VoteQuestionListInfo eventItem) {
		super(c);
		mContext = c;
		mEventItem = eventItem;
		initView();
		initData();
	}

	private void initView() {
		inflate(mContext, R.layout.eventintroducelayout, this);
		mIntroduce_ll = (LinearLayout) findViewById(R.id.introduce_ll);
		mRule_ll = (LinearLayout) findViewById(R.id.rule_ll);
		mAward_ll = (LinearLayout) findViewById(R.id.award_ll);
		mUnit_ll = (LinearLayout) findViewById(R.id.unit_ll);
		mIntroduce_tv = (TextView) findViewById(R.id.introduce_tv);
		mTime_tv = (TextView) findViewById(R.id.time_tv);
		mRule_tv = (TextView) findViewById(R.id.rule_tv);
		mAward_tv = (TextView) findViewById(R.id.award_tv);
		mUnit_tv = (TextView) findViewById(R.id.unit_tv);
	}
	
	private void initData(){
		if (mEventItem.getTitle() != null) {
			mIntroduce_tv.setText(mEventItem.getTitle());
		}
		// Each date string is read as a long and formatted. A value of 0, or one that fails to
		// parse, gives empty text. With no start date but a valid end date, the text begins with
		// the separator, as " 至 <end>". If both dates parse to nothing, the text is " 至 ".
		String result = "";
		if (TextUtil.stringIsNotNull(mEventItem.getStartDate())) {
			Long mLong = 0l;
			try {
				mLong = Long.valueOf(mEventItem.getStartDate());
				if (mLong != 0) {
					result = DataUtils.formatLong2Str(mLong,DataUtils.yyyyMMddHHmm);
				}
			} catch (Exception e) {
				result = "";
			}
		}
		if (TextUtil.stringIsNotNull(mEventItem.getEndDate())) {
			Long mLong = 0l;
			String mStr = "";
			try {
				mLong = Long.valueOf(mEventItem.getEndDate());
				if (mLong != 0) {
					mStr = DataUtils.formatLong2Str(mLong,DataUtils.yyyyMMddHHmm);
				}
			} catch (Exception e) {
				mStr = "";
			}
			// The end part is appended only when an end date string is present, so a start date
			// alone shows with no separator.
			result += " 至 " + mStr;
		}
		mTime_tv.setText(result);
		// The memo is rendered as HTML. A null or empty memo hides the whole rule row rather than
		// leaving a blank label.
		if (mEventItem.getMemo() == null || mEventItem.getMemo().equals("")) {
			mRule_ll.setVisibility(View.GONE);
		} else {
			mRule_ll.setVisibility(View.VISIBLE);
			mRule_tv.setText(Html.fromHtml(mEventItem.getMemo()));
		}
		// The prize follows the same rule as the memo: HTML when present, and the award row is
		// hidden when it is null or empty.
		if (mEventItem.getPrize() == null || mEventItem.getPrize().equals("")) {
			mAward_ll.setVisibility(View.GONE);
		} else {
			mAward_ll.setVisibility(View.VISIBLE);
			mAward_tv.setText(Html.fromHtml(mEventItem.getPrize()));
		}
	}
}
