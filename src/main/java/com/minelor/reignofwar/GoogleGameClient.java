/*
 * Wraps a Google Play Games connection for one Activity. InitGoogleGameClient first checks that
 * Play services are available, then either builds the wrapper or stores a recoverable-error dialog
 * for showErrorDialog. signInGoogleGame starts the connection, and its outcome arrives through
 * onConnected or onConnectionFailed, which report it to SoCailUtils. The player-name, achievement
 * and leaderboard calls each return early unless the client is connected. A SecurityException from
 * any of them disconnects the client and reports onGoogleGameConnected(false), while other
 * exceptions are only logged.
 */
package com.minelor.reignofwar;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.minelor.engine.utils.socail.SoCailUtils;

public class GoogleGameClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	// Request code to use when launching the resolution activity
	public static int RC_SIGN_IN = 9001;
	private static final String TAG = "GoogleGame";

	private Activity mactivity = null;

	// Google Game client
	private GoogleApiClient mGoogleGameClient;

	/**
	 * Guards onConnectionFailed. Only the no-resolution path leaves it true, so after
	 * onGoogleGameFailed has fired once, later failures on this instance are logged and otherwise
	 * ignored.
	 */
	private boolean mResolvingConnectionFailure = false;

	public GoogleGameClient(Activity activity)
	{
		// Kept so that resolution screens and the Games UI screens can be started for result on
		// this activity.
		mactivity = activity;
		// Create the Google Game Api Client with access to Games
		mGoogleGameClient = new GoogleApiClient.Builder(mactivity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
	}

	/**
	 * A suspension is not reported to SoCailUtils, so the game still treats the session as
	 * connected.
	 */
	@Override
	public void onConnectionSuspended(int cause)
	{
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log.d(TAG, "phy GoogleGameClient onConnectionFailed: " + result.getErrorCode());

		if (!mResolvingConnectionFailure)
		{
			mResolvingConnectionFailure = true;
			// Let the user resolve the failure if a resolution exists
			if (result.hasResolution())
			{
				// Cleared before the resolution starts, so a failure after the user returns from
				// that screen is handled again rather than ignored.
				mResolvingConnectionFailure = false;
				try
				{
					// The user's choice comes back to the activity's onActivityResult under
					// RC_SIGN_IN. Connecting again after that is left to the activity.
					result.startResolutionForResult(mactivity, RC_SIGN_IN);
				}
				catch (IntentSender.SendIntentException e)
				{
					// Try connecting again
					mGoogleGameClient.connect();
				}
			}
			else
			{
				// Failures with no user resolution go straight to the game, with no retry here.
				SoCailUtils.onGoogleGameFailed();
			}
		}
	}

	@Override
	public void onConnected(Bundle bundle)
	{
		Log.d("FBDebug", "phy GP onConnected ");

		SoCailUtils.onGoogleGameConnected(true);
	}

	public String getGPName()
	{
		// Returns an empty string rather than null, so callers can always use the result as text.
		if (null == mGoogleGameClient || !mGoogleGameClient.isConnected())
		{
			return "";
		}
		try
		{
			Player player = Games.Players.getCurrentPlayer(mGoogleGameClient);
			String displayName = player.getDisplayName();
			Log.d("FBDebug", "phy getGPName onConnected " + displayName);
			return displayName;
		}
		catch (SecurityException sEx)
		{
			Log.e(TAG, "phy getGPName exception:");
			// Disconnecting and reporting false keeps the game's signed-in state matching the
			// client after the API rejects the call.
			mGoogleGameClient.disconnect();
			SoCailUtils.onGoogleGameConnected(false);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "phy getGPName exception ingnore:");
		}

		return "";
	}

	public void signInGoogleGame()
	{
		mGoogleGameClient.connect();
	}

	public void signOutGoogleGame()
	{
		// Sign-out goes through the connected client, so it must come before disconnect,
		// and a client that is not connected has no one signed in.
		if (mGoogleGameClient.isConnected())
			Games.signOut(mGoogleGameClient);
		mGoogleGameClient.disconnect();
	}

	public void disconnectGPGame()
	{
		Log.e(TAG, "phy disconnectGPGame: ");
		if (null != mGoogleGameClient)
			mGoogleGameClient.disconnect();
	}

	public static final int GPS_ERRORDIALOG_REQUEST = 1;
	public static Dialog errorDialog = null;

	/**
	 * Returns null unless Play services report SUCCESS, so callers must null-check before using
	 * the instance. For a recoverable error, the dialog is kept in the static errorDialog until
	 * showErrorDialog is called.
	 */
	public static GoogleGameClient InitGoogleGameClient(Activity activity)
	{
		GoogleGameClient ggmc = null;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode == ConnectionResult.SUCCESS)
		{
			Log.e(TAG, "phy ConnectionResult.SUCCESS: ");
			ggmc = new GoogleGameClient(activity);
		}
		else
		{
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
			{
				// GPS_ERRORDIALOG_REQUEST is the request code the dialog's result will carry back
				// to the activity.
				errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, GPS_ERRORDIALOG_REQUEST);
				Log.e(TAG, "phy getErrorDialog: ");
			}
			else
			{
				Log.e(TAG, "phy InitGooglePlusClient null: ");
			}

		}

		return ggmc;
	}

	public static void showErrorDialog()
	{
		if (errorDialog != null)
		{
			errorDialog.show();
		}
	}

	public boolean IsGPConnected()
	{
		Log.e(TAG, "phy IsGPConnected: ");
		// Also false when construction never happened on this path's instance, because of the null
		// check.
		return null != mGoogleGameClient && mGoogleGameClient.isConnected();
	}

	public static final int REQUEST_ACHIEVEMENTS = 9003;
	public static final int REQUEST_LEADERBOARD = 9004;

	public void unlockAchievements(String achievementID)
	{
		Log.e(TAG, "phy unlockAchievements: " + achievementID);
		if (null == mGoogleGameClient || !mGoogleGameClient.isConnected())
		{
			return;
		}
		try
		{
			// Fire-and-forget: no result callback is attached, so a failed unlock on the server
			// side is not seen here.
			Games.Achievements.unlock(mGoogleGameClient, achievementID);
		}
		catch (SecurityException sEx)
		{
			Log.e(TAG, "phy unlockAchievements exception:");
			mGoogleGameClient.disconnect();
			SoCailUtils.onGoogleGameConnected(false);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "phy unlockAchievements exception ingnore:");
		}

	}

	public void updateLeaderboardsData(String leaderboardID, long power)
	{
		Log.e(TAG, "phy updateLeaderboardsData: " + leaderboardID + "|| power: " + power);
		if (null == mGoogleGameClient || !mGoogleGameClient.isConnected())
		{
			return;
		}

		try
		{
			// The score is submitted without awaiting the result, so a rejected score is not
			// reported back.
			Games.Leaderboards.submitScore(mGoogleGameClient, leaderboardID, power);
		}
		catch (SecurityException sEx)
		{
			Log.e(TAG, "phy updateLeaderboardsData exception:");
			mGoogleGameClient.disconnect();
			SoCailUtils.onGoogleGameConnected(false);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "phy updateLeaderboardsData exception ingnore:");
		}
	}

	public void displayAchievements()
	{
		if (null == mGoogleGameClient || !mGoogleGameClient.isConnected())
		{
			return;
		}

		try
		{
			// Achievement screen results return to the activity under REQUEST_ACHIEVEMENTS.
			mactivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleGameClient), REQUEST_ACHIEVEMENTS);
		}
		catch (SecurityException sEx)
		{
			Log.e(TAG, "phy displayAchievements exception:");
			mGoogleGameClient.disconnect();
			SoCailUtils.onGoogleGameConnected(false);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "phy displayAchievements exception ingnore:");
		}

	}

	public void displayLeaderboard()
	{
		if (null == mGoogleGameClient || !mGoogleGameClient.isConnected())
		{
			return;
		}
		try
		{
			mactivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGoogleGameClient, "YOUR_LEADERBOARD_ID"), REQUEST_LEADERBOARD);
		}
		catch (SecurityException sEx)
		{
			Log.i(TAG, "phy displayLeaderboard exception:");
			mGoogleGameClient.disconnect();
			SoCailUtils.onGoogleGameConnected(false);
		}
		catch (Exception ex)
		{
			Log.e(TAG, "phy displayLeaderboard exception ingnore:");
		}
	}
}
