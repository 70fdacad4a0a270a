package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AdMob SDK's ad request: the network extras bundles, each under its adapter class.
 */
public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private final Map<Class<?>, Bundle> m_extras;

	private AdRequest(Map<Class<?>, Bundle> extras) {
		m_extras = extras;
	}

	public Bundle getNetworkExtrasBundle(Class<?> adapter) {
		return m_extras.get(adapter);
	}

	/**
	 * The SDK's builder also takes keywords, test devices and other targeting; this stub's takes
	 * only network extras bundles.
	 */
	public static class Builder {
		private final Map<Class<?>, Bundle> m_extras = new HashMap<>();

		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
			m_extras.put(adapter, extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new HashMap<>(m_extras));
		}
	}
}
