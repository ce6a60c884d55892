/*
 * Animates a view flipping about its horizontal axis: each frame, applyTransformation turns a
 * Camera around X from 180 to 0 degrees and writes the result into the frame's matrix, pivoting on
 * the center given to the constructor. The Camera is only created in initialize, so frames rely on
 * initialize running first.
 */
package com.mivaro.mobile.businesshall.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
	private final float fromDegrees = 180.0f;
	private final float toDegrees = 0.0f;
	private final float centerX;
	private final float centerY;
	private final float depth = 0.0f;
	private Camera camera;
	private final boolean reverse = true;

	public FlipAnimation(final float centerX, final float centerY) {
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	protected final void applyTransformation(final float interpolatedTime,
			final Transformation transformation) {
		final float fromDegrees = this.fromDegrees;
		// Linear blend from 180 to 0: at interpolatedTime 0.5 the angle is 180 + (0 - 180) * 0.5 =
		// 90, the edge-on midpoint.
		final float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);

		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = transformation.getMatrix();

		camera.save();

		// With depth 0 both branches translate by zero, so the view never moves along Z.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1f - interpolatedTime));
		}

		// rotate around the X axis, pivoting on the given center
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Moving the center to the origin before the rotation and back after it makes the turn
		// pivot on (centerX, centerY) rather than the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}

	@Override
	public final void initialize(final int width, final int height,
			final int parentWidth, final int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}
}
