/*
 * Hosts VoteListFragment in a bare FragmentActivity and checks that it fills its list from the
 * backend and refills it when a header refresh runs. The backend answers from the first folder,
 * and after the later folder is added, from that one.
 */
package com.ixtatra.gonghui.activity.vote.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.others.PullToRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online vote list fragment. No screen of the app hosts it, so a plain FragmentActivity does,
 * with the backend stand-in answering from src/test/resources/VoteListFragmentTest.
 */
@RunWith(RobolectricTestRunner.class)
public class VoteListFragmentTest {

    private static final String DATA = "src/test/resources/VoteListFragmentTest/";
    private Backend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void showsTheOnlineVotesAndReloadsThemOnPullDown() throws Exception {
        backend = AppRun.backend(DATA + "first");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoteListFragment fragment = new VoteListFragment();
        // commitNow attaches the fragment at once, so its views exist for the lookups below and
        // its first load can start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppRun.settle(800);
        ListView rows = (ListView) host.findViewById(R.id.votelist_lv);
        assertEquals(1, rows.getAdapter().getCount());
        String texts = AppRun.texts(host.getWindow().getDecorView());
        assertTrue(texts, texts.contains("2024年职工之家评选 | 进行中 | 每位会员限投一次 |"));

        backend.addData(new File(DATA + "later"));
        PullToRefreshView pull = (PullToRefreshView) host.findViewById(R.id.pull_votelist_activity);
        // Calls the header-refresh handler directly instead of performing a pull gesture.
        // Afterwards the list holds both votes.
        fragment.onHeaderRefresh(pull);
        AppRun.settle(800);
        assertEquals(2, rows.getAdapter().getCount());
        texts = AppRun.texts(host.getWindow().getDecorView());
        assertTrue(texts, texts.contains("劳模风采网络投票 | 进行中 |"));
    }
}
