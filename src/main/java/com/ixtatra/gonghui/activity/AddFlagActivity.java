/*
 * Shows a grid of tabs from a passed-in InformationTabBean and returns the tapped tab's position
 * to the caller as an activity result. initViews reads the "isInfo" and "tabBean" extras, labels
 * the section and builds the adapter. registEvent wires the close icon and the grid taps, so
 * tabGrid must already be set by then. The result code 110 or 111 tells the caller which section
 * the position belongs to.
 */
package com.ixtatra.gonghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.adapter.information.InformationAdapter;
import com.ixtatra.gonghui.bean.information.InformationTabBean;
import com.ixtatra.gonghui.utils.ViewUtils;

/**
 * 添加标签
 */
public class AddFlagActivity extends AbstractActivity {

    private TextView                tabType;//标签类型
    private GridView                tabGrid;//标签集合
    private InformationAdapter      adapter;//标签适配器
    private InformationTabBean      tabBean;//标签数据
    /**
     * Holds "1" or "0"; any other value, including null, leaves the type label unset and sends no
     * explicit result, so the caller sees a cancelled result.
     */
    private String                  isInfo;//是否是资讯tab

    /**
     * 创建AddFlagActivity
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_flag);
        setTitleLeftImageVisible(false,false);
        setTitleCenterTextView("");
        setTitleBottomLineisVisible(false);
        setTitleRightImageView(R.drawable.del_icon);
    }

    /**
     * 初始化布局
     */
    @Override
    public void initViews() {
        isInfo = getIntent().getStringExtra("isInfo");
        tabBean = (InformationTabBean) getIntent().getSerializableExtra("tabBean");

        tabType = ViewUtils.findViewById(this,R.id.tab_type);
        tabGrid = ViewUtils.findViewById(this,R.id.tab_grid);
        // Without a tabBean the adapter is never created, so the grid stays empty.
        if(null == tabBean){
            return ;
        }
        if("1".equals(isInfo)){
            tabType.setText("资讯");
        }else if("0".equals(isInfo)){
            tabType.setText("普惠");
        }
        adapter = new InformationAdapter(this,tabBean.getTabList(),R.layout.text_tab_item);
        tabGrid.setAdapter(adapter);
    }

    @Override
    public void initDatas() {

    }

    /**
     * 设置监听
     */
    @Override
    public void registEvent() {
        title_rightimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position indexes tabBean.getTabList(); for example, tapping the third tab
                // sends 2.
                intent.putExtra("tabPosition",position);
                if("1".equals(isInfo)){
                    setResult(110, intent);
                }else if("0".equals(isInfo)){
                    setResult(111, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void releaseResource() {

    }
}
