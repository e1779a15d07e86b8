/*
 * Shows a paged list of job postings and lets the user narrow it with four filters: area, posting
 * time, salary and industry. Tapping a filter button fetches that filter's options from the server
 * and shows them in a popup. Picking an option stores its id in a field, relabels the button and
 * reloads page one of the list. The list request sends the current values of the area, date,
 * industry, salary and page fields. Pull-down refresh resets the page to one, and pull-up loads
 * the next page. The two-level industry popup is built once and reads the same father list that
 * the industry request refills.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.MyAdapterLeft;
import com.ixtatra.gonghui.adapter.myself.MyAdapterSon;
import com.ixtatra.gonghui.adapter.myself.PositionAdapter;
import com.ixtatra.gonghui.adapter.myself.PositionAreaAdapter;
import com.ixtatra.gonghui.adapter.myself.PositionSalaryAdapter;
import com.ixtatra.gonghui.adapter.myself.PositionTimeAdapter;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.PositionAreaBean;
import com.ixtatra.gonghui.bean.myself.PositionBean;
import com.ixtatra.gonghui.bean.myself.PositionTimeBean;
import com.ixtatra.gonghui.bean.myself.ResumeIndustryFatherBean;
import com.ixtatra.gonghui.bean.myself.ResumeIndustrySonBean;
import com.ixtatra.gonghui.engine.service.TypesPopManager;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own radio-group listener for the four filter buttons and as both pull listeners of
 * the refresh view, so every reload path ends in getAllListData.
 */
public class PositionIntroductionActivity extends AbstractActivity implements RadioGroup.OnCheckedChangeListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private RadioGroup typeLayout;
    private RadioButton RBarea, RBdate, RBsalary, RBindustry;
    private ListViewForScrollView list;
    private PositionAdapter adapter;
    /**
     * These are the current filter ids sent with every list request. An empty string comes from
     * choosing an "unlimited" or "all" entry, since those entries carry an empty tid or aid; date
     * starts at "0" until a time option supplies a status.
     */
    private String salary = "", date = "0", area = "", industryid = "";
    private String oid;
    /**
     * The one-based page sent to the server; header refresh and filter changes reset it to 1, and
     * footer refresh increments it.
     */
    private int page = 1;
    private String weburl = "";
    private PullToRefreshView pullView;
    private TypesPopManager typeManager;
    /**
     * These names hold the last chosen option labels and are passed to each new adapter's
     * changeTextColor so the popup highlights the current choice.
     */
    private String areaName, salaryName, timeName, RBindustryName;
    //行业
    private ListView lv1, lv2;
    /**
     * The first-level industry entries shown in lv1; index 0 is always the local "unlimited" entry
     * and the server's industries follow it.
     */
    private List<ResumeIndustryFatherBean> fatherbeanlist;
    private ResumeIndustryFatherBean fatherbean;
    private ResumeIndustrySonBean sonbean;
    private MyAdapterLeft adapterleft;
    private MyAdapterSon adapterleftson;
    private int imaPosition;
    private List<ResumeIndustrySonBean> sonbeanlist;
    /**
     * screenWidth is the display width in pixels; screenHeight holds a layout constant rather than
     * a pixel count, see initScreenWidth.
     */
    private int screenWidth, screenHeight;
    private PopupWindow popWorkHy;
    private PositionAreaAdapter listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(true);
        setTitleCenterTextView("职业介绍");
        setTitleLeftImageView(R.drawable.fanhui_button);
        setTitleRightImageView(R.drawable.sousuohui);
        setContentView(R.layout.activity_position_introduction);
        // Must run before the popup is built, because initPopWorkHy sizes the PopupWindow with
        // screenWidth; otherwise the width would still be 0.
        initScreenWidth();//获得屏幕宽度
        // popWorkHy is still null here, so this call creates the industry popup instead of
        // dismissing it.
        getPopWork_hy();//初始化行业弹窗
    }

    @Override
    public void initViews() {
        RBarea = (RadioButton) ViewUtils.findViewById(mActivity, R.id.position_rb_area);
        RBdate = (RadioButton) ViewUtils.findViewById(mActivity, R.id.position_rb_time);
        RBsalary = (RadioButton) ViewUtils.findViewById(mActivity, R.id.position_rb_salary);
        RBindustry = (RadioButton) ViewUtils.findViewById(mActivity, R.id.position_rb_hy);

        fatherbeanlist = new ArrayList<ResumeIndustryFatherBean>();

        pullView = (PullToRefreshView) ViewUtils.findViewById(this, R.id.position_pull);

        typeManager = new TypesPopManager(mActivity);
        typeLayout = (RadioGroup) ViewUtils.findViewById(this, R.id.top_type_layout);
        typeLayout.setVisibility(View.VISIBLE);

        list = (ListViewForScrollView) ViewUtils.findViewById(this, R.id.position_list);
        adapter = new PositionAdapter(mContext, R.layout.position_item);
        list.setAdapter(adapter);

        //行业 第一行设置为"不限"
        ResumeIndustryFatherBean bean = new ResumeIndustryFatherBean();
        bean.setName("不限");
        bean.setTid("");
        // This entry is inserted first; the industry response later clears only from index 1
        // onward, so it survives every reload.
        this.fatherbeanlist.add(0, bean);
    }

    @Override
    public void initDatas() {
        getAllListData(false);
    }

    @Override
    public void registEvent() {
        typeLayout.setOnCheckedChangeListener(this);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);

        // The right title icon opens the separate search screen; it does not use the filters held
        // here.
        title_rightimageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PositionIntroductionActivity.this, MyPositionSearchActivity.class);
                startActivity(intent);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PositionIntroductionActivity.this, PositionDetial.class);
                // The tapped posting's web page and oid are also kept in fields before being
                // passed as extras to the detail screen.
                PositionBean bean = (PositionBean) adapter.getItem(position);
                weburl = bean.getWebPage();
                oid = bean.getOid();
                intent.putExtra("weburl", weburl);
                intent.putExtra("oid", oid);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the options for one filter and shows its popup: 1 means area, 2 industry, 3 salary and
     * 4 time. Any other id does nothing. Each branch runs only on a successful response, and the
     * error callbacks are empty.
     */
    private void getTypesData(int Id) {
        if (1 == Id) {
            //参数: 薪资id  日期类型  行业id  page(当前页 默认传1)
            Map<String, String> map = new HashMap<String, String>();
            map.put("salaryId", salary);
            map.put("dateType", date);
            map.put("industryId", industryid);
            // The area count request is scoped by the other current filters, so its options
            // reflect the salary, date and industry already chosen.
            map.put("page", String.valueOf(page));
            OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/recruit/areaCount", map, new MyResultCallback<List<PositionAreaBean>>(mContext, true) {

                        @Override
                        public void onResponse(final List<PositionAreaBean> response) {
                            PositionAreaBean bean = new PositionAreaBean();
                            bean.setName("全部区域");
                            bean.setAid("");
                            // The check comes before the insert, so an empty area response shows
                            // no popup at all instead of a list holding only "all areas".
                            if (response == null || response.size() <= 0)
                                return;
                            // The "all areas" entry with an empty aid goes to index 0, so choosing
                            // position 0 clears the area filter.
                            response.add(0, bean);
                            final PositionAreaAdapter areaAdapter = new PositionAreaAdapter(mContext, response, R.layout.type_pop_list_item);
                            areaAdapter.changeTextColor(areaName);
                            typeManager.setAreaAdapter(areaAdapter);
                            // The manager holds one click callback. Each popup load replaces it,
                            // so item clicks always go to the filter whose options loaded last.
                            typeManager.setClickCallBack(new TypesPopManager.PopClickCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    PositionAreaBean bean = (PositionAreaBean) areaAdapter.getItem(position);
                                    area = bean.getAid();
                                    areaName = bean.getName();
                                    RBarea.setText(areaName);
                                    // The page was already reset to 1 in onCheckedChanged, so this
                                    // reload fetches the first page under the new area.
                                    getAllListData(false);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            typeManager.showPopLayout(typeLayout);
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    }
            );
        } else if (2 == Id) {
            OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/support/industry", new MyResultCallback<List<ResumeIndustryFatherBean>>(mContext, true) {
                        @Override
                        public void onResponse(List<ResumeIndustryFatherBean> response) {
                            if (response == null || response.size() <= 0)
                                return;
                            // Drops every server entry from the previous load but keeps the
                            // "unlimited" entry at index 0. For example, a list of 1 + 12 entries
                            // shrinks to 1 before the new industries are appended.
                            fatherbeanlist.subList(1, fatherbeanlist.size()).clear();
                            for (ResumeIndustryFatherBean father : response) {
                                PositionIntroductionActivity.this.fatherbean = new ResumeIndustryFatherBean();
                                fatherbean.setTid(father.getTid());
                                fatherbean.setName(father.getName());
                                sonbeanlist = new ArrayList<>();
                                // Each child is copied into a new son bean with only its tid and
                                // name, and one new son list is made per father.
                                for (int i = 0; i < father.getChildren().size(); i++) {
                                    PositionIntroductionActivity.this.sonbean = new ResumeIndustrySonBean();
                                    sonbean.setTid(((ResumeIndustrySonBean) father.getChildren().get(i)).getTid());
                                    sonbean.setName(((ResumeIndustrySonBean) father.getChildren().get(i)).getName());
                                    PositionIntroductionActivity.this.sonbeanlist.add(sonbean);
                                }
                                fatherbean.setChildren(sonbeanlist);
                                PositionIntroductionActivity.this.fatherbeanlist.add(fatherbean);
                            }
                            // popWorkHy already exists after onCreate, so this call only dismisses
                            // it; the next line reopens it below the filter bar with the rebuilt
                            // list.
                            getPopWork_hy();
                            popWorkHy.showAsDropDown(typeLayout);
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    }
            );
        } else if (3 == Id) {
            //接口：  vp-member/sys/support/getCategory
            //jsonobject   id("ebd654caa9e149c7835ef67d32472f66"）
            Map<String, String> map = new HashMap<String, String>();
            // This fixed category id is what the salary option request sends.
            map.put("id", "ebd654caa9e149c7835ef67d32472f66");
            final BasicBean basicBean = new BasicBean();
            basicBean.setName("不限");
            basicBean.setTid("");
            OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/support/getCategory", map, new MyResultCallback<List<BasicBean>>(mContext, true) {
                        @Override
                        public void onResponse(List<BasicBean> response) {
                            // Only null is rejected here, so an empty response still shows a popup
                            // with the single "unlimited" entry added below.
                            if (response == null)
                                return;
                            response.add(0, basicBean);
                            final PositionSalaryAdapter salaryAdapter = new PositionSalaryAdapter(mContext, response, R.layout.positiontimeitem);
                            salaryAdapter.changeTextColor(salaryName);
                            typeManager.setSalaryAdapter(salaryAdapter);
                            typeManager.setClickCallBack(new TypesPopManager.PopClickCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    BasicBean bean = (BasicBean) salaryAdapter.getItem(position);
                                    salary = bean.getTid();
                                    salaryName = bean.getName();
                                    RBsalary.setText(salaryName);
                                    getAllListData(false);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            typeManager.showPopLayout(typeLayout);
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    }
            );
        } else if (4 == Id) {
            OkHttpClientManager.getAsyn("http://app.union.example/vp-member/sys/support/reportTime", new MyResultCallback<List<PositionTimeBean>>(mContext, true) {
                        @Override
                        public void onResponse(List<PositionTimeBean> response) {
                            if (response == null || response.size() <= 0) {
                                return;
                            }
                            // No "unlimited" entry is added for time; the server list is shown as
                            // it comes.
                            final PositionTimeAdapter timeAdapter = new PositionTimeAdapter(mContext, response, R.layout.positiontimeitem);
                            typeManager.setTimeAdapter(timeAdapter);
                            timeAdapter.changeTextColor(timeName);
                            typeManager.setClickCallBack(new TypesPopManager.PopClickCallBack() {
                                @Override
                                public void onItemClick(int position) {
                                    PositionTimeBean bean = (PositionTimeBean) timeAdapter.getItem(position);
                                    // The time filter sends the option's status as the date id and
                                    // shows its time text as the button label.
                                    date = bean.getStatus();
                                    timeName = bean.getTime();
                                    RBdate.setText(timeName);
                                    getAllListData(false);
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                            typeManager.showPopLayout(typeLayout);
                        }

                        @Override
                        public void onError(Request request, Exception e) {

                        }
                    }
            );
        }
    }

    /**
     * Any filter button change restarts paging and loads that filter's options. The list itself is
     * reloaded only after an option is picked.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        page = 1;
        switch (checkedId) {
            case R.id.position_rb_area:
                // When no popup is open, all four buttons are unchecked, so the button labels
                // alone show the active filters. The same reset is repeated in each case.
                if (!typeManager.popIsopen()) {
                    RBarea.setChecked(false);
                    RBdate.setChecked(false);
                    RBindustry.setChecked(false);
                    RBsalary.setChecked(false);
                }
                getTypesData(1);
                break;
            case R.id.position_rb_hy:
                if (!typeManager.popIsopen()) {
                    RBarea.setChecked(false);
                    RBdate.setChecked(false);
                    RBindustry.setChecked(false);
                    RBsalary.setChecked(false);
                }
                getTypesData(2);
                break;
            case R.id.position_rb_salary:
                if (!typeManager.popIsopen()) {
                    RBarea.setChecked(false);
                    RBdate.setChecked(false);
                    RBindustry.setChecked(false);
                    RBsalary.setChecked(false);
                }
                getTypesData(3);
                break;
            case R.id.position_rb_time:
                if (!typeManager.popIsopen()) {
                    RBarea.setChecked(false);
                    RBdate.setChecked(false);
                    RBindustry.setChecked(false);
                    RBsalary.setChecked(false);
                }
                getTypesData(4);
                break;
            default:
                break;
        }
    }

    /**
     * Posts all filters plus the page and fills the adapter. With isAdd true the results are
     * appended for a footer load; otherwise they replace the list. The refresh view's header or
     * footer spinner is stopped on both success and error.
     */
    private void getAllListData(final boolean isAdd) {
        //根据条件获取列表
        //参数: 地区id  薪资id   日期id  行业id  page(当前页  默认传1）
        Map<String, String> map = RequestParamesUtils.getRequestParames();
        map.put("area", area);
        map.put("date", date);
        map.put("industryid", industryid);
        map.put("page", String.valueOf(page));
        map.put("salary", salary);
        OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/recruit/listOcc", map, new MyResultCallback<List<PositionBean>>(true, mContext) {
                    @Override
                    public void onResponse(List<PositionBean> response) {
                        // The spinner that started this request is the one stopped: the footer one
                        // for an append, otherwise the header one with the current time as its
                        // label.
                        if (isAdd) {
                            pullView.onFooterRefreshComplete();
                        } else {
                            pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }
                        // An empty or null page while appending shows a "no more data" dialog and
                        // keeps the current rows. When not appending, the adapter gets the empty
                        // response itself.
                        if (response == null || response.size() <= 0) {
                            if (isAdd) {
                                pullView.onFooterRefreshComplete();
                                Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                            } else {
                                adapter.setListDatas(response);
                            }
                        } else if (isAdd) {
                            adapter.addListDatas(response);
                        } else {
                            adapter.setListDatas(response);
                        }
                        // Any open filter popup is closed once the list has been loaded.
                        typeManager.closePop();
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        if (isAdd) {
                            // The page is rolled back after a failed append, so a retry asks for
                            // the same page. For example, page 3 becomes 4 in onFooterRefresh,
                            // fails here, and returns to 3.
                            page--;
                            pullView.onFooterRefreshComplete();
                        } else {
                            pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }
                    }
                }, mContext
        );
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The page is incremented before the request, so the request asks for the next page;
        // onError undoes the increment.
        page++;
        getAllListData(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Returns to the first page and replaces the whole list.
        page = 1;
        getAllListData(false);
    }

    @Override
    public void releaseResource() {

    }

    /**
     * Creates the popup when none exists; otherwise it only dismisses it. It never shows the popup
     * itself, so callers show it afterwards.
     */
    private void getPopWork_hy() {
        if (popWorkHy != null) {
            //消失
            popWorkHy.dismiss();
        } else {
            //创建
            initPopWorkHy();
        }
    }

    /**
     * Builds the industry popup: the left list lv1 holds the father entries, and the right list
     * lv2 holds the children of the father last tapped.
     */
    private void initPopWorkHy() {
        View view = getLayoutInflater().inflate(R.layout.popworkhy, null, false);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The popup is focusable, so it gets key events such as the back key handled below. Its
        // height is the layout constant from initScreenWidth.
        popWorkHy = new PopupWindow(view, screenWidth, screenHeight, true);
        popWorkHy.setFocusable(true);

        // Back closes only the popup and consumes the event, so the activity stays open.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popWorkHy.dismiss();
                    return true;
                }
                return false;
            }
        });

        // A touch that reaches the root view, outside the two lists, dismisses the popup.
        // Returning false lets the event keep propagating.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWorkHy != null && popWorkHy.isShowing()) {
                    popWorkHy.dismiss();
                    return false;
                }
                return false;
            }
        });
        lv1 = (ListView) view.findViewById(R.id.lv1);
        lv2 = (ListView) view.findViewById(R.id.lv2);
        // The adapter is given the activity's fatherbeanlist, the same list the industry response
        // clears and refills.
        adapterleft = new MyAdapterLeft(mContext, fatherbeanlist);
        lv1.setAdapter(adapterleft);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The "unlimited" row clears the industry filter, reloads and closes the popup.
                // The selection code below still runs for it.
                if (position == 0) {//如果点击“不限”行 进行个性化的处理
                    LogUtil.i("=====不限===");
                    industryid = "";
                    RBindustry.setText("不限");
                    getAllListData(false);
                    popWorkHy.dismiss();
                }
                // The tapped row is highlighted, and a child adapter is built from that father's
                // children for the right list.
                adapterleft.setSelectItem(position);
                imaPosition = position;
                adapterleft.notifyDataSetChanged();
                adapterleftson = new MyAdapterSon(mContext, fatherbeanlist.get(position).getChildren());

                lv2.setAdapter(adapterleftson);
                // The right list and its click handler are enabled only when the father has a
                // children list. The handler is set again on every father tap.
                if (fatherbeanlist.get(position).getChildren() != null) {
                    lv2.setVisibility(View.VISIBLE);

                    lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            adapterleftson.setSelectItem(position);
                            // The child's tid becomes the industry filter, so the filter is always
                            // a second-level industry, never a father.
                            industryid = adapterleftson.getItem(position).getTid();
                            RBindustryName = adapterleftson.getItem(position).getName();
                            RBindustry.setText(RBindustryName);
                            getAllListData(false);

                            popWorkHy.dismiss();
                        }
                    });
                } else {
                    // A father without children only closes the popup; the industry filter and the
                    // list stay unchanged.
                    String industryName = fatherbeanlist.get(position).getName();
                    popWorkHy.dismiss();
                }
            }
        });
    }

    /**
     * Must run before initPopWorkHy, which reads both values.
     */
    private void initScreenWidth() {    //获取屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // FILL_PARENT is the layout constant for matching the parent, not a pixel height, so the
        // popup is as tall as the space it is shown in. The width is the real pixel width, for
        // example 1080 on a 1080-pixel-wide display.
        screenHeight = ViewGroup.LayoutParams.FILL_PARENT;
        screenWidth = dm.widthPixels;
    }
}
