package com.vk.sdk;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 */
public class VKScope {
	public static final String FRIENDS = "friends";
	public static final String WALL = "wall";
	public static final String PHOTOS = "photos";
	public static final String MESSAGES = "messages";
	public static final String DOCS = "docs";
}
