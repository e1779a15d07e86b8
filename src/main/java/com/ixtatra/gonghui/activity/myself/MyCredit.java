/*
 * Shows the user's loans, or a no-loans panel that opens AskForCreditActivity when tapped.
 * initViews posts Constants.CODE as uid together with page to the loan list service. The callback
 * checks the response's isNull flag: "yes" shows the panel, and anything else shows the list
 * filled from getLoans. Errors are ignored.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.MyCrdeitAdapter;
import com.ixtatra.gonghui.bean.myself.MyCreditBean;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyCredit extends AbstractActivity {

    private LinearLayout noCredit;
    private ListViewForScrollView list;
    private MyCrdeitAdapter adapter;
    /**
     * This list is handed to the adapter when the adapter is built; later data arrives through
     * setListDatas instead.
     */
    private List<MyCreditBean> data;

    /**
     * No code in this class changes it, so every request asks for page 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        setTitleVisible(true);
        setTitleCenterTextView("我的贷款");
        setTitleLeftImageView(R.drawable.fanhui_button);
    }

    @Override
    public void initViews() {
        noCredit = ViewUtils.findViewById(mActivity, R.id.credit_no_data);
        list = ViewUtils.findViewById(mActivity, R.id.credit_list);
        data = new ArrayList<MyCreditBean>();
        adapter = new MyCrdeitAdapter(mContext, data, R.layout.activity_my_credititem);
        list.setAdapter(adapter);

        // The request starts from initViews; the callback never reads the isAddData flag.
        addDatas(false);

    }

    private void addDatas(final boolean isAddData) {
        Map<String, String> params = RequestParamesUtils.getRequestParames();
        params.put("uid", Constants.CODE);
        params.put("page", page + "");
        OkHttpClientManager.postAsyn("http://app.example/vp-member/sys/loan/listloans", params,
                new MyResultCallback<MyCreditBean>(true, mContext) {

                    @Override
                    public void onResponse(MyCreditBean response) {
                        if (response != null) {
                            // The constant comes first in the comparison, so a null isNull is not
                            // treated as "yes" and falls through to showing the list.
                            if ("yes".equals(response.getIsNull())) {
                                noCredit.setVisibility(View.VISIBLE);
                                list.setVisibility(View.GONE);
                            } else {
                                noCredit.setVisibility(View.GONE);
                                list.setVisibility(View.VISIBLE);
                                // The response's loans replace the adapter's rows instead of being
                                // appended.
                                adapter.setListDatas(response.getLoans());
                            }
                        }
                    }

                    // Failures are ignored, leaving both views with the visibility set in the
                    // layout.
                    @Override
                    public void onError(Request request, Exception e) {
                    }
                }, mContext);
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void registEvent() {
        // Tapping the no-loans panel opens the credit request screen. This activity stays on the
        // back stack.
        noCredit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCredit.this, AskForCreditActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void releaseResource() {
    }
}
