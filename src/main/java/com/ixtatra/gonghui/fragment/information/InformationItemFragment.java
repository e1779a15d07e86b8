/*
 * Shows one information tab as an auto-rotating banner pager above a paged, pull-to-refresh list.
 * initFragmentView reads the tab id and type from the arguments, requests banners and the first
 * list page, and starts a rotation loop on mHandler. Banner results land in data, which the
 * page-change listener reads for the banner title, and setBanners builds the image pages and
 * numbered dots. List pages flow through addDatas, keyed by page: a header pull resets to page 1
 * and replaces the list, while a footer pull advances and appends. For the tab id
 * "123456infopage", the first page is cached in SharedPreferences under "newslist" and shown
 * before the network answers. Item clicks route by the item's flag to a video player, a
 * second-level page or the detail screen.
 */
package com.ixtatra.gonghui.fragment.information;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.activity.information.SecondTitleActivity;
import com.ixtatra.gonghui.adapter.information.InformationMixAdapter;
import com.ixtatra.gonghui.adapter.information.ViewPagerAdapter;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.BaseFragment;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.NetUrlConstants;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.utils.ImageUtils;
import com.ixtatra.gonghui.utils.LogUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InformationItemFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	
	private View mView;
	/**
	 * Holds the banner items, not the list rows; after a non-empty banner response it is replaced,
	 * and the page-change listener indexes it by page.
	 */
	private List<InformationListItemBean> data;
	private ListViewForScrollView list;
	private InformationListItemBean bean;
	private InformationMixAdapter adapter;
	private String pid;
	public View titleView;
	private String secondtitle;
	private String type;
	/**
	 * Next list page to request, 1-based; footer pulls raise it and failed footer loads lower it
	 * again.
	 */
	int page=1;
	private TextView title;
	private RelativeLayout bannerLayout;
	private PullToRefreshView pullView;
	private ViewPager information_pager;
	private List<View> pagersIma;
	private LinearLayout poitLayout;
	private Gson gson;
	private String newslist;
	private String newsBanner;
	private String newpid;
	private String newtype="0";
	int newpage = 1;
	private String isSameBanner = "1";
	private String isSameList = "1";

	/**
	 * Message 1 advances the banner one page, wrapping to the start, and reposts itself every 4000
	 * ms; with 3 pages and page 2 current, the index becomes 3, which equals the count, so it
	 * wraps to 0. The chain continues only while pagersIma has views, and only initFragmentView
	 * posts the first message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (pagersIma != null && pagersIma.size() > 0) {
					int count = pagersIma.size();
					int index = information_pager.getCurrentItem() + 1;
					if (index == count) {
						index = 0;
					}
					information_pager.setCurrentItem(index, true);
					sendEmptyMessageDelayed(1, 4000);
				}

			}
		};
	};
	
	/**
	 * Fragments need a public no-argument constructor so the platform can recreate them.
	 */
	public InformationItemFragment(){
		
	}

	@Override
	public View createViewAdded(LayoutInflater inflater, Bundle savedInstanceState) {
		isTemplate=true;
		mView = inflater.inflate(R.layout.fragment_information_one, null);
		return mView;
	}

	@Override
	public void initFragmentView() {
		list = ViewUtils.findViewById(mView, R.id.information_list);
		title = ViewUtils.findViewById(mView,R.id.banner_title);
		pullView = ViewUtils.findViewById(mView, R.id.information_pull);
		poitLayout = ViewUtils.findViewById(mView, R.id.dian);
		bannerLayout = ViewUtils.findViewById(mView, R.id.banner_layout);
		information_pager = ViewUtils.findViewById(mView,R.id.information_pager);
		// Arguments must be present; when tabId is null or empty, everything below is skipped,
		// including the adapter and the refresh listeners.
		pid=this.getArguments().getString("tabId");
		type=this.getArguments().getString("type");
		if(TextUtil.stringIsNull(pid)){
			return;
		}
		data=new ArrayList<InformationListItemBean>();
		gson = new Gson();
		getBanners();//轮播图设置
		information_pager.setOnPageChangeListener(new ViewPageChangeListener1());
		// getBanners only starts an asynchronous request, so pagersIma is usually still null here;
		// setBanners installs its own adapter once banners arrive.
		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pagersIma);
		information_pager.setAdapter(pagerAdapter);
		mHandler.sendEmptyMessageDelayed(1, 4000);
		list.setFocusable(false);
		adapter = new InformationMixAdapter(mContext);
		
		// 首页栏目先显示缓存的列表数据
		newslist = SharedPreferenceUtil.getString(mContext, "newslist");
		// The cached list is shown only for this tab id and is replaced when the first network
		// page arrives.
		if(newslist!=null && !"".equals(newslist) && "123456infopage".equals(pid)){
			List<InformationListItemBean> news = new ArrayList<InformationListItemBean>();
			Type newType = new TypeToken<ArrayList<InformationListItemBean>>() {}.getType();
			news = gson.fromJson(newslist, newType);
			adapter.setListDatas(news);
		}
		
		addDatas(false);
		// setType parses the tab type and triggers a redraw, so it must hold a number.
		adapter.setType(this.type);
		list.setAdapter(adapter);
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	//首页轮播图最新数据
	public boolean isSameBanner(){
		OkHttpClient mOkHttpClient = new OkHttpClient();
		RequestBody body = new FormEncodingBuilder()
				.add("id", pid)
				.add("page", "1").build();
		Request request = new Request.Builder().url("http://app.union.example/vp-member/sys/info/banner").post(body).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				String msg = response.body().string();
				if(newsBanner.equals(msg)){
					isSameBanner = "2";
				}
			}
			
			@Override
			public void onFailure(Request failedRequest, IOException e) {
			}
		});
		if(isSameBanner != "1"){
			return true;
		}
		return false;
	}
	
	//ListView最新数据
	public boolean isSameList(){
		OkHttpClient mOkHttpClient = new OkHttpClient();
		RequestBody body = new FormEncodingBuilder()
				.add("id", pid)
				.add("page", "1").build();
		Request request = new Request.Builder().url("http://app.union.example/vp-member/sys/info/newlist").post(body).build();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onResponse(Response response) throws IOException {
				String msg = response.body().string();
				if(newslist.equals(msg)){
					isSameList = "2";
				}
			}
			
			@Override
			public void onFailure(Request failedRequest, IOException e) {
				
			}
		});
		if(isSameList != "1"){
			return true;
		}
		return false;
	}

	/**
	 * 获取banners
	 * 
	 */
	private void getBanners() {
		LogUtil.e("==========type============="+pid);
		Map<String,String> params = RequestParamesUtils.getRequestParames();
		params.put("id",pid);
		params.put("page", "1");
		// A non-empty answer replaces data and shows the banner, an empty one hides the banner
		// area, and an error changes nothing.
		OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/info/banner",params, new MyResultCallback<List<InformationListItemBean>>(false,mContext) {
			
			@Override
			public void onResponse(List<InformationListItemBean> response) {
				if (response!=null&&response.size()!=0) {

					data=response;
					bannerLayout.setVisibility(View.VISIBLE);
					setBanners(data);
				}else{
					bannerLayout.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				
			}
		}, mContext);
	}
	String[] imgs=null;
	@SuppressLint("NewApi")
	private void setBanners(final List<InformationListItemBean> response) {
		// Once the fragment is detached there is no activity to build views from, so nothing is
		// built.
		if (getActivity() == null) {
			return;
		}
		imgs=new String[response.size()];
		// The pager opens on page 0, so the first banner's title is shown up front.
		title.setText(response.get(0).getTitle());
		for(int i=0;i<response.size();i++){
			imgs[i]=response.get(i).getThumbnail();
		}
		if(imgs == null || imgs.length == 0){
			bannerLayout.setVisibility(View.GONE);
			return;
		}
        
		pagersIma=new ArrayList<View>();
        LinearLayout.LayoutParams params_image=new LinearLayout.LayoutParams(-1,-1);

        for(int i=0;i<imgs.length;i++){
        	ImageView imageView=new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params_image);
            final int flag=i;
            // The image is requested whenever the view's layout changes, not once; flag fixes
            // which URL each view loads.
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
				
				@Override
				public void onLayoutChange(View v, int left, int top, int right,
						int bottom, int oldLeft, int oldTop, int oldRight,
						int oldBottom) {
					LogUtil.e("------img url-------"+imgs[flag]);

					ImageUtils.setImageFromUrl(imageView, NetUrlConstants.handlePicUrl(imgs[flag]), R.drawable.noima);
				}
			});
            imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),InfoDetailActivity.class);
					intent.putExtra("isInformation", "isInformation");
					// The response list captured here, not the field data, supplies the clicked
					// banner's details.
					intent.putExtra("contentId", response.get(flag).getId());
					intent.putExtra("title", response.get(flag).getTitle());
					intent.putExtra("loadUrl", response.get(flag).getDetailUrl());
					startActivity(intent);
				}
			});
            pagersIma.add(imageView);
        }
        
        ViewPagerAdapter adapter = new ViewPagerAdapter(pagersIma);
		information_pager.setAdapter(adapter);
        LinearLayout.LayoutParams params_text=new LinearLayout.LayoutParams(30,30);
        params_text.leftMargin=5;
        params_text.rightMargin=5;
		// A single banner gets no indicator dots.
		if(imgs.length==1)return;
        for(int i=0;i<imgs.length;i++){
        	//如果有多个指示点，就把text写在这里
        	TextView textView=new TextView(getActivity());
            textView.setLayoutParams(params_text);
            // Dot i is labelled i + 1, and only the first starts highlighted, matching page 0.
            if(i==0){
                textView.setBackground(getResources().getDrawable(R.drawable.banner_orange));
                textView.setTextColor(getResources().getColor(R.color.white));
                }
            else {
            	textView.setBackground(getResources().getDrawable(R.drawable.banner_white));
            	textView.setTextColor(getResources().getColor(R.color.black));
            }
            textView.setTextSize(8);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, -2, 0, 0);
            textView.setText((i+1)+"");
            poitLayout.addView(textView);
        }
			
	}

	/**
	 * 获取列表数据
	 * 
	 */
	private void addDatas(final boolean isAddData) {
		Map<String,String> params = RequestParamesUtils.getRequestParames();
		params.put("id",pid);
		// page is sent as text, so page 1 goes out as "1".
		params.put("page",page+"");
		OkHttpClientManager.postAsyn("http://app.union.example/vp-member/sys/info/newlist",params, new MyResultCallback<List<InformationListItemBean>>(true,mContext) {
			
			@Override
			public void onResponse(List<InformationListItemBean> response) {
				// An empty response on load-more shows a "no more data" dialog. On refresh, an
				// empty response leaves the list as it was and only completes the header spinner.
				if (response!=null&&response.size()>0) {
					// On load-more, new items are appended; on refresh, the list is replaced and
					// the header shows the refresh time.
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						adapter.addListDatas(response);
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
						adapter.setListDatas(response);
						// 缓存首页栏目的列表数据
						if("123456infopage".equals(pid)){
							SharedPreferenceUtil.saveString(mContext, "newslist", gson.toJson(response));
						}
					}
				} else {
					if (isAddData) {
						pullView.onFooterRefreshComplete();
						Dialog.showDialogContentSingle(mActivity, "没有更多数据了！", "", null);
					} else {
						pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
					}
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				if (isAddData) {
					// A failed load-more undoes the increment from onFooterRefresh, so a page 3
					// request that fails returns to 2 and the next pull asks for 3 again.
					page--;
					pullView.onFooterRefreshComplete();
				} else {
					pullView.onHeaderRefreshComplete("刷新时间:" + DataUtils.getTimeDeatil(System.currentTimeMillis()));
				}
			}
		}, mContext);
	}

	@Override
	public void registFragmentEvent() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent = null;
				InformationListItemBean item = adapter.getItem(position);
				//视频
				if("3".equals(item.getFlag())){
					intent = new Intent(Intent.ACTION_VIEW);
 					Uri content_url = Uri.parse(item.getVideoAddress());
					intent.setDataAndType(content_url, "video/mp4");
				}
				//二级页
				else if("10".equals(item.getFlag())){
					intent = new Intent(getActivity(),SecondTitleActivity.class);
					//获取二级页id
					newpid = item.getId();
					secondtitle = item.getTitle();
					intent.putExtra("newpid", newpid);
					intent.putExtra("title", secondtitle);
					intent.putExtra("type", item.getFlag());
				}else{
					intent = new Intent(getActivity(),InfoDetailActivity.class);
					intent.putExtra("itemBean", item);
					intent.putExtra("contentId",item.getId());
					intent.putExtra("loadUrl",item.getDetailUrl());
					intent.putExtra("title",item.getTitle());
					intent.putExtra("thumbnail",item.getThumbnail());
					intent.putExtra("date",item.getTime());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	public void releaseFragmentResource() {
		// Clearing every pending message ends the rotation loop, so the handler no longer moves
		// the pager after release.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A refresh always restarts from the first page and replaces the list.
		page=1;
		addDatas(false);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		page++;
		addDatas(true);
	}
	
	/**
	 * Keeps the banner title and dot highlight in step with the visible page.
	 */
	private class ViewPageChangeListener1 implements ViewPager.OnPageChangeListener {
		@SuppressLint("NewApi")
		public void onPageSelected(int position) {// 页面选择响应函数
			// Titles come from the banner list, whose order matches the pager pages.
			if(data!=null&&data.size()>0){
				title.setText(data.get(position).getTitle());
			}
			if(poitLayout!=null&&poitLayout.getChildCount()>0){

				int count=poitLayout.getChildCount();
				// Every dot is first reset to the plain style, and then only the dot for the
				// selected page is highlighted.
				for(int i=0;i<count;i++){
					TextView text = (TextView) poitLayout.getChildAt(i);
					text.setBackground(mActivity.getResources().getDrawable(
							R.drawable.banner_white));
					text.setTextColor(mActivity.getResources().getColor(R.color.black));
					text.setPadding(0, -2, 0, 0);
				}
				TextView text = (TextView) poitLayout
						.getChildAt(position);
				
				text.setBackground(mActivity.getResources().getDrawable(
						R.drawable.banner_orange));
				text.setTextColor(mActivity.getResources().getColor(R.color.white));
				text.setPadding(0, -2, 0, 0);
			}
		}
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 滑动中。。。
		}
		public void onPageScrollStateChanged(int state) {// 滑动状态改变
		}
	}
	
}
