package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services pending result; the stand-in game server has answered already,
 * so the callback gets the result at once.
 */
public class PendingResult<R extends Result> {
	private final R m_result;

	public PendingResult(R result) {
		m_result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(m_result);
	}
}
