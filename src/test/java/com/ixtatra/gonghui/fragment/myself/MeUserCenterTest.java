/*
 * Robolectric tests of the me tab's user centre. Each test first starts a Backend from answer
 * directories, then writes the login state with MeRun.login, then opens the me tab. The tests
 * check the texts shown, the intents and services that taps start, and the requests the backend
 * records. The backend is created inside each test and stopped in stop().
 */
package com.ixtatra.gonghui.fragment.myself;

import android.content.ComponentName;
import android.content.Intent;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.service.ActivateService;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre in the me tab: the member's name and counts, its entries, the daily sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MeUserCenterTest {

    /**
     * Answer directory for this class. Each test names it together with MeRun's shared directory,
     * and the inactive test lists its own subdirectory ahead of both.
     */
    private static final String DATA = "src/test/resources/MeUserCenterTest";
    private Backend backend;

    @After
    public void stop() {
        // Stopping after every test keeps a later test from sharing this backend or its recorded
        // calls.
        backend.stop();
    }

    /** The page that tapping the view opens: its class's simple name, or the action and data. */
    private static String opened(MainActivity main, int id) {
        // getNextStartedActivity takes the intent from the shadow, so each call to opened sees
        // only what its own click started.
        main.findViewById(id).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ComponentName page = next.getComponent();
        // A component is reduced to its simple name by the greedy regex; for example
        // ".activity.myself.MyCredit" becomes "MyCredit". An intent without a component, such as
        // the hotline's dial, gives "action data" instead.
        return page == null ? next.getAction() + " " + next.getData() : page.getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void theMemberAndTheCountsShowAndEachEntryOpensItsPage() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        // Inserted after login because MeRun.login empties the local favourites. This one entry is
        // what makes the favourites count read 1.
        DBHelperInformation.getInstance(RuntimeEnvironment.getApplication())
                .insert(new Information("i1", null, "劳模表彰大会召开", "2020-05-01", "http://app.union.example/info/i1.html"));
        MainActivity main = MeRun.openMeTab();

        // counts from the backend's thismember (login count 13, not the 12 stored at login), the
        // favourites from local storage, the points and the badge from their own calls
        assertEquals("张伟|139****5678|13|1", MeRun.text(main, R.id.memberName, R.id.phone_num, R.id.login_count, R.id.collect_count));
        // Coupon, credit, activity, resume and voice counts, in that order, as the backend's
        // answer gives them.
        assertEquals("3|1|2|1|4", MeRun.text(main, R.id.user_couponNum, R.id.user_creditNum, R.id.user_activityNum,
                R.id.user_resumeNum, R.id.user_xinShengNum));
        // Points and the badge count, which come from their own requests.
        assertEquals("35|2", MeRun.text(main, R.id.point_count, R.id.tv_waitdiscuss_biaoji));
        // The coupon number is also kept in SharedPreferences under "couponNum".
        assertEquals("3", SharedPreferenceUtil.getString(main, "couponNum"));

        // entries and pages are parallel arrays: the view at index i must open the page at index
        // i, so they must be edited together.
        int[] entries = {R.id.userinfo_layout, R.id.my_heart_info, R.id.my_consume, R.id.my_coupon, R.id.my_activity,
                R.id.my_resume, R.id.my_credit, R.id.user_myCollect, R.id.user_mypoint, R.id.bindingphone, R.id.my_advice,
                R.id.hotline, R.id.my_message, R.id.moreText, R.id.my_qrcode};
        String[] pages = {"UserInfoActivity", "UserHeartActivity", "ConsumeActivity", "MyCouponActivity2",
                "MyExerciseActivity", "MyResume", "MyCredit", "MyCollect", "MyPointActivity", "BindingPhoneActivity",
                "ServiceOneActivity", Intent.ACTION_DIAL + " tel:02500000", "MyMessage", "UserCenterSetting",
                "MipcaActivityCapture"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(pages[i], opened(main, entries[i]));
        }
        // The wait-pay row is checked by its "order" extra, not by the class of the page it opens.
        main.findViewById(R.id.layout_waitpay).performClick();
        assertEquals("notpay", shadowOf(main).getNextStartedActivity().getStringExtra("order"));
    }

    @Test
    public void anInactiveCardAndNoFavouritesLeadToPrompts() throws Exception {
        backend = AppRun.backend(DATA + "/inactive", DATA, "src/test/resources/MeRun");
        // The change is written after MEMBER's pairs, so "isActive" ends up as "0".
        MeRun.login("isActive", "0");
        MainActivity main = MeRun.openMeTab();
        // With an inactive card, opening the tab starts ActivateService.
        assertEquals(ActivateService.class.getName(),
                shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());

        // No favourites were inserted and login cleared the stores, so tapping favourites shows
        // the empty prompt instead of opening MyCollect.
        main.findViewById(R.id.user_myCollect).performClick();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您还没有收藏商户/活动/资讯"));
        main.findViewById(R.id.my_consume).performClick();
        // Confirming the consume dialog leads to the activation page.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure_btn).performClick();
        Intent activate = shadowOf(main).getNextStartedActivity();
        // Class name and flag are joined so one assertion covers both; -1 would mean the flag is
        // missing.
        assertEquals("ActiviteElectronVipActivity 0", activate.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + activate.getIntExtra("flag", -1));
    }

    @Test
    public void theDailySignInIsPostedOnceAndRemembered() throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        MainActivity main = MeRun.openMeTab();
        // Not signed in yet: the label starts as 未签到.
        assertEquals("未签到", MeRun.text(main, R.id.sign_statue));

        main.findViewById(R.id.user_mySign).performClick();
        AppRun.settle(1000);
        // last gives the latest recorded call to this path. Its uid and idNumber come from
        // MEMBER's "uid" and "idNumber".
        Backend.Call sign = backend.last("/point/sign");
        assertEquals("m1001/320102198001011234", sign.fields.get("uid") + "/" + sign.fields.get("idNumber"));
        assertEquals("已签到", MeRun.text(main, R.id.sign_statue));
        // The signed state is kept under "sign_stutas", which is what the second tap reads.
        assertEquals("已签到", SharedPreferenceUtil.getString(main, "sign_stutas"));

        // Clearing the calls makes last return null unless a new sign-in request is sent.
        backend.clearCalls();
        main.findViewById(R.id.user_mySign).performClick();
        AppRun.settle(500);
        // Once signed, a second tap sends no request.
        assertNull(backend.last("/point/sign"));
    }
}
