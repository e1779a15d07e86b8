/*
 * Writes tagged log lines to logcat and, when external storage is mounted, appends them to a text
 * file in a directory at its root. The string methods go through printLog, which reads the current
 * stack to take the calling class's simple name as tag and the calling method's name as prefix,
 * then passes the line to writeToFile. logE(Throwable) builds its text from stack traces instead.
 * When the public DEBUG flag is false, no method writes anything.
 */
package com.norrovan.yqpay.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LOG {

	public static boolean DEBUG = true;

	private static final int LEVEL_INFO = 1;
	private static final int LEVEL_DEBUG = 2;
	private static final int LEVEL_WARN = 3;
	private static final int LEVEL_ERROR = 4;

	private static final String LOG_FILE_NAME = "paySDKlog.txt";

	private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/**
	 * 输出日志
	 * 
	 * @param level
	 *            日志级别
	 * @param string
	 *            日志内容
	 */
	private static void printLog(int level, String string) {

		if (!DEBUG) {
			return;
		}

		Throwable tr = null;

		if (DEBUG) {
			tr = new Throwable();
		}

		// 输出堆栈信息相关
		StackTraceElement[] sts = null;
		if (tr != null) {
			sts = tr.getStackTrace();
		}
		String TAG = "N/A";
		String methodName = "N/A";
		if (tr != null) {
			// Index 0 is printLog and 1 the logD/logE/logI/logW wrapper, so 2 is the code that
			// called the wrapper; calls routed through LibLogger therefore show LibLogger and its
			// method name.
			TAG = sts[2].getClassName();
		}
		if (tr != null) {
			methodName = sts[2].getMethodName();
		}
		// Keeps only the simple class name, e.g. com.norrovan.yqpay.util.NetworkUtils becomes
		// NetworkUtils.
		int index = TAG.lastIndexOf('.');
		if (index >= 0) {
			TAG = TAG.substring(index + 1);
		}
		StringBuffer sb1 = new StringBuffer();
		sb1.append("[");
		sb1.append(methodName);
		sb1.append("]  ");
		sb1.append(string);

		// 输出日志
		switch (level) {
		case LEVEL_DEBUG:
			Log.d(TAG, sb1.toString());
			break;
		case LEVEL_ERROR:
			Log.e(TAG, sb1.toString());
			break;
		case LEVEL_WARN:
			Log.w(TAG, sb1.toString());
			break;
		case LEVEL_INFO:
			Log.i(TAG, sb1.toString());
			break;
		}

		// A failed file write is printed and swallowed, so logging never throws to the caller; the
		// logcat line has already gone out by then.
		try {
			writeToFile(TAG, sb1.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logD(String string) {
		printLog(LEVEL_DEBUG, string);
	}

	public static void logE(String string) {
		printLog(LEVEL_ERROR, string);
	}

	public static void logE(Throwable tr) {

		if (!DEBUG) {
			return;
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		do {
			tr.printStackTrace(printWriter);
			tr = tr.getCause();
		} while (tr != null);

		printWriter.close();

		String msgStr = writer.toString();

		// 输出堆栈信息相关
		if (DEBUG) {
			tr = new Throwable();
		}
		StackTraceElement[] sts = null;
		if (tr != null) {
			sts = tr.getStackTrace();
		}
		String TAG = "N/A";
		if (tr != null) {
			TAG = sts[2].getClassName();
		}
		int index = TAG.lastIndexOf('.');
		if (index >= 0) {
			TAG = TAG.substring(index + 1);
		}

		Log.e(TAG, msgStr);

		try {
			writeToFile(TAG, msgStr);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void logI(String string) {
		printLog(LEVEL_INFO, string);
	}

	public static void logW(String string) {
		printLog(LEVEL_WARN, string);
	}

	/**
	 * 将log写到sd卡里
	 * 
	 * @param tag
	 *            log头
	 * @param msg
	 *            log内容
	 * @throws IOException
	 */
	private static void writeToFile(String tag, String msg) throws IOException {
		// Each entry is the timestamp, the tag and the message joined by arrow markers and
		// followed by a blank line.
		msg = dateFormat.format(new Date(System.currentTimeMillis())) + ">>>>>" + tag + ">>>>>>>>>>" + msg + "\n\n";

		// Without mounted external storage the entry is skipped silently; the file is opened in
		// append mode, so it grows across calls and runs.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String SDpath = Environment.getExternalStorageDirectory().toString();
			File dir = new File(SDpath, "/com.norrovan.auscashier");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			FileOutputStream fout = new FileOutputStream(dir + "/" + LOG_FILE_NAME, true);
			fout.write(msg.getBytes());
			fout.close();
		}

	}
}
