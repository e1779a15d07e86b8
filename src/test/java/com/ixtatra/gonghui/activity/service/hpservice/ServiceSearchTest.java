/*
 * Exercises the shop search screen and the channel page against a backend loaded from fixtures,
 * with the shop search history cleared before each test. The first test types words through the
 * editor's search action and checks the request fields and the result rows. It then checks how the
 * stored history orders, reuses and clears words, and that hot words search without being stored.
 * The second test goes from a channel cell to PHJGActivity and follows the sort request's fields
 * through a filter choice, loading more and a pull to refresh, then opens the search from its
 * title bar. Request fields are read from the backend's last call to each endpoint, after a wait.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.gen.java.HistoryDao;
import com.ixtatra.gonghui.view.StickyHeaderListView.SmoothListView;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching shops: from the shops' search header, hot keywords from the backend and typed words
 * send the search (over https://), whose shops are listed and open the shop page, typed words go
 * into the history (newest first, no repeats) which a tap reuses and the footer clears; and the channel page
 * (PHJGActivity with ServiceFilterFragment) filters and pages its shops and opens the search.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceSearchTest {

    /**
     * Endpoint the shop search sends to; its fields carry the typed word, the page, the page size
     * and the coordinates.
     */
    private static final String QUERY = "/seller/orginfo/querycondition";
    /**
     * Endpoint the channel page sends its sorting and paging to.
     */
    private static final String SORT = "/vun-member/sys/sort/multiplesort";

    private Backend backend;
    private MainActivity main;
    /**
     * Root view of the first service page, opened in setUp; both tests start from it.
     */
    private View shops;

    @Before
    public void openShops() throws Exception {
        backend = AppRun.backend("src/test/resources/ServiceSearchTest");
        // Emptied so that the history assertions below start from no stored words.
        HistoryDao.getInstance(RuntimeEnvironment.getApplication()).clearHistory();
        main = AppRun.startApp();
        shops = ServiceRun.servicePage(main, 0).getView();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void search(ServiceSearchActivity search, String word) throws InterruptedException {
        EditText input = (EditText) search.findViewById(R.id.edt_find_service_search_activity);
        // the old word is deleted first, then the new one typed
        input.setText("");
        AppRun.settle(100);
        input.setText(word);
        // The search is triggered through the keyboard's search action rather than a button, and
        // the 500 ms wait lets the request and the results arrive.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(500);
    }

    @Test
    public void searchesKeepTheirWordsNewestFirstWithoutRepeats() throws Exception {
        shops.findViewById(R.id.img_header_search).performClick();
        ServiceSearchActivity search = AppRun.follow(main, ServiceSearchActivity.class);
        AppRun.settle(1000);
        GridView hot = (GridView) search.findViewById(R.id.gv_hot_search_frag);
        // Hot words come from the backend fixture, in its order, each text followed by " | ".
        assertEquals("火锅 | 电影 | 健身 | 洗车 | ", AppRun.texts(hot));

        search(search, "火锅");
        Map<String, String> sent = backend.last(QUERY).fields;
        assertEquals("火锅", sent.get("inputInfo"));
        // Page 1 with 20 rows, with the longitude and latitude sent under jindu and weidu.
        assertEquals("1/20/118.79307/32.044376", sent.get("page") + "/" + sent.get("pagesize") + "/"
                + sent.get("jindu") + "/" + sent.get("weidu"));
        // Once results are shown, the back text becomes visible.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_back_service_search_activity).getVisibility());
        ListView results = (ListView) search.findViewById(R.id.list_search_result_fragment);
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("小肥羊火锅 | 距离0.8km | 9折优惠 | ", AppRun.texts(row));
        // A result row opens the shop page and passes that row's shop entity as the "listdata"
        // extra.
        row.performClick();
        assertEquals("小肥羊火锅", ((ServiceShopEntity) AppRun.next(search, ShopDetailActivity.class)
                .getSerializableExtra("listdata")).getOrgname());
        search(search, "电影");
        // The padded " 火锅 " is trimmed and so counts as a repeat of the first word, and the empty
        // search sends nothing, leaving 3 calls: 火锅, 电影, 火锅.
        search(search, " 火锅 ");
        search(search, "");
        assertEquals(3, ServiceRun.count(backend, QUERY));

        // an empty box brings back the hot words and the history
        ListView history = (ListView) search.findViewById(R.id.list_latest_search_frag);
        assertTrue(history.isShown());
        // Newest first without repeats: 火锅 went in first and 电影 second, and the repeated 火锅
        // neither adds a row nor moves up; the clear footer is the last row.
        assertEquals("电影 | 火锅 | 清除历史记录 | ", AppRun.texts(history));
        // Row 1 is 火锅, and tapping it puts the word back in the box.
        ServiceRun.tapRow(history, 1);
        assertEquals("火锅", ((EditText) search.findViewById(R.id.edt_find_service_search_activity)).getText().toString());

        // a hot word searches at once, without joining the history
        ((EditText) search.findViewById(R.id.edt_find_service_search_activity)).setText("");
        AppRun.settle(300);
        // Hot cell 2 is 健身.
        ServiceRun.tapRow(hot, 2);
        AppRun.settle(500);
        assertEquals("健身", backend.last(QUERY).fields.get("inputInfo"));
        assertFalse(history.isShown());
        // Still only the two typed words, because 健身 was not stored.
        assertEquals(2, HistoryDao.getInstance(RuntimeEnvironment.getApplication()).getHistory().size());

        search.findViewById(R.id.tv_clear_search_frag).performClick();
        assertTrue(HistoryDao.getInstance(RuntimeEnvironment.getApplication()).getHistory().isEmpty());
        // The footer stays in the adapter, so only rows that are not footers are counted.
        assertEquals(0, history.getAdapter().getCount() - history.getFooterViewsCount());
    }

    @Test
    public void channelPageFiltersPagesAndOpensTheSearch() throws Exception {
        GridView channels = (GridView) shops.findViewById(R.id.gv_channel_header_channel);
        // Channel cell 1 opens PHJGActivity, whose first sort request is compared whole after a
        // TreeMap orders its fields by key, which keeps the string stable.
        ServiceRun.tapRow(channels, 1);
        PHJGActivity phjg = AppRun.follow(main, PHJGActivity.class);
        AppRun.settle(500);
        assertEquals("{distance=20, idNumber=, lat=32.044376, lng=118.79307, page=1, sort=0, status=1, type=2}",
                new java.util.TreeMap<String, String>(backend.last(SORT).fields).toString());

        phjg.findViewById(R.id.ll_filter_sticky_filter).performClick();
        ServiceRun.tapRow((ListView) phjg.findViewById(R.id.lv_left_sticky_filter), 3);
        AppRun.settle(300);
        Map<String, String> nearest = backend.last(SORT).fields;
        // Left filter row 3 sends type 2 with sort 1 and status 1, and resets to page 1.
        assertEquals("2/1/1/1", nearest.get("type") + "/" + nearest.get("sort") + "/" + nearest.get("status")
                + "/" + nearest.get("page"));

        SmoothListView list = (SmoothListView) phjg.findViewById(R.id.service_smooth_list);
        // Loading more keeps the type and sort and asks for page 2.
        ServiceRun.loadMore(list);
        Map<String, String> more = backend.last(SORT).fields;
        assertEquals("2/1/2", more.get("type") + "/" + more.get("sort") + "/" + more.get("page"));

        // A downward drag followed by 2100 ms on the main looper lets the pull to refresh run; the
        // refresh asks for page 1 and drops the type field.
        PointShopRun.drag(list, 100, 400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRun.settle(300);
        Map<String, String> refreshed = backend.last(SORT).fields;
        assertEquals("1", refreshed.get("page"));
        assertFalse(refreshed.containsKey("type"));

        phjg.findViewById(R.id.title_rightimageview).performClick();
        // The title bar's right image opens the same search screen.
        AppRun.follow(phjg, ServiceSearchActivity.class);
    }
}
