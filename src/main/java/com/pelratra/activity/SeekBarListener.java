/*
 * Seeks the video when the user drags the controller's seek bar and ignores progress changes made
 * from code.
 */
package com.pelratra.activity;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoActivity activity;

    SeekBarListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code is skipped, so it cannot trigger another seek.
        if(fromUser){
            // The seek bar's maximum comes from the player's duration, so progress is a playback
            // position.
            activity.renderer.seekTo(progress);
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
