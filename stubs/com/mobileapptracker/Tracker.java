package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad-attribution tracker, a service outside this project: it keeps the install
 * referrer it was given, so that a run can read it.
 */
public class Tracker extends BroadcastReceiver {

	public static String referrer = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		referrer = intent.getStringExtra("referrer");
	}
}
