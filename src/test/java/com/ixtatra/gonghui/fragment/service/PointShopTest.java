/*
 * Robolectric tests of the points shop in the services tab, run with native graphics so that the
 * screenshots render. Each test gets a backend from one answer directory before it runs and stops
 * it after. It opens the shop through PointShopRun, drives the category, sort and points filters
 * or the pull gestures, and then checks the grid and the fields of the last goods request the
 * backend recorded.
 */
package com.ixtatra.gonghui.fragment.service;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The points shop of the services tab: goods from the backend, the three-level filter, the pulls. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointShopTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Started before the app so that the shop's first goods request is answered.
        backend = AppRun.backend("src/test/resources/PointShopTest");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Map<String, String> lastGoodsQuery() {
        // The fields of the latest /Integral/IntegralCommodity call. The test reads them after
        // each action to see what that action sent.
        return backend.last("/Integral/IntegralCommodity").fields;
    }

    @Test
    public void shopListsGoodsAndFiltersThemByCategorySortAndPoints() throws Exception {
        MainActivity main = PointShopRun.openPointShop();
        GridView grid = (GridView) main.findViewById(R.id.gridview_pointshop_frag);
        assertEquals(2, grid.getAdapter().getCount());
        // AppRun.texts joins the shown texts with " | ": each good's name, then its points.
        String shown = AppRun.texts(grid);
        assertTrue(shown, shown.contains("保温杯 | 1200 | 电影票 | 800 |"));
        // The first load asks for page 1 with integralNum 1 and no thirdtype.
        assertEquals("1", lastGoodsQuery().get("page"));
        assertEquals("1", lastGoodsQuery().get("integralNum"));
        assertFalse(lastGoodsQuery().containsKey("thirdtype"));
        AppRun.screenshot(main, "pointshop");

        // category: top level, middle level, then the leaf whose id is searched
        main.findViewById(R.id.ll_category_filter).performClick();
        // The settle lets the filter panel open before its lists are read.
        AppRun.settle(300);
        ListView left = (ListView) main.findViewById(R.id.lv_left_filter);
        assertEquals(2, left.getAdapter().getCount());
        // Position 1 of the two top-level rows; the middle list's first row then fills the right
        // list.
        left.performItemClick(null, 1, 1);
        ((ListView) main.findViewById(R.id.lv_center_filter)).performItemClick(null, 0, 0);
        AppRun.settle(100);
        ListView right = (ListView) main.findViewById(R.id.lv_right_filter);
        // Removing the separators leaves the single leaf's name.
        assertEquals("电影票", AppRun.texts(right).replace(" | ", ""));
        AppRun.screenshot(main, "pointshop_category");
        // Counting before the tap shows that choosing a leaf sends exactly one goods request.
        int before = ServiceRun.count(backend, "/Integral/IntegralCommodity");
        right.performItemClick(null, 0, 0);
        AppRun.settle(500);
        assertEquals(before + 1, ServiceRun.count(backend, "/Integral/IntegralCommodity"));
        // The leaf's id t21 is sent as thirdtype.
        assertEquals("t21", lastGoodsQuery().get("thirdtype"));
        // Choosing a leaf also hides the dimmed mask behind the panel.
        assertEquals(View.GONE, main.findViewById(R.id.view_mask_bg_filter).getVisibility());

        // sort: new goods first
        main.findViewById(R.id.ll_sort_filter).performClick();
        AppRun.settle(300);
        // The sort tab sends newCommdity "0".
        assertEquals("0", lastGoodsQuery().get("newCommdity"));

        // points: the range flips 1 -> 2; tapping the open tab again only closes it; then 2 -> 1
        main.findViewById(R.id.ll_filter_filter).performClick();
        AppRun.settle(300);
        // The first tap on the points tab flips integralNum from 1 to 2.
        assertEquals("2", lastGoodsQuery().get("integralNum"));
        before = ServiceRun.count(backend, "/Integral/IntegralCommodity");
        // A tap while this tab is open only closes it, so the request count stays the same.
        main.findViewById(R.id.ll_filter_filter).performClick();
        AppRun.settle(300);
        assertEquals(before, ServiceRun.count(backend, "/Integral/IntegralCommodity"));
        main.findViewById(R.id.ll_filter_filter).performClick();
        AppRun.settle(300);
        // The next tap opens it again and flips integralNum back to 1.
        assertEquals("1", lastGoodsQuery().get("integralNum"));
    }

    @Test
    public void pullUpAppendsTheNextPageAndPullDownClearsTheFilters() throws Exception {
        MainActivity main = PointShopRun.openPointShop();
        // Drags go to the pull container, not to the grid.
        View pull = main.findViewById(R.id.pull_pointshop_frag);
        GridView grid = (GridView) main.findViewById(R.id.gridview_pointshop_frag);
        main.findViewById(R.id.ll_sort_filter).performClick();
        AppRun.settle(300);

        // An upward drag from 400 to 0 loads the next page, and its two goods are appended: 2 + 2
        // = 4.
        PointShopRun.drag(pull, 400, 0);
        AppRun.settle(500);
        assertEquals("2", lastGoodsQuery().get("page"));
        assertEquals(4, grid.getAdapter().getCount());

        // A downward drag from 50 to 450 refreshes, asking for page 1 again with newCommdity "0"
        // and integralNum "1".
        PointShopRun.drag(pull, 50, 450);
        AppRun.settle(500);
        assertEquals("1", lastGoodsQuery().get("page"));
        assertEquals("0", lastGoodsQuery().get("newCommdity"));
        assertEquals("1", lastGoodsQuery().get("integralNum"));
        // The refresh replaces the grid's goods instead of appending, so the grid goes from 4 back
        // to 2.
        assertEquals(2, grid.getAdapter().getCount());
    }
}
