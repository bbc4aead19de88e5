package com.eltator.gamesdk.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class CommonFunctionUtils {

	public static int getAPIVersion(Activity activity) {
		return Build.VERSION.SDK_INT;
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/** The game's channel id, its "site_id" string resource; empty where the game has none. */
	public static String getSiteId(Context context) {
		int id = context.getResources().getIdentifier("site_id", "string", context.getPackageName());
		return id > 0 ? context.getString(id) : "";
	}
}
