/*
 * Tests VoteMainActivity, the questionnaire with one radio tab per question, against a local
 * backend. Every tab tap first adds a data folder, so that tab's options request is answered from
 * it. The choose helper taps a row in the current answer list, and checked reads the adapter
 * item's selection flag. The first test reaches the screen from the home notices, as a user would,
 * and submits a full answer. The others open the screen directly to check the choice limits,
 * choices kept across tabs, the picture question's detail panel and the already-voted view.
 */
package com.ixtatra.gonghui.activity.vote;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.vote.bean.VoteAnswerInfo;
import com.ixtatra.gonghui.fragment.home.component.SYTZScorllView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The questionnaire (VoteMainActivity) that a home notice of type "3" opens, with the backend
 * stand-in answering from src/test/resources/VoteMainTest (base; multi, picture and voted are
 * added where the test needs another answer on the same path).
 */
@RunWith(RobolectricTestRunner.class)
public class VoteMainTest {

    private static final String DATA = "src/test/resources/VoteMainTest/";
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The screen as the home notice starts it: a plain intent, no extras. */
    private VoteMainActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteMainActivity.class);
        VoteMainActivity vote = Robolectric.buildActivity(VoteMainActivity.class, intent).setup().get();
        AppRun.settle(800);
        return vote;
    }

    /** Taps a question's tab, the stand-in answering its options from the given folder. */
    private void tab(VoteMainActivity vote, int index, String answers) throws Exception {
        backend.addData(new File(DATA + answers));
        RadioGroup tabs = (RadioGroup) vote.findViewById(R.id.lay);
        ((RadioButton) tabs.getChildAt(index)).performClick();
        AppRun.settle(500);
    }

    private void choose(VoteMainActivity vote, int position) {
        ServiceRun.tapRow((ListView) vote.findViewById(R.id.answerlist), position);
    }

    private boolean checked(VoteMainActivity vote, int position) {
        ListView list = (ListView) vote.findViewById(R.id.answerlist);
        // Reads the model item rather than the row view, so the result does not depend on what the
        // row happens to be displaying.
        return ((VoteAnswerInfo) list.getAdapter().getItem(position)).isCheck();
    }

    private void submit(VoteMainActivity vote) throws Exception {
        vote.findViewById(R.id.commit_btn).performClick();
        AppRun.settle(500);
    }

    @Test
    public void homeNoticeOpensTheQuestionnaireWhichIsAnsweredAndSubmitted() throws Exception {
        // Two data folders are used: this test's own, and the shared one that the app's start
        // screens read.
        backend = AppRun.backend(DATA + "base", "stubs/backend/data");
        MainActivity main = AppRun.startApp();
        // Emptying the queue of started intents leaves only the one the notice tap starts for
        // follow to pick up.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start left is not the notice's doing
        }
        SYTZScorllView notices = (SYTZScorllView) main.findViewById(R.id.tzscrollview);
        notices.getChildAt(notices.getChildCount() - 1).performClick();
        VoteMainActivity vote = AppRun.follow(main, VoteMainActivity.class);
        AppRun.settle(800);

        // The intro appears after a check of whether the member has already answered this
        // questionnaire.
        assertEquals("qn1", backend.last("/appvalidateAnswer").fields.get("qusetionid"));
        String intro = AppRun.texts(vote.getWindow().getDecorView());
        assertTrue(intro, intro.contains("2024年职工之家评选 |") && intro.contains("每位会员限投一次")
                && intro.contains("参与即送会员积分") && intro.contains("常用服务 | 您希望增... | 职工之家 |"));
        // Submit stays hidden on the intro and appears once a question tab is showing.
        assertEquals(View.GONE, vote.findViewById(R.id.commit_btn).getVisibility());

        tab(vote, 0, "base");
        // Each tab asks for its question's options by problem id; the first question's id is p1.
        assertEquals("p1", backend.last("/appvotestartanswer").fields.get("questionnaireProblemId"));
        assertEquals("1、您最常用的工会服务(单选)", ((TextView) vote.findViewById(R.id.itemtitle_tv)).getText().toString());
        choose(vote, 1);
        tab(vote, 1, "multi");
        choose(vote, 0);
        choose(vote, 2);
        tab(vote, 2, "picture");
        GridView pictures = (GridView) vote.findViewById(R.id.answergvlist);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // Tapping a picture opens its detail panel instead of checking it at once. The panel's
        // confirm button selects the picture and closes the panel.
        pictures.performItemClick(null, 1, 1);
        LinearLayout detail = (LinearLayout) vote.findViewById(R.id.subdetail_ll);
        assertTrue(AppRun.texts(detail).contains("车辆段职工之家 | 40% |"));
        detail.findViewById(R.id.commit_btn).performClick();
        assertEquals(View.GONE, detail.getVisibility());
        assertTrue(((VoteAnswerInfo) pictures.getAdapter().getItem(1)).isCheck());

        submit(vote);
        Backend.Call end = backend.last("/appvoteend");
        assertEquals("POST", end.method);
        assertEquals("qn1", end.fields.get("questionnaireId"));
        // Choices from all three tabs are sent in one list: a2 from the first question, b1 and b3
        // from the second, and c2 for the second picture.
        assertEquals("a2,b1,b3,c2", end.fields.get("idsarr"));
        assertEquals("投票成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(vote.isFinishing());
    }

    @Test
    public void singleAndMultipleChoiceRulesAndUnansweredQuestionsStopTheSubmit() throws Exception {
        backend = AppRun.backend(DATA + "base");
        VoteMainActivity vote = open();
        tab(vote, 0, "base");
        assertEquals(View.VISIBLE, vote.findViewById(R.id.commit_btn).getVisibility());
        submit(vote);
        assertEquals("第1题未选，请先选择再提交！", ShadowToast.getTextOfLatestToast());

        choose(vote, 0);
        choose(vote, 2);
        // This is a single-choice question: picking position 2 after position 0 clears position 0.
        assertFalse(checked(vote, 0));
        assertTrue(checked(vote, 2));

        tab(vote, 1, "multi");
        assertEquals("2、您希望增加的活动(多选,至少选2个最多选3个)",
                ((TextView) vote.findViewById(R.id.itemtitle_tv)).getText().toString());
        choose(vote, 0);
        submit(vote);
        // One choice on a question that needs at least two blocks the submit with this toast.
        assertEquals("第2题至少选择2个", ShadowToast.getTextOfLatestToast());
        choose(vote, 1);
        choose(vote, 2);
        choose(vote, 3);
        // A fourth choice, over the maximum of three, is refused with a toast and stays unchecked.
        // Tapping an option that is already checked unchecks it.
        assertEquals("最多只能选择3个选项", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(vote, 3));
        choose(vote, 1);
        assertFalse(checked(vote, 1));

        tab(vote, 0, "base");
        assertTrue("the choice is kept across tabs", checked(vote, 2));
        tab(vote, 2, "picture");
        ((GridView) vote.findViewById(R.id.answergvlist)).performItemClick(null, 0, 0);
        LinearLayout detail = (LinearLayout) vote.findViewById(R.id.subdetail_ll);
        // Cancelling the detail panel leaves the picture unchosen, so question 3 blocks the
        // submit.
        detail.findViewById(R.id.cancel_btn).performClick();
        assertFalse(((VoteAnswerInfo) ((GridView) vote.findViewById(R.id.answergvlist)).getAdapter().getItem(0)).isCheck());
        AppRun.settle(200);
        submit(vote);
        assertEquals("第3题未选，请先选择再提交！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/appvoteend"));
        GridView pictures = (GridView) vote.findViewById(R.id.answergvlist);
        // The check area on a picture cell selects it directly, without opening the panel.
        pictures.getChildAt(0).findViewById(R.id.check_rl).performClick();
        assertTrue(((VoteAnswerInfo) pictures.getAdapter().getItem(0)).isCheck());
    }

    @Test
    public void aMemberWhoHasVotedSeesTheCountsAndNoSubmit() throws Exception {
        // Here the validation reports a vote already cast, so the questionnaire opens read-only,
        // with counts and no submit.
        backend = AppRun.backend(DATA + "voted", DATA + "base");
        VoteMainActivity vote = open();
        tab(vote, 0, "base");
        assertEquals(View.GONE, vote.findViewById(R.id.commit_btn).getVisibility());
        String texts = AppRun.texts(vote.findViewById(R.id.subItem_ll));
        assertTrue(texts, texts.contains("法律援助 | 当前20票"));
    }
}
