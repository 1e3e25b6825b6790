/*
 * Hands each received broadcast, with its context and intent, to a new Tracker; any exception the
 * tracker throws is caught and dropped.
 */
package com.minelor.engine.utils.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mobileapptracker.Tracker;

public class MyInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("myinstall", "received");
		try {
			new Tracker().onReceive(context, intent);
		} catch(Exception e){}
	}

}
