/*
 * Caps input at 18 characters: below 17, only digits pass, and an 18th character appended at the
 * end may also be uppercase X. Returning "" drops the whole insertion, while null accepts it.
 */
package com.norrovan.yqpay.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class IDCardNumInputFilter implements InputFilter {
	public IDCardNumInputFilter() {
	}

	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (dest.length() >= 18)
			return "";
		for (int i = start; i < end; i++) {
			if (dest.length() == 17 && dstart == 17
					&& !Character.isDigit(source.charAt(i))
					&& 'X' != (source.charAt(i))) {
				return "";
			}
			if (dest.length() < 17 && !Character.isDigit(source.charAt(i))) {
				return "";
			}
		}
		return null;
	}
}
