package com.google.android.gms.ads.reward;

/**
 * Stand-in for the AdMob SDK's rewarded video callbacks.
 */
public interface RewardedVideoAdListener {
	void onRewardedVideoAdLeftApplication();
	void onRewardedVideoAdClosed();
	void onRewardedVideoAdFailedToLoad(int errorCode);
	void onRewardedVideoCompleted();
	void onRewardedVideoAdLoaded();
	void onRewardedVideoAdOpened();
	void onRewarded(RewardItem reward);
	void onRewardedVideoStarted();
}
