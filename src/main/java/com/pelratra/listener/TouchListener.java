/*
 * Receives touch events from the video view, one MotionEvent at a time.
 */
package com.pelratra.listener;

import android.view.MotionEvent;

public interface TouchListener {
    void onVideoTouch(MotionEvent event);
}
