package com.minelor.GamePlatformExt;

import android.content.Context;

/**
 * Resource ids by name, so that code can look up resources without the generated R class.
 */
public class ResUtil {

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
