package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Stand-in for the Play Games achievements and their server: the steps of each achievement, which
 * only grow, and the unlocked ones are kept in memory. As the SDK's, each call needs a connected
 * client and throws without one.
 */
public class Achievements {
	public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

	private final HashMap<String, Integer> m_steps = new HashMap<>();
	private final HashSet<String> m_unlocked = new HashSet<>();

	public interface UpdateAchievementResult extends Result {}

	public synchronized PendingResult<UpdateAchievementResult> setStepsImmediate(GoogleApiClient client, String id, int numSteps) {
		Games.CheckConnected(client);
		Integer steps = m_steps.get(id);
		if (null == steps || numSteps > steps)
			m_steps.put(id, numSteps);
		final Status status = new Status("Achievement " + id + " at " + m_steps.get(id) + " steps");
		return new PendingResult<UpdateAchievementResult>(() -> status);
	}

	public synchronized PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient client, String id) {
		Games.CheckConnected(client);
		final Status status = new Status("Achievement " + id + (m_unlocked.add(id) ? " unlocked" : " already unlocked"));
		return new PendingResult<UpdateAchievementResult>(() -> status);
	}

	public Intent getAchievementsIntent(GoogleApiClient client) {
		Games.CheckConnected(client);
		return new Intent(ACTION_SHOW_ACHIEVEMENTS);
	}
}
