package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 * Its answer: "request" (the request id) and "to" (a string list of recipients).
 */
public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {

	public static final int REQUEST_CODE = 64213;

	public static final class Result {
		private final String requestId;
		private final List<String> recipients;

		Result(String requestId, List<String> recipients) {
			this.requestId = requestId;
			this.recipients = recipients;
		}

		public String getRequestId() {
			return requestId;
		}

		public List<String> getRequestRecipients() {
			return recipients;
		}
	}

	public GameRequestDialog(Activity activity) {
		super(activity, REQUEST_CODE);
	}

	@Override
	protected Result toResult(Bundle answer) {
		return new Result(answer.getString("request"), answer.getStringArrayList("to"));
	}
}
