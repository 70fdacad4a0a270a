package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad network, which is not rebuilt: the part that AdView, NativeExpressAdView and
 * InterstitialAd share. Answers come on the main looper, as the network's would: a load with a
 * unit id fills, one without is an invalid request; a loaded ad opens and closes when shown.
 */
class StandInAd {
	String m_unitId = "";
	AdListener m_listener = new AdListener() {};
	boolean m_loaded = false;
	private final Handler m_handler = new Handler(Looper.getMainLooper());

	void load(AdRequest request) {
		m_handler.post(() -> {
			if (null == m_unitId || m_unitId.isEmpty()) {
				m_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			m_loaded = true;
			m_listener.onAdLoaded();
		});
	}

	void show() {
		if (!m_loaded)
			return;
		m_loaded = false;
		m_handler.post(() -> {
			m_listener.onAdOpened();
			m_listener.onAdClosed();
		});
	}
}
