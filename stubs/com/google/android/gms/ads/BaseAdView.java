package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for what the AdMob SDK's ad views share: a plain View whose loads StandInAd answers.
 * As the SDK's views, it takes its ad size once, and only loads once it has one.
 */
public abstract class BaseAdView extends View {
	private final StandInAd m_ad = new StandInAd();
	private AdSize m_size = null;

	protected BaseAdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String unitId) {
		m_ad.m_unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		m_ad.m_listener = listener;
	}

	public void setAdSize(AdSize size) {
		if (null != m_size)
			throw new IllegalStateException("The ad size of an ad view is set only once");
		m_size = size;
	}

	public AdSize getAdSize() {
		return m_size;
	}

	public void loadAd(AdRequest request) {
		if (null == m_size)
			throw new IllegalStateException("The ad size must be set before loadAd");
		m_ad.load(request);
	}

	public void pause() {}

	public void resume() {}

	public void destroy() {
		m_ad.m_loaded = false;
	}
}
