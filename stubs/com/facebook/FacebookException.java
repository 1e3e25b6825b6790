package com.facebook;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 */
public class FacebookException extends RuntimeException {

	public FacebookException(String message) {
		super(message);
	}
}
