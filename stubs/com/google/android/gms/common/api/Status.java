package com.google.android.gms.common.api;

/**
 * Stand-in for the Play services status of a call: its message tells the outcome.
 */
public class Status {
	private final String m_message;

	public Status(String message) {
		m_message = message;
	}

	public String getStatusMessage() {
		return m_message;
	}
}
