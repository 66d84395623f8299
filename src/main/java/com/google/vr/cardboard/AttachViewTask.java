/*
 * Adds the controller's root layout to an activity's content view, filling the parent in both
 * dimensions; OverlayController.attach checks that the context is an Activity and then runs this
 * on the main thread.
 */
package com.google.vr.cardboard;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

class AttachViewTask implements Runnable {
  final OverlayController overlay;
  final Context context;

  AttachViewTask(OverlayController overlay, Context context) {
    this.overlay = overlay;
    this.context = context;
  }

  @Override
  public void run() {
    ((Activity) context).addContentView(overlay.rootLayout,
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
  }
}
