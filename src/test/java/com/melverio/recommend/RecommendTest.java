package com.melverio.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.game.space.CoverActivity;
import com.hz.game.space.R;
import com.hz.game.space.TestSupport;
import com.hz.game.space.gameover.GameOverActivity;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest {

	private GameServer _server;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		_server = new GameServer(80);
	}

	@After
	public void tearDown() {
		_server.stop();
	}

	/** Starts the app, which fetches the recommendation, then ends a game. */
	private GameOverActivity playToGameOver() throws Exception {
		Robolectric.buildActivity(CoverActivity.class).setup();
		TestSupport.join("recommend-fetch");
		return Robolectric.buildActivity(GameOverActivity.class).setup().get();
	}

	@Test
	public void gameOverOpensTheFetchedRecommendation() throws Exception {
		_server.recommend("Rock Hopper", "Hop over the rocks.", "market://details?id=rock.hopper");
		GameOverActivity gameOver = playToGameOver();
		Intent dialog = shadowOf(gameOver).getNextStartedActivity();
		assertEquals(RecommendActivity.class.getName(), dialog.getComponent().getClassName());

		// The icon thread posts to the view, and a post that races the view's attach is lost:
		// the app's new threads (the icon download) finish first, so the attach runs the post.
		Set<Thread> running = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ActivityController<RecommendActivity> controller = Robolectric
				.buildActivity(RecommendActivity.class, dialog).create();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!running.contains(thread)
					&& thread.getThreadGroup() == Thread.currentThread().getThreadGroup()) {
				thread.join(10000);
			}
		}
		final RecommendActivity recommend = controller.start().postCreate(null).resume().visible().get();
		assertEquals("Rock Hopper", ((TextView) recommend.findViewById(R.id.r_dlg_title)).getText());
		assertEquals("Hop over the rocks.", ((TextView) recommend.findViewById(R.id.r_dlg_desc)).getText());
		// The server's icon is plain orange.
		TestSupport.idleUntil(() -> {
			Drawable icon = ((ImageView) recommend.findViewById(R.id.r_dlg_icon)).getDrawable();
			return icon instanceof BitmapDrawable
					&& ((BitmapDrawable) icon).getBitmap().getPixel(1, 1) == 0xffff8800;
		});

		recommend.findViewById(R.id.r_dlg_download).performClick();
		Intent download = shadowOf(recommend).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("market://details?id=rock.hopper", download.getDataString());
		assertTrue(recommend.isFinishing());

		RecommendActivity again = Robolectric.buildActivity(RecommendActivity.class, dialog).setup().get();
		again.findViewById(R.id.r_dlg_cancel).performClick();
		assertTrue(again.isFinishing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void withTheServerDownNoDialogOpens() throws Exception {
		_server.stop();
		GameOverActivity gameOver = playToGameOver();
		assertNull(RecommendPrefs.retrive(gameOver));
		assertNull(shadowOf(gameOver).getNextStartedActivity());
	}
}
