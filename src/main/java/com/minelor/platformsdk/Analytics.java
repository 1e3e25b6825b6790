/*
 * Shared base of the analytics plug-ins. It keeps the settings JSON and the activity, and gives
 * each subclass logging under a tag built from TGTS_NAME and the class name. The host sets the
 * settings with setInfo, then calls onCreate, which stores the activity and sets _initialized.
 * Subclasses implement the lifecycle, user and tracking methods.
 */
package com.minelor.platformsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Base of the platform SDK's analytics plug-ins. The host creates a plug-in, hands it its settings
 * with setInfo, then calls onCreate with its activity, the lifecycle and the tracking methods.
 */
public abstract class Analytics {

	/**
	 * Protected state that subclasses may fill from their setters; the base class itself only
	 * writes _initialized.
	 */
	protected String _userID = null;
	protected int _age = 0;
	protected String _gender = null;
	protected boolean _debugMode = false;
	protected int _logLevel = 0;
	protected boolean _initialized = false;

	private Activity _activity = null;
	/**
	 * Starts as an empty object, so getInfo returns null only if setInfo was given null.
	 */
	private JSONObject _info = new JSONObject();

	public void setInfo(JSONObject info) {
		_info = info;
	}

	public JSONObject getInfo() {
		return _info;
	}

	public Activity getActivity() {
		return _activity;
	}

	/**
	 * A subclass that overrides this must call it, or getActivity stays null and _initialized
	 * stays false.
	 */
	public void onCreate(Activity activity) {
		_activity = activity;
		_initialized = true;
	}

	public abstract void onStart();

	public abstract void onStop();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void setUserID(String userID);

	public abstract void setAge(int age);

	public abstract void setGender(String gender);

	public abstract void setDebugMode(boolean isDebugMode);

	public abstract void setLogLevel(int logLevel);

	public abstract void trackError(String eventName, String message, Throwable exception);

	public abstract void trackEvent(String eventName);

	public abstract void trackEvent(String eventName, HashMap<String, Object> params);

	public abstract void trackTimedEventBegin(String eventName);

	public abstract void trackTimedEventBegin(String eventName, HashMap<String, Object> params);

	public abstract void trackTimedEventEnd(String eventName);

	public abstract void trackTimedEventEnd(String eventName, HashMap<String, Object> params);

	public abstract void trackPurchase(String productID, String productName, double unitPrice, int quantity, String transactionID);

	public abstract String getVersion();

	private String tag() {
		// getSimpleName drops the package, so the test reads a subclass's logs under a tag such as
		// TGTS.AnalyticsFlurry.
		return TSVersion.TGTS_NAME + "." + getClass().getSimpleName();
	}

	protected void ILog(String msg) {
		Log.i(tag(), msg);
	}

	protected void DLog(String msg) {
		Log.d(tag(), msg);
	}

	protected void WLog(String msg) {
		Log.w(tag(), msg);
	}

	protected void ALog(String msg) {
		// println with Log.ASSERT writes at the highest log priority, for which Log has no short
		// method.
		Log.println(Log.ASSERT, tag(), msg);
	}

	protected void ELog(String msg, Exception e) {
		Log.e(tag(), msg, e);
	}
}
