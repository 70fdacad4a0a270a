/*
 * Sets up the single activity. onCreate keeps the instance for GetThis, makes mHandler on the main
 * looper, sets an empty FrameLayout as content and registers four dispatchers in a fixed order.
 * Each lifecycle callback then walks that list in the same order. Start and resume reach the
 * dispatchers after the superclass call, while pause, stop and destroy reach them before it.
 */
package com.engine.platformsystemaos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The program's start. It keeps itself for GetThis, runs the platform's work on mHandler and hands
 * each lifecycle event to its dispatchers. The engine's own surface is the engine's.
 */
public class MainActivity extends Activity {
	private static MainActivity m_this = null;
	public static Handler mHandler = null;
	private final ArrayList<ActivityEventDispatcher> m_listDispatcher = new ArrayList<ActivityEventDispatcher>();

	public static MainActivity GetThis() {
		return m_this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the dispatchers are built, so code they run that calls GetThis finds this
		// activity.
		m_this = this;
		// Bound to the main looper, so work posted to mHandler runs on the UI thread, where views
		// may be changed.
		mHandler = new Handler(getMainLooper());
		// Gives addContentView a content root to lay ad views over.
		setContentView(new FrameLayout(this));
		ChangeSystemUIVisibility();

		m_listDispatcher.add(new ActivityEventToEngine());
		m_listDispatcher.add(new CAdMob());
		m_listDispatcher.add(new CInApp());
		m_listDispatcher.add(new CGoogleLogin());
	}

	@Override
	protected void onStart() {
		super.onStart();
		CTapjoy.OnStart(this);
		for (ActivityEventDispatcher dispatcher : m_listDispatcher)
			dispatcher.OnStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (ActivityEventDispatcher dispatcher : m_listDispatcher)
			dispatcher.OnResume();
	}

	@Override
	protected void onPause() {
		for (ActivityEventDispatcher dispatcher : m_listDispatcher)
			dispatcher.OnPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		CTapjoy.OnStop(this);
		for (ActivityEventDispatcher dispatcher : m_listDispatcher)
			dispatcher.OnStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		for (ActivityEventDispatcher dispatcher : m_listDispatcher)
			dispatcher.OnDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every dispatcher gets every result and must filter by its own request code.
		for (ActivityEventDispatcher dispatcher : m_listDispatcher)
			dispatcher.onActivityResult(requestCode, resultCode, data);
	}

	public void RemoveView(View view) {
		// A view with no parent is left alone, so hiding an ad twice does nothing.
		ViewGroup parent = (ViewGroup)view.getParent();
		if(null != parent)
			parent.removeView(view);
	}

	/**
	 * Full-screen immersive mode with the system bars hidden, as after the keyboard closes.
	 */
	public void ChangeSystemUIVisibility() {
		// Sticky immersive mode hides both bars but lets a swipe show them briefly.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
