/*
 * Thin wrappers over android.util.Log; LogException logs the exception's text together with its
 * stack trace at error level.
 */
package com.minelor.engine.utils.system;

import android.util.Log;

public class DebugUtil {

	public static void LogVerbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void LogInfo(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void LogErr(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void LogException(String tag, Exception e) {
		Log.e(tag, e.toString(), e);
	}
}
