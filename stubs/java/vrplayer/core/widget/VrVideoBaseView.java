package vrplayer.core.widget;

import android.content.Context;

import com.google.vrtoolkit.cardboard.CardboardView;

import org.rajawali3d.renderer.ISurfaceRenderer;

/**
 * Stand-in for the VR video view base, which no registry serves: a CardboardView made from code
 * that keeps its Rajawali renderer and hands it the view's pause and resume.
 */
public class VrVideoBaseView extends CardboardView {
    private ISurfaceRenderer surfaceRenderer;

    public VrVideoBaseView(Context context) {
        super(context);
    }

    public void setSurfaceRenderer(ISurfaceRenderer renderer) {
        surfaceRenderer = renderer;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (surfaceRenderer != null) {
            surfaceRenderer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (surfaceRenderer != null) {
            surfaceRenderer.onResume();
        }
    }
}
