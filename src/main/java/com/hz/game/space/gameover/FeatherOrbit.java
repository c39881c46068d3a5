/*
 * Simulates one feather's drift: each calc step lifts it by a random rise and sways x back and
 * forth around a centre line that jitters by one pixel, and the getters return the rounded
 * position and a tilt taken from the sideways offset.
 */
package com.hz.game.space.gameover;

import java.util.Random;

public class FeatherOrbit {

	private double _curY;
	private double _curX;
	private double xs;
	private double ys;
	private double _range;
	private double _speed;
	private double startX;

	private final Random _randomSource = new Random();

	public FeatherOrbit() {
		init();
	}

	public void init() {
		_curY = 240;
		_curX = 160;
		_range = 1 + _randomSource.nextDouble();
		// nextInt(4) gives 0 to 3, so the swing acceleration is 0.1, 0.15, 0.2 or 0.25.
		_speed = 0.1 + _randomSource.nextInt(4) / 20.0;
		xs = _range;
		if (_randomSource.nextBoolean()) {
			xs = -xs;
		}
		ys = 1.5 + _randomSource.nextDouble();

		startX = _curX;
	}

	public void calc() {
		if (_curY < 360) {
			_curX += xs;
			if (_curX > startX) {
				// When x is right of the centre the step is pushed toward -range, and when it is
				// left of it the step is pushed toward +range, so x oscillates around startX.
				xs = Math.max(xs - _speed, -_range);
			} else {
				xs = Math.min(xs + _speed, _range);
			}

			_curY -= ys;

			int randFactor = _randomSource.nextInt(3) - 1;

			_curX += randFactor;
			startX += randFactor;

		}
	}

	public int getX() {
		return (int) _curX;
	}

	public int getY() {
		return (int) _curY;
	}

	public float getRotateDegree() {
		return (float) (_curX - startX) / 4;
	}

}
