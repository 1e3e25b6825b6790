package com.vk.sdk.api.methods;

import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public class VKApiUsers {
	public VKRequest get(VKParameters params) {
		return new VKRequest("users.get", params);
	}
}
