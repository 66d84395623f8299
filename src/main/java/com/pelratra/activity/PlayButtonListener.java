package com.pelratra.activity;

import android.view.View;

import com.pelratra.R;

// Handles the play button on the video controller.

class PlayButtonListener implements View.OnClickListener {
    final VideoActivity activity;

    PlayButtonListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While playing, shows the stop image and calls onPause(), which pauses the player. Otherwise
        // it shows play and calls onResume(), which starts it.
        if(activity.renderer.isPlaying()){
            activity.playButton.setImageResource(R.drawable.stop);
            activity.renderer.onPause();
        }else {
            activity.playButton.setImageResource(R.drawable.play);
            activity.renderer.onResume();
        }
    }
}
