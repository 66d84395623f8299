package com.google.vrtoolkit.cardboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.vr.cardboard.OverlayController;

/**
 * Stand-in for the Cardboard SDK's stereo view, which no registry serves. It draws nothing itself:
 * it drives its renderer as a GL surface would (created, then changed, once the view has a size;
 * a frame on each requestRender; shutdown when it leaves its window), keeps the VR mode and
 * flags, and hosts the Cardboard overlay over its activity.
 */
public class CardboardView extends View {
    private final OverlayController overlay;
    private g renderer;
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

    public void setRenderer(g renderer) {
        this.renderer = renderer;
    }

    public void requestRender() {
        if (renderer != null && surfaceCreated) {
            renderer.c();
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
            renderer.a(null);
        }
        renderer.a(width, height);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (renderer != null && surfaceCreated) {
            surfaceCreated = false;
            renderer.c_();
        }
        super.onDetachedFromWindow();
    }
}
