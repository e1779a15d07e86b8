/*
 * Tests SecondTitleActivity when it is opened with the extras that a flag-10 news row sends,
 * against a backend that each test builds from this class's resource folder. Every test first goes
 * through open, which builds the activity and waits for its first list request to be answered.
 * tapRow then clicks a laid-out row and takes the next intent the activity started. The first test
 * checks the title, the column id sent to the list endpoint, paging on a pull from the bottom, and
 * the extras of the detail intent. The second follows a video-column row into the detail and
 * checks that a video link in its web view starts a viewer.
 */
package com.ixtatra.gonghui.activity.information;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.others.PullToRefreshView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A second-level list as a news row of flag 10 opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UnionNewsSecondTitleTest {

    /** The one column whose rows hand their video on to the detail. */
    private static final String VIDEO_COLUMN = "686c739e17094c3c92fb70012a63c2f2";

    /**
     * Created in start and stopped in stop, so backend.last in a test only sees calls made during
     * that test.
     */
    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend("src/test/resources/UnionNewsSecondTitleTest");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** The intent that InformationItemFragment puts for a row of flag 10. */
    private SecondTitleActivity open(String id) throws InterruptedException {
        // These extras mirror a flag-10 row: newpid is the column id that reaches /info/newlist as
        // its id field, title fills the centre title, and type is "10".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondTitleActivity.class);
        intent.putExtra("newpid", id);
        intent.putExtra("title", "法律援助专栏");
        intent.putExtra("type", "10");
        // setup runs create through resume, which sends the first list request.
        SecondTitleActivity second = Robolectric.buildActivity(SecondTitleActivity.class, intent).setup().get();
        // The 1500 ms settle lets that request's answer fill the list before any assertion reads
        // it.
        AppRun.settle(1500);
        return second;
    }

    /**
     * Each call takes the next intent the activity started, so two taps in a row read two separate
     * intents.
     */
    private static Intent tapRow(SecondTitleActivity second, int position) {
        ListView list = (ListView) second.findViewById(R.id.second_list);
        // The position is both the child index and the id passed to the listener, so only rows
        // laid out as children can be tapped this way.
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(second).getNextStartedActivity();
    }

    @Test
    public void listsTheColumnPagesOnAndOpensARow() throws Exception {
        SecondTitleActivity second = open("s1");
        assertEquals("法律援助专栏", ((TextView) second.findViewById(R.id.title_centertextview)).getText().toString());
        assertEquals("s1", backend.last("/info/newlist").fields.get("id"));
        ListView list = (ListView) second.findViewById(R.id.second_list);
        // The first page holds two rows, and the expected string shows each title followed by a
        // separator.
        assertEquals("劳动合同纠纷怎么办 | 工伤认定流程 | ", AppRun.texts(list));

        PullToRefreshView pull = (PullToRefreshView) second.findViewById(R.id.second_pull);
        ((ScrollView) pull.getChildAt(1)).scrollTo(0, 100000);
        // The scroll to the very end makes this drag count as a pull from the bottom, so it asks
        // for the next page instead of refreshing the first.
        PointShopRun.drag(pull, 800, 50);
        AppRun.settle(1500);
        // Page 2 is appended rather than replacing the list, so 2 + 2 rows give 4.
        assertEquals("2", backend.last("/info/newlist").fields.get("page"));
        assertEquals(4, list.getAdapter().getCount());

        // Row 1 is the second title, and its id also names its detail page.
        Intent detail = tapRow(second, 1);
        assertEquals(InfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("contentId"));
        assertEquals("http://app.union.example/info/a2.html", detail.getStringExtra("loadUrl"));
        assertEquals("工伤认定流程", detail.getStringExtra("title"));
        // A row outside VIDEO_COLUMN starts a detail intent without a videoaddress extra.
        assertNull(tapRow(second, 0).getStringExtra("videoaddress"));
    }

    @Test
    public void theVideoColumnsDetailPlaysTheRowsVideo() throws Exception {
        SecondTitleActivity second = open(VIDEO_COLUMN);
        ListView list = (ListView) second.findViewById(R.id.second_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        InfoDetailActivity detail = AppRun.follow(second, InfoDetailActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.mWebContentDetail);
        // This passes a video link to the web view client as a tap inside the page would. The
        // detail then starts a view intent carrying the row's video address and the mp4 MIME type.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://app.union.example/info/video/a1");
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("http://video.union.example/a1.mp4", play.getData().toString());
        assertEquals("video/mp4", play.getType());
    }
}
