package com.vk.sdk;

import android.app.Activity;

/**
 * Stand-in for the VK SDK, a sign-in service outside this project; only what the game calls.
 * VK's sign-in activity; the user's answer comes back as its result.
 */
public class VKServiceActivity extends Activity {
}
