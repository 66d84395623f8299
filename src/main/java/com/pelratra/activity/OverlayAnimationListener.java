/*
 * Base listener for overlay animations. It holds the CardboardOverlayView to act on, ignores start
 * and repeat events, and leaves onAnimationEnd to subclasses.
 */
package com.pelratra.activity;

import android.view.animation.Animation;

/**
 * Handle events on the overlay animations.
 */
/*package*/
abstract class OverlayAnimationListener implements Animation.AnimationListener {

    final CardboardOverlayView overlay;

    OverlayAnimationListener(CardboardOverlayView overlay) {
        this.overlay = overlay;
    }

    @Override public void onAnimationStart(Animation animation) { }

    @Override public void onAnimationRepeat(Animation animation) { }
}
