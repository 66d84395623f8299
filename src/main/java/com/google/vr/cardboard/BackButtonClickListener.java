/*
 * Handles taps on the overlay's back button by running the listener the controller holds at tap
 * time, so a later setBackButtonListener takes effect without rewiring; does nothing when none is
 * set.
 */
package com.google.vr.cardboard;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
  final OverlayController overlay;

  BackButtonClickListener(OverlayController overlay) {
    this.overlay = overlay;
  }

  @Override
  public void onClick(View button) {
    Runnable listener = overlay.backButtonListener;
    if (listener != null) {
      listener.run();
    }
  }
}
