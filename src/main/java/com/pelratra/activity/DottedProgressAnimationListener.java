/*
 * Moves the highlighted dot of a HorizontalDottedProgress forward each time its animation repeats,
 * wrapping back to the first dot.
 */
package com.pelratra.activity;

import android.util.Log;
import android.view.animation.Animation;

class DottedProgressAnimationListener implements Animation.AnimationListener {

	
	final HorizontalDottedProgress progress;
	
	DottedProgressAnimationListener(HorizontalDottedProgress progress){
		this.progress = progress;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		//Update Dot
		progress.currentDot++;
		// currentDot runs from 0 to dotCount-1; with dotCount 3 it goes 0, 1, 2, 0. The equality
		// check needs currentDot to start below dotCount.
		if(progress.currentDot == progress.dotCount){
			progress.currentDot = 0;
		}
		Log.d("INFOMETHOD","----On Animation Repeat----");
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
		
	}

}
