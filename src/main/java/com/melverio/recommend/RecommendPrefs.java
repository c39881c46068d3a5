/*
 * Stores one RecommendData as four strings in the private "recommend" preferences file. save
 * writes all four in one commit, and retrive reads them back. The presence of the link key decides
 * whether a recommendation is stored at all.
 */
package com.melverio.recommend;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last recommendation fetched from the server.
 */
public class RecommendPrefs {
	private static final String PREFERENCE = "recommend";
	private static final String TITLE = "title";
	private static final String DESC = "desc";
	private static final String LINK = "link";
	private static final String ICON = "icon";

	/**
	 * Returns null while no recommendation has been stored.
	 */
	public static RecommendData retrive(Context context) {
		SharedPreferences preference = getPreference(context);
		// RecommendUtil.show relies on this null to skip opening the dialog.
		if (!preference.contains(LINK)) {
			return null;
		}
		RecommendData data = new RecommendData();
		// The empty defaults only apply to a key that is missing while link is present.
		data.title = preference.getString(TITLE, "");
		data.desc = preference.getString(DESC, "");
		data.link = preference.getString(LINK, "");
		data.iconUrl = preference.getString(ICON, "");
		return data;
	}

	public static void save(Context context, RecommendData data) {
		SharedPreferences.Editor editor = getPreference(context).edit();
		editor.putString(TITLE, data.title);
		editor.putString(DESC, data.desc);
		editor.putString(LINK, data.link);
		editor.putString(ICON, data.iconUrl);
		// commit writes synchronously, which is acceptable here because fetch calls save on its
		// own background thread.
		editor.commit();
	}

	private static SharedPreferences getPreference(Context context) {
		return context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
	}
}
