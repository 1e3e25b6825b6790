/*
 * Wraps the Facebook SDK calls the game makes and reports every outcome to SoCailUtils through
 * report. Login and dialog results arrive through one CallbackManager, which callbackManager
 * creates lazily together with the login reporter. The activity must pass its results to
 * onActivityResult, or those callbacks never fire. Graph calls go through graphRequest, which runs
 * asynchronously with the current access token. It reports either an error message or the raw JSON
 * answer, except a successful friends request, whose answer goes to FB_HandleFriendsList instead.
 * Reporter turns the SDK's success, cancel and error callbacks into the FB_ERROR_ codes.
 */
package com.minelor.engine.utils.socail;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.minelor.engine.GameActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Drives the Facebook SDK for SoCailUtils and reports each outcome to
 * SoCailUtils.FB_HandleFacebookResult(action, error, result, appParams), result being the
 * answer's JSON text.
 */
public class FacebookInterface implements FacebookConst {

	/**
	 * Null until the first login or dialog; onActivityResult drops results until then.
	 */
	private static CallbackManager sCallbackManager = null;

	/**
	 * Reports an SDK callback under the given action.
	 */
	private static abstract class Reporter<RESULT> implements FacebookCallback<RESULT> {
		private final String action;

		Reporter(String action) {
			this.action = action;
		}

		/**
		 * If this throws JSONException, the success is reported as FB_ERROR_FAILED with the
		 * exception text as the result.
		 */
		abstract String toResult(RESULT result) throws JSONException;

		@Override
		public void onSuccess(RESULT result) {
			try {
				report(action, FB_ERROR_NO_ERROR, toResult(result), null);
			} catch (JSONException e) {
				report(action, FB_ERROR_FAILED, e.toString(), null);
			}
		}

		@Override
		public void onCancel() {
			// A cancel is reported with a null result.
			report(action, FB_ERROR_USER_CANCELLED, null, null);
		}

		@Override
		public void onError(FacebookException error) {
			report(action, FB_ERROR_FAILED, error.getMessage(), null);
		}
	}

	private static void report(String action, int error, Object result, JSONObject appParams) {
		SoCailUtils.FB_HandleFacebookResult(action, error, result, appParams);
	}

	private static CallbackManager callbackManager() {
		if (sCallbackManager == null) {
			sCallbackManager = CallbackManager.Factory.create();
			// Registered only once, when the manager is first made, so every later login, read or
			// publish, reports under FACEBOOK_LOGIN with the token string as the result.
			LoginManager.getInstance().registerCallback(sCallbackManager, new Reporter<LoginResult>("FACEBOOK_LOGIN") {
				@Override
				String toResult(LoginResult result) {
					return result.getAccessToken().getToken();
				}
			});
		}
		return sCallbackManager;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive before any login or dialog have no manager to take them and are
		// ignored.
		if (sCallbackManager != null) {
			sCallbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static boolean checkLogin() {
		return AccessToken.getCurrentAccessToken() != null;
	}

	public static void login(boolean publish) {
		if (publish) {
			// A publish login goes through grantPermission with publish_actions instead of the
			// read permissions.
			grantPermission("publish_actions");
		} else {
			// Called only for its side effect: the manager and the login callback must exist
			// before the login starts, or its result would be lost.
			callbackManager();
			LoginManager.getInstance().logInWithReadPermissions(GameActivity.gameActivity,
					Arrays.asList("public_profile", "email", "user_friends"));
		}
	}

	public static void logout() {
		LoginManager.getInstance().logOut();
	}

	public static String getAccessToken() {
		AccessToken token = AccessToken.getCurrentAccessToken();
		// Returns null, not an empty string, when no one is logged in.
		return token == null ? null : token.getToken();
	}

	public static boolean checkPermission(String permission) {
		AccessToken token = AccessToken.getCurrentAccessToken();
		return token != null && token.getPermissions().contains(permission);
	}

	/**
	 * Logs in again asking for a publish permission.
	 */
	public static void grantPermission(String permission) {
		callbackManager();
		LoginManager.getInstance().logInWithPublishPermissions(GameActivity.gameActivity, Arrays.asList(permission));
	}

	public static void getUserInfo() {
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,email,gender");
		// Asks "me" for only these four fields; the raw JSON answer is reported under
		// FACEBOOK_GET_USER_INFO.
		graphRequest("FACEBOOK_GET_USER_INFO", "me", parameters, HttpMethod.GET, null);
	}

	/**
	 * Publishes an Open Graph story: graphObjectName=content sent to graphAPI.
	 */
	public static void shareStory(String graphAPI, String graphObjectName, String content, String httpMethod, JSONObject appParams) {
		Bundle parameters = new Bundle();
		parameters.putString(graphObjectName, content);
		graphRequest("FACEBOOK_SHARE_STORY", graphAPI, parameters, httpMethod(httpMethod), appParams);
	}

	public static void executeGraphRequest(String graphAPI, Bundle parameters, String httpMethod) {
		graphRequest("FACEBOOK_EXECUTE_GRAPH_REQUEST", graphAPI, parameters, httpMethod(httpMethod), null);
	}

	/**
	 * The friends who play the game; the list goes to FB_HandleFriendsList, a failure is reported.
	 */
	public static void getFriendsInGame() {
		graphRequest("FACEBOOK_GET_FRIENDS_IN_GAME", "me/friends", new Bundle(), HttpMethod.GET, null);
	}

	/**
	 * type "links" posts the link to the user's feed; its keys are the FB_STR_ constants.
	 */
	public static void share(String type, Bundle parameters) {
		if ("links".equals(type)) {
			graphRequest("FACEBOOK_SHARE_LINK", "me/feed", parameters, HttpMethod.POST, null);
		}
	}

	public static void sendGameRequest(String to, String action, String objectId, String message, String title) {
		GameRequestContent.Builder content = new GameRequestContent.Builder().setTo(to).setObjectId(objectId).setMessage(message)
				.setTitle(title);
		// Matches the action against the enum names ignoring case, so "send" selects SEND. An
		// unknown name leaves the action type unset.
		for (GameRequestContent.ActionType type : GameRequestContent.ActionType.values()) {
			if (type.name().equalsIgnoreCase(action)) {
				content.setActionType(type);
			}
		}
		GameRequestDialog dialog = new GameRequestDialog(GameActivity.gameActivity);
		// Each call registers a new reporter on its own dialog, all sharing the one callback
		// manager.
		dialog.registerCallback(callbackManager(), new Reporter<GameRequestDialog.Result>("FACEBOOK_SEND_GAME_REQUEST") {
			@Override
			String toResult(GameRequestDialog.Result result) throws JSONException {
				// Builds result text such as {"request":"r1","to":["a","b"]}.
				return new JSONObject().put("request", result.getRequestId())
						.put("to", new JSONArray(result.getRequestRecipients())).toString();
			}
		});
		dialog.show(content.build());
	}

	public static void inviteFriends(String appLinkUrl, String previewImageUrl) {
		AppInviteDialog dialog = new AppInviteDialog(GameActivity.gameActivity);
		dialog.registerCallback(callbackManager(), new Reporter<AppInviteDialog.Result>("FACEBOOK_INVITE_FRIENDS") {
			@Override
			String toResult(AppInviteDialog.Result result) {
				return String.valueOf(result.getData());
			}
		});
		dialog.show(new AppInviteContent.Builder().setApplinkUrl(appLinkUrl).setPreviewImageUrl(previewImageUrl).build());
	}

	private static HttpMethod httpMethod(String name) {
		// Any name other than POST or DELETE, null included, becomes GET, while "delete" in any
		// case becomes DELETE.
		return "POST".equalsIgnoreCase(name) ? HttpMethod.POST : "DELETE".equalsIgnoreCase(name) ? HttpMethod.DELETE : HttpMethod.GET;
	}

	private static void graphRequest(final String action, String graphPath, Bundle parameters, HttpMethod httpMethod,
			final JSONObject appParams) {
		// Uses the token current at the time of the call, which is null when no one is logged in.
		new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, httpMethod, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				// The error is checked first, so FB_HandleFriendsList is called only on success. A
				// failed friends request is reported through FB_HandleFacebookResult like any
				// other.
				if (response.getError() != null) {
					report(action, FB_ERROR_FAILED, response.getError().getErrorMessage(), appParams);
				} else if ("FACEBOOK_GET_FRIENDS_IN_GAME".equals(action)) {
					SoCailUtils.FB_HandleFriendsList(true, response.getRawResponse());
				} else {
					// appParams from shareStory is handed back untouched with the result.
					report(action, FB_ERROR_NO_ERROR, response.getRawResponse(), appParams);
				}
			}
		}).executeAsync();
	}
}
