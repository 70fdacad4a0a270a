package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for the Play Games sample's sign-in helper; the sign-in service is not rebuilt. The
 * sign-in screen is started for result; its RESULT_OK answer, with the player's id in
 * EXTRA_PLAYER_ID, signs the client in, and any other answer fails the sign-in.
 */
public class GameHelper {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.games.SIGN_IN";
	public static final String EXTRA_PLAYER_ID = "playerId";
	public static final int RC_SIGN_IN = 9001;
	public static final int CLIENT_GAMES = 0x01;
	public static final int CLIENT_PLUS = 0x02;
	public static final int CLIENT_SNAPSHOT = 0x08;

	public interface GameHelperListener {
		void onSignInFailed();
		void onSignInSucceeded();
	}

	private final Activity m_activity;
	private GoogleApiClient m_client = null;
	private GameHelperListener m_listener = null;
	private boolean m_debugLog = false;

	public GameHelper(Activity activity, int clientsRequested) {
		m_activity = activity;
	}

	public void setup(GameHelperListener listener) {
		m_listener = listener;
		m_client = new GoogleApiClient();
	}

	public void enableDebugLog(boolean enabled) {
		m_debugLog = enabled;
	}

	public GoogleApiClient getApiClient() {
		return m_client;
	}

	public void beginUserInitiatedSignIn() {
		m_activity.startActivityForResult(new Intent(ACTION_SIGN_IN), RC_SIGN_IN);
	}

	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		if (RC_SIGN_IN != requestCode)
			return;
		String playerId = (null == intent) ? null : intent.getStringExtra(EXTRA_PLAYER_ID);
		if (m_debugLog)
			Log.d("GameHelper", "sign-in answered " + responseCode + " for " + playerId);
		if (Activity.RESULT_OK == responseCode && null != playerId) {
			m_client.connect(playerId);
			m_listener.onSignInSucceeded();
		} else {
			m_listener.onSignInFailed();
		}
	}

	public void signOut() {
		m_client.disconnect();
	}

	public void disconnect() {
		m_client.disconnect();
	}

	public boolean isSignedIn() {
		return m_client.isConnected();
	}
}
