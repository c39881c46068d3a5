package com.hz.game.space;

/**
 * The device has no accelerometer, so tilt control cannot run.
 */
public class NoSensorException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoSensorException() {
		super("No accelerometer");
	}
}
