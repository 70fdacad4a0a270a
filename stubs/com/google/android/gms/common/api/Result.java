package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services result of a call.
 */
public interface Result {
	Status getStatus();
}
