/*
 * Main-thread task that shows or hides the Configure button to match the value captured when
 * setConfigureVisible was called.
 */
package com.google.vr.cardboard;

class SetConfigureVisibleTask implements Runnable {
  final OverlayController overlay;
  final boolean visible;

  SetConfigureVisibleTask(OverlayController rootView, boolean visible) {
    this.overlay = rootView;
    this.visible = visible;
  }

  @Override
  public void run() {
    overlay.configureButton.setVisibility(OverlayController.visibilityOf(visible));
  }
}
