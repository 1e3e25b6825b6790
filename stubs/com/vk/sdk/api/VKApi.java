package com.vk.sdk.api;

import com.vk.sdk.api.methods.VKApiUsers;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public class VKApi {
	public static VKApiUsers users() {
		return new VKApiUsers();
	}
}
