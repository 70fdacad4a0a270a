package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services client; the sign-in service is not rebuilt. It holds the id of
 * the signed-in player, or null when signed out.
 */
public class GoogleApiClient {
	private String m_playerId = null;

	public void connect(String playerId) {
		m_playerId = playerId;
	}

	public void disconnect() {
		m_playerId = null;
	}

	public boolean isConnected() {
		return null != m_playerId;
	}

	public String getPlayerId() {
		return m_playerId;
	}
}
