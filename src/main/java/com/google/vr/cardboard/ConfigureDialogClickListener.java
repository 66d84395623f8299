/*
 * Responds to the Configure dialog's button by starting the intent the fragment holds; if no
 * activity can handle that intent, it shows the install prompt instead.
 */
package com.google.vr.cardboard;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;

class ConfigureDialogClickListener implements DialogInterface.OnClickListener {
  final ConfigureDialogFragment fragment;

  ConfigureDialogClickListener(ConfigureDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int button) {
    try {
      fragment.getActivity().startActivity(fragment.intent);
    } catch (ActivityNotFoundException e) {
      ConfigureLauncher.showInstallDialog(fragment.getActivity());
    }
  }
}
