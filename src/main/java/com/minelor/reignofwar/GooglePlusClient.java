/*
 * Handles Google account sign-in for one Activity through the Google Sign-In API, asking for email
 * and an ID token for the client id held in the string resource "google_client_id".
 * InitGooglePlusClient builds it only when Play services are available; otherwise it may store an
 * error dialog for showErrorDialog. signInWithGPlus connects the client, and onConnected then
 * launches the sign-in screen, whose result returns to the activity under RC_SIGN_IN.
 * AutoSignInWithGPlus connects without that screen. getAccessToken works apart from the client and
 * fetches an OAuth token from the device AccountManager.
 */
package com.minelor.reignofwar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.minelor.GamePlatformExt.MyApplication;
import com.minelor.GamePlatformExt.ResUtil;

import java.util.Arrays;
import java.util.List;

public class GooglePlusClient implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public static final int REQUEST_AUTHORIZATION = 1;
	// Request code to use when launching the resolution activity
	public static final int RC_SIGN_IN = 9002;
	private static final String TAG = "GooglePlus";

	private Activity mactivity = null;

	private GoogleApiClient mGooglePlusClient;
	
	/**
	 * Once set by AutoSignInWithGPlus, it stays true until signOutWithGPlus, so a later
	 * signInWithGPlus connection also skips the sign-in screen.
	 */
	private boolean bAutoSignIn = false;

	// unique user id (in google+)
	private String userID;
	// User name for google+
	private String userName;
	// authentication OAuth token
	private String token;
	// Google+ account
	private String account;
	
	private final List<String> SCOPES = Arrays.asList("https://www.googleapis.com/auth/plus.me");
	/**
	 * Builds "oauth2:" followed by the scopes joined with spaces. With the single scope above,
	 * that gives "oauth2:" plus that one scope, the token type getAccessToken asks AccountManager
	 * for.
	 */
	String scope = String.format("oauth2:%s", TextUtils.join(" ", SCOPES));
	
	public GooglePlusClient(Activity activity)
	{
		mactivity = activity;
		
		// The resource id is looked up by name at runtime, so a missing "google_client_id" string
		// fails here in the constructor.
		String client_id = mactivity.getString(ResUtil.getStringId(MyApplication.m_instance, "google_client_id"));
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(client_id)
                .build();
		
		// Create with callbacks
		mGooglePlusClient = new GoogleApiClient.Builder(mactivity)
											   .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
											   .addConnectionCallbacks(this)
											   .addOnConnectionFailedListener(this).build();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		Log.d(TAG, "phy onConnected: " + result.getErrorCode());
		// If the error has a resolution, try to resolve it
		if (result.hasResolution()) {
		    try {
		        result.startResolutionForResult(mactivity, GooglePlusClient.RC_SIGN_IN);
		    } catch (IntentSender.SendIntentException e) {
		        // Try connecting again
		        mGooglePlusClient.connect();
		    }
		}
	}

	@Override
	public void onConnected(Bundle bundle)
	{
		Log.d(TAG, "phy onConnected:");
		// The connection alone does not identify the user; only the sign-in intent started below
		// returns the account and ID token.
		if (!bAutoSignIn)
		{
			getAccessTokenAndID();
		}
	}

	public void AutoSignInWithGPlus()
	{
		if (!mGooglePlusClient.isConnected())
		{
			Log.d(TAG, "phy signWithGPlus:");
			bAutoSignIn = true;
			mGooglePlusClient.connect();
		}
	}

	public void signInWithGPlus()
	{
		if (!mGooglePlusClient.isConnected())
		{
			Log.d(TAG, "phy signWithGPlus:");
			mGooglePlusClient.connect();
		}
	}

	public void signOutWithGPlus()
	{
		if (null != mGooglePlusClient && mGooglePlusClient.isConnected())
		{
			bAutoSignIn = false;
			Log.d(TAG, "phy signOutWithGPlus: ");

			// The default account is cleared so that the next sign-in asks the user to choose
			// again. The disconnect that follows stops the reconnect this call would otherwise
			// start.
			mGooglePlusClient.clearDefaultAccountAndReconnect();

			mGooglePlusClient.disconnect();
		}
	}

	public void reSignWithGPlus()
	{
		// Unlike signInWithGPlus, this also calls connect when already connected and only skips
		// while a connection is in progress.
		if (!mGooglePlusClient.isConnecting())
		{
			mGooglePlusClient.connect();
		}
	}
	
	public String getAccessToken(String authorizationCode, String account)
	{
		String authToken = "";
		try
		{
			Log.d(TAG, "phy authorizationCode received");
			Log.d(TAG, "phy authorizationCode: " + account);
			AccountManager am = AccountManager.get(mactivity);
			am.invalidateAuthToken("com.google", authorizationCode);// 移除旧的token授权码
			// getResult blocks until the account manager answers, so this method waits for the
			// token on the calling thread.
			authToken = am.getAuthToken(new Account(account, "com.google"), scope, null, mactivity, null, null)
					.getResult().getString("authtoken");
			Log.d(TAG, "phy authToken obtained");
		}
		catch (Exception e)
		{
			// Any failure, including a cancelled or denied request, leaves authToken as the empty
			// string it started with.
			e.printStackTrace();
		}

		return authToken;
	}

	private void getAccessTokenAndID()
	{
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGooglePlusClient);
		// The sign-in result goes to the activity's onActivityResult with RC_SIGN_IN. That value
		// differs from GoogleGameClient's code, so the two flows can be told apart.
		mactivity.startActivityForResult(signInIntent, GooglePlusClient.RC_SIGN_IN);
	}

	@Override
	public void onConnectionSuspended(int cause)
	{
		Log.d(TAG, "phy onConnectionSuspended: ");
	}

	public static final int GPS_ERRORDIALOG_REQUEST = 2;
	public static Dialog errorDialog = null;

	public static void showErrorDialog()
	{
		if (errorDialog != null)
		{
			errorDialog.show();
		}
	}

	public static GooglePlusClient InitGooglePlusClient(Activity activity)
	{
		GooglePlusClient gpc = null;
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
		if (resultCode == ConnectionResult.SUCCESS)
		{
			Log.e(TAG, "phy ConnectionResult.SUCCESS: ");
			gpc = new GooglePlusClient(activity);
		}
		else if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
		{
			// System dialog
			errorDialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, GPS_ERRORDIALOG_REQUEST);
			Log.e(TAG, "phy getErrorDialog: ");
		}
		else
		{
			Log.e(TAG, "phy InitGooglePlusClient null: ");
		}

		// Null whenever Play services are not ready, so callers must null-check before calling
		// sign-in methods.
		return gpc;
	}
}
