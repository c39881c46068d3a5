/*
 * The ceiling band starts raised by DEFAULT_CEILING_HEIGHT, trembles during CeilingShake and drops
 * to its level height during CeilingFall. This comes on top of the quake shake from the base
 * class.
 */
package com.hz.game.space.sprite;

import android.content.res.Resources;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.hz.game.space.Game;
import com.hz.game.space.Level;
import com.hz.game.space.global.Constants;

public class Ceiling extends AbstractSpace {

	private Level _currentLevel;
	private Interpolator _interpolator;

	public Ceiling(Resources res) {
		super(res, true);
		_interpolator = new AccelerateInterpolator();
	}

	@Override
	public void setLevel(Level level) {
		super.setLevel(level);
		_currentLevel = level;
		// Must follow super.setLevel, which clears the offset to 0.
		_offsetHeight = Constants.DEFAULT_CEILING_HEIGHT;
	}

	@Override
	public void calc() {
		// Runs first so the frame count is already advanced for this frame.
		super.calc();

		switch (_status) {
		// 天花板需要抖动
		case CeilingShake:
			if (_frameCount % 2 == 0) {
				// Alternates every frame, dipping 3 on even frames.
				_offsetHeight = Constants.DEFAULT_CEILING_HEIGHT - 3;
			} else {
				_offsetHeight = Constants.DEFAULT_CEILING_HEIGHT;
			}
			break;

		// 下折
		case CeilingFall:
			float input = 0;
			if (_frameCount > 0) {
				input = ((float) _frameCount / _currentLevel
						.frameCount(Game.GameStatus.CeilingFall));
			}
			
			// Accelerating: halfway through the fall the ceiling has dropped a quarter of the way
			// (input squared), and when the frame count reaches the fall length the offset is 0.
			int delta = (int) (Constants.DEFAULT_CEILING_HEIGHT * _interpolator
					.getInterpolation(input));
			_offsetHeight = Constants.DEFAULT_CEILING_HEIGHT - delta;
			break;
		}
	}
}
