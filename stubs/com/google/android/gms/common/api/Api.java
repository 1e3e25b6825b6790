package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services, a sign-in and games service outside this project; only what the game calls.
 */
public final class Api {
}
