/*
 * Builds the install prompt with this fragment as its positive-button listener. Cancel gets no
 * listener, so it only closes the dialog. Confirming starts a view intent for the configuring
 * app's store page.
 */
package com.google.vr.cardboard;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Asks to install the Cardboard app, which configures viewers, and opens it in the app store.
 */
public class InstallDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    return ConfigureLauncher.createDialogBuilder(getActivity())
        .setTitle("Cardboard app needed")
        .setMessage("Install the Cardboard app to configure your viewer.")
        .setPositiveButton("Install", this)
        .setNegativeButton("Cancel", null)
        .create();
  }

  @Override
  public void onClick(DialogInterface dialog, int button) {
    // The button argument is not checked, because only the positive button is wired to this
    // listener. The store intent is started from the hosting activity.
    getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
        Uri.parse("market://details?id=com.google.samples.apps.cardboarddemo")));
  }
}
