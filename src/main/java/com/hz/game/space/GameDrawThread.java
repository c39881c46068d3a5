/*
 * Runs the frame loop for one surface. Each frame it waits out the rest of the fixed interval,
 * advances the Game with calc, and draws it onto a locked canvas scaled from the logical game size
 * to the surface size. The loop stops only when the thread is interrupted: during the sleep, while
 * calc waits on a pause, or at the explicit check made when no sleep was needed.
 */
package com.hz.game.space;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.hz.game.space.global.Constants;

public class GameDrawThread extends Thread {

    private interface DrawScr {

        public void draw(Canvas canvas);
    }

    private SurfaceHolder _holder;

    private Game _game;

    private long _lastFrameTime;

    private int _width;

    private int _height;

    public GameDrawThread(Context context, SurfaceHolder holder, Game game) {
        _game = game;
        _holder = holder;
    }

    public void setWidthHeight(int width, int height) {
        _width = width;
        _height = height;
    }

    public void run() {
        try {
            while (true) {
                sleepFixedTime();
                _game.calc();
                drawScreen(_drawPlaying);
            }
        } catch (InterruptedException e) {
            // just quit.
        }

    }

    // Keeps a fixed frame interval of 50 ms.
    private void sleepFixedTime() throws InterruptedException {
        long now = System.currentTimeMillis();
        // Example: 30 ms after the previous frame, it sleeps the remaining 20 ms. A frame that
        // took longer skips sleeping, so Thread.sleep cannot notice an interrupt, and
        // isInterrupted is checked instead.
        if (now - _lastFrameTime < Constants.FRAME_LAST_MS) {
            Thread.sleep(Constants.FRAME_LAST_MS - (now - _lastFrameTime));
            _lastFrameTime = System.currentTimeMillis();
        } else {
            if (isInterrupted()) {
                throw new InterruptedException();
            }
            _lastFrameTime = now;
        }
    }

    private void drawScreen(DrawScr drawImpl) {
        Canvas c = null;
        try {
            c = _holder.lockCanvas(null);
            synchronized (_holder) {
                if (c != null) {
                    // The game draws in logical coordinates. When the surface width differs from
                    // the logical width, both axes are scaled; for example, a surface twice as
                    // wide draws at factor 2.
                    if (_width != Constants.LOGIC_GAME_WIDTH) {
                        c.scale((float) _width / Constants.LOGIC_GAME_WIDTH,
                                (float) _height / Constants.LOGIC_GAME_HEIGHT);
                    }
                    drawImpl.draw(c);
                }
            }

        } finally {
            // do this in a finally so that if an exception is thrown
            // during the above, we don't leave the Surface in an
            // inconsistent state
            if (c != null) {
                _holder.unlockCanvasAndPost(c);
            }
        }
    }

    private DrawScr _drawPlaying = new DrawScr() {

        @Override
        public void draw(Canvas canvas) {
            _game.draw(canvas);
        }
    };
}
