package com.pelratra.activity;

import android.view.View;

// Handles the VR button on the video controller.

class VrButtonListener implements View.OnClickListener {
    final VideoActivity activity;

    VrButtonListener(VideoActivity activity) {
        this.activity = activity;
    }

    /**
     * Each click calls toggleVRMode on the activity's cardboardView; no state is kept here.
     */
    @Override
    public void onClick(View v) {
        activity.cardboardView.toggleVRMode();
    }
}
