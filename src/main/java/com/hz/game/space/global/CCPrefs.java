/*
 * Stores the game's sound, sensor and speed settings, the daily and all-time records, the daily
 * record's date tag and a serial number in the app's default SharedPreferences. Each accessor
 * first makes sure the shared instance is loaded and reads with a fixed default. Each setter
 * commits at once, so later reads see the new value.
 */
package com.hz.game.space.global;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CCPrefs {
	private static final String SERIAL_NUMBER = "serial_number";
	
	private static final String DATE_TODAY = "date_today";
	private static final String SOUND_EFFECT_ENABLED = "sound_enabled";
	private static final String SENSOR_ENABLED = "sensor_enabled";
	private static final String DAILY_RECORD = "daily_record";
	private static final String ALLTIME_RECORD = "alltime_record";
	private static final String GAME_SPEED_NORMAL = "is_speed_normal";
	
	/**
	 * This is also the value a missing record reads as, and the game-over screen treats any value
	 * of 0 or below as no record.
	 */
	public static final long WORST_RECORD = 0;
	
	/**
	 * Cached on first use from whichever context arrives first and reused by every later call.
	 */
	private static SharedPreferences _preferences;
	
	private static void ensureInit(Context context){
		if(_preferences == null){
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	
	public static boolean isSoundEnabled(Context context){
		ensureInit(context);
		return _preferences.getBoolean(SOUND_EFFECT_ENABLED, true);
	}
	
	public static void enableSound(Context context, boolean isEnabled){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SOUND_EFFECT_ENABLED, isEnabled);
		editor.commit();
	}
	
	public static boolean isSensorEnabled(Context context){
		ensureInit(context);
		// With no saved choice, the sensor defaults to ISFULLVERSION, which is false as the
		// constant stands.
		return _preferences.getBoolean(SENSOR_ENABLED, Constants.ISFULLVERSION);
	}
	
	public static void enableSensor(Context context, boolean isEnabled){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(SENSOR_ENABLED, isEnabled);
		editor.commit();
	}
	
	public static boolean isGameSpeedNormal(Context context){
		ensureInit(context);
		return _preferences.getBoolean(GAME_SPEED_NORMAL, true);
	}
	
	public static void setGameSpped(Context context, boolean isNormal){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putBoolean(GAME_SPEED_NORMAL, isNormal);
		editor.commit();
	}
	
	public static String getToday(Context context){
		ensureInit(context);
		return _preferences.getString(DATE_TODAY, "");
	}
	
	public static long getDailyHistory(Context context) {
		ensureInit(context);
		return _preferences.getLong(DAILY_RECORD, WORST_RECORD);
	}
	
	/**
	 * The record and its date go in one commit, so a daily record is never stored without the day
	 * it belongs to.
	 */
	public static void setDailyHistory(Context context, long record, String today){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(DAILY_RECORD, record);
		editor.putString(DATE_TODAY, today);
		editor.commit();
		
	}
	
	public static long getAllTimeHistory(Context context) {
		ensureInit(context);
		return _preferences.getLong(ALLTIME_RECORD, WORST_RECORD);
	}
	
	public static void setAllTimeHistory(Context context, long record){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putLong(ALLTIME_RECORD, record);
		editor.commit();
		
	}
	
	public static String getSN(Context context){
		ensureInit(context);
		// Returns null until saveSN has stored a serial number.
		return _preferences.getString(SERIAL_NUMBER, null);
	}
	
	public static void saveSN(Context context, String SN){
		ensureInit(context);
		SharedPreferences.Editor editor = _preferences.edit();
		editor.putString(SERIAL_NUMBER, SN);
		editor.commit();
	}
}
