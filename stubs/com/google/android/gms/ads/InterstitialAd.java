package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's full-screen ad, whose loads and shows StandInAd answers.
 */
public class InterstitialAd {
	private final StandInAd m_ad = new StandInAd();

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String unitId) {
		m_ad.m_unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		m_ad.m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		m_ad.load(request);
	}

	public boolean isLoaded() {
		return m_ad.m_loaded;
	}

	public void show() {
		m_ad.show();
	}
}
