package com.facebook;

import android.app.Activity;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 * The activity the SDK opens for login and dialogs; the user's answer comes back as its result.
 */
public class FacebookActivity extends Activity {
}
