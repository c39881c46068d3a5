/*
 * Shared base for the ceiling and floor bands. setLevel turns the level's per-hole heights and
 * widths into a clip outline and three border polylines. calc moves a vertical offset each frame
 * according to the game status. draw paints the shared foreground bitmap through that outline,
 * lifted by the offset.
 */
package com.hz.game.space.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.hz.game.space.Game;
import com.hz.game.space.Level;
import com.hz.game.space.R;

public abstract class AbstractSpace implements Sprite {
	/**
	 * Chosen once in the constructor; decides whether setLevel reads the ceiling or the floor
	 * heights and which way the outline and borders face.
	 */
	private boolean _isCeiling;

	protected Game.GameStatus _status;
	protected int _frameCount;
	protected int _offsetHeight;

	protected Matrix _ordinaryMatrix;
	protected Path _path;
	protected Paint _paint1;
	protected Paint _paint3;
	protected float[] _lineFar;
	protected float[] _lineMiddle;
	protected float[] _lineNear;

	private Level _currentLevel;
	
	/**
	 * Static, so the first instance decodes it and every floor and ceiling after that shares it.
	 */
	protected static Bitmap _foreground;


	public AbstractSpace(Resources res, boolean isCeiling) {
		if (_foreground == null) {
			_foreground = BitmapFactory.decodeResource(res,
					R.drawable.foreground);
		}

		_path = new Path();
		_ordinaryMatrix = new Matrix();

		_paint1 = new Paint();
		_paint1.setColor(Color.BLACK);
		_paint3 = new Paint();
		_paint3.setStrokeWidth(3);
		_paint3.setColor(Color.GREEN);

		// defineBorder writes 8 floats (two segments) per hole, so 80 floats fit ten holes.
		_lineFar = new float[80];
		_lineMiddle = new float[80];
		_lineNear = new float[80];

		_isCeiling = isCeiling;
	}

	public void setLevel(Level level) {
		_currentLevel = level;

		int[] widthArray = level.getHoleWidth();
		int[] heightArray = null;
		if (_isCeiling) {
			heightArray = level.getCeilingHeight();
		} else {
			heightArray = level.getFloorHeight();
		}

		ClipHelper.defineClipPath(heightArray, widthArray, _path, _isCeiling);
		ClipHelper.defineBorder(heightArray, widthArray, _lineFar, 5, 1,
				_isCeiling);
		ClipHelper.defineBorder(heightArray, widthArray, _lineMiddle, 3, 3,
				_isCeiling);
		ClipHelper.defineBorder(heightArray, widthArray, _lineNear, 1, 1,
				_isCeiling);

		// Resets to Prepare with frame and offset at 0; a subclass that wants another start offset
		// must set it after calling this.
		setGameStatus(Game.GameStatus.Prepare);
		_frameCount = 0;
		_offsetHeight = 0;
	}

	public void setGameStatus(Game.GameStatus status) {
		// 从地震变成结果展示
		if (_status == Game.GameStatus.EarthQuake
				&& status == Game.GameStatus.ShowResult) {
			_offsetHeight = 0;
		}

		_status = status;
		// -1 so the increment at the start of the next calc yields frame 0.
		_frameCount = -1;
	}

	@Override
	public void calc() {
		_frameCount++;
		if (_status == Game.GameStatus.EarthQuake) {
			// Even frames lift by the quake length minus the elapsed frames and odd frames drop
			// back to 0, so the shake dies down: with a 20-frame quake, frames 0 to 3 give 20, 0,
			// 18, 0.
			if (_frameCount % 2 == 0) {
				_offsetHeight = _currentLevel.frameCount(Game.GameStatus.EarthQuake)
						- _frameCount;
			} else {
				_offsetHeight = 0;
			}
		}
	}

	/**
	 * Drawn lifted by the offset: the raised or falling ceiling, the floor in a quake.
	 */
	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(.0f, -_offsetHeight);
		drawForeground(canvas);
		canvas.restore();
	}

	protected void drawForeground(Canvas canvas) {
		// The clip stays on the canvas until the restore in draw, so calling this outside draw
		// would leave it clipping later drawing.
		canvas.clipPath(_path);
		canvas.drawBitmap(_foreground, _ordinaryMatrix, _paint1);

		// Starting at float 4 skips the first vertical, which runs from the top-left corner; the
		// 76 floats after it give 19 segments, with the 3-wide green line drawn between the black
		// lines at offsets 1 and 5.
		canvas.drawLines(_lineNear, 4, 76, _paint1);
		canvas.drawLines(_lineMiddle, 4, 76, _paint3);
		canvas.drawLines(_lineFar, 4, 76, _paint1);
	}
	
	public int getOffsetHeight() {
		return _offsetHeight;
	}
}
