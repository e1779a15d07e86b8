/*
 * Robolectric tests that drive the positions screens against a local backend answering from the
 * resource folders. openPositions signs in, switches the main activity to the services tab, finds
 * the jobs web page and calls its JavaScript bridge's occ method, which leads to
 * PositionIntroductionActivity. pick and pickIndustry tap the filter popups. listed joins the
 * fields of the last list request, so each filter change is checked as one pipe-joined string.
 * Each test creates the shared backend field, and stop() shuts it down after the test.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.fragment.service.ServiceWebFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Positions, from the services tab's jobs page: the list and its filters, searching, a position's page. */
@RunWith(RobolectricTestRunner.class)
public class ResumePositionTest {

    /**
     * Base folder of canned answers; the no-resume test puts its noresume subfolder ahead of it.
     */
    private static final String DATA = "src/test/resources/ResumePositionTest";
    /**
     * Assigned by every test, either through openPositions or directly, because stop() calls it
     * with no null check.
     */
    private Backend backend;

    @After
    public void stop() {
        // Runs after each test, so no backend outlives the test that started it.
        backend.stop();
    }

    /**
     * Depth-first search over the fragment tree: returns the first ServiceWebFragment in a
     * manager's list, otherwise looks inside each added fragment's child manager, and returns null
     * when none is found.
     */
    private static ServiceWebFragment jobsPage(FragmentManager manager) {
        for (Fragment f : manager.getFragments()) {
            if (f instanceof ServiceWebFragment) {
                return (ServiceWebFragment) f;
            }
            // Only added fragments are searched, through their child fragment managers.
            ServiceWebFragment inner = f.isAdded() ? jobsPage(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Signed in, the services tab's 创业就业 page calls the app's occ (its positions link). */
    private PositionIntroductionActivity openPositions() throws Exception {
        // The backend answers from this class's folder and from the MeRun folder.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        // Sign in before the app starts, so the services tab opens in the signed-in state the jobs
        // page needs.
        MeRun.login();
        MainActivity main = AppRun.startApp();
        ((RadioButton) main.findViewById(R.id.mainfragment_proxy)).performClick();
        // Give the services fragment time to create its web view and load the jobs page before it
        // is looked up.
        AppRun.settle(1500);
        WebView page = (WebView) jobsPage(main.getSupportFragmentManager()).getView().findViewById(R.id.mWebContentDetail);
        // The jobs page is loaded with isapp=1 appended to the index address.
        assertEquals("http://app.union-service.example/vp-member/sys/jobs/index?isapp=1", shadowOf(page).getLastLoadedUrl());
        // The bridge is an untyped Object, so occ is found and invoked by reflection with its
        // single String argument, just as the page's script would call it.
        Object bridge = shadowOf(page).getJavascriptInterface("AppInters");
        bridge.getClass().getMethod("occ", String.class).invoke(bridge, "http://app.union-service.example/vp-member/sys/jobs/index");
        // occ starts PositionIntroductionActivity from the main activity; follow returns that
        // started screen.
        PositionIntroductionActivity positions = AppRun.follow(main, PositionIntroductionActivity.class);
        AppRun.settle(500);
        return positions;
    }

    /** The fields of the last list request: area|date|industryid|salary|page. */
    private String listed() {
        // Missing fields would print as "null". The opening request gives "|0|||1": empty area,
        // date 0, no industry or salary, page 1.
        Backend.Call c = backend.last("/recruit/listOcc");
        return c.fields.get("area") + "|" + c.fields.get("date") + "|" + c.fields.get("industryid") + "|"
                + c.fields.get("salary") + "|" + c.fields.get("page");
    }

    private static PopupWindow popup() {
        // Each tab click shows a new popup, so the latest one is always the popup just opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a filter tab and the given row of the list it opens. */
    private static String pick(PositionIntroductionActivity positions, int tab, int row) throws Exception {
        positions.findViewById(tab).performClick();
        AppRun.settle(400);
        // Both filter kinds use the same list id, lv_types_pop.
        ListView rows = (ListView) popup().getContentView().findViewById(R.id.lv_types_pop);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Builds every row through the adapter instead of reading visible children, so rows
            // outside the popup's viewport are listed too.
            View item = rows.getAdapter().getView(i, null, rows);
            // Area rows show their text in type_name; time and salary rows use positiontime.
            shown.append(i > 0 ? "," : "").append(((TextView) item.findViewById(tab == R.id.position_rb_area
                    ? R.id.type_name : R.id.positiontime)).getText());
        }
        // The row is tapped only after the texts are read, so the returned string is the popup as
        // it first appeared.
        ServiceRun.tapRow(rows, row);
        AppRun.settle(400);
        return shown.toString();
    }

    /** The industry tab's two-level popup: a first-level row, then (if any) a second-level row; its rows. */
    private static int pickIndustry(PositionIntroductionActivity positions, int left, int right) throws Exception {
        positions.findViewById(R.id.position_rb_hy).performClick();
        AppRun.settle(400);
        ListView lv1 = (ListView) popup().getContentView().findViewById(R.id.lv1);
        // Counted before any tap, so reopening the popup can be checked for duplicated first-level
        // rows.
        int rows = lv1.getAdapter().getCount();
        ServiceRun.tapRow(lv1, left);
        // A negative right index taps only the first level, as the row that clears the filter
        // does.
        if (right >= 0) {
            ListView lv2 = (ListView) popup().getContentView().findViewById(R.id.lv2);
            ServiceRun.tapRow(lv2, right);
        }
        AppRun.settle(400);
        return rows;
    }

    @Test
    public void thePositionsListIsFilteredByAreaTimeSalaryAndIndustry() throws Exception {
        PositionIntroductionActivity positions = openPositions();
        // The list as first requested, with no filters.
        assertEquals("|0|||1", listed());
        ListView rows = (ListView) positions.findViewById(R.id.position_list);
        assertEquals("数控车工|南京机床厂|5000-8000|玄武区|2020-05-06", MeRun.text(rows.getChildAt(0), R.id.position_name,
                R.id.company_name, R.id.positiobn_salary, R.id.company_location, R.id.position_time));

        assertEquals("全部区域,玄武区,秦淮区", pick(positions, R.id.position_rb_area, 1));
        // Area row 1 sends area a1 while the other filters keep their values.
        assertEquals("a1|0|||1", listed());
        assertEquals("不限,三天内,一周内", pick(positions, R.id.position_rb_time, 2));
        // Time row 2 (一周内) sends date 2.
        assertEquals("a1|2|||1", listed());
        assertEquals("不限,3000以下,3000-5000,5000-8000", pick(positions, R.id.position_rb_salary, 2));
        // Salary row 2 (3000-5000) sends salary s2; the industry still stays empty.
        assertEquals("a1|2||s2|1", listed());
        assertEquals(2, pickIndustry(positions, 1, 0));   // 不限, 制造业
        // Industry row 1, sub-row 0 sends industryid i11.
        assertEquals("a1|2|i11|s2|1", listed());
        // Each tab now shows the chosen item's name; the industry tab shows the second-level name
        // 机械制造.
        assertEquals("玄武区|一周内|3000-5000|机械制造", MeRun.text(positions,
                R.id.position_rb_area, R.id.position_rb_time, R.id.position_rb_salary, R.id.position_rb_hy));
        // the area counts are asked with the filters chosen so far
        pick(positions, R.id.position_rb_area, 0);
        Backend.Call areas = backend.last("/recruit/areaCount");
        // The area-count request carries salary, date and industry but no area of its own.
        assertEquals("s2|2|i11|1", areas.fields.get("salaryId") + "|" + areas.fields.get("dateType") + "|"
                + areas.fields.get("industryId") + "|" + areas.fields.get("page"));
        // the first rows (全部区域, 不限) take a filter away again
        assertEquals("|2|i11|s2|1", listed());
        assertEquals(2, pickIndustry(positions, 0, -1));   // opened again: the same rows, once each
        // Only the industry is cleared; date and salary stay.
        assertEquals("|2||s2|1", listed());
    }

    @Test
    public void positionsAreSearchedByAKey() throws Exception {
        PositionIntroductionActivity positions = openPositions();
        // The title's right icon opens the search screen.
        positions.findViewById(R.id.title_rightimageview).performClick();
        MyPositionSearchActivity search = AppRun.follow(positions, MyPositionSearchActivity.class);
        // a pull before any search only asks for a key
        search.onHeaderRefresh(null);
        assertEquals("请先输入条件查询！", MeRun.dialogText());
        // Forget the calls made while opening, so the listOcc request read below must come from
        // the key search.
        backend.clearCalls();

        EditText key = (EditText) search.findViewById(R.id.search_edit);
        key.setText("钳工");
        // The action id is masked out of the field's own imeOptions, so the id passed is the one
        // the field declares.
        key.onEditorAction(key.getImeOptions() & EditorInfo.IME_MASK_ACTION);   // the keyboard's action key
        AppRun.settle(500);
        Backend.Call c = backend.last("/recruit/listOcc");
        // A key search starts at page 1.
        assertEquals("钳工|1", c.fields.get("key") + "|" + c.fields.get("page"));
        ListView rows = (ListView) search.findViewById(R.id.position_search_list);
        // Two positions match the key.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("维修电工", MeRun.text(rows.getChildAt(1), R.id.position_name));

        search.findViewById(R.id.positionsearchcancle).performClick();
        // Cancel empties the key field.
        assertEquals("", key.getText().toString());
    }

    @Test
    public void aPositionsPageIsOpenedAndAppliedForWithAResume() throws Exception {
        PositionIntroductionActivity positions = openPositions();
        ListView rows = (ListView) positions.findViewById(R.id.position_list);
        // Taps the second row (position 1, id 1).
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        PositionDetial detail = AppRun.follow(positions, PositionDetial.class);
        AppRun.settle(500);
        // The detail page loads the recruit page of that row's position, o2.
        assertEquals("http://app.union.example/vp-member/sys/recruit/page?oid=o2",
                shadowOf((WebView) detail.findViewById(R.id.positionwebview)).getLastLoadedUrl());
        // Opening the page also asks for the signed-in member's resumes, so the apply dialog can
        // offer them.
        assertEquals("m1001", backend.last("/resume/list").fields.get("uid"));

        detail.findViewById(R.id.img_application).performClick();
        android.app.Dialog apply = ShadowDialog.getLatestDialog();
        ((Spinner) apply.findViewById(R.id.position_spinner)).setSelection(1);
        AppRun.settle(300);
        apply.findViewById(R.id.position_application).performClick();
        AppRun.settle(500);
        Backend.Call c = backend.last("/recruit/apply");
        // The apply request carries the position, the chosen resume and an id number.
        assertEquals("o2|r8|320102198001011234", c.fields.get("oid") + "|" + c.fields.get("rid") + "|" + c.fields.get("idNumber"));
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("申请提交成功", MeRun.text(done.getWindow().getDecorView(), R.id.msg));
        done.dismiss();
        AppRun.settle(100);
        // After a successful application the apply button stops being clickable.
        assertFalse(detail.findViewById(R.id.img_application).isClickable());
    }

    @Test
    public void withoutAResumeTheApplyDialogAsksForOne() throws Exception {
        // The noresume folder comes first; the class folder supplies the rest.
        backend = AppRun.backend(DATA + "/noresume", DATA);
        MeRun.login();
        // Builds the detail screen directly from the two extras that the list passes, weburl and
        // oid.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), PositionDetial.class)
                .putExtra("weburl", "http://app.union.example/vp-member/sys/recruit/page?oid=o1").putExtra("oid", "o1");
        PositionDetial detail = Robolectric.buildActivity(PositionDetial.class, page).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.img_application).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.position_application).performClick();
        AppRun.settle(300);
        assertEquals("您现在还没有简历，请先创建简历！", ShadowToast.getTextOfLatestToast());
        // With no resume, the toast is shown and no apply request is sent.
        assertNull(backend.last("/recruit/apply"));

        detail.findViewById(R.id.img_application).performClick();
        // The dialog's create button starts the resume editor instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.position_create).performClick();
        assertEquals(MyCreateResumeActivity.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIndustryTabReadsNoLimitWhenItsFilterIsTakenAway() throws Exception {
        PositionIntroductionActivity positions = openPositions();
        pickIndustry(positions, 1, 0);
        // Row 0 of the first level, with no second-level tap, clears the industry.
        pickIndustry(positions, 0, -1);
        // The request matches the unfiltered opening one again.
        assertEquals("|0|||1", listed());
        assertEquals("不限", MeRun.text(positions, R.id.position_rb_hy));
    }
}
