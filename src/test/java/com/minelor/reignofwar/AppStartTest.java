/*
 * Robolectric tests of the launch path. The splash activity clears the marker files, shows an
 * image, asks for permissions and then starts the game activity with the push extra passed on. The
 * game activity then hands push data, splash visibility, vibration, device info and queued work to
 * the engine. Messages to the engine land in UnityPlayer.received only once engine() has run the
 * GL-thread queue, so checks that expect an empty list must come before engine() is called. Timing
 * checks step the main looper clock with idle, so delays such as the 500 ms splash hide are
 * reached exactly.
 */
package com.minelor.reignofwar;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.ImageView;

import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.network.NetUtils;
import com.minelor.engine.utils.system.DeviceInfo;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppStartTest extends GameTestBase {

	/**
	 * Prefix of each message the game sends to the engine; the command follows it, with "+++++"
	 * between the command name and its value.
	 */
	private static final String TO_ENGINE = "UnitySendMessage swf2D, OnCommandFromJava, ";

	@Test
	public void normalLaunchRemovesMarkersShowsSplashAndOpensGameWithPush() throws Exception {
		// Creates every marker file a QA launch may leave behind, so the normal launch below has
		// something to remove.
		docDir().mkdirs();
		for (String marker : new String[] { "QA.txt", "FB.txt", "TXPAY.txt", "US.txt", "config.txt" }) {
			new File(docDir(), marker).createNewFile();
		}
		SplashShow splash = Robolectric.buildActivity(SplashShow.class, new Intent(Intent.ACTION_MAIN).putExtra("push_type", "p1"))
				.setup().get();
		// A launch without QA extras deletes each marker, leaving the folder empty.
		assertEquals(0, docDir().list().length);
		assertTrue(shadowOf(splash).getContentView() instanceof ImageView);
		// The permission request only appears once the main looper has run; 100 ms of looper time
		// lets it.
		idle(100);
		shadowOf(splash).getNextStartedActivity(); // the permissions that the launch asks for at once, refused
		// Refusing (-1) still lets the launch go on to the game.
		answer(splash, -1);
		Intent game = shadowOf(splash).getNextStartedActivity();
		assertEquals(CustomGameActivity.class.getName(), game.getComponent().getClassName());
		// The push extra from the launch intent reaches the game intent unchanged.
		assertEquals("p1", game.getStringExtra("push_type"));
	}

	@Test
	public void pushTokenThenIdReachTheEngineOnItsGLThread() {
		ActivityController<CustomGameActivity> game = Robolectric.buildActivity(CustomGameActivity.class,
				new Intent().putExtra("push_type", "p3")).setup();
		// Registration yields two engine messages; the token joins the three arguments in reverse
		// order as channel|user|app, and the push id from the intent follows.
		CustomGameActivity.registerBaiduPush("app", "user", "channel");
		// Nothing reaches the list until the GL queue runs, which engine() does next.
		assertTrue(UnityPlayer.received.isEmpty());
		assertEquals(Arrays.asList(TO_ENGINE + "SET_PUSH_TOKEN+++++channel|user|app", TO_ENGINE + "SET_PUSH_ID+++++p3"), engine());

		// A new intent replaces the clicked push id; the next registration sends the token again
		// at index 2 and then the new id at index 3.
		game.newIntent(new Intent().putExtra("push_type", "p4"));
		CustomGameActivity.registerBaiduPush("app", "user", "channel");
		assertEquals(TO_ENGINE + "SET_PUSH_ID+++++p4", engine().get(3));
	}

	@Test
	public void splashIsShownOnceThenHiddenWithSplashShowClosed() {
		// A splash activity is left open so that hiding the in-game splash can be seen to finish
		// it.
		SplashShow splash = Robolectric.buildActivity(SplashShow.class).setup().get();
		CustomGameActivity game = startGame(new Intent());
		game.ShowSplash();
		assertEquals(1, game.gameLayout.getChildCount());
		game.HideSplash();
		// HideSplash removes the view after 500 ms: at 499 ms it is still there, at 500 ms it is
		// gone and the splash activity is finishing.
		idle(499);
		assertEquals(1, game.gameLayout.getChildCount());
		idle(1);
		assertEquals(0, game.gameLayout.getChildCount());
		assertTrue(splash.isFinishing());

		// Two timed shows in a row keep a single view, and it is gone 300 ms after the calls.
		game.ShowAndDelayHideSplash(300);
		game.ShowAndDelayHideSplash(300);
		assertEquals(1, game.gameLayout.getChildCount());
		idle(300);
		assertEquals(0, game.gameLayout.getChildCount());

		game.ShowSplash();
		game.HideSplash();
		// Showing again before a pending hide completes must not leave an extra view once a final
		// hide has run its 500 ms.
		game.ShowSplash(); // shown again before the hidden one is gone
		idle(500);
		game.HideSplash();
		idle(500);
		assertEquals(0, game.gameLayout.getChildCount());
	}

	@Test
	public void vibratesThePattern() {
		// The pattern and the repeat index -1, meaning no repeat, must reach the system vibrator
		// unchanged.
		startGame(new Intent()).vibrateFeedback(new long[] { 0, 100, 50, 200 }, -1);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		assertArrayEquals(new long[] { 0, 100, 50, 200 }, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void deviceInfoHoldsIdsAppAndStageScales() {
		// The Android id is fixed so the UDID, the MD5 of that id joined with the build serial, is
		// predictable.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		startGame(new Intent());
		// md5Encode is first checked against the known lowercase hex MD5 of "abc", so the UDID
		// comparison below rests on a checked function.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", NetUtils.md5Encode("abc"));
		assertEquals(NetUtils.md5Encode("a1b2" + android.os.Build.SERIAL), DeviceInfo.getUdid());
		assertEquals("Reign of War", DeviceInfo.getAppName());
		assertEquals("1.0", DeviceInfo.getVersionName());
		assertEquals(app.getCacheDir().getAbsolutePath(), DeviceInfo.getTempPath());

		// With (1920, 1080) the screen width is 1080; the expected scales work out as 1080 / 640 =
		// 1.6875 for the minimum and 1920 / 1136 ≈ 1.690 for the maximum.
		DeviceInfo.reInitScreenInfo(1920, 1080);
		assertEquals(1080, DeviceInfo.getScreenWidth());
		assertEquals(1.6875f, DeviceInfo.getMinScale(), 1e-4f);
		assertEquals(1920 / 1136f, DeviceInfo.getMaxScale(), 1e-4f);
		// A 2160 by 1080 screen gives a height scale of 2160 / 1264 ≈ 1.709.
		DeviceInfo.reInitScreenInfo(2160, 1080);
		assertEquals(2160 / 1264f, DeviceInfo.getHeightScale(), 1e-4f);
		// For 768 by 1024 both scales come out at exactly 1.
		DeviceInfo.reInitScreenInfo(768, 1024);
		assertEquals(1f, DeviceInfo.getWidthScale(), 1e-4f);
		assertEquals(1f, DeviceInfo.getHeightScale(), 1e-4f);

		// purge clears the stored screen info, so the width reads 0 afterwards.
		DeviceInfo.purge();
		assertEquals(0, DeviceInfo.getScreenWidth());
	}

	@Test
	public void glQueueRunsInOrderOnTheEnginesThread() throws Exception {
		CustomGameActivity game = startGame(new Intent());
		final List<String> ran = new ArrayList<String>();
		for (final String name : new String[] { "first", "second" }) {
			game.uGLThread.queueEvent(new Runnable() {
				@Override
				public void run() {
					// Each event records the name of the thread that runs it, which is how the
					// test shows where it ran.
					ran.add(name + " on " + Thread.currentThread().getName());
				}
			});
		}
		// Queuing alone runs nothing.
		assertTrue(ran.isEmpty());
		// Draining the queue from a thread named GLThread shows the events ran on that thread, in
		// the order they were queued.
		Thread glThread = new Thread(new Runnable() {
			@Override
			public void run() {
				CustomGameActivity.CallThreadOnGLThread();
			}
		}, "GLThread");
		glThread.start();
		glThread.join();
		assertEquals(Arrays.asList("first on GLThread", "second on GLThread"), ran);
		// A second drain finds the queue empty and runs nothing again.
		GameActivity.CallThreadOnGLThread();
		assertEquals(2, ran.size());
	}
}
