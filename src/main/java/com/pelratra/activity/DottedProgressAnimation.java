/*
 * Keeps a HorizontalDottedProgress view redrawing by invalidating it on every frame while the
 * animation runs.
 */
package com.pelratra.activity;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that redraws the progress view on every frame.
 */
class DottedProgressAnimation extends Animation {
	
	final HorizontalDottedProgress progress;
	
	DottedProgressAnimation(HorizontalDottedProgress progress){
		this.progress = progress;
	}
	
	
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {
		super.applyTransformation(interpolatedTime, transformation);
		// The animation applies no transform of its own; invalidating only schedules a fresh draw
		// of the view.
		progress.invalidate();
	}
	

}
