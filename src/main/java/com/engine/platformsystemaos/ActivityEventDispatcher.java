package com.engine.platformsystemaos;

import android.content.Intent;

/**
 * MainActivity hands each of its lifecycle events to every dispatcher. The bodies are empty, so a
 * subclass overrides only the events it needs.
 */
public abstract class ActivityEventDispatcher {
	public void OnStart() {}
	public void OnResume() {}
	public void OnPause() {}
	public void OnStop() {}
	public void OnDestroy() {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
