/*
 * Shows a paged, filterable list of activities. Three radio buttons each open a popup of category,
 * date or area options loaded from the server, and a fourth toggles the recommended flag. The
 * chosen values live in the fields type, time, area and isFocus, along with a shared page counter.
 * getAllListData sends all of them, replacing the list for page 1 or appending for later pages.
 * Resume, pull-down and filter changes reset page to 1, while pull-up advances it and rolls it
 * back if the request fails.
 */
package com.ixtatra.gonghui.fragment.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.adapter.service.ServiceBigPicAdapter;
import com.ixtatra.gonghui.adapter.service.ServiceTypesAdapter;
import com.ixtatra.gonghui.bean.service.ActivityListItemBean;
import com.ixtatra.gonghui.bean.service.ActivityTypeBean;
import com.ixtatra.gonghui.engine.service.TypesPopManager;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

/**
 * 服务
 */
public class ServiceBigPictrue extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ServiceBigPicAdapter listAdapter;
    private ListViewForScrollView list;
    private ImageView topImg;
    private RadioGroup typeLayout;
    private PullToRefreshView pullView;
    private RadioButton types, type_time, type_area;
    /**
     * Current filter values, where empty means unfiltered: type and area hold an option's name,
     * time holds an option's mark, and isFocus is "1" while the recommended toggle is on.
     */
    private String type = "", time = "", area = "", isFocus = "";

    private View mView;
    private TypesPopManager typeManager;
    private ImageView mImgBackTop;
    private ScrollView mScroll;

    @Override
    public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
        isTemplate = true;
        mView = inflater.inflate(R.layout.fragment_service_one1, null);

        return mView;
    }

    @Override
    public void initFragmentView() {
        // One popup manager serves all three filter buttons; each opening swaps in a new adapter
        // and click callback.
        typeManager = new TypesPopManager(mActivity);
        list = (ListViewForScrollView) ViewUtils.findViewById(mView, R.id.service_list);
        // The adapter starts empty and is filled by getAllListData.
        listAdapter = new ServiceBigPicAdapter(mContext, R.layout.service_bigpic_list_item);
        list.setAdapter(listAdapter);
        topImg = (ImageView) ViewUtils.findViewById(mView, R.id.item_img);
        topImg.setVisibility(View.GONE);

        //---置顶布局
        typeLayout = (RadioGroup) ViewUtils.findViewById(mView, R.id.top_type_layout);
        typeLayout.setVisibility(View.VISIBLE);

        pullView = (PullToRefreshView) ViewUtils.findViewById(mView, R.id.service_pull);
        types = (RadioButton) ViewUtils.findViewById(mView, R.id.types);
        type_time = (RadioButton) ViewUtils.findViewById(mView, R.id.type_time);
        type_area = (RadioButton) ViewUtils.findViewById(mView, R.id.type_area);
        //---返回顶部
        mImgBackTop = (ImageView) ViewUtils.findViewById(mView, R.id.img_service_one_frag);
        mScroll = (ScrollView) ViewUtils.findViewById(mView, R.id.scroll_service_one_frag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment, for example from the detail screen, reloads page 1 with
        // the current filters.
        page = 1;
        getAllListData(false);
    }

    @Override
    public void registFragmentEvent() {
        typeLayout.setOnCheckedChangeListener(this);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int pos, long id) {
                // The clicked item's fields are copied into extras for ExerciseDetailActivity,
                // with "myExer" fixed to "service".
                ActivityListItemBean bean = (ActivityListItemBean) listAdapter.getItem(pos);
                System.out.println("----点击item---bean---" + bean);
                Intent intent = new Intent(mActivity, ExerciseDetailActivity.class);
                intent.putExtra("markId", bean.getMark());
                intent.putExtra("myExer", "service");
                intent.putExtra("loadUrl", bean.getUrl());
                intent.putExtra("ima", bean.getThumbnail());
                intent.putExtra("startTime", bean.getStarttime());
                intent.putExtra("endTime", bean.getEndtime());
                intent.putExtra("dwmc", bean.getDwmc());
                intent.putExtra("lxdh", bean.getLxdh());
                intent.putExtra("title", bean.getTitle());
                intent.putExtra("statu", bean.getIsVerify());
                intent.putExtra("isEnlists", bean.getIsEnlists());
                startActivity(intent);
            }
        });
        //---返回顶部
        mImgBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the scroll to the UI thread's queue, behind pending layout, so
                // fullScroll(FOCUS_UP) moves the ScrollView to its top.
                mScroll.post(new Runnable() {
                    public void run() {
                        mScroll.fullScroll(ScrollView.FOCUS_UP);
                    }
                });
            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is advanced before the request; getAllListData's error handler undoes this, so
        // a failed pull-up retries the same page.
        page++;
        getAllListData(true);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        getAllListData(false);
    }

    /**
     * RecodeTypeSelect--RadioGroup
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Every checked change resets the page. The recommend toggle reloads at once, while the
        // three popup buttons reload only after an option is picked, and other ids are ignored.
        page = 1;
        switch (checkId) {
            case R.id.types:
                // Unless the popup is already showing, all three filter buttons are unchecked
                // before the options are fetched.
                if (!typeManager.popIsopen()) {
                    types.setChecked(false);
                    type_time.setChecked(false);
                    type_area.setChecked(false);
                }

                getTypesData(1);
                break;
            case R.id.type_time:
                if (!typeManager.popIsopen()) {
                    types.setChecked(false);
                    type_time.setChecked(false);
                    type_area.setChecked(false);
                }

                getTypesData(2);
                break;
            case R.id.type_area:
                if (!typeManager.popIsopen()) {
                    types.setChecked(false);
                    type_time.setChecked(false);
                    type_area.setChecked(false);
                }

                getTypesData(3);
                break;
            case R.id.type_recommend:
                // The toggle flips isFocus between "" and "1"; switching it off also resets the
                // button text to the gray middle colour.
                if (TextUtil.stringIsNull(isFocus)) {
                    isFocus = "1";
                } else {
                    isFocus = "";
                    RadioButton rb = (RadioButton) ViewUtils.findViewById(mView, R.id.type_recommend);
                    rb.setTextColor(mActivity.getResources().getColor(R.color.gray_middle_text));
                }
                getAllListData(false);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the options request for one popup from the two other current filters. For example,
     * clickflag 2 (date) sends actType and actZone but not dateType; a flag outside 1 to 3 adds
     * nothing to the base parameters.
     */
    private Map<String, String> getTypeParams(int clickflag) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        if (1 == clickflag) {
            params.put("actZone", area);
            params.put("dateType", time);

        } else if (2 == clickflag) {
            params.put("actType", type);
            params.put("actZone", area);

        } else if (3 == clickflag) {
            params.put("dateType", time);
            params.put("actType", type);
        }
        return params;
    }

    /**
     * 用于三级分类
     */
    private void getTypesData(final int clickflag) {
        // clickflag 1 loads category options, 2 date options and 3 area options.
        String iptUrl = "";
        if (1 == clickflag) {
            iptUrl = "http://app.unionapp.example/vp-member/sys/activity/getCategoryNumber";

        } else if (2 == clickflag) {
            iptUrl = "http://app.unionapp.example/vp-member/sys/activity/getStaticsByDate2";

        } else if (3 == clickflag) {
            iptUrl = "http://app.unionapp.example/vp-member/sys/activity/getAddressNumber";
        }
        OkHttpClientManager.postAsyn(iptUrl,
                getTypeParams(clickflag), new MyResultCallback<List<ActivityTypeBean>>(true, mContext) {

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(List<ActivityTypeBean> beans) {
                        // A null or empty option list leaves the popup closed. Otherwise a "全部"
                        // entry is inserted at position 0, shifting the server options up by one,
                        // so position 0 means "clear this filter".
                        if (beans != null && beans.size() > 0) {
                            ActivityTypeBean b = new ActivityTypeBean();
                            b.setName("全部");
                            beans.add(0, b);
                            final ServiceTypesAdapter typeAdapter = new ServiceTypesAdapter(mContext,
                                    beans, R.layout.type_pop_list_item);
                            // Highlights the current choice: category and area by their stored
                            // names, date by the button text, because time holds a mark rather
                            // than a name.
                            if (1 == clickflag) {
                                typeAdapter.changeTextColor(type);
                            } else if (2 == clickflag) {
                                typeAdapter.changeTextColor(type_time.getText().toString());
                            } else if (3 == clickflag) {
                                typeAdapter.changeTextColor(area);
                            }
                            typeManager.setTypesAdapter(typeAdapter);
                            //---点击返回item的position，只是List的position，而非参数的id
                            typeManager.setClickCallBack(new TypesPopManager.PopClickCallBack() {

                                @Override
                                public void onItemClick(int position) {
                                    System.out.println("--点击了typeManager item--" + position);
                                    // Any pick turns the recommended flag off; page was already
                                    // reset to 1 when the button was checked.
                                    isFocus = "";
                                    // Position 0, the "全部" entry, empties that filter and restores
                                    // the button's default label.
                                    if (position == 0) {
                                        if (1 == clickflag) {
                                            type = "";
                                            types.setText("分类");
                                        } else if (2 == clickflag) {
                                            time = "";
                                            type_time.setText("时间");
                                        } else if (3 == clickflag) {
                                            area = "";
                                            type_area.setText("区域");
                                        }
                                        getAllListData(false);
                                    } else {
                                        // For a real option, date stores the option's mark while
                                        // the button shows its name; category and area store and
                                        // show the name.
                                        ActivityTypeBean bean = (ActivityTypeBean) typeAdapter.getItem(position);
                                        if (1 == clickflag) {
                                            type = bean.getName();
                                            types.setText(bean.getName());
                                        } else if (2 == clickflag) {
                                            time = bean.getMark();
                                            type_time.setText(bean.getName());
                                        } else if (3 == clickflag) {
                                            area = bean.getName();
                                            type_area.setText(bean.getName());
                                        }
                                        getAllListData(false);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            // The popup is anchored to the radio group.
                            typeManager.showPopLayout(typeLayout);
                        }
                    }
                }, mContext);
    }

    private int page = 1;

    /**
     * 获取分类数据
     */
    private void getAllListData(final boolean isAdd) {
        // All four filters and the page go into every request, with empty strings for unused
        // filters, plus Constants.CODE as idNumber.
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("idNumber", Constants.CODE);
        params.put("actZone", area);
        params.put("dateType", time);
        params.put("actType", type);
        params.put("isFocus", isFocus);
        params.put("pageNumber", String.valueOf(page));
        OkHttpClientManager.postAsyn("https://app.unionapp.example/vp-member/sys/activity/queryByFilter",
                params, new MyResultCallback<List<ActivityListItemBean>>(true, mContext) {

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed load-more rolls page back by one; a failed refresh just ends
                        // the header animation with the current time.
                        if (isAdd) {
                            page--;
                            pullView.onFooterRefreshComplete();
                        } else {
                            pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }
                    }

                    @Override
                    public void onResponse(List<ActivityListItemBean> beans) {
                        // With results, the matching refresh indicator is finished, then rows are
                        // appended for load-more or replace the list, and the filter popup is
                        // closed.
                        if (beans != null && beans.size() > 0) {
                            if (isAdd) {
                                pullView.onFooterRefreshComplete();
                            } else {
                                pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                            }
                            if (isAdd) {
                                //---仅用于防止adapter为空
                                if (beans != null && beans.size() > 0) listAdapter.addListDatas(beans);

                            } else {
                                listAdapter.setListDatas(beans);
                            }
                            typeManager.closePop();
                        } else {
                            // With no more rows, load-more keeps the list and shows "没有更多数据了！";
                            // page is not rolled back here.
                            if (isAdd) {
                                pullView.onFooterRefreshComplete();
                                Dialog.showDialogContentSingle(mActivity,
                                        "没有更多数据了！", "", null);
                            } else {
                                // A refresh with no results shows "没有此分类数据！" and hands the empty
                                // or null result to setListDatas.
                                pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                                Dialog.showDialogContentSingle(mActivity,
                                        "没有此分类数据！", "", null);
                                listAdapter.setListDatas(beans);
                            }
                        }
                    }
                }, mContext);
    }

    /**
     * 释放资源
     */
    @Override
    public void releaseFragmentResource() {

    }
}
