/*
 * Looks up the union-building progress for the entered number and opens ResultBuildUnionActivity
 * with what it finds. A record saved locally through LitePal under that number takes priority.
 * Without one, two fixed numbers report a finished process and any other number reports no record.
 * The outcome is passed as the Bundle extras idNum, mPhone, mName, isIng and isFinish, whose keys
 * must match those the result screen reads.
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
import com.ixtatra.gonghui.activity.union.bean.SaveUserInfo;
import com.ixtatra.gonghui.baseActivity.SuperActivity;
import com.ixtatra.gonghui.utils.AntiShakeUtils;
import com.ixtatra.gonghui.utils.TextUtil;
import com.ixtatra.gonghui.utils.ToastUtil;

import java.util.List;

import org.litepal.crud.DataSupport;

public class QueryBuildUnionActivity extends SuperActivity {

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @BindView(R.id.text_right)
    TextView text_right;

    @BindView(R.id.edit_query_num)
    EditText edit_query_num;

    @BindView(R.id.edit_query_phone)
    EditText edit_query_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        text_title_center.setText("企业建会进度查询");
        text_right.setVisibility(View.INVISIBLE);
    }

    @Nullable
    @OnClick({R.id.back_rl, R.id.btn_query_union})
    public void onClick(View v) {
        // Clicks that AntiShakeUtils.isInvalidClick rejects are ignored completely, before any
        // branch runs.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.btn_query_union:
                //开启新的界面查询结果
                String num = edit_query_num.getText().toString().trim();
                // Both inputs are trimmed, so " 123456 " matches the fixed number 123456; the
                // phone is never checked and may be empty.
                String mPhone = edit_query_phone.getText().toString().trim();
                Intent intent;
                // Only the number is required; if it is empty, a hint toast is shown and no screen
                // is opened.
                if (TextUtil.isEmpty(num)) {
                    ToastUtil.showShortToastMessage(QueryBuildUnionActivity.this, getResources().getString(R.string.text_build_hint_organization_code));
                    return;
                }
                //查询本地保存的建会信息
                List<SaveUserInfo> info = DataSupport.where("numId = ?", num).find(SaveUserInfo.class);
                // The LitePal lookup above passes num as a ? argument rather than splicing it into
                // the SQL, and it runs on the UI thread inside this click.
                intent = new Intent(QueryBuildUnionActivity.this, ResultBuildUnionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("idNum", num);
                // A stored record takes precedence even over the fixed numbers. With several
                // matches only the first one returned is used, and the stored phone replaces the
                // one typed in.
                if (info.size() > 0) { //查询数据存在
                    bundle.putString("mPhone", info.get(0).getPhone());
                    bundle.putString("mName", info.get(0).getName());
                    // A stored record reports the process as in progress but not finished: isIng
                    // is true and isFinish is false.
                    bundle.putBoolean("isIng", true);
                    bundle.putBoolean("isFinish", false);
                } else if ("123456789".equals(num)) {
                    // For either fixed number the result carries the typed phone and a fixed name,
                    // with both flags true.
                    bundle.putString("mPhone", mPhone);
                    bundle.putBoolean("isIng", true);
                    bundle.putBoolean("isFinish", true);
                    bundle.putString("mName", "赵磊");
                } else if ("123456".equals(num)) {
                    bundle.putString("mPhone", mPhone);
                    bundle.putBoolean("isIng", true);
                    bundle.putBoolean("isFinish", true);
                    bundle.putString("mName", "孙悦");
                } else {
                    //未找到记录
                    bundle.putString("mPhone", mPhone);
                    // No match gives both flags false and a placeholder name; for example, num
                    // "42" with no saved record takes this branch.
                    bundle.putBoolean("isIng", false);
                    bundle.putBoolean("isFinish", false);
                    bundle.putString("mName", "未知");
                }
                intent.putExtras(bundle);
                // This screen is not finished, so pressing Back on the result screen returns here
                // with the inputs still filled in.
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_query_build_union;
    }

    @Override
    public void initData() {

    }
}
