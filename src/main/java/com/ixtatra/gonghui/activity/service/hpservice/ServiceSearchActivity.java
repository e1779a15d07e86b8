/*
 * Hosts two fragments in one container, a panel of hot keywords and search history and a result
 * list, and switches between them with hide and show. A search starts from the keyboard action,
 * the search icon or a hot keyword tap; each shows the result fragment and asks it to load shops
 * for the keyword, and typed searches are also saved to history. Emptying the text box brings the
 * panel back. The fragments are looked up by tag first, so instances restored by the
 * FragmentManager are reused rather than added again.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.MyApplication;
import com.ixtatra.gonghui.bean.service.HotSearchKeyBean;
import com.ixtatra.gonghui.fragment.service.SearchResultFragment;
import com.ixtatra.gonghui.fragment.service.ServiceSearchFragment;
import com.ixtatra.gonghui.gen.java.History;
import com.ixtatra.gonghui.gen.java.HistoryDao;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 商家搜索页面：输入框下方先显示热门搜索和搜索历史，搜索后显示结果
 */
public class ServiceSearchActivity extends AbstractActivity {
    private TextView mTvBackSearchActivity;
    private EditText mEdtFindSearchActivity;
    private ImageView mImgSearch;
    private ServiceSearchFragment searchFrag;
    private SearchResultFragment ResultFrag;
    private FragmentManager fragmentManager;
    /**
     * Reassigned before every switch because a transaction can be committed only once.
     */
    private FragmentTransaction fragmentTransaction;
    private HistoryDao mHistoryDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);
        setContentView(R.layout.activity_service_search_shop);
    }

    @Override
    public void initViews() {
        mTvBackSearchActivity = ViewUtils.findViewById(mActivity, R.id.tv_back_service_search_activity);
        mEdtFindSearchActivity = ViewUtils.findViewById(mActivity, R.id.edt_find_service_search_activity);
        mImgSearch = ViewUtils.findViewById(mActivity, R.id.img_service_search_activity);
        mHistoryDao = HistoryDao.getInstance(MyApplication.mContextGlobal);
        fragmentManager = getSupportFragmentManager();
        // These tags must match the ones used in add below, or restored fragments would be missed
        // and duplicates added.
        searchFrag = (ServiceSearchFragment) fragmentManager.findFragmentByTag("xxx1");
        ResultFrag = (SearchResultFragment) fragmentManager.findFragmentByTag("xxx2");
        fragmentTransaction = fragmentManager.beginTransaction();
        // 两个Fragment都加到同一容器，之后只切换显示，各自保持状态
        if (ResultFrag == null) {
            ResultFrag = new SearchResultFragment();
            fragmentTransaction.add(R.id.layout_service_search_activity, ResultFrag, "xxx2");
            // The result fragment is added already hidden so that the search panel is what shows
            // first.
            fragmentTransaction.hide(ResultFrag);
        }
        if (searchFrag == null) {
            searchFrag = new ServiceSearchFragment();
            fragmentTransaction.add(R.id.layout_service_search_activity, searchFrag, "xxx1");
        }
        fragmentTransaction.commit();

        // 点击搜索历史：填入输入框
        searchFrag.setOnLatestSearchListClickListener(new ServiceSearchFragment.OnLatestSearchListClickListener() {
            @Override
            public void onClick(History mHistory) {
                // A history tap only fills the text box; searching still needs the keyboard action
                // or the icon.
                if (mHistory == null) {
                    return;
                }
                mEdtFindSearchActivity.setText(mHistory.getHistory());
                // Places the cursor after the filled text.
                mEdtFindSearchActivity.setSelection(mHistory.getHistory().length());
            }
        });
        // 点击热门搜索：直接按关键字搜索
        searchFrag.setOnHotSearchGvClickListener(new ServiceSearchFragment.OnHotSearchGvClickListener() {
            @Override
            public void onClick(HotSearchKeyBean item) {
                // Unlike search, a hot keyword is not checked for emptiness, is not saved to
                // history and does not show the back text.
                String key = item.getKey();
                mEdtFindSearchActivity.setText(key);
                mEdtFindSearchActivity.setSelection(key.length());
                showResult();
                ResultFrag.requestShopCategoryData(key);
            }
        });
    }

    private void showResult() {
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(searchFrag);
        fragmentTransaction.show(ResultFrag);
        fragmentTransaction.commit();
    }

    /**
     * 按输入框内容搜索并记录搜索历史
     */
    private void search() {
        String input = mEdtFindSearchActivity.getText().toString().trim();
        // Trimmed first, so input made only of spaces is rejected and saved entries carry no outer
        // spaces.
        if (input.isEmpty()) {
            ToastUtil.showShortToastMessage(mContext, "输入内容不能为空！");
            return;
        }
        // The back text is shown only once a search has run; clearing the text box hides it again.
        mTvBackSearchActivity.setVisibility(View.VISIBLE);
        showResult();
        //隐藏键盘
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Duplicates are checked against the exact trimmed text, so the same keyword is stored
        // only once.
        if (!mHistoryDao.hasData(input)) {
            mHistoryDao.addHistory(input);
        }
        ResultFrag.requestShopCategoryData(input);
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
                // 清空输入框时回到热门搜索和搜索历史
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
                // Any editor action, including Enter, runs a search, and returning true consumes
                // the action.
                search();
                return true;
            }
        });
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        mTvBackSearchActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen from the back text, which is visible only after a search.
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
