/*
 * Renders the game-over animation on a surface from its own thread. Each frame it waits out the
 * fixed frame time, locks the canvas, and advances and draws the background scaled to the surface.
 * For the first FEATHER_FLOAT_MS / FRAME_LAST_MS frames (100 with the shown constants), it also
 * advances the feather orbit and draws a tilted feather that alternates between two images.
 * Interrupting the thread ends the loop.
 */
package com.hz.game.space.gameover;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.hz.game.space.R;
import com.hz.game.space.global.Constants;
import com.hz.game.space.sprite.Background;

public class GameOverDrawThread extends Thread {

	private interface DrawScr {
		void draw(Canvas c);
	}

	private SurfaceHolder _holder;
	private Background _background;

	private long _lastFrameTime;
	private Bitmap[] _feathers;
	private FeatherOrbit _featherOrbit;

	private Paint _paint = new Paint();

	private int _frameCount = 0;

	private int _width;
	private int _height;

	public GameOverDrawThread(Context context, SurfaceHolder holder) {
		_holder = holder;

		Resources resource = context.getResources();

		_background = new Background(resource);
		_featherOrbit = new FeatherOrbit();
		
		_feathers = new Bitmap[2];
		_feathers[0] = BitmapFactory.decodeResource(resource,
				R.drawable.feather_1);
		_feathers[1] = BitmapFactory.decodeResource(resource,
				R.drawable.feather_2);
	}

	public void setWidthHeight(int width, int height) {
		_width = width;
		_height = height;
	}

	@Override
	public void run() {
		try {
			while (true) {
				sleepFixedTime();
				drawScreen(_drawPlaying);
			}

		} catch (InterruptedException ie) {
			// normal exit
		}
	}

	private void sleepFixedTime() throws InterruptedException {
		long now = System.currentTimeMillis();
		// _lastFrameTime starts at 0, so the first frame is drawn at once. An interrupt is caught
		// either as the exception thrown by sleep or by the explicit check when no sleep is
		// needed.
		if (now - _lastFrameTime < Constants.FRAME_LAST_MS) {
			Thread.sleep(Constants.FRAME_LAST_MS - (now - _lastFrameTime));

			_lastFrameTime = System.currentTimeMillis();// anyway, let's get the
			// latest time
		} else {
			if (isInterrupted()) {
				throw new InterruptedException();
			}
			_lastFrameTime = now;
		}
	}

	public boolean isGameLasting() {
		return true;
	}

	private void drawScreen(DrawScr drawImpl) {
		Canvas canvas = null;
		try {
			canvas = _holder.lockCanvas(null);
			synchronized (_holder) {
				if (canvas != null) {
					drawImpl.draw(canvas);
				}
			}
		} finally {
			// do this in a finally so that if an exception is thrown
			// during the above, we don't leave the Surface in an
			// inconsistent state
			if (canvas != null) {
				_holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	private DrawScr _drawPlaying = new DrawScr() {

		public void draw(Canvas canvas) {
			_background.calc();

			canvas.save();
			// The background is laid out in a 320 by 430 space and stretched to the surface size.
			// The restore leaves the feather drawn in unscaled surface pixels.
			canvas.scale(_width / 320f, _height / 430f);
			_background.draw(canvas);
			canvas.restore();

			_frameCount++;

			if (_frameCount <= Constants.FEATHER_FLOAT_MS/Constants.FRAME_LAST_MS) {
				_featherOrbit.calc();
				
				// Integer halving flips the image every two frames: frame 1 uses index 0, frames 2
				// and 3 use index 1, and frames 4 and 5 use index 0.
				Bitmap img = _feathers[(_frameCount / 2) % 2];

				int x = _featherOrbit.getX() - img.getWidth() / 2;
				int y = _featherOrbit.getY() - img.getHeight() / 2;

				canvas.save();
				// The pivot is the feather's bottom centre, since the bitmap's top is at getY()
				// minus half its height, so the feather tilts about that point as it sways.
				canvas.rotate(_featherOrbit.getRotateDegree(),
						_featherOrbit.getX(),
						_featherOrbit.getY() + img.getHeight() / 2);

				canvas.drawBitmap(img, x, y, _paint);

				canvas.restore();
			}
		}
	};

}
