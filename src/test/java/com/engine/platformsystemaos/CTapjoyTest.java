/*
 * Checks CTapjoy through the JSON events that reach the engine, which EngineTestBase records in
 * m_events. Before an Init with an id, Award and Spend send nothing and ShowPlacement fails with
 * ret 0. After connecting, the balance moves with each Award and Spend, and overspending fails.
 * Showing a placement sends its open-to-close events and reuses one placement object per tag.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import org.junit.Test;

public class CTapjoyTest extends EngineTestBase {
	@Test
	public void ConnectAwardAndSpend() throws Exception {
		CTapjoy.Init("{}");
		CTapjoy.Award(5);
		CTapjoy.Spend(5);
		CTapjoy.ShowPlacement("offers");
		assertEquals(Arrays.asList("OnTapjoyConnected", "OnTapjoyShow"), EventNames());
		assertEquals(0, Events("OnTapjoyConnected").get(0).getInt("ret"));
		assertEquals(0, Events("OnTapjoyShow").get(0).getInt("ret"));

		// Clearing here leaves EventNames with only the second Init's events.
		m_events.clear();
		CTapjoy.Init("{\"id\":\"key\",\"debug\":1,\"log\":1}");
		assertEquals(Arrays.asList("OnTapjoyConnected", "OnTapjoyBalance"), EventNames());
		assertEquals(1, Last("OnTapjoyConnected").getInt("ret"));
		// The starting balance is read, not assumed, so the later checks are relative to it.
		int balance = Last("OnTapjoyBalance").getInt("balance");

		CTapjoy.Award(30);
		assertEquals(balance + 30, Last("OnTapjoyAward").getInt("balance"));
		CTapjoy.Spend(20);
		assertEquals(balance + 10, Last("OnTapjoySpend").getInt("balance"));
		// After +30 and -20 the balance is balance + 10, so spending balance + 11 asks for one
		// more than is held.
		CTapjoy.Spend(balance + 11);
		assertEquals(0, Last("OnTapjoySpend").getInt("ret"));
		assertTrue(Last("OnTapjoySpend").getString("error").contains("too low"));
	}

	@Test
	public void ShowPlacementShowsAndClosesContent() throws Exception {
		CTapjoy.Init("{\"id\":\"key\"}");
		m_events.clear();
		CTapjoy.ShowPlacement("offers");
		assertEquals(Arrays.asList("OnTapjoyShow", "OnTapjoyReady", "OnTapjoyClose", "OnTapjoyBalance"), EventNames());
		// The exact string fixes the key order and shows that success sends an empty error.
		assertEquals("{\"event\":\"OnTapjoyShow\",\"tag\":\"offers\",\"ret\":1,\"error\":\"\"}", m_events.get(0).toString());

		// A second show of the same tag must reuse the placement kept in m_mapPlacement and still
		// send a second close.
		Object placement = CTapjoy.m_mapPlacement.get("offers");
		CTapjoy.ShowPlacement("offers");
		assertSame(placement, CTapjoy.m_mapPlacement.get("offers"));
		assertEquals(2, Events("OnTapjoyClose").size());

		// An empty tag fails with ret 0 and a non-empty error.
		CTapjoy.ShowPlacement("");
		assertEquals(0, Last("OnTapjoyShow").getInt("ret"));
		assertTrue(Last("OnTapjoyShow").getString("error").length() > 0);
	}
}
