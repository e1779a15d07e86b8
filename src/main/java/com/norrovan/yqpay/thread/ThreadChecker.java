package com.norrovan.yqpay.thread;

import android.os.Looper;

public class ThreadChecker {
	
	/**
	 * threading check, only run in UI thread
	 */
	public static void ensureUiThread() {
		if (!isMainThread()) {
			throw new IllegalStateException("ensureUiThread: thread check failed");
		}
	}
	
	/**
	 * threading check, only run in non-UI thread
	 */
	public static void ensureNonUiThread() {
		if (isMainThread()) {
			throw new IllegalStateException("ensureNonUiThread: thread check failed");
		}
	}
	
	public static boolean isMainThread() {
		// myLooper() is null on threads with no Looper, and equals then returns false.
		Looper lp = Looper.myLooper();
		return Looper.getMainLooper().equals(lp);
	}
}
