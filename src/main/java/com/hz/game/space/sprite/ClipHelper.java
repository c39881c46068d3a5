/*
 * Turns per-hole heights and widths into drawing shapes: a stepped clip outline covering the solid
 * ceiling or floor, and border polylines inset from its edge. Hole i starts at the sum of the
 * earlier widths, and its edge lies at FOREGROUND_HEIGHT minus its height.
 */
package com.hz.game.space.sprite;

import android.graphics.Path;

import com.hz.game.space.global.Constants;

/**
 * 负责把<高度> <宽度> 转化成<Path>能够Clip的形状
 */

public class ClipHelper {
	static public void defineClipPath(int[] heightArray, int[] holeWidth,
			Path path, boolean isCeiling) {
		// The outline closes along the top edge for the ceiling and along y 370 for the floor.
		int orignY = isCeiling ? 0 : 370;

		path.reset();
		
		// 定起始点
		path.setLastPoint(0, orignY);

		// 绘制裁剪区域
		int posX = 0;
		for (int i = 0; i < Constants.HOLE_COUNT; i++) {
			int height = Constants.FOREGROUND_HEIGHT - heightArray[i];

			// Two points per hole at the same y make flat steps joined by vertical edges.
			path.lineTo(posX, height);
			posX += holeWidth[i];
			path.lineTo(posX, height);
		}

		// 闭合区域
		path.lineTo(posX, orignY);
		path.lineTo(0, orignY);
	}

	public static void defineBorder(int[] heightArray, int[] holeWidth,
			float[] lineBorder, int offset, int borderWidth, boolean isCeiling) {
		int standardX = 0;
		int preY = 0;
		int preX = 0;
		int index = 0;
		// On the first pass preX and preY are 0, so the first vertical starts at the top-left
		// corner; drawForeground skips it.
		for (int i = 0; i < Constants.HOLE_COUNT; i++) {
			int y = Constants.FOREGROUND_HEIGHT - heightArray[i];
			// Moves the border offset pixels into the solid part: up for the ceiling, down by
			// offset - 1 for the floor.
			if (isCeiling) {
				y -= offset;
			} else {
				y += offset - 1;
			}

			// (preX, preY) -> (preX, y)
			lineBorder[index++] = preX;

			// At a step the vertical's ends stretch by half the border width (0 for width 1, 1 for
			// width 3), so thick lines meet at the corners.
			if (i == 0 || heightArray[i] == heightArray[i - 1]) {
				lineBorder[index++] = preY;
			} else if (heightArray[i] < heightArray[i - 1]) {
				lineBorder[index++] = preY - borderWidth / 2;
			} else {
				lineBorder[index++] = preY + borderWidth / 2 + 1;
			}

			lineBorder[index++] = preX;
			if (i == 0 || heightArray[i] == heightArray[i - 1]) {
				lineBorder[index++] = y;
			} else if (heightArray[i] < heightArray[i - 1]) {
				lineBorder[index++] = y + borderWidth / 2 + 1;
			} else {
				lineBorder[index++] = y - borderWidth / 2;
			}

			preY = y;

			standardX += holeWidth[i];

			// 计算<末尾点>
			int x = standardX;
			if (i != (Constants.HOLE_COUNT - 1)
					&& heightArray[i] != heightArray[i + 1]) {

				// The XOR flips the rule for the floor, so the flat run ends at the next vertical,
				// inset into whichever side is solid. For a floor rising to a taller next hole
				// with offset 5, x = standardX + 4.
				if ((heightArray[i] < heightArray[i + 1]) ^ !isCeiling) {
					x = standardX - offset;
				} else {
					x = standardX + offset - 1;
				}
			}

			// (preX, preY) -> (x, preY)
			lineBorder[index++] = preX;
			lineBorder[index++] = preY;

			lineBorder[index++] = x;
			lineBorder[index++] = preY;

			preX = x;
		}
	}
	
}
