package com.google.android.gms.games;

/**
 * Stand-in for Google Play services, a sign-in and games service outside this project; only what the game calls.
 */
public class Player {

	private final String displayName;

	Player(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
