/*
 * Checks that MainActivity passes its lifecycle and activity results to the engine set through
 * EngineBridge. It also checks that the UUID is the same in a second activity and that events are
 * logged, not delivered, when no engine is set.
 */
package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends EngineTestBase {
	@Test
	public void LifecycleReachesTheEngine() {
		// Only pause, stop and resume reach the engine; restart and start add no call.
		m_controller.pause().stop().restart().start().resume();
		assertEquals(Arrays.asList("OnPause", "OnStop", "OnResume"), m_calls);

		m_activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(Activity.RESULT_OK, Events("onActivityResult").get(0).optInt("resultCode"));
	}

	@Test
	public void UUIDStaysTheSameAcrossStarts() {
		String uuid = CJavaUtil.GetUUID();
		m_controller.pause().stop().destroy();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(uuid, CJavaUtil.GetUUID());
	}

	@Test
	public void EventsWithoutAnEngineAreDropped() {
		EngineBridge.SetEngine(null);
		m_activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(0, m_events.size());
		// The dropped event is logged under Const.kTag instead.
		assertTrue(ShadowLog.getLogsForTag(Const.kTag).get(0).msg.contains("onActivityResult"));
	}
}
