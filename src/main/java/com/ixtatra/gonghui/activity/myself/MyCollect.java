/*
 * Shows the user's saved information, exercise and shop items as three lists in one scroll view,
 * with three image tabs that pick which list is visible. Each onResume reloads all three lists
 * from local storage, rebuilds their adapters and resets the display to the information tab. A tab
 * click stores its index in isPress and calls change, which swaps the highlighted and plain tab
 * images and toggles list visibility. Any scroll closes open slide rows in the information list,
 * and tapping an exercise row opens its detail screen with that row's data.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.AbstractActivity;
import com.ixtatra.gonghui.activity.service.ExerciseDetailActivity;
import com.ixtatra.gonghui.adapter.myself.MyCollectAdapter;
import com.ixtatra.gonghui.adapter.myself.MyCollectExerciseAdapter;
import com.ixtatra.gonghui.adapter.myself.MyCollectShopAdapter;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.gen.java.MyShop;
import com.ixtatra.gonghui.gen.java.MyShopDao;
import com.ixtatra.gonghui.utils.ViewUtils;
import com.ixtatra.gonghui.view.ListViewForScrollView;
import com.ixtatra.gonghui.view.RLScrollView;

import java.util.ArrayList;
import java.util.List;

public class MyCollect extends AbstractActivity {
    //咨询、活动、商户的收藏列表
    private ListViewForScrollView collectInformationList;
    private ListViewForScrollView collectExerciseList;
    private ListViewForScrollView collectShopList;
    //选择后的button
    private ImageView collectInformation;
    private ImageView collectExercise;
    private ImageView collectShop;
    //初始获得的数据
    private List<Information> datas;
    private List<Exercise> datas2;
    private List<MyShop> datas3;
    //是否按下的标记
    private int isPress=0;
    //适配器
    private MyCollectAdapter informationAdapter;
    private MyCollectExerciseAdapter exerciseAdapter;
    //商户
    private MyShopDao myShopDao;
    private MyCollectShopAdapter myShopAdapter;
    private RLScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);

        setTitleVisible(true);
        setTitleCenterTextView("我的收藏");
        setTitleLeftImageView(R.drawable.fanhui_button);

    }

    @Override
    public void initViews() {
        collectInformationList = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.collect_information_list);
        collectExerciseList = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.collect_exercise_list);
        collectShopList = (ListViewForScrollView) ViewUtils.findViewById(mActivity, R.id.collect_shop_list);

        collectInformation = (ImageView) ViewUtils.findViewById(mActivity, R.id.collect_information);
        collectExercise = (ImageView) ViewUtils.findViewById(mActivity, R.id.collect_exercise);
        collectShop = (ImageView) ViewUtils.findViewById(mActivity, R.id.collect_shop);

        scrollView = (RLScrollView) ViewUtils.findViewById(this, R.id.collectscroll);

    }

    @Override
    public void initDatas() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets to the information tab on every resume, so returning from a detail screen lands
        // on information even if another tab was chosen before leaving.
        collectInformation.setImageResource(R.drawable.wodezixunhong);
        collectExercise.setImageResource(R.drawable.wodehuodongbai);
        collectShop.setImageResource(R.drawable.wodeshanghubai);
        collectInformationList.setVisibility(View.VISIBLE);
        collectExerciseList.setVisibility(View.GONE);
        collectShopList.setVisibility(View.GONE);

        datas = new ArrayList<>();
        datas2 = new ArrayList<>();
        datas3 = new ArrayList<>();

        // Queried again on each resume, so the lists match what is stored at the moment the screen
        // comes back to the front.
        datas = DBHelperInformation.getInstance(mContext).query();
        datas2 = DBHelperExercise.getInstance(mContext).query();
        myShopDao = MyShopDao.getInstance(mContext);
        datas3 = myShopDao.getMyShop();

        // Adapters are rebuilt each resume; the listeners set in registEvent read the
        // informationAdapter and exerciseAdapter fields when an event fires, so they always use
        // the newest adapter.
        informationAdapter = new MyCollectAdapter(mContext, datas);
        exerciseAdapter = new MyCollectExerciseAdapter(mContext, datas2);
        myShopAdapter = new MyCollectShopAdapter(mContext, datas3);

        collectInformationList.setAdapter(informationAdapter);
        collectExerciseList.setAdapter(exerciseAdapter);
        collectShopList.setAdapter(myShopAdapter);

        // Keeping the lists unfocusable stops them taking focus, which could otherwise make the
        // enclosing scroll view jump to a list.
        collectInformationList.setFocusable(false);
        collectExerciseList.setFocusable(false);
        collectShopList.setFocusable(false);
    }

    @Override
    public void registEvent() {
        collectInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPress = 0;
                change(isPress);
            }
        });
        collectExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPress = 1;
                change(isPress);
            }
        });
        collectShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPress = 2;
                change(isPress);
            }
        });
        scrollView.setOnScrollListener(new RLScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Any scroll movement, in any direction, closes every slid-open row of the
                // information list, even while another tab is showing.
                informationAdapter.getSlideManager().closeAllLayout();
            }
        });

        collectExerciseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
                // The position comes from the exercise list and indexes the exercise adapter, so
                // the two must stay paired.
                Exercise mExercise = exerciseAdapter.getItem(position);
                Intent intent = new Intent(mActivity, ExerciseDetailActivity.class);
                // These extra keys must match what ExerciseDetailActivity reads; "myExer" set to
                // "collect" marks that the launch came from the collection screen.
                intent.putExtra("actId",mExercise.getExId());
                intent.putExtra("markId",mExercise.getMarkId());
                intent.putExtra("myExer","collect");
                intent.putExtra("loadUrl",mExercise.getLoadUrl());
                intent.putExtra("isEnlists",mExercise.getIsEnlists());
                intent.putExtra("position", position);
                startActivity(intent);
            }

        });

    }

    @Override
    public void releaseResource() {

    }

    /**
     * Sets all three images and all three visibilities on every call so no earlier state leaks
     * through; for example isPress 1 shows the red exercise image, white information and shop
     * images, and only the exercise list.
     */
    public void change(int isPress){
        if(isPress ==0 ){
            collectInformation.setImageResource(R.drawable.wodezixunhong);
            collectExercise.setImageResource(R.drawable.wodehuodongbai);
            collectShop.setImageResource(R.drawable.wodeshanghubai);
            collectInformationList.setVisibility(View.VISIBLE);
            collectExerciseList.setVisibility(View.GONE);
            collectShopList.setVisibility(View.GONE);
        }else if(isPress==1){
            collectInformation.setImageResource(R.drawable.wodezixunbai);
            collectExercise.setImageResource(R.drawable.wodehuodonghong);
            collectShop.setImageResource(R.drawable.wodeshanghubai);
            collectInformationList.setVisibility(View.GONE);
            collectExerciseList.setVisibility(View.VISIBLE);
            collectShopList.setVisibility(View.GONE);
        }else {
            collectInformation.setImageResource(R.drawable.wodezixunbai);
            collectExercise.setImageResource(R.drawable.wodehuodongbai);
            collectShop.setImageResource(R.drawable.wodeshanghuhong);
            collectInformationList.setVisibility(View.GONE);
            collectExerciseList.setVisibility(View.GONE);
            collectShopList.setVisibility(View.VISIBLE);
        }
    }
}
