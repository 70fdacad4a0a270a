package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Stand-in for Firebase Analytics; the analytics service is not rebuilt. One instance per app
 * writes each event with its parameters, and each user property, to the log under TAG.
 */
public class FirebaseAnalytics {
	public static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics ms_instance = null;

	public static synchronized FirebaseAnalytics getInstance(Context context) {
		if (null == ms_instance)
			ms_instance = new FirebaseAnalytics();
		return ms_instance;
	}

	/**
	 * Writes "event NAME {key=value (Type), ...}", the keys in order.
	 */
	public void logEvent(String name, Bundle params) {
		StringBuilder text = new StringBuilder("event " + name + " {");
		String sep = "";
		for (String key : new TreeSet<>(params.keySet())) {
			Object value = params.get(key);
			text.append(sep).append(key).append('=').append(value)
					.append(" (").append(value.getClass().getSimpleName()).append(')');
			sep = ", ";
		}
		Log.i(TAG, text.append('}').toString());
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "user property " + name + "=" + value);
	}
}
