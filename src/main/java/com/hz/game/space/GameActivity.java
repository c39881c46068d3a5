/*
 * Hosts the play screen. It builds the Game and binds it to the GameView, whose surface drives the
 * draw thread. Touches, the D-pad and optional tilt input become move and ready calls. The Game
 * reports back through a Handler: msg_next_level updates the level label and the stored all-time
 * and daily records, and msg_game_over saves the level reached and opens the game-over screen.
 * Pausing, either by tapping the game area or by leaving the activity, blocks the frame loop and
 * shows a lazily inflated panel whose buttons resume or exit.
 */
package com.hz.game.space;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hz.game.space.gameover.GameOverActivity;
import com.hz.game.space.global.AdController;
import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.global.Constants;
import com.hz.game.space.global.GlobalSession;
import com.hz.game.space.score.FontManager;
import com.hz.game.space.score.Storage;
import com.hz.game.space.sprite.Actor;
import com.hz.game.util.ToastUtil;

public class GameActivity extends Activity {

    private Game _game;

    private GameView _gameView;

    private TextView _levelView;

    private TextView _bestView;

    private View _readyBtn;

    private View _leftBtn;

    private View _rightBtn;

    private View _pausedPannel;

    private SensorIndicator _sensorIndicator;

    private SoundManager _soundManager;

    /**
     * Set only by exitGame, before finish, so that the onPause which follows neither pauses the
     * game nor shows the panel.
     */
    private boolean _isGameOver = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game);

        GlobalSession.init(this);
        // initViews must come first: it fetches _gameView, which bindGame needs, and sizes the
        // game area.
        initViews();
        FontManager.setFont(this);

        _game = new Game(this, _handler);
        // The game is bound in onCreate because surfaceCreated hands this Game to the new draw
        // thread.
        _gameView.bindGame(_game);

        if (CCPrefs.isSoundEnabled(this)) {
            _soundManager = new SoundManager(this, "background.ogg");
        }

        if (CCPrefs.isSensorEnabled(this)) {
            try {
                // A device without a usable sensor only gets a toast. _sensorIndicator then stays
                // null, and every later sensor call checks for that.
                _sensorIndicator = new SensorIndicator(this, _game);
            } catch (NoSensorException e) {
                ToastUtil.alertLong(this, R.string.register_sensor_failed);

            }
        }
        AdController.initAdArea(this, false);
    }

    private void initViews() {

        _gameView = (GameView) findViewById(R.id.game_area);

        _levelView = (TextView) findViewById(R.id.level);
        _bestView = (TextView) findViewById(R.id.best);

        _leftBtn = findViewById(R.id.move_left);
        _rightBtn = findViewById(R.id.move_right);
        _readyBtn = findViewById(R.id.ready);

        _leftBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN moves, so each press gives one step however long it is held.
                // Returning true keeps the rest of the gesture for this button.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        _game.move(Actor.Direction.Left);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        _rightBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        _game.move(Actor.Direction.Right);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        _readyBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _game.ready();
            }
        });

        // Any tap on the play area pauses the game, and the panel then disables the on-screen
        // controls.
        _gameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                _game.pause();
                showPausedPannel();
            }
        });

        long best = CCPrefs.getAllTimeHistory(this);
        _bestView.setText(getString(R.string.best, "" + best));

        Display display = getWindowManager().getDefaultDisplay();
        int actual_screen_width = display.getWidth();
        // The height follows the logical aspect ratio, so the draw thread's scaling keeps
        // proportions; integer division rounds the height down.
        int best_game_view_height = actual_screen_width * Constants.LOGIC_GAME_HEIGHT
                / Constants.LOGIC_GAME_WIDTH;
        ViewGroup.LayoutParams params = _gameView.getLayoutParams();
        params.width = actual_screen_width;
        params.height = best_game_view_height;
        _gameView.setLayoutParams(params);
    }

    /**
     * The Handler is created on the UI thread. Messages the Game sends from the draw thread are
     * therefore handled here on the UI thread, where views may be changed.
     */
    Handler _handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.msg_game_over:
                    gameOver();
                    break;
                case R.id.msg_next_level:
                    updateCurrentLevel();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad input is ignored while the pause panel shows, and D-pad down acts as ready. Any
        // other key goes to the default handling.
        if (_pausedPannel == null || _pausedPannel.getVisibility() != View.VISIBLE) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    _game.move(Actor.Direction.Left);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    _game.move(Actor.Direction.Right);
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    _game.ready();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateCurrentLevel() {
        long currentLevel = _game.getCurrentLevel().getLevel();
        _levelView.setText(getString(R.string.level, "" + currentLevel));
        // A new all-time best also becomes the daily record; otherwise only the daily record can
        // rise. Example: with best 5, daily 3 and level 4, daily becomes 4 and the best is left
        // alone.
        if (currentLevel > CCPrefs.getAllTimeHistory(this)) {
            CCPrefs.setAllTimeHistory(this, currentLevel);
            GlobalSession.setDailyRecord(this, currentLevel);
            updateBestRecordView(currentLevel);
        } else if (currentLevel > GlobalSession.getDailyRecord()) {
            GlobalSession.setDailyRecord(this, currentLevel);
        }
    }

    private void updateBestRecordView(long best) {
        _bestView.setText(getString(R.string.best, "" + best));
        _bestView.setTextColor(Color.argb(255, 217, 217, 25));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_soundManager != null) {
            _soundManager.onPause();
        }

        if (_sensorIndicator != null) {
            _sensorIndicator.closeMonitor();
        }

        // Leaving the activity pauses a running game, so on return it waits behind the panel. This
        // is skipped once the game has ended or been exited.
        if (!_isGameOver) {
            _game.pause();
            showPausedPannel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (_soundManager != null) {
            _soundManager.onResume();
        }

        // A game left paused keeps the sensor off until its panel's resume.
        if (_sensorIndicator != null
                && (_pausedPannel == null || _pausedPannel.getVisibility() != View.VISIBLE)) {
            _sensorIndicator.startMonitor();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_soundManager != null) {
            _soundManager.onDestroy();
        }
    }

    private void showPausedPannel() {
        // A ViewStub can be inflated only once. The first call inflates and wires the panel, and
        // later calls just make it visible again.
        if (_pausedPannel == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.paused_game_stub);
            _pausedPannel = stub.inflate();
            FontManager.setFont(_pausedPannel, FontManager.getDefaultFont(this));

            _pausedPannel.findViewById(R.id.resume).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            resumeGame();
                        }
                    });
            _pausedPannel.findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    exitGame();
                }
            });
        } else {
            _pausedPannel.setVisibility(View.VISIBLE);
        }

        _leftBtn.setEnabled(false);
        _rightBtn.setEnabled(false);
        // The controls and sensor stay off until resumeGame, so no input reaches the Game while
        // calc is blocked.
        _readyBtn.setEnabled(false);

        if (_sensorIndicator != null) {
            _sensorIndicator.closeMonitor();
        }
    }

    private void resumeGame() {
        // resume wakes the draw thread that is waiting inside calc.
        _game.resume();
        _pausedPannel.setVisibility(View.GONE);

        _leftBtn.setEnabled(true);
        _rightBtn.setEnabled(true);
        _readyBtn.setEnabled(true);
        if (_sensorIndicator != null) {
            _sensorIndicator.startMonitor();
        }
    }

    private void exitGame() {
        _isGameOver = true;
        finish();
    }

    private void gameOver() {
        Intent intent = new Intent(this, GameOverActivity.class);
        // The score is the level on which the failure was detected. It is saved before the
        // game-over screen starts, and then this activity closes.
        int score = _game.getCurrentLevel().getLevel();
        Storage.saveLastScore(this, score);
        startActivity(intent);
        exitGame();
    }
}
