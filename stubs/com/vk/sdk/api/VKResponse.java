package com.vk.sdk.api;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public class VKResponse {

	public final String responseString;

	VKResponse(String responseString) {
		this.responseString = responseString;
	}

	@Override
	public String toString() {
		return responseString;
	}
}
