package com.hz.game.space.sprite;

import android.content.res.Resources;

/**
 * The floor twin of Ceiling; only the quake moves it.
 */
public class Floor extends AbstractSpace {

	public Floor(Resources res) {
		super(res, false);
	}
}
