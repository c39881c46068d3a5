/*
 * Robolectric tests of Game's rules, driven directly through calc, with a Handler on the main
 * looper that records each message's what so the outcome can be checked. The static helpers are
 * shared with GameActivityTest: layOut fixes a known layout, tick runs frames synchronously on the
 * caller's thread, and levelTicks counts the ticks of a whole level. Recorded messages only arrive
 * after an idle of the main looper.
 */
package com.hz.game.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hz.game.space.global.Constants;
import com.hz.game.space.sprite.Actor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The rules of a level: layouts, phase lengths, survival, the cut-off for moves, pause and tilt.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private final List<Integer> _messages = new ArrayList<Integer>();

	private Game _game;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		_game = new Game(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				_messages.add(msg.what);
			}
		});
	}

	/** Every hole 40 high but column 4's, which is 15. */
	static void layOut(Level level) {
		for (int i = 0; i < Constants.HOLE_COUNT; i++) {
			// Only the ceilings are rewritten and the random floors are kept. 15 is the hole
			// LevelFactory treats as squashing the man and 40 the hole that leaves him standing.
			level.getCeilingHeight()[i] = level.getFloorHeight()[i] + (i == 4 ? 15 : 40);
		}
	}

	static void tick(Game game, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			game.calc();
		}
	}

	/** Ticks from Birth to the end of ShowResult: each phase lasts frameCount + 1 ticks. */
	static int levelTicks(Level level) {
		int ticks = 0;
		for (Game.GameStatus status : Game.GameStatus.values()) {
			// For example, at normal speed Prepare adds 61, CeilingFall 41 and each other phase
			// 21.
			ticks += level.frameCount(status) + 1;
		}
		return ticks;
	}

	private int position() throws Exception {
		return TestSupport.<Actor>get(_game, "_actor").getCurrentPosition();
	}

	private void toPrepare() throws Exception {
		tick(_game, _game.getCurrentLevel().frameCount(Game.GameStatus.Birth) + 1);
	}

	@Test
	public void everyLayoutLeavesASafeHoleAcrossTheWholeWidth() {
		Level level = new Level(true);
		for (int n = 1; n <= 2000; n++) {
			LevelFactory.getNextLevel(level);
			assertEquals(n, level.getLevel());
			int width = 0;
			boolean safe = false;
			for (int i = 0; i < Constants.HOLE_COUNT; i++) {
				width += level.getHoleWidth()[i];
				assertTrue(level.getFloorHeight()[i] > 0 && level.getHoleHeight(i) > 0);
				safe |= level.getHoleHeight(i) >= Constants.MINI_SAFE_HOLE_HEIGHT;
			}
			assertEquals(Constants.LOGIC_GAME_WIDTH, width);
			assertTrue(safe);
		}
	}

	@Test
	public void fastSpeedShortensThePhasesButKeepsTheHint() {
		Level normal = new Level(true);
		Level fast = new Level(false);
		int normalTotal = 0, fastTotal = 0;
		for (Game.GameStatus status : Game.GameStatus.values()) {
			// Fast may never be longer than normal. Prepare goes from 60 to 40, which still gives
			// the hint its 40 frames.
			assertTrue(fast.frameCount(status) <= normal.frameCount(status));
			normalTotal += normal.frameCount(status);
			fastTotal += fast.frameCount(status);
		}
		assertTrue(fastTotal < normalTotal);
		assertTrue(fast.frameCount(Game.GameStatus.Prepare) >= 40);
	}

	@Test
	public void survivedLevelGoesOnAndASmallHoleFails() throws Exception {
		Level level = _game.getCurrentLevel();
		layOut(level);
		// The array is copied because the level's own array is rewritten in place at the next
		// level.
		int[] firstFloor = level.getFloorHeight().clone();
		tick(_game, levelTicks(level));
		// Game reuses the same Level object, so this same reference now reads 2.
		assertEquals(2, level.getLevel());
		assertFalse(java.util.Arrays.equals(firstFloor, level.getFloorHeight()));

		layOut(level);
		toPrepare();
		// One Left from column 5 puts the man in column 4, the 15-high hole. The 500 ticks then
		// outlast the level, which must stop at 2 with game over as the last message.
		_game.move(Actor.Direction.Left);
		tick(_game, 500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, level.getLevel());
		assertEquals(Integer.valueOf(R.id.msg_game_over), _messages.get(_messages.size() - 1));
	}

	/** The last step of the fall onto the floor is about as long as the one before it. */
	@Test
	public void theBirthFallLandsOnTheFloorWithoutAJump() throws Exception {
		Actor actor = TestSupport.get(_game, "_actor");
		int before = 0, last = 0;
		// The bottom is recorded on each Birth frame, and one more calc then lands him on the
		// floor. For example, bottoms of 100 and then 110 allow the floor to be reached below 130.
		for (int i = 0; i < _game.getCurrentLevel().frameCount(Game.GameStatus.Birth); i++) {
			_game.calc();
			before = last;
			last = TestSupport.<Integer>get(actor, "_actorBottomPostion");
		}
		_game.calc();
		int floor = TestSupport.<Integer>get(actor, "_actorBottomPostion");
		assertTrue(floor + " after " + before + ", " + last, floor - last < 2 * (last - before));
	}

	@Test
	public void movesStopHalfwayThroughTheFallAndWrapAtTheEnds() throws Exception {
		Level level = _game.getCurrentLevel();
		_game.move(Actor.Direction.Left);
		// Moves are ignored during Birth, so the man stays in column 5, where he was born.
		assertEquals("no moves while the man is born", 5, position());

		toPrepare();
		// Six Rights go 5 to 6, 7, 8, 9, 0 and 1, wrapping at the right end; the two Lefts after
		// them go 1 to 0 to 9.
		for (int i = 0; i < 6; i++) {
			_game.move(Actor.Direction.Right);
		}
		assertEquals(1, position());
		_game.move(Actor.Direction.Left);
		_game.move(Actor.Direction.Left);
		assertEquals(9, position());

		_game.ready();
		// After half of CeilingFall a move still counts, 9 to 0. One tick later the next Right is
		// refused.
		tick(_game, level.frameCount(Game.GameStatus.CeilingFall) / 2);
		_game.move(Actor.Direction.Right);
		assertEquals(0, position());
		tick(_game, 1);
		_game.move(Actor.Direction.Right);
		assertEquals(0, position());
	}

	@Test
	public void pauseHoldsTheGameUntilResume() throws Exception {
		_game.pause();
		// calc is expected to block while the game is paused: the ticker thread is still alive
		// after 300 ms and finishes within 2 s of resume.
		Thread ticker = new Thread() {
			public void run() {
				try {
					tick(_game, _game.getCurrentLevel().frameCount(Game.GameStatus.Birth) + 1);
				} catch (InterruptedException e) {
				}
			}
		};
		ticker.start();
		ticker.join(300);
		assertTrue(ticker.isAlive());
		_game.resume();
		ticker.join(2000);
		assertFalse(ticker.isAlive());
		_game.move(Actor.Direction.Left);
		// Column 5 to 4 shows that Birth ended once the game resumed.
		assertEquals(4, position());
	}

	@Test
	public void eachTiltMovesTheManOneColumn() throws Exception {
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(manager);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadow.addSensor(accelerometer);
		// The constructor only succeeds because the shadow manager now has an accelerometer.
		SensorIndicator indicator = new SensorIndicator(
				Robolectric.buildActivity(android.app.Activity.class).get(), _game);
		indicator.startMonitor();
		toPrepare();

		// Left, held, level, left: two moves; straight over to the right without passing level: none.
		float[] tilts = { 6, 8, 0, 6, -6, -7 };
		int[] positions = { 4, 4, 4, 3, 3, 3 };
		for (int i = 0; i < tilts.length; i++) {
			// Only the first value, x, is read. Any value with a magnitude below TILT, 3.5, rearms
			// the indicator, and 0 is the only one here that does.
			shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
					new float[] { tilts[i], 0, 8 }).build());
			assertEquals(positions[i], position());
		}
		indicator.closeMonitor();
		assertFalse(shadow.hasListener(indicator));
	}
}
