/*
 * Adds nothing to ScaleAnimation; with this constructor the pivot is in absolute pixels of the
 * view, not a fraction of its size.
 */
package com.brinovio.tidbits.activity.animation;

import android.view.animation.ScaleAnimation;

/**
 * The zoom that goes with a flip: scales from (fromX, fromY) to (toX, toY) about the pivot.
 */
public class Scale3DAnimation extends ScaleAnimation {

	public Scale3DAnimation(float fromX, float toX, float fromY, float toY, float pivotX,
			float pivotY) {
		super(fromX, toX, fromY, toY, pivotX, pivotY);
	}
}
