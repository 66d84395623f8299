/*
 * When playback completes, stops and releases the media player, then closes the VideoActivity that
 * owns the renderer.
 */
package com.pelratra.player;

import android.media.MediaPlayer;
import android.util.Log;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoRenderer renderer;

    VideoCompletionListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.i("Media Player Status","Completed");
        mp.stop();
        // A released player cannot be reused, so the screen is closed right after.
        mp.release();
        renderer.activity.finish();
    }
}
