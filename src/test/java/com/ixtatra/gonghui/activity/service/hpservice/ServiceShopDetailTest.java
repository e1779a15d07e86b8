/*
 * Checks the shop detail page and the comment form against a backend loaded from fixtures, with
 * the favourite-shop table cleared at the start of each test. Two tests reach the page from the
 * hot deals list and compare the texts shown with the fixture. The first also checks the goods
 * request, the favourite toggle before and after signing in, and the all-comments page with its
 * request; the second adds a fixture whose score is a whole number. The last test starts the
 * comment form directly with an order id and a shop id, and checks that it refuses empty content
 * and a zero score before it sends a comment and finishes.
 */
package com.ixtatra.gonghui.activity.service.hpservice;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.ServiceRun;
import com.ixtatra.gonghui.activity.MainActivity;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.gen.java.MyShopDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.fragment.myself.MeRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A shop's page, reached from the hot deals ("更多" on the shops' list): its details, discount
 * and pictures, its goods and comment scores from the backend, keeping it as a favourite, all its
 * comments; and writing a comment for an order's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceShopDetailTest {

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = AppRun.backend("src/test/resources/ServiceShopDetailTest");
        // Emptied so that the favourite toggle starts from a shop that is not kept.
        MyShopDao.getInstance(RuntimeEnvironment.getApplication()).clearMyShop();
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Returns all texts in the newest dialog's window, so a check can look for its message with
     * contains.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRun.texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void hotDealOpensTheShopWhichIsKeptAndShowsAllComments() throws Exception {
        MainActivity main = AppRun.startApp();
        ServiceRun.servicePage(main, 0).getView().findViewById(R.id.tv_more_header_operation).performClick();
        HotYhActivity hot = AppRun.follow(main, HotYhActivity.class);
        AppRun.settle(500);
        ListView deals = (ListView) hot.findViewById(R.id.check_allpj_list);
        // Each shop's texts follow one another in the list, and the second row shows fewer texts
        // than the first.
        assertEquals("老字号面馆 | 4.5分 | 距离1.2km | 人均消费35元 | 8折优惠 | 星光影院 | 4.8分 | 折扣待定 | ",
                AppRun.texts(deals));
        ServiceRun.tapRow(deals, 0);
        ShopDetailActivity shop = AppRun.follow(hot, ShopDetailActivity.class);
        AppRun.settle(500);

        // Name, address, phone, discount note, description and score are joined with "|" so that
        // one assertion compares them all.
        assertEquals("老字号面馆|中山路1号|025-1|会员八折|百年老店|4.5分", text(shop, R.id.tv_shopname_detail_activity) + "|"
                + text(shop, R.id.tv_address_detail_activity) + "|" + text(shop, R.id.tv_phone_number_detail_activity) + "|"
                + text(shop, R.id.tv_coupon_msg_detail_activity) + "|" + text(shop, R.id.tv_shop_info_detail_activity) + "|"
                + text(shop, R.id.tv_pjscore_detail_activity));
        // Two banner pictures and two info pictures, both taken from the fixture.
        assertEquals(2, ((android.support.v4.view.ViewPager) shop.findViewById(R.id.img_banner_detail_activity)).getAdapter().getCount());
        assertEquals(2, ((ListView) shop.findViewById(R.id.img_info_detail_activity)).getAdapter().getCount());
        // Two comments, with an overall score of 4.6, a service score of 5 and a goods score of
        // 4.5.
        assertEquals("会员点评（2）|4.6分|5分|4.5分", text(shop, R.id.tv_comment_num_detail_activity) + "|"
                + text(shop, R.id.tv_total_score_detail_activity) + "|" + text(shop, R.id.tv_service_score_detail_activity)
                + "|" + text(shop, R.id.tv_goods_score_detail_activity));
        assertTrue(AppRun.texts(shop.findViewById(R.id.list_pj_detail_activity)).startsWith("张三 | "));
        assertEquals("双人套餐 | ￥68 | 98 | 已售12 | ", AppRun.texts(shop.findViewById(R.id.gv_YHGoods_detail_activity)));
        // Goods are fetched for seller s1, page 1.
        Map<String, String> goods = backend.last("/sys/commodity/getcommoditylist").fields;
        assertEquals("s1/1", goods.get("sellerId") + "/" + goods.get("page"));

        // keeping it needs a signed-in member; a second tap lets it go
        shop.findViewById(R.id.shop_detail_collect).performClick();
        // Without a member signed in, the tap raises the sign-in dialog.
        assertTrue(dialogText().contains("您还未登录，请先登录！"));
        PointShopRun.signIn();
        shop.findViewById(R.id.shop_detail_collect).performClick();
        assertTrue(dialogText().contains("收藏成功！"));
        MyShopDao kept = MyShopDao.getInstance(RuntimeEnvironment.getApplication());
        // The kept shop is stored with its name, so row 0 of the table is this shop.
        assertEquals("老字号面馆", kept.getMyShop().get(0).getOrgname());
        shop.findViewById(R.id.shop_detail_collect).performClick();
        assertTrue(dialogText().contains("取消收藏！"));
        // The third tap removes the shop by its id, s1.
        assertFalse(kept.hasData("s1"));

        shop.findViewById(R.id.ll_check_allpj_detail_activity).performClick();
        CheckAllPJActivity all = AppRun.follow(shop, CheckAllPJActivity.class);
        AppRun.settle(500);
        // Each row reads name, date, score and words; the second row's score is shown as 5.0分.
        assertEquals("张三 | 11-14 | 5分 | 味道好 | 李四 | 11-16 | 5.0分 | 一般 | ",
                AppRun.texts(all.findViewById(R.id.check_allpj_list)));
        // The all-comments request carries the shop id as selid and 20 as distance.
        assertEquals("s1/20", backend.last("/sellercomment/totalcomment").fields.get("selid") + "/"
                + backend.last("/sellercomment/totalcomment").fields.get("distance"));
    }

    /** A shop scored a whole "5" shows "5分" in the hot deals and on its page. */
    @Test
    public void aWholeNumberScoreIsShownWhole() throws Exception {
        // The extra fixture folder is added to the backend before the app starts, so the hot deals
        // answer with this shop.
        backend.addData(new File("src/test/resources/ServiceShopDetailTest/whole"));
        MainActivity main = AppRun.startApp();
        ServiceRun.servicePage(main, 0).getView().findViewById(R.id.tv_more_header_operation).performClick();
        HotYhActivity hot = AppRun.follow(main, HotYhActivity.class);
        AppRun.settle(500);
        ListView deals = (ListView) hot.findViewById(R.id.check_allpj_list);
        // Only one shop is listed, showing its score and then its discount.
        assertEquals("清风茶社 | 5分 | 9折优惠 | ", AppRun.texts(deals));
        ServiceRun.tapRow(deals, 0);
        ShopDetailActivity shop = AppRun.follow(hot, ShopDetailActivity.class);
        AppRun.settle(500);
        assertEquals("清风茶社|5分", text(shop, R.id.tv_shopname_detail_activity) + "|" + text(shop, R.id.tv_pjscore_detail_activity));
    }

    @Test
    public void aCommentNeedsAScoreAndWordsThenIsSent() throws Exception {
        // Signing in first gives the form a member id number to send.
        PointShopRun.signIn();
        // as the list of orders to comment on starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServicePJActivity.class);
        intent.putExtra("orderId", "o1");
        intent.putExtra("order_shop_id", "s1");
        // setup() creates, starts and resumes the form, so its views are ready to click.
        ServicePJActivity write = Robolectric.buildActivity(ServicePJActivity.class, intent).setup().get();

        // An empty form yields the content toast.
        write.findViewById(R.id.btn_service_pj_submit).performClick();
        assertEquals("请填写评价内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.edt_service_pj_content)).setText("面很筋道");
        RatingBar stars = (RatingBar) write.findViewById(R.id.rating_service_pj);
        // A rating of 0 with words present must block sending: the score toast shows and, after
        // the wait, no call to the comment endpoint is recorded.
        stars.setRating(0);
        write.findViewById(R.id.btn_service_pj_submit).performClick();
        assertEquals("请为商家评分！", ShadowToast.getTextOfLatestToast());
        AppRun.settle(300);
        assertNull(backend.last("/comment/sendcomm"));

        stars.setRating(4);
        // A 4-star rating is echoed as 4分 with its label 满意 as soon as it is set.
        assertEquals("4分 满意", text(write, R.id.tv_service_pj_score));
        write.findViewById(R.id.btn_service_pj_submit).performClick();
        AppRun.settle(800);
        Map<String, String> sent = backend.last("/comment/sendcomm").fields;
        // The request carries the member's id number, the order and shop ids from the intent
        // extras, the star score as poscore, and the typed words.
        assertEquals("320102199001011234/o1/s1/4/面很筋道", sent.get("idNumber") + "/" + sent.get("orderId") + "/"
                + sent.get("selid") + "/" + sent.get("poscore") + "/" + sent.get("content"));
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        // On success the form shows the success toast and closes itself.
        assertTrue(write.isFinishing());
    }
}
