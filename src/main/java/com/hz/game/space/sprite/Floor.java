package com.hz.game.space.sprite;

import android.content.res.Resources;
import android.graphics.Canvas;

public class Floor extends AbstractSpace {

	public Floor(Resources res) {
		super(res, false);
	}

	@Override
	public void draw(Canvas canvas) {
		// The quake lifts the floor by its offset; restore also drops the clip.
		canvas.save();
		canvas.translate(.0f, -_offsetHeight);
		super.drawForeground(canvas);
		canvas.restore();
	}
}
