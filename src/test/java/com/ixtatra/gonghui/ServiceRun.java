package com.ixtatra.gonghui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.service.ServiceMainFragment;
import com.ixtatra.gonghui.http.OkHttpClientManager;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the services tab: records the requests of the app's OkHttp client as it sends
 * them (its shop lists and search go to https:// URLs), so a test can read their form fields.
 */
public final class ServiceRun {

    private static final List<Request> SENT = new ArrayList<Request>();

    private ServiceRun() {
    }

    /**
     * The services tab of the started app, on the page of the given tab (0 = first), as a tap on
     * that tab makes it: the pager scrolls over a few frames, then builds the page.
     */
    public static Fragment servicePage(MainActivity main, int index) throws InterruptedException {
        ((RadioButton) main.findViewById(R.id.mainfragment_proxy)).performClick();
        AppRun.settle(1500);
        ServiceMainFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceMainFragment) {
                tab = (ServiceMainFragment) fragment;
            }
        }
        ((RadioGroup) tab.getView().findViewById(R.id.lay)).check(1000 + index);
        View decor = main.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        AppRun.settle(1000);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            if (page.getView() != null && page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** A tap on a list row, as the list dispatches it. */
    public static void tapRow(AbsListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Starts recording the requests of OkHttpClientManager's client (once per class loader). */
    public static void recordHttps() throws Exception {
        Field field = OkHttpClientManager.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(OkHttpClientManager.getInstance());
        synchronized (SENT) {
            SENT.clear();
        }
        for (Interceptor one : client.interceptors()) {
            if (one instanceof Recorder) {
                return;
            }
        }
        client.interceptors().add(new Recorder());
    }

    /** Form fields of the last recorded request whose URL ends with the suffix, or null. */
    public static Map<String, String> lastFields(String urlSuffix) throws IOException {
        Request found = null;
        synchronized (SENT) {
            for (Request request : SENT) {
                if (request.urlString().endsWith(urlSuffix)) {
                    found = request;
                }
            }
        }
        if (found == null) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        if (found.body() != null) {
            Buffer buffer = new Buffer();
            found.body().writeTo(buffer);
            for (String pair : buffer.readUtf8().split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return fields;
    }

    /** How many recorded requests went to URLs ending with the suffix. */
    public static int count(String urlSuffix) {
        int n = 0;
        synchronized (SENT) {
            for (Request request : SENT) {
                if (request.urlString().endsWith(urlSuffix)) {
                    n++;
                }
            }
        }
        return n;
    }

    private static class Recorder implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            synchronized (SENT) {
                SENT.add(chain.request());
            }
            return chain.proceed(chain.request());
        }
    }
}
