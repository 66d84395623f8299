/*
 * Keeps a frame callback firing on every frame because each doFrame reposts itself, so the wrapped
 * callback runs once per frame until paused. The paused flag makes pause and resume idempotent, so
 * repeated calls never post twice or remove twice.
 */
package com.google.vr.cardboard;

import android.os.Looper;
import android.view.Choreographer;

/**
 * Wraps a Choreographer.FrameCallback allowing client to pause and resume.
 */
public class PausableFrameCallback implements Choreographer.FrameCallback {
    private final Choreographer choreographer;
    private final Choreographer.FrameCallback callback;
    private boolean paused = false;

    public PausableFrameCallback(Choreographer.FrameCallback callback) {
        this(Choreographer.getInstance(), callback);
    }

    public PausableFrameCallback(Choreographer choreographer, Choreographer.FrameCallback callback) {
        // Must be built on the main thread; posting starts at once, so a new instance begins
        // unpaused.
        assert Looper.getMainLooper() == Looper.myLooper();
        this.callback = callback;
        this.choreographer = choreographer;
        choreographer.postFrameCallback(this);
    }

    public void pause() {
        if (!paused) {
            choreographer.removeFrameCallback(this);
            paused = true;
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            choreographer.postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        assert !paused;
        // Reposting before calling the client keeps the next frame scheduled even if the client
        // throws.
        choreographer.postFrameCallback(this);
        callback.doFrame(frameTimeNanos);
    }
}
