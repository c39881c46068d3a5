/*
 * Puts a logging step in front of the process-wide default uncaught-exception handler. register
 * wraps whatever handler is current at the time, so each call stacks one more wrapper; each
 * wrapper logs with its own screen name and then passes the exception on to the one it wrapped.
 */
package com.hz.game.util;

import android.app.Activity;
import android.util.Log;

import com.hz.game.space.global.Constants;

/**
 * Logs an uncaught exception, then hands it on to the handler that was installed before.
 */
public class ErrorHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Null when no default handler was set before register.
	 */
	private final Thread.UncaughtExceptionHandler _previous;

	private final String _screen;

	private ErrorHandler(Thread.UncaughtExceptionHandler previous, String screen) {
		_previous = previous;
		_screen = screen;
	}

	public static void register(Activity activity) {
		Thread.setDefaultUncaughtExceptionHandler(new ErrorHandler(
				Thread.getDefaultUncaughtExceptionHandler(), activity.getClass().getName()));
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(Constants.DEBUG_TAG, "Uncaught in " + thread.getName() + ", registered by " + _screen, ex);
		if (_previous != null) {
			_previous.uncaughtException(thread, ex);
		}
	}
}
