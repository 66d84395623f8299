package com.google.vr.cardboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ConfigureLauncher {
    /**
     * Entry point for the configure button; it always shows the confirmation dialog first.
     */
    static void launchConfigure(Context context) {
        launchConfigure(context, true);
    }

    private static void showConfigureDialog(Context context, Intent intent) {
        // Requires an Activity context; any other context fails the cast.
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        DialogFragment dialog = new ConfigureDialogFragment();
        Bundle args = new Bundle();
        // Passed as fragment arguments so the target intent survives fragment re-creation.
        args.putParcelable("intent", intent);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "ConfigureCardboardDialog");
    }

    /**
     * Launches the Cardboard Configure activity, or prompts for a download
     * if it is not present.
     *
     * @param context the context
     * @param showDialog whether to show a dialog before launching the Configure activity
     */
    public static void launchConfigure(Context context, boolean showDialog) {
        final PackageManager packageManager = context.getPackageManager();

        // Create a query intent to match all configure packages.
        Intent configureIntent = new Intent();
        configureIntent.setAction("com.google.vrtoolkit.cardboard.CONFIGURE");

        // Query for intents matching the query intent.
        List<ResolveInfo> infos = packageManager.queryIntentActivities(configureIntent, /*flags=*/0);

        List<Intent> intents = new ArrayList<>();
        for (ResolveInfo info : infos) {
            String pkg = info.activityInfo.packageName;
            // Add a specified intent for the given package and add it to the list.
            if (pkg.startsWith("com.google.")) {
                Intent specificIntent = new Intent(configureIntent);
                specificIntent.setClassName(pkg, info.activityInfo.name);
                intents.add(specificIntent);
            }
        }

        if (intents.isEmpty()) {
            showInstallDialog(context);
        } else {
            // Target the single match directly; otherwise keep the generic query intent.
            Intent finalIntent = (intents.size() != 1) ? configureIntent : intents.get(0);
            if (showDialog) {
                showConfigureDialog(context, finalIntent);
            } else {
                context.startActivity(finalIntent);
            }
        }
    }

    /** Shows the dialog prompting to install Cardboard Configure. */
    static void showInstallDialog(Context context) {
        FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
        DialogFragment dialog = new InstallDialogFragment();
        // The tag identifies the fragment within the activity's FragmentManager.
        dialog.show(fragmentManager, "InstallCardboardDialog");
    }

    static AlertDialog.Builder createDialogBuilder(Context context) {
        // getIdentifier returns 0 when the app defines no CardboardDialogTheme style; the builder
        // then uses the default dialog theme.
        int themeId = context.getResources().getIdentifier(
                "CardboardDialogTheme", "style", context.getPackageName());
        return new AlertDialog.Builder(context, themeId);
    }
}
