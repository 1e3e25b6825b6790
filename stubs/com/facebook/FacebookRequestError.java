package com.facebook;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 */
public class FacebookRequestError {

	private final String errorMessage;

	public FacebookRequestError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
