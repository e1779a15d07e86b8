/*
 * Lets the user write a complaint of up to 200 characters, pick an institution from a server list
 * of places they have spent at, and submit it. The choose button calls getComplainShop, which
 * posts the user id, fills two parallel lists and opens a single-choice dialog whose confirm
 * callback splits the "name|id" result into the button label and complainshop_id. The submit
 * button checks that the label and the text are both non-empty before submitComplain posts the
 * member name, card, content and chosen institution. On a "true" result the screen finishes,
 * reopens the first activity held by ActivityManager and saves a success flag.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.adapter.myself.ChooseComplainShopAdapter;
import com.ixtatra.gonghui.bean.myself.ComplainReslutBean;
import com.ixtatra.gonghui.bean.myself.ComplainShopBean;
import com.ixtatra.gonghui.engine.ActivityManager;
import com.ixtatra.gonghui.http.MyResultCallback;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.ixtatra.gonghui.http.RequestParamesUtils;
import com.ixtatra.gonghui.others.Constants;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.utils.StringUtils;
import com.ixtatra.gonghui.utils.ToastUtil;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.Dialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyComplainActivity extends AbstractActivity implements View.OnClickListener{

    private EditText mEdtComplainContent;//投诉内容
    private Button mBtChooseComplainShop;//选择被投诉的机构
    private Button mBtSubmitComplain;//提交
    private TextView mTvNum;//字数
    /**
     * Parallel to mComplainShop_id: entry i here is the institution name, and entry i there is a
     * one-entry map from that name to its id.
     */
    private ArrayList<String> mlistComplainShop;
    private List<Map<String,Object>> mComplainShop_id;//key:shopName,value:shopId
    private ChooseComplainShopAdapter adapter;

    /**
     * The counter label hardcodes "/200", so changing this limit needs that text changed too.
     */
    private int maxNum = 200;
    /**
     * Holds the text as it was before the latest edit, captured in beforeTextChanged and checked
     * in afterTextChanged.
     */
    private CharSequence wordNum;
    private int selectionEnd;
    private int selectionStart;

    /**
     * Filled from the dialog's confirm callback with the id part of the chosen "name|id" string.
     */
    private String complainshop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleLeftImageView(R.drawable.back_yellow);
        setTitleCenterTextView("我要投诉");
        setContentView(R.layout.activity_my_complain);
    }

    @Override
    public void initViews() {
        mBtChooseComplainShop = (Button) ViewUtils.findViewById(mActivity,R.id.bt_choose_complian_shop_activity);
        mBtSubmitComplain = (Button) ViewUtils.findViewById(mActivity,R.id.bt_submit_complain_activity);
        mEdtComplainContent = (EditText) ViewUtils.findViewById(mActivity,R.id.edt_complain_content_activity);
        mTvNum = (TextView) ViewUtils.findViewById(mActivity,R.id.tv_num_complain_activity);
    }

    @Override
    public void initDatas() {
        mlistComplainShop = new ArrayList<String>();
        mComplainShop_id = new ArrayList<Map<String,Object>>();
    }

    @Override
    public void registEvent() {
        mBtChooseComplainShop.setOnClickListener(this);
        mBtSubmitComplain.setOnClickListener(this);

        mEdtComplainContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wordNum = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length after the edit, for example "57/200".
                mTvNum.setText(s.length() + "/200");
                selectionStart = mEdtComplainContent.getSelectionStart();
                selectionEnd = mEdtComplainContent.getSelectionEnd();
                // Tests the pre-edit length; when it is over the limit, the range from one
                // character before the selection start to the selection end is deleted, which with
                // no selection removes the single character just before the cursor (cursor at 10
                // removes index 9), and the cursor is then put back at the old selection end.
                if (wordNum.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSeletion = selectionEnd;
                    mEdtComplainContent.setText(s);
                    mEdtComplainContent.setSelection(tempSeletion);
                    ToastUtil.showShortToastMessage(mContext,"输入字数不能超过200字！");
                }

            }
        });

    }

    @Override
    public void releaseResource() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_choose_complian_shop_activity:
                getComplainShop();
                break;
            case R.id.bt_submit_complain_activity:
                // The button label is set to the chosen institution name on confirm, so a
                // non-empty label is taken to mean a choice was made.
                if(StringUtils.isNotEmpty(mBtChooseComplainShop.getText().toString())){
                    if (StringUtils.isNotEmpty(mEdtComplainContent.getText().toString())){
                        submitComplain();//投诉
                    }else {
                        ToastUtil.showShortToastMessage(mContext,"投诉内容不能为空！");
                    }
                }else {
                    ToastUtil.showShortToastMessage(mContext,"请选择您要投诉的机构！");
                }
                break;
        }
    }

    /**
     * 获取用户在哪些机构消费过
     */
    public void getComplainShop(){
        // Starts from the shared base request parameters and adds the current user id as "cid".
        Map<String,String> map = RequestParamesUtils.getRequestParames();
        map.put("cid",Constants.UID);
        OkHttpClientManager.postAsyn("http://card.example/vun-member/sys/complain/getInstitution", map, new MyResultCallback<List<ComplainShopBean>>(false,mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(List<ComplainShopBean> complainShopBeans) {
                // A null or empty result shows the no-consumption toast and opens no dialog.
                if(complainShopBeans!=null&&complainShopBeans.size()>0){
                    for (ComplainShopBean bean : complainShopBeans){
                        // Each bean gives a one-entry map of shop name to consumption project id,
                        // kept at the same index as the name in mlistComplainShop.
                        Map complainMaps = new HashMap<String,String>();
                        complainMaps.put(bean.getShopName(),bean.getConsumpProjectId());
                        mlistComplainShop.add(bean.getShopName());
                        mComplainShop_id.add(complainMaps);
                    }
                    if(mlistComplainShop!=null&&mlistComplainShop.size()>0&&mComplainShop_id.size()>0&&mComplainShop_id!=null){
                        Dialog.showDialogComplainShopSingle(mContext, "确定", mlistComplainShop,mComplainShop_id,"", new Dialog.DialogItemClickListener() {
                            @Override
                            public void confirm(String chooseShop) {
                                // split takes a regex, so the pipe is escaped to split on a
                                // literal "|"; for example "ShopA|12" sets the label to ShopA and
                                // complainshop_id to "12".
                                String[] chooseShopAndId = chooseShop.split("\\|");
                                mBtChooseComplainShop.setText(chooseShopAndId[0]);
                                complainshop_id = chooseShopAndId[1];
                            }
                        });
                    }
                    // Cleared after the dialog is shown so the next fetch starts from empty lists
                    // instead of appending to the earlier entries.
                    mlistComplainShop.clear();
                    mComplainShop_id.clear();
                }else {
                    ToastUtil.showShortToastMessage(mContext,"您还未进行消费！");
                }
            }
        },mContext);

    }

    /**
     * 提交投诉
     */
    public void submitComplain(){
        // Sends the stored member name and card, the typed text, and the button label as the
        // institution name.
        Map<String,String> map = RequestParamesUtils.getRequestParames();
        map.put("compName", SharedPreferenceUtil.getString(mContext, "memberName"));
        map.put("memCard", SharedPreferenceUtil.getString(this,"memberCard"));
        map.put("compContent", mEdtComplainContent.getText().toString());
        map.put("compCompany", mBtChooseComplainShop.getText().toString());

        OkHttpClientManager.postAsyn("http://card.example/vun-member/sys/complain/addComplain", map, new MyResultCallback<ComplainReslutBean>(true, mContext) {
            @Override
            public void onError(Request request, Exception e) {

            }


            @Override
            public void onResponse(ComplainReslutBean complainReslutBean) {
                if (complainReslutBean!=null){
                    // isTrue is compared as the string "true"; any other value, including null,
                    // shows the failure toast.
                    if("true".equals(complainReslutBean.getIsTrue())){
                        ToastUtil.showShortToastMessage(mContext,"投诉成功！");
                        // Closes this screen, starts a fresh instance of the first activity's
                        // class from ActivityManager, then stores the "complainOk" flag in shared
                        // preferences.
                        finish();
                        Intent intent = new Intent(mActivity, ActivityManager.getInstance().firstElement().getClass());
                        startActivity(intent);
                        SharedPreferenceUtil.saveString(mContext,"complainOk","complainOk");
                    }else {
                        ToastUtil.showShortToastMessage(mContext,"投诉失败！");
                    }
                }
            }
        },mContext);
    }

}
