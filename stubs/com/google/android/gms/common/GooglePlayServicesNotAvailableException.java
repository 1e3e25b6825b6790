package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, a sign-in and games service outside this project; only what the game calls.
 */
public class GooglePlayServicesNotAvailableException extends Exception {

	public final int errorCode;

	public GooglePlayServicesNotAvailableException(int errorCode) {
		this.errorCode = errorCode;
	}
}
