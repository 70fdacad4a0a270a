package com.engine.platformsystemaos;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;

import java.util.UUID;

public class CJavaUtil {
	private static final String kPrefs = "CJavaUtil";
	private static final String kKeyUUID = "uuid";

	/**
	 * A random UUID made on first use and kept in the app's preferences, so it is the same on
	 * every start.
	 */
	public static synchronized String GetUUID() {
		SharedPreferences prefs = MainActivity.GetThis().getSharedPreferences(kPrefs, Context.MODE_PRIVATE);
		String uuid = prefs.getString(kKeyUUID, null);
		if(null == uuid) {
			uuid = UUID.randomUUID().toString();
			prefs.edit().putString(kKeyUUID, uuid).apply();
		}
		return uuid;
	}

	/**
	 * Converts dp to pixels with the display's density.
	 */
	public static int ToPixel(float dp) {
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				MainActivity.GetThis().getResources().getDisplayMetrics());
	}
}
