package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.HashMap;

/**
 * Stand-in for the Play Games leaderboards and their server: the best score of each leaderboard
 * is kept in memory. As the SDK's, each call needs a connected client and throws without one.
 */
public class Leaderboards {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

	private final HashMap<String, Long> m_best = new HashMap<>();

	public interface SubmitScoreResult extends Result {}

	public synchronized PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score) {
		Games.CheckConnected(client);
		Long best = m_best.get(leaderboardId);
		if (null == best || score > best)
			m_best.put(leaderboardId, score);
		final Status status = new Status("Score " + score + " submitted to " + leaderboardId + ", best " + m_best.get(leaderboardId));
		return new PendingResult<SubmitScoreResult>(() -> status);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		Games.CheckConnected(client);
		return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}
}
