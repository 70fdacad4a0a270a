package com.vungle.mediation;

/**
 * Stand-in for the Vungle interstitial adapter: only its class names the extras of a request.
 */
public class VungleInterstitialAdapter {
}
