/*
 * Shows the full-screen title screen. It sets up the shared session and fonts and wires the start,
 * options and more-games buttons. It then starts the ad area and a recommendation fetch, and
 * refreshes the best-level label each time the screen returns to the foreground.
 */
package com.hz.game.space;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melverio.activity.MoreHelper;
import com.melverio.recommend.RecommendUtil;
import com.hz.game.space.global.AdController;
import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.global.GlobalSession;
import com.hz.game.space.score.FontManager;
import com.hz.game.util.Redirect;

public class CoverActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.cover);
		GlobalSession.init(this);
		FontManager.setFont(this);
		initViews();
		
		AdController.initAdArea(this, true);
        RecommendUtil.fetch(this);
	}
	
	private void initViews(){
		
		Redirect.clickBtnToStart(this, R.id.quick_start, GameActivity.class);
		Redirect.clickBtnToStart(this, R.id.options, SettingsActivity.class);
		
		findViewById(R.id.more_games).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				MoreHelper.showMoreGames(CoverActivity.this, AdController.INSTANCE);
				
			}
			
		});
	}
	
	protected void onResume() {
		super.onResume();
		// The label is read in onResume rather than onCreate, so a record set in a game shows on
		// return here; a stored value of 0 leaves the layout's own text in place.
		long bestScore = CCPrefs.getAllTimeHistory(this);
		if (bestScore > 0) {
			TextView bestView = (TextView) findViewById(R.id.best);
			bestView.setText(getString(R.string.best, "" + bestScore));
		}
	}

}
