package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services, a sign-in and games service outside this project; only what the game calls.
 * connect() reports connected, or the failure that a run or test set in connectionFailure.
 */
public class GoogleApiClient {

	public static ConnectionResult connectionFailure = null;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addApi(Api api, Object options) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	private ConnectionCallbacks callbacks = null;
	private OnConnectionFailedListener failedListener = null;
	private boolean connected = false;

	public void connect() {
		connected = connectionFailure == null;
		if (connected) {
			callbacks.onConnected(null);
		} else {
			failedListener.onConnectionFailed(connectionFailure);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return false;
	}

	/**
	 * The stand-in keeps no default account, so there is nothing to clear.
	 */
	public void clearDefaultAccountAndReconnect() {
	}
}
