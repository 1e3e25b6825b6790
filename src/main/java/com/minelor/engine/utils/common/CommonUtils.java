package com.minelor.engine.utils.common;

import android.content.Intent;

import com.minelor.engine.utils.socail.FacebookInterface;
import com.minelor.engine.utils.system.DeviceInfo;

public class CommonUtils {

	/**
	 * The udid that DeviceInfo computed; DeviceInfo.init() must have run.
	 */
	public static String getUDID() {
		return DeviceInfo.getUdid();
	}

	/**
	 * Hands activity results on to the SDKs that started an activity for a result.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookInterface.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Implemented by the engine. result is 0 granted, -1 denied or a rationale is due, -2 a settings
	 * page is needed.
	 */
	public native static void PermissionResultCallback(String permission, int result);
}
