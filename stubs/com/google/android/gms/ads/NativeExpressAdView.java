package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK's native express ad view.
 */
public class NativeExpressAdView extends BaseAdView {
	public NativeExpressAdView(Context context) {
		super(context);
	}
}
