package com.ixtatra.gonghui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.SplashActivity;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Does the host's part in runs and tests: starts the app as the launcher does, and waits for it. */
public final class AppRun {

    private AppRun() {
    }

    /** The backend stand-in over the given data folders (first match wins), as the JVM's proxy. */
    public static Backend backend(String... dataDirs) throws Exception {
        // Order is kept, since the first folder with a match wins.
        File[] dirs = new File[dataDirs.length];
        for (int i = 0; i < dataDirs.length; i++) {
            dirs[i] = new File(dataDirs[i]);
        }
        return new Backend(dirs).start();
    }

    /** Runs the main looper for a while, so that answers from the stand-in reach the screens. */
    public static void settle(long millis) throws InterruptedException {
        // Measured in wall-clock time. The looper is idled every 20 ms, so answers posted by other
        // threads in the meantime are run.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last pass runs whatever arrived during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SplashActivity as the launcher starts it; its animation ends, and MainActivity follows. */
    public static MainActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lets the splash finish starting before its clock is moved on.
        settle(300);
        // Moves the main looper's clock 4 s forward without waiting that long. This must cover any
        // delay the splash waits before starting MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity main = follow(splash, MainActivity.class);
        // Gives the home screen time to load its data from the backend.
        settle(1500);
        return main;
    }

    /** The intent that the given activity started next, checked to start the given type. */
    public static Intent next(Activity from, Class<?> type) {
        // Taking the intent removes it from the shadow's queue, so the next call returns the one
        // after it, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Taps the home tab's module of that name (one module has it), once the intents that the
     * start itself left (its permission requests) are dropped.
     */
    public static void tapHomeModule(MainActivity main, String name) {
        // The body is empty because each call already removes one intent. Without draining, a
        // later next() would find a permission request instead of the module's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start itself opened
        }
        GridView grid = (GridView) main.findViewById(R.id.gv_channel);
        for (int i = 0; i < grid.getCount(); i++) {
            // Every adapter item must be an InformationTabTitleBean, or this throws
            // ClassCastException. The first item with a matching name is tapped.
            if (name.equals(((InformationTabTitleBean) grid.getItemAtPosition(i)).getName())) {
                // A fresh item view is built because the grid may not have laid out that child.
                // The position also serves as the id.
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        fail("no module " + name);
    }

    /** The activity that the given one started last, built from that very intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        // Building from that intent passes its extras to the new activity.
        T started = Robolectric.buildActivity(type, next(from, type)).setup().get();
        settle(300);
        return started;
    }

    /**
     * The texts that the view shows, in order: a child lying outside its laid-out parent (a
     * ViewPager's other pages) or covered by an opaque later sibling (a tab fragment under
     * another) is not shown.
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each text is followed by " | ", for example "Home | News | ".
            out.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!outside(group, child) && !covered(group, i)) {
                    collect(child, out);
                }
            }
        }
    }

    private static boolean laidOut(View view) {
        // Views with zero size count as not laid out, so the outside and covered checks treat them
        // as shown.
        return view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** The child lies wholly outside the part of the parent on screen (both laid out). */
    private static boolean outside(ViewGroup parent, View child) {
        if (!laidOut(parent) || !laidOut(child)) {
            return false;
        }
        // Scroll is subtracted. For a ViewPager of width w scrolled to page two (scrollX = w),
        // page one's left becomes -w and left + width = 0, so it counts as outside.
        int left = child.getLeft() - parent.getScrollX();
        int top = child.getTop() - parent.getScrollY();
        return left >= parent.getWidth() || left + child.getWidth() <= 0
                || top >= parent.getHeight() || top + child.getHeight() <= 0;
    }

    /** A later sibling that fills its whole area opaquely lies over the child. */
    private static boolean covered(ViewGroup parent, int index) {
        View child = parent.getChildAt(index);
        if (!laidOut(child)) {
            return false;
        }
        // Only later siblings are checked, since they are drawn on top. Positions are compared by
        // layout bounds alone.
        for (int j = index + 1; j < parent.getChildCount(); j++) {
            View over = parent.getChildAt(j);
            if (over.getLeft() <= child.getLeft() && over.getTop() <= child.getTop()
                    && over.getRight() >= child.getRight() && over.getBottom() >= child.getBottom()
                    && opaque(over)) {
                return true;
            }
        }
        return false;
    }

    /** The view draws its whole area opaquely: its background does, or a child filling it does. */
    private static boolean opaque(View view) {
        if (view.getVisibility() != View.VISIBLE || !laidOut(view)) {
            return false;
        }
        // Only a drawable reporting OPAQUE counts. Translucent or unknown-opacity backgrounds do
        // not cover anything.
        if (view.getBackground() != null && view.getBackground().getOpacity() == PixelFormat.OPAQUE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // The child's bounds are in this view's coordinates, so filling it means spanning
                // 0 to its width and height.
                if (child.getLeft() <= 0 && child.getTop() <= 0 && child.getRight() >= view.getWidth()
                        && child.getBottom() >= view.getHeight() && opaque(child)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Saves a PNG of the activity's window under target/screens/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out. A zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory of the test run.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }
}
