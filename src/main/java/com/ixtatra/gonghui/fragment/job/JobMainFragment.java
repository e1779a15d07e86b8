/*
 * Builds a swipeable tab bar whose tabs and pages come from a server request. initFragmentView
 * finds the views and calls getTabItems, and the response drives everything after that: addTabs
 * adds one RadioButton per entry and a thin indicator line, and then one page fragment per entry
 * is chosen by its flag. The radio group and the ViewPager keep each other in step through button
 * ids equal to idFlag plus the page index. Each tab change slides the indicator, switches the page
 * and scrolls the strip.
 */
package com.ixtatra.gonghui.fragment.job;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.job.JobViewPagerAdapter;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.List;

public class JobMainFragment extends BaseFragment {

	private ViewPager viewPager;
	private List<Fragment> list;
	private JobViewPagerAdapter adapter;
	private View mView;
	private ImageView mImageView;
    /**
     * Left edge of the last checked button, used as the start point of the next indicator slide.
     * It starts at 0, which is where the first tab sits.
     */
    private float mCurrentCheckedRadioLeft;
    /**
     * Base for the radio-button ids: tab i gets id 1000 + i, and subtracting 1000 gives the page
     * index back. Both listeners depend on this mapping.
     */
    private int idFlag=1000;
	private RadioGroup myRadioGroup;
	private HorizontalScrollView scrollView;
	
	@Override
	public View createViewAdded(LayoutInflater inflater , Bundle savedInstanceState){
		isTemplate = true;
		super.onCreate(savedInstanceState);
		// Inflated with no parent and kept in mView, because every later view lookup in this
		// fragment searches it.
		mView = inflater.inflate(R.layout.fragment_job_main, null);
		return mView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	public void initFragmentView(){
		scrollView = (HorizontalScrollView) ViewUtils.findViewById(mView, R.id.scrollView);
		viewPager = (ViewPager) ViewUtils.findViewById(mView, R.id.job_tab_viewpager);
		list = new ArrayList<Fragment>();
		myRadioGroup = (RadioGroup) ViewUtils.findViewById(mView, R.id.lay);
		mImageView = (ImageView) ViewUtils.findViewById(mView, R.id.img1);
		// The tab buttons and pages exist only after this request answers, so until then the bar
		// and the pager are empty.
		getTabItems();
	}

	private void getTabItems() {
		OkHttpClientManager.getAsyn("http://member-portal.example/vp-member/sys/organization/worknavigation", 
				new MyResultCallback<List<InformationTabTitleBean>>(true,mContext) {
			@Override
			public void onResponse(List<InformationTabTitleBean> response) {
				// A null or empty list builds nothing and shows the busy-server dialog instead.
				if(response!=null && response.size()>0){
					// Buttons are added before the pages, so a button with id idFlag + i exists
					// for every page index that the page listener below can select.
					addTabs(response);
					// Each tab gets its own page, and its flag and id are passed as arguments.
					for (InformationTabTitleBean titleBean : response) {
						// 按栏目flag选页面：7、8为宫格，1为单页（轮播+列表），其余为列表
						BaseFragment jobListFragment;
						if ("7".equals(titleBean.getFlag()) || "8".equals(titleBean.getFlag())) {
							jobListFragment = new JobGridFragment();
						} else if ("1".equals(titleBean.getFlag())) {
							jobListFragment = new JobOne();
						} else {
							jobListFragment = new JobListFragment();
						}
						Bundle bundle = new Bundle();
						bundle.putString("flag", titleBean.getFlag());
						bundle.putString("tabId", titleBean.getId());
						jobListFragment.setArguments(bundle );
						list.add(jobListFragment);
					}
					if(adapter==null)
						adapter=new JobViewPagerAdapter(getFragmentManager() , viewPager, list) ;
					viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						public void onPageSelected(int position) {
							// Maps the page back to its button. Calling performClick on a
							// RadioButton that is already checked does not change its state, so a
							// tab tap that moved the pager does not fire the checked listener a
							// second time.
							RadioButton  rdo = (RadioButton) ViewUtils.findViewById(mView, idFlag+position);
							rdo.performClick();
						}
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}
						public void onPageScrollStateChanged( int state) {
						}
					});
				}else
					Dialog.showDialogContentSingle(mActivity,
							"服务器压力有点大，请稍候重试！", "", null);
			}
			@Override
			public void onError(Request request, Exception e) {
			}
		},mContext);
	}
	
	/**
	 * Adds the buttons in list order and then installs one checked listener, which moves the
	 * indicator, the pager and the scroll position together.
	 */
	private void addTabs(List<InformationTabTitleBean> beans){
		for (int i = 0; i < beans.size(); i++) {
			RadioButton radioButton = new RadioButton(mContext);
			// The transparent button drawable hides the radio circle, so only the text shows.
			radioButton.setButtonDrawable(android.R.color.transparent);
			LinearLayout.LayoutParams sr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT,17);
			radioButton.setLayoutParams(sr);
			radioButton.setGravity(Gravity.CENTER);
			// The 30 px side padding matches the 30 px offsets used to place the indicator under
			// the text.
			radioButton.setPadding(30, 0, 30, 0);
			radioButton.setId(idFlag+i);
			radioButton.setText(beans.get(i).getName());
			radioButton.setTextSize(20);
			radioButton.setTextColor(getResources().getColorStateList(R.color.color_button));
			radioButton.setTag(beans.get(i));
			// The first tab is checked before the listener is attached, so no slide or page change
			// fires for it. Its indicator is sized to the text width, 4 px high, with a 30 px left
			// margin to clear the padding.
			if (i ==0){
				radioButton.setChecked(true);
				float length = radioButton.getPaint().measureText(beans.get(i).getName());
				LinearLayout.LayoutParams para = new LinearLayout.LayoutParams((int)length, 4);
				para.leftMargin = 30;
				mImageView.setLayoutParams(para);
			}
			myRadioGroup.addView(radioButton) ;
		}
		myRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int radioButtonId = group.getCheckedRadioButtonId();
				//根据ID获取RadioButton的实例  
                RadioButton rb = (RadioButton)ViewUtils.findViewById(mView, radioButtonId);  
                //动画效果  
                AnimationSet animset=new AnimationSet(true);
                // Example: if the stored left is 0 and the new button's left is 180, the line
                // slides from 0 to 210. Fill-after keeps it at the end point.
                TranslateAnimation animation = new TranslateAnimation(mCurrentCheckedRadioLeft,rb.getLeft() + 30,0,0);  
                animset.addAnimation(animation);  
                animset.setFillBefore(true);
                animset.setFillAfter(true);
                animset.setDuration(300);  
                mImageView.startAnimation(animset);

                // Example: id 1002 selects page 2.
                viewPager.setCurrentItem(radioButtonId-idFlag);
                //记录当前 横线的X轴坐标  
                mCurrentCheckedRadioLeft = rb.getLeft();
                // Keeps the checked tab a rdo2 distance from the strip's left edge. For example, a
                // left of 400 and an rdo2 of 100 scroll to 300.
                scrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft - (int)getResources().getDimension(R.dimen.rdo2),0);
                // The indicator is resized to the new tab's text width, and its height stays 4 px.
                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams((int)rb.getPaint().measureText(rb.getText().toString()),4);
                mImageView.setLayoutParams(para);
			}
		});
	}
	
	@SuppressWarnings("unused")
	private void addNewBean(List<InformationTabTitleBean> beans){
		InformationTabTitleBean bean1 = new InformationTabTitleBean("1111111111", "组织概况", "6");
		InformationTabTitleBean bean2 = new InformationTabTitleBean("2222222", "品牌特色", "7");
		InformationTabTitleBean bean3 = new InformationTabTitleBean("33333333", "部门直通车", "8");
		beans.add(bean1);
		beans.add(bean2);
		beans.add(bean3);
	}
	
	public void registFragmentEvent() {

	}

	public void releaseFragmentResource() {

	}

	
}
