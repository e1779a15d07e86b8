/*
 * Runs a questionnaire voting screen. On start it fetches the current questionnaire, asks the
 * server whether this user and device have already voted, and builds one radio-button tab per
 * question next to an introduction tab. Picking a tab fetches that question's answer options and
 * shows them in a SubQuestionView. Tapping an option opens a SubQuestionDetailView, whose back
 * callback can write the choice into the question. Chosen answer ids stay on each
 * VoteSubQuestionInfo inside mCurrentEvent until the commit button checks every question, joins
 * the ids and posts them.
 */
package com.ixtatra.gonghui.activity.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.activity.vote.bean.VoteQuestionListInfo;
import com.ixtatra.gonghui.activity.vote.bean.VoteSubQuestionInfo;
import com.ixtatra.gonghui.autolayout.AutoHorizontalScrollView;
import com.ixtatra.gonghui.autolayout.AutoRadioGroup;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.interfaces.VoteCallBack;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.fragment.home.view.SystemBarTintManager;
import com.ixtatra.gonghui.utils.ScreenUtils;
import com.ixtatra.gonghui.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The pull-to-refresh callbacks below do nothing; data loads from initViews and from tab changes
 * instead.
 */
public class VoteMainActivity extends AbstractActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private AutoRadioGroup myRadioGroup;
	private AutoHorizontalScrollView scrollView;
	/**
	 * Left edge in pixels of the tab last checked, used to scroll the tab strip toward that tab.
	 */
	private float mCurrentCheckedRadioLeft;

	private TextView mDetail_tv, mCommit_btn, mTips_tv, mSubTitle_tv;
	private ImageView mBtn_all;

	private LinearLayout mQuestion_ll, mQuestionDetail_ll;
	private ScrollView mScrollview;// 问题列表的scrollview

	/**
	 * Replaced each time getAnswerList succeeds, so it always refers to the question view
	 * currently on screen.
	 */
	private SubQuestionView mCurrentQuestionView;// 当前的问题VIEW
	/**
	 * Set together with mCurrentAnswer by OnVoteGVItemClick and read later by
	 * refeshView_detailCheck when the detail view returns.
	 */
	private VoteSubQuestionInfo mCurrentSubQuestion = new VoteSubQuestionInfo();// 当前的问题对象
	private VoteAnswerInfo mCurrentAnswer = new VoteAnswerInfo();// 当前的答案对象

	/**
	 * Shared by the question views and the detail view; switches the screen between the option
	 * list and one option's detail.
	 */
	private VoteCallBack mListener = new VoteCallBack() {

		@Override
		public void OnVoteGVItemClick(VoteSubQuestionInfo mSubItem,
				VoteAnswerInfo mAnswer) {
			// Stored before the detail view opens so that a later OnBack(true) applies the choice
			// to this same question and answer pair.
			mCurrentSubQuestion = mSubItem;
			mCurrentAnswer = mAnswer;
			mQuestion_ll.setVisibility(View.GONE);
			mScrollview.setVisibility(View.GONE);
			mQuestionDetail_ll.setVisibility(View.VISIBLE);
			// Cleared first so the container never holds more than one detail view.
			mQuestionDetail_ll.removeAllViews();
			SubQuestionDetailView questionDetail = new SubQuestionDetailView(
					VoteMainActivity.this, mAnswer, mListener);
			mQuestionDetail_ll.addView(questionDetail);
		}

		@Override
		public void OnBack(Boolean needRefresh) {
			// Reverses OnVoteGVItemClick, restoring the list and its scroll view.
			mQuestionDetail_ll.removeAllViews();
			mQuestionDetail_ll.setVisibility(View.GONE);
			mQuestion_ll.setVisibility(View.VISIBLE);
			mScrollview.setVisibility(View.VISIBLE);
			if (needRefresh) {// 是否需要刷新
				refeshView_detailCheck();
			}
		}
	};

	/**
	 * Set by the introduction tab. The next tab check with a real id then skips loading answers
	 * and resets the flag.
	 */
	private boolean isIntroduceClick = false;// 活动介绍TAB是否被点击
	/**
	 * Set from the server's validation reply; hides the commit button and is passed to each new
	 * SubQuestionView.
	 */
	private boolean isVoted = false;// 是否投过票

	private VoteQuestionListInfo mCurrentEvent = new VoteQuestionListInfo();
	private List<SubQuestionView> subQViewList = new ArrayList<>();

	/**
	 * Sets the layout, a blue title bar with white centred text, and a matching status-bar tint.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.votemainlayout);
		setTitleCenterTextView("投票");
		setTitleLeftImageVisible(false, false);
		setTitleBackground(getResources().getColor(R.color.home_blue));
		setBackRlisVisible(true);
		setTitleTextColor(getResources().getColor(R.color.white));
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 顶部状态激活
		tintManager.setStatusBarTintEnabled(true);
		// 使用颜色资源
		tintManager.setStatusBarTintResource(R.color.home_blue);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

	}

	@Override
	public void initViews() {
		mBtn_all = (ImageView) findViewById(R.id.btn_all);
		mTips_tv = (TextView) findViewById(R.id.tips_tv);
		mDetail_tv = (TextView) findViewById(R.id.detail_tv);
		myRadioGroup = (AutoRadioGroup) findViewById(R.id.lay);
		scrollView = (AutoHorizontalScrollView) findViewById(R.id.scrollView);
		mQuestion_ll = (LinearLayout) findViewById(R.id.subItem_ll);
		mQuestionDetail_ll = (LinearLayout) findViewById(R.id.subdetail_ll);
		mCommit_btn = (TextView) findViewById(R.id.commit_btn);
		mScrollview = (ScrollView) findViewById(R.id.mscroll_view);
		mSubTitle_tv = (TextView) findViewById(R.id.subtitle_tv);

		// Starts the load chain: getQuestionDatas leads on to checkIsValidate and setBanners.
		getQuestionDatas("");

	}

	/**
	 * Applies mCurrentAnswer to mCurrentSubQuestion after the detail view returns with
	 * needRefresh. Type "1" (single choice) keeps just that answer checked. Type "2" (multiple
	 * choice) adds it, within the max, and rebuilds the comma-joined id list. Other types change
	 * nothing. A non-numeric min or max makes Integer.parseInt throw NumberFormatException.
	 */
	private void refeshView_detailCheck() {
		String chooseType = mCurrentSubQuestion.getChooseType();// 选择类型，单选、多选

		String selectValueStr = "";//最终选中的值存入此处
		int curCheckedCount = 0;// 当前已选中个数
		// A blank or null limit leaves these defaults, so max is effectively unlimited.
		int min = 0, max = Integer.MAX_VALUE;
		if (mCurrentSubQuestion.getMin() != null
				&& !mCurrentSubQuestion.getMin().equals("")) {
			min = Integer.parseInt(mCurrentSubQuestion.getMin());
		}
		if (mCurrentSubQuestion.getMax() != null
				&& !mCurrentSubQuestion.getMax().equals("")) {
			max = Integer.parseInt(mCurrentSubQuestion.getMax());
		}

		List<VoteAnswerInfo> mListQa = mCurrentSubQuestion.getListQa();
		// Every flag is rewritten, so an answer chosen before loses its check, and the local ids
		// become this single id.
		if ("1".equals(chooseType)) {
			for (int i = 0; i < mListQa.size(); i++) {
				if (mCurrentAnswer.getId().equals(mListQa.get(i).getId())) {
					mListQa.get(i).setCheck(true);// 存储于此问题全局中
					mCurrentSubQuestion.setLocalAnswerIds(mListQa.get(i)
							.getId());
				} else {
					mListQa.get(i).setCheck(false);
				}

			}
			mCurrentQuestionView.refreshView(mListQa);
		} else if ("2".equals(chooseType)) {
			// Counts answers already checked before this one is added.
			for (int i1 = 0; i1 < mListQa.size(); i1++) {
				if (mListQa.get(i1).isCheck()) {
					curCheckedCount++;
				}
			}

			// Example: with max 2 and two answers already checked, a third unchecked answer only
			// shows the toast and nothing is stored. Picking one of the two checked answers passes
			// and keeps it checked.
			if (curCheckedCount >= max && !mCurrentAnswer.isCheck()) {
				Toast.makeText(mContext, "最多只能选择" + max + "个选项",
						Toast.LENGTH_SHORT).show();
			} else {
				if (!mCurrentAnswer.isCheck()) {
					mCurrentAnswer.setCheck(true);// 存储于此问题全局中
				}

				mCurrentQuestionView.refreshView();
				// Rebuilt from every checked flag, not just the current answer, so earlier picks
				// stay in the list.
				for (int i1 = 0; i1 < mListQa.size(); i1++) {
					if (mListQa.get(i1).isCheck()) {
						selectValueStr += mListQa.get(i1).getId() + ",";
					}
				}
				// Drops the trailing comma, so answers a1 and a3 checked give "a1,a3". With none
				// checked the string stays "".
				if (selectValueStr.endsWith(",")) {//若以,结尾的情况下将最后一个,去掉
					selectValueStr = selectValueStr.substring(0,
							selectValueStr.lastIndexOf(","));
				}
				
				mCurrentSubQuestion.setLocalAnswerIds(selectValueStr);// 存储于此问题全局中
			}

		}

	}

	@Override
	public void initDatas() {
	}

	/**
	 * Wires the introduction tab, the all-votes button and the commit button.
	 */
	@Override
	public void registEvent() {
		mDetail_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is raised before clearCheck, and the -1 change that clearCheck fires is
				// ignored by the tab listener.
				isIntroduceClick = true;
				mSubTitle_tv.setVisibility(View.GONE);
				myRadioGroup.clearCheck();
				EventIntroduceView introduceView = new EventIntroduceView(
						VoteMainActivity.this, mCurrentEvent);
				mQuestionDetail_ll.setVisibility(View.GONE);
				mQuestion_ll.setVisibility(View.VISIBLE);
				mScrollview.setVisibility(View.VISIBLE);
				// No commit button while the introduction is shown.
				mCommit_btn.setVisibility(View.GONE);
				mQuestion_ll.removeAllViews();
				mQuestion_ll.addView(introduceView);
				mDetail_tv
						.setBackgroundColor(getResources().getColor(R.color.home_blue));
				mDetail_tv.setTextColor(getResources().getColor(
						R.color.white));
			}
		});

		// Opens VoteListActivity on top of this screen.
		mBtn_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(VoteMainActivity.this,
						VoteListActivity.class);
				startActivity(intent);

			}
		});

		// Checks questions in order and stops at the first problem with a toast naming its 1-based
		// number. Only if all pass does it post the joined answers.
		mCommit_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String _allAnswerStr = "";// 最后的答案
				
				List<VoteSubQuestionInfo> list = mCurrentEvent
						.getQuestionnaireProblem();// 所有的题目
				
				for (int i = 0; list != null && i < list.size(); i++) {

					// A null or empty local id string means the question has not been answered.
					if (list.get(i).getLocalAnswerIds() == null
							|| list.get(i).getLocalAnswerIds().equals("")) {
						Toast.makeText(VoteMainActivity.this,
								"第" + (i + 1) + "题未选，请先选择再提交！",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// 多选题
					if ("2".equals(list.get(i)
							.getChooseType())) {
						int min = 0, max = Integer.MAX_VALUE;
						if (list.get(i).getMin() != null
								&& !list.get(i).getMin().equals("")) {
							min = Integer.parseInt(list.get(i).getMin());
						}
						if (list.get(i).getMax() != null
								&& !list.get(i).getMax().equals("")) {
							max = Integer.parseInt(list.get(i).getMax());
						}
						// Example: "a1,a3" splits into 2 ids. When min equals max, say 2, exactly
						// 2 are required; otherwise only the lower bound is checked here, because
						// the upper bound is kept while selecting in refeshView_detailCheck.
						String[] _answersArray = list.get(i)
								.getLocalAnswerIds().split(",");// 答案数组
						if (_answersArray != null) {
							if (min == max) {// 若选择个数最小与最大值相等的情况下
								if (_answersArray.length != min) {// 已选与最少个数并不等则中断提交
									Toast.makeText(
											VoteMainActivity.this,
											"第" + (i + 1) + "题必须选择" + min + "个",
											Toast.LENGTH_SHORT).show();
									return;
								}
							} else {
								if (_answersArray.length < min) {// 已选少于最少个数则中断提交
									Toast.makeText(
											VoteMainActivity.this,
											"第" + (i + 1) + "题至少选择" + min + "个",
											Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}

					}
					
					// Commas go between questions but not after the last. Answers "a1" and "b2,b3"
					// give "a1,b2,b3".
					if (i != list.size() - 1) {
						_allAnswerStr += list.get(i).getLocalAnswerIds() + ",";
					} else {
						_allAnswerStr += list.get(i).getLocalAnswerIds();
					}

				}
				
				
				// Posts the questionnaire id with the joined ids from all questions.
				sendCommitVoteEnd(mCurrentEvent.getId(), _allAnswerStr);
			}
		});

	}

	/**
	 * Fetches the questionnaire list and, when it is non-empty, passes the first entry's id on to
	 * getQuestionDatas.
	 */
	private void getListDatas() {

		OkHttpClientManager.getAsyn("http://www.vote-service.example/vp-front/sys/questionnaire/appquestionlist",
				new MyResultCallback<List<VoteQuestionListInfo>>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(List<VoteQuestionListInfo> response) {
						if (response != null && response.size() > 0) {
							getQuestionDatas(response.get(0).getId());
						}

					}
				});

	}

	/**
	 * Fetches the current questionnaire. On success it becomes mCurrentEvent, vote status is
	 * checked and the tab strip is built; onError adds no handling here.
	 */
	private void getQuestionDatas(String firstEventId) {
		OkHttpClientManager.getAsyn("http://www.vote-service.example/vp-front/sys/questionnaire/appvotestart",
				new MyResultCallback<VoteQuestionListInfo>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(VoteQuestionListInfo response) {

						if (response != null) {
							mCurrentEvent = response;// 设置当前活动对象

							// checkIsValidate is asynchronous, so setBanners runs right away
							// without waiting for its reply.
							checkIsValidate(response.getQuestionnaireProblem(),
									response.getId());// 投票验证已投是否 并且设置顶部内容

							setBanners(response.getQuestionnaireProblem());
						}

					}
				});

	}

	/**
	 * Requests the answers for one question by its id. On success it attaches them to info,
	 * replaces the shown question view and updates the title and subtitle. index + 1 is the
	 * 1-based question number.
	 */
	private void getAnswerList(final VoteSubQuestionInfo info, final int index) {
		OkHttpClientManager.getAsyn("http://www.vote-service.example/vp-front/sys/questionnaire/appvotestartanswer"
				+ "?questionnaireProblemId=" + info.getId(),
				new MyResultCallback<List<VoteAnswerInfo>>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(List<VoteAnswerInfo> response) {
						if (response != null) {
							info.setListQa(response);
							// isVoted is read when the reply arrives, so a status reply that has
							// not yet come back leaves it false.
							mCurrentQuestionView = new SubQuestionView(
									VoteMainActivity.this, info, index + 1,
									isVoted, mListener);
							mQuestion_ll.removeAllViews();
							mQuestion_ll.addView(mCurrentQuestionView);
							mTips_tv.setText(mCurrentEvent.getTitle());
							mSubTitle_tv.setText(mCurrentQuestionView
									.getmSubItem().getName());
						}

					}
				});

	}

	/**
	 * 检测是否投过票
	 */
	private void checkIsValidate(
			final List<VoteSubQuestionInfo> response_list, String questionId) {
		// Posts the questionnaire id, user id and device id. A reply of "1" after
		// TextUtil.replaceBlank marks this as already voted and hides commit, "2" shows commit,
		// and any other reply leaves both unchanged.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("qusetionid", questionId);
		params.put("userid", Constants.UID);
		params.put("deviceid", ScreenUtils.getDeviceId(mContext));
		OkHttpClientManager.postAsyn("http://www.vote-service.example/vp-front/sys/questionnaire/appvalidateAnswer", params,
				new MyResultCallback<String>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {
						// Even on error, the introduction tab is opened whenever the questionnaire
						// has questions.
						if (response_list != null && response_list.size() > 0) {
							mDetail_tv.performClick();
						}
					}

					@Override
					public void onResponse(String response) {
						if (response != null) {
							if ("1".equals(TextUtil.replaceBlank(response))) {
								isVoted = true;
								mCommit_btn.setVisibility(View.GONE);
							} else if ("2".equals(TextUtil
									.replaceBlank(response))) {
								isVoted = false;
								mCommit_btn.setVisibility(View.VISIBLE);
							}
						}
						if (response_list != null && response_list.size() > 0) {
							mDetail_tv.performClick();
						}

					}
				}, mContext);
	}

	/**
	 * 设置题目banner
	 */
	private void setBanners(final List<VoteSubQuestionInfo> list) {
		// With at most 3 questions, the tabs and the introduction tab each take width/(n+1), so 3
		// questions on 1080px gives 270px each and all fit. With more, each tab takes 3/10 of the
		// width (324px) inside the horizontal scroll and the introduction tab takes a quarter
		// (270px).
		if (list != null && list.size() > 0) {
			int width = getResources().getDisplayMetrics().widthPixels;
			float density = getResources().getDisplayMetrics().density;
			int radioButtonWidth = 0, mdetailTvWidth = 0;
			if (list.size() <= 3) {
				radioButtonWidth = width / (list.size() + 1);
				mdetailTvWidth = width / (list.size() + 1);
			} else {
				radioButtonWidth = width * 3 / 10;
				mdetailTvWidth = width / 4;
			}

			for (int i = 0; i < list.size(); i++) {
				// 创建RadioButton
				RadioButton radioButton = new RadioButton(mContext);
				radioButton
						.setButtonDrawable(android.R.color.transparent);
				radioButton.setLayoutParams(new LinearLayout.LayoutParams(radioButtonWidth,
						LinearLayout.LayoutParams.MATCH_PARENT));
				radioButton.setGravity(Gravity.CENTER);
				radioButton.setPadding(30, 0, 30, 0);
				// The view id equals the list index, so the checked id later doubles as an index
				// into getQuestionnaireProblem.
				radioButton.setId(i);
				radioButton.setTextSize(16);
				// Uses jcname when present; otherwise names longer than 4 characters are cut to 4
				// plus "...".
				if (list.get(i).getJcname() != null
						&& !list.get(i).getJcname().equals("")) {
					radioButton.setText(list.get(i).getJcname());
				} else {
					if (list.get(i).getName() != null
							&& list.get(i).getName().length() > 4) {
						radioButton.setText(list.get(i).getName()
								.substring(0, 4) + "...");
					} else {
						radioButton.setText(list.get(i).getName());
					}
				}
				radioButton
						.setBackgroundDrawable(getResources().getDrawable(R.drawable.vote_bottom_bg_selector));
				radioButton.setTextColor(getResources().getColorStateList(
						R.color.vote_bottom_tab));
				radioButton.setTag(list.get(i));
				// Checked before the listener is attached below, so this initial check loads no
				// answers.
				if (i == 0) {
					radioButton.setChecked(true);
				}
				myRadioGroup.addView(radioButton);

			}
			RelativeLayout.LayoutParams layoutParamsmDetailTv = new RelativeLayout.LayoutParams(
					mdetailTvWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParamsmDetailTv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mDetail_tv.setLayoutParams(layoutParamsmDetailTv);
		}

		// Attached even when the list is empty or null.
		myRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkId) {
						int checkId_ = group.getCheckedRadioButtonId();
						// checkId is -1 after clearCheck, and that case is skipped.
						if (checkId != -1) {
							RadioButton choosedBtn = (RadioButton) findViewById(checkId_);
							mCurrentCheckedRadioLeft = choosedBtn.getLeft();
							// Scrolls so the chosen tab sits the rdo2 dimension away from the
							// strip's left edge.
							scrollView
									.smoothScrollTo((int) mCurrentCheckedRadioLeft
											- (int) (getResources()
													.getDimension(R.dimen.rdo2)),
											0);
							mDetail_tv.setBackgroundColor(getResources()
									.getColor(R.color.white));
							mDetail_tv
									.setTextColor(getResources().getColor(
											R.color.home_tab_gray));
							// Closes an open detail view when the user switches tabs.
							if (mQuestion_ll.getVisibility() == View.GONE) {
								mQuestion_ll.setVisibility(View.VISIBLE);
								mScrollview.setVisibility(View.VISIBLE);
								mQuestionDetail_ll.removeAllViews();
								mQuestionDetail_ll.setVisibility(View.GONE);
							}
							if (isVoted) {// 已投票
								mCommit_btn.setVisibility(View.GONE);
							} else {
								mCommit_btn.setVisibility(View.VISIBLE);
							}

							if (!isIntroduceClick) {
								mSubTitle_tv.setVisibility(View.VISIBLE);
								// checkId is the tab's index, matching the setId(i) call above.
								getAnswerList(mCurrentEvent
										.getQuestionnaireProblem().get(checkId),
										checkId);
							} else {
								isIntroduceClick = false;
							}

						}
					}
				});
	}

	/**
	 * 提交答案
	 */
	private void sendCommitVoteEnd(String voteId, String answerStr) {
		// Posts the questionnaire id, the answer string, user id and device id. Only a "1" reply
		// shows success and closes the screen; other replies leave it open.
		Map<String, String> params = RequestParamesUtils.getRequestParames();
		params.put("questionnaireId", voteId);
		params.put("idsarr", answerStr);
		params.put("userid", Constants.UID);
		params.put("deviceid", ScreenUtils.getDeviceId(mContext));
		OkHttpClientManager.postAsyn("http://www.vote-service.example/vp-front/sys/questionnaire/appvoteend", params,
				new MyResultCallback<String>(true, mContext) {

					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onResponse(String response) {
						if (response != null) {
							if ("1".equals(TextUtil.replaceBlank(response))) {
								Toast.makeText(mContext, "投票成功！",
										Toast.LENGTH_SHORT).show();
								finish();
							}
						}
					}
				}, mContext);
	}

	@Override
	public void releaseResource() {

	}
}
