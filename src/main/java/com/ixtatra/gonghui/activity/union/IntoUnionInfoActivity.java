/*
 * Shows the membership application notice and keeps the apply button locked until the user toggles
 * agreement. Tapping the agree row flips isRead, and showReadStauts then redraws the checkbox and
 * enables or disables the button to match. Once the button is enabled, tapping it opens
 * IntoUnionActivity and closes this screen.
 */
package com.ixtatra.gonghui.activity.union;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.baseActivity.SuperActivity;

public class IntoUnionInfoActivity extends SuperActivity {

    @BindView(R.id.back_rl)
    RelativeLayout back_rl;

    @BindView(R.id.text_title_center)
    TextView text_title_center;

    @BindView(R.id.text_right)
    TextView text_right;

    @BindView(R.id.im_checkread)
    ImageView im_checkread;

    @BindView(R.id.btn_into_union_apply)
    Button btn_into_union_apply;

    /**
     * Starts false so the button begins disabled; it changes only when the agree row is tapped.
     */
    private boolean isRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        text_title_center.setText("入会申请");
        text_right.setVisibility(View.INVISIBLE);
        // Applying the initial state here keeps the apply button disabled until the user agrees.
        showReadStauts(isRead);
    }

    @Nullable
    @OnClick({R.id.back_rl, R.id.lay_agree, R.id.btn_into_union_apply})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            // Calling finish() after starting the form takes this notice off the back stack, so
            // pressing Back from the form skips it.
            case R.id.btn_into_union_apply:
                startActivity(new Intent(IntoUnionInfoActivity.this,IntoUnionActivity.class));
                finish();
                break;
            case R.id.lay_agree:
                isRead = !isRead;
                showReadStauts(isRead);
                break;
        }
    }

    /**
     * The disabled branch also clears focusability and swaps in a gray background, so the button
     * both looks and acts inactive, and a disabled view does not deliver its click to onClick.
     */
    private void showReadStauts(boolean is){
        if(is){
            im_checkread.setBackground(getResources().getDrawable(R.drawable.check_box02));
            btn_into_union_apply.setEnabled(true);
            btn_into_union_apply.setFocusable(true);
            btn_into_union_apply.setBackgroundResource(R.drawable.into_union_bottom1_selector);
        }else {
            im_checkread.setBackground(getResources().getDrawable(R.drawable.check_box01));
            btn_into_union_apply.setEnabled(false);
            btn_into_union_apply.setFocusable(false);
            btn_into_union_apply.setBackgroundResource(R.color.gray_text);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_intoinfo_union;
    }

    @Override
    public void initData() {

    }
}
