package com.minelor.permissions.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.SparseArray;

import com.minelor.permissions.api.apply.PermissionsChecker;
import com.minelor.permissions.api.support.PermissionsPageManager;
import com.minelor.permissions.api.wrapper.ListenerWrapper;

/**
 * One permission request, built by chained calls and started by request(). The system's answer
 * comes back through the activity's onRequestPermissionsResult, which hands it to
 * onRequestPermissionsResult here.
 */
public class Permissions {

	private static final SparseArray<Permissions> sWaiting = new SparseArray<Permissions>();

	private final Activity mActivity;
	private String[] mPermissions = new String[0];
	private int mRequestCode = 0;
	private boolean mRequestUnderM = false;
	private ListenerWrapper.PermissionRequestListener mRequestListener = null;
	private ListenerWrapper.PermissionPageListener mPageListener = null;

	private Permissions(Activity activity) {
		mActivity = activity;
	}

	public static Permissions get(Activity activity) {
		return new Permissions(activity);
	}

	public Permissions requestPermissions(String... permissions) {
		mPermissions = permissions;
		return this;
	}

	public Permissions requestCodes(int... requestCodes) {
		mRequestCode = requestCodes[0];
		return this;
	}

	/**
	 * Below Android 6 the system grants at install; true asks PermissionsChecker all the same.
	 */
	public Permissions requestUnderM(boolean requestUnderM) {
		mRequestUnderM = requestUnderM;
		return this;
	}

	public Permissions requestListener(ListenerWrapper.PermissionRequestListener listener) {
		mRequestListener = listener;
		return this;
	}

	/**
	 * Only type 0, this app's permission page, is offered.
	 */
	public Permissions requestPageType(int pageType) {
		return this;
	}

	public Permissions requestPage(ListenerWrapper.PermissionPageListener listener) {
		mPageListener = listener;
		return this;
	}

	public void request() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (!mRequestUnderM || allGranted()) {
				mRequestListener.permissionGranted(mRequestCode);
			} else {
				mRequestListener.permissionDenied(mRequestCode);
			}
		} else if (allGranted()) {
			mRequestListener.permissionGranted(mRequestCode);
		} else if (rationaleDue()) {
			mRequestListener.permissionRationale(mRequestCode);
		} else {
			sWaiting.put(mRequestCode, this);
			ActivityCompat.requestPermissions(mActivity, mPermissions, mRequestCode);
		}
	}

	/**
	 * A grant that the system's own permission manager still blocks, or a refusal the system will
	 * not ask about again, needs the permission page.
	 */
	public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
		Permissions waiting = sWaiting.get(requestCode);
		if (waiting == null) {
			return;
		}
		sWaiting.remove(requestCode);
		boolean systemGranted = grantResults.length > 0;
		for (int result : grantResults) {
			systemGranted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (systemGranted && waiting.allGranted()) {
			waiting.mRequestListener.permissionGranted(requestCode);
		} else if (systemGranted || !waiting.rationaleDue()) {
			if (waiting.mPageListener != null) {
				waiting.mPageListener.pageIntent(requestCode, PermissionsPageManager.getIntent(activity));
			}
		} else {
			waiting.mRequestListener.permissionDenied(requestCode);
		}
	}

	private boolean allGranted() {
		for (String permission : mPermissions) {
			if (!PermissionsChecker.isPermissionGranted(mActivity, permission)) {
				return false;
			}
		}
		return true;
	}

	private boolean rationaleDue() {
		for (String permission : mPermissions) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
				return true;
			}
		}
		return false;
	}
}
