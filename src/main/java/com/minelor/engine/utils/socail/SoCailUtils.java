package com.minelor.engine.utils.socail;

import android.os.Bundle;
import android.util.Log;

import com.facebook.Profile;
import com.minelor.engine.GameActivity;
import com.minelor.reignofwar.CustomGameActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SoCailUtils implements FacebookConst {

	private static int sFBDiamondActionType = 0;
	private static String sFBDiamondUserID = "";
	private static String sFBDiamondUserToken = "";
	private static String sFBInviteTitle = "";
	private static String sFBInviteMsg = "";
	private static int sFBEventType = -1;
	private static int sFBTodoType = -1;
	private static String sFBTodoInfo = null;

	public static void init() {
		FB_Log("SoCailUtil sinit() ");
		initJNI();
	}

	public SoCailUtils() {
	}

	public static void GooglePlusLogin() {
		Log.i("ming", "GooglePlusLogin");
		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.gameActivity.GPlusLogin();
			}
		});
	}

	public static String getAccessToken(String authorizationCode, String account) {
		Log.i("ming", "getAccessToken");
		return GameActivity.gameActivity.getAccessToken(authorizationCode, account);
	}

	public static void GooglePlusLogout() {
		Log.i("ming", "phy GooglePlusLogout");
		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.gameActivity.GPlusLogout();
			}
		});
	}

	public static void GooglePlusConnect() {
		Log.i("ming", "GooglePlusConnect");
		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.gameActivity.GPlusConnect();
			}
		});
	}

	public static void unlockAchievements(final String achievementID) {
		Log.i("ming", "unlockAchievements");

		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (GameActivity.gameActivity != null) {
					GameActivity.gameActivity.unlockAchievements(achievementID);
				}
			}
		});
	}

	public static void updateLeaderboardsData(final String leaderboardID, final int data) {
		Log.i("ming", "updateLeaderboardsData");

		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (GameActivity.gameActivity != null) {
					GameActivity.gameActivity.updateLeaderboardsData(leaderboardID, data);
				}
			}
		});
	}

	public static void showLeaderboards() {
		Log.i("ming", "showLeaderboards");

		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (GameActivity.gameActivity != null) {
					GameActivity.gameActivity.displayLeaderboard();
				}
			}
		});
	}

	public static void showAchievements() {
		Log.i("ming", "showAchievements");

		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (GameActivity.gameActivity != null) {
					GameActivity.gameActivity.displayAchievements();
				}
			}
		});

	}

	public static void onGoogleGameConnected(final boolean bFlag) {

		Runnable tmp = new Runnable() {
			@Override
			public void run() {
				Log.d("FBDebug", "call SoCailUtils.onGoogleGameConnected about GPGame");
				onGPGameConnected(bFlag);
			}
		};

		if (GameActivity.gameActivity != null) {
			if (GameActivity.gameActivity.uGLThread != null) {
				GameActivity.gameActivity.uGLThread.queueEvent(tmp);
			}
			if (GameActivity.gameActivity.mGLView != null) {
				GameActivity.gameActivity.mGLView.queueEvent(tmp);
			}
		}
	}

	public static void onGoogleGameFailed() {
		Runnable tmp = new Runnable() {
			@Override
			public void run() {
				Log.d("FBDebug", "call SoCailUtils.onGoogleGameFailed about GPGame");
				onGPGameFailed();
			}
		};

		if (GameActivity.gameActivity != null) {
			if (GameActivity.gameActivity.uGLThread != null) {
				GameActivity.gameActivity.uGLThread.queueEvent(tmp);
			}
			if (GameActivity.gameActivity.mGLView != null) {
				GameActivity.gameActivity.mGLView.queueEvent(tmp);
			}
		}
	}

	public static void connectGoogleGame() {
		Log.i("ming", "connectGoogleGame");

		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.gameActivity.connectGoogleGame();
			}
		});
	}

	public static void ExitGP() {
		Log.i("ming", "ExitGP");
		GameActivity.gameActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.gameActivity.exitGoogleGame();
			}
		});
	}

	public static boolean IsGPConnected() {
		boolean flag = GameActivity.gameActivity.IsGPConnected();
		Log.i("ming", "IsGPConnected " + flag);

		return flag;
	}

	public static String GetGPName() {
		Log.i("ming", "GetGPName");
		return GameActivity.gameActivity.GetGPName();
	}

	public static void CloseSession() {
	}

	public static int FB_EventGet() {
		return sFBEventType;
	}

	public static boolean FB_EventSet(int eventID) {
		boolean r = true;
		if (FB_EventGet() != -1) {
			FB_Log("set facebook event : " + eventID + " , and the current event is :" + FB_EventGet());
			r = false;
			int current = FB_EventGet();
			JSONObject result = PushJson(null, "ERROR_CODE", -1);
			FB_EventCallback(eventID, result.toString());
			// the refusal leaves the running event in place, even when it has the same id
			sFBEventType = current;
		} else {
			sFBEventType = eventID;
		}

		return r;
	}

	public static void FB_EventReset() {
		sFBEventType = -1;
	}

	public static void FB_EventCallback(final int eventID, final String eventInfo) {
		FB_Log("fb event callback, id : " + eventID + " , info : " + eventInfo);
		if (FB_EventGet() == eventID) {
			FB_EventReset();
		}

		Runnable tmp = new Runnable() {
			@Override
			public void run() {
				onFBEventCallBack(eventID, eventInfo);
			}
		};

		if (GameActivity.gameActivity.uGLThread != null) {
			GameActivity.gameActivity.uGLThread.queueEvent(tmp);
		}
		if (GameActivity.gameActivity.mGLView != null) {
			GameActivity.gameActivity.mGLView.queueEvent(tmp);
		}

	}

	public static void FB_SetTodo(int type, String info) {
		sFBTodoType = type;
		sFBTodoInfo = info;
	}

	public static void FB_ResetTodo() {
		sFBTodoType = -1;
		sFBTodoInfo = null;
	}

	public static boolean FB_HasTodo() {
		return (sFBTodoType != -1);
	}

	public static void FB_ExecuteTodo() {
		FBEventStartJNI(sFBTodoInfo, sFBTodoType);
		FB_ResetTodo();
	}

	public static JSONObject PushJson(JSONObject json, String key, int value) {
		if (json == null) {
			json = new JSONObject();
		}

		try {
			json.put(key, value);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public static JSONObject PushJson(JSONObject json, String key, String str) {
		if (json == null) {
			json = new JSONObject();
		}

		try {
			json.put(key, str);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public static JSONObject PushJson(JSONObject json, String key, JSONObject jsonInfo) {
		if (json == null) {
			json = new JSONObject();
		}

		try {
			json.put(key, jsonInfo);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

		return json;
	}

	public static boolean FBCheckConditionJNI(final String eventInfo, final int eventID) {
		boolean r = false;
		switch (eventID) {
			// check login, optionally as a given user id
			case 51:
				if (eventInfo.compareTo("") == 0) {
					r = FacebookInterface.checkLogin();
				} else {
					r = FB_CheckLoginAs(eventInfo);
				}
				break;

			// check permission
			case 52:
				r = FBHasPermission(eventInfo);
				break;

			default:
				FB_Log("no FB_CheckCondition for event : " + eventID);
				break;
		}

		return r;
	}

	public static void FBEventStartJNI(final String eventInfo, final int eventID) {
		if (FB_EventSet(eventID)) {
			switch (sFBEventType) {
				case 0: {
					String graphAPI = "";
					String graphObjectName = "";
					String content = "";
					String httpMethod = "";
					JSONObject appParams = null;
					JSONObject json = null;
					try {
						json = new JSONObject(eventInfo);
						graphAPI = json.getString("GRAPH_API");
						graphObjectName = json.getString("GRAPH_OBJ_NAME");
						content = json.getString("OPEN_GRAPH");
						httpMethod = json.getString("HTTP_METHOD");
						appParams = json.getJSONObject("APP_PARAMS");
					} catch (Exception e) {
						json = null;
					}

					if (json == null) {
						JSONObject result = PushJson(null, "ERROR_CODE", 2);
						FB_EventCallback(sFBEventType, result.toString());
						break;
					}

					FacebookInterface.shareStory(graphAPI, graphObjectName, content, httpMethod, appParams);
					break;
				}

				case 1: {
					// not logged in: log in first and run this event again afterwards
					if (!FacebookInterface.checkLogin()) {
						FacebookInterface.login(false);
						FB_SetTodo(sFBEventType, eventInfo);
						FB_EventReset();
						break;
					}

					String graphAPI = "";
					String httpMethod = "";
					Bundle parameters = new Bundle();
					JSONObject json = null;
					try {
						json = new JSONObject(eventInfo);
						graphAPI = json.getString("GRAPH_API");
						httpMethod = json.getString("HTTP_METHOD");
						if (json.has("PARAMS")) {
							JSONObject param = json.getJSONObject("PARAMS");
							JSONArray names = param.names();
							for (int i = 0; i < names.length(); i++) {
								String key = (String) names.get(i);
								parameters.putString(key, param.getString(key));
							}
						}
					} catch (Exception e) {
						json = null;
					}
					if (json == null) {
						JSONObject result = PushJson(null, "ERROR_CODE", 2);
						FB_EventCallback(sFBEventType, result.toString());
						break;
					}

					FacebookInterface.executeGraphRequest(graphAPI, parameters, httpMethod);
					break;
				}

				case 2:
					FaceBookLoginMain(5);
					break;

				case 3: {
					String user_id = "";
					String action = "";
					String object_id = "";
					String message = "";
					String title = "";
					JSONObject json = null;
					try {
						json = new JSONObject(eventInfo);
						action = json.getString("ACTION_TYPE");
						object_id = json.getString("OBJ_ID");
						message = json.getString("MESSAGE");
						title = json.getString("TITLE");
						user_id = json.getString("TO");
					} catch (Exception e) {
						json = null;
					}
					if (json == null) {
						JSONObject result = PushJson(null, "ERROR_CODE", 2);
						FB_EventCallback(sFBEventType, result.toString());
						break;
					}

					FacebookInterface.sendGameRequest(user_id, action, object_id, message, title);
					break;
				}

				case 5:
					FacebookInterface.logout();
					FB_EventReset();

					break;

				default:
					FB_Log("no processer for event : " + sFBEventType);
					FB_EventReset();
					break;
			}
		}
	}

	public static void FaceBookLogin() {
		FB_Log("FaceBookLogin");
		FaceBookLoginMain(0);
	}

	public static boolean FacebookHasLoggedOn() {
		return FacebookInterface.checkLogin();
	}

	public static void FBDiamondLoginJNI(int mode) {
		FB_Log("FBDiamondLoginJNI");
		FaceBookLoginMain(1);
	}

	public static void FBHeadLoginJNI(int mode) {
		FB_Log("FBHeadLoginJNI");
		FaceBookLoginMain(4);
	}

	public static void FBShareLoginJNI(int mode) {
		FB_Log("FBShareLoginJNI");
		FBEventStartJNI("", 2);
	}

	public static void FBGetFriendsListMainJNI(String userID, String token) {
		FB_Log("FBGetFriendsListMainJNI");
		FBGetFriendsListMain(userID, token);
	}

	public static void FBInviteFriendsMainJNI(String userID, String token, String inviteTitle, String inviteMsg) {
		FB_Log("FBInviteFriendsMainJNI");
		FB_Log("FBInviteFriendsMainJNI call SoCailUtils.FBInviteFriendsMain");
		FBInviteFriendsMain(userID, token, inviteTitle, inviteMsg);
	}

	public static void FaceBookLoginMain(int mode) {
		FB_Log("FaceBookLoginMain : " + mode);
		sFBDiamondActionType = mode;
		if (FacebookHasLoggedOn() && (mode == 0 || mode == 1)) {
			FacebookInterface.logout();
		}

		FacebookInterface.login(mode == 5);
	}

	public static void FBGetFriendsListMain(String userID, String token) {
		if (userID.equals("") || token.equals("")) {
			FB_Log("FBGetFriendsListMain error: userID or token empty!");
			return;
		}

		String curID = FB_GetCurUserID();
		String curToken = FacebookInterface.getAccessToken();
		if ((curToken != null) && (userID.equals(curID))) {
			FB_GetFriendsList();
		} else {
			FacebookInterface.logout();
			FaceBookLoginMain(2);
		}
	}

	public static void FBInviteFriendsMain(String userID, String token, String inviteTitle, String inviteMsg) {
		String curID = FB_GetCurUserID();
		String curToken = FacebookInterface.getAccessToken();
		if ((curToken != null) && (userID.equals(curID))) {
			FB_Log("FBInviteFriendsMain, logined, call invite friends.");
			FB_InviteFriends();
		} else {
			FB_Log("FBInviteFriendsMain, not logined , call login first.");
			FacebookInterface.logout();
			FaceBookLoginMain(3);
		}
	}

	public static void FBShareLink() {
		FBShareLink("https://fb.me/APP_LINK_ID", "TITLE", "SUBTITLE", "DESCRIBE", "http://qa.share.example:2020/QA/FBShare/app_icon.png");
	}

	public static void FBShareLink(String GAMEURL, String TITLE, String SUBTITLE, String DESCRIBE, String PICURL) {
		Bundle bundle = new Bundle();
		bundle.putString(FacebookInterface.FB_STR_TITLE, TITLE);
		bundle.putString(FacebookInterface.FB_STR_CAPTION, SUBTITLE);
		bundle.putString(FacebookInterface.FB_STR_DESCRIPTION, DESCRIBE);
		bundle.putString(FacebookInterface.FB_STR_URL, GAMEURL);
		bundle.putString(FacebookInterface.FB_STR_IMAGE, PICURL);

		FacebookInterface.share("links", bundle);
	}

	public static void FBShareStory() {
		FBShareStory("", "", "", "");
	}

	public static void FBShareStory(String graphAPI, String graphObjectName, String content, String httpMethod) {

		FacebookInterface.shareStory(graphAPI, graphObjectName, content, httpMethod, null);
	}

	public static void FB_HandleDiamondLogin(boolean isSuccess, Object result) {
		FB_HandleDiamondLogin(isSuccess, -1, result);
	}

	public static void FB_HandleDiamondLogin(boolean isSuccess, int errorCode, Object result) {
		if (!isSuccess && FB_HasTodo()) {
			// the login that a graph request (event 1) waits for failed: that event ends with the error
			FB_EventCallback(sFBTodoType, PushJson(null, "ERROR_CODE", errorCode).toString());
			FB_ResetTodo();
			return;
		}
		if (sFBDiamondActionType != -1) {
			String fbId = "";
			String fbName = "";
			String fbToken = "";
			String fbMail = "";
			String fbGender = "";
			if (isSuccess && (result != null)) {
				try {
					JSONObject jsonObj = new JSONObject((String) result);
					fbId = jsonObj.getString("id");
					fbName = jsonObj.getString("name");
					fbToken = FacebookInterface.getAccessToken();
					fbMail = jsonObj.getString("email");
					fbGender = jsonObj.getString("gender");
				} catch (JSONException e) {
					FB_Log("parse json obj exception: " + e.toString());
				}
			} else if (!isSuccess) {
				//errorCode
				fbId = "" + errorCode;
			}

			final String f_fbId = fbId;
			final String f_fbName = fbName;
			final String f_fbToken = fbToken;
			final String f_fbMail = fbMail;
			final String f_fbGender = fbGender;

			if (sFBDiamondActionType == 0) {
				Runnable tmp = new Runnable() {
					@Override
					public void run() {
						onFBLoginSucess(isSuccess, f_fbId, f_fbToken, f_fbName, f_fbMail, f_fbGender);
					}
				};

				if (GameActivity.gameActivity.uGLThread != null) {
					GameActivity.gameActivity.uGLThread.queueEvent(tmp);
				}
				if (GameActivity.gameActivity.mGLView != null) {
					GameActivity.gameActivity.mGLView.queueEvent(tmp);
				}

				sFBDiamondActionType = -1;
			} else if (4 == sFBDiamondActionType) {
				Runnable tmp = new Runnable() {
					@Override
					public void run() {
						onFBHeadSucess(isSuccess, f_fbId, f_fbToken, f_fbName, f_fbMail);
					}
				};

				if (GameActivity.gameActivity.uGLThread != null) {
					GameActivity.gameActivity.uGLThread.queueEvent(tmp);
				}
				if (GameActivity.gameActivity.mGLView != null) {
					GameActivity.gameActivity.mGLView.queueEvent(tmp);
				}

				sFBDiamondActionType = -1;
			} else if (5 == sFBDiamondActionType) {

				sFBDiamondActionType = -1;

				JSONObject json = PushJson(null, "ERROR_CODE", errorCode);

				FB_EventCallback(sFBEventType, json.toString());

			}

			else if (sFBDiamondActionType > 0) {
				Runnable tmp = new Runnable() {
					@Override
					public void run() {
						onFBDiamondLogin(isSuccess, f_fbId, f_fbToken, f_fbName, f_fbMail, f_fbGender);
					}
				};
				if (GameActivity.gameActivity.uGLThread != null) {
					GameActivity.gameActivity.uGLThread.queueEvent(tmp);
				}
				if (GameActivity.gameActivity.mGLView != null) {
					GameActivity.gameActivity.mGLView.queueEvent(tmp);
				}
				sFBDiamondActionType = -1;
			}
		}
	}

	public static boolean FBHasPermission(String permission) {
		return FacebookInterface.checkPermission(permission);
	}

	public static void FB_DiamondCheckUserIDAndGoOn(String UserID) {
		FB_Log("FB_DiamondCheckUserIDAndGoOn : " + UserID);
		if (1 < sFBDiamondActionType) {
			if (UserID.equals("")) {
				return;
			}

			String curID = FB_GetCurUserID();
			if (curID == null || !UserID.equals(curID)) {
				return;
			}

			switch (sFBDiamondActionType) {
				case 2: {
					FB_GetFriendsList();
					break;
				}

				case 3: {
					FB_InviteFriends();
					break;
				}

				default:
					break;
			}
		}
	}

	public static void FB_GetFriendsList() {
		FacebookInterface.getFriendsInGame();
	}

	public static void FB_HandleFriendsList(boolean isSuccess, Object result) {
		FB_Log("FBGetFriendsListSucceeded");
		FB_Log(result.toString());

		StringBuffer friendsList = new StringBuffer();
		try {
			JSONObject response = new JSONObject((String) result);
			JSONArray data = response.getJSONArray("data");

			final int friendsCount = data.length();
			// entries as id \u0001 name \u0002
			for (int i = 0; i < data.length(); i++) {
				JSONObject friend = (JSONObject) data.get(i);
				friendsList.append(friend.get("id"));
				friendsList.append((char) 1);
				friendsList.append(friend.get("name"));
				friendsList.append((char) 2);
			}

			final String f_friendsList = friendsList.toString();

			Runnable tmp = new Runnable() {
				@Override
				public void run() {
					onFBDiamondGetFriendsList(true, friendsCount, f_friendsList);
				}
			};

			if (GameActivity.gameActivity.uGLThread != null) {
				GameActivity.gameActivity.uGLThread.queueEvent(tmp);
			}
			if (GameActivity.gameActivity.mGLView != null) {
				GameActivity.gameActivity.mGLView.queueEvent(tmp);
			}
		} catch (JSONException e) {
			FB_Log("FB_HandleFriendsList: " + result);
			e.printStackTrace();
			FB_HandleFacebookResult("FACEBOOK_GET_FRIENDS_IN_GAME", FacebookInterface.FB_ERROR_FAILED, result, null);
		}
	}

	public static void FB_InviteFriends() {
		String appLinkUrl = "https://fb.me/APP_LINK_ID";
		String image = null;
		FacebookInterface.inviteFriends(appLinkUrl, image);
	}

	public static String FB_GetCurUserID() {
		return Profile.getCurrentProfile() == null ? "" : Profile.getCurrentProfile().getId();
	}

	public static boolean FB_CheckLoginAs(String userID) {
		return FacebookInterface.checkLogin() && userID.compareTo(FB_GetCurUserID()) == 0;
	}

	public static void FB_HandleFacebookResult(String action, int error, Object result, JSONObject appParams) {

		FB_Log("action : " + action + "  , error : " + error + " , result : " + (result == null ? "NULL" : result.toString()));

		if ("FACEBOOK_LOGIN".compareTo(action) == 0) {
			if (error == FacebookInterface.FB_ERROR_NO_ERROR) {
				FB_Log("login successfully!!!");
				if (GameActivity.gameActivity.getPackageName().equals("com.minelor.reignofwar.androidme")) {
					FacebookInterface.getUserInfo();
				} else if (5 == sFBDiamondActionType && !FacebookInterface.checkPermission("publish_actions")) {
					FacebookInterface.grantPermission("publish_actions");
				} else {
					FacebookInterface.getUserInfo();
				}
			} else if (error == FacebookInterface.FB_ERROR_USER_CANCELLED) {
				FB_HandleDiamondLogin(false, 3, null);
			} else {
				FB_HandleDiamondLogin(false, 1, null);
			}

		} else if ("FACEBOOK_GET_USER_INFO".compareTo(action) == 0) {
			if (error == FacebookInterface.FB_ERROR_NO_ERROR) {
				FB_Log("Get user profile sucess!!!");
				if (FB_HasTodo()) {
					FB_ExecuteTodo();
				} else {
					FB_HandleDiamondLogin(true, FacebookInterface.FB_ERROR_NO_ERROR, result);
				}
			} else {
				FB_Log("Get user profile failed!!!");
				FB_HandleDiamondLogin(false, null);
			}

		} else if ("FACEBOOK_INVITE_FRIENDS".compareTo(action) == 0) {
			Runnable tmp;
			if (error == FacebookInterface.FB_ERROR_NO_ERROR) {
				tmp = new Runnable() {
					@Override
					public void run() {
						onFBDiamondInviteFriends(true, 0);
					}
				};
			} else {
				tmp = new Runnable() {
					@Override
					public void run() {
						onFBDiamondInviteFriends(false, 1);
					}
				};
			}

			if (GameActivity.gameActivity.uGLThread != null) {
				GameActivity.gameActivity.uGLThread.queueEvent(tmp);
			}
			if (GameActivity.gameActivity.mGLView != null) {
				GameActivity.gameActivity.mGLView.queueEvent(tmp);
			}
		} else if ("FACEBOOK_SHARE_STORY".compareTo(action) == 0 || "FACEBOOK_EXECUTE_GRAPH_REQUEST".compareTo(action) == 0 || "FACEBOOK_SEND_GAME_REQUEST".compareTo(action) == 0
				|| "FACEBOOK_GET_FRIENDS_IN_GAME".compareTo(action) == 0) {

			JSONObject eventInfo = new JSONObject();
			if (error == FacebookInterface.FB_ERROR_NO_ERROR) {
				JSONObject graphObj = null;
				if (result != null) {
					try {
						graphObj = new JSONObject((String) result);
					} catch (Exception e) {
						FB_Exception("Got ex when parse result", e);
					}
				}
				if (graphObj != null) {
					eventInfo = PushJson(PushJson(eventInfo, "ERROR_CODE", 0), "GRAPH_USER", graphObj);
				} else {
					FB_Log("prase graph obj failed : " + (result == null ? "NULL" : result.toString()));
					eventInfo = PushJson(null, "ERROR_CODE", 1);
				}

				if (appParams != null) {
					eventInfo = PushJson(eventInfo, "APP_PARAMS", appParams);
				}
			} else {
				eventInfo = PushJson(eventInfo, "ERROR_CODE", 1);
			}

			if ("FACEBOOK_SHARE_STORY".compareTo(action) == 0) {
				FB_EventCallback(0, eventInfo.toString());
			} else if ("FACEBOOK_EXECUTE_GRAPH_REQUEST".compareTo(action) == 0) {
				FB_EventCallback(1, eventInfo.toString());
			} else if ("FACEBOOK_SEND_GAME_REQUEST".compareTo(action) == 0) {
				FB_EventCallback(3, eventInfo.toString());
			} else if ("FACEBOOK_GET_FRIENDS_IN_GAME".compareTo(action) == 0) {
				FB_EventCallback(4, eventInfo.toString());
			}
		}
	}

	public static void FB_BackkeyProcess() {
	}

	public static void FB_Log(String info) {
		Log.i("FB_SOCIAL", info);
	}

	public static void FB_Exception(String info, Exception e) {
		if (info != null) {
			FB_Log(info);
		}
		e.printStackTrace();
	}

	public static boolean IsSupportThirdPartLogin(String userType) {
		return userType != null && userType.equals("vk");
	}

	public static void ThirdPartLogin(final String loginInfo) {
		if (loginInfo != null) {
			if (loginInfo.equals("openweixin")) {
			} else if (loginInfo.equals("weibo")) {
			} else if (loginInfo.equals("vk")) {
				CustomGameActivity.VKLogin();
			}
		}
	}

	public static void ThirdPartLogout(final String userType) {
		if (userType != null) {
			if (userType.equals("vk")) {
				CustomGameActivity.VKLogout();
			}
		}
	}

	public static boolean IsSupportWeixin() {
		return false;
	}

	public static boolean IsSupportWeibo() {
		return false;
	}
	
	public static boolean IsWeixinAppInstalled() {
		return false;
	}

	public static void OnThirdPartLoginCallback(final String loginCallbackInfo) {
		Runnable tmp = new Runnable() {
			@Override
			public void run() {
				OnThirdPartLogin(loginCallbackInfo);
			}
		};

		if (GameActivity.gameActivity.uGLThread != null) {
			GameActivity.gameActivity.uGLThread.queueEvent(tmp);
		}
		if (GameActivity.gameActivity.mGLView != null) {
			GameActivity.gameActivity.mGLView.queueEvent(tmp);
		}

	}

	public static void WeixinShareScreenshot(final String sceneInfo, final String pngPath) {
	}

	public native static void onFBLoginSucess(boolean isSuccess, String fbId, String fbToken, String fbName, String fbMail, String fbGender);

	public native static void onFBHeadSucess(boolean isSuccess, String fbId, String fbToken, String fbName, String fbMail);

	public native static void onFBDiamondLogin(boolean isSuccess, String fbId, String fbToken, String fbName, String fbMail, String fbGender);

	public native static void onFBDiamondGetFriendsList(boolean isSuccess, int friendsCount, String friendsList);

	public native static void onFBDiamondInviteFriends(boolean isSuccess, int code);

	public native static void onFBEventCallBack(int eventID, String eventInfo);

	public native static void OnThirdPartLogin(String loginInfo);

	public native static void OnWeixinShareScreenshot(boolean success, String info);

	private native static void initJNI();

	public native static void onGPGameConnected(boolean bState);

	public native static void onGPGameFailed();
}
