/*
 * Shows or hides the viewer view on the main thread, creating it lazily only when showing; hiding
 * a view that was never built does nothing.
 */
package com.google.vr.cardboard;

class ShowViewerTask implements Runnable {
  final OverlayController overlay;
  final boolean visible;

  ShowViewerTask(OverlayController overlay, boolean visible) {
    this.overlay = overlay;
    this.visible = visible;
  }

  @Override
  public void run() {
    if (visible || overlay.viewerView != null) {
      overlay.getViewerView().setVisibility(OverlayController.visibilityOf(visible));
    }
  }
}
