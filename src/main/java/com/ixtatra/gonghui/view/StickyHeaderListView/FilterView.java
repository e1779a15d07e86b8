/*
 * Shows a bar of three labels above a drop-down panel, which holds one or two ListViews and a
 * dimming mask, all inflated from one layout. A label click only reports its position. The caller
 * decides whether to call show, which colours that label, builds adapters from FilterData and
 * reveals the panel. Picking a final entry sets the selected flags on the entities, writes the
 * name to the label and to preferences, calls the matching listener and hides the panel.
 * leftCategory and leftSort remember which first-level entry fills the right list between
 * openings.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterData;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 普惠服务的筛选栏：分类（两级）、区域（两级）、排序三个标签。点标签只通知
 * OnFilterClickListener，由调用方 show(position) 展开下拉列表；选中一项后标签显示
 * 所选名称（同时存进 SharedPreferences 的 filter_category / filter_area / filter，
 * 列表头部的那份筛选栏用 changeTitleText 跟上），并通知对应的监听。
 */
public class FilterView extends LinearLayout implements View.OnClickListener {

    /**
     * These are the label indices passed to OnFilterClickListener and show. POSITION_SORT drives
     * the area lists (getSorts, KEY_AREA), and any value other than 0 or 1 opens the single-column
     * list.
     */
    public static final int POSITION_CATEGORY = 0;
    public static final int POSITION_SORT = 1;
    public static final int POSITION_FILTER = 2;

    /**
     * Keys for the last chosen text of each label. changeTitleText reads them, so a second
     * FilterView can show the same choices.
     */
    private static final String KEY_CATEGORY = "filter_category";
    private static final String KEY_AREA = "filter_area";
    private static final String KEY_FILTER = "filter";
    /**
     * Shown at start, after restoreTitleText, and whenever no text is stored under the matching
     * key.
     */
    private static final String DEFAULT_CATEGORY = "全部分类";
    private static final String DEFAULT_AREA = "全部区域";
    private static final String DEFAULT_FILTER = "全部排序";

    private FilterData filterData;
    /**
     * The first-level entries whose children fill the right list. Each is null until its list is
     * first opened, when it defaults to the first entry.
     */
    private FilterTwoEntity leftCategory;
    private FilterAreaEntity leftSort;

    private TextView tvCategoryTitle;
    private ImageView ivCategoryArrow;
    private TextView tvSortTitle;
    private ImageView ivSortArrow;
    private TextView tvFilterTitle;
    private ImageView ivFilterArrow;
    private LinearLayout llContentListView;
    private View viewMaskBg;
    private ListView lvLeft;
    private ListView lvRight;

    /**
     * Together with lastFilterPosition, this lets show toggle the panel. -1 means no panel is
     * open.
     */
    private boolean isShowing = false;
    private int lastFilterPosition = -1;

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this view as root attaches the layout's children here, so every id below
        // is looked up inside this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_sticky_filter, this);
        tvCategoryTitle = (TextView) view.findViewById(R.id.tv_category_title_sticky_filter);
        ivCategoryArrow = (ImageView) view.findViewById(R.id.iv_category_arrow_sticky_filter);
        tvSortTitle = (TextView) view.findViewById(R.id.tv_sort_title_sticky_filter);
        ivSortArrow = (ImageView) view.findViewById(R.id.iv_sort_arrow_sticky_filter);
        tvFilterTitle = (TextView) view.findViewById(R.id.tv_filter_title_sticky_filter);
        ivFilterArrow = (ImageView) view.findViewById(R.id.iv_filter_arrow_sticky_filter);
        llContentListView = (LinearLayout) view.findViewById(R.id.ll_content_sticky_filter);
        viewMaskBg = view.findViewById(R.id.view_mask_sticky_filter);
        lvLeft = (ListView) view.findViewById(R.id.lv_left_sticky_filter);
        lvRight = (ListView) view.findViewById(R.id.lv_right_sticky_filter);

        view.findViewById(R.id.ll_category_sticky_filter).setOnClickListener(this);
        view.findViewById(R.id.ll_sort_sticky_filter).setOnClickListener(this);
        view.findViewById(R.id.ll_filter_sticky_filter).setOnClickListener(this);
        // Tapping the dimmed area outside the panel closes it.
        viewMaskBg.setOnClickListener(this);
        // 下拉面板吃掉自己的触摸，不漏给下面的列表
        llContentListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // At this point filterData is still null, so only the labels and remembered entries are
        // reset.
        restoreTitleText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.view_mask_sticky_filter) {
            hide();
            return;
        }
        // Any id other than the mask, category row or sort row counts as the third label.
        int position = id == R.id.ll_category_sticky_filter ? POSITION_CATEGORY
                : id == R.id.ll_sort_sticky_filter ? POSITION_SORT : POSITION_FILTER;
        if (onFilterClickListener != null) {
            onFilterClickListener.onFilterClick(position);
        }
    }

    /**
     * Only stores the data. The lists read it the next time show builds adapters, so an already
     * open panel is not refreshed.
     */
    public void setFilterData(Activity activity, FilterData filterData) {
        this.filterData = filterData;
    }

    public boolean isShowing() {
        return isShowing;
    }

    /** 展开 position 对应的下拉列表；已展开同一个时收起 */
    public void show(int position) {
        // A second show for the panel that is already open closes it. A different position
        // switches the panel straight over.
        if (isShowing && lastFilterPosition == position) {
            hide();
            return;
        }
        isShowing = true;
        lastFilterPosition = position;
        // Resets all three labels first, so only the newly opened one ends up coloured with a
        // flipped arrow.
        resetViewStatus();
        llContentListView.setVisibility(VISIBLE);
        viewMaskBg.setVisibility(VISIBLE);
        int color = getResources().getColor(R.color.colorPrimary);
        switch (position) {
            case POSITION_CATEGORY:
                tvCategoryTitle.setTextColor(color);
                ivCategoryArrow.setRotation(180);
                setCategoryAdapter();
                break;
            case POSITION_SORT:
                tvSortTitle.setTextColor(color);
                ivSortArrow.setRotation(180);
                setSortAdapter();
                break;
            default:
                tvFilterTitle.setTextColor(color);
                ivFilterArrow.setRotation(180);
                setFilterAdapter();
                break;
        }
    }

    public void hide() {
        isShowing = false;
        lastFilterPosition = -1;
        // Only the label colours, arrows and visibility change. Adapters, selected flags and the
        // remembered first-level entries stay as they are.
        resetViewStatus();
        llContentListView.setVisibility(GONE);
        viewMaskBg.setVisibility(GONE);
    }

    /** 收起下拉并恢复标签颜色 */
    public void resetAllStatus() {
        hide();
    }

    private void resetViewStatus() {
        int color = getResources().getColor(R.color.font_black_2);
        tvCategoryTitle.setTextColor(color);
        tvSortTitle.setTextColor(color);
        tvFilterTitle.setTextColor(color);
        ivCategoryArrow.setRotation(0);
        ivSortArrow.setRotation(0);
        ivFilterArrow.setRotation(0);
    }

    /** 标签显示已保存的选择（没有时显示默认文字） */
    public void changeTitleText() {
        tvCategoryTitle.setText(saved(KEY_CATEGORY, DEFAULT_CATEGORY));
        // The second label shows the saved area choice, matching the lists that
        // show(POSITION_SORT) builds.
        tvSortTitle.setText(saved(KEY_AREA, DEFAULT_AREA));
        tvFilterTitle.setText(saved(KEY_FILTER, DEFAULT_FILTER));
    }

    /** 标签恢复默认文字，清掉列表里的选中 */
    public void restoreTitleText() {
        tvCategoryTitle.setText(DEFAULT_CATEGORY);
        tvSortTitle.setText(DEFAULT_AREA);
        tvFilterTitle.setText(DEFAULT_FILTER);
        // Forgetting the remembered entries makes the next opening start again from the first
        // entry of each two-level list.
        leftCategory = null;
        leftSort = null;
        // Clears every selected flag at both levels, so no row stays highlighted. With null
        // filterData, only the labels and remembered entries are reset.
        if (filterData != null) {
            if (filterData.getCategory() != null) {
                for (FilterTwoEntity left : filterData.getCategory()) {
                    left.setSelected(false);
                    if (left.getList() != null) {
                        for (FilterTwoSortEntity right : left.getList()) {
                            right.setSelected(false);
                        }
                    }
                }
            }
            if (filterData.getSorts() != null) {
                for (FilterAreaEntity left : filterData.getSorts()) {
                    left.setSelected(false);
                    if (left.getList() != null) {
                        for (FilterTwoAreaEntity right : left.getList()) {
                            right.setSelected(false);
                        }
                    }
                }
            }
            if (filterData.getFilters() != null) {
                for (FilterEntity filter : filterData.getFilters()) {
                    filter.setSelected(false);
                }
            }
        }
    }

    private String saved(String key, String defaultText) {
        String text = SharedPreferenceUtil.getString(getContext(), key);
        // Null or empty stored text falls back to the default label.
        return text == null || text.length() == 0 ? defaultText : text;
    }

    private void choose(String key, TextView title, String text) {
        title.setText(text);
        // The label and the stored text always change together, which keeps changeTitleText on
        // another instance in step.
        SharedPreferenceUtil.saveString(getContext(), key, text);
    }

    private static <T> List<T> orEmpty(List<T> list) {
        // A non-null list is returned as is, so the adapters and click handlers work on
        // FilterData's own lists and their selected flags persist.
        return list == null ? new ArrayList<T>() : list;
    }

    /** 分类：左边一级，右边所选一级的二级 */
    private void setCategoryAdapter() {
        final List<FilterTwoEntity> lefts = orEmpty(filterData == null ? null : filterData.getCategory());
        if (leftCategory == null && !lefts.isEmpty()) {
            // Without an earlier choice, the right list opens on the first entry's children.
            leftCategory = lefts.get(0);
        }
        final NameAdapter<FilterTwoEntity> leftAdapter = new NameAdapter<FilterTwoEntity>(lefts) {
            @Override
            String name(FilterTwoEntity item) {
                return item.getName();
            }

            @Override
            boolean highlighted(FilterTwoEntity item) {
                // Left rows are highlighted by identity with leftCategory, not by their flag, so
                // the entry whose children are shown is coloured even before anything is picked.
                return item == leftCategory;
            }
        };
        lvLeft.setVisibility(VISIBLE);
        lvLeft.setAdapter(leftAdapter);
        // Fills the right list for the current entry straight away, before any left click.
        showCategoryRight();
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The flag is set on this entry alone. The left list is repainted, and the
                // listener is told before the code decides whether the click is a final choice.
                leftCategory = lefts.get(position);
                for (FilterTwoEntity left : lefts) {
                    left.setSelected(left == leftCategory);
                }
                leftAdapter.notifyDataSetChanged();
                if (onItemCategoryLeftClickListener != null) {
                    onItemCategoryLeftClickListener.onItemCategoryLeftClick(leftCategory);
                }
                // An entry without children is itself the choice, and the panel closes. Otherwise
                // its children replace the right list, and the panel stays open for a second-level
                // pick.
                if (leftCategory.getList() == null || leftCategory.getList().isEmpty()) {
                    choose(KEY_CATEGORY, tvCategoryTitle, leftCategory.getName());
                    hide();
                } else {
                    showCategoryRight();
                }
            }
        });
    }

    private void showCategoryRight() {
        // Captured when the right list is built, so a right click reports the parent whose
        // children were shown.
        final FilterTwoEntity left = leftCategory;
        final List<FilterTwoSortEntity> rights = orEmpty(left == null ? null : left.getList());
        lvRight.setVisibility(VISIBLE);
        lvRight.setAdapter(new NameAdapter<FilterTwoSortEntity>(rights) {
            @Override
            String name(FilterTwoSortEntity item) {
                return item.getName();
            }

            @Override
            boolean highlighted(FilterTwoSortEntity item) {
                return item.isSelected();
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterTwoSortEntity chosen = rights.get(position);
                // Flags are reset only among this parent's children. Children of other first-level
                // entries keep theirs.
                for (FilterTwoSortEntity right : rights) {
                    right.setSelected(right == chosen);
                }
                // Marks the parent too. The left list itself highlights by leftCategory, not by
                // this flag.
                left.setSelected(true);
                choose(KEY_CATEGORY, tvCategoryTitle, chosen.getName());
                if (onItemCategoryClickListener != null) {
                    onItemCategoryClickListener.onItemCategoryClick(left, chosen);
                }
                hide();
            }
        });
    }

    /** 区域：左边一级，右边所选一级的二级 */
    private void setSortAdapter() {
        // Follows the same two-level flow as the category lists, fed by getSorts and writing to
        // the second label under KEY_AREA.
        final List<FilterAreaEntity> lefts = orEmpty(filterData == null ? null : filterData.getSorts());
        if (leftSort == null && !lefts.isEmpty()) {
            leftSort = lefts.get(0);
        }
        final NameAdapter<FilterAreaEntity> leftAdapter = new NameAdapter<FilterAreaEntity>(lefts) {
            @Override
            String name(FilterAreaEntity item) {
                return item.getName();
            }

            @Override
            boolean highlighted(FilterAreaEntity item) {
                // Highlighted by identity with leftSort, as in the category list.
                return item == leftSort;
            }
        };
        lvLeft.setVisibility(VISIBLE);
        lvLeft.setAdapter(leftAdapter);
        showSortRight();
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                leftSort = lefts.get(position);
                for (FilterAreaEntity left : lefts) {
                    left.setSelected(left == leftSort);
                }
                leftAdapter.notifyDataSetChanged();
                if (onItemSortLeftClickListener != null) {
                    onItemSortLeftClickListener.onItemSortLeftClick(leftSort);
                }
                // An area without children is picked directly. Otherwise its children fill the
                // right list.
                if (leftSort.getList() == null || leftSort.getList().isEmpty()) {
                    choose(KEY_AREA, tvSortTitle, leftSort.getName());
                    hide();
                } else {
                    showSortRight();
                }
            }
        });
    }

    private void showSortRight() {
        // Captured so that a right click reports the area whose children are on screen.
        final FilterAreaEntity left = leftSort;
        final List<FilterTwoAreaEntity> rights = orEmpty(left == null ? null : left.getList());
        lvRight.setVisibility(VISIBLE);
        lvRight.setAdapter(new NameAdapter<FilterTwoAreaEntity>(rights) {
            @Override
            String name(FilterTwoAreaEntity item) {
                return item.getName();
            }

            @Override
            boolean highlighted(FilterTwoAreaEntity item) {
                return item.isSelected();
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterTwoAreaEntity chosen = rights.get(position);
                for (FilterTwoAreaEntity right : rights) {
                    right.setSelected(right == chosen);
                }
                // The parent's flag is set here without clearing the flags of other areas.
                left.setSelected(true);
                choose(KEY_AREA, tvSortTitle, chosen.getName());
                if (onItemSortClickListener != null) {
                    onItemSortClickListener.onItemSortClick(left, chosen);
                }
                hide();
            }
        });
    }

    /** 排序：一列 */
    private void setFilterAdapter() {
        // The right list is hidden and entries appear in the left one. Rows show getKey, and any
        // click ends the choice.
        final List<FilterEntity> filters = orEmpty(filterData == null ? null : filterData.getFilters());
        lvRight.setVisibility(GONE);
        lvLeft.setVisibility(VISIBLE);
        lvLeft.setAdapter(new NameAdapter<FilterEntity>(filters) {
            @Override
            String name(FilterEntity item) {
                return item.getKey();
            }

            @Override
            boolean highlighted(FilterEntity item) {
                return item.isSelected();
            }
        });
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterEntity chosen = filters.get(position);
                // Only the clicked entry keeps its flag, so exactly one row is coloured the next
                // time the list opens.
                for (FilterEntity filter : filters) {
                    filter.setSelected(filter == chosen);
                }
                choose(KEY_FILTER, tvFilterTitle, chosen.getKey());
                if (onItemFilterClickListener != null) {
                    onItemFilterClickListener.onItemFilterClick(chosen);
                }
                hide();
            }
        });
    }

    /** 下拉列表的一行：名称，选中的用主色 */
    private abstract class NameAdapter<T> extends BaseAdapter {
        /**
         * Held by reference, so flag changes made in the click handlers show up after the next
         * bind.
         */
        private final List<T> items;

        NameAdapter(List<T> items) {
            this.items = items;
        }

        abstract String name(T item);

        abstract boolean highlighted(T item);

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows here are always the TextViews this method creates, so the cast holds
            // for views this adapter produced.
            TextView text = (TextView) convertView;
            if (text == null) {
                text = new TextView(parent.getContext());
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                        getResources().getDisplayMetrics());
                text.setPadding(padding, padding, padding, padding);
                // The plain setTextSize call takes scaled pixels.
                text.setTextSize(14);
            }
            T item = getItem(position);
            text.setText(name(item));
            // Colour is set on every bind, because a recycled view still carries the previous
            // row's colour.
            text.setTextColor(getResources().getColor(highlighted(item) ? R.color.colorPrimary : R.color.font_black_2));
            return text;
        }
    }

    /**
     * All listeners are optional. Each one is checked for null before it is called.
     */
    private OnFilterClickListener onFilterClickListener;
    private OnItemCategoryLeftClickListener onItemCategoryLeftClickListener;
    private OnItemCategoryClickListener onItemCategoryClickListener;
    private OnItemSortLeftClickListener onItemSortLeftClickListener;
    private OnItemSortClickListener onItemSortClickListener;
    private OnItemFilterClickListener onItemFilterClickListener;

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.onFilterClickListener = listener;
    }

    public void setOnItemCategoryLeftClickListener(OnItemCategoryLeftClickListener listener) {
        this.onItemCategoryLeftClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        this.onItemCategoryClickListener = listener;
    }

    public void setOnItemSortLeftClickListener(OnItemSortLeftClickListener listener) {
        this.onItemSortLeftClickListener = listener;
    }

    public void setOnItemSortClickListener(OnItemSortClickListener listener) {
        this.onItemSortClickListener = listener;
    }

    public void setOnItemFilterClickListener(OnItemFilterClickListener listener) {
        this.onItemFilterClickListener = listener;
    }

    /** 点了第 position 个标签 */
    public interface OnFilterClickListener {
        void onFilterClick(int position);
    }

    /**
     * Called on every first-level category click, whether or not that click ends the choice.
     */
    public interface OnItemCategoryLeftClickListener {
        void onItemCategoryLeftClick(FilterTwoEntity category);
    }

    /**
     * Called after the label and stored text have been updated, and just before the panel hides.
     */
    public interface OnItemCategoryClickListener {
        void onItemCategoryClick(FilterTwoEntity leftCategory, FilterTwoSortEntity category);
    }

    /**
     * Called on every first-level area click, before the check for children.
     */
    public interface OnItemSortLeftClickListener {
        void onItemSortLeftClick(FilterAreaEntity sort);
    }

    /**
     * Receives the area that was shown on the left and the child that was picked.
     */
    public interface OnItemSortClickListener {
        void onItemSortClick(FilterAreaEntity leftSort, FilterTwoAreaEntity sort);
    }

    /**
     * Called after the third label and its stored text have been updated.
     */
    public interface OnItemFilterClickListener {
        void onItemFilterClick(FilterEntity filter);
    }
}
