package com.minelor.GamePlatformExt;

import android.app.Application;

/**
 * The application named in the manifest; m_instance is the context used for resource lookups.
 */
public class MyApplication extends Application {

	public static MyApplication m_instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		m_instance = this;
	}
}
