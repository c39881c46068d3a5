/*
 * Robolectric test that opens the settings screen through the cover's options button, toggles all
 * three options, and then checks that a new game follows them and a new settings screen shows
 * them. It expects the starting values to be sound on, tilt off and normal speed on. After the
 * clicks, the game is expected to create no media player, toast the missing accelerometer and use
 * the fast CeilingFall length.
 */
package com.hz.game.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void optionsChangeTheNextGame() throws Exception {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		cover.findViewById(R.id.options).performClick();
		Intent options = shadowOf(cover).getNextStartedActivity();
		// Built from the intent the cover started, just as the cover would launch it.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, options).setup().get();
		CheckBox sound = (CheckBox) settings.findViewById(R.id.enable_sound);
		CheckBox sensor = (CheckBox) settings.findViewById(R.id.enable_sensor);
		CheckBox speed = (CheckBox) settings.findViewById(R.id.normal_speed);
		assertTrue(sound.isChecked());
		assertFalse(sensor.isChecked());
		assertTrue(speed.isChecked());
		// Each click toggles a box, which runs onCheckedChanged and stores the value at once,
		// before finish.
		sound.performClick();
		sensor.performClick();
		speed.performClick();
		settings.finish();

		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		// No players: with sound off, no music player is made.
		assertEquals(0, TestSupport.PLAYERS.size());
		assertEquals(game.getString(R.string.register_sensor_failed), ShadowToast.getTextOfLatestToast());
		Level level = TestSupport.<Game>get(game, "_game").getCurrentLevel();
		// Compared with a fast Level, CeilingFall lasts 40 / 2 = 20 frames.
		assertEquals(new Level(false).frameCount(Game.GameStatus.CeilingFall),
				level.frameCount(Game.GameStatus.CeilingFall));

		// A fresh screen reads the stored values back through bind.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertFalse(((CheckBox) settings.findViewById(R.id.enable_sound)).isChecked());
		assertTrue(((CheckBox) settings.findViewById(R.id.enable_sensor)).isChecked());
		assertFalse(((CheckBox) settings.findViewById(R.id.normal_speed)).isChecked());
	}
}
