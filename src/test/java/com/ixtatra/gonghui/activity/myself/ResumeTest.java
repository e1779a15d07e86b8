/*
 * Robolectric tests of the member's resume screens: the list, MyCreateResumeActivity and its five
 * part screens (basic information, education, work, job wish, training), the preview and the
 * picker dialogs. openResumes and openSaved reach the editor from the me tab. tap may first add a
 * category folder to the backend so a picker's request finds an answer, turn drags a wheel of the
 * latest dialog, and pickInPopup works the two-level lists. save stands in for the system's result
 * delivery, passing each part screen's result back to the editor. Sent resumes are read back from
 * the last addAndUpdate request, parsed with Gson and compared as joined strings, many of them
 * through f.
 */
package com.ixtatra.gonghui.activity.myself;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.bean.myself.BasicBean;
import com.ixtatra.gonghui.bean.myself.ResumeAllInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeBasicInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeEducationInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeJobIntentionInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeOldWorkInfoBean;
import com.ixtatra.gonghui.bean.myself.ResumeTrainInfoBean;
import com.ixtatra.gonghui.engine.SlidingItemLayout;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.view.ScrollerNumberPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.time.Duration;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member's resumes from the me tab: the list, writing one part by part with the pickers, editing, previewing. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {

    /**
     * Base folder of answers; its subfolders (salary, degree, provinces and so on) are added only
     * when tap names them.
     */
    private static final String DATA = "src/test/resources/ResumeTest";
    /**
     * Created by each test, directly or through openResumes, and stopped after it by stop().
     */
    private Backend backend;

    @After
    public void stop() {
        // Runs after every test, so each test must have assigned backend.
        backend.stop();
    }

    /** The resume list of the me tab. */
    private MyResume openResumes() throws Exception {
        // Answers come from this class's folder and from the MeRun folder.
        backend = AppRun.backend(DATA, "src/test/resources/MeRun");
        MeRun.login();
        MainActivity main = MeRun.openMeTab();
        // The me tab's resume row opens the list screen.
        main.findViewById(R.id.my_resume).performClick();
        MyResume resumes = AppRun.follow(main, MyResume.class);
        // Lets the list request finish before rows are read.
        AppRun.settle(500);
        return resumes;
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        // Click first, then follow the activity that the click started from the given screen.
        from.findViewById(id).performClick();
        return AppRun.follow(from, type);
    }

    /** Taps the view, waits for the answer it asks for (read from the given category folder). */
    private void tap(Activity screen, int id, String category) throws Exception {
        // A null category adds nothing, for pickers that need no request, such as dates or places
        // already loaded.
        if (category != null) {
            // Added before the click, so the answer exists by the time the picker's request goes
            // out; for example "salary" adds DATA/salary.
            backend.addData(new File(DATA + "/" + category));
        }
        screen.findViewById(id).performClick();
        AppRun.settle(400);
    }

    /** Drags a wheel of the dialog shown last by whole rows (up: later items) and lets it settle. */
    private static void turn(int wheelId, int rows) {
        ScrollerNumberPicker wheel = (ScrollerNumberPicker) ShadowDialog.getLatestDialog().findViewById(wheelId);
        // One wheel row is 36 dp, turned into pixels for the current display; at density 1 that is
        // 36 px.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                wheel.getResources().getDisplayMetrics());
        // Start low enough to move by whole rows. For rows 2 at 36 px the drag runs from y 92 to y
        // 20, upward to later items. For rows -1 it runs from -16 to 20, downward to earlier
        // items.
        float y = 20 + rows * row;
        // Down, move and up are spaced 1000 ms apart, a slow drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
        // Idle the main looper for two seconds so the wheel's settling scroll finishes before it
        // is read or confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void confirm(int buttonId) {
        // Presses the button on the newest dialog, whichever picker that is.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /** Picks a row of each list of the two-level popup (industry, major). */
    private static void pickInPopup(int left, int right) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be open before any row is tapped.
        assertTrue(popup.isShowing());
        // Left list then right list, since the second level depends on the first.
        for (int[] pick : new int[][]{{R.id.lv1, left}, {R.id.lv2, right}}) {
            ListView list = (ListView) popup.getContentView().findViewById(pick[0]);
            ServiceRun.tapRow(list, pick[1]);
        }
        // Tapping a second-level row is expected to close the popup.
        assertTrue(!popup.isShowing());
    }

    /** Saves the part's screen and hands its result to the resume screen, as the system does. */
    private static void save(Activity resume, Activity part) {
        // The title's right text is the save action of every part screen.
        part.findViewById(R.id.title_righttextview).performClick();
        // A screen that did not finish means its check refused the save; the latest toast text
        // goes into the failure message.
        assertTrue(part.getClass().getSimpleName() + " stayed open: " + ShadowToast.getTextOfLatestToast(), part.isFinishing());
        // The part's own start intent is passed as the request, with its result code and data, to
        // reach the editor's onActivityResult.
        shadowOf(resume).receiveResult(part.getIntent(), shadowOf(part).getResultCode(), shadowOf(part).getResultIntent());
    }

    private static String f(BasicBean bean) {
        // Picker values are compared as "name/tid", for example 本科/d2.
        return bean.getName() + "/" + bean.getTid();
    }

    @Test
    public void theListShowsTheResumesAndARowIsDeletedOrOpened() throws Exception {
        MyResume resumes = openResumes();
        Backend.Call list = backend.last("/resume/list");
        // The list is asked for the signed-in member's resumes, page 1.
        assertEquals("m1001|1", list.fields.get("uid") + "|" + list.fields.get("page"));
        ListView rows = (ListView) resumes.findViewById(R.id.resumelist);
        // a title of 18 characters or more is cut to 18 and given "..."
        assertEquals("钳工简历|2020-04-20|数控机床操作工求职简历（南京地区优先...|2020-05-01",
                MeRun.text(rows.getChildAt(0), R.id.resumeitem_name, R.id.resumeitem_time) + "|"
                        + MeRun.text(rows.getChildAt(1), R.id.resumeitem_name, R.id.resumeitem_time));

        // The second row's delete button removes resume r9.
        rows.getChildAt(1).findViewById(R.id.collect_del).performClick();
        AppRun.settle(800);
        assertEquals("r9", backend.last("/resume/delete").fields.get("rid"));
        // The deleted row leaves the adapter, and one row remains.
        assertEquals(1, rows.getAdapter().getCount());

        ((SlidingItemLayout) rows.getChildAt(0)).getContentView().performClick();
        Intent open = shadowOf(resumes).getNextStartedActivity();
        // A saved resume opens the editor with dist "2" and its rid.
        assertEquals(MyCreateResumeActivity.class.getName() + "|2|r7", open.getComponent().getClassName()
                + "|" + open.getStringExtra("dist") + "|" + open.getStringExtra("rid"));
    }

    /** Both rows' delete tapped before the first answer arrives: both resumes go. */
    @Test
    public void twoResumesDeletedOneAfterTheOtherBothGo() throws Exception {
        MyResume resumes = openResumes();
        ListView rows = (ListView) resumes.findViewById(R.id.resumelist);
        rows.getChildAt(0).findViewById(R.id.collect_del).performClick();
        // Waits up to 100 × 20 ms for the first delete request to reach the backend.
        for (int i = 0; i < 100 && backend.last("/resume/delete") == null; i++) {
            Thread.sleep(20);
        }
        // Then waits 300 ms more before tapping the second row's delete.
        Thread.sleep(300);
        rows.getChildAt(1).findViewById(R.id.collect_del).performClick();
        AppRun.settle(800);
        // The last delete is for the second row's resume, and the list ends up empty.
        assertEquals("r9", backend.last("/resume/delete").fields.get("rid"));
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void aResumeIsWrittenPartByPartWithThePickersAndSaved() throws Exception {
        MyResume resumes = openResumes();
        // The list's title button opens an empty editor.
        MyCreateResumeActivity resume = open(resumes, R.id.title_righttextview, MyCreateResumeActivity.class);

        MyResumeInformation info = open(resume, R.id.create_LLInformation, MyResumeInformation.class);
        // type fills each text field of the part screen.
        type(info, R.id.et_name, "张伟");
        type(info, R.id.et_phone, "13912345678");
        type(info, R.id.et_email, "zhangwei@example.com");
        tap(info, R.id.rl_sex, null);
        // The women option gives 女 in the sent resume.
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_women).performClick();
        confirm(R.id.sex_confirm);
        tap(info, R.id.info_ll_select_birthday, null);   // wheels start at 1919年 02月 02日
        // From the wheel start: 1919 + 71 gives 1990, then month 02 + 3 gives 05.
        turn(R.id.year, 71);
        turn(R.id.month, 3);
        turn(R.id.day, 2);
        confirm(R.id.address_confirm);
        tap(info, R.id.info_ll_select_place, null);
        // District wheel one row on gives 秦淮区/320104; the household place is confirmed unchanged
        // and stays 玄武区/320102.
        turn(R.id.couny, 1);
        confirm(R.id.address_confirm);
        tap(info, R.id.info_ll_select_huko, null);
        confirm(R.id.address_confirm);
        tap(info, R.id.info_ll_select_salary, "salary");
        // The third salary item, 5000-8000/s3.
        turn(R.id.stateselect, 2);
        confirm(R.id.address_confirm);
        tap(info, R.id.info_ll_select_userworkyear, "workyear");
        // Gives 1-3年/y2; the job-status picker is confirmed on its first item, 在职/j1.
        turn(R.id.stateselect, 1);
        confirm(R.id.address_confirm);
        tap(info, R.id.info_ll_select_workstate, "jobstatus");
        confirm(R.id.address_confirm);
        save(resume, info);

        MyResumeEducation edu = open(resume, R.id.create_LLEducation, MyResumeEducation.class);
        type(edu, R.id.et_schoolname, "南京工业大学");
        type(edu, R.id.et_project_miaoshu, "机械设计与制造");
        tap(edu, R.id.ll_education_select_intotime, null);   // wheels start at 1971年 02月
        // 1971 + 35 gives 2006, and 02 + 7 gives 09, so the start is 2006-09.
        turn(R.id.year, 35);
        turn(R.id.month, 7);
        confirm(R.id.address_confirm);
        tap(edu, R.id.ll_education_select_outtime, null);
        // 1971 + 39 and 02 + 4 give 2010-06.
        turn(R.id.year, 39);
        turn(R.id.month, 4);
        confirm(R.id.address_confirm);
        tap(edu, R.id.ll_education_select_xueli, "degree");
        // The second degree item, 本科/d2.
        turn(R.id.stateselect, 1);
        confirm(R.id.address_confirm);
        tap(edu, R.id.ll_education_select_project, null);
        // First row of each level gives major m11.
        pickInPopup(0, 0);
        save(resume, edu);

        MyResumeWorkExprience work = open(resume, R.id.create_LLWorkExprience, MyResumeWorkExprience.class);
        type(work, R.id.et_company, "南京机床厂");
        type(work, R.id.et_department, "装配车间");
        type(work, R.id.et_function, "技术");
        type(work, R.id.et_functionname, "钳工");
        type(work, R.id.et_gzms, "机床装配与调试");
        tap(work, R.id.workexprience_rztime, null);
        // From the same 1971年 02月 start: 2010-07, then 2020-04 below.
        turn(R.id.year, 39);
        turn(R.id.month, 5);
        confirm(R.id.address_confirm);
        tap(work, R.id.workexprience_lztime, null);
        turn(R.id.year, 49);
        turn(R.id.month, 2);
        confirm(R.id.address_confirm);
        tap(work, R.id.workexprience_gsgm, "scale");
        // Scale 50-200人/g2; nature is confirmed on its first item, 国有企业/n1.
        turn(R.id.stateselect, 1);
        confirm(R.id.address_confirm);
        tap(work, R.id.workexprience_gsxz, "nature");
        confirm(R.id.address_confirm);
        tap(work, R.id.workexprience_hy, null);
        // Industry i11, 机械制造.
        pickInPopup(0, 0);
        save(resume, work);

        MyResumeFindWork wish = open(resume, R.id.create_LLQiuZhi, MyResumeFindWork.class);
        type(wish, R.id.et_zhineng, "机械维修");
        type(wish, R.id.et_selfpj, "吃苦耐劳");
        tap(wish, R.id.qiuzhi_select_place, null);
        turn(R.id.couny_2, 1);
        confirm(R.id.address_confirm);
        tap(wish, R.id.qiuzhi_select_dgtime, "arrival");
        confirm(R.id.address_confirm);
        // Negative turns move to earlier items: 年薪 to 月薪, 15000以上 down two to 8000-10000, 美元 to
        // 人民币, which is s4.
        tap(wish, R.id.qiuzhi_select_hopesalary, "salary");   // wheels start at 年薪 15000以上 美元
        turn(R.id.leftsalary, -1);
        turn(R.id.centersalary, -2);
        turn(R.id.rightsalary, -1);
        confirm(R.id.address_confirm);
        tap(wish, R.id.qiuzhi_select_hy, null);
        // Second row of the second level gives 汽车制造/i12.
        pickInPopup(0, 1);
        tap(wish, R.id.qiuzhi_select_gsstyle, "jobtype");
        confirm(R.id.address_confirm);
        save(resume, wish);

        MyResumePeiXun training = open(resume, R.id.create_LLPeiXun, MyResumePeiXun.class);
        type(training, R.id.et_pxname, "南京技师学院");
        type(training, R.id.et_pxplace, "南京");
        type(training, R.id.et_zhengshu, "高级钳工证");
        type(training, R.id.et_curriculum, "数控加工");
        type(training, R.id.et_bqms, "脱产培训三个月");
        tap(training, R.id.peixun_starttime, null);
        // 2016-03 to 2016-06, both counted from the 1971年 02月 start.
        turn(R.id.year, 45);
        turn(R.id.month, 1);
        confirm(R.id.address_confirm);
        tap(training, R.id.peixun_endtime, null);
        turn(R.id.year, 45);
        turn(R.id.month, 4);
        confirm(R.id.address_confirm);
        save(resume, training);

        // The resume title is typed on the editor itself, after all five parts are saved.
        type(resume, R.id.et_jlname, "钳工求职");
        resume.findViewById(R.id.resume_save).performClick();
        AppRun.settle(800);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // A successful save closes the editor.
        assertTrue(resume.isFinishing());

        // The addAndUpdate request carries the whole resume as one JSON field.
        ResumeAllInfoBean all = new Gson().fromJson(backend.last("/resume/addAndUpdate").fields.get("resume"),
                ResumeAllInfoBean.class);
        ResumeBasicInfoBean b = all.getBaseBasicResume();
        // A new resume is sent with dist 1; an edited one uses 2.
        assertEquals("1|m1001|钳工求职|张伟|女|1990-05-03|13912345678|zhangwei@example.com", all.getDist() + "|"
                + b.getUid() + "|" + b.getTitle() + "|" + b.getName() + "|" + b.getSex() + "|" + b.getBirth() + "|"
                + b.getPhone() + "|" + b.getEmail());
        // The basic part sends the place and the household place as three picker values each.
        assertEquals("江苏省/320000 南京市/320100 秦淮区/320104 | 江苏省/320000 南京市/320100 玄武区/320102",
                f(b.getCity()) + " " + f(b.getDistrict()) + " " + f(b.getStreet()) + " | " + f(b.getRes()) + " "
                        + f(b.getRescity()) + " " + f(b.getResdistrict()));
        assertEquals("5000-8000/s3 1-3年/y2 在职/j1", f(b.getCurrentSalay()) + " " + f(b.getOld()) + " " + f(b.getJobStatus()));
        ResumeEducationInfoBean e = all.getBaseEducationExperiences().get(0);
        assertEquals("南京工业大学 2006-09 2010-06 本科/d2 工学/机械工程/m11 机械设计与制造", e.getSchool() + " "
                + e.getStarttime() + " " + e.getOvertime() + " " + f(e.getEducation()) + " " + f(e.getMajor()) + " "
                + e.getDiscribe());
        ResumeOldWorkInfoBean w = all.getBaseWorkExperiences().get(0);
        assertEquals("南京机床厂 装配车间 技术 钳工 2010-07 2020-04 50-200人/g2 国有企业/n1 机械制造/i11", w.getCompany()
                + " " + w.getDepartment() + " " + w.getRemit() + " " + w.getPosition() + " " + w.getStartTime() + " "
                + w.getOverTime() + " " + f(w.getScale()) + " " + f(w.getNature()) + " " + f(w.getIndustry()));
        ResumeJobIntentionInfoBean q = all.getBaseJobIntention();
        // The job wish sends its salary picker value with the pay type and the currency as
        // separate fields.
        assertEquals("南京市/320100 秦淮区/320104 一周内/a1 月薪 月薪/8000-10000/人民币/s4 人民币 汽车制造/i12 全职/t1 机械维修 吃苦耐劳",
                f(q.getCity()) + " " + f(q.getDistrict()) + " " + f(q.getGojob()) + " " + q.getType() + " "
                        + f(q.getSalary()) + " " + q.getPayunit() + " " + f(q.getIndustry()) + " " + f(q.getJobtype())
                        + " " + q.getRemit() + " " + q.getEvaluation());
        ResumeTrainInfoBean t = all.getTrainExperiences().get(0);
        assertEquals("南京技师学院 南京 高级钳工证 数控加工 2016-03 2016-06", t.getSchool() + " " + t.getAddress() + " "
                + t.getCertificate() + " " + t.getCurriculum() + " " + t.getStarttime() + " " + t.getOvertime());
    }

    /** The resume of the list (r7) opened for editing, as its row opens it. */
    private MyCreateResumeActivity openSaved() throws Exception {
        MyResume resumes = openResumes();
        ListView rows = (ListView) resumes.findViewById(R.id.resumelist);
        ((SlidingItemLayout) rows.getChildAt(0)).getContentView().performClick();
        MyCreateResumeActivity resume = AppRun.follow(resumes, MyCreateResumeActivity.class);
        AppRun.settle(800);
        // The editor loads the saved resume through a look request for that rid.
        assertEquals("r7", backend.last("/resume/look").fields.get("rid"));
        return resume;
    }

    @Test
    public void aSavedResumeIsOpenedFromTheListAndItsPartsAreEdited() throws Exception {
        MyCreateResumeActivity resume = openSaved();
        assertEquals("钳工简历", ((EditText) resume.findViewById(R.id.et_jlname)).getText().toString());
        ListView infoRow = (ListView) resume.findViewById(R.id.infolistview);
        // The loaded resume's basic information fills the first row of the info list.
        assertEquals("张伟|13912345678|江苏省-南京市-秦淮区|江苏省-南京市-玄武区|3-5年", MeRun.text(infoRow.getChildAt(0),
                R.id.info_name, R.id.info_phone, R.id.info_place, R.id.info_hukou, R.id.info_workyear));

        infoRow.getChildAt(0).findViewById(R.id.xiugai_img).performClick();
        MyResumeInformation info = AppRun.follow(resume, MyResumeInformation.class);
        // The edit screen opens with the saved values filled in.
        assertEquals("张伟|1980-01-01|江苏省-南京市-秦淮区|5000-8000", MeRun.text(info,
                R.id.et_name, R.id.birthday_tv, R.id.address_tv, R.id.salary_tv));
        type(info, R.id.et_phone, "13800001111");
        save(resume, info);

        ListView eduRows = (ListView) resume.findViewById(R.id.Educationlistview);
        eduRows.getChildAt(0).findViewById(R.id.educationxiugai_img).performClick();
        MyResumeEducation edu = AppRun.follow(resume, MyResumeEducation.class);
        assertEquals("南京工业大学|1998-09|本科", MeRun.text(edu, R.id.et_schoolname, R.id.rxyear_tv, R.id.xueli_tv));
        type(edu, R.id.et_schoolname, "东南大学");
        save(resume, edu);
        AppRun.settle(200);
        // Footer views are left out of the count; editing replaces the education row instead of
        // adding one.
        assertEquals(1, eduRows.getAdapter().getCount() - eduRows.getFooterViewsCount());
        assertEquals("东南大学", MeRun.text(eduRows.getChildAt(0), R.id.et_schoolname));

        resume.findViewById(R.id.resume_save).performClick();
        AppRun.settle(800);
        ResumeAllInfoBean all = new Gson().fromJson(backend.last("/resume/addAndUpdate").fields.get("resume"),
                ResumeAllInfoBean.class);
        ResumeEducationInfoBean e = all.getBaseEducationExperiences().get(0);
        // The edited resume keeps dist 2, its rid, and the ids of its education (e1) and work (w1)
        // entries.
        assertEquals("2|r7|m1001|钳工简历|13800001111|1|e1|东南大学|w1", all.getDist() + "|" + all.getBaseBasicResume().getRid()
                + "|" + all.getBaseBasicResume().getUid() + "|" + all.getBaseBasicResume().getTitle() + "|"
                + all.getBaseBasicResume().getPhone() + "|" + all.getBaseEducationExperiences().size() + "|" + e.getEid()
                + "|" + e.getSchool() + "|" + all.getBaseWorkExperiences().get(0).getWid());
    }

    @Test
    public void aResumeIsPreviewed() throws Exception {
        MyCreateResumeActivity resume = openSaved();
        // On the editor the title's right text opens the preview, not a save.
        resume.findViewById(R.id.title_righttextview).performClick();
        MyResumePreviewActivity preview = AppRun.follow(resume, MyResumePreviewActivity.class);
        View page = preview.getWindow().getDecorView();
        // The preview joins place parts without the dashes the editor shows.
        assertEquals("张伟|男|1980-01-01|3-5年|江苏省南京市秦淮区|江苏省南京市玄武区|5000-8000|在职", MeRun.text(page,
                R.id.username_top, R.id.et_sex, R.id.birthday_tv, R.id.userworkyear_tv, R.id.address_tv, R.id.huko_tv,
                R.id.salary_tv, R.id.workstate_tv));
        assertEquals("吃苦耐劳|南京市秦淮区|机械维修|全职|月薪8000-10000人民币|一周内", MeRun.text(page, R.id.et_selfpj,
                R.id.place_tv, R.id.et_zhineng, R.id.workstyle_tv, R.id.holpmoney_tv, R.id.dgtime_tv));
        assertEquals("南京工业大学|南京机床厂|南京技师学院",
                MeRun.text(((ListView) preview.findViewById(R.id.education_list)).getChildAt(0), R.id.et_schoolname) + "|"
                        + MeRun.text(((ListView) preview.findViewById(R.id.workinfo_list)).getChildAt(0), R.id.et_company)
                        + "|" + MeRun.text(((ListView) preview.findViewById(R.id.traininfo_list)).getChildAt(0), R.id.et_pxname));

        // the server's own page of a saved resume
        MyResumeWebViewPreViewActivity web = Robolectric.buildActivity(MyResumeWebViewPreViewActivity.class,
                new Intent(resume, MyResumeWebViewPreViewActivity.class).putExtra("rid", "r7")).setup().get();
        // The server page is addressed by the resume's rid.
        assertEquals("http://203.0.113.10:8888/vp-member/sys/resume/preview?rid=r7",
                shadowOf((WebView) web.findViewById(R.id.web_preview)).getLastLoadedUrl());
    }

    /** Saving a part screen opened by its row's edit icon, with one field emptied: it stays open. */
    private static String refused(Class<? extends Activity> part, String key, Serializable bean, int field) {
        // isupdate 1 with the bean under the screen's own key opens the screen prefilled, as its
        // edit icon does.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), part).putExtra("isupdate", 1).putExtra(key, bean);
        Activity screen = Robolectric.buildActivity(part, intent).setup().get();
        ((TextView) screen.findViewById(field)).setText("");
        screen.findViewById(R.id.title_righttextview).performClick();
        assertTrue(!screen.isFinishing());
        // The toast tells which check refused the save.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aPartOrTheResumeWithAFieldMissingIsNotSaved() throws Exception {
        backend = AppRun.backend(DATA);
        MeRun.login();
        // The saved resume is read straight from the look answer file to prefill the screens.
        ResumeAllInfoBean r = PointShopRun.read(DATA + "/vp-member/sys/resume/look.json", ResumeAllInfoBean.class);
        ResumeBasicInfoBean b = r.getBaseBasicResume();
        b.setPlacename("江苏省-南京市-秦淮区");
        b.setHkname("江苏省-南京市-玄武区");
        // Basic information and education refuse with one wording; work, job wish and training use
        // the other.
        assertEquals("请将信息填写完整", refused(MyResumeInformation.class, "info", b, R.id.userworkyear_tv));
        assertEquals("请将信息填写完整", refused(MyResumeEducation.class, "education",
                r.getBaseEducationExperiences().get(0), R.id.xueli_tv));
        assertEquals("请填写完整信息", refused(MyResumeWorkExprience.class, "wexprience",
                r.getBaseWorkExperiences().get(0), R.id.work_industry_tv));
        assertEquals("请填写完整信息", refused(MyResumeFindWork.class, "qiuzhi", r.getBaseJobIntention(), R.id.et_selfpj));
        assertEquals("请填写完整信息", refused(MyResumePeiXun.class, "px", r.getTrainExperiences().get(0), R.id.et_bqms));

        // the basic information's phone and e-mail are checked for their form
        MyResumeInformation info = Robolectric.buildActivity(MyResumeInformation.class, new Intent()
                .putExtra("isupdate", 1).putExtra("info", b)).setup().get();
        type(info, R.id.et_phone, "12345");
        type(info, R.id.et_email, "zw.example.com");
        // Cleared so showedToast sees only the toasts of this save.
        ShadowToast.reset();
        info.findViewById(R.id.title_righttextview).performClick();
        // Both wrong forms are reported in a single save.
        assertTrue(ShadowToast.showedToast("请输入正确的联系方式！") && ShadowToast.showedToast("请输入正确的邮箱！"));
        assertTrue(!info.isFinishing());
        // A landline number with an area code is accepted as a phone number.
        type(info, R.id.et_phone, "025-84000000");
        type(info, R.id.et_email, "zw@example.com");
        info.findViewById(R.id.title_righttextview).performClick();
        assertTrue(info.isFinishing());

        // the resume itself is sent only with every part written
        MyCreateResumeActivity resume = Robolectric.buildActivity(MyCreateResumeActivity.class, new Intent()).setup().get();
        type(resume, R.id.et_jlname, "钳工简历");
        resume.findViewById(R.id.resume_save).performClick();
        AppRun.settle(300);
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast());
        // With only a title typed, no addAndUpdate request goes out.
        assertEquals(null, backend.last("/resume/addAndUpdate"));
    }

    private int wheelSize(int wheelId) {
        // Number of items on the given wheel of the latest dialog.
        return ((ScrollerNumberPicker) ShadowDialog.getLatestDialog().findViewById(wheelId)).getListSize();
    }

    @Test
    public void aPickerOpenedAgainOffersEachChoiceOnce() throws Exception {
        backend = AppRun.backend(DATA);
        MeRun.login();
        MyResumeInformation info = Robolectric.buildActivity(MyResumeInformation.class, new Intent()).setup().get();
        // Each picker is opened twice; the same counts both times mean a reopened picker does not
        // append its items again.
        for (int i = 0; i < 2; i++) {
            tap(info, R.id.info_ll_select_salary, "salary");
            assertEquals(6, wheelSize(R.id.stateselect));
            ShadowDialog.getLatestDialog().dismiss();
            tap(info, R.id.info_ll_select_place, null);
            assertEquals(1, wheelSize(R.id.province));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // The job-wish screen's salary and arrival pickers are checked the same way.
        MyResumeFindWork wish = Robolectric.buildActivity(MyResumeFindWork.class, new Intent()).setup().get();
        for (int i = 0; i < 2; i++) {
            tap(wish, R.id.qiuzhi_select_hopesalary, "salary");
            assertEquals(6, wheelSize(R.id.centersalary));
            ShadowDialog.getLatestDialog().dismiss();
            tap(wish, R.id.qiuzhi_select_dgtime, "arrival");
            assertEquals(2, wheelSize(R.id.stateselect));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void thePlaceWheelsShowTheCitiesAndDistrictsOfTheShownProvince() throws Exception {
        backend = AppRun.backend(DATA);
        MeRun.login();
        MyResumeInformation info = Robolectric.buildActivity(MyResumeInformation.class, new Intent()).setup().get();
        // Loads the provinces answer, which sets the place wheels on this screen.
        tap(info, R.id.info_ll_select_place, "provinces");   // 福建省: 厦门市 (3 districts), 福州市; 广东省: 广州市, 深圳市
        // The first province's 2 cities, and the 3 districts of its first city.
        assertEquals("2|3", wheelSize(R.id.city) + "|" + wheelSize(R.id.couny));
        // The second city, 福州市, with its first district.
        turn(R.id.city, 1);
        confirm(R.id.address_confirm);
        assertEquals("福建省-福州市-鼓楼区", MeRun.text(info, R.id.address_tv));

        // a turned province shows its first city's districts
        tap(info, R.id.info_ll_select_place, null);
        // Turning the province reloads the city and district wheels for the new province.
        turn(R.id.province, 1);
        // 广东省's 2 cities and the 2 districts of its first city.
        assertEquals("2|2", wheelSize(R.id.city) + "|" + wheelSize(R.id.couny));
        turn(R.id.couny, 1);
        confirm(R.id.address_confirm);
        assertEquals("广东省-广州市-越秀区", MeRun.text(info, R.id.address_tv));
    }

    /** The basic information of the saved resume, opened by its row's edit icon. */
    private static MyResumeInformation editInfo(MyCreateResumeActivity resume) throws Exception {
        ((ListView) resume.findViewById(R.id.infolistview)).getChildAt(0).findViewById(R.id.xiugai_img).performClick();
        // The edit icon of the info row opens the basic-information screen for the saved resume.
        return AppRun.follow(resume, MyResumeInformation.class);
    }

    /** Sends the resume; the resume that the request carried. */
    private ResumeAllInfoBean send(MyCreateResumeActivity resume) throws Exception {
        resume.findViewById(R.id.resume_save).performClick();
        // Waits for the save request; the returned resume is that request's JSON.
        AppRun.settle(800);
        return new Gson().fromJson(backend.last("/resume/addAndUpdate").fields.get("resume"), ResumeAllInfoBean.class);
    }

    @Test
    public void theHukouRowTappedFirstFillsTheHukou() throws Exception {
        MyCreateResumeActivity resume = openSaved();
        MyResumeInformation info = editInfo(resume);
        // The household row is opened without touching the place row first.
        tap(info, R.id.info_ll_select_huko, null);
        turn(R.id.city, 1);
        confirm(R.id.address_confirm);
        // Only the household changes; the place keeps its saved value.
        assertEquals("江苏省-南京市-秦淮区|江苏省-苏州市-姑苏区", MeRun.text(info, R.id.address_tv, R.id.huko_tv));
        save(resume, info);
        ResumeBasicInfoBean b = send(resume).getBaseBasicResume();
        // The new household ids are sent along with the names.
        assertEquals("江苏省/320000 苏州市/320500 姑苏区/320508", f(b.getRes()) + " " + f(b.getRescity()) + " " + f(b.getResdistrict()));
    }

    @Test
    public void anEditedResumeKeepsThePickerIdsOfItsParts() throws Exception {
        MyCreateResumeActivity resume = openSaved();
        MyResumeInformation info = editInfo(resume);
        type(info, R.id.et_phone, "13800001111");
        save(resume, info);
        ((ListView) resume.findViewById(R.id.Educationlistview)).getChildAt(0).findViewById(R.id.educationxiugai_img).performClick();
        // The education part is saved with no change, so its picker ids must come from the loaded
        // resume.
        save(resume, AppRun.follow(resume, MyResumeEducation.class));
        ResumeAllInfoBean all = send(resume);
        ResumeBasicInfoBean b = all.getBaseBasicResume();
        // Ids that were never picked again are sent as loaded, including y3 for 3-5年.
        assertEquals("320000 320100 320104 | 320000 320100 320102 | s3 y3 j1", b.getCity().getTid() + " "
                + b.getDistrict().getTid() + " " + b.getStreet().getTid() + " | " + b.getRes().getTid() + " "
                + b.getRescity().getTid() + " " + b.getResdistrict().getTid() + " | " + b.getCurrentSalay().getTid()
                + " " + b.getOld().getTid() + " " + b.getJobStatus().getTid());
        ResumeEducationInfoBean e = all.getBaseEducationExperiences().get(0);
        assertEquals("d2 m11", e.getEducation().getTid() + " " + e.getMajor().getTid());
    }
}
