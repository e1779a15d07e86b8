package com.ixtatra.gonghui.utils;

import android.util.Log;

/**
 * 日志工具类
 * 
 */
public class LogUtil {

	/** 调试标志 */
	public static final boolean DEBUG = true;
	/**
	 * The one-argument overloads all log under this shared tag.
	 */
	private static final String TAG = "--LogUtil--";


	/* -------------------------------- Info -------------------------------- */

	public static void i(Object msg) {
		// A null msg throws NullPointerException here, and the same holds in every overload below.
		Log.i(TAG, msg.toString());
	}

	/**
	 * 输出自定义tag的log
	 * 
	 * @param tag
	 *            输出log的标签
	 * @param msg
	 *            输出log的信息
	 */
	public static void i(String tag, Object msg) {
		// The DEBUG flag is never checked, so these calls always write to the system log.
		Log.i(tag, msg.toString());
	}

	/* -------------------------------- Error -------------------------------- */

	public static void e(Object msg) {
		Log.e(TAG, msg.toString());
	}

	/**
	 * 输出自定义tag的log
	 * 
	 * @param tag
	 *            输出log的标签
	 * @param msg
	 *            输出log的信息
	 */
	public static void e(String tag, Object msg) {
		Log.e(tag, msg.toString());
	}

	/* -------------------------------- Debug -------------------------------- */

	public static void d(Object msg) {
		Log.d(TAG, msg.toString());
	}

	/**
	 * 输出自定义tag的log
	 * 
	 * @param tag
	 *            输出log的标签
	 * @param msg
	 *            输出log的信息
	 */
	public static void d(String tag, Object msg) {
		Log.d(tag, msg.toString());
	}

	/* -------------------------------- Warn -------------------------------- */

	public static void w(Object msg) {
		Log.w(TAG, msg.toString());
	}

	/**
	 * 输出自定义tag的log
	 * 
	 * @param tag
	 *            输出log的标签
	 * @param msg
	 *            输出log的信息
	 */
	public static void w(String tag, Object msg) {
		Log.w(tag, msg.toString());
	}

	/**
	 * 输出Throwable异常信息
	 * 
	 * @param msg
	 *            输出log的信息
	 * @param tr
	 *            输出的Throwable
	 */
	public static void w(Object msg, Throwable tr) {
		// The throwable's stack trace is logged along with the message.
		Log.w(TAG, msg.toString(), tr);
	}

	/**
	 * 输出自定义tag的log
	 * 
	 * @param tag
	 *            输出log的标签
	 * @param msg
	 *            输出log的信息
	 * @param tr
	 *            输出的Throwable
	 */
	public static void w(String tag, Object msg, Throwable tr) {
		Log.w(tag, msg.toString(), tr);
	}
}
