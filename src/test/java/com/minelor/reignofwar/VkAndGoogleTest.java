/*
 * Tests the social calls in SoCailUtils against the VK and Google Play services stubs. Each test
 * starts the game through GameTestBase, triggers a login or a games call, and plays back the
 * user's answer as an activity result on the game's shadow. It then checks the started intents and
 * the engine calls read from engine(). Stub state is static, so @Before resets it before starting
 * the game.
 */
package com.minelor.reignofwar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.minelor.engine.utils.socail.SoCailUtils;
import com.vk.sdk.VKSdk;
import com.vk.sdk.VKServiceActivity;
import com.vk.sdk.api.VKRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VkAndGoogleTest extends GameTestBase {

	private CustomGameActivity game;

	@Before
	public void startWithPlayServices() {
		// Static stub fields outlive a test, so they are reset before each game start: Play
		// services are available, no connection failure is pending, the player is named Zed, and
		// there are no unlocks or VK answers.
		GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
		GoogleApiClient.connectionFailure = null;
		Games.playerName = "Zed";
		Games.unlocked.clear();
		VKRequest.serverAnswers.clear();
		game = startGame(new Intent());
	}

	/**
	 * Runs one VK login round. It checks that VKServiceActivity opened, returns its result with
	 * user 5, token V5 and an email, and parses the JSON that follows "OnThirdPartLogin " in the
	 * first engine call.
	 */
	private JSONObject vkLogin(int resultCode) throws Exception {
		SoCailUtils.ThirdPartLogin("vk");
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(VKServiceActivity.class.getName(), opened.getComponent().getClassName());
		shadowOf(game).receiveResult(opened, resultCode,
				new Intent().putExtra("user_id", "5").putExtra("access_token", "V5").putExtra("email", "v@example.com"));
		// The looper is idled before the engine calls are read, so work the result posted can
		// finish first.
		idle(0);
		// remove(0) consumes the call, so a second vkLogin in the same test reads its own answer
		// and not the first one's.
		String call = engine().remove(0);
		assertTrue(call, call.startsWith("OnThirdPartLogin "));
		return new JSONObject(call.substring("OnThirdPartLogin ".length()));
	}

	@Test
	public void vkLoginEndsInTheUserInfoAndLogoutForgetsTheToken() throws Exception {
		// The users.get answer becomes userInfo in the login JSON: userInfo.response[0].first_name
		// is Vera.
		VKRequest.serverAnswers.put("users.get", "{\"response\":[{\"id\":5,\"first_name\":\"Vera\"}]}");
		JSONObject login = vkLogin(Activity.RESULT_OK);
		// Expected values: userId 5, token V5 and the email come from the result extras, and Vera
		// comes from the users.get answer.
		assertEquals("true 5 V5 v@example.com Vera", login.getString("success") + " " + login.getString("userId") + " "
				+ login.getString("token") + " " + login.getString("email") + " "
				+ login.getJSONObject("userInfo").getJSONArray("response").getJSONObject(0).getString("first_name"));
		assertTrue(VKSdk.isLoggedIn());
		SoCailUtils.ThirdPartLogout("vk");
		assertFalse(VKSdk.isLoggedIn());
	}

	@Test
	public void vkCancelAndAFailedUsersGetEndInFailure() throws Exception {
		JSONObject cancelled = vkLogin(Activity.RESULT_CANCELED);
		// A cancelled login reports errStr -102.
		assertEquals("false -102", cancelled.getString("success") + " " + cancelled.getString("errStr"));
		// Here the result is RESULT_OK, but serverAnswers was cleared in @Before, so users.get
		// gets no answer and the login fails with -105.
		JSONObject unanswered = vkLogin(Activity.RESULT_OK);
		assertEquals("false -105", unanswered.getString("success") + " " + unanswered.getString("errStr"));
	}

	@Test
	public void googleGameServicesWorkWhileConnected() {
		SoCailUtils.connectGoogleGame();
		assertTrue(SoCailUtils.IsGPConnected());
		assertEquals("Zed", SoCailUtils.GetGPName());
		SoCailUtils.unlockAchievements("a1");
		SoCailUtils.updateLeaderboardsData("lb", 99);
		SoCailUtils.showAchievements();
		// Each show call starts an activity with its Play Games action, and that activity is read
		// off the game's shadow.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(game).getNextStartedActivity().getAction());
		SoCailUtils.showLeaderboards();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", shadowOf(game).getNextStartedActivity().getAction());

		SoCailUtils.ExitGP();
		assertFalse(SoCailUtils.IsGPConnected());
		assertEquals("", SoCailUtils.GetGPName());
		SoCailUtils.unlockAchievements("a2");
		// The unlock of a2 made after ExitGP is dropped, so only a1 was recorded.
		assertEquals(Collections.singletonList("a1"), Games.unlocked);
		assertEquals(Long.valueOf(99), Games.submitted.get("lb"));
		// Only the connect callback reaches the engine. Unlocking, scoring, showing and signing
		// out send nothing back.
		assertEquals(Collections.singletonList("onGPGameConnected true"), engine());
	}

	@Test
	public void googleGameFailuresResolveBySignInOrAreReportedOnce() {
		Intent signIn = new Intent("com.google.android.gms.SIGN_IN");
		// A failure that carries a resolution intent makes connect start that intent for a result.
		GoogleApiClient.connectionFailure = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn);
		SoCailUtils.connectGoogleGame();
		assertEquals(signIn, shadowOf(game).getNextStartedActivityForResult().intent);
		// Clearing the failure before the result arrives lets the reconnect after the result
		// succeed.
		GoogleApiClient.connectionFailure = null; // the user signed in
		shadowOf(game).receiveResult(signIn, Activity.RESULT_OK, null);
		assertTrue(SoCailUtils.IsGPConnected());

		GoogleApiClient.connectionFailure = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null);
		// This failure has no resolution intent. It is tried twice but onGPGameFailed appears
		// once, and the first entry comes from the earlier successful reconnect.
		SoCailUtils.connectGoogleGame();
		SoCailUtils.connectGoogleGame();
		assertEquals(Arrays.asList("onGPGameConnected true", "onGPGameFailed"), engine());
		SoCailUtils.ExitGP(); // signing out of a client that is not connected
		assertFalse(SoCailUtils.IsGPConnected());
	}

	@Test
	public void withoutPlayServicesTheErrorDialogShows() {
		GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_MISSING;
		// The game is started again after availability changes, so the new value is in place from
		// the start.
		startGame(new Intent());
		SoCailUtils.connectGoogleGame();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(SoCailUtils.IsGPConnected());
		assertEquals("", SoCailUtils.getAccessToken("old", "ann@gmail.com"));
	}

	@Test
	public void googleSignInOpensTheSignInAndTokensComeFromTheAccountManager() {
		SoCailUtils.GooglePlusLogin();
		assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(game).getNextStartedActivityForResult().intent.getAction());
		SoCailUtils.GooglePlusLogout();
		SoCailUtils.GooglePlusLogin();
		// After a logout, logging in again opens sign-in with request code 9002.
		assertEquals(9002, shadowOf(game).getNextStartedActivityForResult().requestCode);

		Account account = new Account("ann@gmail.com", "com.google");
		shadowOf(AccountManager.get(app)).addAccount(account);
		// A token is returned only for an account registered with the plus.me scope. For an
		// unknown account the result is "", not the "old" argument.
		AccountManager.get(app).setAuthToken(account, "oauth2:https://www.googleapis.com/auth/plus.me", "ya29.token");
		assertEquals("ya29.token", SoCailUtils.getAccessToken("old", "ann@gmail.com"));
		assertEquals("", SoCailUtils.getAccessToken("old", "bob@gmail.com"));
	}
}
