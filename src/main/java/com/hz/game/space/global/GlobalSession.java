/*
 * Holds process-wide session state. It runs a one-time setup for the first activity that calls
 * init, and it keeps today's best score both in memory and in CCPrefs under a day id built from
 * the year followed by the day of the year.
 */
package com.hz.game.space.global;

import android.app.Activity;
import android.content.Context;

import com.hz.game.util.ErrorHandler;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

public class GlobalSession {

	private static AtomicBoolean _isInit = new AtomicBoolean(false);
	private static long _dailyRecord = 0;

	public static synchronized void init(Activity activity) {
		if (!_isInit.getAndSet(true)) {
			ErrorHandler.register(activity);
			loadTodayRecord(activity);
		}
	}

	private static void loadTodayRecord(Context context) {
		Calendar now = Calendar.getInstance();

		String todayId =  "" + now.get(Calendar.YEAR) + now.get(Calendar.DAY_OF_YEAR);
		
		// A stored record from a different day is ignored, leaving the in-memory daily record at
		// 0.
		if (todayId.equals(CCPrefs.getToday(context))) {
			_dailyRecord = CCPrefs.getDailyHistory(context);
		}
	}

	public static long getDailyRecord() {
		return _dailyRecord;
	}

	
	public static void setDailyRecord(Context context, long dailyRecord) {
		Calendar now = Calendar.getInstance();

		String todayId =  "" + now.get(Calendar.YEAR) + now.get(Calendar.DAY_OF_YEAR);

		CCPrefs.setDailyHistory(context, dailyRecord, todayId);
		_dailyRecord = dailyRecord;
	}

	public static boolean isFullVersion(){
		return Constants.ISFULLVERSION;
	}
}
