/*
 * Checks what starting the game activity sets up: the crash-report app id and debug flag, the push
 * id, the battery level, the document path, the game folder, the splash image and the device-id
 * handoff. A QA.txt marker in the document folder selects the debug id with debug on; without
 * markers, the release id with debug off is used.
 */
package com.minelor.reignofwar;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.minelor.engine.utils.system.DeviceInfo;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

import cn.shuzilm.core.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Bugly keeps its first app id for the whole process, so its initCrashReport is recorded here.
 */
@Config(shadows = GameStartTest.ShadowCrashReport.class, instrumentedPackages = "com.tencent.bugly.crashreport")
public class GameStartTest extends GameTestBase {

	/**
	 * Replaces the crash reporter's initCrashReport so each test can read the id, debug flag and
	 * strategy app version the game passed, without starting the real reporter.
	 */
	@Implements(CrashReport.class)
	public static class ShadowCrashReport {
		/**
		 * Static because the shadowed method is static; each start overwrites it, so tests read it
		 * right after startGame.
		 */
		static String init;

		@Implementation
		protected static void initCrashReport(Context context, String appId, boolean isDebug, CrashReport.UserStrategy strategy) {
			init = appId + " " + isDebug + " " + strategy.getAppVersion();
		}
	}

	@Test
	public void qaMarkerSendsCrashesToTheDebugAppAndTheGameIsSetUp() throws Exception {
		docDir().mkdirs();
		new File(docDir(), "QA.txt").createNewFile();
		// The battery broadcast is sticky and sent before the start, so the game gets level 42 as
		// soon as it registers for it.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
		CustomGameActivity game = startGame(new Intent().putExtra("push_type", "p2"));
		assertEquals("YOUR_BUGLY_DEBUG_APP_ID true 1", ShadowCrashReport.init);
		assertEquals("p2", CustomGameActivity.clickedPushID);
		assertEquals(42, CustomGameActivity.batteryLevel);
		assertEquals(docDir().getPath(), DeviceInfo.getDocPath());
		assertTrue(new File(app.getFilesDir(), "game").isDirectory());
		assertTrue(game.gameLayout.getChildAt(0) instanceof ImageView);
		assertEquals(DeviceInfo.getUdid(), Main.data.get("openudid"));
		assertEquals(game, Main.started);
	}

	@Test
	public void releasePackageWithoutMarkersSendsCrashesToTheReleaseApp() {
		startGame(new Intent());
		assertEquals("YOUR_BUGLY_APP_ID false 1", ShadowCrashReport.init);
	}
}
