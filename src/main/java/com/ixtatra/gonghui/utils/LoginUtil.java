/*
 * Answers two yes/no checks from shared preferences: a key counts as set when its stored string
 * passes TextUtil.stringIsNotNull, and its content is never compared.
 */
package com.ixtatra.gonghui.utils;

import android.content.Context;

/**
 * 登录判断工具类
 */
public class LoginUtil {


    /**
     * 判断是否登录
     * @return false-未登录,true-已登录
     */
    public static boolean isLogin(Context context) {
        String isLogin = SharedPreferenceUtil.getString(context, "isLogin");
        if (TextUtil.stringIsNotNull(isLogin)) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * 判断是否保存了isBack标记
	 * @return false-未保存,true-已保存
	 */
	public static boolean isBack(Context context) {
		// Reads the "isBack" key into a variable named isLogin; only its presence matters.
		String isLogin = SharedPreferenceUtil.getString(context, "isBack");
		if (TextUtil.stringIsNotNull(isLogin)) {
			return true;
		} else {
			return false;
		}
	}

}
