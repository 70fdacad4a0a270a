package com.google.android.gms.games;

/**
 * Stand-in for the Play Games result codes of its screens; the value is the SDK's.
 */
public class GamesActivityResultCodes {
	public static final int RESULT_RECONNECT_REQUIRED = 10001;
}
