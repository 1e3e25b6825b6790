package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Shumeng device-fingerprint SDK, a service outside this project: it keeps what
 * it is given, so that a run can read it.
 */
public class Main {

	public static final Map<String, String> config = new HashMap<String, String>();
	public static final Map<String, String> data = new HashMap<String, String>();
	public static Context started = null;

	public static void setConfig(String key, String value) {
		config.put(key, value);
	}

	public static void setData(String key, String value) {
		data.put(key, value);
	}

	public static void go(Context context, String channel, String message) {
		started = context;
	}
}
