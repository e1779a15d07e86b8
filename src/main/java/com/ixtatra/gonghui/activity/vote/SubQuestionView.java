/*
 * Renders one sub-question with its answer options, either as a text list or as an image grid
 * chosen by optionType. It restores earlier picks from the question's comma-separated local answer
 * ids, and writes the current picks back to that string after each accepted tap. Both adapters are
 * built on the same answerDatas list and read the same chooseType and maxNum. List taps and grid
 * checkbox taps apply the same single- or multi-choice rules here. A tap on a grid item itself is
 * only forwarded to the VoteCallBack.
 */
package com.ixtatra.gonghui.activity.vote;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.vote.adapter.AnswerGVItemAdapter;
import com.ixtatra.gonghui.activity.vote.adapter.AnswerItemAdapter;
import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.activity.vote.bean.VoteSubQuestionInfo;
import com.ixtatra.gonghui.interfaces.VoteCallBack;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 子问卷，问题的问题
 */
public class SubQuestionView extends RelativeLayout {
	/**
	 * 父contxt
	 */
	private AbstractActivity mContext;
	/**
	 * 子选项
	 */
	private TextView mItemTitle;
	/**
	 * 选项内容
	 */
	private ListView mAnswerLv;
	/**
	 * Shown instead of the list only when optionType is "1".
	 */
	private GridView mGridView;
	private LinearLayout mItemTitel_ll;
	/**
	 * 子项数据对象
	 */
	private VoteSubQuestionInfo mSubItem;
	/**
	 * 子项适配
	 */
	private AnswerItemAdapter mAdapter;
	/**
	 * 子项适配
	 */
	private AnswerGVItemAdapter mGVAdapter;
	/**
	 * 子项列表
	 */
	private List<VoteAnswerInfo> answerDatas = new ArrayList<VoteAnswerInfo>();
	
	/**
	 * "1" means single choice and "2" means multiple choice. With any other value the title is
	 * left unset and taps change nothing.
	 */
	private String chooseType;
	
	private String optionType;
	
	private boolean isVote;
	
	/**
	 * Set only by the second constructor. When it is null, taps on grid items are ignored.
	 */
	private VoteCallBack mListener;
	
	/**
	 * 当前总的第几题
	 */
	private int questionIndex = 0;
	/**
	 * 多选最少选择数
	 */
	private int minNum = 0;
	/**
	 * 多选最多选数量
	 */
	private int maxNum = 0;
	
	/**
	 * This constructor leaves mListener null, so grid item taps have no effect.
	 */
	public SubQuestionView(AbstractActivity c,VoteSubQuestionInfo subItem,int questionNum,boolean isInVote) {
		super(c);
		mContext = c;
		mSubItem = subItem;
		questionIndex = questionNum;
		isVote = isInVote;
		initView();
	}
	
	public SubQuestionView(AbstractActivity c,VoteSubQuestionInfo subItem,int questionNum,boolean isInVote,VoteCallBack listener) {
		super(c);
		mContext = c;
		mSubItem = subItem;
		questionIndex = questionNum;
		isVote = isInVote;
		mListener = listener;
		initView();
	}

	public VoteSubQuestionInfo getmSubItem() {
		return mSubItem;
	}

	public void setmSubItem(VoteSubQuestionInfo mSubItem) {
		this.mSubItem = mSubItem;
	}

	/**
	 * Both refreshView overloads touch only the grid adapter; the list adapter is not refreshed.
	 */
	public void refreshView(List<VoteAnswerInfo> list){
		mGVAdapter.setDatas(list);
	}
	
	public void refreshView(){
		mGVAdapter.notifyDataSetChanged();
	}
	
	/**
	 * mSubItem must be non-null here, because optionType is read from it before anything else.
	 */
	private void initView() {
		inflate(mContext, R.layout.subquestionlayou, this);
		mItemTitle = (TextView) findViewById(R.id.itemtitle_tv);
		mAnswerLv = (ListView) findViewById(R.id.answerlist);
		mGridView = (GridView) findViewById(R.id.answergvlist);
		mItemTitel_ll = (LinearLayout) findViewById(R.id.itemtitle_ll);
//		optionType (选项样式【1：图片 2：文字】)
//		chooseType (答题样式【1：单选 2：多选】)
		optionType = mSubItem.getOptionType();
		// A null optionType, or any value other than "1", falls back to the text list.
		if (optionType == null || !"1".equals(optionType)) {
			mAnswerLv.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
		} else {
			mAnswerLv.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);
		}
		if (mSubItem != null) {
			answerDatas = mSubItem.getListQa();
		}
		if (answerDatas == null) {
			answerDatas = new ArrayList<VoteAnswerInfo>();
		}
		// Restores saved picks. For example, "12,15" splits into ["12","15"], and each answer
		// whose id equals one of these is checked. Answers that do not match are left as they are,
		// not unchecked.
		String mAnsIds = mSubItem.getLocalAnswerIds();
		String[] ids = null;
		if (mAnsIds != null && !mAnsIds.equals("")) ids = mAnsIds.split(",");
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				for (int j = 0; j < answerDatas.size(); j++) {
					if (ids[i].equals(answerDatas.get(j).getId())) {
						answerDatas.get(j).setCheck(true);
					}
				}
			}
		}
		chooseType = mSubItem.getChooseType();
		// A blank min or max leaves the bound at 0. Non-numeric text makes parseInt throw.
		if (mSubItem.getMin() != null && !mSubItem.getMin().equals("")) {
			minNum = Integer.parseInt(mSubItem.getMin());
		}		
		if (mSubItem.getMax() != null && !mSubItem.getMax().equals("")) {
			maxNum = Integer.parseInt(mSubItem.getMax());
		}
		if ("1".equals(chooseType)) {
			mItemTitle.setText(questionIndex + "、" + mSubItem.getName()+ "(单选)");
		} else if ("2".equals(chooseType)) {
			// Equal bounds, such as 2 and 2, give the "must pick 2" suffix. Different bounds, such
			// as 1 and 3, give the "at least 1, at most 3" suffix.
			if (minNum == maxNum) {
				mItemTitle.setText(questionIndex + "、" + mSubItem.getName()+ "(多选,必选"+minNum+"个)");
			} else {
				mItemTitle.setText(questionIndex + "、" + mSubItem.getName()+ "(多选,至少选"+minNum+"个最多选"+maxNum+"个)");
			}
		}
		mAdapter = new AnswerItemAdapter(mContext,answerDatas,isVote);
		mAnswerLv.setAdapter(mAdapter);
		mAnswerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				VoteAnswerInfo mAnswer = (VoteAnswerInfo) parent
						.getItemAtPosition(position);
					// Single choice checks every answer whose id matches the tapped one, unchecks
					// the rest, and stores that one id as the local answer ids.
					if ("1".equals(chooseType)) {
						for (int i = 0; i < answerDatas.size(); i++) {
							if (mAnswer.getId().equals(
									answerDatas.get(i).getId())) {
								answerDatas.get(i).setCheck(true);
								mSubItem.setLocalAnswerIds(answerDatas.get(i).getId());
							} else {
								answerDatas.get(i).setCheck(false);								
							}
						}
						mAdapter.setDatas(answerDatas);
					} else if ("2".equals(chooseType)) {
						// Counts the checked answers before the toggle. For example, with max "3"
						// and three already checked, tapping a fourth shows the toast, while
						// tapping a checked one unchecks it and leaves two.
						int mCount = 0;
						for (int i = 0; i < answerDatas.size(); i++) {
							if (answerDatas.get(i).isCheck()) {
								mCount += 1;
							}
						}
						// Checking one more is refused once the count reaches maxNum, while
						// unchecking is always allowed; a blank max sets no limit.
						if (mCount >= maxNum && TextUtil.stringIsNotNull(mSubItem.getMax()) && mAnswer.isCheck() == false) {
							Toast.makeText(mContext, "最多只能选择" + maxNum
									+ "个选项", Toast.LENGTH_SHORT).show();
						} else {
							
							if (mAnswer.isCheck()) {
								mAnswer.setCheck(false);
							} else {
								mAnswer.setCheck(true);
							}
							mAdapter.notifyDataSetChanged();
							// Rebuilds the id string in list order from every checked answer, so
							// checking ids 4 and 9 stores "4,9". The trailing comma is cut off,
							// and with nothing checked the string is empty.
							String mStr = "";
							//多选的时候，列表会等于总数的那个，要去重复、
							for (int i = 0; i < answerDatas.size(); i++) {
								if (answerDatas.get(i).isCheck()) {
									mStr += answerDatas.get(i).getId() + ",";
								}
							}
							if (mStr.endsWith(",")) {
								mStr = mStr.substring(0, mStr.lastIndexOf(","));
							}
							mSubItem.setLocalAnswerIds(mStr);
						}
					}
			}
		});
		
		// mCheckListener is a field initializer, so it already exists when this constructor-time
		// call passes it to the grid adapter.
		mGVAdapter = new AnswerGVItemAdapter(mContext, answerDatas,isVote,mCheckListener);
		mGridView.setAdapter(mGVAdapter);
		mGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// A tap on a grid item, as opposed to its checkbox, hands the question and
						// the tapped answer to the callback without changing any selection here.
						if (mListener != null) {
							VoteAnswerInfo mAnswer = (VoteAnswerInfo) parent.getItemAtPosition(position);
							mListener.OnVoteGVItemClick(mSubItem,mAnswer);
						}
					}
				});

	}

	/**
	 * Follows the same rules as the list click handler, but refreshes the grid adapter, so both
	 * display modes keep the local answer ids in the same format.
	 */
	private OnCheckBoxClick mCheckListener = new OnCheckBoxClick() {
		
		@Override
		public void onBoxClickListener(VoteAnswerInfo mAnswer) {
			if ("1".equals(chooseType)) {
				for (int i = 0; i < answerDatas.size(); i++) {
					if (mAnswer.getId().equals(
							answerDatas.get(i).getId())) {
						answerDatas.get(i).setCheck(true);
						mSubItem.setLocalAnswerIds(answerDatas.get(i).getId());
					} else {
						answerDatas.get(i).setCheck(false);								
					}
				}
				mGVAdapter.setDatas(answerDatas);
			} else if ("2".equals(chooseType)) {
				int mCount = 0;
				for (int i = 0; i < answerDatas.size(); i++) {
					if (answerDatas.get(i).isCheck()) {
						mCount += 1;
					}
				}
				if (mCount >= maxNum && TextUtil.stringIsNotNull(mSubItem.getMax()) && mAnswer.isCheck() == false) {
					Toast.makeText(mContext, "最多只能选择" + maxNum
							+ "个选项", Toast.LENGTH_SHORT).show();
				} else {
					
					if (mAnswer.isCheck()) {
						mAnswer.setCheck(false);
					} else {
						mAnswer.setCheck(true);
					}
					mGVAdapter.notifyDataSetChanged();
					String mStr = "";
					//多选的时候，列表会等于总数的那个，要去重复、
					for (int i = 0; i < answerDatas.size(); i++) {
						if (answerDatas.get(i).isCheck()) {
							mStr += answerDatas.get(i).getId() + ",";
						}
					}
					if (mStr.endsWith(",")) {
						mStr = mStr.substring(0, mStr.lastIndexOf(","));
					}
					mSubItem.setLocalAnswerIds(mStr);
				}
			}
		}
	};
	
	/**
	 * Implemented by mCheckListener and handed to AnswerGVItemAdapter, which passes in the tapped
	 * answer.
	 */
	public interface OnCheckBoxClick {
		public void onBoxClickListener(VoteAnswerInfo mAnswer);
	}
	
}
