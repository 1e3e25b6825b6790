package com.vk.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 * VK's servers are not reached: a request gets the answer that a run or test gave for its method
 * in serverAnswers, else the error of a failed connection. The answer arrives on the main thread.
 */
public class VKRequest {

	public static final Map<String, String> serverAnswers = new HashMap<String, String>();

	public enum VKProgressType {
		Download, Upload
	}

	public static abstract class VKRequestListener {
		public void onComplete(VKResponse response) {
		}

		public void onError(VKError error) {
		}

		public void onProgress(VKProgressType progressType, long bytesLoaded, long bytesTotal) {
		}

		public void attemptFailed(VKRequest request, int attemptNumber, int totalAttempts) {
		}
	}

	public final String methodName;
	public final VKParameters parameters;
	public boolean secure = true;
	public boolean useSystemLanguage = true;

	public VKRequest(String methodName, VKParameters parameters) {
		this.methodName = methodName;
		this.parameters = parameters;
	}

	public void executeWithListener(final VKRequestListener listener) {
		final String answer = serverAnswers.get(methodName);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer != null) {
					listener.onComplete(new VKResponse(answer));
				} else {
					listener.onError(new VKError(VKError.VK_REQUEST_HTTP_FAILED));
				}
			}
		});
	}
}
