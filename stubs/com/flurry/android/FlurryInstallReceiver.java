package com.flurry.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Flurry analytics SDK (6.2.0 API), a service outside this project; only what the game calls.
 * Keeps the last intent it received, so that a run can read it.
 */
public class FlurryInstallReceiver extends BroadcastReceiver {

	public static Intent received = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		received = intent;
	}
}
