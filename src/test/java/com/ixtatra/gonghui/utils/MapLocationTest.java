/*
 * Feeds positions to the location client's test hook and checks what the services tab's shop page
 * writes to shared preferences. A first fix with only coordinates set leaves Longitude empty.
 * After a fix that also has a place description, advancing the main looper lets the page store the
 * new longitude and latitude as strings.
 */
package com.ixtatra.gonghui.utils;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's location that the services tab's shop page asks for (LocationMySelf), as the
 * location stand-in reports it, with src/test/resources/MapLocationTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MapLocationTest {

    private Backend backend;

    @After
    public void tearDown() {
        // Clears the test location so later tests are not handed this fix.
        LocationClient.setTestLocation(null);
        // The backend is assigned inside the test, so it can still be null if the test failed
        // before that line.
        if (backend != null) {
            backend.stop();
        }
    }

    @Test
    public void theShopPageKeepsNetworkFixesOnlyForTheScreensThatReadThem() throws Exception {
        backend = AppRun.backend("src/test/resources/MapLocationTest");
        // Built with only latitude and longitude set. The page does not store this fix, so
        // Longitude reads back empty.
        BDLocation failed = new BDLocation();
        failed.setLatitude(31.0);
        failed.setLongitude(121.0);
        LocationClient.setTestLocation(failed);
        MainActivity main = AppRun.startApp();
        ServiceRun.servicePage(main, 0);
        assertEquals("", SharedPreferenceUtil.getString(main, "Longitude"));

        LocationClient.setTestLocation(new BDLocation(32.0605, 118.7965, "南京市玄武区"));
        // Moves virtual time by 100 seconds, so delayed main-looper work runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertEquals("118.7965", SharedPreferenceUtil.getString(main, "Longitude"));
        assertEquals("32.0605", SharedPreferenceUtil.getString(main, "Latitude"));
    }
}
