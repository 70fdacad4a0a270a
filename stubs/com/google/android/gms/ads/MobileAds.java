package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the AdMob SDK's entry point; the ad network itself is not rebuilt.
 */
public class MobileAds {
	public static void initialize(Context context, String appId) {
		Log.i("MobileAds", "initialized for " + appId);
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		return new RewardedVideoAd();
	}
}
