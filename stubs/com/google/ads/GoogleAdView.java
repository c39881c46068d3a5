/*
 * Stand-in for the ad service's view (com.google.ads.GoogleAdView). The real ad SDK cannot be had
 * here, so this plain view only keeps the request it was given; it fetches and shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GoogleAdView extends View {

	private AdSenseSpec _spec;

	private int _autoRefreshSeconds;

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
		_autoRefreshSeconds = seconds;
	}

	public void showAds(AdSenseSpec spec) {
		_spec = spec;
		invalidate();
	}
}
