package com.hz.game.space.global;

public class Constants {

	public static final boolean DEBUG = true;

	public static final String DEBUG_TAG = "Space Man Debug";

	public static final int LOGIC_GAME_WIDTH = 320;

	public static final int LOGIC_GAME_HEIGHT = 360;

	public static final int FOREGROUND_HEIGHT = 340;

	// smallest hole size possible (just enough width to allow the ship to
	// fit through)
	public static final int DEFAULT_HOLE_WIDTH = 32;

	// smallest hole height to ensure that there is a safe level the player can
	// still hit to ensure they get up topside of the column
	public static final int MINI_SAFE_HOLE_HEIGHT = 20;

	// tunnel (cave) ceiling height
	public static final int DEFAULT_CEILING_HEIGHT = 170;

	public static final int HOLE_COUNT = 10;

	/**
	 * One frame every 50 ms, which is 20 frames per second.
	 */
	public static final int FRAME_LAST_MS = 50;

	/**
	 * At 50 ms per frame, this gives the feather 100 frames.
	 */
	public static final int FEATHER_FLOAT_MS = 5000;
	
	/**
	 * Also the default for the sensor setting in CCPrefs.
	 */
	public static final boolean ISFULLVERSION = false;
	
	public static final String TS_EMAIL = "support@mail.example";

}
