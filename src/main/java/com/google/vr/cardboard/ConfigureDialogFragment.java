/*
 * Builds a Set up / Cancel dialog. The intent is read from the arguments when the dialog is made
 * and kept in a package-visible field, so ConfigureDialogClickListener, which is handed this
 * fragment, can launch it on the positive button.
 */
package com.google.vr.cardboard;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks before opening the Cardboard configure activity that the "intent" argument names.
 */
public class ConfigureDialogFragment extends DialogFragment {
  Intent intent;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    intent = getArguments().getParcelable("intent");
    return ConfigureLauncher.createDialogBuilder(getActivity())
        .setTitle("Configure your viewer")
        .setMessage("Set up this app for your Cardboard viewer?")
        .setPositiveButton("Set up", new ConfigureDialogClickListener(this))
        .setNegativeButton("Cancel", null)
        .create();
  }
}
