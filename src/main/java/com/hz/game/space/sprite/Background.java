/*
 * Loops four background images behind the scene, decoded once into a static array that all
 * instances share; setLevel restarts the loop and calc advances it.
 */
package com.hz.game.space.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.hz.game.space.Level;
import com.hz.game.space.R;

public class Background implements Sprite {
	private static Bitmap[] _bitmaps;
	private int _frame;
	
	protected Paint _paint = new Paint();

	public Background(Resources res) {
		if (_bitmaps == null) {
			_bitmaps = new Bitmap[4];
			_bitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.background_1);
			_bitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.background_2);
			_bitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.background_3);
			_bitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.background_4);			
		}
		
	}
	
	@Override
	public void setLevel(Level level) {
		_frame = 0;
	}

	@Override
	public void calc() {
		_frame++;
	}

	@Override
	public void draw(Canvas canvas) {
		// Each image holds for two frames: frame 5 shows image 2, frame 8 shows image 0.
		Bitmap bitmap = _bitmaps[_frame/2 % 4];
		canvas.drawBitmap(bitmap, 0, 0, _paint);
	}

}
