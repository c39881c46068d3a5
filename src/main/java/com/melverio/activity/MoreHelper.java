package com.melverio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melverio.Ad;
import com.hz.game.space.global.AdController;

public class MoreHelper {

	/**
	 * Opens the store's list of the maker's games. The ad helper is the caller's; the store page
	 * shows none.
	 */
	public static void showMoreGames(Activity activity, Ad ad) {
		Uri uri = Uri.parse("market://search?q=pub:" + Uri.encode(AdController.COMPANY_NAME));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
