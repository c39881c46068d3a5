/*
 * Robolectric checks of the title screen: the stored best score appears in the best field, the ad
 * area is visible, and each of the three buttons starts the expected screen or store search.
 * Robolectric only records started activities, so getNextStartedActivity reads them back one at a
 * time in click order.
 */
package com.hz.game.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.hz.game.space.global.CCPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	@Test
	public void titleScreenShowsBestAndOpensEachScreen() {
		// The best score is stored before the activity is built, so it is already there when the
		// screen is set up.
		CCPrefs.setAllTimeHistory(RuntimeEnvironment.getApplication(), 7);
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();

		assertEquals(cover.getString(R.string.best, "7"),
				((TextView) cover.findViewById(R.id.best)).getText().toString());
		assertEquals(View.VISIBLE, cover.findViewById(R.id.ad_area).getVisibility());

		cover.findViewById(R.id.quick_start).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
		cover.findViewById(R.id.options).performClick();
		assertEquals(SettingsActivity.class.getName(),
				shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
		cover.findViewById(R.id.more_games).performClick();
		// More games leaves the app, so the test checks only the view action and the store search
		// prefix, not the encoded publisher name.
		Intent more = shadowOf(cover).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertTrue(more.getData().toString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void bestOfZeroKeepsTheLayoutText() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();

		assertEquals(cover.getString(R.string.no_best),
				((TextView) cover.findViewById(R.id.best)).getText().toString());
	}
}
