/*
 * Checks that PausableFrameCallback, which delivers frames as soon as it is built with no start
 * call, delivers none while paused and resumes delivery afterwards.
 */
package com.google.vr.cardboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class PausableFrameCallbackTest {
    private int frames;

    /**
     * Advances the main looper clock five times by 20 ms and returns how many frames arrived. The
     * assertions expect one frame per step while running.
     */
    private int framesIn() {
        int before = frames;
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return frames - before;
    }

    @Test
    public void pauseStopsFramesAndResumeRestartsThem() {
        // Vsync on clock ticks rather than inline, so a self-reposting callback cannot spin.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        PausableFrameCallback callback = new PausableFrameCallback(time -> frames++);
        assertEquals(5, framesIn());
        callback.pause();
        assertEquals(0, framesIn());
        callback.resume();
        assertEquals(5, framesIn());
    }
}
