/*
 * Shows three check boxes loaded from CCPrefs and writes each change straight back through the
 * matching CCPrefs setter. onCreate applies the game style, the layout and the font before
 * binding, because bind looks the boxes up in the inflated layout. bind sets the stored value
 * before attaching the listener, so loading the screen does not trigger a write.
 */
package com.hz.game.space;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.score.FontManager;
import com.hz.game.space.score.ScoreUtil;

/**
 * Options: sound, tilt control and normal speed, each stored as soon as it is changed.
 */
public class SettingsActivity extends Activity implements CompoundButton.OnCheckedChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScoreUtil.initGameStyle(this);
		setContentView(R.layout.settings);
		FontManager.setFont(this);

		bind(R.id.enable_sound, CCPrefs.isSoundEnabled(this));
		bind(R.id.enable_sensor, CCPrefs.isSensorEnabled(this));
		bind(R.id.normal_speed, CCPrefs.isGameSpeedNormal(this));
	}

	private void bind(int checkBoxId, boolean stored) {
		CheckBox checkBox = (CheckBox) findViewById(checkBoxId);
		checkBox.setChecked(stored);
		checkBox.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Any other id falls through and stores nothing.
		switch (buttonView.getId()) {
			case R.id.enable_sound:
				CCPrefs.enableSound(this, isChecked);
				break;
			case R.id.enable_sensor:
				CCPrefs.enableSensor(this, isChecked);
				break;
			case R.id.normal_speed:
				// Checked means normal speed; when it is false, Level halves the frame count of
				// every phase but Prepare.
				CCPrefs.setGameSpped(this, isChecked);
				break;
		}
	}
}
