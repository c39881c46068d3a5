package com.hz.game.space.score;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScoreUtil {
	private static final String IMEI_UNKNOWN = "0";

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

}
