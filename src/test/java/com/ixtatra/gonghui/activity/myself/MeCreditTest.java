/*
 * Covers the loan list and the loan application, reached through the me tab of MainActivity after
 * MeRun.login against a Backend stub. openLoans passes its resource folders in order, which lets
 * one test put a no-loans folder ahead of the shared ones. The application form is checked field
 * by field through submit, which taps submit and returns the text of the dialog that follows. A
 * later addData supplies the reply for a successful post.
 */
package com.ixtatra.gonghui.activity.myself;

import android.view.View;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.myself.MeRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The member's loans: the list, the empty placeholder that opens the application, the application posted. */
@RunWith(RobolectricTestRunner.class)
public class MeCreditTest {

    /**
     * Base resource folder; the second test also uses its "/none" and "/ok" subfolders.
     */
    private static final String DATA = "src/test/resources/MeCreditTest";
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * The folders go straight to AppRun.backend. The same DATA folder gives a loan row in the
     * first test but an empty list when "/none" is listed before it, so earlier folders win.
     */
    private MyCredit openLoans(String... data) throws Exception {
        backend = AppRun.backend(data);
        MeRun.login();
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.my_credit).performClick();
        MyCredit loans = AppRun.follow(main, MyCredit.class);
        AppRun.settle(1000);
        return loans;
    }

    /**
     * Each form check reports through a dialog rather than a toast, so the message is read with
     * MeRun.dialogText after a short settle.
     */
    private static String submit(AskForCreditActivity ask) throws Exception {
        ask.findViewById(R.id.ask_submit).performClick();
        AppRun.settle(800);
        return MeRun.dialogText();
    }

    @Test
    public void theMembersLoansAreListed() throws Exception {
        MyCredit loans = openLoans(DATA, "src/test/resources/MeRun");
        // The first page is requested with the member's id number as uid.
        assertEquals("320102198001011234/1", backend.last("/loan/listloans").fields.get("uid") + "/"
                + backend.last("/loan/listloans").fields.get("page"));
        assertEquals(View.GONE, loans.findViewById(R.id.credit_no_data).getVisibility());
        View row = ((ListView) loans.findViewById(R.id.credit_list)).getChildAt(0);
        assertEquals("早餐店|5|王科长|审核通过", text(row, R.id.credit_type, R.id.credit_money, R.id.credit_handle_name,
                R.id.credit_handle_desc));
    }

    @Test
    public void withNoLoansTheApplicationIsCheckedAndPosted() throws Exception {
        MyCredit loans = openLoans(DATA + "/none", DATA, "src/test/resources/MeRun");
        assertEquals(View.VISIBLE, loans.findViewById(R.id.credit_no_data).getVisibility());
        assertEquals(View.GONE, loans.findViewById(R.id.credit_list).getVisibility());
        loans.findViewById(R.id.credit_no_data).performClick();
        AskForCreditActivity ask = AppRun.follow(loans, AskForCreditActivity.class);
        View form = ask.getWindow().getDecorView();
        // The form is prefilled from the login data: name, id number and phone.
        assertEquals("张伟|320102198001011234|13912345678", text(form, R.id.ask_name, R.id.ask_code, R.id.ask_phone));

        // Clearing the phone shows the checks run in the order phone, money, years, project; each
        // fill moves the failure on to the next field.
        type(ask, R.id.ask_phone, "");
        assertEquals("联系电话不能为空！", submit(ask));
        type(ask, R.id.ask_phone, "13800001111");
        assertEquals("贷款金额不能为空！", submit(ask));
        type(ask, R.id.ask_money, "5");
        assertEquals("贷款年限不能为空！", submit(ask));
        type(ask, R.id.ask_year, "2");
        assertEquals("经营项目不能为空！", submit(ask));
        type(ask, R.id.ask_project, "早餐店");
        // With every field valid, the post still fails, because the stub's reply says a loan is
        // already under review.
        assertEquals("您已有一笔贷款正在审核", submit(ask));

        // Adds the ok reply and dismisses the error dialog before resubmitting, so the latest
        // dialog read afterwards is the success dialog.
        backend.addData(new File(DATA + "/ok"));
        ShadowDialog.getLatestDialog().dismiss();
        ask.findViewById(R.id.ask_submit).performClick();
        AppRun.settle(800);
        Map<String, String> sent = backend.last("/loan/add").fields;
        assertEquals("320102198001011234/13800001111/5/2/早餐店", sent.get("uid") + "/" + sent.get("phone") + "/"
                + sent.get("smoney") + "/" + sent.get("term") + "/" + sent.get("project"));
        android.app.Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("申请提交成功！", text(success.getWindow().getDecorView(), R.id.msg));
        success.dismiss();
        AppRun.settle(200);
        // After success the submit button is no longer clickable, which blocks a second post.
        assertFalse(ask.findViewById(R.id.ask_submit).isClickable());

        // Clear empties money, years and project; the prefilled fields are not checked here.
        ask.findViewById(R.id.ask_clear).performClick();
        assertEquals("||", text(form, R.id.ask_money, R.id.ask_year, R.id.ask_project));
    }
}
