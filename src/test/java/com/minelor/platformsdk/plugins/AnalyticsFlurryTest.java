/*
 * Checks AnalyticsFlurry in the order its host uses it: settings, activity, session start, user
 * and event calls, then stop. One test covers the whole session because each step relies on the
 * state left by the one before, such as the session opened by onStart. It reads static fields of
 * FlurryAgent and FlurryInstallReceiver, and Robolectric's ShadowLog, to see what the plug-in
 * passed on.
 */
package com.minelor.platformsdk.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryInstallReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Plays the plug-in's host, the platform SDK: it creates AnalyticsFlurry with its settings, starts
 * it with an activity and drives it through a session.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsFlurryTest {

	/**
	 * Single-entry map builder, used both for inputs and for expected values.
	 */
	private static HashMap<String, Object> params(String key, Object value) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);
		return params;
	}

	@Test
	public void theHostDrivesThePluginThroughASession() throws Exception {
		AnalyticsFlurry flurry = new AnalyticsFlurry();
		flurry.setInfo(new JSONObject().put("APIKey", "KEY1"));
		int levelBefore = FlurryAgent.logLevel;
		flurry.setLogLevel(5);
		flurry.setDebugMode(true);
		// Setters called before onCreate must leave FlurryAgent's level unchanged.
		assertEquals(levelBefore, FlurryAgent.logLevel); // nothing is passed on before init

		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		flurry.onCreate(host);
		flurry.onStart();
		// The session id must begin with the API key from setInfo followed by a dash.
		assertTrue(FlurryAgent.getSessionId().startsWith("KEY1-"));
		// The second log line under the plug-in's tag must report the session id.
		assertEquals("Flurry session started, session id:" + FlurryAgent.getSessionId(),
				ShadowLog.getLogsForTag("TGTS.AnalyticsFlurry").get(1).msg);

		flurry.setUserID("u1");
		flurry.setAge(30);
		flurry.setGender("f");
		// "f" must give 0, an unknown "x" must leave 0, and "m" must give 1.
		assertEquals(0, FlurryAgent.gender);
		flurry.setGender("x");
		assertEquals(0, FlurryAgent.gender);
		flurry.setGender("m");
		assertEquals("u1 30 1", FlurryAgent.userId + " " + FlurryAgent.age + " " + FlurryAgent.gender);
		// Level i must map to levels[i], from 0 as ASSERT to 5 as VERBOSE. A level past the end, 9
		// here, must clamp to VERBOSE.
		int[] levels = { Log.ASSERT, Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG, Log.VERBOSE };
		for (int i = 0; i < levels.length; i++) {
			flurry.setLogLevel(i);
			assertEquals(levels[i], FlurryAgent.logLevel);
		}
		flurry.setLogLevel(9);
		assertEquals(Log.VERBOSE, FlurryAgent.logLevel);

		FlurryAgent.events.clear();
		flurry.trackEvent("open");
		flurry.trackEvent("buy", params("count", 2));
		flurry.trackTimedEventBegin("battle");
		flurry.trackTimedEventBegin("quest", params("id", 7));
		// Parameter values must reach the SDK as strings, so 7 becomes "7".
		assertEquals(params("id", "7"), new HashMap<String, Object>(FlurryAgent.timedEvents.get("quest")));
		flurry.trackTimedEventEnd("battle");
		flurry.trackTimedEventEnd("quest", params("won", true));
		// Ending both timed events must leave none open.
		assertTrue(FlurryAgent.timedEvents.isEmpty());
		flurry.trackError("load", "failed", new IllegalStateException("disk"));
		assertEquals("load: failed (java.lang.IllegalStateException: disk)", FlurryAgent.errors.get(FlurryAgent.errors.size() - 1));
		flurry.trackPurchase("p1", "Gems", 0.99, 3, "t1");
		HashMap<String, String> purchase = new HashMap<String, String>();
		purchase.put("productID", "p1");
		purchase.put("productName", "Gems");
		purchase.put("unitPrice", "0.99");
		purchase.put("quantity", "3");
		purchase.put("transactionID", "t1");
		// Events are logged in order. Timed begins appear with their parameters, an ended event
		// appears as "name ended", and a purchase carries its five fields as strings.
		assertEquals("[open, buy {count=2}, battle {}, quest {id=7}, quest ended {won=true}, purchase " + purchase + "]",
				FlurryAgent.events.toString());

		// onActivityResult must pass the intent on to the install receiver.
		flurry.onActivityResult(1, Activity.RESULT_OK, new Intent("com.android.vending.INSTALL_REFERRER"));
		assertEquals("com.android.vending.INSTALL_REFERRER", FlurryInstallReceiver.received.getAction());
		flurry.onStop();
		// onStop must end the session, leaving no session id.
		assertNull(FlurryAgent.getSessionId());
	}
}
