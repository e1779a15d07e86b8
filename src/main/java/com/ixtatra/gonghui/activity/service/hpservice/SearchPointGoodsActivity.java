/*
 * Runs a search for points goods with two fragments stacked in one container:
 * SearchPointGoodsFragment for history and hot price ranges, and SearchResultForPointGoodsFragment
 * for results. The keyboard action or the search icon runs a keyword search, records the keyword
 * once in PointGoodsHistoryDao, and swaps to the result fragment. A hot range item runs a
 * price-range search instead. Clearing the field swaps back to the search fragment. Every swap
 * begins a fresh FragmentTransaction in the shared field, since a committed transaction cannot be
 * committed again.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.MyApplication;
import com.ixtatra.gonghui.fragment.service.SearchPointGoodsFragment;
import com.ixtatra.gonghui.fragment.service.SearchResultForPointGoodsFragment;
import com.ixtatra.gonghui.gen.java.History;
import com.ixtatra.gonghui.gen.java.PointGoodsHistoryDao;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 积分商品搜索页面
 */
public class SearchPointGoodsActivity extends AbstractActivity {
    private TextView mTvBackSearchActivity;
    private EditText mEdtFindSearchActivity;
    private ImageView mImgSearch;
    private FrameLayout mLayoutSearchActivity;
    private SearchPointGoodsFragment searchFrag;
    private FragmentManager fragmentManager;
    /**
     * Reassigned before each hide/show swap, so it always refers to the most recent transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private SearchResultForPointGoodsFragment ResultFrag;
    private PointGoodsHistoryDao mHistoryDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);
        setContentView(R.layout.activity_search_point_goods);
    }

    @Override
    public void initViews() {
        mTvBackSearchActivity = ViewUtils.findViewById(mActivity, R.id.tv_back_search_pointgoods_activity);
        mEdtFindSearchActivity = ViewUtils.findViewById(mActivity, R.id.edt_find_search_pointgoods_activity);
        mImgSearch = ViewUtils.findViewById(mActivity, R.id.img_search_pointgoods_activity);
        mLayoutSearchActivity = ViewUtils.findViewById(mActivity, R.id.layout_search_pointgoods_activity);
        // History is opened with the application-wide context held by MyApplication rather than
        // with this activity.
        mHistoryDao = PointGoodsHistoryDao.getInstance(MyApplication.mContextGlobal);
        searchFrag = new SearchPointGoodsFragment();
        ResultFrag = new SearchResultForPointGoodsFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // ResultFrag is added first and searchFrag second, so searchFrag's view lies above it in
        // the FrameLayout until the first swap hides one of them.
        fragmentTransaction.add(R.id.layout_search_pointgoods_activity, ResultFrag, "xxx2");
        fragmentTransaction.add(R.id.layout_search_pointgoods_activity, searchFrag, "xxx1");
        fragmentTransaction.commit();

        // 设置Fragmengt监听事件
        searchFrag.setOnLatestSearchListClickListener(new SearchPointGoodsFragment.OnLatestSearchListClickListener() {
            @Override
            public void onClick(History mHistory) {
                // A history tap only fills the field and moves the cursor to the end. It runs no
                // search, so the user still has to confirm with the keyboard or the icon.
                mEdtFindSearchActivity.setText(mHistory.getHistory());
                mEdtFindSearchActivity.setSelection(mHistory.getHistory().length());


            }
        });
        searchFrag.setOnHotSearchGvClickListener(new SearchPointGoodsFragment.OnHotSearchGvClickListener() {
            @Override
            public void onClick(String key) {
                mEdtFindSearchActivity.setText(key);
                mEdtFindSearchActivity.setSelection(key.length());
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(searchFrag);
                fragmentTransaction.show(ResultFrag);
                fragmentTransaction.commit();
                String Lower = null;
                String Higher = null;
                // Range keys are split on "-", so "500-1000" gives Lower "500" and Higher "1000",
                // while "10000以上" maps to Lower "10000" and Higher "#".
                if ("10000以上".equals(key)) {
                    Lower = "10000";
                    Higher = "#";
                } else {
                    String keyWord[] = key.split("-");
                    Lower = keyWord[0];
                    Higher = keyWord[1];

                }
                // Range searches send an empty keyword, the reverse of the text searches below,
                // which send empty bounds.
                ResultFrag.requestShopCategoryData(Lower, Higher, "");

            }
        });
    }


    @Override
    public void registEvent() {
        mEdtFindSearchActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including setText calls made from the fragment
                // listeners. Only when the field becomes empty does it hide the back text and
                // return to the search fragment.
                if (mEdtFindSearchActivity.getText().length() == 0) {
                    mTvBackSearchActivity.setVisibility(View.GONE);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(ResultFrag);
                    fragmentTransaction.show(searchFrag);
                    fragmentTransaction.commit();
                }
            }
        });
        mEdtFindSearchActivity.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs this, since actionId is not checked. On blank input it
                // returns true to consume the action; after a search it returns false, so the
                // default editor handling goes on.
                if (mEdtFindSearchActivity.getText().toString().trim().isEmpty()) {
                    ToastUtil.showShortToastMessage(mContext, "输入内容不能为空！");
                    return true;
                } else {
                    mTvBackSearchActivity.setVisibility(View.VISIBLE);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(searchFrag);
                    fragmentTransaction.show(ResultFrag);
                    fragmentTransaction.commit();
                    //隐藏键盘
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // hasData keeps the same keyword from being stored twice. The trimmed text is
                    // what gets stored and searched, so "  tea " becomes "tea".
                    if (!mHistoryDao.hasData(mEdtFindSearchActivity.getText().toString().trim())) {
                        mHistoryDao.addHistory(mEdtFindSearchActivity.getText().toString().trim());
                    }
                    ResultFrag.requestShopCategoryData("", "", mEdtFindSearchActivity.getText().toString().trim());
                }
                return false;
            }
        });
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the editor-action search steps for a tap on the search icon, but returns
                // nothing.
                if (mEdtFindSearchActivity.getText().toString().trim().isEmpty()) {
                    ToastUtil.showShortToastMessage(mContext, "输入内容不能为空！");
                } else {
                    mTvBackSearchActivity.setVisibility(View.VISIBLE);
                    fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.hide(searchFrag);
                    fragmentTransaction.show(ResultFrag);
                    fragmentTransaction.commit();
                    //隐藏键盘
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!mHistoryDao.hasData(mEdtFindSearchActivity.getText().toString().trim())) {
                        mHistoryDao.addHistory(mEdtFindSearchActivity.getText().toString().trim());
                    }
                    ResultFrag.requestShopCategoryData("", "", mEdtFindSearchActivity.getText().toString().trim());
                }
            }
        });
        mTvBackSearchActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back text is visible only after a search, and it closes the whole activity
                // rather than returning to the search fragment.
                finish();
            }
        });
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void releaseResource() {

    }
}
