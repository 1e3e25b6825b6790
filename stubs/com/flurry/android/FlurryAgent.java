package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (6.2.0 API), a service outside this project; only what the game calls.
 * Nothing is sent; it keeps the session state, the user properties, the events with their
 * parameters, the open timed events and the errors, so that a run can read what was reported.
 */
public class FlurryAgent {

	public static String apiKey = null;
	public static String sessionId = null;
	public static String userId = null;
	public static int age = 0;
	public static byte gender = -1;
	public static boolean logEnabled = false;
	public static int logLevel = 0;
	/** Each event as "name" or "name {params}". */
	public static final List<String> events = new ArrayList<String>();
	public static final Map<String, Map<String, String>> timedEvents = new HashMap<String, Map<String, String>>();
	public static final List<String> errors = new ArrayList<String>();

	private static FlurryAgentListener listener = null;
	private static int sessionCount = 0;

	public static void setFlurryAgentListener(FlurryAgentListener agentListener) {
		listener = agentListener;
	}

	public static void init(Context context, String key) {
		apiKey = key;
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void onStartSession(Context context) {
		if (apiKey == null || sessionId != null) {
			return;
		}
		sessionId = apiKey + "-" + (++sessionCount);
		if (listener != null) {
			listener.onSessionStarted();
		}
	}

	public static void onEndSession(Context context) {
		sessionId = null;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static void setAge(int userAge) {
		age = userAge;
	}

	public static void setGender(byte userGender) {
		gender = userGender;
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void onError(String errorId, String message, Throwable exception) {
		errors.add(errorId + ": " + message + " (" + exception + ")");
	}

	public static void logEvent(String eventId) {
		events.add(eventId);
	}

	public static void logEvent(String eventId, Map<String, String> parameters) {
		events.add(eventId + " " + parameters);
	}

	public static void logEvent(String eventId, boolean timed) {
		logEvent(eventId, new HashMap<String, String>(), timed);
	}

	public static void logEvent(String eventId, Map<String, String> parameters, boolean timed) {
		logEvent(eventId, parameters);
		if (timed) {
			timedEvents.put(eventId, new HashMap<String, String>(parameters));
		}
	}

	public static void endTimedEvent(String eventId) {
		timedEvents.remove(eventId);
	}

	/**
	 * The parameters given at the end replace those given at the start.
	 */
	public static void endTimedEvent(String eventId, Map<String, String> parameters) {
		if (timedEvents.remove(eventId) != null) {
			events.add(eventId + " ended " + parameters);
		}
	}
}
