/*
 * Ties the draw thread's lifetime to the drawing surface. A new thread starts when the surface is
 * created, and size changes are forwarded to it. On destruction the thread is interrupted and
 * joined, so no frame is drawn onto a surface that is gone. bindGame has to be called before the
 * surface is created.
 */
package com.hz.game.space;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    private GameDrawThread _drawThread;

    private Game _game;

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);

        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (_drawThread != null) {
            _drawThread.setWidthHeight(width, height);
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        _drawThread = new GameDrawThread(getContext(), getHolder(), _game);
        _drawThread.start();
    }

    public void bindGame(Game game) {
        _game = game;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        if (_drawThread != null) {
            _drawThread.interrupt();
            try {
                _drawThread.join();
            } catch (InterruptedException e) {
            }
            _drawThread = null;
        }
    }

}
