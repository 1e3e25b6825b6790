/*
 * Tests how the splash launch handles QA extras and storage permissions. A launch with
 * is_custom_startup writes the chosen marker files and config into the document folder, and may
 * copy the external folder of the same name into it; a normal launch removes the markers. With an
 * external folder present, the launch asks first for the write and then for the read permission,
 * copies the user info once, and only then opens the game. A refusal ends the copy and still opens
 * the game.
 */
package com.minelor.reignofwar;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.minelor.engine.utils.data.DataUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QaLaunchTest extends GameTestBase {

	private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
	private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

	/**
	 * The external counterpart of docDir(): the same folder name under external storage.
	 */
	private static File externalDocs(String name) {
		return new File(Environment.getExternalStorageDirectory(), "com.minelor.reignofwar/" + name);
	}

	private static void write(File file, String text) throws IOException {
		// Parent folders are created first, so nested paths such as save/slot1 can be written.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()));
	}

	private static SplashShow launch(Intent intent) {
		return Robolectric.buildActivity(SplashShow.class, intent).setup().get();
	}

	private static Intent qa() {
		// The extra that makes the splash treat the launch as a QA launch and read the is_mark_*
		// extras.
		return new Intent().putExtra("is_custom_startup", true);
	}

	private static boolean gameOpened(SplashShow splash) {
		// Lets delayed launch work run, then drains each started intent looking for the game
		// activity; drained intents are gone, so later calls see only newer starts.
		idle(100);
		for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null;) {
			if (started.getComponent() != null && started.getComponent().getClassName().equals(CustomGameActivity.class.getName())) {
				return true;
			}
		}
		return false;
	}

	private static String requested(SplashShow splash) {
		// The first name in the latest permission request, which is how the tests tell the write
		// request from the read request.
		return shadowOf(splash).getLastRequestedPermission().requestedPermissions[0];
	}

	/** The launch asks for these with the storage write permission at once; the player allowed them before. */
	@Before
	public void allowWhatTheLaunchAsksBesideStorage() {
		// Granting these ahead means only the storage permissions hold the launch back.
		grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS,
				Manifest.permission.CAMERA);
	}

	/** A normal launch that waits for the write, then the read permission before the game, which are then granted. */
	private SplashShow launchAskingAndGrantingTheReadPermission() {
		SplashShow splash = launch(new Intent());
		// Before any storage answer, the game must not open.
		assertFalse(gameOpened(splash));
		grant(WRITE);
		// Granting the write leads straight to the read request; granting that lets the copy run
		// and the game open.
		answer(splash, 0);
		assertEquals(READ, requested(splash));
		grant(READ);
		answer(splash, 0);
		return splash;
	}

	@Test
	public void qaLaunchWritesMarkersAndConfigThenNormalLaunchRemovesThem() throws Exception {
		grant(READ, WRITE);
		// Each is_mark_* extra writes its marker, and the value of the config.txt extra becomes
		// that file's text.
		SplashShow splash = launch(qa().putExtra("is_mark_qa", true).putExtra("is_mark_fb", true).putExtra("is_mark_us", true)
				.putExtra("is_mark_tx", true).putExtra("is_mark_config", true).putExtra("config.txt", "server=qa"));
		assertEquals(new HashSet<String>(Arrays.asList("QA.txt", "FB.txt", "US.txt", "TXPAY.txt", "config.txt")),
				new HashSet<String>(Arrays.asList(docDir().list())));
		assertEquals("server=qa", read(new File(docDir(), "config.txt")));
		assertTrue(gameOpened(splash));

		// A plain launch afterwards deletes every marker.
		launch(new Intent());
		assertEquals(0, docDir().list().length);
	}

	@Test
	public void copyWithTheReadPermissionCopiesTheExternalTree() throws Exception {
		grant(READ, WRITE);
		write(externalDocs("save/slot1/data.txt"), "level 7");
		// With both storage permissions held, the copy runs during the launch and keeps nested
		// folders.
		launch(qa().putExtra("is_mark_copy", true));
		assertEquals("level 7", read(new File(docDir(), "save/slot1/data.txt")));
	}

	@Test
	public void copyWaitsForTheWritePermissionThenCopiesAndOpensTheGame() throws Exception {
		write(externalDocs("save/data.txt"), "level 7");
		SplashShow splash = launch(qa().putExtra("is_mark_copy", true));
		// Without the write permission, the copy waits on it and the game stays closed.
		assertEquals(WRITE, requested(splash));
		assertFalse(gameOpened(splash));

		grant(WRITE);
		answer(splash, 0);
		assertEquals("level 7", read(new File(docDir(), "save/data.txt")));
		// the same folder holds the user info, which still needs the read permission
		assertEquals(READ, requested(splash));
		grant(READ);
		answer(splash, 0);
		assertTrue(gameOpened(splash));
	}

	@Test
	public void userInfoIsCopiedOnceAfterTheReadPermissionIsGranted() throws Exception {
		write(externalDocs("guid.txt"), "g1");
		SplashShow splash = launchAskingAndGrantingTheReadPermission();
		assertEquals("g1", read(new File(docDir(), "guid.txt")));
		assertTrue(gameOpened(splash));

		// After the first copy the user info is not copied again, even with the file deleted.
		new File(docDir(), "guid.txt").delete();
		assertTrue(gameOpened(launch(new Intent())));
		assertFalse(new File(docDir(), "guid.txt").exists());
	}

	@Test
	public void anEmptyLookingExternalFolderStillAsksForTheReadPermission() {
		// Even an empty external folder leads to the read request before the game opens.
		externalDocs("").mkdirs();
		assertTrue(gameOpened(launchAskingAndGrantingTheReadPermission()));
	}

	@Test
	public void refusedReadPermissionMarksTheCopyEndedAndOpensTheGame() throws Exception {
		write(externalDocs("guid.txt"), "g1");
		SplashShow splash = launch(new Intent());
		idle(100);
		// Both refusals are given in order: first the write request made at launch, then the read
		// request.
		answer(splash, -1); // the storage write, asked at launch
		answer(splash, -1); // the read
		assertTrue(gameOpened(splash));
		// needCopyUserInfo returning false shows the refusal recorded the copy as done, and no
		// file was copied.
		assertFalse(DataUtils.needCopyUserInfo(app));
		assertFalse(new File(docDir(), "guid.txt").exists());
	}

	@Test
	public void copyFromAMissingFolderCreatesNothing() {
		File target = new File(app.getFilesDir(), "target");
		// copyDirectiory with a missing source must not create the target folder.
		DataUtils.copyDirectiory(externalDocs("missing").getPath(), target.getPath());
		assertFalse(target.exists());
	}
}
