/*
 * Tests the delivery address screens reached from ConfirmOrderActivity: the list in
 * ManageAddressActivity and the add or edit form in AddAddressActivity. setUp starts the stub on
 * this test's folder ahead of the goods test's folder, signs in through PointShopRun, and stores a
 * seller id before any order screen is built. manageAddresses opens the confirmation screen and
 * taps its address row to reach the manager, and save taps the form's save and waits. Tests check
 * the fields of the last update posted and the latest toast. AppRun.screenshot captures the list
 * and the form under the native graphics mode set on the class.
 */
package com.ixtatra.gonghui.activity.myself;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtatra.gonghui.AppRun;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.activity.service.hpservice.ConfirmOrderActivity;
import com.ixtatra.gonghui.fragment.service.PointShopRun;
import com.ixtatra.gonghui.utils.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;

import static com.ixtatra.gonghui.activity.login.AccountRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Delivery addresses, reached from the order confirmation: list, edit, delete, add with its checks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointShopAddressTest {
    /**
     * Created fresh in setUp for each test and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend("src/test/resources/PointShopAddressTest", "src/test/resources/PointShopGoodsTest");
        PointShopRun.signIn();
        // The seller id is in preferences before the confirmation screen is built, so it is
        // present when that screen starts.
        SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "shop_sellerId", "s1");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The confirmation screen is built from a plain intent and given half a second to load before
     * its address row is tapped.
     */
    private ManageAddressActivity manageAddresses() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        AppRun.settle(500);
        confirm.findViewById(R.id.rl_show_address_confirmorder_activity).performClick();
        return AppRun.follow(confirm, ManageAddressActivity.class);
    }

    private static void save(AddAddressActivity form) throws InterruptedException {
        form.findViewById(R.id.tv_save_addaddress_activity).performClick();
        AppRun.settle(300);
    }

    @Test
    public void addressIsListedEditedAndDeleted() throws Exception {
        ManageAddressActivity manage = manageAddresses();
        ListView list = (ListView) manage.findViewById(R.id.list_manage_address_activity);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        // The single row shows name, phone and address followed by one empty text, and the default
        // marker is visible.
        assertEquals("李四 | 13812345678 | 玄武区北京东路8号 | ", AppRun.texts(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_default_manageaddress_adapter).getVisibility());
        AppRun.screenshot(manage, "address_list");

        // Editing fills the form from the row: the name, the area name, and the default box
        // checked.
        row.findViewById(R.id.img_edit_manageaddress_adapter).performClick();
        AddAddressActivity form = AppRun.follow(manage, AddAddressActivity.class);
        assertEquals("李四", ((EditText) form.findViewById(R.id.edt_receiver_name_addAddress_activity)).getText().toString());
        assertEquals("玄武区", ((TextView) form.findViewById(R.id.tv_area_addAddress_activity)).getText().toString());
        CheckBox isDefault = (CheckBox) form.findViewById(R.id.cb_isDefault_addaddress_activity);
        assertTrue(isDefault.isChecked());
        AppRun.screenshot(form, "address_edit");
        type(form, R.id.edt_receiver_name_addAddress_activity, "王五");
        // Renaming and unchecking default, then saving, posts an update for a1 with isDelete 1,
        // the row's area id and defaultaddress 0.
        isDefault.performClick();
        save(form);
        Map<String, String> saved = backend.last("/vun-member/sys/useraddress/update").fields;
        assertEquals("a1", saved.get("id"));
        assertEquals("1", saved.get("isDelete"));
        assertEquals("王五", saved.get("addressee"));
        assertEquals("r1", saved.get("areaid"));
        assertEquals("0", saved.get("defaultaddress"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Delete goes to a different update path with isDelete 0. A list reload of size 10 follows
        // and comes back with no rows.
        row.findViewById(R.id.img_delete_manageaddress_adapter).performClick();
        AppRun.settle(300);
        Map<String, String> deleted = backend.last("/member/sys/useraddress/update").fields;
        assertEquals("a1", deleted.get("id"));
        assertEquals("0", deleted.get("isDelete"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("10", backend.last("/member/sys/useraddress").fields.get("size"));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void editedDefaultAddressIsSentAsDefault() throws Exception {
        ManageAddressActivity manage = manageAddresses();
        ((ListView) manage.findViewById(R.id.list_manage_address_activity)).getChildAt(0)
                .findViewById(R.id.img_edit_manageaddress_adapter).performClick();
        // Saving the edit with the box untouched keeps defaultaddress at 1, the counterpart of the
        // 0 sent when it is unchecked.
        save(AppRun.follow(manage, AddAddressActivity.class));
        assertEquals("1", backend.last("/vun-member/sys/useraddress/update").fields.get("defaultaddress"));
    }

    @Test
    public void newAddressFormCatchesEachEmptyField() throws Exception {
        ManageAddressActivity manage = manageAddresses();
        manage.findViewById(R.id.tv_addaddress_manageaddress_activity).performClick();
        AddAddressActivity form = AppRun.follow(manage, AddAddressActivity.class);
        // Checks run in the order phone, name, area, address. An empty phone and a 10-digit one
        // both fail; 11 digits pass.
        save(form);
        assertEquals("手机号码不符合！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_receiver_phone_addAddress_activity, "1391234567");
        save(form);
        assertEquals("手机号码不符合！", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_receiver_phone_addAddress_activity, "13912345678");
        save(form);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edt_receiver_name_addAddress_activity, "王五");
        save(form);
        assertEquals("地区不能为空", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_area_addAddress_activity).performClick();
        AppRun.settle(300);
        // The area dialog confirmed without scrolling picks the district whose id is r1.
        ShadowDialog.getLatestDialog().findViewById(R.id.address_confirm_nocover).performClick();
        assertEquals("玄武区", ((TextView) form.findViewById(R.id.tv_area_addAddress_activity)).getText().toString());
        save(form);
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is posted while any check fails.
        assertEquals(null, backend.last("/vun-member/sys/useraddress/update"));

        type(form, R.id.edt_address_addAddress_activity, "中山路1号");
        // A new address starts unchecked, so one click makes it the default. Unlike the edit, the
        // post carries no id field.
        form.findViewById(R.id.cb_isDefault_addaddress_activity).performClick();
        save(form);
        Map<String, String> saved = backend.last("/vun-member/sys/useraddress/update").fields;
        assertEquals("r1", saved.get("areaid"));
        assertEquals("1", saved.get("defaultaddress"));
        assertEquals("中山路1号", saved.get("address"));
        assertFalse(saved.containsKey("id"));
        assertTrue(form.isFinishing());
    }
}
