package com.engine.platformsystemaos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;

public class MainActivityTest extends EngineTestBase {
	@Test
	public void LifecycleReachesTheEngine() {
		m_controller.pause().stop().restart().start().resume();
		assertEquals(Arrays.asList("OnPause", "OnStop", "OnResume"), m_calls);

		m_activity.onActivityResult(7, Activity.RESULT_OK, null);
		assertEquals(1, Events("onActivityResult").size());
		assertEquals(Activity.RESULT_OK, Events("onActivityResult").get(0).optInt("resultCode"));
	}
}
