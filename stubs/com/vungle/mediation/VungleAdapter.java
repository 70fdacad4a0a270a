package com.vungle.mediation;

/**
 * Stand-in for the Vungle rewarded video adapter: only its class names the extras of a request.
 */
public class VungleAdapter {
}
