/*
 * Checks four local stores through the calls the screens make: keyword history, the cart,
 * favourite shops and collected activities. Each test first clears or deletes the rows it will
 * check, then adds rows, reads them back and removes them again. The activity test measures its
 * row count against what was already stored, so other rows in that table do not change its result.
 */
package com.ixtatra.gonghui.gen;

import android.content.Context;

import com.ixtatra.gonghui.gen.java.Exercise;
import com.ixtatra.gonghui.gen.java.GoodsGWC;
import com.ixtatra.gonghui.gen.java.GoodsGWCDao;
import com.ixtatra.gonghui.gen.java.History;
import com.ixtatra.gonghui.gen.java.HistoryDao;
import com.ixtatra.gonghui.gen.java.MyShop;
import com.ixtatra.gonghui.gen.java.MyShopDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local tables as the screens use them: search history, the shopping cart, favourite shops
 * and collected activities. The DAOs are process-wide singletons, so each test starts by clearing
 * what it looks at.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStorageTest {

    /**
     * The Robolectric application context, which every getInstance call below receives.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchHistoryIsListedNewestFirstAndCleared() {
        HistoryDao dao = HistoryDao.getInstance(context);
        // Cleared first so the expected list depends only on the keywords added below.
        dao.clearHistory();
        // ServiceSearchFragment adds a keyword only when hasData says it is new.
        for (String keyword : new String[]{"工会", "积分", "工会"}) {
            if (!dao.hasData(keyword)) {
                dao.addHistory(keyword);
            }
        }
        List<String> shown = new ArrayList<String>();
        for (History h : dao.getHistory()) {
            shown.add(h.getHistory());
        }
        assertEquals("[积分, 工会]", shown.toString());
        // A keyword that was never added reports false, so hasData does more than report that the
        // table is non-empty.
        assertFalse(dao.hasData("电影"));

        dao.clearHistory();
        assertTrue(dao.getHistory().isEmpty());
        // hasData is checked after clearing as well, so it must reflect the now-empty table.
        assertFalse(dao.hasData("工会"));
    }

    @Test
    public void cartAddsUpdatesAndDeletesGoods() {
        GoodsGWCDao dao = GoodsGWCDao.getInstance(context);
        // Cleared so the sizes below count only g1 and g2.
        dao.clearGWC();
        dao.addGoodsToGWC("g1", "小店", "茶杯", "9.9", "1");
        dao.addGoodsToGWC("g2", "小店", "茶壶", "30", "1");
        assertTrue(dao.hasData("g1"));

        // updateGWC takes the new count first and the goods id second. This changes g1's count
        // from "1" to "3".
        dao.updateGWC("3", "g1");
        List<GoodsGWC> cart = dao.getGoodsFromGWC();
        assertEquals(2, cart.size());
        // g2, added after g1, is expected at index 0 even after g1 was updated, so the order of
        // the returned list is part of what is checked.
        assertEquals("g2", cart.get(0).getGoodsId());
        GoodsGWC cup = cart.get(1);
        assertEquals("茶杯", cup.getGoodsName());
        assertEquals("小店", cup.getShopName());
        // Price and count come back as the same strings that were passed in.
        assertEquals("9.9", cup.getActualprice());
        assertEquals("3", cup.getCount());

        dao.deleteGoodsFromGWC("g1");
        assertFalse(dao.hasData("g1"));
        // Deleting by goods id removes only that row, so the size drops from 2 to 1 and g2
        // remains.
        assertEquals(1, dao.getGoodsFromGWC().size());
    }

    @Test
    public void favouriteShopIsKeptWithAllColumnsAndRemoved() {
        MyShopDao dao = MyShopDao.getInstance(context);
        // Cleared so that get(0) below is the shop added here.
        dao.clearMyShop();
        // The argument order of ShopDetailActivity's collect button.
        dao.addMyShop("s1", "9", "1.2", "南京", "qr", "c", "餐饮", "100",
                "4.5分", "满百减十", "8", "addr.png", "老字号", "张三", "9:00-21:00", "a.png|b.png",
                "中山路1号", "新街口", "org1", "50", "百年老店", "1", "025-1", "face.png",
                "13800000000", "面馆", "grid", "鼓楼区", "7", "店", "info", "shop.png");
        assertTrue(dao.hasData("s1"));

        // The checked columns come from the start, middle and end of the 32-argument call. For
        // example, distance is the third argument, score the ninth, memdiscount the eleventh and
        // orgimg the last, so any shifted parameter shows up as a wrong value.
        MyShop shop = dao.getMyShop().get(0);
        assertEquals("s1", shop.getId());
        assertEquals("老字号", shop.getOrgname());
        assertEquals("4.5分", shop.getScore());
        assertEquals("50", shop.getXiaofei());
        assertEquals("8", shop.getMemdiscount());
        assertEquals("1.2", shop.getDistance());
        // The pipe-separated pics value is stored and returned as one string.
        assertEquals("a.png|b.png", shop.getPics());
        assertEquals("shop.png", shop.getOrgimg());

        dao.deleteMyShopById("s1");
        assertFalse(dao.hasData("s1"));
        assertTrue(dao.getMyShop().isEmpty());
    }

    @Test
    public void collectedExerciseIsReplacedById() {
        // act1 is deleted first and the row count is saved, so the test works whatever else the
        // table holds.
        DBHelperExercise helper = DBHelperExercise.getInstance(context);
        helper.delById("act1");
        int before = helper.query().size();

        helper.insert(new Exercise("act1", "act1", "a.png", "健步走", "2024-05-01", "2024-05-02",
                "市总工会", "025-1", "报名中", "http://x/act1", "no"));
        // Signing up stores the activity again under the same id (MyExerciseSignUpConfirm).
        helper.insert(new Exercise("act1", "act1", "a.png", "健步走", "2024-05-01", "2024-05-02",
                "市总工会", "025-1", "通过", "http://x/act1", "yes"));
        // Two inserts with the same id add only one row: before + 1, not before + 2. insert
        // therefore replaces by id instead of appending.
        assertEquals(before + 1, helper.query().size());
        Exercise kept = find(helper.query(), "act1");
        // The kept row carries the values of the second insert.
        assertEquals("yes", kept.getIsEnlists());
        assertEquals("通过", kept.getStatus());
        assertEquals("市总工会", kept.getTravelAgency());

        // Cancelling the sign-up updates the saved row by id (MyExerciseAdapter).
        helper.updateExercise(new Exercise(null, "act1", "a.png", "健步走", "2024-05-01",
                "2024-05-02", "市总工会", "025-1", "取消", "http://x/act1", "no"), "act1");
        // updateExercise matches on the id in its second argument. The bean's first field is null
        // here, yet the act1 row is found and its enlist flag changes to "no".
        assertEquals("no", find(helper.query(), "act1").getIsEnlists());

        helper.delById("act1");
        // Deleting act1 brings the count back to what it was at the start.
        assertEquals(before, helper.query().size());
    }

    /**
     * Looks up a row by exId and fails the test, instead of returning null, when no row matches.
     */
    private static Exercise find(List<Exercise> list, String exId) {
        for (Exercise e : list) {
            if (exId.equals(e.getExId())) {
                return e;
            }
        }
        throw new AssertionError("no exercise " + exId);
    }
}
