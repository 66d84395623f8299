package com.pelratra.activity;

import android.view.animation.Animation;

/**
 * Listen to the fade out animation, and make the text invisible when done.
 */
class OverlayFadeOutListener extends OverlayAnimationListener {
    OverlayFadeOutListener(CardboardOverlayView overlay) {
        super(overlay);
    }

    /**
     * Start and repeat keep the empty handlers from OverlayAnimationListener; only the end is
     * handled here.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        overlay.setTextAlpha(0f);
    }
}
