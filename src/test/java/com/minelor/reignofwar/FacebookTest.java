package com.minelor.reignofwar;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.minelor.engine.utils.socail.SoCailUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends GameTestBase {

	private static final String USER = "{\"id\":\"42\",\"name\":\"Ann\",\"email\":\"ann@example.com\",\"gender\":\"female\"}";
	private CustomGameActivity game;

	@Before
	public void startLoggedOut() {
		AccessToken.setCurrentAccessToken(null);
		GraphRequest.serverAnswers.clear();
		GraphRequest.serverAnswers.put("GET me", USER);
		GraphRequest.serverRequests.clear();
		game = startGame(new Intent());
	}

	private static Intent token(String userId, String... permissions) {
		return new Intent().putExtra("access_token", "T" + userId).putExtra("user_id", userId)
				.putStringArrayListExtra("permissions", new ArrayList<String>(Arrays.asList(permissions)));
	}

	/** The user answers the login or dialog that Facebook opened; returns what it was opened with. */
	private Intent userAnswers(int resultCode, Intent answer) {
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(FacebookActivity.class.getName(), opened.getComponent().getClassName());
		shadowOf(game).receiveResult(opened, resultCode, answer);
		idle(0);
		return opened;
	}

	private static void loggedInAs(String userId, String... permissions) {
		AccessToken.setCurrentAccessToken(new AccessToken("T" + userId, userId, Arrays.asList(permissions)));
	}

	@Test
	public void loginThenUserInfoReachTheEngine() {
		SoCailUtils.FaceBookLogin();
		assertEquals(Arrays.asList("public_profile", "email", "user_friends"),
				userAnswers(Activity.RESULT_OK, token("42", "email")).getStringArrayListExtra("permissions"));
		assertEquals(Collections.singletonList("onFBLoginSucess true, 42, T42, Ann, ann@example.com, female"), engine());
	}

	@Test
	public void cancelledOrFailedLoginGivesItsCodeAndOtherLoginsReachTheirCallbacks() {
		SoCailUtils.FaceBookLogin();
		userAnswers(Activity.RESULT_CANCELED, null);
		SoCailUtils.FaceBookLogin();
		userAnswers(Activity.RESULT_OK, new Intent()); // no token: the login failed
		SoCailUtils.FBDiamondLoginJNI(0);
		userAnswers(Activity.RESULT_OK, token("42"));
		SoCailUtils.FBHeadLoginJNI(0);
		userAnswers(Activity.RESULT_OK, token("42"));
		GraphRequest.serverAnswers.clear();
		SoCailUtils.FBHeadLoginJNI(0);
		userAnswers(Activity.RESULT_OK, token("42"));
		assertEquals(Arrays.asList("onFBLoginSucess false, 3, , , , ", "onFBLoginSucess false, 1, , , , ",
				"onFBDiamondLogin true, 42, T42, Ann, ann@example.com, female",
				"onFBHeadSucess true, 42, T42, Ann, ann@example.com", "onFBHeadSucess false, -1, , , "), engine());
	}

	@Test
	public void graphRequestWhileLoggedOutLogsInFirstThenRunsAsATodo() {
		GraphRequest.serverAnswers.put("POST me/scores", "{\"success\":true}");
		SoCailUtils.FBEventStartJNI("{\"GRAPH_API\":\"me/scores\",\"HTTP_METHOD\":\"POST\",\"PARAMS\":{\"score\":\"10\"}}", 1);
		userAnswers(Activity.RESULT_OK, token("42"));
		idle(0);
		assertEquals(Collections.singletonList("onFBEventCallBack 1, {\"ERROR_CODE\":0,\"GRAPH_USER\":{\"success\":true}}"), engine());
		assertTrue(GraphRequest.serverRequests.get(1).startsWith("POST me/scores Bundle[{score=10}]"));
	}

	@Test
	public void aCancelledLoginEndsTheGraphRequestWaitingForItAndALaterLoginIsAPlainLogin() {
		SoCailUtils.FBEventStartJNI("{\"GRAPH_API\":\"me\",\"HTTP_METHOD\":\"GET\"}", 1);
		userAnswers(Activity.RESULT_CANCELED, null);
		SoCailUtils.FaceBookLogin();
		userAnswers(Activity.RESULT_OK, token("42"));
		assertEquals(Arrays.asList("onFBEventCallBack 1, {\"ERROR_CODE\":3}",
				"onFBLoginSucess true, 42, T42, Ann, ann@example.com, female"), engine());
	}

	@Test
	public void badJsonAndASecondEventWhileOneRunsAreRefused() {
		loggedInAs("42");
		for (int event : new int[] { 0, 1, 3 }) {
			SoCailUtils.FBEventStartJNI("{", event);
		}
		GraphRequest.serverAnswers.put("POST me/game:conquer", "{\"id\":\"s1\"}");
		SoCailUtils.FBEventStartJNI("{\"GRAPH_API\":\"me/game:conquer\",\"GRAPH_OBJ_NAME\":\"city\",\"OPEN_GRAPH\":\"http://x/city\","
				+ "\"HTTP_METHOD\":\"POST\",\"APP_PARAMS\":{\"k\":1}}", 0);
		SoCailUtils.FBEventStartJNI("{}", 3);
		idle(0);
		assertEquals(Arrays.asList("onFBEventCallBack 0, {\"ERROR_CODE\":2}", "onFBEventCallBack 1, {\"ERROR_CODE\":2}",
				"onFBEventCallBack 3, {\"ERROR_CODE\":2}", "onFBEventCallBack 3, {\"ERROR_CODE\":-1}",
				"onFBEventCallBack 0, {\"ERROR_CODE\":0,\"GRAPH_USER\":{\"id\":\"s1\"},\"APP_PARAMS\":{\"k\":1}}"), engine());
	}

	@Test
	public void publishLoginLogoutAndConditions() {
		loggedInAs("42", "email");
		assertTrue(SoCailUtils.FBCheckConditionJNI("", 51));
		assertTrue(SoCailUtils.FBCheckConditionJNI("42", 51));
		assertFalse(SoCailUtils.FBCheckConditionJNI("7", 51));
		assertTrue(SoCailUtils.FBCheckConditionJNI("email", 52));
		assertFalse(SoCailUtils.FBCheckConditionJNI("publish_actions", 52));

		SoCailUtils.FBShareLoginJNI(0);
		assertEquals(Collections.singletonList("publish_actions"),
				userAnswers(Activity.RESULT_OK, token("42", "email", "publish_actions")).getStringArrayListExtra("permissions"));
		assertTrue(SoCailUtils.FBCheckConditionJNI("publish_actions", 52));
		assertEquals("onFBEventCallBack 2, {\"ERROR_CODE\":0}", engine().get(0));

		SoCailUtils.FBEventStartJNI("", 5);
		assertFalse(SoCailUtils.FBCheckConditionJNI("", 51));
		assertEquals("", SoCailUtils.FB_GetCurUserID());
	}

	@Test
	public void friendsOfTheLoggedInUserReachTheEngineAndAnotherUserLogsInAgain() {
		GraphRequest.serverAnswers.put("GET me/friends", "{\"data\":[{\"id\":\"1\",\"name\":\"Bo\"},{\"id\":\"2\",\"name\":\"Cy\"}]}");
		loggedInAs("42");
		SoCailUtils.FBGetFriendsListMainJNI("42", "T42");
		idle(0);
		assertEquals("onFBDiamondGetFriendsList true, 2, 1\u0001Bo\u00022\u0001Cy\u0002", engine().get(0));

		SoCailUtils.FBGetFriendsListMainJNI("7", "T7");
		assertFalse(SoCailUtils.FacebookHasLoggedOn());
		Intent opened = shadowOf(game).getNextStartedActivity();
		shadowOf(game).receiveResult(opened, Activity.RESULT_OK, token("7"));
		SoCailUtils.FB_DiamondCheckUserIDAndGoOn("7");
		idle(0);
		assertEquals(Arrays.asList("onFBDiamondLogin true, 42, T7, Ann, ann@example.com, female",
				"onFBDiamondGetFriendsList true, 2, 1\u0001Bo\u00022\u0001Cy\u0002"), engine().subList(1, 3));
	}

	@Test
	public void invitesGameRequestsAndSharedLinksGoThroughTheSdk() {
		loggedInAs("42");
		SoCailUtils.FBInviteFriendsMainJNI("42", "T42", "title", "msg");
		assertEquals("https://fb.me/APP_LINK_ID", userAnswers(Activity.RESULT_OK, new Intent()).getStringExtra("app_link_url"));
		SoCailUtils.FBInviteFriendsMainJNI("42", "T42", "title", "msg");
		userAnswers(Activity.RESULT_CANCELED, null);

		SoCailUtils.FBEventStartJNI("{\"ACTION_TYPE\":\"send\",\"OBJ_ID\":\"o1\",\"MESSAGE\":\"m\",\"TITLE\":\"t\",\"TO\":\"7\"}", 3);
		Intent request = userAnswers(Activity.RESULT_OK,
				new Intent().putExtra("request", "r1").putStringArrayListExtra("to", new ArrayList<String>(Arrays.asList("7"))));
		assertEquals("SEND 7", request.getStringExtra("action_type") + " " + request.getStringExtra("to"));

		SoCailUtils.FBShareLink();
		SoCailUtils.FBShareLink("https://game.example/", "Win", "Sub", "Desc", "https://game.example/p.png");
		assertEquals(Arrays.asList("onFBDiamondInviteFriends true, 0", "onFBDiamondInviteFriends false, 1",
				"onFBEventCallBack 3, {\"ERROR_CODE\":0,\"GRAPH_USER\":{\"request\":\"r1\",\"to\":[\"7\"]}}"), engine());
		String shared = GraphRequest.serverRequests.get(0);
		assertTrue(shared, shared.startsWith("POST me/feed") && shared.contains("link=https://fb.me/APP_LINK_ID"));
		shared = GraphRequest.serverRequests.get(1);
		assertTrue(shared, shared.contains("name=Win") && shared.contains("caption=Sub") && shared.contains("description=Desc")
				&& shared.contains("link=https://game.example/") && shared.contains("picture=https://game.example/p.png"));
	}
}
