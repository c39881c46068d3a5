package com.hz.game.space.gameover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view that runs the animated game over background and feather.
 */
public class GameOverView extends SurfaceView implements
		SurfaceHolder.Callback {

	private GameOverDrawThread _drawThread;

	public GameOverView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

	}

	/**
	 * Only the current thread gets the new size. With no thread running, the call is dropped.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		if(_drawThread != null){
			_drawThread.setWidthHeight(width, height);
		}
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		// A fresh thread is made for each new surface, because a finished Thread cannot be started
		// again.
		_drawThread = new GameOverDrawThread(getContext(), getHolder());
		_drawThread.start();
	}

	/*
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		if(_drawThread!=null){
			// we have to tell thread to shut down & wait for it to finish, or else
			// it might touch the Surface after we return and explode
			_drawThread.interrupt();
			try {
				// An interrupt while waiting is ignored; the reference is dropped regardless.
				_drawThread.join();
			} catch (InterruptedException e) {
			}

			// Cleared so a later surfaceChanged is ignored until surfaceCreated makes a new
			// thread.
			_drawThread=null;
		}
	}

}
