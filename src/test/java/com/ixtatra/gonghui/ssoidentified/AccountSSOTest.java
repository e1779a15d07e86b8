/*
 * Takes a stored login through the main screen to the services tab's shop list and taps the first
 * shop. It then checks the exchange: the member id sent to the sso endpoint, and the token, page
 * address and shop name put on the intent that opens EBWebActivity. The backend is started inside
 * the test and stopped after it.
 */
package com.ixtatra.gonghui.ssoidentified;

import android.content.Intent;
import android.widget.ListView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.activity.login.AccountRun;
import com.ixtatra.gonghui.activity.service.hpservice.EBWebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.settleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in to the e-business pages: a logged-in, active member taps a shop of the services tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountSSOTest {

    private Backend backend;

    @After
    public void stopBackend() {
        // Runs even when the test fails, so a failed test still stops its backend.
        backend.stop();
    }

    @Test
    public void tappingAShopTradesTheMemberIdForATokenAndOpensThePage() throws Exception {
        backend = AppRun.backend("src/test/resources/AccountSSOTest");
        // Saves a login before the app starts, so the main screen opens as a logged-in member.
        AccountRun.storeLogin();
        final MainActivity main = AppRun.startApp();
        AccountRun.tap(main, R.id.mainfragment_proxy);
        // The list is filled after a network answer, so the test waits until the list exists and
        // has at least one row.
        settleUntil(() -> {
            ListView list = (ListView) main.findViewById(R.id.lv_ebweb_list_frag);
            return list != null && list.getAdapter().getCount() > 0;
        });
        ListView shops = (ListView) main.findViewById(R.id.lv_ebweb_list_frag);
        // Takes away the activities that startup already queued, so the intent checked after the
        // click is the one the tap caused.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the start asked for before (the permission requests)
        }
        shops.performItemClick(shops.getChildAt(0), 0, 0);
        // peek leaves the intent in place so AppRun.next can read it below.
        settleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

        // The member id from the stored login is sent as uid.
        assertEquals("m2001", backend.last("/vun-member/sso/identified").fields.get("uid"));
        Intent page = AppRun.next(main, EBWebActivity.class);
        assertEquals("tk-77", page.getStringExtra("token"));
        assertEquals("http://shop.example/h5/sg", page.getStringExtra("url"));
        assertEquals("苏果超市", page.getStringExtra("EbName"));
    }
}
