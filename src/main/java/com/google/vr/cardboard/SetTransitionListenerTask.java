/*
 * Main-thread task that passes a transition listener, queued by
 * OverlayController.setTransitionListener, to the controller's viewer view.
 */
package com.google.vr.cardboard;

class SetTransitionListenerTask implements Runnable {
  final OverlayController overlay;
  final OverlayTransitionListener listener;

  SetTransitionListenerTask(OverlayController overlay, OverlayTransitionListener listener) {
    this.overlay = overlay;
    this.listener = listener;
  }

  @Override
  public void run() {
    overlay.viewerView.setTransitionListener(listener);
  }
}
