package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 * Facebook's servers are not reached: a request gets the answer that a run or test gave for
 * "METHOD path" in serverAnswers, else the error of a failed connection. Each request is kept in
 * serverRequests as "METHOD path parameters".
 */
public class GraphRequest {

	public static final Map<String, String> serverAnswers = new HashMap<String, String>();
	public static final List<String> serverRequests = new ArrayList<String>();

	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	/**
	 * The answer arrives on the main thread, as the SDK's does.
	 */
	public void executeAsync() {
		String request = httpMethod + " " + graphPath;
		serverRequests.add(request + " " + parameters);
		String answer = serverAnswers.get(request);
		final GraphResponse response = answer != null ? new GraphResponse(answer, null)
				: new GraphResponse(null, new FacebookRequestError("failed to connect to graph.facebook.com"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(response);
			}
		});
	}
}
