/*
 * Cleans up the overlay view once its animation ends: hides and detaches it, stops and drops its
 * tracker, then reports the end of the transition.
 */
package com.google.vr.cardboard;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/** Encapsulates animation callbacks: release reference upon completion. */
class OverlayAnimationListener implements Animation.AnimationListener {

    final OverlayView overlay;

    OverlayAnimationListener(OverlayView overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onAnimationStart(Animation animation) {}

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.setVisibility(View.GONE);
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        if (overlay.tracker != null) {
            overlay.tracker.stop();
            // Clearing the reference after stop makes a repeated end callback skip the stop.
            overlay.tracker = null;
        }
        // The transition listener runs last, after the view has been removed from its parent.
        if (overlay.transitionListener != null) {
            overlay.transitionListener.onTransitionEnd();
        }
    }
}
