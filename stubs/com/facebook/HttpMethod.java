package com.facebook;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 */
public enum HttpMethod {
	GET, POST, DELETE
}
