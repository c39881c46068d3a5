package com.hz.game.space;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.hz.game.space.global.CCPrefs;
import com.hz.game.space.score.FontManager;

/**
 * Options: sound, tilt control and normal speed, each stored as soon as it is changed.
 */
public class SettingsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings);
		FontManager.setFont(this);

		CheckBox sound = (CheckBox) findViewById(R.id.enable_sound);
		sound.setChecked(CCPrefs.isSoundEnabled(this));
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CCPrefs.enableSound(SettingsActivity.this, isChecked);
			}
		});

		CheckBox sensor = (CheckBox) findViewById(R.id.enable_sensor);
		sensor.setChecked(CCPrefs.isSensorEnabled(this));
		sensor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CCPrefs.enableSensor(SettingsActivity.this, isChecked);
			}
		});

		CheckBox speed = (CheckBox) findViewById(R.id.normal_speed);
		speed.setChecked(CCPrefs.isGameSpeedNormal(this));
		speed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				CCPrefs.setGameSpped(SettingsActivity.this, isChecked);
			}
		});
	}
}
