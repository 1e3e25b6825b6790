/*
 * Sets up the game's host activity. onCreate stores the instance in a static, makes a FrameLayout
 * the content view, creates the queue of engine work, initialises DeviceInfo and creates the two
 * Google Play clients. Static callers reach the activity through gameActivity, so
 * CallThreadOnGLThread and the engine's calls do nothing useful until onCreate has run. Each
 * Google method forwards to its client when the Init call returned one. Without a client it shows
 * that client's error dialog or returns false or an empty string. onActivityResult finishes a
 * sign-in by signing in again once the user has resolved it.
 */
package com.minelor.engine;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.minelor.engine.utils.system.DeviceInfo;
import com.minelor.reignofwar.GoogleGameClient;
import com.minelor.reignofwar.GooglePlusClient;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Base activity of the game: holds the layout the engine draws in, the queue of work for the
 * engine's GL thread, and the Google Play clients.
 */
public abstract class GameActivity extends Activity {

	/**
	 * Set in onCreate and never cleared here, so it holds the latest activity created; every
	 * static engine call goes through it.
	 */
	public static GameActivity gameActivity = null;

	/** The content view; the splash is added on top of it. */
	public FrameLayout gameLayout = null;
	/** Work for the engine, kept until it calls CallThreadOnGLThread on its GL thread. */
	public GLThreadQueue uGLThread = null;
	/** Left null while Unity renders. */
	public GLSurfaceView mGLView = null;

	private GooglePlusClient mGooglePlusClient = null;
	private GoogleGameClient mGoogleGameClient = null;

	/**
	 * The queue is lock-free, so any thread may add work. Work runs on whichever thread calls
	 * CallThreadOnGLThread, not on the thread that queued it.
	 */
	public static class GLThreadQueue {
		private final Queue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();

		public void queueEvent(Runnable r) {
			events.add(r);
		}

		private void runEvents() {
			Runnable r;
			// poll removes each item before running it, so nothing runs twice, and work added
			// during the drain runs in the same pass.
			while ((r = events.poll()) != null) {
				r.run();
			}
		}
	}

	public abstract String getProjectID();

	public abstract String getSharedPreferenceName();

	/**
	 * Runs everything queued for the engine, in order, on the calling thread.
	 */
	public static void CallThreadOnGLThread() {
		// Called before onCreate, or with no activity, this returns without running anything and
		// the queued work keeps waiting.
		if (gameActivity != null && gameActivity.uGLThread != null) {
			gameActivity.uGLThread.runEvents();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameActivity = this;
		gameLayout = new FrameLayout(this);
		setContentView(gameLayout);
		uGLThread = new GLThreadQueue();
		DeviceInfo.init();
		// Either Init call may return null, and each Google method below checks for that before
		// using its client.
		mGooglePlusClient = GooglePlusClient.InitGooglePlusClient(this);
		mGoogleGameClient = GoogleGameClient.InitGoogleGameClient(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// a sign-in or resolution that the user finished: connect again
		if (resultCode == RESULT_OK && requestCode == GoogleGameClient.RC_SIGN_IN && mGoogleGameClient != null) {
			mGoogleGameClient.signInGoogleGame();
		}
		if (resultCode == RESULT_OK && requestCode == GooglePlusClient.RC_SIGN_IN && mGooglePlusClient != null) {
			mGooglePlusClient.signInWithGPlus();
		}
	}

	public void GPlusLogin() {
		if (mGooglePlusClient != null) {
			mGooglePlusClient.signInWithGPlus();
		} else {
			GooglePlusClient.showErrorDialog();
		}
	}

	public void GPlusLogout() {
		if (mGooglePlusClient != null) {
			mGooglePlusClient.signOutWithGPlus();
		}
	}

	public void GPlusConnect() {
		if (mGooglePlusClient != null) {
			mGooglePlusClient.reSignWithGPlus();
		} else {
			GooglePlusClient.showErrorDialog();
		}
	}

	public String getAccessToken(String authorizationCode, String account) {
		// Returns an empty string rather than null when there is no client, so callers can use the
		// result without a null check.
		return mGooglePlusClient != null ? mGooglePlusClient.getAccessToken(authorizationCode, account) : "";
	}

	public void connectGoogleGame() {
		if (mGoogleGameClient != null) {
			mGoogleGameClient.signInGoogleGame();
		} else {
			GoogleGameClient.showErrorDialog();
		}
	}

	public void exitGoogleGame() {
		if (mGoogleGameClient != null) {
			mGoogleGameClient.signOutGoogleGame();
		}
	}

	public boolean IsGPConnected() {
		// Returns false rather than failing when the Games client could not be created.
		return mGoogleGameClient != null && mGoogleGameClient.IsGPConnected();
	}

	public String GetGPName() {
		return mGoogleGameClient != null ? mGoogleGameClient.getGPName() : "";
	}

	public void unlockAchievements(String achievementID) {
		if (mGoogleGameClient != null) {
			mGoogleGameClient.unlockAchievements(achievementID);
		}
	}

	public void updateLeaderboardsData(String leaderboardID, long score) {
		if (mGoogleGameClient != null) {
			mGoogleGameClient.updateLeaderboardsData(leaderboardID, score);
		}
	}

	public void displayAchievements() {
		if (mGoogleGameClient != null) {
			mGoogleGameClient.displayAchievements();
		}
	}

	public void displayLeaderboard() {
		if (mGoogleGameClient != null) {
			mGoogleGameClient.displayLeaderboard();
		}
	}
}
