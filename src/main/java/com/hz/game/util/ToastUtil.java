/*
 * Shows a long toast of a string resource in one call.
 */
package com.hz.game.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	public static void alertLong(Context context, int stringId) {
		Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
	}
}
