package com.hz.game.space;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one sound from the assets. onResume starts or continues it, onPause holds it and
 * onDestroy releases the player.
 */
public class SoundManager {

	private MediaPlayer _player = new MediaPlayer();

	/**
	 * The sound loops until paused.
	 */
	public SoundManager(Context context, String asset) {
		this(context, asset, true);
	}

	public SoundManager(Context context, String asset, boolean loop) {
		try {
			AssetFileDescriptor afd = context.getAssets().openFd(asset);
			_player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			_player.setLooping(loop);
			_player.prepare();
		} catch (IOException e) {
			// The sounds ship in the assets, so this is a broken build.
			throw new IllegalStateException("Cannot load sound " + asset, e);
		}
	}

	public void onResume() {
		_player.start();
	}

	public void onPause() {
		if (_player.isPlaying()) {
			_player.pause();
		}
	}

	public void onDestroy() {
		_player.release();
	}
}
