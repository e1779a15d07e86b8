/*
 * Checks IDCardNumInputFilter the way an EditText applies it: keys go in one at a time, and the
 * text that stays shows which keys the filter took.
 */
package com.norrovan.yqpay.filter;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** IDCardNumInputFilter on an EditText: 17 digits, then a digit or a capital X, then nothing. */
@RunWith(RobolectricTestRunner.class)
public class PayIDCardNumInputFilterTest {

    /**
     * Appends each character separately so the filter judges every keystroke, then returns the
     * whole text so far.
     */
    private static String type(EditText edit, String keys) {
        for (char key : keys.toCharArray()) {
            edit.append(String.valueOf(key));
        }
        return edit.getText().toString();
    }

    @Test
    public void takesDigitsAndAFinalCapitalX() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new IDCardNumInputFilter()});
        // The letter, the dash and the early X are refused, leaving ten digits.
        assertEquals("1101051949", type(edit, "11a01-05X1949"));
        assertEquals("11010519491231002", type(edit, "1231002x"));
        // X is taken as the 18th character, and the 7 after it is refused.
        assertEquals("11010519491231002X", type(edit, "X7"));

        edit.setText("");
        assertEquals("110105194912310027", type(edit, "1101051949123100279"));
    }
}
