/*
 * The player figure stands on one hole, falls in from above when a level starts, walks or jumps
 * between holes on move, and takes a crouching pose or vanishes as the room between floor and
 * ceiling shrinks. calc sets position, posture and current bitmap once per frame. draw paints that
 * bitmap centred on the hole, and both read the offsets of the Floor and Ceiling given to the
 * constructor. calc, draw, move, startNormal and setPosture are synchronized on the instance, so
 * they never interleave.
 */
package com.hz.game.space.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.hz.game.space.Game;
import com.hz.game.space.Level;
import com.hz.game.space.global.Constants;

import java.util.Random;

public class Actor implements Sprite {

	public enum Direction {
		Left, Right,
	}

	public enum Posture {

		Tall, Normal, Jump, Akimbo, Squat, Orz, Laydown, Squashed, JumpLeft,
	}

	// 人物物品
	private static ActorRes _res;

	// 地面和天花板
	private Floor _floor;
	private Ceiling _ceiling;

	// 坐标参数
	private int _actorBottomPostion;
	// 当前所在位置
	private int _currentPosition;
	
	private Level _currentLevel;

	// 已经显示的帧数
	private int _frameCount;
	// 角色姿势
	private Posture _posture;

	// 随机生成器
	private Random _randomSrc = new Random();

	// 当前的位图
	private Bitmap _currentBmp;

	// 是否正在从天而降
	private boolean _birthFromSky;
	/**
	 * Drawn once per level; picks slot 0 or 1 of the two-image poses.
	 */
	private boolean _randomActorHeadedRight;

	/**
	 * Screen x of each hole's centre, filled in setLevel.
	 */
	private int[] _holeCenters;
	protected Paint _paint;

	private Interpolator _interpolator;

	public Actor(Resources res, Floor floor, Ceiling ceiling) {
		if (_res == null) {
			_res = new ActorRes(res);
		}
		_floor = floor;
		_ceiling = ceiling;
		
		_interpolator = new AccelerateInterpolator();
		
		_holeCenters = new int[Constants.HOLE_COUNT];
		_paint = new Paint();
	}

	public synchronized void calc() {
		_frameCount++;
		// 从天而降
		if (_birthFromSky) {
			// The fall takes the bottom from 170 down toward the floor, 340 minus the floor height
			// (300 with floor height 40), speeding up as it goes; Prepare then stands him on it.
			float input = (float) _frameCount / _currentLevel.frameCount(Game.GameStatus.Birth);
			int totalHeight = Constants.DEFAULT_CEILING_HEIGHT
					- _currentLevel.getFloorHeight()[_currentPosition];
			int delta = (int) (totalHeight * _interpolator.getInterpolation(input));
			 _actorBottomPostion = Constants.FOREGROUND_HEIGHT
					- (Constants.DEFAULT_CEILING_HEIGHT - delta);
		}
		else {
			_actorBottomPostion = getFloorPosition();

			// 处理跳跃
			switch (_posture) {
			case Jump:
			case JumpLeft:
				Bitmap[] bmps = _res.getBmps(_posture);
				// A jump shows one bitmap per frame, so it ends when the frame count reaches the
				// array length and walking resumes.
				if (_frameCount == bmps.length) {
					setPosture(Posture.Normal);
				}
				break;
			}

			// 根据<洞高度>来判断姿势
			int holeHeight = getHoleHeight();
			// Below 35 the room overrides any posture; these are assigned directly rather than
			// through setPosture, so the frame count keeps running. For example, 32 gives Akimbo,
			// and 27 gives Squat if it is not below MINI_SAFE_HOLE_HEIGHT.
			if (holeHeight < 35) {
				if (holeHeight < Constants.MINI_SAFE_HOLE_HEIGHT) {
					// Squashed leaves no bitmap, so draw paints nothing.
					_posture = Posture.Squashed;
				} else if (holeHeight < 25) {
					// 选择是 Orz or Laydown
					if (_posture != Posture.Orz && _posture != Posture.Laydown) {
						// The coin is tossed only on entering this range, so the pose does not
						// flip every frame.
						if (_randomSrc.nextBoolean()) {
							_posture = Posture.Orz;
						} else {
							_posture = Posture.Laydown;
						}
					}
				} else if (holeHeight < 30) {
					_posture = Posture.Squat;
				}
				else {
					_posture = Posture.Akimbo;
				}
			}
		}
		
		switch (_posture) {
		case Tall:
		case Jump:
		case JumpLeft:
			Bitmap[] bmps = _res.getBmps(_posture);
			// One bitmap per frame; -1, just after a posture change, maps to the first.
			_currentBmp = bmps[_frameCount < 0 ? 0 : _frameCount % bmps.length];
			break;

		case Normal:
			bmps = _res.getBmps(_posture);
			int index = 0;
			if (_frameCount < 0) {
				index = 0;
			} else {
				// Walking advances every second frame: frame 7 shows bitmap 3 of 6.
				index = (_frameCount / 2) % bmps.length;
			}
			_currentBmp = bmps[index];
			break;

		case Akimbo:
		case Squat:
		case Orz:
		case Laydown:
			bmps = _res.getBmps(_posture);
			// Both slots of Squat hold the same image.
			_currentBmp = _randomActorHeadedRight ? bmps[0] : bmps[1];
			break;
		case Squashed:
			_currentBmp = null;
			break;
		}
	}

	public synchronized void draw(Canvas canvas) {
		if (_currentBmp != null) {
			int left = _holeCenters[_currentPosition] - _currentBmp.getWidth()
					/ 2;
			int top;
			if (_birthFromSky) {
				top = _actorBottomPostion - _currentBmp.getHeight();
			} else {
				// Read again at draw time, so the floor offset at draw time sets the height.
				top = getFloorPosition() - _currentBmp.getHeight();
			}
			canvas.drawBitmap(_currentBmp, left, top, _paint);
		}
	}

	public void setLevel(final Level level) {
		_currentLevel = level;

		// Starts on hole 5 in the Tall pose, falling until startNormal is called.
		_currentPosition = 5;
		setPosture(Posture.Tall);
		_birthFromSky = true;

		int[] holeWidth = level.getHoleWidth();
		// 计算10份，中心位置的x坐标
		for (int i = 0; i < Constants.HOLE_COUNT; i++) {
			if (i == 0) {
				_holeCenters[0] = holeWidth[0] / 2;
			} else {
				// Adds the right half of the previous hole and the left half of this one, so odd
				// widths come out right: widths 41 and 60 give centres 20 and 20 + 41 - 20 + 30 =
				// 71.
				_holeCenters[i] = _holeCenters[i - 1] + holeWidth[i - 1]
						- holeWidth[i - 1] / 2 + holeWidth[i] / 2;
			}
		}
		_randomActorHeadedRight = _randomSrc.nextBoolean();
	}

	// ~~~~ 取值函数

	private synchronized int getFloorPosition() {
		// Screen y of the floor top under the actor; a floor lifted by a quake raises it.
		return Constants.FOREGROUND_HEIGHT
				- _currentLevel.getFloorHeight()[_currentPosition]
				- _floor.getOffsetHeight();
	}

	// 这个函数，可以成为判断角色是否还生存的标志。
	private synchronized int getHoleHeight() {
		// Room left above the actor: a raised ceiling adds its offset, a lifted floor takes its
		// own away.
		return _currentLevel.getHoleHeight(_currentPosition)
				+ _ceiling.getOffsetHeight() - _floor.getOffsetHeight();
	}

	public int getCurrentPosition() {
		return _currentPosition;
	}

	// ~~~~ 动作函数

	public synchronized void move(Direction direction) {
		int[] floorHeight = _currentLevel.getFloorHeight();
		int oldHeight = floorHeight[_currentPosition];
		
		// 更新坐标
		switch (direction) {
		case Left:
			// Moving past either end wraps: Left from 0 goes to the last hole, Right from the last
			// goes to 0.
			_currentPosition--;
			if (_currentPosition < 0) {
				_currentPosition += Constants.HOLE_COUNT;
			}
			break;
		case Right:
			_currentPosition++;
			if (_currentPosition == Constants.HOLE_COUNT) {
				_currentPosition = 0;
			}
			break;
		}
		
		// 更新新的位置
		int curHeight = floorHeight[_currentPosition];
		// 高低变化有点强烈.
		if (Math.abs(oldHeight - curHeight) > 10) {
			if (direction == Direction.Left) {
				setPosture(Posture.JumpLeft);
			} else {
				setPosture(Posture.Jump);
			}
		}
		else {
			setPosture(Posture.Normal);
		}
	}

	/**
	 * 开始进入角色正常阶段。
	 */
	public synchronized void startNormal() {
		_birthFromSky = false;
		setPosture(Posture.Normal);
	}

	/**
	 * 重新设定角色的<姿势> 比如：正常走路->正在跳跃
	 * 
	 * @param posture
	 */
	public synchronized void setPosture(Posture posture) {
		// Only a real change restarts the frame count, so repeated moves in the same posture keep
		// the walk or jump cycle going.
		if (posture != _posture) {
			_posture = posture;
			_frameCount = -1;
		}
	}
}
