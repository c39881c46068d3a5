package com.hz.game.space;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.hz.game.space.global.Constants;

import java.io.IOException;

/**
 * Plays one sound from the assets. onResume starts or continues it, onPause holds it and
 * onDestroy releases the player.
 */
public class SoundManager {

	private MediaPlayer _player;

	/**
	 * The sound loops until paused.
	 */
	public SoundManager(Context context, String asset) {
		this(context, asset, true);
	}

	public SoundManager(Context context, String asset, boolean loop) {
		_player = new MediaPlayer();
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(asset);
			_player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			_player.setLooping(loop);
			_player.prepare();
		} catch (IOException e) {
			// The game goes on without this sound.
			Log.e(Constants.DEBUG_TAG, "Cannot load sound " + asset, e);
			_player.release();
			_player = null;
		}
	}

	public void onResume() {
		if (_player != null) {
			_player.start();
		}
	}

	public void onPause() {
		if (_player != null && _player.isPlaying()) {
			_player.pause();
		}
	}

	public void onDestroy() {
		if (_player != null) {
			_player.release();
			_player = null;
		}
	}
}
