package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games players API: the signed-in player is the client's.
 */
public class Players {
	public String getCurrentPlayerId(GoogleApiClient client) {
		return client.getPlayerId();
	}
}
