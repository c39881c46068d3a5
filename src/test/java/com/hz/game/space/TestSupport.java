package com.hz.game.space;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.global.GlobalSession;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Shared test set-up. Robolectric keeps the app's static fields from one test to the next, so
 * the cached preferences and the session are cleared before each test.
 */
public class TestSupport {

	/** The players the app made in this test, in order. */
	public static final List<MediaPlayer> PLAYERS = new ArrayList<MediaPlayer>();

	public static void reset() throws Exception {
		set(CCPrefs.class, null, "_preferences", null);
		set(GlobalSession.class, null, "_isInit", new AtomicBoolean(false));
		set(GlobalSession.class, null, "_dailyRecord", 0L);
		PLAYERS.clear();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(player));
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}

	/**
	 * Waits for the app's threads of that name to end.
	 */
	public static void join(String threadName) throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals(threadName)) {
				thread.join(10000);
			}
		}
	}

	/**
	 * Runs the main looper until the condition holds, for at most ten seconds.
	 */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in time");
			}
			Thread.sleep(20);
		}
	}
}
