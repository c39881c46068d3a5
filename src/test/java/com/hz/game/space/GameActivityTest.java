/*
 * Robolectric tests of the game screen driven through its real Game: a level played to a loss and
 * to a win, the surface thread, drawing, pause and resume, tilt, music, and the button fallback
 * when no accelerometer exists. start builds and sets up the activity, runs pending main-looper
 * work, and then takes the private _game, so tests can advance frames with GameTest.tick instead
 * of waiting on a draw thread. Results posted to the main looper, such as the game-over screen,
 * only arrive after another idle.
 */
package com.hz.game.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hz.game.space.gameover.GameOverActivity;
import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.global.GlobalSession;
import com.hz.game.space.score.Storage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> _controller;

	private GameActivity _activity;

	private Game _game;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	private void start() throws Exception {
		_controller = Robolectric.buildActivity(GameActivity.class).setup();
		_activity = _controller.get();
		// Runs the messages posted during setup before any test reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
		_game = TestSupport.get(_activity, "_game");
	}

	private String text(int id) {
		return ((TextView) _activity.findViewById(id)).getText().toString();
	}

	/**
	 * Only ACTION_DOWN at 0,0 is sent, with no ACTION_UP; the move buttons are expected to act on
	 * this alone.
	 */
	private void press(int id) {
		_activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
				SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void playingIntoTheSmallHoleOpensGameOver() throws Exception {
		start();
		assertEquals(_activity.getString(R.string.level, "1"), text(R.id.level));
		// The layout is fixed so column 4 is the 15-high hole and every other hole is 40 high.
		Level level = _game.getCurrentLevel();
		GameTest.layOut(level);
		// Birth lasts frameCount + 1 ticks, so after this the game is in Prepare and moves count.
		GameTest.tick(_game, level.frameCount(Game.GameStatus.Birth) + 1);

		// Starting at column 5, the left key gives 4, the right button 5 and the left button 4, so
		// the man ends in the 15-high hole.
		_activity.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		press(R.id.move_right);
		press(R.id.move_left);
		_activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
		GameTest.tick(_game, GameTest.levelTicks(level));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(GameOverActivity.class.getName(),
				shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
		// The last score is expected to be 1, the level on which he was squashed.
		assertEquals(1, Storage.getLastScore(_activity));
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void survivedLevelRaisesTheBestAndTheDailyRecord() throws Exception {
		CCPrefs.setAllTimeHistory(RuntimeEnvironment.getApplication(), 1);
		start();
		Level level = _game.getCurrentLevel();
		GameTest.layOut(level);
		// With no moves the man stays in column 5, whose hole is 40 high, so the whole level is
		// survived.
		GameTest.tick(_game, GameTest.levelTicks(level));
		shadowOf(Looper.getMainLooper()).idle();

		// Starting from a stored best of 1, surviving level 1 is expected to lift the level, the
		// shown best, the all-time history and the daily record all to 2.
		assertEquals(_activity.getString(R.string.level, "2"), text(R.id.level));
		assertEquals(_activity.getString(R.string.best, "2"), text(R.id.best));
		assertEquals(2, CCPrefs.getAllTimeHistory(_activity));
		assertEquals(2, GlobalSession.getDailyRecord());
		assertEquals(2, CCPrefs.getDailyHistory(_activity));
	}

	@Test
	public void theSurfaceRunsTheLevelOnItsOwnThread() throws Exception {
		// Fast speed halves most phases, so the real surface thread finishes the level sooner.
		CCPrefs.setGameSpped(RuntimeEnvironment.getApplication(), false);
		start();
		GameView view = (GameView) _activity.findViewById(R.id.game_area);
		// The surface callbacks are called by hand with a 320x360 size because Robolectric has no
		// real surface to create them.
		view.surfaceCreated(view.getHolder());
		view.surfaceChanged(view.getHolder(), 0, 320, 360);
		// The wait ends on either outcome, because the layout here is random and the man is never
		// moved, so column 5 may squash him.
		TestSupport.idleUntil(() -> _activity.isFinishing()
				|| text(R.id.level).equals(_activity.getString(R.string.level, "2")));
		view.surfaceDestroyed(view.getHolder());
		// surfaceDestroyed is expected to stop the thread and clear the field.
		assertNull(TestSupport.get(view, "_drawThread"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGameDrawsEachLayer() throws Exception {
		start();
		// One calc and then one draw, the per-frame order Sprite sets out.
		_game.calc();
		Bitmap screen = Bitmap.createBitmap(320, 360, Bitmap.Config.ARGB_8888);
		_game.draw(new Canvas(screen));

		Level level = _game.getCurrentLevel();
		// Heights count up from y 340, and at this point the ceiling is also expected to sit 170
		// above its hole top. For example, floor 30 and ceiling 70 give floorTop 310 and
		// ceilingBottom 100, with the empty hole's color checked at y 205.
		int floorTop = 340 - level.getFloorHeight()[0];
		int ceilingBottom = 340 - level.getCeilingHeight()[0] - 170;
		assertEquals(0xff0b1a3a, screen.getPixel(5, (floorTop + ceilingBottom) / 2));
		// The rock of the floor and of the raised ceiling, each with its green middle border.
		assertEquals(0xff7a4a24, screen.getPixel(5, floorTop + 10));
		assertEquals(Color.GREEN, screen.getPixel(5, floorTop + 2));
		assertEquals(0xff7a4a24, screen.getPixel(5, ceilingBottom - 10));
		assertEquals(Color.GREEN, screen.getPixel(5, ceilingBottom - 3));
		// The man, born at the top of column 5 with his bottom at y 170.
		assertEquals(0xffe53935, screen.getPixel(176, 150));
	}

	@Test
	public void pauseShowsThePanelAndResumeGoesOn() throws Exception {
		start();
		// Clicking the game area pauses: the panel holding Resume appears, the move buttons are
		// disabled and the down key is refused.
		_activity.findViewById(R.id.game_area).performClick();
		View panel = (View) _activity.findViewById(R.id.resume).getParent();
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertFalse(_activity.findViewById(R.id.move_left).isEnabled());
		assertFalse(_activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));

		_activity.findViewById(R.id.resume).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertTrue(_activity.findViewById(R.id.ready).isEnabled());

		// Pausing the activity is expected to show the panel again, just as the click did.
		_controller.pause();
		assertEquals(View.VISIBLE, panel.getVisibility());
		_activity.findViewById(R.id.exit).performClick();
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void tiltStaysOffWhileTheGameIsPausedInTheBackground() throws Exception {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		CCPrefs.enableSensor(RuntimeEnvironment.getApplication(), true);
		start();
		SensorIndicator indicator = TestSupport.get(_activity, "_sensorIndicator");
		// The accelerometer added to the shadow manager lets SensorIndicator be built and start
		// listening.
		assertTrue(shadowOf(manager).hasListener(indicator));

		// An activity pause followed by an activity resume must leave tilt off; only the Resume
		// button registers the listener again.
		_controller.pause().resume();
		assertFalse(shadowOf(manager).hasListener(indicator));
		_activity.findViewById(R.id.resume).performClick();
		assertTrue(shadowOf(manager).hasListener(indicator));
	}

	@Test
	public void musicLoopsWhileTheGameIsInFront() throws Exception {
		start();
		// Exactly one player is expected, the looping music.
		assertEquals(1, TestSupport.PLAYERS.size());
		ShadowMediaPlayer player = shadowOf(TestSupport.PLAYERS.get(0));
		assertTrue(TestSupport.PLAYERS.get(0).isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		_controller.pause();
		assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
		// Destroying the activity is expected to release the player, which puts it in the END
		// state.
		_controller.stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	@Test
	public void tiltWithoutAnAccelerometerFallsBackToButtons() throws Exception {
		// Tilt is enabled but no accelerometer is added, so the SensorIndicator constructor throws
		// NoSensorException; the screen is expected to show the toast and still accept button
		// moves, from column 5 to 4.
		CCPrefs.enableSensor(RuntimeEnvironment.getApplication(), true);
		start();
		assertEquals(_activity.getString(R.string.register_sensor_failed), ShadowToast.getTextOfLatestToast());
		GameTest.tick(_game, _game.getCurrentLevel().frameCount(Game.GameStatus.Birth) + 1);
		press(R.id.move_left);
		assertEquals(4, TestSupport.<com.hz.game.space.sprite.Actor>get(_game, "_actor").getCurrentPosition());
	}
}
