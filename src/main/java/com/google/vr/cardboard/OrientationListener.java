/*
 * Records each orientation reading on the overlay view, then either initializes the view or shows
 * or hides the overlay depending on the device pose.
 */
package com.google.vr.cardboard;

import android.content.Context;
import android.view.OrientationEventListener;

// Forwards device orientation changes to the overlay view.
class OrientationListener extends OrientationEventListener {
  final OverlayView overlay;

  OrientationListener(OverlayView overlay, Context context) {
    super(context);
    this.overlay = overlay;
  }

  @Override
  public void onOrientationChanged(int degrees) {
    overlay.orientation = degrees;
    // While ready is false, each reading goes to initialize and no visibility change happens.
    if (!overlay.ready) {
      overlay.initialize();
    } else if (OverlayView.isPortrait(degrees)) {
      overlay.setOverlayVisible(false);
    } else if (OverlayView.isLandscape(degrees)) {
      overlay.setOverlayVisible(true);
    }
  }

  /** Stops listening for device turns. */
  void stop() {
    disable();
  }
}
