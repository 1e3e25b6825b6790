package com.vk.sdk.api;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public class VKError {

	public static final int VK_CANCELED = -102;
	public static final int VK_REQUEST_HTTP_FAILED = -105;

	public final int errorCode;

	public VKError(int errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "VKError (" + errorCode + ")";
	}
}
