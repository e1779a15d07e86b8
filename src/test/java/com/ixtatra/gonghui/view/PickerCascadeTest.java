/*
 * Runs the app's picker dialogs under Robolectric on a bare activity. Wheels are moved only
 * through the turn helper's synthetic touch drags, and buttons are clicked directly. Each test
 * reads the listener's string from a one-element array, or reads wheel state through
 * getSelectedText and getListSize. Since turn drains the main looper before returning, assertions
 * made after it see the refilled wheels. Each test builds its own activity and shares no state.
 */
package com.ixtatra.gonghui.view;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtatra.gonghui.R;
import com.ixtatra.gonghui.bean.myself.ResidenceProvince;
import com.ixtatra.gonghui.bean.myself.TimeSelect;
import com.ixtatra.gonghui.engine.SelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wheel dialogs as the screens open them: turning one wheel refills the next one (a
 * province's cities and districts from the shipped data file; a month's days), and the confirm
 * button reports the wheels' choice.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerCascadeTest {

    /** Drags a wheel up by whole rows, slowly, and lets it settle. */
    private static void turn(ScrollerNumberPicker wheel, int rows) {
        // One wheel row is taken as 36dp converted to pixels, so at density 1 a row is 36 px.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                wheel.getResources().getDisplayMetrics());
        // Starting 20 px plus the full travel down means the finger ends at y = 20, inside the
        // wheel; for 3 rows at density 1 it moves from 128 to 20.
        float y = 20 + rows * row;
        // Event times of 0, 1000 and 2000 ms spread the drag over two seconds, which keeps its
        // speed low.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 10, y - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 10, y - rows * row, 0));
        // Two seconds of looper time let the wheel's posted settle work and the listeners that
        // refill the next wheel run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void addressDialogCascadesProvinceCityDistrictFromDataFile() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener hand back its string, because a captured
        // local cannot be reassigned.
        final String[] confirmed = new String[1];
        android.app.Dialog dialog = Dialog.showDialogAddressSingle(activity, "确定", new Dialog.DialogItemClickListener() {
            @Override
            public void confirm(String s) {
                confirmed[0] = s;
            }
        });
        View picker = dialog.findViewById(R.id.citypickerlist);
        ScrollerNumberPicker province = (ScrollerNumberPicker) picker.findViewById(R.id.province);
        ScrollerNumberPicker city = (ScrollerNumberPicker) picker.findViewById(R.id.city);
        ScrollerNumberPicker county = (ScrollerNumberPicker) picker.findViewById(R.id.couny);
        assertEquals("江苏省", province.getSelectedText());
        assertEquals(3, city.getListSize());
        assertEquals("玄武区", county.getSelectedText());

        // Three rows down lands on 浙江省, and the city and district wheels restart at their first
        // entries instead of keeping their old positions.
        turn(province, 3);
        assertEquals("浙江省", province.getSelectedText());
        assertEquals(2, city.getListSize());
        assertEquals("杭州市", city.getSelectedText());
        assertEquals("上城区", county.getSelectedText());

        // Turning the city refills only the district wheel, which also restarts at its first
        // entry, so the district confirmed below is 海曙区.
        turn(city, 1);
        assertEquals("宁波市", city.getSelectedText());
        assertEquals(2, county.getListSize());

        dialog.findViewById(R.id.address_confirm).performClick();
        assertEquals("浙江省-宁波市-海曙区", confirmed[0]);
    }

    /** Opens the residence dialog on the given tree and confirms what its wheels show. */
    private static String confirmResidence(Activity activity, List<ResidenceProvince> tree, int provinceRows) {
        final String[] confirmed = new String[1];
        android.app.Dialog dialog = Dialog.showDialogAddressSingle_Interface(activity, "确定", tree, "", new Dialog.DialogItemClickListener() {
            @Override
            public void confirm(String s) {
                confirmed[0] = s;
            }
        });
        // A row count of zero confirms the opening selection without touching the wheel.
        if (provinceRows > 0) {
            turn((ScrollerNumberPicker) dialog.findViewById(R.id.province), provinceRows);
        }
        dialog.findViewById(R.id.address_confirm).performClick();
        return confirmed[0];
    }

    @Test
    public void residenceDialogGivesTheCodesOfTheChosenProvincesCityAndDistrict() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Provinces are listed out of code order, and 新华区 appears under two cities with different
        // codes, so the result shows both which list entry and which city was picked.
        List<ResidenceProvince> tree = new Gson().fromJson("["
                + "{code:'110000',name:'北京市',children:[{code:'110100',name:'市辖区',children:[{code:'110101',name:'东城区'}]}]},"
                + "{code:'130000',name:'河北省',children:[{code:'130100',name:'石家庄市',children:[{code:'130105',name:'新华区'}]},"
                + "{code:'130900',name:'沧州市',children:[{code:'130902',name:'新华区'}]}]},"
                + "{code:'120000',name:'天津市',children:[{code:'120100',name:'市辖区',children:[{code:'120101',name:'和平区'}]}]}]",
                new TypeToken<List<ResidenceProvince>>() { }.getType());
        // The result gives hyphen-joined names and hyphen-joined codes separated by a bar, and
        // zero rows yields the first province with its first city and district.
        assertEquals("北京市-市辖区-东城区|110000-110100-110101", confirmResidence(activity, tree, 0));
        // One row reaches the second list entry, 河北省, not 天津市 even though its code 120000 is
        // lower, so the wheel follows list order. The district code 130105 is 石家庄市's 新华区, not
        // 沧州市's 130902.
        assertEquals("河北省-石家庄市-新华区|130000-130100-130105", confirmResidence(activity, tree, 1));
    }

    @Test
    public void selectDialogWritesAndCountsTheWheelsChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView time = new TextView(activity);
        TextView date = new TextView(activity);
        time.setText("下午   3:05");
        date.setText("2020年03月15日");
        SelectDialog select = new SelectDialog(activity, new TimeSelect(), time, date);
        select.selectData();
        select.selectTime();
        Calendar chosen = Calendar.getInstance();
        // getSelectLongtime holds epoch milliseconds that combine the date and the time the two
        // calls above took from the fields.
        chosen.setTimeInMillis(select.getSelectLongtime());
        // Calendar.MONTH counts from zero, so March prints as 2. The afternoon marker turns 3:05
        // into HOUR_OF_DAY 15, and minutes print without padding.
        assertEquals("2020-2-15 15:5", chosen.get(Calendar.YEAR) + "-" + chosen.get(Calendar.MONTH) + "-"
                + chosen.get(Calendar.DAY_OF_MONTH) + " " + chosen.get(Calendar.HOUR_OF_DAY) + ":" + chosen.get(Calendar.MINUTE));
        // The expected 29 is the length of February 2020, so getDays takes a month counted from
        // one, unlike Calendar.MONTH above.
        assertEquals(29, select.getDays(2020, 2));

        // empty fields: dismissing the wheels writes what they start at
        time.setText("");
        date.setText("");
        select.selectData();
        // The dialog that selectData just opened is cancelled rather than confirmed, which checks
        // that dismissal alone writes the field.
        ShadowDialog.getLatestDialog().cancel();
        select.selectTime();
        ShadowDialog.getLatestDialog().cancel();
        // Dialog cancel and dismiss callbacks are posted to the main looper, so it is drained
        // before the fields are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1901年02月02日|上午   1:01", date.getText() + "|" + time.getText());
    }

    @Test
    public void dateDialogGivesTheChosenMonthItsDays() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView birthday = new TextView(activity);
        birthday.setText("2020年01月15日");
        final String[] confirmed = new String[1];
        android.app.Dialog dialog = Dialog.showDialogDateSingle(activity, "确定", new TimeSelect(), birthday,
                new Dialog.DialogItemClickListener() {
                    @Override
                    public void confirm(String s) {
                        confirmed[0] = s;
                    }
                });
        ScrollerNumberPicker month = (ScrollerNumberPicker) dialog.findViewById(R.id.month);
        ScrollerNumberPicker day = (ScrollerNumberPicker) dialog.findViewById(R.id.day);
        // The wheel offers January's 31 days and opens on the field's 15th.
        assertEquals(31, day.getListSize());
        assertEquals("15日", day.getSelectedText());

        // Changing the month refills the day wheel for leap-year February and resets its selection
        // to the first day.
        turn(month, 1);
        assertEquals("02月", month.getSelectedText());
        assertEquals(29, day.getListSize());
        assertEquals("01日", day.getSelectedText());

        // From 01日, 28 rows down reaches the last entry, 29日.
        turn(day, 28);
        dialog.findViewById(R.id.address_confirm).performClick();
        assertEquals("2020年02月29日", confirmed[0]);
    }
}
