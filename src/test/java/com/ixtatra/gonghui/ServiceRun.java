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
import com.ixtatra.gonghui.view.StickyHeaderListView.SmoothListView;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Test help for the services tab: its pages, rows and the requests that reached the stand-in. */
public final class ServiceRun {

    private ServiceRun() {
    }

    /**
     * The services tab of the started app, on the page of the given tab (0 = first), as a tap on
     * that tab makes it: the pager scrolls over a few frames, then builds the page.
     */
    public static Fragment servicePage(MainActivity main, int index) throws InterruptedException {
        ((RadioButton) main.findViewById(R.id.mainfragment_proxy)).performClick();
        // The tab's fragment is only attached once the click has been handled.
        AppRun.settle(1500);
        ServiceMainFragment tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ServiceMainFragment) {
                tab = (ServiceMainFragment) fragment;
            }
        }
        ((RadioGroup) tab.getView().findViewById(R.id.lay)).check(1000 + index);
        View decor = main.getWindow().getDecorView();
        // Five rounds of 300 ms each. The pager's scroll only advances when it is drawn, so idle
        // time alone would leave it part-way.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        AppRun.settle(1000);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            // The pager keeps neighbouring pages built too. Only the current one has the
            // user-visible hint set.
            if (page.getView() != null && page.getUserVisibleHint()) {
                return page;
            }
        }
        throw new AssertionError("no page " + index);
    }

    /** A tap on a list row, as the list dispatches it. */
    public static void tapRow(AbsListView list, int position) {
        // The row is built fresh, with no view to recycle, and its position also serves as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** A tap on the list's load-more footer; its request goes out after the footer's delay and is answered. */
    public static void loadMore(SmoothListView list) throws Exception {
        // This reads a private field by reflection. Renaming the field in SmoothListView breaks it
        // at run time with NoSuchFieldException.
        Field footer = SmoothListView.class.getDeclaredField("mFooterContent");
        footer.setAccessible(true);
        ((View) footer.get(list)).performClick();
        // 2100 ms covers the footer's delay before the request; the settle then lets the answer
        // arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRun.settle(300);
    }

    /** How many requests that the stand-in received went to paths ending with the suffix. */
    public static int count(Backend backend, String pathSuffix) {
        int n = 0;
        for (Backend.Call call : backend.calls()) {
            // Only the end of the path is compared, so "/list" also counts "/sublist".
            if (call.path.endsWith(pathSuffix)) {
                n++;
            }
        }
        return n;
    }
}
