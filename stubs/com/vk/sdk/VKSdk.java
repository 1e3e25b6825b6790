package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;

import com.vk.sdk.api.VKError;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 * Login opens VKServiceActivity for a result. The user's answer is that result: RESULT_OK with the
 * extras "user_id", "access_token" and "email", or a cancel.
 */
public class VKSdk {

	public static final int REQUEST_CODE = 10485;

	private static VKAccessToken sToken = null;

	public static void login(Activity activity, String... scope) {
		activity.startActivityForResult(new Intent(activity, VKServiceActivity.class).putExtra("scope", scope), REQUEST_CODE);
	}

	public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
		if (requestCode != REQUEST_CODE) {
			return false;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
			sToken = new VKAccessToken(data.getStringExtra("user_id"), data.getStringExtra("access_token"), data.getStringExtra("email"));
			callback.onResult(sToken);
		} else {
			callback.onError(new VKError(VKError.VK_CANCELED));
		}
		return true;
	}

	public static boolean isLoggedIn() {
		return sToken != null;
	}

	public static void logout() {
		sToken = null;
	}
}
