/*
 * Builds two activities straight from intents, without starting the whole app. The tag picker gets
 * an InformationTabBean of three modules and the isInfo flag. Its texts show a leading 资讯 entry
 * before the module titles, and an item click finishes it with result code 110 and the clicked
 * position. The single web page is built with no extras and checked for its title text, the URL
 * its web view loaded, and finishing on the back button.
 */
package com.ixtatra.gonghui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.information.InformationTabBean;
import com.ixtatra.gonghui.bean.information.InformationTabTitleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tag picker as the home's "more" item opens it, and the single web page. */
@RunWith(RobolectricTestRunner.class)
public class HomeAddFlagAndSingleWebTest {

    @Test
    public void tagPickerShowsTheModulesAndHandsBackThePickedOne() throws Exception {
        List<InformationTabTitleBean> modules = new ArrayList<InformationTabTitleBean>();
        // Only the titles are checked. The first field is empty for two modules and an id for the
        // third.
        modules.add(new InformationTabTitleBean("", "我的工会", "1"));
        modules.add(new InformationTabTitleBean("", "预约挂号", "3"));
        modules.add(new InformationTabTitleBean("ee423356f16944c5a6f57bab4b63c0b1", "创业就业", "4"));
        InformationTabBean tabBean = new InformationTabBean();
        tabBean.setTabList(modules);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddFlagActivity.class);
        intent.putExtra("isInfo", "1");
        intent.putExtra("tabBean", tabBean);
        AddFlagActivity picker = Robolectric.buildActivity(AddFlagActivity.class, intent).setup().get();
        String texts = AppRun.texts(picker.getWindow().getDecorView());
        // With isInfo set the grid reads 资讯 first, so it holds four items: 资讯 at 0, then the
        // modules at 1 to 3.
        assertTrue(texts, texts.contains("资讯 | 我的工会 | 预约挂号 | 创业就业 |"));

        GridView grid = (GridView) picker.findViewById(R.id.tab_grid);
        // A null view is enough, since only the position reaches the result. Position 2 is 预约挂号,
        // and tabPosition comes back as 2, not shifted by the leading 资讯 entry.
        grid.performItemClick(null, 2, 2);
        assertTrue(picker.isFinishing());
        assertEquals(110, shadowOf(picker).getResultCode());
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("tabPosition", -1));
    }

    @Test
    public void singleWebPageLoadsTheMembersVoicePage() throws Exception {
        // Built with no intent extras, so the page and URL checked below come from the activity
        // itself.
        SingleWebActivity page = Robolectric.buildActivity(SingleWebActivity.class).setup().get();
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("会员心声"));
        assertEquals("http://app.union.example/vp-member/vp-member/sys/member/addOption",
                shadowOf((WebView) page.findViewById(R.id.mWebContentDetail)).getLastLoadedUrl());
        page.findViewById(R.id.title_leftimageview).performClick();
        assertTrue(page.isFinishing());
    }
}
