package com.engine.platformsystemaos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts MainActivity as the app does, with this test registered as the engine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EngineTestBase implements EngineBridge.IEngine {
	protected final List<String> m_calls = new ArrayList<String>();
	protected final List<JSONObject> m_events = new ArrayList<JSONObject>();
	protected ActivityController<MainActivity> m_controller;
	protected MainActivity m_activity;

	@Before
	public void StartActivity() {
		EngineBridge.SetEngine(this);
		m_controller = Robolectric.buildActivity(MainActivity.class).setup();
		m_activity = m_controller.get();
		m_calls.clear();
	}

	public void OnResume() { m_calls.add("OnResume"); }
	public void OnPause() { m_calls.add("OnPause"); }
	public void OnStop() { m_calls.add("OnStop"); }

	public void SendEvent(String json) {
		try {
			m_events.add(new JSONObject(json));
		}
		catch (Exception e) {
			throw new AssertionError(json, e);
		}
	}

	protected static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The events of that name, in order. */
	protected List<JSONObject> Events(String name) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject event : m_events)
			if (name.equals(event.optString("event")))
				list.add(event);
		return list;
	}

	/** The last event of that name, or null. */
	protected JSONObject Last(String name) {
		List<JSONObject> list = Events(name);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The value of key in each event of that name, in order. */
	protected List<Object> Values(String name, String key) {
		List<Object> list = new ArrayList<Object>();
		for (JSONObject event : Events(name))
			list.add(event.opt(key));
		return list;
	}

	/** The names of the events, in order. */
	protected List<String> EventNames() {
		List<String> list = new ArrayList<String>();
		for (JSONObject event : m_events)
			list.add(event.optString("event"));
		return list;
	}
}
