/*
 * Drives the points shop's search screen end to end under Robolectric, against a backend loaded
 * from test fixtures. The single test opens the shop and moves to the search activity. It then
 * checks the empty-input toast, a trimmed name search and its request fields, that a repeated
 * search adds no second history row, recalling a word from the history, two points-range searches,
 * and clearing the history. Each search's outgoing fields are read back from the backend's last
 * recorded call to the goods endpoint, so every such read must follow the wait that lets the call
 * finish.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.gen.java.PointGoodsHistoryDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Searching the points goods from the shop's search icon: by name, by points range, and the history. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointShopSearchTest {
    /**
     * A new instance for each test, built from the fixture folder in setUp and stopped in
     * tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend("src/test/resources/PointShopTest");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void searchesByNameAndByPointsRangeAndKeepsTheHistory() throws Exception {
        MainActivity main = PointShopRun.openPointShop();
        main.findViewById(R.id.img_search_pointshop_frag).performClick();
        SearchPointGoodsActivity search = AppRun.follow(main, SearchPointGoodsActivity.class);
        EditText box = (EditText) search.findViewById(R.id.edt_find_search_pointgoods_activity);
        View history = search.findViewById(R.id.ll_search_pointgoods_frag);
        // The history panel starts hidden on a freshly opened search screen.
        assertEquals(View.GONE, history.getVisibility());
        AppRun.screenshot(search, "pointsearch");

        // Tapping the search icon while the box is empty must raise the empty-input toast.
        search.findViewById(R.id.img_search_pointgoods_activity).performClick();
        assertEquals("输入内容不能为空！", ShadowToast.getTextOfLatestToast());

        // the member types in the box (Robolectric's activity reports focus only as set here)
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        // The surrounding spaces check that the name is trimmed before sending: " 杯 " goes out as
        // "杯".
        box.setText(" 杯 ");
        search.findViewById(R.id.img_search_pointgoods_activity).performClick();
        AppRun.settle(500);
        Map<String, String> query = backend.last("/Integral/IntegralCommodity").fields;
        assertEquals("杯", query.get("name"));
        // A search by name carries no points bounds.
        assertFalse(query.containsKey("integralBegin"));
        GridView results = (GridView) search.findViewById(R.id.gv_search_result_pointgoods_frag);
        // The fixture answers this query with two goods.
        assertEquals(2, results.getAdapter().getCount());
        AppRun.screenshot(search, "pointsearch_results");

        // a second search of the same words adds no second history row
        search.findViewById(R.id.img_search_pointgoods_activity).performClick();
        AppRun.settle(300);
        assertEquals(1, PointGoodsHistoryDao.getInstance(RuntimeEnvironment.getApplication()).getHistory().size());

        // Emptying the box is what brings the history panel back, and the wait lets the text
        // change take effect.
        box.setText("");
        AppRun.settle(300);
        assertEquals(View.VISIBLE, history.getVisibility());
        ListView latest = (ListView) search.findViewById(R.id.list_latest_search_pointgoods_frag);
        // Tapping the first history row refills the box with the stored word.
        latest.performItemClick(null, 0, 0);
        assertEquals("杯", box.getText().toString().trim());
        // The box is emptied again so that the range search below is sent without a name.
        box.setText("");
        AppRun.settle(300);

        GridView ranges = (GridView) search.findViewById(R.id.gv_hot_search_pointgoods_frag);
        // Range cell 5 is the open-ended one: it sends 10000 as integralBegin and "#" as
        // integralEnd.
        ranges.performItemClick(null, 5, 5);
        AppRun.settle(500);
        query = backend.last("/Integral/IntegralCommodity").fields;
        assertEquals("10000", query.get("integralBegin"));
        assertEquals("#", query.get("integralEnd"));
        box.setText("");
        AppRun.settle(300);
        // Cell 1 maps to the 1000 to 2000 band, and because the box is empty the request has no
        // name field.
        ranges.performItemClick(null, 1, 1);
        AppRun.settle(500);
        query = backend.last("/Integral/IntegralCommodity").fields;
        assertEquals("1000", query.get("integralBegin"));
        assertEquals("2000", query.get("integralEnd"));
        assertFalse(query.containsKey("name"));

        box.setText("");
        AppRun.settle(300);
        // Clearing hides the panel and also empties the stored history.
        search.findViewById(R.id.tv_clear_search_frag).performClick();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, PointGoodsHistoryDao.getInstance(RuntimeEnvironment.getApplication()).getHistory().size());
    }
}
