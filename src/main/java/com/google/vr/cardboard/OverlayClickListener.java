/*
 * Runs the overlay view's back action on any tap, ignoring which view was clicked.
 */
package com.google.vr.cardboard;

import android.view.View;

class OverlayClickListener implements View.OnClickListener {
  final OverlayView overlay;

  OverlayClickListener(OverlayView overlay) {
    this.overlay = overlay;
  }

  @Override
  public void onClick(View ignored) {
    overlay.backAction.run();
  }
}
