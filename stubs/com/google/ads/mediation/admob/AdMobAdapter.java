package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob adapter: only its class names the AdMob extras of a request.
 */
public class AdMobAdapter {
}
