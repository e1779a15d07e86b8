/*
 * Shows one service column: a banner image loaded by the column id and, beneath it, a paged list
 * of entries that can be pulled to refresh or to load more. The column id, display type and title
 * come from the launching intent, and both network requests send that id. Header and footer pulls
 * change the shared page counter, and then addDatas either replaces or appends the adapter's rows.
 * Tapping a row opens ContentDetailActivity with that entry's id, detail URL and title, unless the
 * type is "5".
 */
package com.ixtatra.gonghui.activity.service;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.ContentDetailActivity;
import com.ixtatra.gonghui.adapter.service.ServiceAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.List;
import java.util.Map;

public class ServiceOneActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
    /**
     * One-based page number sent to the list endpoint; onHeaderRefresh resets it to 1 and
     * onFooterRefresh adds one before each request, so it holds the page currently being fetched.
     */
    private int page = 1;
    /**
     * Copied from the intent's "type" extra; the value "5" makes row taps show a dialog in place
     * of the detail screen.
     */
    private String type;
    private String pid;
    private String title;
    public View titleView;

    private PullToRefreshView pullView;
    private ListViewForScrollView list;
    private ServiceAdapter adapter;
    private ImageView topImg;
    private Dialog downloadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_service_one1);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            pid = getIntent().getStringExtra("tabId");
            title= getIntent().getStringExtra("title");
            // With no "tabId" extra the method returns here, before the title, adapter and
            // listeners are set and before either request is sent, since both requests are keyed
            // on pid.
            if(TextUtil.stringIsNull(pid)){
                return;
            }
        }
        setTitleCenterTextView(title);
        setTitleLeftImageView(R.drawable.fanhui_button);
        adapter = new ServiceAdapter(mContext, pid);
        // list and pullView are the views looked up in initViews, so that lookup must already have
        // run by this point.
        list.setAdapter(adapter);
        list.setFocusable(false);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);
        // The banner and the first page are requested independently, and their callbacks may
        // arrive in either order.
        getTopImg();
        addDatas(false);
    }

    private void getTopImg() {
        Map<String, String> par = RequestParamesUtils.getRequestParames();
        par.put("columnId", pid);
        OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/getbanner",par, new MyResultCallback<InformationListItemBean>(true,mContext) {
            // A failed banner request is ignored, and topImg keeps whatever the layout gave it.
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(InformationListItemBean obj) {
                if(obj!=null){
                    LogUtil.e("-----thumbnail----"+obj.getThumbnail());
                    // The thumbnail path goes through handlePicUrl before loading, and
                    // R.drawable.noima is passed as the fallback image.
                    ImageUtils.setImageFromUrl(topImg, NetUrlConstants.handlePicUrl(obj.getThumbnail()), R.drawable.noima);
                }
            }
        }, mContext);
    }

    /**
     * isAddData true appends the fetched page through addListDatas; false replaces the rows
     * through setListDatas and closes the header indicator with a timestamp.
     */
    private void addDatas(final boolean isAddData) {
        Map<String, String> par = RequestParamesUtils.getRequestParames();
        par.put("id", pid);
        par.put("page", String.valueOf(page));
        OkHttpClientManager.postAsyn("http://app.union-portal.example/vp-member/sys/service/list", par, new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
            @Override
            public void onError(Request request, Exception e) {
                // Whichever indicator started this request is closed before the error dialog
                // appears, so the pull view stops spinning on failure.
                if (isAddData) {
                    pullView.onFooterRefreshComplete();
                } else {
                    pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                }
                com.ixtatra.gonghui.view.Dialog.showDialogContentSingle(mActivity, "网络连接失败，请稍后重试！", "", null);
            }
            @Override
            public void onResponse(List<InformationListItemBean> obj) {
                if (obj != null && obj.size() > 0) {
                    // The pull view becomes visible only when a non-empty page arrives.
                    pullView.setVisibility(View.VISIBLE);
                    // Only index 0 is checked: a leading entry whose isBanner is "1" is removed
                    // from the rows. If it was the only entry, an empty list still reaches the
                    // adapter below.
                    if("1".equals(obj.get(0).getIsBanner())){
                        obj.remove(0);
                    }
                    if (isAddData) {
                        pullView.onFooterRefreshComplete();
                        adapter.addListDatas(obj);
                    } else {
                        pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        adapter.setListDatas(obj);
                    }
                } else {
                    // A null or empty reply on a footer pull means there is no more data. On a
                    // header pull, obj is passed to setListDatas exactly as received, and it may
                    // be null.
                    if (isAddData) {
                        pullView.onFooterRefreshComplete();
                        com.ixtatra.gonghui.view.Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
                    } else {
                        pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
                        adapter.setListDatas(obj);
                    }
                }
            }
        }, mContext);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        topImg = (ImageView) ViewUtils.findViewById(this, R.id.item_img);
        pullView = (PullToRefreshView) findViewById(R.id.service_pull);
        titleView = ViewUtils.findViewById(this, R.id.title_parentlayout);
        list = (ListViewForScrollView) ViewUtils.findViewById(this, R.id.service_list);
    }

    @Override
    public void registEvent() {
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                InformationListItemBean gb = adapter.getItem(position);
                // For type "5" the tapped item is read but not opened; the user is told to
                // download from the PC site.
                if("5".equals(type)){
                    com.ixtatra.gonghui.view.Dialog.showDialogContentSingle(mActivity, "请到PC端下载！", "", null);
                }else{
                    Intent intent = new Intent(ServiceOneActivity.this,ContentDetailActivity.class);
                    intent.putExtra("contentId", gb.getId());
                    intent.putExtra("loadUrl", gb.getDetailUrl());
                    intent.putExtra("title", gb.getTitle());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Example: after the first load page is 1, so a pull-up requests page 2 and appends it.
        page = page +1 ;
        addDatas(true);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        page = 1 ;
        addDatas(false);
    }
}
