package com.hz.game.space.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.game.space.R;
import com.hz.game.space.TestSupport;
import com.hz.game.space.gameover.GameOverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineScoreActivityTest {

	private GameServer _server;

	private OnlineScoreActivity _activity;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		_server = new GameServer(80);
		Storage.saveName(RuntimeEnvironment.getApplication(), "Ann");
		GameOverActivity gameOver = Robolectric.buildActivity(GameOverActivity.class).setup().get();
		gameOver.findViewById(R.id.submit).performClick();
		Intent submit = shadowOf(gameOver).getNextStartedActivity();
		_activity = Robolectric.buildActivity(OnlineScoreActivity.class, submit).setup().get();
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	private String text(int id) {
		return ((TextView) _activity.findViewById(id)).getText().toString();
	}

	/** Clicks the button and waits for the answer, while the progress shows. */
	private void click(int id) throws Exception {
		_activity.findViewById(id).performClick();
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.network_progress).getVisibility());
		TestSupport.idleUntil(() -> _activity.findViewById(R.id.top).isEnabled());
		assertEquals(View.GONE, _activity.findViewById(R.id.network_progress).getVisibility());
	}

	private void submit(String name, int score) throws Exception {
		Storage.saveLastScore(_activity, score);
		((EditText) _activity.findViewById(R.id.name)).setText(name);
		click(R.id.submit);
	}

	@Test
	public void submittedScoresShowAndPageFiveAtATime() throws Exception {
		assertEquals("Ann", text(R.id.name));
		for (int score = 1; score <= 6; score++) {
			submit("P" + score, score);
		}
		submit("Ann", 12);
		assertEquals(View.VISIBLE, _activity.findViewById(R.id.score_layout).getVisibility());
		assertEquals("1.", text(R.id.rank1));
		assertEquals("Ann", text(R.id.name1));
		assertEquals("12", text(R.id.score1));

		submit("Bo", 2);
		// The page holding rank 7 of 8: ranks 6 to 8.
		assertEquals("6.", text(R.id.rank1));
		assertEquals("Bo", text(R.id.name2));
		assertEquals(View.GONE, _activity.findViewById(R.id.name4).getVisibility());

		click(R.id.top);
		assertEquals("P6", text(R.id.name2));
		click(R.id.previous);
		assertEquals("1.", text(R.id.rank1));
		click(R.id.next);
		assertEquals("6.", text(R.id.rank1));
		assertEquals("P1", text(R.id.name3));
		_activity.findViewById(R.id.next).performClick();
		assertTrue(_activity.findViewById(R.id.top).isEnabled());
		assertEquals("6.", text(R.id.rank1));
	}

	@Test
	public void anEmptyNameGoesAsAnonymousAndAPagePastTheEndFails() throws Exception {
		for (int score = 1; score <= 5; score++) {
			submit("", score);
		}
		assertEquals(_activity.getString(R.string.anonymous), text(R.id.name1));
		assertEquals(_activity.getString(R.string.anonymous), Storage.getName(_activity));

		click(R.id.top);
		click(R.id.next);
		assertEquals(_activity.getString(R.string.query_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anUnreachableServerGivesTheErrorToast() throws Exception {
		_server.stop();
		submit("Ann", 3);
		assertEquals(_activity.getString(R.string.score_error), ShadowToast.getTextOfLatestToast());
		assertTrue(_activity.findViewById(R.id.submit).isEnabled());
	}
}
