package org.rajawali3d.cardboard;

import android.content.Context;
import android.view.MotionEvent;

import com.google.vrtoolkit.cardboard.CardboardView;

import org.rajawali3d.renderer.Renderer;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Stand-in for the base that joins Rajawali's Renderer to the Cardboard renderer interface, which
 * no registry serves: each Cardboard callback is handed on to Rajawali.
 */
public abstract class RajawaliCardboardRenderer extends Renderer implements CardboardView.StereoRenderer {

    public RajawaliCardboardRenderer(Context context) {
        super(context);
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        onRenderSurfaceCreated(config, null, -1, -1);
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        onRenderSurfaceSizeChanged(null, width, height);
    }

    @Override
    public void onDrawFrame() {
        // Draws a single frame, where the Cardboard SDK's renderer draws once for each eye.
        onRenderFrame(null);
    }

    @Override
    public void onRendererShutdown() {
        onRenderSurfaceDestroyed(null);
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
    }
}
