package com.engine.platformsystemaos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program as a device would, with this class in the engine's place, makes a few platform
 * calls as the engine does and prints each event that reaches the engine.
 * Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example implements EngineBridge.IEngine {
	public void OnResume() { System.out.println("engine: OnResume"); }
	public void OnPause() { System.out.println("engine: OnPause"); }
	public void OnStop() { System.out.println("engine: OnStop"); }
	public void SendEvent(String json) { System.out.println("engine: " + json); }

	@Test
	public void Run() {
		EngineBridge.SetEngine(this);
		Robolectric.buildActivity(MainActivity.class).setup();

		CAdMob.Init("{\"appId\":\"app\",\"units\":{\"full\":{\"id\":\"unit-full\"}}}");
		shadowOf(Looper.getMainLooper()).idle();
		CAdMob.Show("full");

		CTextFieldAOS field = new CTextFieldAOS();
		field.SetId(1);
		field.SetText("hello");
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("text field holds: " + field.GetText());

		CTapjoy.Init("{\"id\":\"sdk-key\"}");
		CTapjoy.Award(10);
	}
}
