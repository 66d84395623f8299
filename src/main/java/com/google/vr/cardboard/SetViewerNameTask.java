/*
 * Pushes a new viewer name to the viewer view if one exists; otherwise getViewerView applies the
 * stored name when it later creates the view.
 */
package com.google.vr.cardboard;

class SetViewerNameTask implements Runnable {
  final OverlayController overlay;
  final String viewerName;

  SetViewerNameTask(OverlayController overlay, String viewerName) {
    this.overlay = overlay;
    this.viewerName = viewerName;
  }

  @Override
  public void run() {
    if (overlay.viewerView != null) {
      overlay.viewerView.setViewerName(viewerName);
    }
  }
}
