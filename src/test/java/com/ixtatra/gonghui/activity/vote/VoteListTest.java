/*
 * Tests the vote list reached from the questionnaire's all-votes button, and the questionnaire
 * screens it opens. Setup opens VoteMainActivity, taps the button and follows the started intent
 * into VoteListActivity; a local backend answers each request path from data folders. Row buttons
 * are tapped through views the adapter builds fresh. Adding a folder later makes the backend give
 * a different answer on the same path, and backend.last reads the fields of the latest call to a
 * path. VoteStartActivity is then checked in both viewing and answering mode.
 */
package com.ixtatra.gonghui.activity.vote;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;

import org.junit.After;
import org.junit.Before;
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
 * The vote list (VoteListActivity), opened from the questionnaire's "all votes" button, and the
 * questionnaires it opens for viewing or answering (VoteStartActivity), with the backend stand-in
 * answering from src/test/resources/VoteListTest.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteListTest {

    private static final String DATA = "src/test/resources/VoteListTest/";
    private Backend backend;
    private VoteListActivity list;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend(DATA + "base");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VoteMainActivity.class);
        VoteMainActivity vote = Robolectric.buildActivity(VoteMainActivity.class, intent).setup().get();
        AppRun.settle(800);
        vote.findViewById(R.id.btn_all).performClick();
        list = AppRun.follow(vote, VoteListActivity.class);
        AppRun.settle(800);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private void tapRow(int position, int button) throws Exception {
        ListView rows = (ListView) list.findViewById(R.id.votelist_lv);
        // Asking the adapter for a new row, with no recycled view, gives a detached row whose
        // buttons carry the row's click handlers. Settling afterwards lets the request the tap
        // started finish.
        rows.getAdapter().getView(position, null, rows).findViewById(button).performClick();
        AppRun.settle(800);
    }

    private ListView answers(VoteStartActivity start, int question) {
        LinearLayout questions = (LinearLayout) start.findViewById(R.id.question_ll);
        // Each question is one child of question_ll and holds its own answer list.
        return (ListView) questions.getChildAt(question).findViewById(R.id.answerlist);
    }

    @Test
    public void theListShowsTheOnlineVotesAndOpensAnEndedOneForViewing() throws Exception {
        String texts = AppRun.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("2024年职工之家评选 | 进行中 | 每位会员限投一次 |"));
        assertTrue(texts, texts.contains("2024年食堂满意度调查 | 已结束 | 调查已结束，感谢参与 | 2024-06-15"));

        // Row 1 is the ended survey. Its view button asks for that questionnaire's details and
        // opens it.
        tapRow(1, R.id.check_tv);
        assertEquals("qn0", backend.last("/appquestiondetail").fields.get("questionnaireId"));
        Intent opened = shadowOf(list).peekNextStartedActivity();
        // The default here is true, so the assertion passes only if the list really put false in
        // the intent.
        assertFalse(opened.getBooleanExtra("isVote", true));
        VoteStartActivity start = AppRun.follow(list, VoteStartActivity.class);
        // Opened for viewing, the screen hides its submit button and shows each option's vote
        // count.
        assertEquals(View.GONE, start.findViewById(R.id.commit_btn).getVisibility());
        String shown = AppRun.texts(start.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2024年食堂满意度调查 | 已结束 |")
                && shown.contains("1、您对食堂的总体评价(单选) | A、 | 满意 | 当前88票 | B、 | 不满意 | 当前22票"));
    }

    /** An end date given as formatted text shows the vote as ended, and it still opens for viewing. */
    @Test
    public void aFormattedEndDateShowsTheVoteAsEnded() throws Exception {
        backend.addData(new File(DATA + "formatted"));
        // A refresh with no pull view still reloads the list, and the backend now answers from the
        // added folder.
        list.onHeaderRefresh(null);
        AppRun.settle(800);
        String texts = AppRun.texts(list.getWindow().getDecorView());
        assertTrue(texts, texts.contains("2024年读书月活动投票 | 已结束 | 读书月活动已结束 |"));

        tapRow(0, R.id.check_tv);
        assertEquals("qn2", backend.last("/appquestiondetail").fields.get("questionnaireId"));
        VoteStartActivity start = AppRun.follow(list, VoteStartActivity.class);
        String shown = AppRun.texts(start.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2024年读书月活动投票") && shown.contains("1、您最喜欢的书目(单选)"));
    }

    @Test
    public void answeringShowsTheCheckMarksNotTheCounts() throws Exception {
        tapRow(0, R.id.vote_tv);
        View row = answers(AppRun.follow(list, VoteStartActivity.class), 0).getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.check_btn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.currentvote_tv).getVisibility());
    }

    @Test
    public void anOpenVoteIsAnsweredAndSubmittedOnceOnly() throws Exception {
        tapRow(0, R.id.vote_tv);
        // The vote button first asks whether the member has already answered, then loads the
        // questionnaire for answering.
        assertEquals("qn1", backend.last("/appvalidateAnswer").fields.get("qusetionid"));
        assertEquals("qn1", backend.last("/appvotestart").fields.get("questionnaireId"));
        VoteStartActivity start = AppRun.follow(list, VoteStartActivity.class);
        View submit = start.findViewById(R.id.commit_btn);
        assertEquals(View.VISIBLE, submit.getVisibility());

        ServiceRun.tapRow(answers(start, 0), 1);
        ServiceRun.tapRow(answers(start, 1), 2);
        submit.performClick();
        // Question 2 needs two choices but has one, so submitting stops with a toast and no end
        // request is sent.
        assertEquals("第2题必须选择2个", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/appvoteend"));
        ServiceRun.tapRow(answers(start, 1), 0);
        submit.performClick();
        AppRun.settle(800);
        Backend.Call end = backend.last("/appvoteend");
        assertEquals("qn1", end.fields.get("questionnaireId"));
        // The choices go out as one comma-joined list. Position 1 of the first question becomes
        // a2; positions 2 and 0 of the second become b1 and b3, in that order even though b3 was
        // picked first.
        assertEquals("a2,b1,b3", end.fields.get("idsarr"));
        assertEquals("投票成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(start.isFinishing());

        backend.addData(new File(DATA + "voted"));
        // Clearing the recorded calls means a later null from last proves that no such request was
        // made after this point.
        backend.clearCalls();
        tapRow(0, R.id.vote_tv);
        // Now that validation reports a vote already cast, the list only shows a toast: it neither
        // loads the questionnaire nor opens a screen.
        assertEquals("已投过不能重复投票！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("/appvotestart"));
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
