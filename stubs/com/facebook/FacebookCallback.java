package com.facebook;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 */
public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
