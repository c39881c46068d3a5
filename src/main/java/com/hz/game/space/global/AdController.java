package com.hz.game.space.global;

import android.app.Activity;
import android.view.View;

import com.melverio.Ad;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;
import com.hz.game.space.R;

import java.util.Random;

/**
 * Shows an AdSense ad in an activity's ad_area view through one shared instance. The keyword is
 * picked at random from KEYWORDS, and the expand direction depends on whether the ad sits at the
 * bottom.
 */
public class AdController implements Ad{

	public static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
	public static final String COMPANY_NAME = "Example Studio";
	public static final String APP_NAME = "Space Man";

	public static final String[] KEYWORDS = { "sport" };

	public static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";

	private static Random _randomSrc = new Random();

	public static final AdController INSTANCE = new AdController();

	/**
	 * Casts whatever view has the id ad_area, so that view must be a GoogleAdView whenever it
	 * exists.
	 */
	public static void initAdArea(Activity activity, boolean bottom){
		GoogleAdView adView = (GoogleAdView) activity.findViewById(R.id.ad_area);

		INSTANCE.show(activity, adView, bottom);
	}

	@Override
	public void show(Activity activity, GoogleAdView adView,
			boolean bottom) {
		// Activities without an ad_area view yield a null view, and then nothing is shown.
		if (adView != null) {
			adView.setVisibility(View.VISIBLE);
			String keyword = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];

			// an ad at the bottom expands upwards, otherwise downwards
			AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
			.setCompanyName(COMPANY_NAME)
			.setAppName(APP_NAME).setKeywords(keyword)
			.setAdType(AdSenseSpec.AdType.TEXT_IMAGE).setChannel(CHANNEL_ID).setExpandDirection(
					bottom ? AdSenseSpec.ExpandDirection.TOP : AdSenseSpec.ExpandDirection.BOTTOM);

			adSenseSpec.setAdTestEnabled(false);
			adView.setAutoRefreshSeconds(180);
			adView.showAds(adSenseSpec);
		}
	}

}
