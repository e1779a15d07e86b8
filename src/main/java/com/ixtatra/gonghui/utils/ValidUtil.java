/*
 * Checks phone and email input against regular expressions. It returns an empty string on success
 * and a Chinese message otherwise; null always fails and surrounding whitespace is trimmed first.
 */
package com.ixtatra.gonghui.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：通过时返回""，否则返回提示语
 */
public class ValidUtil {

    /**
     * A mobile number is 1 followed by exactly ten digits. A landline is 0, then two or three
     * digits, an optional hyphen and seven or eight digits, e.g. 010-12345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern TEL = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");
    /**
     * The local part allows word characters, dot, plus or hyphen, and the domain needs at least
     * one dot.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** 联系方式：手机号或固定电话 */
    public static String validLXFS(String phone) {
        if (phone != null && (MOBILE.matcher(phone.trim()).matches() || TEL.matcher(phone.trim()).matches())) {
            return "";
        }
        return "请输入正确的联系方式！";
    }

    public static String validEmail(String email) {
        if (email != null && EMAIL.matcher(email.trim()).matches()) {
            return "";
        }
        return "请输入正确的邮箱！";
    }
}
