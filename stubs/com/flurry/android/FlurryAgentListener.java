package com.flurry.android;

/**
 * Stand-in for the Flurry analytics SDK (6.2.0 API), a service outside this project; only what the game calls.
 */
public interface FlurryAgentListener {
	void onSessionStarted();
}
