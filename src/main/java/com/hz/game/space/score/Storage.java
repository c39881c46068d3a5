/*
 * Persists game settings and score state in one private SharedPreferences file, read and written
 * through small typed helpers that open the file on each call. Saving a new last score also clears
 * the submitted flag, and OnlineScoreActivity sets it again after the server accepts a submission.
 * The flag therefore tracks whether the current last score has been sent. Each write uses commit,
 * which finishes writing before returning.
 */
package com.hz.game.space.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Save the score info<br/>
 * <br/> 
 */
public class Storage {
	private static final String SCORE_PREFERENCE = "score";
	private static final String BEST_SCORE = "best";
	private static final String LAST_SCORE = "last";
	private static final String VIBRATE = "vibrate";
	private static final String LAST_SUBMITED = "submitted";
	private static final String SOUND = "sound";
	private static final String NAME = "name";
	
	/**
	 * 获取最好分数
	 * @param context
	 */
	public static int getBestScore(Context context) {
		// Both scores read as 0 until something is saved.
		return getInt(context, BEST_SCORE, 0);
	}
	
	/**
	 * 获取本次的分数
	 * @param context
	 */
	public static int getLastScore(Context context) {
		return getInt(context, LAST_SCORE, 0);
	}
	
	/**
	 * 保存最好分数
	 * @param context
	 * @param value
	 */
	public static void saveBestScore(Context context, int value) {
		saveInt(context, BEST_SCORE, value);
	}
	
	/**
	 * 保存本次的分数
	 * @param context
	 * @param value
	 */
	public static void saveLastScore(Context context, int value) {
		saveInt(context, LAST_SCORE, value);
		// A new score has not been sent, so the flag is reset here; to mark it sent,
		// saveSubmitted(true) must come after this call.
		saveSubmitted(context, false); //没有交
	}
	
	/**
	 * 保存本次的分数是否已提交
	 * @param context
	 * @param value
	 */
	public static void saveSubmitted(Context context, boolean value) {
		saveBoolean(context, LAST_SUBMITED, value);
	}
	
	/**
	 * 是否打开了音乐
	 * @param context
	 * @return
	 */
	public static boolean isSoundOn(Context context) {
		// Sound reads as on and vibration as off until either is saved.
		return getBoolean(context, SOUND, true);
	}
	
	public static void setSound(Context context, boolean value) {
		saveBoolean(context, SOUND, value);
	}
	
	/**
	 * 本次的分数是否已提交
	 * @param context
	 */
	public static boolean isSubmited(Context context) {
		// Defaults to true, so with no score ever saved nothing counts as pending.
		return getBoolean(context, LAST_SUBMITED, true);
	}
	
	/**
	 * 是否打开了震动
	 * @param context
	 * @return
	 */
	public static boolean isVibrateOn(Context context) {
		return getBoolean(context, VIBRATE, false);
	}
	
	public static void setVibrate(Context context, boolean value) {
		saveBoolean(context, VIBRATE, value);
	}
	
	private static String getString(Context context, String key, String defaultValue) {
		SharedPreferences preference = getPreferenceManager(context);
		return preference.getString(key, defaultValue);
	}
	
	private static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences preference = getPreferenceManager(context);
		return preference.getInt(key, defaultValue);
	}
	
	private static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences preference = getPreferenceManager(context);
		return preference.getBoolean(key, defaultValue);
	}
	
	private static void saveInt(Context context, String key, int value) {
		SharedPreferences preference = getPreferenceManager(context);
		SharedPreferences.Editor editor = preference.edit();
		editor.putInt(key, value);
		// Each save opens its own editor and commits, so separate saves are separate writes.
		editor.commit();
	}
	
	private static void saveString(Context context, String key, String value) {
		SharedPreferences preference = getPreferenceManager(context);
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	private static SharedPreferences getPreferenceManager(Context context) {
		return context.getSharedPreferences(SCORE_PREFERENCE, Context.MODE_PRIVATE);
	}

	private static void saveBoolean(Context context, String key, boolean value) {
		SharedPreferences preference = getPreferenceManager(context);
		SharedPreferences.Editor editor = preference.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void saveName(Context context, String name) {
		saveString(context, NAME, name);
	}
	
	public static CharSequence getName(Context context) {
		// Reads as an empty string until a name is stored, which leaves the name field blank.
		return getString(context, NAME, "");
	}
}
