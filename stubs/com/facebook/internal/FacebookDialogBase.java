package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareModel;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 * A dialog opens FacebookActivity for a result, with the content as extras. The user's answer is
 * that result: RESULT_OK with the dialog's result as extras ("error_message" for a failure), or
 * a cancel.
 */
public abstract class FacebookDialogBase<CONTENT extends ShareModel, RESULT> {

	private final Activity activity;
	private final int requestCode;

	protected FacebookDialogBase(Activity activity, int requestCode) {
		this.activity = activity;
		this.requestCode = requestCode;
	}

	protected abstract RESULT toResult(Bundle answer);

	public void show(CONTENT content) {
		activity.startActivityForResult(new Intent(activity, FacebookActivity.class).putExtras(content.getParameters()), requestCode);
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<RESULT> callback) {
		callbackManager.registerCallback(requestCode, new CallbackManager.Callback() {
			@Override
			public void onActivityResult(int resultCode, Intent data) {
				Bundle answer = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
				if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else if (answer.containsKey("error_message")) {
					callback.onError(new FacebookException(answer.getString("error_message")));
				} else {
					callback.onSuccess(toResult(answer));
				}
			}
		});
	}
}
