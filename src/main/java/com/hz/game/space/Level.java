package com.hz.game.space;

import com.hz.game.space.global.Constants;

/**
 * One level's number and layout: for each of the HOLE_COUNT columns its width and the heights of
 * the floor and of the fallen ceiling, both measured up from y 340.
 */
public class Level {

	private boolean _isSpeedNormal;

	int _level;

	int[] _holeWidth = new int[Constants.HOLE_COUNT];

	int[] _floorHeight = new int[Constants.HOLE_COUNT];

	int[] _ceilingHeight = new int[Constants.HOLE_COUNT];

	public Level(boolean isSpeedNormal) {
		_isSpeedNormal = isSpeedNormal;
	}

	public int getLevel() {
		return _level;
	}

	/**
	 * Frames each phase lasts. Fast speed halves every phase but Prepare, which keeps the 40
	 * frames the escape hint needs on level 1.
	 */
	public int frameCount(Game.GameStatus status) {
		int frames;
		switch (status) {
			case Prepare:
				return _isSpeedNormal ? 60 : 40;
			case CeilingFall:
				frames = 40;
				break;
			default:
				frames = 20;
				break;
		}
		return _isSpeedNormal ? frames : frames / 2;
	}

	public int[] getHoleWidth() {
		return _holeWidth;
	}

	public int[] getFloorHeight() {
		return _floorHeight;
	}

	public int[] getCeilingHeight() {
		return _ceilingHeight;
	}

	public int getHoleHeight(int column) {
		return _ceilingHeight[column] - _floorHeight[column];
	}
}
