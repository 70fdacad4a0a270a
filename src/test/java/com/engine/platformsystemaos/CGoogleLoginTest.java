/*
 * Tests CGoogleLogin's init, sign-in, sign-out and result codes, and checks that achievement and
 * leaderboard calls reach the games service only after sign-in. Its static state is reset before
 * each test.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.example.games.basegameutils.GameHelper;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

public class CGoogleLoginTest extends EngineTestBase {
	@Before
	public void ResetLogin() {
		// Both fields are static, so without this reset one test's login would carry into the
		// next.
		CGoogleLogin.initialized = false;
		CGoogleLogin.mHelper = null;
	}

	/** Login, and the sign-in screen answers as the player would. */
	private void SignIn(int resultCode, String playerId) {
		// Login opens the sign-in screen for a result. The answer is fed through the activity,
		// which forwards it to its dispatchers.
		CGoogleLogin.Login();
		Idle();
		IntentForResult screen = shadowOf(m_activity).getNextStartedActivityForResult();
		m_activity.onActivityResult(screen.requestCode, resultCode, new Intent().putExtra(GameHelper.EXTRA_PLAYER_ID, playerId));
	}

	private String LastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void InitLoginAndLogout() {
		CGoogleLogin.Login();
		Idle();
		// Login before Init sends nothing.
		assertTrue(m_events.isEmpty());

		CGoogleLogin.Init("{\"snapshot\":1}");
		Idle();
		// Clearing the flag lets the second Init run again, so both calls report result 1.
		CGoogleLogin.initialized = false;
		CGoogleLogin.Init("{}");
		Idle();
		assertEquals(Arrays.asList(1, 1), Values("onGoogleInitialized", "result"));

		SignIn(Activity.RESULT_OK, "player1");
		assertTrue(CGoogleLogin.IsLogin());
		assertEquals("player1", CGoogleLogin.GetAccountId());

		CGoogleLogin.Logout();
		Idle();
		assertEquals(Arrays.asList(1), Values("onGoogleLogout", "result"));
		assertFalse(CGoogleLogin.IsLogin());
		assertEquals("", CGoogleLogin.GetAccountId());

		SignIn(Activity.RESULT_CANCELED, null);
		SignIn(Activity.RESULT_OK, "player1");
		SignIn(GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		// An OK result gives 1, a cancel gives 2, and a reconnect-required code gives 0.
		assertEquals(Arrays.asList(1, 2, 1, 0), Values("onGoogleLogined", "result"));
		// A reconnect-required result leaves the player signed out.
		assertFalse(CGoogleLogin.IsLogin());
	}

	@Test
	public void AchievementsAndLeaderboardsReachTheGameServer() {
		CGoogleLogin.Init("{}");
		Idle();
		CGoogleLeaderboard.ReportScore("board", 100);
		CGoogleLeaderboard.ShowLeaderBoards("board");
		CGoogleAchievement.ReportAchievement("steps", 5);
		CGoogleAchievement.UnlockAchievement("first");
		CGoogleAchievement.ShowAchievement();
		Idle();
		// Before sign-in, reports and show calls neither log nor open a screen.
		assertNull(LastLog("ReportLeaderboard"));
		assertNull(LastLog("UnlockAchievement"));
		assertNull(shadowOf(m_activity).getNextStartedActivityForResult());

		SignIn(Activity.RESULT_OK, "player1");
		CGoogleAchievement.ReportAchievement("steps", 5);
		CGoogleAchievement.UnlockAchievement("first");
		CGoogleLeaderboard.ReportScore("board", 100);
		Idle();
		assertEquals("Achievement steps at 5 steps", LastLog("ReportAchievement"));
		assertEquals("Achievement first unlocked", LastLog("UnlockAchievement"));
		assertEquals("Score 100 submitted to board, best 100", LastLog("ReportLeaderboard"));

		CGoogleAchievement.ShowAchievement();
		Idle();
		IntentForResult screen = shadowOf(m_activity).getNextStartedActivityForResult();
		// The achievement screen uses request code 10001, and the leaderboard screen uses 20001.
		assertEquals(10001, screen.requestCode);
		assertEquals(Achievements.ACTION_SHOW_ACHIEVEMENTS, screen.intent.getAction());

		CGoogleLeaderboard.ShowLeaderBoards("board");
		Idle();
		screen = shadowOf(m_activity).getNextStartedActivityForResult();
		assertEquals(20001, screen.requestCode);
		assertEquals("board", screen.intent.getStringExtra(Leaderboards.EXTRA_LEADERBOARD_ID));
	}
}
