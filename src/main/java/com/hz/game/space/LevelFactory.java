package com.hz.game.space;

import com.hz.game.space.global.Constants;

import java.util.Random;

/**
 * Turns a level into the next one with a new random layout.
 */
public class LevelFactory {

	private static Random _randomSrc = new Random();

	/**
	 * Floors step by 10 between 10 and 60. Holes run from 15, which squashes the man, to 40, which
	 * leaves him standing, and at least one column keeps a hole of MINI_SAFE_HOLE_HEIGHT or more.
	 */
	public static void getNextLevel(Level level) {
		level._level++;
		boolean hasSafeHole = false;
		for (int i = 0; i < Constants.HOLE_COUNT; i++) {
			int hole = 15 + 5 * _randomSrc.nextInt(6);
			hasSafeHole |= hole >= Constants.MINI_SAFE_HOLE_HEIGHT;
			level._holeWidth[i] = Constants.DEFAULT_HOLE_WIDTH;
			level._floorHeight[i] = 10 + 10 * _randomSrc.nextInt(6);
			level._ceilingHeight[i] = level._floorHeight[i] + hole;
		}
		if (!hasSafeHole) {
			int column = _randomSrc.nextInt(Constants.HOLE_COUNT);
			level._ceilingHeight[column] = level._floorHeight[column]
					+ Constants.MINI_SAFE_HOLE_HEIGHT;
		}
	}
}
