package com.facebook;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 */
public class FacebookRequestError {

	private final int errorCode;
	private final String errorMessage;

	public FacebookRequestError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
