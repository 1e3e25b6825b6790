package com.minelor.permissions.api.apply;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

public class PermissionsChecker {

	/**
	 * Whether the system lets the app use the permission now: granted, and not switched off in the
	 * app ops that a system's own permission manager sets.
	 */
	public static boolean isPermissionGranted(Context context, String permission) {
		if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return true;
		}
		String op = AppOpsManager.permissionToOp(permission);
		if (op == null) {
			return true;
		}
		AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
		int mode = appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName());
		return mode != AppOpsManager.MODE_IGNORED && mode != AppOpsManager.MODE_ERRORED;
	}
}
