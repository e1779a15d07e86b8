/*
 * String checks that treat null, blank and the literal "null" as empty. The class also strips
 * whitespace and builds spannable text with keyword or range highlighting in a given color.
 */
package com.ixtatra.gonghui.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * \s* already matches tabs and line breaks, so replaceAll removes every run of whitespace; its
     * empty matches remove nothing.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /** null、空白串或"null"视为空 */
    public static boolean stringIsNull(String str) {
        // Example: null, "  " and " NULL " are all empty; "0" is not.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    public static boolean stringIsNotNull(String str) {
        return !stringIsNull(str);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** 去掉空格、制表符和换行 */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        Matcher m = BLANK.matcher(str);
        return m.replaceAll("");
    }

    /**
     * 把text中出现的keyword标成color色；keyword为空时标出[start, end)这一段
     */
    public static CharSequence highlight(Context context, String text, String keyword, String color,
                                         int start, int end) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        // parseColor accepts forms such as "#FF6600" and throws IllegalArgumentException for text
        // it cannot parse.
        int textColor = Color.parseColor(color);
        if (keyword != null && keyword.length() > 0) {
            String source = builder.toString();
            int index = source.indexOf(keyword);
            while (index >= 0) {
                builder.setSpan(new ForegroundColorSpan(textColor), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so "abcabc" with "bc" marks [1,3) and [4,6),
                // while "aaa" with "aa" marks only [0,2).
                index = source.indexOf(keyword, index + keyword.length());
            }
        } else if (start >= 0 && end > start && end <= builder.length()) {
            builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
