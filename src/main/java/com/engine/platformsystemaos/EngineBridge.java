package com.engine.platformsystemaos;

import android.util.Log;

/**
 * The way back to the engine. The engine registers itself with SetEngine; every call goes to it,
 * and with none registered the call is dropped with a log line.
 */
public class EngineBridge {
	public interface IEngine {
		void OnResume();
		void OnPause();
		void OnStop();
		void SendEvent(String json);
	}

	private static volatile IEngine m_engine = null;

	public static void SetEngine(IEngine engine) {
		m_engine = engine;
	}

	public static void OnResume() {
		IEngine engine = m_engine;
		if(null == engine)
			Log.w(Const.kTag, "no engine: OnResume dropped");
		else
			engine.OnResume();
	}

	public static void OnPause() {
		IEngine engine = m_engine;
		if(null == engine)
			Log.w(Const.kTag, "no engine: OnPause dropped");
		else
			engine.OnPause();
	}

	public static void OnStop() {
		IEngine engine = m_engine;
		if(null == engine)
			Log.w(Const.kTag, "no engine: OnStop dropped");
		else
			engine.OnStop();
	}

	public static void SendEvent(String json) {
		IEngine engine = m_engine;
		if(null == engine)
			Log.w(Const.kTag, "no engine: event dropped " + json);
		else
			engine.SendEvent(json);
	}
}
