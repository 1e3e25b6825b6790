/*
 * Tests two system inputs to the game. The install-referrer broadcast reaches the tracker
 * library's static referrer. New images in the media store are reported by the resumed game to the
 * engine as SCREENSHOT commands. An in-memory content provider registered under the media
 * authority holds the images and notifies observers on each insert.
 */
package com.minelor.reignofwar;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.mobileapptracker.Tracker;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ReferrerAndScreenshotTest extends GameTestBase {

	/** The device's media store: the newest image first. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Newest first, since insert puts each new image at index 0.
		 */
		private final List<ContentValues> images = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Each row carries just the requested columns; a column the image lacks is null.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues image : images) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					row[i] = image.get(projection[i]);
				}
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			images.add(0, values);
			// Notifying the change is what lets the game's media observer see the new image.
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	private void addImage(String path, int size) {
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DATA, path);
		image.put(MediaStore.Images.Media.WIDTH, size);
		image.put(MediaStore.Images.Media.HEIGHT, size);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		// Running the looper delivers the change notification before the next step.
		idle(0);
	}

	@Test
	public void installReferrerBroadcastReachesTheTracker() {
		// The broadcast is addressed to the app's own package, so the app's receiver gets it.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", "utm_source=ads"));
		idle(0);
		assertEquals("utm_source=ads", Tracker.referrer);
	}

	@Test
	public void screenshotsReachTheEngineOnlyWhileTheGameIsResumed() {
		// Registered under the media authority so that MediaStore image URIs resolve to this
		// provider.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		ActivityController<CustomGameActivity> game = Robolectric.buildActivity(CustomGameActivity.class, new Intent()).setup();
		addImage("/sdcard/Pictures/Screenshots/shot1.png", 100);
		// Only shot1 is expected: the camera photo is outside the screenshots path, shot2 arrives
		// while the game is paused, and the last image is larger than the screen.
		addImage("/sdcard/DCIM/Camera/photo.jpg", 100);
		game.pause();
		addImage("/sdcard/Pictures/Screenshots/shot2.png", 100);
		game.resume();
		addImage("/sdcard/Pictures/Screenshots/larger_than_the_screen.png", 5000);
		// received is read directly, without draining the GL queue, so the screenshot message has
		// to reach the engine without going through that queue.
		assertEquals(Collections.singletonList("UnitySendMessage swf2D, OnCommandFromJava, SCREENSHOT+++++/sdcard/Pictures/Screenshots/shot1.png"),
				UnityPlayer.received);
	}
}
