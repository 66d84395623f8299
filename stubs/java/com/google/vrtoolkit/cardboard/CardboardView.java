package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.vr.cardboard.OverlayController;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Stand-in for the Cardboard SDK's stereo view, which no registry serves. It draws nothing itself:
 * it drives its renderer as a GL surface would (created, then changed, once the view has a size;
 * a frame on each requestRender; shutdown when it leaves its window), keeps the VR mode and
 * flags, and hosts the Cardboard overlay over its activity.
 */
public class CardboardView extends View {
    /** The renderer that the view drives the way a GL surface would. */
    public interface StereoRenderer {
        /** The surface was created. */
        void onSurfaceCreated(EGLConfig config);

        /** The surface has a new size. */
        void onSurfaceChanged(int width, int height);

        /** One frame is to be drawn. */
        void onDrawFrame();

        /** The renderer shuts down. */
        void onRendererShutdown();
    }

    private final OverlayController overlay;
    private StereoRenderer renderer;
    private boolean surfaceCreated;
    private boolean vrMode;
    private boolean distortionCorrectionEnabled = true;
    private boolean alignmentMarkerEnabled = true;

    public CardboardView(Context context) {
        this(context, null);
    }

    public CardboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlay = new OverlayController(context);
    }

    public void setRenderer(StereoRenderer renderer) {
        this.renderer = renderer;
    }

    public void requestRender() {
        if (renderer != null && surfaceCreated) {
            // Draws at once on the calling thread, where a GL surface would queue the frame for
            // its own render thread.
            renderer.onDrawFrame();
        }
    }

    public void setVRModeEnabled(boolean enabled) {
        vrMode = enabled;
    }

    public boolean getVRMode() {
        return vrMode;
    }

    public void setDistortionCorrectionEnabled(boolean enabled) {
        distortionCorrectionEnabled = enabled;
    }

    public void setAlignmentMarkerEnabled(boolean enabled) {
        alignmentMarkerEnabled = enabled;
    }

    public void setSettingsButtonEnabled(boolean enabled) {
        overlay.setConfigureVisible(enabled);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        overlay.attach(getContext());
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (renderer == null || width == 0 || height == 0) {
            return;
        }
        if (!surfaceCreated) {
            surfaceCreated = true;
            // Passes null where a real GL surface supplies its EGLConfig, so the renderer must not
            // rely on the config.
            renderer.onSurfaceCreated(null);
        }
        renderer.onSurfaceChanged(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (renderer != null && surfaceCreated) {
            surfaceCreated = false;
            renderer.onRendererShutdown();
        }
        super.onDetachedFromWindow();
    }
}
