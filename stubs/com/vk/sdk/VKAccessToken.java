package com.vk.sdk;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public class VKAccessToken {

	public final String userId;
	public final String accessToken;
	public final String email;

	VKAccessToken(String userId, String accessToken, String email) {
		this.userId = userId;
		this.accessToken = accessToken;
		this.email = email;
	}
}
