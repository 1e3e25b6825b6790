package com.google.android.gms.common;

/**
 * Stand-in for Google Play services, a sign-in and games service outside this project; only what the game calls.
 */
public class GooglePlayServicesRepairableException extends Exception {

	public GooglePlayServicesRepairableException(String message) {
		super(message);
	}
}
