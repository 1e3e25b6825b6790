/*
 * Tests the game activity's permission checks, requests and settings shortcut, using the camera
 * permission. On a plain device, the system's result is passed on to the engine. When the
 * manufacturer string names a device with its own permission manager, the app-ops mode is checked
 * too. Results there become 0 for granted, -1 for refused or rationale due, and -2 for refused for
 * good or blocked. GoToPermissionSet opens the manufacturer's permission editor when it resolves,
 * otherwise the app-details settings page, and nothing when neither resolves.
 */
package com.minelor.reignofwar;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PermissionsTest extends GameTestBase {

	private static final String CAMERA = "android.permission.CAMERA";
	/**
	 * Started fresh before each test by the method below.
	 */
	private CustomGameActivity game;

	@Before
	public void startGame() {
		game = startGame(new Intent());
	}

	private void answer(int result) {
		answer(game, result);
	}

	/**
	 * Sets whether the system would show the camera rationale, which decides between -1 and -2
	 * after a refusal.
	 */
	private void rationale(boolean due) {
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, due);
	}

	/**
	 * Marks the camera op ignored for this app, as the device's own manager would, while the
	 * permission itself stays granted.
	 */
	private void blockInAppOps() {
		AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
		shadowOf(appOps).setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
	}

	private static String toEngine(int result) {
		return "PermissionResultCallback " + CAMERA + ", " + result;
	}

	private static void resolvable(Intent intent) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.android.settings";
		info.activityInfo.name = "Settings";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	@Test
	public void plainDeviceChecksAndAsksTheSystemAndTheEngineGetsTheAnswer() {
		// checkPermission returns the system's 0 for granted or -1 for denied.
		assertEquals(-1, game.checkPermission(CAMERA));
		game.requestPermission(CAMERA);
		assertEquals(CAMERA, shadowOf(game).getLastRequestedPermission().requestedPermissions[0]);
		grant(CAMERA);
		answer(0);
		assertEquals(0, game.checkPermission(CAMERA));
		// A second answer to the same request is passed on as well, and nothing reaches the engine
		// until engine() drains the GL queue.
		answer(-1);
		assertTrue(UnityPlayer.received.isEmpty());
		assertEquals(Arrays.asList(toEngine(0), toEngine(-1)), engine());
	}

	@Test
	public void deviceWithItsOwnPermissionManagerChecksGrantsAgain() {
		ShadowBuild.setManufacturer("Xiaomi");
		grant(CAMERA);
		// On such a device the grant alone gives 0, but an ignored app-ops mode turns the same
		// check into -1.
		assertEquals(0, game.checkPermission(CAMERA));
		blockInAppOps();
		assertEquals(-1, game.checkPermission(CAMERA));
	}

	@Test
	public void deviceWithItsOwnPermissionManagerReportsGrantDenialAndPageNeeds() {
		ShadowBuild.setManufacturer("Xiaomi");
		// Traced: a granted answer gives 0; a request for a held permission gives 0 without
		// asking; a request with rationale due gives -1 at once; a refusal with rationale gives
		// -1; a refusal without it gives -2; a grant blocked in app ops gives -2.
		game.requestPermission(CAMERA);
		grant(CAMERA);
		answer(0);
		game.requestPermission(CAMERA); // already held: no asking
		shadowOf(app).denyPermissions(CAMERA);
		rationale(true);
		game.requestPermission(CAMERA); // rationale due before asking
		rationale(false);
		game.requestPermission(CAMERA);
		rationale(true);
		answer(-1); // refused, may ask again
		rationale(false);
		game.requestPermission(CAMERA);
		answer(-1); // refused for good
		game.requestPermission(CAMERA);
		grant(CAMERA);
		blockInAppOps();
		answer(0); // the system's own manager still blocks it
		assertEquals(Arrays.asList(toEngine(0), toEngine(0), toEngine(-1), toEngine(-1), toEngine(-2), toEngine(-2)), engine());
	}

	@Test
	public void permissionSettingsOpenOnlyWhereTheDeviceHasThem() {
		// With no resolvable settings activity, nothing is started.
		game.GoToPermissionSet();
		assertNull(shadowOf(game).getNextStartedActivity());

		Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
		resolvable(details);
		game.GoToPermissionSet();
		assertEquals(details.getAction(), shadowOf(game).getNextStartedActivity().getAction());

		// Once the manufacturer's editor resolves, it is chosen over the app-details page, which
		// also resolves.
		ShadowBuild.setManufacturer("Xiaomi");
		resolvable(new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", app.getPackageName()));
		game.GoToPermissionSet();
		assertEquals("miui.intent.action.APP_PERM_EDITOR", shadowOf(game).getNextStartedActivity().getAction());
	}

	@Test
	public void deviceWithoutItsMakersPermissionPageOpensTheSettingsPage() {
		// A manufacturer whose own page does not resolve falls back to the app-details page, and
		// nothing starts while that is missing too.
		ShadowBuild.setManufacturer("HUAWEI");
		game.GoToPermissionSet();
		assertNull(shadowOf(game).getNextStartedActivity());

		resolvable(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName())));
		game.GoToPermissionSet();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(game).getNextStartedActivity().getAction());
	}
}
