/*
 * Decodes the actor's images and hands them out by posture. Animated postures get one bitmap per
 * resource id, in order. The four single-image postures get a two-slot array whose second slot is
 * a mirrored copy, except Squat, which reuses the same image. The left jump is the right jump
 * mirrored frame by frame.
 */
package com.hz.game.space.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.hz.game.space.R;

public class ActorRes {
	// 直立
	private Bitmap[] _tall;
	// 原地走动
	private Bitmap[] _normal;
	// 跳
	private Bitmap[] _jump;
	// 叉腰
	private Bitmap[] _akimbo;
	// 蹲
	private Bitmap[] _squat;
	// 蹲累了
	private Bitmap[] _orz;
	// 躺着
	private Bitmap[] _laydown;
	// 向左跳
	private Bitmap[] _jumpLeft;

	public ActorRes(Resources res) {
		init(res);
	}

	private void init(Resources res) {
		// 直立
		int[] idTall = { R.drawable.actor_tall_1, R.drawable.actor_tall_2 };
		_tall = new Bitmap[idTall.length];
		initArray(_tall, res, idTall);

		// 平常样子
		int[] idNormal = { R.drawable.actor_normal_1, R.drawable.actor_normal_2,
				R.drawable.actor_normal_3, R.drawable.actor_normal_4,
				R.drawable.actor_normal_5, R.drawable.actor_normal_6 };
		_normal = new Bitmap[idNormal.length];
		initArray(_normal, res, idNormal);

		// 跳
		int[] idJump = { R.drawable.actor_jump_1, R.drawable.actor_jump_2, };
		_jump = new Bitmap[idJump.length];
		initArray(_jump, res, idJump);

		// 准备镜像移动的矩阵
		Matrix flipMatrix = new Matrix();
		// Scaling x by -1 mirrors left to right.
		flipMatrix.setScale(-1, 1);

		// 可跳过洞的，动作
		_akimbo = new Bitmap[2];
		_squat = new Bitmap[2];
		_laydown = new Bitmap[2];
		_orz = new Bitmap[2];


		_akimbo[0] = BitmapFactory.decodeResource(res, R.drawable.actor_akimbo);

		_squat[0] = BitmapFactory.decodeResource(res, R.drawable.actor_squat);

		_laydown[0] = BitmapFactory.decodeResource(res,
				R.drawable.actor_laydown);

		_orz[0] = BitmapFactory.decodeResource(res, R.drawable.actor_orz);

		// 镜像
		_akimbo[1] = flip(_akimbo[0], flipMatrix);
		_squat[1] = _squat[0];
		_laydown[1] = flip(_laydown[0], flipMatrix);
		_orz[1] = flip(_orz[0], flipMatrix);
	
		
		_jumpLeft = new Bitmap[_jump.length];
		for (int i = 0; i < _jump.length; i++) {
			_jumpLeft[i] = flip(_jump[i], flipMatrix);
		}
	}

	static private Bitmap flip(Bitmap src, Matrix flipMatrix) {
		// Builds a new bitmap of the whole source through the matrix, with filtering on.
		return Bitmap.createBitmap(src, 0, 0, src
				.getWidth(), src.getHeight(), flipMatrix, true);
	}
	
	private void initArray(Bitmap[] bmps, final Resources res, int[] ids) {
		for (int i = 0; i < ids.length; i++) {
			bmps[i] = BitmapFactory.decodeResource(res, ids[i]);
		}
	}

	/**
	 * Squashed has no case and yields null; Actor never asks for it.
	 */
	public Bitmap[] getBmps(Actor.Posture posture) {
		Bitmap[] bitmaps = null;
		switch (posture) {
		case Tall:
			bitmaps = _tall;
			break;
		case Normal:
			bitmaps = _normal;
			break;
		case Jump:
			bitmaps = _jump;
			break;

		case Akimbo:
			bitmaps = _akimbo;
			break;
		case Squat:
			bitmaps = _squat;
			break;
		case Orz:
			bitmaps = _orz;
			break;
		case Laydown:
			bitmaps = _laydown;
			break;
		case JumpLeft:
			bitmaps = _jumpLeft;
			break;
		}
	
		return bitmaps;
	}
}
