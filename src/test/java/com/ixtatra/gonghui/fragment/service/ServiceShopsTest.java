package com.ixtatra.gonghui.fragment.service;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.activity.service.hpservice.ShopDetailActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.view.StickyHeaderListView.FilterView;
import com.ixtatra.gonghui.view.StickyHeaderListView.entity.ServiceShopEntity;
import com.ixtatra.gonghui.view.StickyHeaderListView.SmoothListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shops with benefits (services tab, flag "10"): the channels and filter choices come from
 * the backend, each choice of type, area and order sends the multiple-sort request with its
 * fields (an https:// request, answered by the stand-in like any other), the answer fills the
 * list, and pull-to-refresh and load-more ask for the first and the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceShopsTest {

    /**
     * Every shop-list request goes to this path, so request counts and the newest call are both
     * looked up under it.
     */
    private static final String SORT = "/member/sys/sort/multiplesort";

    private Backend backend;
    private MainActivity main;
    private View page;
    private FilterView filter;

    @Before
    public void openShops() throws Exception {
        // The answers for this class are read from this folder; a later addData can add more.
        backend = AppRun.backend("src/test/resources/ServiceShopsTest");
        main = AppRun.startApp();
        page = ServiceRun.servicePage(main, 0).getView();
        filter = (FilterView) page.findViewById(R.id.real_filterView);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Opens a tab of the pinned filter bar and taps a row of its left, then right, list. */
    private Map<String, String> choose(int tab, int left, int right) throws Exception {
        // Counting first lets the check at the end see exactly how many requests this one choice
        // sent.
        int before = ServiceRun.count(backend, SORT);
        filter.findViewById(tab).performClick();
        if (left >= 0) {
            ServiceRun.tapRow((ListView) filter.findViewById(R.id.lv_left_sticky_filter), left);
            // the group's own request is answered before the item's is sent, so the two keep their order
            AccountRun.settleUntil(() -> ServiceRun.count(backend, SORT) > before);
            // Waiting again after the count rises lets the group's answer fill the right list
            // before a row of it is tapped.
            AppRun.settle(300);
        }
        if (right >= 0) {
            ServiceRun.tapRow((ListView) filter.findViewById(R.id.lv_right_sticky_filter), right);
        }
        AppRun.settle(300);
        // A left row and then a right row send two requests (group, then item); one list alone
        // sends one. So choosing an order (right = -1) adds exactly 1.
        assertEquals(before + (left >= 0 && right >= 0 ? 2 : 1), ServiceRun.count(backend, SORT));
        // These are the fields of the newest request, the one the last tap sent.
        return backend.last(SORT).fields;
    }

    @Test
    public void shopsComeOverHttpsAndARowOpensItsShop() throws Exception {
        SmoothListView list = (SmoothListView) page.findViewById(R.id.smooth_listView);
        Backend.Call first = backend.last(SORT);
        assertEquals("https://api.union.example" + SORT, first.url);
        // The list carries header views, so shop rows are read from the wrapped adapter, where
        // index 0 is the first shop.
        ListAdapter shops = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals("老字号面馆 | 4.5分 | 距离1.2km | 8折优惠 | ", AppRun.texts(shops.getView(0, null, list)));

        choose(R.id.ll_category_sticky_filter, 1, 0);
        assertEquals("21", backend.last(SORT).fields.get("type"));
        // The adapter is read again after the choice, so the count reflects the list after the
        // type's answer.
        shops = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(5, shops.getCount());
        // Tapping a shop row starts ShopDetailActivity with the shop as the serializable extra
        // "listdata".
        shops.getView(1, null, list).performClick();
        ServiceShopEntity shop = (ServiceShopEntity) AppRun.next(main, ShopDetailActivity.class)
                .getSerializableExtra("listdata");
        assertEquals("星光影院", shop.getOrgname());
    }

    @Test
    public void channelsAndFilterChoicesShapeTheShopRequest() throws Exception {
        // A TreeMap sorts the keys, so the string does not depend on the map's order. The opening
        // request has neither type nor area.
        assertEquals("{distance=20, idNumber=, lat=32.044376, lng=118.79307, page=1, sort=0, status=1}",
                new TreeMap<String, String>(backend.last(SORT).fields).toString());
        GridView channels = (GridView) page.findViewById(R.id.gv_channel_header_channel);
        assertEquals("餐饮美食 | 休闲娱乐 | ", AppRun.texts(channels.getAdapter().getView(0, null, channels))
                + AppRun.texts(channels.getAdapter().getView(1, null, channels)));

        // type: the group alone, then its item; the item's id is the type
        Map<String, String> type = choose(R.id.ll_category_sticky_filter, 1, 0);
        assertEquals("21", type.get("type"));
        assertFalse(type.containsKey("area"));
        // area: the item's id joins the chosen type
        Map<String, String> area = choose(R.id.ll_sort_sticky_filter, 1, 0);
        assertEquals("a21", area.get("area"));
        assertEquals("21", area.get("type"));
        assertEquals("电影", MeRun.text(filter, R.id.tv_category_title_sticky_filter));
        assertEquals("新街口", MeRun.text(filter, R.id.tv_sort_title_sticky_filter));

        // each order label becomes a sort code and a direction, kept with type and area
        String[] expected = {"0/1", "5/1", "3/1", "1/1", "4/1", "2/1", "2/2"};
        for (int i = 0; i < expected.length; i++) {
            // The order tab is used with its left list only, so each row sends a single request.
            Map<String, String> order = choose(R.id.ll_filter_sticky_filter, i, -1);
            assertEquals(expected[i], order.get("sort") + "/" + order.get("status"));
            assertEquals("a21/21", order.get("area") + "/" + order.get("type"));
        }
        // The loop ends on the last order row, and its label becomes the tab title.
        assertEquals("人均最高", MeRun.text(filter, R.id.tv_filter_title_sticky_filter));
    }

    /** From a first page, load-more asks for the next one with the same fields and appends it; an empty page ends the list. */
    @Test
    public void loadMoreFromAFirstPageAppendsTheNextPage() throws Exception {
        String first = new TreeMap<String, String>(backend.last(SORT).fields).toString();
        SmoothListView list = (SmoothListView) page.findViewById(R.id.smooth_listView);
        ServiceRun.loadMore(list);
        // Only the page number changes between the first page and load-more.
        assertEquals(first.replace("page=1", "page=2"), new TreeMap<String, String>(backend.last(SORT).fields).toString());
        ListAdapter shops = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Ten rows: the second page is appended to the first rather than replacing it.
        assertEquals(10, shops.getCount());

        // These added answers make the next load-more return an empty page.
        backend.addData(new File("src/test/resources/ServiceShopsTest/end"));
        ServiceRun.loadMore(list);
        // Page 3 is still requested; its empty answer gives the toast and leaves the rows as they
        // were.
        assertEquals("3", backend.last(SORT).fields.get("page"));
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());
        assertEquals(10, shops.getCount());
    }

    /** A refresh drops the filters and starts again at the first page; load-more then keeps a type chosen since. */
    @Test
    public void refreshDropsTheFiltersAndLoadMoreAsksTheNextPage() throws Exception {
        // A type is chosen before the refresh, so the refresh has a filter to drop.
        choose(R.id.ll_category_sticky_filter, 0, 1);
        SmoothListView list = (SmoothListView) page.findViewById(R.id.smooth_listView);
        // in touch mode, as on a phone, 回到顶部 (setSelection(0)) shows the list's top header
        ReflectionHelpers.callInstanceMethod(list.getViewRootImpl(), "ensureTouchMode",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // The back-to-top button is tapped, then the list is given a second to scroll.
        page.findViewById(R.id.img_service_hpfw_frag).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Dragging down from the top pulls the refresh header; the idle after it lets the refresh
        // request go out.
        PointShopRun.drag(list, 5, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRun.settle(300);
        Map<String, String> refreshed = backend.last(SORT).fields;
        assertEquals("1", refreshed.get("page"));
        assertFalse(refreshed.containsKey("type"));
        assertEquals("全部分类", MeRun.text(filter, R.id.tv_category_title_sticky_filter));

        // The same type (12) is chosen again after the refresh, and the next page must keep it.
        choose(R.id.ll_category_sticky_filter, 0, 1);
        ServiceRun.loadMore(list);
        Map<String, String> more = backend.last(SORT).fields;
        assertEquals("2", more.get("page"));
        assertEquals("12", more.get("type"));
    }
}
