package com.pelratra.stubs;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Stand-in for the device's GL driver under Robolectric, which answers null and 0 where a driver
 * names its version and limits: this one reports OpenGL ES 2.0 with no extensions and a limit of
 * 16 for each queried value, so Rajawali can set up its materials and surface.
 */
@Implements(GLES20.class)
public class ShadowGLDriver extends ShadowGLES20 {

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }

    @Implementation
    protected static void glGetIntegerv(int name, int[] params, int offset) {
        // Writes 16 for every name; real drivers give GL_MAX_VIEWPORT_DIMS two values.
        params[offset] = 16;
    }
}
