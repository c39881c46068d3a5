package com.hz.game.space;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.hz.game.space.sprite.Actor;

/**
 * Tilt control: tilting the device past TILT to one side moves the man one column that way. The
 * device has to come back near level before the next tilt moves him again.
 */
public class SensorIndicator implements SensorEventListener {

	/**
	 * Sideways acceleration, in m/s², that counts as a tilt: about 20 degrees.
	 */
	private static final float TILT = 3.5f;

	private SensorManager _sensorManager;

	private Sensor _accelerometer;

	private Game _game;

	private boolean _isTilted;

	public SensorIndicator(Activity activity, Game game) throws NoSensorException {
		_sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		_accelerometer = _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (_accelerometer == null) {
			throw new NoSensorException();
		}
		_game = game;
	}

	public void startMonitor() {
		_isTilted = false;
		_sensorManager.registerListener(this, _accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public void closeMonitor() {
		_sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// x grows as the left edge goes down.
		float x = event.values[0];
		if (Math.abs(x) < TILT) {
			_isTilted = false;
		} else if (!_isTilted) {
			_isTilted = true;
			_game.move(x > 0 ? Actor.Direction.Left : Actor.Direction.Right);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
