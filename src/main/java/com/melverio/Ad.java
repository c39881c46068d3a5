package com.melverio;

import android.app.Activity;

import com.google.ads.GoogleAdView;

/**
 * Shows an ad in the given view; bottom tells whether the view sits at the bottom of the screen.
 */
public interface Ad {

	void show(Activity activity, GoogleAdView adView, boolean bottom);
}
