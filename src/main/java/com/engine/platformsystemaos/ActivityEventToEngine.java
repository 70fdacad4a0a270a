/*
 * Forwards activity lifecycle and result callbacks to EngineBridge; resume, pause and stop pass
 * straight through, while start and destroy do nothing.
 */
package com.engine.platformsystemaos;

import android.content.Intent;

import org.json.JSONObject;

// 액티비티의 이벤트를 Engine으로 넘긴다.
public class ActivityEventToEngine extends ActivityEventDispatcher {

	@Override
	public void OnStart() {

	}

	@Override
	public void OnResume() {
		EngineBridge.OnResume();
	}

	@Override
	public void OnPause() {
		EngineBridge.OnPause();
	}

	@Override
	public void OnStop() {
		EngineBridge.OnStop();
	}

	@Override
	public void OnDestroy() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only the result code reaches the engine, as
			// {"event":"onActivityResult","resultCode":0} for code 0; requestCode and data are not
			// forwarded.
			JSONObject jsonObj = new JSONObject();
			jsonObj.put("event", "onActivityResult");
			jsonObj.put("resultCode", resultCode);
			EngineBridge.SendEvent(jsonObj.toString());
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
