/*
 * Tests the training sign-up form (MyExerciseTrainSignUp), reached as a user does: a MeRun login,
 * the detail page for activity t1 as the home list opens it, then its sign-up bar. A local Backend
 * answers from this test's folder and MeRun's. Helpers fill the text fields and the job-status
 * dialog, upload a generated PNG through the picture popup and a gallery result, and submit. The
 * tests check the order in which the form rejects empty fields, the fields and image paths it
 * posts, the exercise it keeps in DBHelperExercise, a cancelled gallery pick, and the sex and
 * education choice dialogs.
 */
package com.ixtatra.gonghui.activity.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.myself.MyExerciseSignUpSubmit;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.view.ScrollerNumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The training sign-up form, reached from an activity's page, with src/test/resources/ExerciseTrainSignUpTest. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseTrainSignUpTest {


    private static final String DATA = "src/test/resources/ExerciseTrainSignUpTest";
    /**
     * Set by openForm; every test calls openForm, since tearDown stops it unconditionally.
     */
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The activity's page as the home tab's list opens it; its sign-up bar tapped. */
    private MyExerciseTrainSignUp openForm(String... login) throws Exception {
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        // Tests pass name/value pairs here, such as "sex", "", so that those values start empty on
        // the form; with none, the form is prefilled from the saved login.
        MeRun.login(login);
        Intent intent = ExerciseDetailTest.fromList("t1");
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class, intent).setup().get();
        AppRun.settle(500);
        detail.findViewById(R.id.exerciseDetail_signUp).performClick();
        AppRun.settle(500);
        // The form is reached as the activity that the detail page started.
        return AppRun.follow(detail, MyExerciseTrainSignUp.class);
    }

    private static String tapSignUp(Activity form) {
        form.findViewById(R.id.train_sign_up).performClick();
        // Returns the text of the dialog the form shows when a check fails.
        return MeRun.dialogText();
    }

    private static void chooseJobStatus(Activity form) {
        form.findViewById(R.id.train_job_status).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Picks the "no job" option, which the form later posts as 离职.
        dialog.findViewById(R.id.isNoJob).performClick();
        dialog.findViewById(R.id.job_confirm).performClick();
    }

    /** Fills the fields that the saved login leaves to the user. */
    private static void fill(Activity form) {
        type(form, R.id.train_address, "中山路1号");
        type(form, R.id.train_personNum, "P100");
        type(form, R.id.train_jobNum, "J200");
        type(form, R.id.train_wish, "电工");
        chooseJobStatus(form);
        type(form, R.id.train_company, "南京机床厂");
        type(form, R.id.train_remarks, "周末班");
    }

    /** Taps the picture button, picks a picture from the gallery and waits for its upload's answer. */
    private void upload(Activity form, int button) throws Exception {
        // Writes a real 8×8 PNG into the cache, so the gallery result points at a readable file.
        File photo = new File(form.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Clears the calls so the wait below sees this upload, not an earlier one.
        backend.clearCalls();
        form.findViewById(button).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.photo_choose).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Polls up to 100 times at 50 ms, about five seconds, until the upload request appears.
        // The extra 500 ms then lets its answer be applied to the form.
        for (int i = 0; i < 100 && backend.last("/activityApply/fileUpload") == null; i++) {
            AppRun.settle(50);
        }
        AppRun.settle(500);
    }

    /**
     * Submits and returns the fields of the last save request, so the form is expected to have
     * posted.
     */
    private Map<String, String> signUp(Activity form) throws Exception {
        form.findViewById(R.id.train_sign_up).performClick();
        AppRun.settle(800);
        return backend.last("/activityApply/saveTraApl").fields;
    }

    @Test
    public void theFormChecksEachFieldInTurnAndThenThePhoto() throws Exception {
        MyExerciseTrainSignUp form = openForm("memberName", "", "sex", "", "education", "", "bindPhone", "", "idNumber", "");
        // The order here must match the messages below. A 0 marks the job status, which is set
        // through its dialog rather than typed.
        int[] fields = {R.id.train_name, R.id.train_sexInput, R.id.train_education, R.id.train_phone, R.id.train_code,
                R.id.train_address, R.id.train_personNum, R.id.train_jobNum, R.id.train_wish, 0, R.id.train_company,
                R.id.train_remarks};
        String[] messages = {"姓名不能为空！", "性别不能为空！", "学历不能为空！", "手机号码不能为空！", "身份证号不能为空！",
                "家庭住址不能为空！", "个人代码不能为空！", "就业证号码不能为空！", "培训志愿不能为空！", "就业情况不能为空！",
                "现工作单位不能为空！", "备注不能为空！"};
        // Each tap reports only the first empty field; filling that field makes the next tap
        // report the following one.
        for (int i = 0; i < fields.length; i++) {
            assertEquals(messages[i], tapSignUp(form));
            if (fields[i] == 0) {
                chooseJobStatus(form);
            } else {
                type(form, fields[i], "x");
            }
        }
        // With every field filled, the missing photo is reported last, and nothing is posted.
        assertEquals("请上传照片", tapSignUp(form));
        assertNull(backend.last("/activityApply/saveTraApl"));
    }

    @Test
    public void aFilledFormWithItsPhotoUploadedIsPostedAndTheActivityKept() throws Exception {
        MyExerciseTrainSignUp form = openForm();
        assertEquals("056247fb1c94481682a2d36d1b0d3e49", backend.last("/sys/support/getCategory").fields.get("id"));
        // Name, sex, education, phone and id number come from the login without being typed.
        assertEquals("张伟|男|本科|13912345678|320102198001011234", MeRun.text(form,
                R.id.train_name, R.id.train_sexInput, R.id.train_education, R.id.train_phone, R.id.train_code));
        fill(form);
        upload(form, R.id.train_photo);
        Map<String, String> upload = backend.last("/activityApply/fileUpload").fields;
        // The photo upload is sent with type 1 and the picked file's name.
        assertEquals("1 photo.png", upload.get("type") + " " + upload.get("file"));
        // Each uploaded photo adds one view to the photo layout.
        assertEquals(1, ((android.widget.LinearLayout) form.findViewById(R.id.add_photo_layout)).getChildCount());

        Map<String, String> sent = signUp(form);
        // personimg is the path from the upload's answer; jystatus shows the chosen job option as
        // 离职.
        assertEquals("m1001|t1|张伟|男|本科|13912345678|320102198001011234|中山路1号|P100|J200|电工|离职|南京机床厂|周末班"
                + "|/upload/apply/photo-t1.png",
                sent.get("memberId") + "|" + sent.get("actId") + "|" + sent.get("memberName") + "|" + sent.get("sex")
                        + "|" + sent.get("education") + "|" + sent.get("phone") + "|" + sent.get("idNumber")
                        + "|" + sent.get("address") + "|" + sent.get("personlcode") + "|" + sent.get("license")
                        + "|" + sent.get("acttitle") + "|" + sent.get("jystatus") + "|" + sent.get("xgzdw")
                        + "|" + sent.get("remark") + "|" + sent.get("personimg"));
        assertTrue(form.isFinishing());
        // A successful post closes the form and opens the submitted page with the activity's title
        // and date.
        MyExerciseSignUpSubmit done = AppRun.follow(form, MyExerciseSignUpSubmit.class);
        assertEquals("电工技能培训班|2024-07-20", MeRun.text(done, R.id.submit_title, R.id.submit_time));
        // The activity is also kept locally, marked as enlisted with "yes".
        Exercise kept = DBHelperExercise.getInstance(form).query().get(0);
        assertEquals("t1|电工技能培训班|市职工培训中心|yes", kept.getExId() + "|" + kept.getTitle() + "|"
                + kept.getTravelAgency() + "|" + kept.getIsEnlists());
    }

    @Test
    public void bothIdCardSidesWithoutTheCitizenCardGoWithThePhoto() throws Exception {
        MyExerciseTrainSignUp form = openForm();
        fill(form);
        upload(form, R.id.train_photo);
        // Two uploads on the id-card button fill the front (sfzz) and then the back (sfzf). The
        // citizen-card fields stay empty, and every upload here answers with the same path.
        upload(form, R.id.train_codeIma);
        upload(form, R.id.train_codeIma);
        Map<String, String> sent = signUp(form);
        assertEquals("/upload/apply/photo-t1.png|/upload/apply/photo-t1.png|/upload/apply/photo-t1.png||",
                sent.get("personimg") + "|" + sent.get("sfzzimg") + "|" + sent.get("sfzfimg")
                        + "|" + sent.get("smzzimg") + "|" + sent.get("smzfimg"));
        assertTrue(form.isFinishing());
    }

    /** Backing out of the gallery leaves the form open as it was, with no picture. */
    @Test
    public void aCancelledPictureChoiceKeepsTheFormWithoutAPicture() throws Exception {
        MyExerciseTrainSignUp form = openForm();
        type(form, R.id.train_address, "中山路1号");
        form.findViewById(R.id.train_photo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_choose).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A cancelled pick returns no data intent.
        shadowOf(form).receiveResult(pick, Activity.RESULT_CANCELED, null);
        AppRun.settle(500);
        assertFalse(form.isFinishing());
        // No thumbnail is added, the photo button stays visible, and the typed address is kept.
        assertEquals(0, ((android.widget.LinearLayout) form.findViewById(R.id.add_photo_layout)).getChildCount());
        assertEquals(View.VISIBLE, form.findViewById(R.id.train_photo).getVisibility());
        assertEquals("中山路1号", MeRun.text(form, R.id.train_address));
        assertNull(backend.last("/activityApply/fileUpload"));
    }

    @Test
    public void theSexAndEducationRowsOpenTheirChoicesAndTheChoicesAreSent() throws Exception {
        // Blanks sex and education, so both must be chosen in their dialogs.
        MyExerciseTrainSignUp form = openForm("sex", "", "education", "");
        form.findViewById(R.id.train_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_women).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sex_confirm).performClick();
        form.findViewById(R.id.train_schooling).performClick();
        android.app.Dialog education = ShadowDialog.getLatestDialog();
        // The education picker holds two entries; confirming it without scrolling sets 本科.
        assertEquals(2, ((ScrollerNumberPicker) education.findViewById(R.id.stateselect)).getListSize());
        education.findViewById(R.id.address_confirm).performClick();
        assertEquals("女|本科", MeRun.text(form, R.id.train_sexInput, R.id.train_education));
        fill(form);
        upload(form, R.id.train_photo);
        Map<String, String> sent = signUp(form);
        assertEquals("女|本科", sent.get("sex") + "|" + sent.get("education"));
    }
}
