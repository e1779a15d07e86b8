/*
 * Searches information items by keyword and shows them in a pull-to-refresh list, ten results per
 * page. A search starts from the launching intent's "searchkey" extra, from a picked history
 * suggestion or from the keyboard search action. Each of these resets page to 1 and calls
 * getSearchListData, which replaces the list, while a footer pull raises page and appends. Search
 * history is kept as a comma-separated string under key "history" in the "network_url"
 * SharedPreferences, and initAutoComplete rebuilds the suggestion list from it. Tapping a result
 * opens a video player, a second-level title screen or a detail screen, depending on the item's
 * flag.
 */
package com.ixtatra.gonghui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.information.InfoDetailActivity;
import com.ixtatra.gonghui.activity.information.SecondTitleActivity;
import com.ixtatra.gonghui.bean.information.InformationListItemBean;
import com.ixtatra.gonghui.fragment.home.adapter.HomeSerchInfoAdapter;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.PullToRefreshView;
import com.ixtatra.gonghui.utils.DataUtils;
import com.ixtatra.gonghui.view.Dialog;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeSearchActivity extends AbstractActivity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener{
	private TextView position_searchcancel;
	private EditText search_edit;
	private ListViewForScrollView list;
	private PullToRefreshView pullView;
	/**
	 * Current keyword, sent as the "gjz" parameter; every load path reads it, so set it before
	 * calling getSearchListData.
	 */
	private String search_key;
	private HomeSerchInfoAdapter adapter;
	/**
	 * One-based page number: reset to 1 by new searches and header refreshes, and incremented by
	 * footer refreshes.
	 */
	private int page = 1;
	/**
	 * Gates getSearchListData: while false, no request is sent and a prompt dialog ends the
	 * pending refresh instead.
	 */
	private boolean isscroll = true;
    private String weburl;
    private AutoCompleteTextView mAutoTextView;
    private String oid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleVisible(false);
		setContentView(R.layout.homesearchlayout);
		if(getIntent()!=null){
			search_key=getIntent().getStringExtra("searchkey");
			mAutoTextView.setText(search_key);
		}
		getSearchListData(false);
		
	}

	@Override
	public void initViews() {
		pullView = (PullToRefreshView) findViewById(R.id.position_search_pull);
		list = (ListViewForScrollView) findViewById(R.id.position_search_list);
		search_edit = (EditText) findViewById(R.id.search_edit);
		mAutoTextView = (AutoCompleteTextView) findViewById(R.id.search_tv);
		initAutoComplete("history", mAutoTextView);
		position_searchcancel = (TextView) findViewById(R.id.positionsearchcancle);
		adapter=new HomeSerchInfoAdapter(mContext);
		list.setAdapter(adapter);
	}

	@Override
	public void registEvent() {
		position_searchcancel.setOnClickListener(this);
	    mAutoTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A picked suggestion runs a fresh search directly, without the empty check or the
				// history save used by the keyboard action.
				search_key=(String) parent.getItemAtPosition(position);
				page=1;
				getSearchListData(false);
				// Hides the soft keyboard once the search is fired so the results are visible.
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
	    mAutoTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search_key=mAutoTextView.getText().toString().trim();
					page=1;
					isscroll = true;
					// History is saved before the empty check, using the untrimmed field text, so
					// it runs even when the toast path is taken.
					saveHistory("history", mAutoTextView);
					if(null == search_key || search_key.equals("")){
						Toast.makeText(mContext, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
					}else{
						getSearchListData(false);
					}
					InputMethodManager imm = (InputMethodManager) mContext
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
									.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					// Consuming the search action stops default editor handling; other actions
					// return false and pass through.
					return true;
				}
				return false;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				InformationListItemBean informationListItemBean = adapter.getItem(position);
				Intent intent;
				// Flag "3" opens the item's video address as video/mp4 through an implicit
				// ACTION_VIEW intent, flag "10" opens SecondTitleActivity with the id as "newpid",
				// and any other flag opens InfoDetailActivity.
				if("3".equals(informationListItemBean.getFlag()))
				{
					intent = new Intent(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(informationListItemBean.getVideoAddress());
					intent.setDataAndType(uri, "video/mp4");
				}
				else if("10".equals(informationListItemBean.getFlag())){
					intent = new Intent(HomeSearchActivity.this,SecondTitleActivity.class);
					intent.putExtra("newpid", informationListItemBean.getId());
					intent.putExtra("title", informationListItemBean.getTitle());
					intent.putExtra("type", informationListItemBean.getFlag());
				}else{
					
					intent = new Intent(HomeSearchActivity.this,InfoDetailActivity.class);
					intent.putExtra("itemBean",informationListItemBean);
					intent.putExtra("contentId",informationListItemBean.getId());
					intent.putExtra("loadUrl", "http://app.tradeunion.example/vp-member/sys/info/detailInfo?id="+ informationListItemBean.getId());
					// Removes <span> and </span> markup from the title before it is shown on the
					// detail screen.
					intent.putExtra("title", informationListItemBean.getTitle().replace("<span>", "").replace("</span>", ""));
					intent.putExtra("thumbnail", informationListItemBean.getThumbnail());
					intent.putExtra("date", informationListItemBean.getTime());
					intent.putExtra("homesearch", true);
				}
				startActivity(intent);
			}
		});
		pullView.setOnHeaderRefreshListener(this);
		pullView.setOnFooterRefreshListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positionsearchcancle:
			// Clears both fields and the keyword before closing the screen.
			search_edit.setText("");
			mAutoTextView.setText("");
			search_key="";
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page is raised before the request, so page 2 becomes 3 and those results are
		// appended; the value stays raised even if the request fails.
		page++;
		getSearchListData(true);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		page=1;
		getSearchListData(false);
	}

	@SuppressWarnings("unchecked")
	private void getSearchListData(final boolean isAdd){
		// Builds the request from the shared base parameters plus pageNumber, a fixed pageSize of
		// 10 and the keyword.
		Map<String, String> paramsMap = RequestParamesUtils.getRequestParames();
		paramsMap.put("pageNumber", page+"");
		paramsMap.put("pageSize", "10");
		paramsMap.put("gjz", search_key);
		if(isscroll){
			OkHttpClientManager.postAsyn("http://app.tradeunion.example/vp-member/sys/info/search", paramsMap,
					new MyResultCallback<List<InformationListItemBean>>(true,mContext) {

						// On failure the matching refresh indicator is closed; an append shows the
						// no-more-data dialog, and a fresh search empties the list.
						@Override
						public void onError(Request request, Exception e) {
							if(isAdd){
								pullView.onFooterRefreshComplete();
							}else {
								pullView.onHeaderRefreshComplete(
										"刷新时间:"+
												DataUtils.getTimeDeatil(System.currentTimeMillis()));
							}
							if(isAdd){
								pullView.onFooterRefreshComplete();
								Dialog.showDialogContentSingle(mActivity ,"没有更多数据了！", "", null);
							}else {
								adapter.setListDatas(new ArrayList<InformationListItemBean>());
							}
						}

						@Override
						public void onResponse(List<InformationListItemBean> listDatas) {
							if(isAdd){
								pullView.onFooterRefreshComplete();
							}else {
								pullView.onHeaderRefreshComplete(
										"刷新时间:"+
												DataUtils.getTimeDeatil(System.currentTimeMillis()));
							}
							// A null result on append is treated as the end of the data; on a
							// fresh search the null list is handed to the adapter as is.
							if(listDatas!=null){
								if(isAdd){
									adapter.addListDatas(listDatas);
								}else {
									adapter.setListDatas(listDatas);
								}
							}else {
								if(isAdd){
									pullView.onFooterRefreshComplete();
									Dialog.showDialogContentSingle(mActivity ,"没有更多数据了！", "", null);
								}else {
									adapter.setListDatas(listDatas);
								}
							}
						}
					} ,
					mContext);
		}else{
			// Without a request, the prompt dialog is shown and the refresh indicator that
			// triggered the call is closed.
			if(isAdd){
				Dialog.showDialogContentSingle(mActivity ,"请先输入条件查询！", "", null);
				pullView.onFooterRefreshComplete();
			}else{
				Dialog.showDialogContentSingle(mActivity ,"请先输入条件查询！", "", null);
				pullView.onHeaderRefreshComplete(
						"刷新时间:"+
								DataUtils.getTimeDeatil(System.currentTimeMillis()));
			}
		}

		
	}
	/**
	 * Prepends the entry with a trailing comma unless "entry," already occurs in the stored
	 * string, so the newest entry comes first; for example, stored "b,a," plus "c" gives "c,b,a,",
	 * while saving "a" again leaves it unchanged.
	 */
	private void saveHistory(String field, AutoCompleteTextView text) {
        String history = text.getText().toString();
        SharedPreferences sp = getSharedPreferences("network_url", 0);
        String Rurl = sp.getString(field,"");
        if(!Rurl.contains(history+",")){
            StringBuilder url=new StringBuilder(Rurl);
            url.insert(0, history+",");
            sp.edit().putString("history",url.toString()).commit();
        }
        // Rebuilds the suggestions so the new entry is offered right away.
        initAutoComplete("history",mAutoTextView);
    }
    private void initAutoComplete(String field, AutoCompleteTextView auto) {
        SharedPreferences sp = getSharedPreferences("network_url", 0);
        String history = sp.getString("history", "");
        // Splitting "c,b,a," gives [c,b,a] because String.split drops trailing empty strings,
        // while an empty stored value gives one empty entry.
        String[] hisArrays = history.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hisArrays);
        // Only the first 50 entries, which are the newest because entries are prepended, are
        // offered as suggestions.
        if (hisArrays.length > 50) {
            String[] newArrays = new String[50];
            System.arraycopy(hisArrays, 0, newArrays, 0, 50);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, newArrays);
        }
        auto.setAdapter(adapter);
        // Opens the suggestion dropdown as soon as the field gains focus, before anything is
        // typed.
        auto.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AutoCompleteTextView view = (AutoCompleteTextView) v;
                if (hasFocus) {
                    view.showDropDown();
                }
            }
        });
    }
    private void refreshSelecter(){
        SharedPreferences sp = getSharedPreferences("network_url", 0);
        String history = sp.getString("history", "");
        String[] hisArrays = history.split(",");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, hisArrays);
        if (hisArrays.length > 50) {
            String[] newArrays = new String[50];
            System.arraycopy(hisArrays, 0, newArrays, 0, 50);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, newArrays);
        }
    }

	@Override
	public void initDatas() {

	}
	@Override
	public void releaseResource() {

	}
}
