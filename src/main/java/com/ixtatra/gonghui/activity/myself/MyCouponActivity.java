/*
 * Shows the user's coupons on two tabs, unused and used, each with its own pull-to-refresh panel,
 * adapter and list. The current tab is held in is_conver and the page number in page. Both are set
 * by tab clicks and pull gestures, and then addDatas posts them to the coupon list service. The
 * single callback reads is_conver when the response arrives and updates only that tab's panel,
 * adapter and mirror list. It also ends that panel's refresh indicator. Tapping a coupon opens
 * MyCouponDetialActivity with the coupon's URL and closes this screen.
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
import com.ixtatra.gonghui.adapter.myself.MyCouponAdapter;
import com.ixtatra.gonghui.bean.myself.MyCouponBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is the header and footer listener for both panels, so the refresh callbacks do not
 * know which panel fired and act on whichever tab is_conver names.
 */
public class MyCouponActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    private ImageView underway;
    private ImageView over;
    private PullToRefreshView underUsed;
    private PullToRefreshView overUsed;
    private MyCouponAdapter underAdapter;
    private MyCouponAdapter overAdapter;
    private ListViewForScrollView underList;
    private ListViewForScrollView overList;

    /**
     * A single page counter serves both tabs. It goes back to 1 on a tab switch or header pull,
     * goes up on a footer pull, and is decremented again when a load-more request fails.
     */
    private int page = 1;
    /**
     * Holds "0" for the unused tab and "1" for the used tab. It is sent as the server filter and
     * also read again in the callbacks to pick which panel gets the response.
     */
    private String is_conver = "0";

    /**
     * These lists mirror the rows in each adapter in the same order, because the item click
     * handlers look up the tapped coupon by list position here rather than in the adapter.
     */
    private List<MyCouponBean> unusedbeanlist;
    private List<MyCouponBean> usedbeanlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycoupon);
        setTitleVisible(true);
        setTitleCenterTextView("我的优惠券");
        setTitleLeftImageView(R.drawable.fanhui_button);
    }

    @Override
    public void initViews() {
        unusedbeanlist = new ArrayList<MyCouponBean>();
        usedbeanlist = new ArrayList<MyCouponBean>();
        unusedbeanlist.clear();
        usedbeanlist.clear();
        underway = ViewUtils.findViewById(mActivity, R.id.coupon_underway);
        over = ViewUtils.findViewById(mActivity, R.id.coupon_over);
        underUsed = ViewUtils.findViewById(mActivity, R.id.under_pull);
        overUsed = ViewUtils.findViewById(mActivity, R.id.over_pull);
        underList = ViewUtils.findViewById(mActivity, R.id.under_list);
        overList = ViewUtils.findViewById(mActivity, R.id.over_list);

        // 列表不抢焦点，外层滚动视图才能正常滑动
        underList.setFocusable(false);
        overList.setFocusable(false);

        underAdapter = new MyCouponAdapter(mContext);
        overAdapter = new MyCouponAdapter(mContext);
        underList.setAdapter(underAdapter);
        overList.setAdapter(overAdapter);
        // Selects the unused tab first, so is_conver is "0" before the first request is built.
        change(true);
        // The first load uses page 1 and replaces content instead of appending.
        addDatas(false);
    }

    /**
     * Only switches the visible panel, the two tab icons and is_conver; it does not fetch. Callers
     * reset page and call addDatas themselves.
     */
    private void change(boolean flag) {
        if (flag) {
            underUsed.setVisibility(View.VISIBLE);
            overUsed.setVisibility(View.GONE);
            underway.setImageResource(R.drawable.unuseds);
            over.setImageResource(R.drawable.used);
            is_conver = "0";
        } else {
            underUsed.setVisibility(View.GONE);
            overUsed.setVisibility(View.VISIBLE);
            underway.setImageResource(R.drawable.unused);
            over.setImageResource(R.drawable.useds);
            is_conver = "1";
        }
    }

    /**
     * isAddData true means a footer load-more whose rows are appended. False means a first load,
     * tab switch or header refresh whose rows replace the tab's content.
     */
    private void addDatas(final boolean isAddData) {

        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("member_id", Constants.UID);
        params.put("is_conver", is_conver);
        params.put("page", page + "");
        OkHttpClientManager.postAsyn("http://card.example/vun-member/sys/mycoupon/list", params,
                new MyResultCallback<List<MyCouponBean>>(true, mContext) {

                    @Override
                    public void onResponse(List<MyCouponBean> response) {
                        // A null response is handled the same way as an empty page.
                        if (response != null && response.size() > 0) {
                            // In append mode the footer spinner is stopped, and the new rows go to
                            // both the adapter and the mirror list so positions stay aligned.
                            if (isAddData) {
                                if (is_conver.equals("0")) {
                                    underUsed.onFooterRefreshComplete();
                                    underAdapter.addListDatas(response);
                                    unusedbeanlist.addAll(response);
                                } else {
                                    overUsed.onFooterRefreshComplete();
                                    overAdapter.addListDatas(response);
                                    usedbeanlist.addAll(response);
                                }
                            } else {
                                // In replace mode the header shows the refresh time, and the
                                // mirror list is cleared before refilling so it matches
                                // setListDatas.
                                if (is_conver.equals("0")) {
                                    underUsed.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                                    underAdapter.setListDatas(response);
                                    unusedbeanlist.clear();
                                    unusedbeanlist.addAll(response);
                                } else {
                                    overUsed.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                                    overAdapter.setListDatas(response);
                                    usedbeanlist.clear();
                                    usedbeanlist.addAll(response);
                                }

                            }
                        } else {
                            // An empty load-more shows a "no more data" dialog. page keeps its
                            // incremented value here, so with page 3 coming back empty the next
                            // footer pull requests page 4.
                            if (isAddData) {
                                if (is_conver.equals("0"))
                                    underUsed.onFooterRefreshComplete();
                                else
                                    overUsed.onFooterRefreshComplete();
                                Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                            } else {
                                // An empty refresh only stops the header; the adapter and mirror
                                // list keep their earlier rows.
                                if (is_conver.equals("0"))
                                    underUsed.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                                else
                                    overUsed.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Undoes the increment from onFooterRefresh, so if page 3 fails page
                        // returns to 2 and the next pull retries page 3.
                        if (isAddData) {
                            page--;
                            if (is_conver.equals("0"))
                                underUsed.onFooterRefreshComplete();
                            else
                                overUsed.onFooterRefreshComplete();
                        } else {
                            // A failed refresh leaves the current rows in place and only stops the
                            // header spinner.
                            if (is_conver.equals("0"))
                                underUsed.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                            else
                                overUsed.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        }
                    }
                }, mContext);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void registEvent() {
        underUsed.setOnHeaderRefreshListener(this);
        underUsed.setOnFooterRefreshListener(this);
        overUsed.setOnHeaderRefreshListener(this);
        overUsed.setOnFooterRefreshListener(this);

        // The order matters: change sets is_conver before addDatas reads it, and page is reset so
        // the new tab starts from its first page.
        underway.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change(true);
                page = 1;
                addDatas(false);
            }
        });

        over.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                change(false);
                page = 1;
                addDatas(false);
            }
        });

        // The position is used as an index into unusedbeanlist, which addDatas keeps in step with
        // underAdapter.
        underList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL goes in the "weburl" extra, which MyCouponDetialActivity reads. This
                // screen then finishes, so going back from the detail does not return here.
                String web = unusedbeanlist.get(position).getUrl();
                Intent intent = new Intent(MyCouponActivity.this, MyCouponDetialActivity.class);
                intent.putExtra("weburl", web);
                MyCouponActivity.this.startActivity(intent);
                MyCouponActivity.this.finish();
            }
        });

        overList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the unused list, but indexed into usedbeanlist, which mirrors
                // overAdapter.
                String web = usedbeanlist.get(position).getUrl();
                Intent intent = new Intent(MyCouponActivity.this, MyCouponDetialActivity.class);
                intent.putExtra("weburl", web);
                MyCouponActivity.this.startActivity(intent);
                MyCouponActivity.this.finish();

            }
        });
    }

    /**
     * A header pull reloads from page 1 for the current tab and replaces its rows.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1;
        addDatas(false);
    }

    /**
     * page is incremented before the request is sent; the error callback decrements it again if
     * the request fails.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        page++;
        addDatas(true);
    }

    @Override
    public void releaseResource() {
    }
}
