/*
 * Watches the media store for new screenshots and passes each one's path to the Unity engine.
 * InitScreenshot must come first: it stores the activity and the screen size used by later checks,
 * and stops any observer left by an earlier activity. StartListen registers one observer on the
 * main looper. On each change, checkNewestImage reads the newest image and sends its path to the
 * engine when it is new, fits the screen and has a screenshot word in its path. StopListen
 * unregisters the observer.
 */
package com.minelor.engine.utils.common;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.minelor.engine.utils.system.DebugUtil;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

/**
 * Watches the media store for screenshots while listening, and tells the engine the path of each
 * new one: "SCREENSHOT+++++<path>".
 */
public class PictureUtils {

	private static final String TAG = "PictureUtils";
	/**
	 * Matched against the whole lowercased path, so a folder name counts as much as a file name.
	 */
	private static final String[] SCREENSHOT_WORDS = { "screenshot", "screen_shot", "screen-shot", "screencapture", "screencap" };

	private static Activity sActivity = null;
	private static int sScreenWidth = 0;
	private static int sScreenHeight = 0;
	private static ContentObserver sObserver = null;
	/**
	 * The path last sent. The observer may fire several times for one image, and this keeps the
	 * same path from being sent twice in a row.
	 */
	private static String sLastPath = null;

	/**
	 * A new game activity takes over: listening on the one before stops.
	 */
	public static void InitScreenshot(Activity activity, int width, int height) {
		StopListen();
		sActivity = activity;
		sScreenWidth = width;
		sScreenHeight = height;
	}

	public static void StartListen() {
		// Returns when there is no activity yet or an observer is already registered; a second
		// observer would report each image twice.
		if (sActivity == null || sObserver != null) {
			return;
		}
		// The handler is on the main looper, so onChange, and with it the query below, runs on the
		// main thread.
		sObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
			@Override
			public void onChange(boolean selfChange) {
				checkNewestImage();
			}
		};
		sActivity.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, sObserver);
	}

	public static void StopListen() {
		if (sObserver != null) {
			sActivity.getContentResolver().unregisterContentObserver(sObserver);
			sObserver = null;
		}
	}

	private static void checkNewestImage() {
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT };
		Cursor cursor = null;
		try {
			// Sorted by DATE_ADDED descending, so the first row is the most recently added image.
			cursor = sActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			if (cursor != null && cursor.moveToFirst()) {
				String path = cursor.getString(0);
				if (path != null && !path.equals(sLastPath) && isScreenshot(path, cursor.getInt(1), cursor.getInt(2))) {
					sLastPath = path;
					UnityPlayer.UnitySendMessage("swf2D", "OnCommandFromJava", "SCREENSHOT+++++" + path);
				}
			}
		} catch (Exception e) {
			DebugUtil.LogException(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Its name or folder says screenshot, and it fits the screen either way round.
	 */
	private static boolean isScreenshot(String path, int width, int height) {
		// Either orientation is accepted. With a 1080x1920 screen, a 1920x1080 landscape shot
		// passes the second test, while a 2000x1000 image fails both tests.
		boolean fits = (width <= sScreenWidth && height <= sScreenHeight) || (width <= sScreenHeight && height <= sScreenWidth);
		if (!fits) {
			return false;
		}
		String lower = path.toLowerCase(Locale.US);
		for (String word : SCREENSHOT_WORDS) {
			if (lower.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
