/*
 * Checks that LogEvent turns a JSON object into typed Firebase parameters and that SetUserProperty
 * is logged.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class CFirebaseAnalyticsTest extends EngineTestBase {
	@Test
	public void FirebaseLogsTypedParameters() {
		CFirebaseAnalytics.LogEvent("level", "{\"name\":\"one\",\"score\":3,\"ratio\":0.5,\"big\":12345678901,\"won\":true,\"nested\":{\"a\":1}}");
		CFirebaseAnalytics.LogEvent("broken", "{not json");
		CFirebaseAnalytics.SetUserProperty("tier", "gold");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(FirebaseAnalytics.TAG);
		// Keys are sorted. 12345678901 is too large for an int, so it becomes Long. The nested
		// object is dropped.
		assertEquals("event level {big=12345678901 (Long), name=one (String), ratio=0.5 (Double), score=3 (Integer), won=true (Boolean)}", logs.get(0).msg);
		// Unparsable JSON still logs the event, with no parameters.
		assertEquals("event broken {}", logs.get(1).msg);
		assertEquals("user property tier=gold", logs.get(2).msg);
	}
}
