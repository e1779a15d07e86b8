/*
 * Builds a FilterView in a bare activity and gives it two category groups parsed from JSON, an
 * empty sort list and ModelUtil's filter list. Its listeners are wired so that a tab click calls
 * show. Clicking the category tab, then a group on the left and an item on the right, must deliver
 * both objects marked selected and close the dropdown. Clicking the filter tab and a row delivers
 * that filter. A second, fresh FilterView then shows the chosen titles through changeTitleText,
 * and the category title is also found under filter_category in shared preferences.
 */
package com.ixtatra.gonghui.view.StickyHeaderListView;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.utils.ModelUtil;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterAreaEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterData;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.FilterTwoSortEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The service filter bar as ServiceFilterFragment drives it: a tab click opens the dropdown, a
 * chosen category (group, then item) or sort reaches the screen's listeners selected, the tab
 * shows it, and the header copy of the bar picks the title up.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterViewTest {

    @Test
    public void chosenCategoryAndSortReachTheListenersAndTheTitles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FilterView filterView = new FilterView(activity);
        activity.setContentView(filterView);

        FilterData data = new FilterData();
        // Gson fills each FilterTwoEntity with a nested list of FilterTwoSortEntity under the key
        // "list". The second group's items have ids 21 and 22.
        List<FilterTwoEntity> categories = new Gson().fromJson(
                "[{\"id\":\"1\",\"name\":\"餐饮美食\",\"list\":[{\"id\":\"11\",\"name\":\"火锅\"},{\"id\":\"12\",\"name\":\"快餐\"}]},"
                        + "{\"id\":\"2\",\"name\":\"休闲娱乐\",\"list\":[{\"id\":\"21\",\"name\":\"电影\"},{\"id\":\"22\",\"name\":\"KTV\"}]}]",
                new TypeToken<List<FilterTwoEntity>>() { }.getType());
        data.setCategory(categories);
        // An empty sort list is enough, because only the category and filter tabs are tapped.
        data.setSorts(new ArrayList<FilterAreaEntity>());
        data.setFilters(ModelUtil.getFilterData());
        filterView.setFilterData(activity, data);

        // Slots for what the listeners receive: 0 holds the group, 1 the item and 2 the filter.
        final Object[] got = new Object[3];
        filterView.setOnFilterClickListener(new FilterView.OnFilterClickListener() {
            @Override
            public void onFilterClick(int position) {
                // A tab click only reports its position. show is what opens the dropdown for that
                // tab.
                filterView.show(position);
            }
        });
        filterView.setOnItemCategoryClickListener(new FilterView.OnItemCategoryClickListener() {
            @Override
            public void onItemCategoryClick(FilterTwoEntity left, FilterTwoSortEntity item) {
                got[0] = left;
                got[1] = item;
            }
        });
        filterView.setOnItemFilterClickListener(new FilterView.OnItemFilterClickListener() {
            @Override
            public void onItemFilterClick(FilterEntity filter) {
                got[2] = filter;
            }
        });
        ListView left = (ListView) filterView.findViewById(R.id.lv_left_sticky_filter);
        ListView right = (ListView) filterView.findViewById(R.id.lv_right_sticky_filter);

        // The tab click goes through the listener above, so show is what makes isShowing true.
        filterView.findViewById(R.id.ll_category_sticky_filter).performClick();
        assertTrue(filterView.isShowing());
        // Tapping a group on the left reports nothing yet. It only refills the right list with
        // that group's items.
        ServiceRun.tapRow(left, 1);
        assertNull(got[1]);
        assertEquals("电影", ((FilterTwoSortEntity) right.getAdapter().getItem(0)).getName());
        // Row 1 on the right is the item with id 22.
        ServiceRun.tapRow(right, 1);

        // assertSame shows the listener receives the very object from the list passed in, so
        // selection flags set on it are visible in categories.
        assertSame(categories.get(1), got[0]);
        assertEquals("22", ((FilterTwoSortEntity) got[1]).getId());
        assertTrue(((FilterTwoEntity) got[0]).isSelected());
        assertTrue(((FilterTwoSortEntity) got[1]).isSelected());
        // Choosing the second group leaves the first one unselected.
        assertFalse(categories.get(0).isSelected());
        assertFalse(filterView.isShowing());
        assertEquals("KTV", ((TextView) filterView.findViewById(R.id.tv_category_title_sticky_filter)).getText().toString());

        filterView.findViewById(R.id.ll_filter_sticky_filter).performClick();
        // The filter tab reuses the left list. Row 6 of ModelUtil's filter data is picked.
        ServiceRun.tapRow(left, 6);
        assertEquals("人均最高", ((FilterEntity) got[2]).getKey());
        assertTrue(((FilterEntity) got[2]).isSelected());

        // the copy of the bar in the list header shows what the floating one chose
        FilterView headerCopy = new FilterView(activity);
        headerCopy.changeTitleText();
        assertEquals("KTV", ((TextView) headerCopy.findViewById(R.id.tv_category_title_sticky_filter)).getText().toString());
        assertEquals("人均最高", ((TextView) headerCopy.findViewById(R.id.tv_filter_title_sticky_filter)).getText().toString());
        assertEquals("KTV", SharedPreferenceUtil.getString(activity, "filter_category"));
    }
}
