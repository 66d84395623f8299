package a.a.c;

import android.content.Context;
import android.view.MotionEvent;

import com.google.vrtoolkit.cardboard.g;

import org.rajawali3d.renderer.Renderer;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Stand-in for the base that joins Rajawali's Renderer to the Cardboard renderer interface, which
 * no registry serves: each Cardboard callback is handed on to Rajawali.
 */
public abstract class a_2 extends Renderer implements g {

    public a_2(Context context) {
        super(context);
    }

    @Override
    public void a(EGLConfig config) {
        onRenderSurfaceCreated(config, null, -1, -1);
    }

    @Override
    public void a(int width, int height) {
        onRenderSurfaceSizeChanged(null, width, height);
    }

    @Override
    public void c() {
        onRenderFrame(null);
    }

    @Override
    public void c_() {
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
