package com.hz.game.space.gameover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hz.game.space.CoverActivity;
import com.hz.game.space.GameActivity;
import com.hz.game.space.R;
import com.hz.game.space.TestSupport;
import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.score.OnlineScoreActivity;
import com.hz.game.space.score.ScoreUtil;
import com.hz.game.space.score.Storage;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameOverActivityTest {

	private GameOverActivity _activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		CCPrefs.setAllTimeHistory(RuntimeEnvironment.getApplication(), 9);
		Storage.saveLastScore(RuntimeEnvironment.getApplication(), 4);
		_activity = Robolectric.buildActivity(GameOverActivity.class).setup().get();
	}

	private String text(int id) {
		return ((TextView) _activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aTapShowsTheScoresAndBackOpensTheTitle() throws Exception {
		assertEquals(1, TestSupport.PLAYERS.size());
		assertFalse(TestSupport.PLAYERS.get(0).isLooping());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(TestSupport.PLAYERS.get(0)).getState());

		GameOverView view = (GameOverView) ((ViewGroup) _activity.findViewById(R.id.whole_area)).getChildAt(0);
		view.surfaceCreated(view.getHolder());
		assertTrue(TestSupport.<Thread>get(view, "_drawThread").isAlive());
		view.surfaceDestroyed(view.getHolder());
		assertNull(TestSupport.get(view, "_drawThread"));

		assertEquals(View.GONE, _activity.findViewById(R.id.info_pannel).getVisibility());
		_activity.findViewById(R.id.whole_area).performClick();
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.info_pannel).getVisibility());
		assertEquals(_activity.getString(R.string.best_all, "9"), text(R.id.all_best));
		assertEquals(View.GONE, _activity.findViewById(R.id.daily_best).getVisibility());
		assertEquals(_activity.getString(R.string.final_current, "4"), text(R.id.your_score));

		_activity.findViewById(R.id.back_to_cover).performClick();
		assertEquals(CoverActivity.class.getName(),
				shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(_activity.isFinishing());
	}

	@Test
	public void thePanelComesAfterFiveSecondsAndLeadsOn() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertEquals(View.GONE, _activity.findViewById(R.id.info_pannel).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.info_pannel).getVisibility());

		_activity.findViewById(R.id.submit).performClick();
		Intent submit = shadowOf(_activity).getNextStartedActivity();
		assertEquals(OnlineScoreActivity.class.getName(), submit.getComponent().getClassName());
		assertEquals("http://score-server.example/score", submit.getStringExtra(ScoreUtil.EXTRA_URL));

		_activity.findViewById(R.id.retry).performClick();
		assertEquals(GameActivity.class.getName(),
				shadowOf(_activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(_activity.isFinishing());
	}
}
