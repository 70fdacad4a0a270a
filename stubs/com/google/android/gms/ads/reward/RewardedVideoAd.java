package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the AdMob SDK's rewarded video; the ad network is not rebuilt. Answers come on the
 * main looper: a load with a unit id fills, one without is an invalid request; a loaded video,
 * shown, opens, starts, completes, rewards its unit's REWARD_AMOUNT of REWARD_TYPE and closes.
 */
public class RewardedVideoAd {
	public static final String REWARD_TYPE = "coins";
	public static final int REWARD_AMOUNT = 10;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener m_listener = null;
	private boolean m_loaded = false;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		m_listener = listener;
	}

	public void loadAd(final String unitId, AdRequest request) {
		m_handler.post(() -> {
			if (null == unitId || unitId.isEmpty()) {
				m_listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				return;
			}
			m_loaded = true;
			m_listener.onRewardedVideoAdLoaded();
		});
	}

	public boolean isLoaded() {
		return m_loaded;
	}

	public void show() {
		if (!m_loaded)
			return;
		m_loaded = false;
		m_handler.post(() -> {
			m_listener.onRewardedVideoAdOpened();
			m_listener.onRewardedVideoStarted();
			m_listener.onRewardedVideoCompleted();
			m_listener.onRewarded(new RewardItem() {
				public String getType() { return REWARD_TYPE; }
				public int getAmount() { return REWARD_AMOUNT; }
			});
			m_listener.onRewardedVideoAdClosed();
		});
	}

	public void pause(Context context) {}

	public void resume(Context context) {}

	public void destroy(Context context) {
		m_loaded = false;
		m_listener = null;
	}
}
