package com.google.vrtoolkit.cardboard;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Stand-in for the Cardboard SDK's renderer interface, which no registry serves. CardboardView
 * drives it the way a GL surface would.
 */
public interface g {
    /** The surface was created. */
    void a(EGLConfig config);

    /** The surface has a new size. */
    void a(int width, int height);

    /** One frame is to be drawn. */
    void c();

    /** The renderer shuts down. */
    void c_();
}
