/*
 * Checks the pages behind the me tab: the message list, the favourites screen, the about page
 * under settings, and the heart suggestion form. Every test starts the stub and logs in through
 * login. The favourites test also writes rows straight into the local stores before opening the
 * tab, so the collect count and the three lists come from those rows. Navigation is followed with
 * AppRun.follow, and started intents are read from the Robolectric shadow.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.engine.SlidingItemLayout;
import com.ixtatra.gonghui.fragment.myself.MeRun;
import com.ixtatra.gonghui.gen.DBHelperExercise;
import com.ixtatra.gonghui.gen.DBHelperInformation;
import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.gen.java.Information;
import com.ixtatra.gonghui.gen.java.MyShopDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.dialogText;
import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's own pages: messages, favourites, about us and the member's heart. */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    /**
     * Assigned in login. Every test in this class calls login, so stop always has a stub to stop.
     */
    private Backend backend;

    @After
    public void stop() {
        backend.stop();
    }

    private void login() throws Exception {
        backend = AppRun.backend("src/test/resources/MePagesTest", "src/test/resources/MeRun");
        MeRun.login();
    }

    @Test
    public void messagesListAndOpenTheOnesWithAPage() throws Exception {
        login();
        MainActivity main = MeRun.openMeTab();
        main.findViewById(R.id.my_message).performClick();
        MyMessage messages = AppRun.follow(main, MyMessage.class);
        AppRun.settle(1000);
        // The message list is requested by the member's id number.
        assertEquals("320102198001011234", backend.last("/msgsend/list").fields.get("idNumber"));
        ListView list = (ListView) messages.findViewById(R.id.message_list);
        assertEquals("会员日活动通知|系统", text(list.getChildAt(0), R.id.mtitle) + "|" + text(list.getChildAt(1), R.id.mname));

        // Emptying the started-activity queue makes the null check below refer only to the second
        // row's click.
        shadowOf(messages).clearNextStartedActivities();
        // The second row, a system message, opens nothing. The first row opens
        // ContentDetailActivity with its content id and page url.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(shadowOf(messages).getNextStartedActivity());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(messages).getNextStartedActivity();
        // The regex drops everything up to the last dot, leaving only the bare class name.
        assertEquals("ContentDetailActivity n1 http://app.union.example/msg/n1.html", page.getComponent().getShortClassName()
                .replaceAll(".*\\.", "") + " " + page.getStringExtra("contentId") + " " + page.getStringExtra("loadUrl"));
    }

    @Test
    public void favouritesShowInThreeListsAndCanBeRemoved() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        login();
        // One news item, one activity and one shop are inserted before the tab is opened, so the
        // collect count reads 3.
        DBHelperInformation.getInstance(app).insert(new Information("i1", null, "劳模表彰大会召开", "2020-05-01", "http://app.union.example/i1"));
        DBHelperExercise.getInstance(app).insert(new Exercise("e1", "m1", null, "职工羽毛球赛", "2020-06-01", "2020-06-02",
                "市总工会", "02584000000", "通过", "http://app.union.example/e1", "no"));
        MyShopDao.getInstance(app).addMyShop("s1", null, "1.5", null, null, null, null, null, "4.85", null, "9", null,
                "江南书店", null, null, null, null, null, null, "30", null, null, null, null, null, null, null, null, null, null, null, null);
        MainActivity main = MeRun.openMeTab();
        assertEquals("3", text(main, R.id.collect_count));

        main.findViewById(R.id.user_myCollect).performClick();
        MyCollect collect = AppRun.follow(main, MyCollect.class);
        ListView infos = (ListView) collect.findViewById(R.id.collect_information_list);
        assertEquals("劳模表彰大会召开", text(infos.getChildAt(0), R.id.collect_title));
        ((SlidingItemLayout) infos.getChildAt(0)).getContentView().performClick();
        // The row is a SlidingItemLayout, so the tap is made on its content view; the started
        // intent carries the item's content id.
        assertEquals("i1", shadowOf(collect).getNextStartedActivity().getStringExtra("contentId"));

        // Switching tabs hides the information list. Opening the exercise sends its id with myExer
        // set to collect.
        collect.findViewById(R.id.collect_exercise).performClick();
        AppRun.settle(300);
        ListView exercises = (ListView) collect.findViewById(R.id.collect_exercise_list);
        assertEquals(View.GONE, infos.getVisibility());
        assertEquals("职工羽毛球赛", text(exercises.getChildAt(0), R.id.under_title));
        exercises.performItemClick(exercises.getChildAt(0), 0, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals("e1|collect", detail.getStringExtra("actId") + "|" + detail.getStringExtra("myExer"));

        collect.findViewById(R.id.collect_shop).performClick();
        AppRun.settle(300);
        ListView shops = (ListView) collect.findViewById(R.id.collect_shop_list);
        // The stored score 4.85 is shown as 4.8分, and discount 9 as 9折优惠.
        assertEquals("江南书店|4.8分|9折优惠", text(shops.getChildAt(0), R.id.tv_name_mycollect_shop,
                R.id.tv_pjf_mycollect_shop, R.id.tv_discount_mycollect_shop));
        // Deleting removes the shop from MyShopDao and from the adapter. The sum is zero only if
        // both are empty.
        shops.getChildAt(0).findViewById(R.id.collect_del_mycollect_shop).performClick();
        assertEquals(0, MyShopDao.getInstance(app).getMyShop().size() + shops.getAdapter().getCount());
    }

    @Test
    public void aboutUsAndTheHeartFormChecks() throws Exception {
        login();
        MainActivity main = MeRun.openMeTab();
        // Settings is reached through the moreText link, and about us from there; its title bar
        // shows the about-us title.
        main.findViewById(R.id.moreText).performClick();
        UserCenterSetting setting = AppRun.follow(main, UserCenterSetting.class);
        setting.findViewById(R.id.about_us).performClick();
        AboutUs about = AppRun.follow(setting, AboutUs.class);
        assertEquals("关于我们", text(about, R.id.title_centertextview));

        main.findViewById(R.id.my_heart_info).performClick();
        UserHeartActivity heart = AppRun.follow(main, UserHeartActivity.class);
        // The heart form checks the title first, then the content, each through a dialog. A filled
        // form reports success, and the code button reports that sending failed.
        heart.findViewById(R.id.submit).performClick();
        assertEquals("标题不能为空！", dialogText());
        ((TextView) heart.findViewById(R.id.tv_title_vipheart)).setText("食堂建议");
        heart.findViewById(R.id.submit).performClick();
        assertEquals("内容不能为空！", dialogText());
        ((TextView) heart.findViewById(R.id.tv_content_vipheart)).setText("希望增加晚餐供应");
        heart.findViewById(R.id.submit).performClick();
        assertEquals("提交成功！", dialogText());
        heart.findViewById(R.id.valid_num).performClick();
        assertEquals("验证码发送失败！请稍后重试~", dialogText());
    }
}
