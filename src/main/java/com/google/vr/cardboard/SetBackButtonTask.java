/*
 * Applies a back-listener change on the main thread: the button is shown only when a listener is
 * set, and an existing viewer view gets the same listener.
 */
package com.google.vr.cardboard;

class SetBackButtonTask implements Runnable {
  final OverlayController overlay;
  final Runnable listener;

  SetBackButtonTask(OverlayController overlay, Runnable listener) {
    this.overlay = overlay;
    this.listener = listener;
  }

  @Override
  public void run() {
    boolean visible = listener != null;
    overlay.backButton.setVisibility(OverlayController.visibilityOf(visible));

    if (overlay.viewerView != null) {
      overlay.viewerView.setBackButtonListener(listener);
    }
  }
}
