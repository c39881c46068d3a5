/*
 * Applies a typeface loaded from the app's assets to text views. The Activity and Dialog overloads
 * start at the window's decor view, and the View overload walks the tree recursively, setting the
 * font on each TextView it reaches. Button and EditText extend TextView, so they change too. Only
 * views that exist when the call runs are affected, so callers must set their content first.
 */
package com.hz.game.space.score;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontManager {
	private static final String DEFAULT_FONT = "fonts/ARCENA.ttf";
	
	/**
	 * Builds a new Typeface from a path relative to the assets folder on each call; nothing is
	 * cached.
	 */
	public static Typeface getFont(Context context, String file) {
		AssetManager manager = context.getAssets();
		return Typeface.createFromAsset(manager, file);
	}
	
	public static Typeface getDefaultFont(Context context) {
		return getFont(context, DEFAULT_FONT);
	}
	
	public static void setFont(Activity context, String file) {
		setFont(context, getFont(context, file));
	}
	
	public static void setFont(Activity context) {
		setFont(context, getDefaultFont(context));
	}
	
	public static void setFont(TextView textView, Typeface font) {
		textView.setTypeface(font);
	}
	
	public static void setFont(Activity context, Typeface font) {
		setFont(context.getWindow().getDecorView(), font);
	}
	
	public static void setFont(Dialog dialog, Typeface font) {
		setFont(dialog.getWindow().getDecorView(), font);
	}
	
	public static void setFont(View view, Typeface font) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			final int count = group.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = group.getChildAt(i);
				setFont(v, font);
			}
		} else if (view instanceof TextView) {
			TextView v = (TextView)view;
			setFont(v, font);
		}
	}
	
}
