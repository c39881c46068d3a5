package com.hz.game.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Binds a button to the screen it opens.
 */
public class Redirect {

	public static void clickBtnToStart(final Activity activity, int buttonId, final Class<?> target) {
		activity.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, target));
			}
		});
	}

	/**
	 * Like clickBtnToStart, and the current screen is closed, so Back does not return to it.
	 */
	public static void clickBtnToReplace(final Activity activity, int buttonId, final Class<?> target) {
		activity.findViewById(buttonId).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, target));
				activity.finish();
			}
		});
	}
}
