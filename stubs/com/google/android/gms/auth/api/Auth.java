package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services, a sign-in and games service outside this project; only what the game calls.
 */
public final class Auth {

	public static final Api GOOGLE_SIGN_IN_API = new Api();
	public static final SignInApi GoogleSignInApi = new SignInApi();

	public static class SignInApi {
		public Intent getSignInIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
		}
	}
}
