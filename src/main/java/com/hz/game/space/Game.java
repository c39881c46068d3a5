/*
 * Runs the game one level at a time as a chain of phases, each lasting a per-level number of
 * frames. The draw thread calls calc and then draw once per frame. calc counts frames and moves to
 * the next phase when the count passes the level's limit. After the last phase it checks the hole
 * under the actor, then either starts the next level or reports game over through the Handler. UI
 * input arrives through move and ready, and pause makes calc block until resume is called.
 */
package com.hz.game.space;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;

import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.global.Constants;
import com.hz.game.space.sprite.Actor;
import com.hz.game.space.sprite.Background;
import com.hz.game.space.sprite.Ceiling;
import com.hz.game.space.sprite.Floor;
import com.hz.game.space.sprite.Sprite;

public class Game {

    public enum GameStatus {

        Birth(1),

        Prepare(2),

        CeilingShake(3),

        CeilingFall(4),

        EarthQuake(5),

        ShowResult(6);

        private int _value;

        private GameStatus(int value) {
            _value = value;
        }

        private static GameStatus valueOf(int value) {
            GameStatus[] status = GameStatus.values();
            for (int i = 0; i < status.length; i++) {
                if (status[i]._value == value) {
                    return status[i];
                }
            }
            return null;
        }

        /**
         * Returns the phase whose number is one higher. After ShowResult (6) there is none, so
         * null comes back, and calc treats that as the end of the level.
         */
        public static GameStatus next(GameStatus seqvalue) {
            return valueOf(seqvalue._value + 1);
        }
    }

    private Level _level;

    private Background _background;

    private Floor _floor;

    private Ceiling _ceiling;

    private Actor _actor;

    private Handler _handler;

    private GameStatus _status;

    private int _frameCount;

    /**
     * The sprites are drawn in array order: background, floor, ceiling, actor. Each later sprite
     * covers the earlier ones, so the actor is always on top.
     */
    private Sprite[] _spirtes;

    private Bitmap _escapeHint;

    private Paint _paint = new Paint();

    private boolean _isGamePaused;

    public Game(Context context, Handler handler) {
        Resources res = context.getResources();
        _escapeHint = BitmapFactory.decodeResource(res, R.drawable.escape_hint);
        _level = new Level(CCPrefs.isGameSpeedNormal(context));
        _handler = handler;
        _ceiling = new Ceiling(res);
        _floor = new Floor(res);
        _background = new Background(res);
        _actor = new Actor(res, _floor, _ceiling);

        _spirtes = new Sprite[4];
        _spirtes[0] = _background;
        _spirtes[1] = _floor;
        _spirtes[2] = _ceiling;
        _spirtes[3] = _actor;
        // Starting the first level here also sends msg_next_level, so the level label is filled in
        // as soon as the game exists.
        nextLevel();
    }

    public Level getCurrentLevel() {
        return _level;
    }

    public void nextLevel() {
        LevelFactory.getNextLevel(_level);
        for (int i = 0; i < _spirtes.length; i++) {
            _spirtes[i].setLevel(_level);
        }

        changeStatus(GameStatus.Birth);

        _handler.sendEmptyMessage(R.id.msg_next_level);
    }

    /**
     * Only a real change resets the frame counter. Birth triggers nothing extra, Prepare puts the
     * actor into its normal state, and the four later phases are passed on to the ceiling and
     * floor.
     */
    private void changeStatus(GameStatus status) {
        if (_status != status) {
            _status = status;
            _frameCount = 0;
            if (_status != null) {
                switch (_status) {
                    case Prepare:
                        _actor.startNormal();
                        break;
                    case CeilingShake:
                    case CeilingFall:
                    case EarthQuake:
                    case ShowResult:
                        _ceiling.setGameStatus(_status);
                        _floor.setGameStatus(_status);
                        break;
                }
            }
        }
    }

    /**
     * Moves are accepted in Prepare and CeilingShake, and in CeilingFall only during its first
     * half. For example, if the fall lasts 20 frames, moves work while the count is 10 or less.
     * Birth, EarthQuake, ShowResult and a null phase ignore input.
     */
    public void move(Actor.Direction direction) {
        if (_status != null) {
            switch (_status) {
                case Prepare:
                case CeilingShake:
                    break;
                case CeilingFall:
                    if (_frameCount > _level.frameCount(GameStatus.CeilingFall) / 2) {
                        return;
                    }
                    break;
                default:
                    return;
            }

            _actor.move(direction);
        }
    }

    public synchronized void ready() {
        if (_status != null
                && (_status == GameStatus.Prepare || _status == GameStatus.CeilingShake)) {
            changeStatus(GameStatus.CeilingFall);
        }
    }

    public void draw(Canvas canvas) {
        for (int i = 0; i < _spirtes.length; i++) {
            _spirtes[i].draw(canvas);
        }

        if (_level.getLevel() == 1 && _status == GameStatus.Prepare) {
            if (_frameCount < 40) {
                // The hint is centred on x 176 in logical coordinates. It bobs 3 pixels down on
                // two frames out of every four (frames 0, 1, 4, 5 … sit at y 173), and only for
                // the first 40 frames of Prepare on level 1.
                int x = 176 - _escapeHint.getWidth() / 2;
                int y = 170;
                if (_frameCount % 4 < 2) {
                    y += 3;
                }
                canvas.drawBitmap(_escapeHint, x, y, _paint);
            }
        }
    }

    public synchronized void calc() throws InterruptedException {
        if (_status != null) {
            if (_isGamePaused) {
                // wait releases the monitor until resume calls notifyAll. An interrupt of the draw
                // thread while waiting throws InterruptedException, which ends its loop.
                wait();
            }

            _frameCount++;
            if (_frameCount > _level.frameCount(_status)) {
                changeStatus(GameStatus.next(_status));
            }

            if (_status == null) {
                // Null here means ShowResult has just run out. A hole under the actor lower than
                // the minimum safe height fails the level; otherwise the next level begins with
                // Birth.
                if (_level.getHoleHeight(_actor.getCurrentPosition())
                        < Constants.MINI_SAFE_HOLE_HEIGHT) {
                    levelFailed();
                } else {
                    levelCompleted();
                }
            } else {
                for (int i = 0; i < _spirtes.length; i++) {
                    _spirtes[i].calc();
                }
            }
        }
    }

    public void levelCompleted() {
        nextLevel();
    }

    public void levelFailed() {
        _handler.sendEmptyMessage(R.id.msg_game_over);
    }

    public synchronized void pause() {
        _isGamePaused = true;
    }

    public synchronized void resume() {
        _isGamePaused = false;
        notifyAll();
    }
}
