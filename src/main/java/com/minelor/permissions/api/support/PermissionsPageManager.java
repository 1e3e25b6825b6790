/*
 * Finds where the user can change this app's permissions. isST checks whether the lowercased
 * manufacturer name is one of five whose systems keep their own permission manager. getIntent
 * builds that manager's page for the app and falls back to the standard application details
 * screen.
 */
package com.minelor.permissions.api.support;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

public class PermissionsPageManager {

	/**
	 * Whether this device's system keeps its own permission manager beside Android's.
	 */
	public static boolean isST() {
		String manufacturer = manufacturer();
		return manufacturer.equals("xiaomi") || manufacturer.equals("huawei") || manufacturer.equals("meizu")
				|| manufacturer.equals("oppo") || manufacturer.equals("vivo");
	}

	/**
	 * This app's permission page in the system's own permission manager, else its page in the
	 * Android settings; null when no activity on the device opens either.
	 */
	public static Intent getIntent(Activity activity) {
		String packageName = activity.getPackageName();
		String manufacturer = manufacturer();
		Intent intent = null;
		if (manufacturer.equals("xiaomi")) {
			intent = new Intent("miui.intent.action.APP_PERM_EDITOR").putExtra("extra_pkgname", packageName);
		} else if (manufacturer.equals("meizu")) {
			intent = new Intent("com.meizu.safe.security.SHOW_APPSEC").putExtra("packageName", packageName);
		} else if (manufacturer.equals("huawei")) {
			intent = new Intent().setComponent(new ComponentName("com.huawei.systemmanager",
					"com.huawei.permissionmanager.ui.MainActivity"));
		} else if (manufacturer.equals("oppo")) {
			intent = new Intent().setComponent(new ComponentName("com.coloros.safecenter",
					"com.coloros.safecenter.permission.PermissionManagerActivity"));
		} else if (manufacturer.equals("vivo")) {
			intent = new Intent().setComponent(new ComponentName("com.vivo.permissionmanager",
					"com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")).putExtra("packagename", packageName);
		}
		PackageManager packageManager = activity.getPackageManager();
		// A manufacturer intent is used only if some activity resolves it, so a missing system app
		// falls back to the Android settings page.
		if (intent != null && packageManager.resolveActivity(intent, 0) != null) {
			return intent;
		}
		intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
		// Returns null when even the settings page has no activity; Permissions passes the result
		// to its page listener unchanged.
		return packageManager.resolveActivity(intent, 0) != null ? intent : null;
	}

	private static String manufacturer() {
		// Lowercased in a fixed locale so the comparisons match whatever the device language is.
		return Build.MANUFACTURER.toLowerCase(Locale.US);
	}
}
