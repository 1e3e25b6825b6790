package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 * Its answer's extras are the result's data.
 */
public class AppInviteDialog extends FacebookDialogBase<AppInviteContent, AppInviteDialog.Result> {

	public static final int REQUEST_CODE = 64212;

	public static final class Result {
		private final Bundle data;

		Result(Bundle data) {
			this.data = data;
		}

		public Bundle getData() {
			return data;
		}
	}

	public AppInviteDialog(Activity activity) {
		super(activity, REQUEST_CODE);
	}

	@Override
	protected Result toResult(Bundle answer) {
		return new Result(answer);
	}
}
