/*
 * Drop-down filter bar with three header tabs: category, sort and filter. A tab click only records
 * its position and reports it through the filter-click listener; the panel changes state only
 * through show and hide, which share isShowing, filterPosition, lastFilterPosition and
 * panelHeight. Only the category tab opens the mask and a sliding panel of three linked lists,
 * where the left pick decides the centre and right lists and a right pick reports all three picks
 * and closes the panel. The sort and filter tabs hide the lists and send a fixed code to their own
 * listeners. setFilterData must be called before show, since show reads the activity and the
 * category data it stores.
 */
package com.ixtatra.gonghui.view.FilterView;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;

/**
 * 积分商城的筛选框
 */

public class FilterViewForPointShop extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Set only by setFilterData; show reads the highlight colour from it, so it is null until that
     * call.
     */
    private Activity mActivity;
    /**
     * Source of the left list; its category list must hold at least one entry, because the first
     * one is taken as the default left pick.
     */
    private FilterViewData filterData;
    /**
     * The picks survive hide, so reopening the category panel marks them again; only a new left
     * pick clears the centre pick.
     */
    private FilterViewThreeEntity leftSelectedCategoryEntity;
    private FilterViewEntity rightSelectedCategoryEntity;

    private FilterViewLeftAdapter leftAdapter;
    private FilterViewCenterAdapter centerAdapter;
    private FilterViewRightAdapter rightAdapter;
    private FilterCenterEntity centerSelectedCategoryEntity;

    /**
     * Tab positions passed to show, the listeners and the arrow helpers; -1 in filterPosition or
     * lastFilterPosition means no tab.
     */
    public static final int POSITION_CATEGORY = 0;
    public static final int POSITION_SORT = 1;
    public static final int POSITION_FILTER = 2;

    TextView tvCategoryTitle;
    ImageView ivCategoryArrow;

    TextView tvSortTitle;
    ImageView ivSortArrow;

    TextView tvFilterTitle;
    ImageView ivFilterArrow;

    LinearLayout llHeadLayout;
    View viewMaskBg;
    LinearLayout llCategory;
    LinearLayout llSort;
    LinearLayout llFilter;
    LinearLayout llContentListView;
    ListView lvCenter;
    ListView lvLeft;
    ListView lvRight;

    /**
     * Measured height of the category panel once it is laid out; the slide animations move the
     * panel by this amount, and it stays 0 until the first measurement.
     */
    private int panelHeight;
    /**
     * filterPosition is the tab last clicked and lastFilterPosition the tab show last opened; hide
     * resets both to -1.
     */
    private int filterPosition = -1;
    private int lastFilterPosition = -1;
    /**
     * Set by show for every tab, including sort and filter, which open no panel, so a second show
     * for the same tab hides.
     */
    private boolean isShowing = false;

    /**
     * 排序箭头方向
     */
    private boolean isNewCommdity = false;

    /**
     * 积分箭头方向
     */
    private boolean isPointNum = false;

    public FilterViewForPointShop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FilterViewForPointShop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the layout's children here, so the lookups
        // below find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_filter_layout2, this);

        tvCategoryTitle = view.findViewById(R.id.tv_category_title_filter);
        ivCategoryArrow = view.findViewById(R.id.iv_category_arrow_filter);

        tvSortTitle = view.findViewById(R.id.tv_sort_title_filter);
        ivSortArrow = view.findViewById(R.id.iv_sort_arrow_filter);

        tvFilterTitle = view.findViewById(R.id.tv_filter_title_filter);
        ivFilterArrow = view.findViewById(R.id.iv_filter_arrow_filter);

        llCategory = view.findViewById(R.id.ll_category_filter);
        llSort = view.findViewById(R.id.ll_sort_filter);
        llFilter = view.findViewById(R.id.ll_filter_filter);
        lvLeft = view.findViewById(R.id.lv_left_filter);
        lvRight = view.findViewById(R.id.lv_right_filter);

        llHeadLayout = view.findViewById(R.id.ll_head_layout_filter);
        llContentListView = view.findViewById(R.id.ll_content_list_view_filter);
        viewMaskBg = view.findViewById(R.id.view_mask_bg_filter);
        lvCenter = view.findViewById(R.id.lv_center_filter);

        initView();
        initListener();
    }

    private void initView() {
        // The mask and the panel start hidden; only show for the category tab makes them visible.
        viewMaskBg.setVisibility(View.GONE);
        llContentListView.setVisibility(View.GONE);
    }

    private void initListener() {
        llCategory.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llFilter.setOnClickListener(this);
        viewMaskBg.setOnClickListener(this);

        // Returning true consumes every touch on the panel itself, so taps on its empty area stop
        // here instead of passing on.
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tab click only stores the position and tells the listener; nothing opens unless show
        // is called. A tap on the mask closes the panel.
        switch (v.getId()) {
            case R.id.ll_category_filter:
                filterPosition = POSITION_CATEGORY;
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(filterPosition);
                }
                break;
            case R.id.ll_sort_filter:
                filterPosition = POSITION_SORT;
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(filterPosition);
                }
                break;
            case R.id.ll_filter_filter:
                filterPosition = POSITION_FILTER;
                if (onFilterClickListener != null) {
                    onFilterClickListener.onFilterClick(filterPosition);
                }
                break;
            case R.id.view_mask_bg_filter:
                hide();
                break;
        }
    }

    /**
     * 重置view的状态
     */
    public void resetViewStatus() {
        // Restores the normal colour and arrow image of all three titles; arrow rotations are left
        // to the rotate helpers.
        tvCategoryTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        ivCategoryArrow.setImageResource(R.drawable.arrow_down);

        tvSortTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        ivSortArrow.setImageResource(R.drawable.arrow_down);

        tvFilterTitle.setTextColor(mContext.getResources().getColor(R.color.font_black_2));
        ivFilterArrow.setImageResource(R.drawable.arrow_down);
    }

    /**
     * 重置所有状态
     */
    public void resetAllStatus() {
        resetViewStatus();
        hide();
    }

    /**
     * 设置分类adapter
     */
    private void setCategoryAdapter() {
        // Adapters and click handlers are rebuilt each time the category panel opens, using the
        // stored picks so earlier selections are marked again.
        lvLeft.setVisibility(View.VISIBLE);

        // 左边第一个列表
        leftAdapter = new FilterViewLeftAdapter(mContext, filterData.getCategory());
        lvLeft.setAdapter(leftAdapter);
        // 如果没有点击过，默认选择左边第一个
        if (leftSelectedCategoryEntity == null) {
            // get(0) needs a non-empty category list; an empty one throws here.
            leftSelectedCategoryEntity = filterData.getCategory().get(0);
        }
        leftAdapter.setSelectedEntity(leftSelectedCategoryEntity);

        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Example: tapping left row 2 builds the centre list from that entity's two-list,
                // clears the centre pick and hides the right list until a centre row is chosen.
                lvCenter.setVisibility(View.VISIBLE);
                // 左边
                leftSelectedCategoryEntity = filterData.getCategory().get(position);
                leftAdapter.setSelectedEntity(leftSelectedCategoryEntity);

                // 中间
                centerAdapter = new FilterViewCenterAdapter(mContext, leftSelectedCategoryEntity.getTwoictList());
                lvCenter.setAdapter(centerAdapter);
                // The centre selection is cleared when the left pick changes, since the old entity
                // may not be in the new list; the right list waits for a new centre pick.
                centerSelectedCategoryEntity = null;
                centerAdapter.setSelectedEntity(centerSelectedCategoryEntity);
                lvRight.setVisibility(View.GONE);

            }
        });

        // 中间列表
        centerAdapter = new FilterViewCenterAdapter(mContext, leftSelectedCategoryEntity.getTwoictList());
        lvCenter.setAdapter(centerAdapter);
        centerAdapter.setSelectedEntity(centerSelectedCategoryEntity);
        lvCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                lvRight.setVisibility(View.VISIBLE);
                // 中间
                centerSelectedCategoryEntity = leftSelectedCategoryEntity.getTwoictList().get(position);
                centerAdapter.setSelectedEntity(centerSelectedCategoryEntity);

                // 右边
                rightAdapter = new FilterViewRightAdapter(mContext, leftSelectedCategoryEntity.getThreeList());
                lvRight.setAdapter(rightAdapter);
                rightAdapter.setSelectedEntity(rightSelectedCategoryEntity);
            }
        });

        // 右边列表
        rightAdapter = new FilterViewRightAdapter(mContext, leftSelectedCategoryEntity.getThreeList());
        lvRight.setAdapter(rightAdapter);
        rightAdapter.setSelectedEntity(rightSelectedCategoryEntity);
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Right positions index into the left pick's three-list; the listener then gets
                // the left, centre and right picks together, and hide closes the panel.
                rightSelectedCategoryEntity = leftSelectedCategoryEntity.getThreeList().get(position);
                rightAdapter.setSelectedEntity(rightSelectedCategoryEntity);

                // 通知外部选择结果
                if (onItemCategoryClickListener != null) {
                    onItemCategoryClickListener.onItemCategoryClick(leftSelectedCategoryEntity, centerSelectedCategoryEntity, rightSelectedCategoryEntity);
                }
                hide();
            }
        });
    }

    /**
     * 设置排序adapter
     */
    private void setSortAdapter() {
        // Sort opens no list: all three lists are hidden and the fixed code "0" is sent, while the
        // filter tab does the same with "1".
        lvLeft.setVisibility(View.GONE);
        lvCenter.setVisibility(View.GONE);
        lvRight.setVisibility(View.GONE);

        if (onItemSortClickListener != null) {
            onItemSortClickListener.onItemSortClick("0");
        }
    }

    /**
     * 设置筛选adapter
     */
    private void setFilterAdapter() {
        lvLeft.setVisibility(View.GONE);
        lvCenter.setVisibility(View.GONE);
        lvRight.setVisibility(View.GONE);

        if (onItemFilterClickListener != null) {
            onItemFilterClickListener.onItemFilterClick("1");
        }
    }

    public void show(int position) {
        // Tapping the open tab again closes it. Example: with sort open (lastFilterPosition 1),
        // show(1) calls hide; show(2) instead goes on to open the filter tab.
        if (isShowing && lastFilterPosition == position) {
            hide();
        } else {
            // Only the category tab has a panel to collapse; after this hide lastFilterPosition is
            // -1, so the later rotateArrowDown(lastFilterPosition) does nothing.
            if (isShowing && lastFilterPosition == POSITION_CATEGORY) {
                hide();
            }
            if (position == POSITION_CATEGORY) {
                viewMaskBg.setVisibility(View.VISIBLE);
                llContentListView.setVisibility(View.VISIBLE);
                // The panel's height is unknown until layout, so a one-shot layout listener
                // measures it, removes itself so it fires once per show, and slides the panel down
                // from -panelHeight to 0 over 200 ms.
                llContentListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewTreeObserver obs = llContentListView.getViewTreeObserver();
                        obs.removeGlobalOnLayoutListener(this);
                        panelHeight = llContentListView.getHeight();
                        // 向下展开
                        ObjectAnimator.ofFloat(llContentListView, "translationY", -panelHeight, 0).setDuration(200).start();
                    }
                });
            }

            switch (position) {
                case POSITION_CATEGORY:
                    // 显示分类
                    isShowing = true;
                    // Titles are reset, then the category arrow turns up and the previous tab's
                    // arrow, if any, turns back down; for example a previous sort tab (1) has its
                    // arrow rotated down.
                    resetViewStatus();

                    rotateArrowUp(position);
                    rotateArrowDown(lastFilterPosition);
                    lastFilterPosition = position;

                    // mActivity must already be set by setFilterData here.
                    tvCategoryTitle.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                    ivCategoryArrow.setImageResource(R.drawable.arrow_down);

                    setCategoryAdapter();
                    break;
                case POSITION_SORT:
                    // 显示排序
                    isShowing = true;

                    // Each branch writes back the value it tested, so isNewCommdity keeps its
                    // value; with its initial false the sort arrow turns up.
                    if (!isNewCommdity) {
                        rotateArrowUp(position);
                        isNewCommdity = false;
                    } else {
                        rotateArrowDown(position);
                        isNewCommdity = true;
                    }
                    lastFilterPosition = position;

                    tvSortTitle.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                    ivSortArrow.setImageResource(R.drawable.arrow_down);

                    setSortAdapter();
                    break;
                case POSITION_FILTER:
                    // 显示筛选
                    isShowing = true;

                    // As with sort, isPointNum keeps the value it had, so with its initial false
                    // the filter arrow turns up.
                    if (!isPointNum) {
                        rotateArrowUp(position);
                        isPointNum = false;
                    } else {
                        rotateArrowDown(position);
                        isPointNum = true;
                    }
                    lastFilterPosition = position;

                    tvFilterTitle.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
                    ivFilterArrow.setImageResource(R.drawable.arrow_down);

                    setFilterAdapter();
                    break;
            }
        }
    }

    public void hide() {
        // Turns down the arrows of both the clicked and the opened tab, resets both positions to
        // -1 and hides the mask. The panel is not set to GONE but slides up by panelHeight over
        // 200 ms; while panelHeight is still 0 the animation moves nothing.
        isShowing = false;
        resetViewStatus();
        rotateArrowDown(filterPosition);
        rotateArrowDown(lastFilterPosition);

        filterPosition = -1;
        lastFilterPosition = -1;

        viewMaskBg.setVisibility(GONE);
        // 向上收起
        ObjectAnimator.ofFloat(llContentListView, "translationY", 0, -panelHeight).setDuration(200).start();
    }

    public void setFilterData(Activity activity, FilterViewData filterData) {
        // Stores the activity used for highlight colours and the category data; call before show.
        mActivity = activity;
        this.filterData = filterData;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public int getFilterPosition() {
        // The last clicked tab, or -1 before any click and after hide.
        return filterPosition;
    }

    /**
     * 对应位置的箭头向上旋转180度
     */
    private void rotateArrowUp(int filterPosition) {
        // Positions outside 0 to 2, such as -1, match no case and rotate nothing.
        switch (filterPosition) {
            case POSITION_CATEGORY:
                rotateArrowUpAnimation(ivCategoryArrow);
                break;
            case POSITION_SORT:
                rotateArrowUpAnimation(ivSortArrow);
                break;
            case POSITION_FILTER:
                rotateArrowUpAnimation(ivFilterArrow);
                break;
        }
    }

    /**
     * 对应位置的箭头向下旋转180度
     */
    private void rotateArrowDown(int lastFilterPosition) {
        switch (lastFilterPosition) {
            case POSITION_CATEGORY:
                rotateArrowDownAnimation(ivCategoryArrow);
                break;
            case POSITION_SORT:
                rotateArrowDownAnimation(ivSortArrow);
                break;
            case POSITION_FILTER:
                rotateArrowDownAnimation(ivFilterArrow);
                break;
        }
    }


    /**
     * 向上箭头旋转180度
     */
    public static void rotateArrowUpAnimation(ImageView v) {
        if (v == null) {
            return;
        }
        // Turns 0 to 180 degrees about the image's centre; fillAfter keeps the final angle, so the
        // arrow stays flipped after the 200 ms run.
        RotateAnimation animation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * 向下箭头旋转180度
     */
    public static void rotateArrowDownAnimation(ImageView v) {
        if (v == null) {
            return;
        }
        // Always starts from 180, so calling it on an arrow that was never turned up still plays a
        // full turn back to 0.
        RotateAnimation animation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        v.startAnimation(animation);
    }

    /**
     * 筛选菜单点击监听器
     */
    private OnFilterClickListener onFilterClickListener;

    public interface OnFilterClickListener {
        /**
         * Receives the clicked tab position: 0 category, 1 sort, 2 filter.
         */
        void onFilterClick(int filterPosition);
    }

    public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
        this.onFilterClickListener = onFilterClickListener;
    }


    /**
     * 分类筛选
     */
    private OnItemCategoryClickListener onItemCategoryClickListener;

    public interface OnItemCategoryClickListener {
        /**
         * Receives the left, centre and right picks at the moment a right-hand row is tapped.
         */
        void onItemCategoryClick(FilterViewThreeEntity left, FilterCenterEntity center, FilterViewEntity right);
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener) {
        this.onItemCategoryClickListener = onItemCategoryClickListener;
    }

    /**
     * 排序点击监听器
     */
    private OnItemSortClickListener onItemSortClickListener;

    public interface OnItemSortClickListener {
        /**
         * The sort tab always passes "0" here, and the filter tab passes "1" to onItemFilterClick.
         */
        void onItemSortClick(String point);
    }

    public void setOnItemSortClickListener(OnItemSortClickListener onItemSortClickListener) {
        this.onItemSortClickListener = onItemSortClickListener;
    }

    /**
     * 筛选点击监听器
     */
    private OnItemFilterClickListener onItemFilterClickListener;

    public interface OnItemFilterClickListener {
        void onItemFilterClick(String item);
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener onItemFilterClickListener) {
        this.onItemFilterClickListener = onItemFilterClickListener;
    }
}
