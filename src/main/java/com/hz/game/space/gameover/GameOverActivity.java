/*
 * Shows the game-over screen. It loads the last score and wires the back, retry and score-submit
 * buttons. It then reveals a results panel with the all-time, daily and current scores, either
 * five seconds after creation or at the first tap on the screen, whichever comes first. If sound
 * is enabled, a death sound plays, and its manager follows the activity's pause and destroy calls.
 */
package com.hz.game.space.gameover;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melverio.recommend.RecommendUtil;
import com.hz.game.space.CoverActivity;
import com.hz.game.space.GameActivity;
import com.hz.game.space.R;
import com.hz.game.space.SoundManager;
import com.hz.game.space.global.AdController;
import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.global.GlobalSession;
import com.hz.game.space.score.FontManager;
import com.hz.game.space.score.ScoreUtil;
import com.hz.game.space.score.Storage;
import com.hz.game.util.Redirect;

public class GameOverActivity extends Activity {

	private int NO_SCORE = 0;

	private static String URL = "http://score-server.example/score";

	private int _yourScore = NO_SCORE;
	private View infoPannel;

	private SoundManager _soundManager;

	/**
	 * The handler is created with the activity on the main thread, so the delayed message posted
	 * in onCreate runs showPlayAgain on the UI thread.
	 */
	Handler _handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.msg_show_play_again:
				showPlayAgain();
				break;

			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature must be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window win = getWindow();
		win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.gameover);


		GlobalSession.init(this);

		AdController.initAdArea(this, false);

		Redirect.clickBtnToReplace(this, R.id.back_to_cover, CoverActivity.class);
		Redirect.clickBtnToReplace(this, R.id.retry, GameActivity.class);

		findViewById(R.id.submit).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						submit();
					}

				});

		retriveYourScore();

		initViews();

		_handler.sendEmptyMessageDelayed(R.id.msg_show_play_again, 5000);
		
		FontManager.setFont(this);
		
		AdController.initAdArea(this, false);
		if(CCPrefs.isSoundEnabled(this)){
			_soundManager =	new SoundManager(this,  "die.ogg", false);
			_soundManager.onResume();
		}
		
		RecommendUtil.show(this);
	}

	private void submit() {
		ScoreUtil.redirectToSubmit(this, AdController.INSTANCE, true, URL, false);
	}


	private void initViews() {
		findViewById(R.id.whole_area).setOnClickListener(
				new View.OnClickListener() {

					public void onClick(View v) {
						showPlayAgain();
					}

				});

		infoPannel = findViewById(R.id.info_pannel);
	}
	
	private synchronized void showPlayAgain(){
		// Because of the visibility check, the panel is filled only once, whichever of the timer
		// or the tap arrives first. Later calls do nothing.
		if(infoPannel.getVisibility() != View.VISIBLE){
			infoPannel.setVisibility(View.VISIBLE);
			setText(R.id.all_best, R.string.best_all, CCPrefs.getAllTimeHistory(this));
			setText(R.id.daily_best, R.string.best_daily, CCPrefs.getDailyHistory(this));
			setText(R.id.your_score, R.string.final_current, _yourScore);
		}
	}
	
	private void setText(int textViewId, int stringId,  long value){
		TextView tf = (TextView) findViewById(textViewId);
		// A value of 0 or less, such as the WORST_RECORD default when no record was saved, hides
		// the line instead of showing a zero score.
		if(value <= 0){
			tf.setVisibility(View.GONE);
		}else{
			tf.setText(getString(stringId, "" + value));
		}
	}


	private void retriveYourScore() {
		_yourScore = Storage.getLastScore(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		
		// The sound manager exists only when sound was enabled at creation, hence the null checks
		// here and in onDestroy.
		if(_soundManager != null){
			_soundManager.onPause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(_soundManager != null){
			_soundManager.onDestroy();
		}
	}
}
