/*
 * Keeps each builder setting as a string in one Bundle, storing the action type by its enum name.
 */
package com.facebook.share.model;

import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK, a sign-in service outside this project; only what the game calls.
 */
public final class GameRequestContent extends ShareModel {

	public enum ActionType {
		SEND, ASKFOR, TURN
	}

	private GameRequestContent(Bundle parameters) {
		super(parameters);
	}

	public static class Builder {
		private final Bundle parameters = new Bundle();

		public Builder setTo(String to) {
			parameters.putString("to", to);
			return this;
		}

		public Builder setActionType(ActionType actionType) {
			parameters.putString("action_type", actionType.name());
			return this;
		}

		public Builder setObjectId(String objectId) {
			parameters.putString("object_id", objectId);
			return this;
		}

		public Builder setMessage(String message) {
			parameters.putString("message", message);
			return this;
		}

		public Builder setTitle(String title) {
			parameters.putString("title", title);
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(parameters);
		}
	}
}
