package com.vungle.mediation;

import android.os.Bundle;

/**
 * Stand-in for the Vungle adapter's extras builder: a Bundle of the placements, user id and sound flag.
 */
public class VungleExtrasBuilder {
	public static final String KEY_PLACEMENTS = "placements";
	public static final String KEY_USER_ID = "userId";
	public static final String KEY_SOUND_ENABLED = "soundEnabled";

	private final Bundle m_bundle = new Bundle();

	public VungleExtrasBuilder(String[] placements) {
		m_bundle.putStringArray(KEY_PLACEMENTS, placements);
	}

	public VungleExtrasBuilder setUserId(String userId) {
		m_bundle.putString(KEY_USER_ID, userId);
		return this;
	}

	public VungleExtrasBuilder setSoundEnabled(boolean enabled) {
		m_bundle.putBoolean(KEY_SOUND_ENABLED, enabled);
		return this;
	}

	public Bundle build() {
		return new Bundle(m_bundle);
	}
}
