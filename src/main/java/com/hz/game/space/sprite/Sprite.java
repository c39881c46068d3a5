package com.hz.game.space.sprite;

import android.graphics.Canvas;

import com.hz.game.space.Level;

/**
 * One layer of the game screen. Game calls setLevel at each new level, then calc and draw once
 * per frame.
 */
public interface Sprite {

	public void setLevel(Level level);

	public void calc();

	public void draw(Canvas canvas);
}
