/*
 * Callbacks of a Permissions request, each given the request code; pageIntent's intent may be
 * null.
 */
package com.minelor.permissions.api.wrapper;

import android.content.Intent;

public class ListenerWrapper {

	public interface PermissionRequestListener {
		void permissionGranted(int requestCode);

		void permissionDenied(int requestCode);

		void permissionRationale(int requestCode);
	}

	public interface PermissionPageListener {
		void pageIntent(int requestCode, Intent intent);
	}
}
