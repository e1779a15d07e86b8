/*
 * Tests the union-site map that the home tab's module opens, with a fixed location fix and the
 * backend answering the site list. openMap does the whole start and keeps the activity and its
 * BaiduMap in fields that every helper reads, so each test calls it first. tearDown clears the
 * test location so later tests start without a fix. markers, searchResults and the tap helpers
 * turn the overlays, the search list and the info window into strings for the assertions. The
 * tests cover marker placement and centring, filtering by type, search, the route panel with no
 * route found, and an empty answer.
 */
package com.ixtatra.gonghui.activity.ghmap;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map of union sites, opened from the home tab's 工会地图 module, with the backend stand-in
 * answering from src/test/resources/MapUnionSitesTest and the location stand-in reporting a fix.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUnionSitesTest {

    private static final String DATA = "src/test/resources/MapUnionSitesTest";
    private Backend backend;
    private GHBDMapActivity map;
    private BaiduMap baiduMap;

    @After
    public void tearDown() {
        // The fix is static state of LocationClient, so it is cleared after every test. The null
        // check covers a test that failed before openMap started the backend.
        LocationClient.setTestLocation(null);
        if (backend != null) {
            backend.stop();
        }
    }

    /** The app started on a phone with its storage mounted and a fix, its 工会地图 module tapped. */
    private void openMap(String data) throws Exception {
        backend = AppRun.backend(data);
        // Storage and the fix are set before startApp so both are in place when the map opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationClient.setTestLocation(new BDLocation(32.0605, 118.7965, "南京市玄武区"));
        MainActivity main = AppRun.startApp();
        AppRun.tapHomeModule(main, "工会地图");
        map = AppRun.follow(main, GHBDMapActivity.class);
        // The settle lets the site request and the first fix be handled before the overlays are
        // read.
        AppRun.settle(800);
        baiduMap = ((MapView) map.findViewById(R.id.bdmapView)).getMap();
    }

    private Marker marker(int index) {
        // Overlays are indexed in the order they were added. The cast throws ClassCastException if
        // any overlay is not a Marker.
        return (Marker) baiduMap.getOverlays().get(index);
    }

    /** "name@lat,lng icon" of each marker on the map. */
    private String markers() {
        StringBuilder out = new StringBuilder();
        for (Overlay overlay : baiduMap.getOverlays()) {
            Marker marker = (Marker) overlay;
            // For each marker this appends lat,lng followed by " 1 " for icon_mark_union_1 or " 2
            // " for any other icon. A marker at 32.055,118.803 with the second icon appends
            // "32.055,118.803 2 ".
            out.append(marker.getPosition().latitude).append(',').append(marker.getPosition().longitude)
                    .append(marker.getIcon().getResourceId() == R.drawable.icon_mark_union_1 ? " 1 " : " 2 ");
        }
        return out.toString();
    }

    /**
     * The target is compared within 1e-9 degrees and the zoom exactly.
     */
    private void assertCentred(double lat, double lng, float zoom) {
        MapStatus status = baiduMap.getMapStatus();
        assertEquals(lat, status.target.latitude, 1e-9);
        assertEquals(lng, status.target.longitude, 1e-9);
        assertEquals(zoom, status.zoom, 0);
    }

    /**
     * tap settles 200 ms after the click so the work it starts is handled. search uses tapNoWait
     * and only advances the looper.
     */
    private void tap(int id) throws InterruptedException {
        map.findViewById(id).performClick();
        AppRun.settle(200);
    }

    private void search(String text) {
        tapNoWait(R.id.img_map_search);
        ((EditText) map.findViewById(R.id.et_search)).setText(text);
        // Advancing the main looper by 100 ms of fake time runs work the text change posted with a
        // delay up to then, before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void tapNoWait(int id) {
        map.findViewById(id).performClick();
    }

    /**
     * Only rows attached as children are read, so an empty list gives "".
     */
    private String searchResults() {
        RecyclerView list = (RecyclerView) map.findViewById(R.id.rv_search_union);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_item_name)).getText()).append(" | ");
        }
        return out.toString();
    }

    /** A finger's tap on the result row, as the list's touch listener sees it. */
    private void tapResult(int position) {
        // The list reacts through its touch listener, so a down and an up 50 ms apart are sent at
        // the row's centre in the list's own coordinates. The idle then runs what the listener
        // posted.
        RecyclerView list = (RecyclerView) map.findViewById(R.id.rv_search_union);
        View row = list.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sitesBecomeMarkersBesideTheUserAndATapShowsTheSite() throws Exception {
        openMap(DATA);
        assertEquals("POST", backend.last("/meeting_getMapList.do").method);
        assertEquals("", backend.last("/meeting_getMapList.do").fields.get("key"));
        // Five markers: the first, with icon 1, is the federation, and the four sites after it use
        // icon 2.
        assertEquals("32.048337,118.79525 1 32.055,118.803 2 32.025,118.786 2 32.042,118.784 2 31.99,118.77 2 ",
                markers());
        assertEquals(32.0605, baiduMap.getLocationData().latitude, 1e-9);
        assertEquals(118.7965, baiduMap.getLocationData().longitude, 1e-9);
        assertTrue(baiduMap.isMyLocationEnabled());
        // the first fix centres the union, the button the user
        assertCentred(32.048337, 118.795250, 16);
        tap(R.id.img_location_self);
        assertCentred(32.0605, 118.7965, 14);
        tap(R.id.img_location_union);
        assertCentred(32.048337, 118.795250, 14);

        // performMarkerClick returns false here. The click opens marker 1's window with y offset
        // -47 and centres the map on that site at zoom 16.
        assertFalse(baiduMap.performMarkerClick(marker(1)));
        assertEquals("名称:玄武区总工会 | 主席:李华 | 地址:长江路88号 | 电话:025-84410000 | 导航 | ",
                AppRun.texts(baiduMap.getInfoWindow().getView()));
        assertEquals(-47, baiduMap.getInfoWindow().getYOffset());
        assertCentred(32.055, 118.803, 16);
        baiduMap.performMarkerClick(marker(0));
        assertTrue(AppRun.texts(baiduMap.getInfoWindow().getView()).startsWith("名称:南京市总工会 | 主席:王明 |"));
        // A map click, here at marker 2's position, hides whatever info window is open.
        baiduMap.performMapClick(marker(2).getPosition());
        assertNull(baiduMap.getInfoWindow());
    }

    @Test
    public void eachTypeShowsTheFederationAndTheSitesOfThatType() throws Exception {
        openMap(DATA);
        Spinner types = (Spinner) map.findViewById(R.id.sp_right);
        // Selection 2 is 直属工会 and keeps the federation plus one site. Selection 3 keeps the
        // federation plus a different site, and selection 0 brings back all five markers.
        types.setSelection(2);
        AppRun.settle(200);
        assertEquals("直属工会", types.getSelectedItem());
        assertEquals("32.048337,118.79525 1 32.055,118.803 2 ", markers());
        types.setSelection(3);
        AppRun.settle(200);
        assertEquals("32.048337,118.79525 1 32.025,118.786 2 ", markers());
        types.setSelection(0);
        AppRun.settle(200);
        assertEquals(5, baiduMap.getOverlays().size());
    }

    @Test
    public void searchListsTheSitesWhoseNameHoldsTheWordsAndAChoiceCentresIt() throws Exception {
        openMap(DATA);
        // Matching is on the site name. "abc" finding the ABC name shows the match ignores case,
        // and a word in no name gives an empty list.
        search("区总");
        assertEquals(View.VISIBLE, map.findViewById(R.id.lay_search_union).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.btn_clear).getVisibility());
        assertEquals("玄武区总工会 | 秦淮区总工会 | ", searchResults());
        search("abc");
        assertEquals("ABC软件园工会 | ", searchResults());
        search("工人文化宫");
        assertEquals("", searchResults());

        search("秦淮");
        // Choosing a result centres it at zoom 14, hides the list, clears the text, and appends a
        // sixth marker with icon 2 that a marker click then opens.
        tapResult(0);
        assertCentred(32.025, 118.786, 14);
        assertEquals(View.GONE, map.findViewById(R.id.lay_search_union).getVisibility());
        assertEquals("", ((EditText) map.findViewById(R.id.et_search)).getText().toString());
        assertEquals(6, baiduMap.getOverlays().size());
        assertEquals(R.drawable.icon_mark_union_2, marker(5).getIcon().getResourceId());
        baiduMap.performMarkerClick(marker(5));
        assertTrue(AppRun.texts(baiduMap.getInfoWindow().getView()).startsWith("名称:秦淮区总工会 |"));
    }

    @Test
    public void routesAndNavigationFindNoResultAndTheMarkersAndSearchStillWork() throws Exception {
        openMap(DATA);
        baiduMap.performMarkerClick(marker(1));
        // Toasts are reset before each step so the latest toast is the one that step produced.
        ShadowToast.reset();
        // The route button closes the info window, opens the route panel and hides the type
        // spinner. The route search finds nothing and says so in a toast.
        baiduMap.getInfoWindow().getView().findViewById(R.id.route_nav).performClick();
        AppRun.settle(200);
        assertNull(baiduMap.getInfoWindow());
        assertEquals(View.VISIBLE, map.findViewById(R.id.route_ll).getVisibility());
        assertEquals(View.INVISIBLE, map.findViewById(R.id.sp_right).getVisibility());
        String texts = AppRun.texts(map.findViewById(R.id.route_ll));
        assertTrue(texts, texts.startsWith("当前位置 | 长江路88号 |"));
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
        for (int mode : new int[]{R.id.walk_nav, R.id.bike_nav}) {
            ShadowToast.reset();
            tap(mode);
            assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
            // The overlays stay at five after each mode, so a failed route search draws nothing
            // over the markers.
            assertEquals(5, baiduMap.getOverlays().size());
        }

        ShadowToast.reset();
        // Right after the panel opens, navigation shows no toast. On foot it refuses beyond 50 km,
        // and by car it starts no activity.
        tap(R.id.btn_navigation);
        assertEquals(0, ShadowToast.shownToastCount());
        tap(R.id.walk_nav);
        tap(R.id.btn_navigation);
        assertEquals("距离超过50公里,无法进行步行导航！", ShadowToast.getTextOfLatestToast());
        tap(R.id.car_nav);
        tap(R.id.btn_navigation);
        assertNull(shadowOf(map).getNextStartedActivity());

        // Closing the panel hides it and the navigation button, and leaves the five markers
        // working together with the search.
        tap(R.id.img_nar_close);
        assertEquals(View.GONE, map.findViewById(R.id.route_ll).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.btn_navigation).getVisibility());
        assertEquals(5, baiduMap.getOverlays().size());
        baiduMap.performMarkerClick(marker(2));
        assertTrue(AppRun.texts(baiduMap.getInfoWindow().getView()).startsWith("名称:秦淮区总工会 |"));
        search("母婴");
        assertEquals("新街口爱心母婴室 | ", searchResults());
    }

    @Test
    public void anEmptyAnswerLeavesTheMapBareAndTheSearchSaysSo() throws Exception {
        // The empty folder answers with no sites. A toast reports it, no markers are drawn, and a
        // search later gives its own toast and no rows.
        openMap(DATA + "/empty");
        assertEquals("返回工会地理信息为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, baiduMap.getOverlays().size());
        search("区总");
        assertEquals("暂无工会地理信息！", ShadowToast.getTextOfLatestToast());
        assertEquals("", searchResults());
    }
}
