package com.hz.game.space.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melverio.Ad;

public class ScoreUtil {
	private static final String IMEI_UNKNOWN = "0";

	public static final String EXTRA_URL = "url";

	public static String getIMEI(Context context) {
		String retVal;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			retVal = telephonyManager.getDeviceId();
			if (retVal == null) {
				retVal = IMEI_UNKNOWN;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			retVal = IMEI_UNKNOWN;
		}
		return retVal;
	}

	public static void initGameStyle(Activity activity) {
		// 设置全屏
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = activity.getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public static void showView(Activity activity, int viewId, boolean value) {
		activity.findViewById(viewId).setVisibility(
				value ? View.VISIBLE : View.GONE);
	}

	/**
	 * Opens the online score screen, which posts the last score to url. OnlineScoreActivity
	 * places its own ad and lists the best scores first, so ad, adBottom and asc are not passed
	 * on.
	 */
	public static void redirectToSubmit(Activity activity, Ad ad, boolean adBottom, String url,
			boolean asc) {
		Intent intent = new Intent(activity, OnlineScoreActivity.class);
		intent.putExtra(EXTRA_URL, url);
		activity.startActivity(intent);
	}
}
