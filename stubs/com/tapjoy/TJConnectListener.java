package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK: the connect callbacks.
 */
public interface TJConnectListener {
	void onConnectSuccess();
	void onConnectFailure();
}
