/*
 * Shared Robolectric base for the game tests. It clears the engine's received messages before each
 * test. Its helpers start the game activity, read engine messages after draining the GL queue,
 * grant permissions, answer the last permission request and advance the main looper clock.
 */
package com.minelor.reignofwar;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.minelor.engine.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	/**
	 * The test application, used for files, system services and permission grants.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void clearEngine() {
		// UnityPlayer.received is static and outlives each test, so it is emptied first to keep
		// earlier messages out.
		UnityPlayer.received.clear();
	}

	/** files/<DOC_SUB_PATH> */
	protected File docDir() {
		return new File(app.getFilesDir(), "com.minelor.reignofwar");
	}

	protected void grant(String... permissions) {
		shadowOf(app).grantPermissions(permissions);
	}

	protected CustomGameActivity startGame(Intent intent) {
		// setup() drives the activity through create, start and resume, so the game is running
		// when it is returned.
		return Robolectric.buildActivity(CustomGameActivity.class, intent).setup().get();
	}

	/** What the engine received, once it ran its GL-thread queue. */
	protected List<String> engine() {
		// Messages to the engine wait in the GL-thread queue; draining it here moves them into
		// received.
		GameActivity.CallThreadOnGLThread();
		return UnityPlayer.received;
	}

	/** The system's answer to the activity's last permission request, delivered as the system does. */
	protected static void answer(Activity activity, int result) {
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Only one result is given, so only the first requested permission is answered, with the 0
		// or -1 the caller passes.
		Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] { result });
		// Goes through Activity's hidden dispatchActivityResult with the request-permissions
		// prefix, which the framework routes to onRequestPermissionsResult with the request's
		// code.
		ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
				ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, request.requestCode),
				ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, data),
				ClassParameter.from(String.class, "answer"));
	}

	protected static void idle(long millis) {
		// Advances the main looper's clock and runs everything due by then, so delayed posts fire
		// in order.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
