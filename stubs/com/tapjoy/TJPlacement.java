package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy SDK's placement; the content service is not rebuilt. A request of a
 * named placement has content, ready at once; one with an empty name fails. Shown content is shown
 * and dismissed.
 */
public class TJPlacement {
	private final String m_name;
	private final TJPlacementListener m_listener;
	private boolean m_contentAvailable = false;

	public TJPlacement(Context context, String name, TJPlacementListener listener) {
		m_name = name;
		m_listener = listener;
	}

	public String getName() {
		return m_name;
	}

	public boolean isContentAvailable() {
		return m_contentAvailable;
	}

	public void requestContent() {
		if (null == m_name || m_name.isEmpty()) {
			m_listener.onRequestFailure(this, new TJError(0, "placement has no name"));
			return;
		}
		m_contentAvailable = true;
		m_listener.onRequestSuccess(this);
		m_listener.onContentReady(this);
	}

	public void showContent() {
		if (!m_contentAvailable)
			return;
		m_listener.onContentShow(this);
		m_contentAvailable = false;
		m_listener.onContentDismiss(this);
	}
}
