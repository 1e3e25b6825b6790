/*
 * Runs the app's launch path once in Robolectric and prints what each step produced instead of
 * asserting it, so the output is the record of the run. The splash is built from the intent the
 * package manager resolves. The main looper is idled so that the permission request can be read,
 * and then that request is answered. The activity the splash starts next is built as the game, and
 * the engine bridge is then called directly.
 */
package com.minelor.reignofwar;

import android.app.Activity;
import android.content.Intent;

import com.minelor.engine.GameActivity;
import com.minelor.engine.utils.system.DeviceInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host: Robolectric launches SplashShow from the manifest's launcher intent,
 * the app goes on to CustomGameActivity, and this prints what the app did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// The explicit package limits resolution to this app. The push_type extra travels into
		// SplashShow with this intent.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.minelor.reignofwar")
				.putExtra("push_type", "daily_reward");
		// The component comes from the launcher activity that the manifest declares, so the splash
		// is built from the same intent a launcher would send.
		launch.setComponent(launch.resolveActivity(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()));
		Activity splash = Robolectric.buildActivity(SplashShow.class, launch).setup().get();
		System.out.println("opened: " + splash.getComponentName().getClassName());
		// The looper is idled before the permission is read, so work the splash posted has a
		// chance to run first.
		GameTestBase.idle(100);
		System.out.println("asked at launch: " + Arrays.toString(shadowOf(splash).getLastRequestedPermission().requestedPermissions));
		shadowOf(splash).getNextStartedActivity(); // the permission request, which the player refuses
		GameTestBase.answer(splash, -1);
		// Because the permission request was already taken off the queue, this is the next
		// activity the splash started.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("opened: " + next.getComponent().getClassName());
		// The game is built from that same intent, so it sees whatever extras the splash put on
		// it.
		ActivityController<CustomGameActivity> game = Robolectric.buildActivity(CustomGameActivity.class, next).setup();
		// This prints true only when the layout holds exactly one child.
		System.out.println("splash over the game layout: " + (game.get().gameLayout.getChildCount() == 1));
		System.out.println("doc path: " + DeviceInfo.getDocPath() + "\napp path: " + DeviceInfo.getAppPath());
		System.out.println("bugly app id: " + CrashReport.getAppID());
		CustomGameActivity.registerBaiduPush("app", "user", "channel");
		GameActivity.CallThreadOnGLThread();
		// Reading UnityPlayer.received after the direct calls shows what they sent to the engine.
		System.out.println("the engine received: " + UnityPlayer.received);
	}
}
