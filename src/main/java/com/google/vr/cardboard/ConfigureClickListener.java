/*
 * Opens the Configure flow from the tapped button's own context, going through the one-argument
 * launcher, which enables the confirmation dialog.
 */
package com.google.vr.cardboard;

import android.view.View;

class ConfigureClickListener implements View.OnClickListener {
  final OverlayController overlay;

  ConfigureClickListener(OverlayController overlay) {
    this.overlay = overlay;
  }

  @Override
  public void onClick(View button) {
    ConfigureLauncher.launchConfigure(button.getContext());
  }
}
