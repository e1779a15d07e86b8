/*
 * Collects a company name and hands it back to the screen that started this one. A confirmed
 * non-empty name is returned as the "name" extra with result OK, while the back row and the right
 * header text close the screen without a result.
 */
package com.ixtatra.gonghui.activity.union;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AntiShakeUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;

public class QueryCompanyActivity extends SuperActivity {

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @BindView(R.id.text_right)
    TextView text_right;

    @BindView(R.id.edit_query_name)
    EditText edit_query_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        text_title_center.setText("单位名称");
        text_right.setVisibility(View.INVISIBLE);
        text_right.setText("搜索单位名称");
    }

    @Nullable
    @OnClick({R.id.back_rl,R.id.btn_query_ok,R.id.text_right})
    public void onClick(View v) {
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        switch (v.getId()){
            // Both the right header text and the back row finish without calling setResult, so the
            // caller receives RESULT_CANCELED and no data.
            case R.id.text_right:
            case R.id.back_rl:
                finish();
                break;
            case R.id.btn_query_ok:
                String name = edit_query_name.getText().toString().trim();
                // The name is trimmed first, so input made only of spaces counts as empty, and
                // this screen stays open with a toast.
                if (TextUtil.isEmpty(name)) {
                    ToastUtil.showShortToastMessage(QueryCompanyActivity.this, "请输入公司名称！");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("name", name);
                // -1 is Activity.RESULT_OK; the caller reads the name from the "name" extra in
                // onActivityResult.
                setResult(-1, intent);
                finish();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_query_company;
    }

    @Override
    public void initData() {

    }
}
