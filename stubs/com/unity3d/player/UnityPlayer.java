package com.unity3d.player;

import com.minelor.engine.utils.common.CommonUtils;
import com.minelor.engine.utils.socail.SoCailUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine, which is the host and not part of this project. It keeps, in
 * order, each message the engine was sent and each call of the engine's native side, so that a run
 * can read them. The nested classes are Robolectric shadows that take the place of the engine's
 * native library for the app's native methods (listed in robolectric.properties).
 */
public class UnityPlayer {

	/** "UnitySendMessage obj, method, message", or "<native method> arg, arg, ...". */
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String obj, String method, String message) {
		record("UnitySendMessage", obj, method, message);
	}

	static void record(String name, Object... args) {
		StringBuilder call = new StringBuilder(name);
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? " " : ", ").append(args[i]);
		}
		received.add(call.toString());
	}

	@Implements(SoCailUtils.class)
	public static class SoCailUtilsNatives {
		@Implementation
		protected static void onFBLoginSucess(boolean isSuccess, String fbId, String fbToken, String fbName, String fbMail, String fbGender) {
			record("onFBLoginSucess", isSuccess, fbId, fbToken, fbName, fbMail, fbGender);
		}

		@Implementation
		protected static void onFBHeadSucess(boolean isSuccess, String fbId, String fbToken, String fbName, String fbMail) {
			record("onFBHeadSucess", isSuccess, fbId, fbToken, fbName, fbMail);
		}

		@Implementation
		protected static void onFBDiamondLogin(boolean isSuccess, String fbId, String fbToken, String fbName, String fbMail, String fbGender) {
			record("onFBDiamondLogin", isSuccess, fbId, fbToken, fbName, fbMail, fbGender);
		}

		@Implementation
		protected static void onFBDiamondGetFriendsList(boolean isSuccess, int friendsCount, String friendsList) {
			record("onFBDiamondGetFriendsList", isSuccess, friendsCount, friendsList);
		}

		@Implementation
		protected static void onFBDiamondInviteFriends(boolean isSuccess, int code) {
			record("onFBDiamondInviteFriends", isSuccess, code);
		}

		@Implementation
		protected static void onFBEventCallBack(int eventID, String eventInfo) {
			record("onFBEventCallBack", eventID, eventInfo);
		}

		@Implementation
		protected static void OnThirdPartLogin(String loginInfo) {
			record("OnThirdPartLogin", loginInfo);
		}

		@Implementation
		protected static void OnWeixinShareScreenshot(boolean success, String info) {
			record("OnWeixinShareScreenshot", success, info);
		}

		@Implementation
		protected static void initJNI() {
			record("initJNI");
		}

		@Implementation
		protected static void onGPGameConnected(boolean bState) {
			record("onGPGameConnected", bState);
		}

		@Implementation
		protected static void onGPGameFailed() {
			record("onGPGameFailed");
		}
	}

	@Implements(CommonUtils.class)
	public static class CommonUtilsNatives {
		@Implementation
		protected static void PermissionResultCallback(String permission, int result) {
			record("PermissionResultCallback", permission, result);
		}
	}
}
