package com.vk.sdk;

import com.vk.sdk.api.VKError;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public interface VKCallback<RESULT> {
	void onResult(RESULT res);

	void onError(VKError error);
}
