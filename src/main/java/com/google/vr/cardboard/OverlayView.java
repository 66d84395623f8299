/*
 * Lays out a centred vertical column, with the back icon above white name text, and starts
 * orientation tracking as soon as the view is built. Click, orientation and fade-end events go to
 * helper listener classes that are handed this view and read its package-visible fields.
 * OverlayControllerTest checks that a finished fade-out removes the view, clears tracker and calls
 * the transition listener's end.
 */
package com.google.vr.cardboard;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The viewer controls that OverlayController creates lazily: the viewer's name and a back button.
 * Device turns reach it through its OrientationListener; after the first one, a turn to portrait
 * fades it out and a turn to landscape shows it.
 */
class OverlayView extends LinearLayout {
  private final ImageView backButton;
  private final TextView viewerName;

  int orientation;
  boolean ready;
  OrientationListener tracker;
  OverlayTransitionListener transitionListener;
  Runnable backAction;

  OverlayView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    backButton = ViewUtils.createBackIcon(context);
    backButton.setOnClickListener(new OverlayClickListener(this));
    addView(backButton);
    viewerName = new TextView(context);
    viewerName.setTextColor(Color.WHITE);
    addView(viewerName);
    // Hides the back icon until a listener is set, since its visibility follows the listener.
    setBackButtonListener(null);
    tracker = new OrientationListener(this, context);
    tracker.enable();
  }

  /** Whether the angle is within 30 degrees of the target, either way round the circle. */
  private static boolean near(int degrees, int target) {
    // Wraps the gap into one turn. For example, 350 against 0 gives 350, and min(350, 10) = 10 is
    // within 30, so 350 counts as near 0. An angle of 45 is near neither 0 nor 90.
    int difference = Math.abs(degrees - target) % 360;
    return Math.min(difference, 360 - difference) <= 30;
  }

  /** Upright or upside down; ORIENTATION_UNKNOWN (-1, lying flat) is neither. */
  static boolean isPortrait(int degrees) {
    return degrees >= 0 && (near(degrees, 0) || near(degrees, 180));
  }

  static boolean isLandscape(int degrees) {
    return degrees >= 0 && (near(degrees, 90) || near(degrees, 270));
  }

  void initialize() {
    ready = true;
  }

  void setViewerName(String name) {
    viewerName.setText(name);
  }

  /** The back button shows only while there is a listener. */
  void setBackButtonListener(Runnable listener) {
    backAction = listener;
    backButton.setVisibility(OverlayController.visibilityOf(listener != null));
  }

  void setTransitionListener(OverlayTransitionListener listener) {
    transitionListener = listener;
  }

  /**
   * Showing is at once and cancels a fade-out still running; hiding fades out, and
   * OverlayAnimationListener then removes the view.
   */
  void setOverlayVisible(boolean visible) {
    if (visible) {
      if (getAnimation() != null) {
        // The listener is detached before clearing, so cancelling a fade cannot reach
        // OverlayAnimationListener and remove the view that is being shown again.
        getAnimation().setAnimationListener(null);
        clearAnimation();
      }
      setVisibility(VISIBLE);
      return;
    }
    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    fadeOut.setDuration(500);
    fadeOut.setAnimationListener(new OverlayAnimationListener(this));
    startAnimation(fadeOut);
  }
}
