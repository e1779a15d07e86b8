/*
 * Shows the current member's activities in two paged pull-to-refresh lists, one for the "进行中"
 * status and one for "已关闭", and switches between them with two tab images. The statu field decides
 * which list is visible and is sent as the server's status filter, while page is one page counter
 * shared by both lists. addDatas posts statu and page, then sends the result and the
 * refresh-complete call to whichever list statu names. Tapping a row opens ExerciseDetailActivity
 * with the row's fields as extras. For the in-progress list the tapped position is also saved, so
 * onResume can drop that row when all three cancel keys are set and then reload page 1.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.adapter.myself.MyExerciseAdapter;
import com.ixtatra.gonghui.bean.myself.MyExerciseUnderwayBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

/**
 * 我的活动
 */
public class MyExerciseActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener{

    /**
     * Each pull view wraps the list with the same prefix, and change keeps exactly one of them
     * visible.
     */
    private PullToRefreshView underPull,overPull;
    private ListViewForScrollView underList,overList;
    private MyExerciseAdapter underAdapter,overAdapter;
    private ImageView underway,over;
    /**
     * Sent as pageNumber and shared by both lists. Every tab switch is followed by
     * addDatas(false), which sets it back to 1, so a count from one tab never carries over to the
     * other.
     */
    private int page = 1;
    /**
     * Serves as the server's status filter and as the switch every callback uses to pick a pull
     * view and adapter. change only ever sets it to "进行中" or "已关闭".
     */
    private String statu="进行中";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exercise);
        setTitleVisible(true);
        setTitleCenterTextView("我的活动");
        setTitleLeftImageView(R.drawable.fanhui_button);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        underPull= (PullToRefreshView) ViewUtils.findViewById(mActivity,R.id.under_pull);
        overPull = (PullToRefreshView)ViewUtils.findViewById(mActivity,R.id.over_pull);
        underList = (ListViewForScrollView)ViewUtils.findViewById(mActivity,R.id.under_list);
        overList = (ListViewForScrollView)ViewUtils.findViewById(mActivity,R.id.over_list);
        underway = (ImageView)ViewUtils.findViewById(mActivity,R.id.exercise_underway);
        over= (ImageView)ViewUtils.findViewById(mActivity,R.id.exercise_over);
        underList.setFocusable(false);
        overList.setFocusable(false);
        underAdapter = new MyExerciseAdapter(mContext);
        overAdapter = new MyExerciseAdapter(mContext);
        underList.setAdapter(underAdapter);
        overList.setAdapter(overAdapter);
        // Selects the in-progress tab before the first load, so statu and both adapter types are
        // set when addDatas builds its request.
        change(true);
        addDatas(false);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // canclePosition is written by the in-progress list's item click below. The row is removed
        // only when all three keys hold non-empty text.
        String cancleMarkId = SharedPreferenceUtil.getString(mContext, "cancleMarkId");
        String cancleActId = SharedPreferenceUtil.getString(mContext, "cancleactId");
        String canclePosition = SharedPreferenceUtil.getString(mContext, "canclePosition");
        System.out.println("---我的活动onResume position--"+canclePosition);
        if (StringUtils.isNotEmpty(cancleMarkId)&&StringUtils.isNotEmpty(cancleActId)&&StringUtils.isNotEmpty(canclePosition)) {
            // Removes the stored row from the in-progress adapter. parseInt throws if the stored
            // text is not an integer. The three keys are cleared next, so one stored set deletes a
            // row once only.
            underAdapter.deleteItem(Integer.parseInt(canclePosition));
            SharedPreferenceUtil.removeString(mContext,"cancleMarkId");
            SharedPreferenceUtil.removeString(mContext,"cancleactId");
            SharedPreferenceUtil.removeString(mContext,"canclePosition");
        }
        // Reloads page 1 of whichever tab statu selects each time the screen resumes. If the
        // server returns rows, they replace that adapter's contents.
        addDatas(false);
    }
    @Override
    public void registEvent() {
        underPull.setOnHeaderRefreshListener(this);
        underPull.setOnFooterRefreshListener(this);
        overPull.setOnHeaderRefreshListener(this);
        overPull.setOnFooterRefreshListener(this);
        // change runs first so that statu already holds the new status when addDatas(false) asks
        // for page 1.
        underway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(true);
                addDatas(false);
            }
        });
        over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(false);
                addDatas(false);
            }
        });
        // The row's position is saved as text, so tapping the third row stores "2". onResume
        // deletes row 2 of this list later if the other two cancel keys are also set by then.
        underList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyExerciseUnderwayBean bean = underAdapter.getItem(position);
                Intent intent = new Intent(mActivity,ExerciseDetailActivity.class);
                intent.putExtra("myExer","under");
                intent.putExtra("actId",bean.getActId());
                intent.putExtra("markId",bean.getMark());
                intent.putExtra("loadUrl",bean.getUrl());
                intent.putExtra("ima",bean.getThumbnail());
                intent.putExtra("startTime",bean.getStarttime());
                intent.putExtra("endTime",bean.getEndtime());
                intent.putExtra("dwmc",bean.getFwmc());
                intent.putExtra("lxdh",bean.getFwdh());
                intent.putExtra("title",bean.getTitle());
                intent.putExtra("statu",bean.getIsVerify());
                intent.putExtra("isEnlists",bean.getIsEnlists());
                SharedPreferenceUtil.saveString(mContext,"canclePosition",""+position);
                startActivity(intent);
            }
        });
        // Sends the same extras as the in-progress list, except that "myExer" is "over". No
        // position is saved, so onResume never removes rows from this list.
        overList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyExerciseUnderwayBean bean = overAdapter.getItem(position);
                Intent intent = new Intent(mActivity,ExerciseDetailActivity.class);
                intent.putExtra("myExer","over");
                intent.putExtra("actId",bean.getActId());
                intent.putExtra("markId",bean.getMark());
                intent.putExtra("loadUrl",bean.getUrl());
                intent.putExtra("ima",bean.getThumbnail());
                intent.putExtra("startTime",bean.getStarttime());
                intent.putExtra("endTime",bean.getEndtime());
                intent.putExtra("dwmc",bean.getFwmc());
                intent.putExtra("lxdh",bean.getFwdh());
                intent.putExtra("title",bean.getTitle());
                intent.putExtra("statu",bean.getIsVerify());
                intent.putExtra("isEnlists",bean.getIsEnlists());
                startActivity(intent);
            }
        });
    }

    /**
     * Both adapters get the same type string as statu. This keeps their rendering in step with the
     * selected tab, whichever list is showing.
     */
    private void change(boolean isUnderway){
        if (isUnderway){
            underPull.setVisibility(View.VISIBLE);
            overPull.setVisibility(View.GONE);
            underway.setImageResource(R.drawable.jinxingzhonghong);
            over.setImageResource(R.drawable.yijieshubai);
            statu="进行中";
            underAdapter.setType("进行中");
            overAdapter.setType("进行中");
        }else{
            underPull.setVisibility(View.GONE);
            overPull.setVisibility(View.VISIBLE);
            underway.setImageResource(R.drawable.jinxingzhongbai);
            over.setImageResource(R.drawable.yijieshuhong);
            statu="已关闭";
            underAdapter.setType("已关闭");
            overAdapter.setType("已关闭");
        }
    }
    /**
     * With isAddData false, it loads page 1 and replaces the rows. With true, it appends the page
     * that onFooterRefresh has already advanced to.
     */
    private void addDatas(final boolean isAddData) {
        if (!isAddData) {
            page = 1;
        }
        // Adds memberId, statu and pageNumber to the common parameters. For example, the second
        // pull-up on the in-progress tab sends statu "进行中" and pageNumber "2".
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("memberId", Constants.UID);
        map.put("statu",statu);
        map.put("pageNumber",""+page);
        String url= "http://app.union-portal.example/vp-member/sys/activity/getMyActivity";
        // The callbacks read statu when they run, so the list they update and complete is the one
        // selected at that moment.
        OkHttpClientManager.postAsyn(url,map,new MyResultCallback<List<MyExerciseUnderwayBean>>(true,mContext){

            @Override
            public void onError(Request request, Exception e) {
                // A failed append rolls page back so the next pull-up asks for the same page. For
                // example, page 2 fails, page returns to 1, and the next pull-up requests 2 again.
                if (isAddData) {
                    page -= 1;
                    if (statu.equals("进行中")){
                        underPull.onFooterRefreshComplete();
                    }else {
                        overPull.onFooterRefreshComplete();
                    }
                } else {
                    // A failed refresh only stops the header spinner, stamped with the current
                    // time. The adapter keeps its rows.
                    if (statu.equals("进行中")){
                        underPull.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                    }else {
                        overPull.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                    }
                }
            }

            @Override
            public void onResponse(List<MyExerciseUnderwayBean> bean) {
                // For a non-empty result, a pull-up appends through addListDatas and a refresh
                // replaces the rows through setListDatas.
                if (bean != null && bean.size() > 0) {
                    if (isAddData) {
                        if (statu.equals("进行中")){
                            underPull.onFooterRefreshComplete();
                            underAdapter.addListDatas(bean);
                        }else {
                            overPull.onFooterRefreshComplete();
                            overAdapter.addListDatas(bean);
                        }

                    } else {
                        if (statu.equals("进行中")){
                            underPull.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                            underAdapter.setListDatas(bean);
                        }else {
                            overPull.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                            overAdapter.setListDatas(bean);
                        }

                    }
                } else {
                    // For an empty or null result, page is not rolled back. For example, if page 3
                    // comes back empty and the dialog shows, page stays 3 and the next pull-up
                    // requests 4.
                    if (isAddData) {
                        if (statu.equals("进行中")){
                            underPull.onFooterRefreshComplete();
                        }else {
                            overPull.onFooterRefreshComplete();
                        }

                        Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                    } else {
                        // An empty refresh calls no setListDatas, so the visible adapter keeps
                        // whatever rows it held before.
                        if (statu.equals("进行中")){
                            underPull.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }else {
                            overPull.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }

                    }
                }
            }
        },mContext);


    }
    @Override
    public void releaseResource() {

    }


    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Advances page before the append load. onError undoes this step if the request fails.
        page += 1;
        addDatas(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down reloads page 1 of the visible list and replaces its rows when data comes
        // back.
        page = 1;
        addDatas(false);
    }
}
