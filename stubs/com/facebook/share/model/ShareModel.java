package com.facebook.share.model;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 * The content a dialog shows, kept as the dialog's parameters.
 */
public abstract class ShareModel {

	private final Bundle parameters;

	protected ShareModel(Bundle parameters) {
		this.parameters = parameters;
	}

	public Bundle getParameters() {
		return parameters;
	}
}
