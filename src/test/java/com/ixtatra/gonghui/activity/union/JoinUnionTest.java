/*
 * Walks the union joining and founding flows of the home tab's module through Robolectric: the
 * agreement gate, the join form with its checks, code countdown and company lookup, the two status
 * queries, and the avatar crop page. Most tests start the app with openStart, which also starts
 * the replay backend over src/test/resources/JoinUnionTest; the form test starts the backend alone
 * and the crop test uses none, which is why tearDown checks for null. Clicks go through tap, which
 * gets past both double-tap guards, and typing goes through type.
 */
package com.ixtatra.gonghui.activity.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.union.bean.SaveUserInfo;
import com.ixtatra.gonghui.fragment.myself.MeRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining and founding a union from the home tab's 建会入会 module, with src/test/resources/JoinUnionTest. */
@RunWith(RobolectricTestRunner.class)
public class JoinUnionTest {

    private static final String DATA = "src/test/resources/JoinUnionTest";
    /**
     * The one identity number typed into the join form and the join query, and the numId the kept
     * applicant row is found by.
     */
    private static final String ID = "320102199001011234";
    private Backend backend;

    @After
    public void tearDown() {
        // The crop test never sets backend, so it is stopped only when a test started it.
        if (backend != null) {
            backend.stop();
        }
    }

    /** The app started, its 建会入会 module tapped. */
    private StartUnionActivity openStart() throws Exception {
        // The backend comes up before the app starts, so the home page and every later page meet
        // it running; follow then takes the StartUnionActivity the module tap launched.
        backend = AppRun.backend(DATA);
        MainActivity main = AppRun.startApp();
        AppRun.tapHomeModule(main, "建会入会");
        return AppRun.follow(main, StartUnionActivity.class);
    }

    /**
     * Remembers the view of the previous tap, the only state tap needs to tell a repeated tap from
     * a new one.
     */
    private static View lastTapped;

    /** A tap, past the double-tap guards: ButterKnife's (looper) and AntiShakeUtils' (a real second). */
    private static void tap(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // Only a repeated tap on the same view sleeps 1000 ms of wall time; three taps in a row on
        // lay_agree cost two such sleeps, and each repeated submit in the form test costs one.
        if (view == lastTapped) {
            Thread.sleep(1000);
        }
        lastTapped = view;
        view.performClick();
        // Then 1100 ms of looper time pass, which runs what the click posted and lets the
        // looper-based guard lapse before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Sets the field's text directly; no key events or focus are involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void joiningNeedsTheAgreementThenPostsTheFormAndKeepsTheApplicant() throws Exception {
        StartUnionActivity start = openStart();
        assertEquals("建会入会", MeRun.text(start, R.id.text_title_center));
        // btn_into opens the join information page, whose apply button starts disabled and follows
        // the agreement row: on, off, on again.
        tap(start, R.id.btn_into);
        IntoUnionInfoActivity info = AppRun.follow(start, IntoUnionInfoActivity.class);
        View apply = info.findViewById(R.id.btn_into_union_apply);
        assertFalse(apply.isEnabled());
        tap(info, R.id.lay_agree);
        assertTrue(apply.isEnabled());
        tap(info, R.id.lay_agree);
        assertFalse(apply.isEnabled());
        tap(info, R.id.lay_agree);
        // Applying finishes the information page and starts the form in its place.
        tap(info, R.id.btn_into_union_apply);
        assertTrue(info.isFinishing());

        IntoUnionActivity form = AppRun.follow(info, IntoUnionActivity.class);
        // The form opens with a notice dialog, dismissed before the fields are used.
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("如实、完整填写"));
        ShadowDialog.getLatestDialog().dismiss();
        Spinner erea = (Spinner) form.findViewById(R.id.sp_erea);
        // The district spinner holds exactly the entries of R.array.array_into_erea; entry 3 is
        // picked.
        assertEquals(form.getResources().getStringArray(R.array.array_into_erea).length, erea.getCount());
        erea.setSelection(3);
        type(form, R.id.edit_name, "李娜");
        type(form, R.id.edit_id_type, ID);
        type(form, R.id.edit_phone, "13912345678");
        // An 11-digit number gets the code sent and the button disabled while it counts down.
        tap(form, R.id.tv_getvcode);
        assertEquals("发送验证码成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.findViewById(R.id.tv_getvcode).isEnabled());

        tap(form, R.id.text_search_company);
        // The company field starts a query page for a result; that page is built from the very
        // intent, and its OK result is handed back with receiveResult, since Robolectric does not
        // deliver it.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(QueryCompanyActivity.class.getName(), asked.intent.getComponent().getClassName());
        QueryCompanyActivity company = Robolectric.buildActivity(QueryCompanyActivity.class, asked.intent).setup().get();
        type(company, R.id.edit_query_name, "示例科技有限公司");
        tap(company, R.id.btn_query_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(company).getResultCode());
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        assertEquals("示例科技有限公司", MeRun.text(form, R.id.text_search_company));

        type(form, R.id.edit_phone_code, "123456");
        type(form, R.id.edit_details_address, "建邺区江东中路1号");
        tap(form, R.id.btn_into_union_apply);
        AppRun.settle(800);
        Map<String, String> sent = backend.last("/smDept_GongHuiSubmit.do").fields;
        // Read in a fixed order: unionid 1, the chosen company as both unionName and units, the
        // typed ID, phone and name, and 男 as sex, which the test never types.
        assertEquals("1|示例科技有限公司|" + ID + "|示例科技有限公司|13912345678|李娜|男", sent.get("unionid") + "|"
                + sent.get("unionName") + "|" + sent.get("idNumber") + "|" + sent.get("units") + "|" + sent.get("phone")
                + "|" + sent.get("name") + "|" + sent.get("sex"));
        assertEquals("入会申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // The applicant is also saved with LitePal as a SaveUserInfo row keyed by numId, the kind
        // of row the founding query reads first.
        List<SaveUserInfo> kept = DataSupport.where("numId = ?", ID).find(SaveUserInfo.class);
        assertEquals("李娜|13912345678", kept.get(0).getName() + "|" + kept.get(0).getPhone());
    }

    @Test
    public void theFormStopsAtTheFirstEmptyFieldAndItsRowsFollowTheSpinners() throws Exception {
        backend = AppRun.backend(DATA);
        // The form is built alone, without the app or agreement pages, to test its own checks.
        IntoUnionActivity form = Robolectric.buildActivity(IntoUnionActivity.class).setup().get();
        String[] hints = {"请输入姓名", "请输入身份证号码", "请输入手机号码", "请输入验证码", "请输入详细地址"};
        int[] fields = {R.id.edit_name, R.id.edit_id_type, R.id.edit_phone, R.id.edit_phone_code, R.id.edit_details_address};
        // Each pass submits, expects the hint for the first field still empty, then fills that
        // field; the phone gets the 10-digit 1391234567, enough to pass the emptiness check.
        for (int i = 0; i < hints.length; i++) {
            tap(form, R.id.btn_into_union_apply);
            assertEquals(hints[i], ShadowToast.getTextOfLatestToast());
            type(form, fields[i], i == 2 ? "1391234567" : "x");
        }
        // The last submit came before the address was filled, so none of the five submits reached
        // /smDept_GongHuiSubmit.do.
        assertNull(backend.last("/smDept_GongHuiSubmit.do"));

        type(form, R.id.edit_phone, "1391234567");
        // The 10-digit number is refused only when a code is asked for; 11 digits start a
        // countdown that reads 59s after the tap's 1.1 s of looper time.
        tap(form, R.id.tv_getvcode);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_phone, "13912345678");
        tap(form, R.id.tv_getvcode);
        assertEquals("59s", MeRun.text(form, R.id.tv_getvcode));
        // Sixty seconds of looper time end the countdown: the label returns and the button is
        // enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("获取验证码", MeRun.text(form, R.id.tv_getvcode));
        assertTrue(form.findViewById(R.id.tv_getvcode).isEnabled());

        // The detail rows stay hidden until the spinners are set; egroups at 0 with labordispatch
        // at 1 shows them, hides the company row and relabels the district and address rows for
        // the dispatching unit.
        assertEquals(View.GONE, form.findViewById(R.id.lay_is_egroups_detail).getVisibility());
        ((Spinner) form.findViewById(R.id.sp_egroups)).setSelection(0);
        ((Spinner) form.findViewById(R.id.sp_labordispatch)).setSelection(1);
        AppRun.settle(100);
        assertEquals(View.VISIBLE, form.findViewById(R.id.lay_is_egroups_detail).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.lay_company).getVisibility());
        assertEquals("派遣单位所在区|派遣单位地址", MeRun.text(form, R.id.text_erea) + "|" + MeRun.text(form, R.id.text_address));
    }

    @Test
    public void checkingAJoinRequestShowsWhatTheBackendFinds() throws Exception {
        StartUnionActivity start = openStart();
        // The notice page is UnionRhxzActivity, with a joining title here and a founding title in
        // the next test.
        tap(start, R.id.btn_into_know);
        assertEquals("入会须知", MeRun.text(AppRun.follow(start, UnionRhxzActivity.class), R.id.text_title_center));
        tap(start, R.id.btn_into_query);
        QueryUnionActivity query = AppRun.follow(start, QueryUnionActivity.class);
        // An empty query is stopped with a toast and starts no page.
        tap(query, R.id.btn_query_union);
        assertEquals("请输入身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(query).getNextStartedActivity());
        type(query, R.id.edit_query_num, ID);
        tap(query, R.id.btn_query_union);
        ResultUnionActivity result = AppRun.follow(query, ResultUnionActivity.class);
        AppRun.settle(800);
        // The result page sends the search: the typed ID with phone 10000000000, which the user
        // never entered, and pageNum 1.
        Map<String, String> sent = backend.last("/smDept_GongHuiSearch.do").fields;
        assertEquals(ID + "|10000000000|1", sent.get("idNumber") + "|" + sent.get("phone") + "|" + sent.get("pageNum"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.lay_data).getVisibility());
        assertEquals("李娜|13912345678|正在审核中", MeRun.text(result, R.id.text_name) + "|" + MeRun.text(result, R.id.text_phone_num)
                + "|" + MeRun.text(result, R.id.text_state));
        // With the review folder layered on, a fresh result page from the same intent shows 审核中
        // rather than 正在审核中, so the state text follows the reply.
        backend.addData(new File(DATA, "review"));
        result = Robolectric.buildActivity(ResultUnionActivity.class, result.getIntent()).setup().get();
        AppRun.settle(800);
        assertEquals("审核中", MeRun.text(result, R.id.text_state));

        backend.addData(new File(DATA, "none"));
        // A copy of the intent with idNum 058; before the reply lands the page shows 待审核, and
        // after it, with the none folder's data, only the no-data layout.
        Intent fixed = new Intent(result.getIntent()).putExtra("idNum", "058");
        result = Robolectric.buildActivity(ResultUnionActivity.class, fixed).setup().get();
        assertEquals("待审核", MeRun.text(result, R.id.text_state));
        AppRun.settle(800);
        assertEquals(View.VISIBLE, result.findViewById(R.id.lay_no_data).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.lay_data).getVisibility());
    }

    @Test
    public void checkingAFoundingRequestLooksAtTheKeptApplicantsFirst() throws Exception {
        StartUnionActivity start = openStart();
        tap(start, R.id.btn_build_know);
        assertEquals("建会须知", MeRun.text(AppRun.follow(start, UnionRhxzActivity.class), R.id.text_title_center));
        // A kept applicant row is saved through LitePal before the founding query runs.
        SaveUserInfo kept = new SaveUserInfo();
        kept.setNumId("91320100MA1XXXXX0X");
        kept.setName("王强");
        kept.setPhone("13800000000");
        assertTrue(kept.save());

        tap(start, R.id.btn_build_query);
        QueryBuildUnionActivity query = AppRun.follow(start, QueryBuildUnionActivity.class);
        tap(query, R.id.btn_query_union);
        assertEquals("请输入统一社会信用代码（组织机构代码）", ShadowToast.getTextOfLatestToast());
        type(query, R.id.edit_query_num, "91320100MA1XXXXX0X");
        type(query, R.id.edit_query_phone, "13911111111");
        tap(query, R.id.btn_query_union);
        // peek leaves the started intent in place, so follow can still open the result page from
        // it.
        Intent found = shadowOf(query).peekNextStartedActivity();
        // The kept row wins: its name and phone are passed, not the typed 13911111111, with isIng
        // true and isFinish false.
        assertEquals("王强|13800000000|true|false", found.getStringExtra("mName") + "|" + found.getStringExtra("mPhone")
                + "|" + found.getBooleanExtra("isIng", false) + "|" + found.getBooleanExtra("isFinish", true));
        ResultBuildUnionActivity result = AppRun.follow(query, ResultBuildUnionActivity.class);
        assertEquals("建会查询结果", MeRun.text(result, R.id.text_title_center));
        assertEquals("王强|13800000000|审核中", MeRun.text(result, R.id.text_name, R.id.text_phone_num, R.id.text_state));

        // A code with no kept row gives 未知 as the name, the typed phone and isIng false;
        // getNextStartedActivity removes this intent.
        type(query, R.id.edit_query_num, "91320100MA2YYYYY1Y");
        tap(query, R.id.btn_query_union);
        Intent unknown = shadowOf(query).getNextStartedActivity();
        assertEquals("未知|13911111111|false", unknown.getStringExtra("mName") + "|" + unknown.getStringExtra("mPhone")
                + "|" + unknown.getBooleanExtra("isIng", true));
    }

    @Test
    public void aFoundingResultShowsTheStateThatTheQueryPassed() throws Exception {
        StartUnionActivity start = openStart();
        tap(start, R.id.btn_build_query);
        QueryBuildUnionActivity query = AppRun.follow(start, QueryBuildUnionActivity.class);
        // This test saves no applicant row, yet the result page for 123456 shows 孙悦 with the typed
        // phone and 审核通过.
        type(query, R.id.edit_query_num, "123456");
        type(query, R.id.edit_query_phone, "13911111111");
        tap(query, R.id.btn_query_union);
        ResultBuildUnionActivity result = AppRun.follow(query, ResultBuildUnionActivity.class);
        assertEquals("孙悦|13911111111|审核通过", MeRun.text(result, R.id.text_name, R.id.text_phone_num, R.id.text_state));

        // An unknown code leads to the result page's no-data layout.
        type(query, R.id.edit_query_num, "91320100MA2YYYYY1Y");
        tap(query, R.id.btn_query_union);
        result = AppRun.follow(query, ResultBuildUnionActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.lay_no_data).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.lay_data).getVisibility());
    }

    @Test
    public void croppingTurnsCutsAndSavesThePictureItWasGiven() throws Exception {
        // A 1600x1200 red PNG in the cache directory is the source the crop page reads through
        // srcUrl.
        Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarCropActivity.class);
        intent.putExtra("srcUrl", file.getAbsolutePath());
        AvatarCropActivity crop = Robolectric.buildActivity(AvatarCropActivity.class, intent).setup().get();
        AppRun.settle(100);
        // Right, left, right nets one quarter turn, which is why width and height swap in the
        // saved picture.
        tap(crop, R.id.rotateRight);
        tap(crop, R.id.rotateLeft);
        tap(crop, R.id.rotateRight);
        tap(crop, R.id.rbCrop);
        tap(crop, R.id.crop_submit);
        // Submitting ends with RESULT_OK and the saved file's path in cropUrl.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("cropUrl"));
        // read at half size (600x800 once turned), cut to the middle 80% twice
        assertEquals("384x512", saved.getWidth() + "x" + saved.getHeight());
        assertTrue(crop.isFinishing());

        crop = Robolectric.buildActivity(AvatarCropActivity.class, intent).setup().get();
        // Closing gives RESULT_CANCELED, and a crop page started without srcUrl finishes at once.
        tap(crop, R.id.ivClose);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        Intent none = new Intent(RuntimeEnvironment.getApplication(), AvatarCropActivity.class);
        assertTrue(Robolectric.buildActivity(AvatarCropActivity.class, none).setup().get().isFinishing());
    }
}
