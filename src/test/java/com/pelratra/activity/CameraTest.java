/*
 * Builds Camera_VR to its resumed state and checks its GL and camera set-up through private fields
 * and views. It also checks that a camera frame leads to a drawn frame, and that the instruction
 * overlay and configure button are present.
 */
package com.pelratra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.vrtoolkit.cardboard.CardboardView;
import com.pelratra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import javax.microedition.khronos.egl.EGLConfig;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Test
    public void cameraViewSetsUpDrawsFramesAndShowsTheOverlay() {
        Camera_VR activity = Robolectric.buildActivity(Camera_VR.class).setup().get();
        CardboardView view = activity.findViewById(R.id.cardboard_view);
        // A positive width shows the view was laid out during setup.
        assertTrue(view.getWidth() > 0);

        // The surface set-up has run: program and texture made, the camera previewing into it.
        assertNotEquals(0, (int) ReflectionHelpers.getField(activity, "program"));
        assertNotEquals(0, (int) ReflectionHelpers.getField(activity, "textureId"));
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());
        // A recreated surface opens the camera again, after releasing the one it had.
        activity.onSurfaceCreated(null);
        assertTrue(shadowOf(camera).isReleased());
        // After the surface is re-created the field holds a new camera, so it is read again.
        camera = ReflectionHelpers.getField(activity, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // Each camera frame asks for a render, which draws it.
        int[] frames = {0};
        // This renderer counts each draw and passes it on to the activity's own drawing, so the
        // count proves that a render really ran.
        view.setRenderer(new CardboardView.StereoRenderer() {
            public void onSurfaceCreated(EGLConfig config) { }

            public void onSurfaceChanged(int width, int height) { }

            public void onDrawFrame() {
                frames[0]++;
                activity.onDrawFrame();
            }

            public void onRendererShutdown() { }
        });
        SurfaceTexture texture = ReflectionHelpers.getField(activity, "surfaceTexture");
        activity.onFrameAvailable(texture);
        activity.onFrameAvailable(texture);
        // Two frames available give two draws with no idling in between, so each one triggers a
        // render before onFrameAvailable returns.
        assertEquals(2, frames[0]);

        CardboardOverlayView overlay = activity.findViewById(R.id.overlay);
        // The label is the second child of the overlay's first child group.
        TextView label = (TextView) ((ViewGroup) overlay.getChildAt(0)).getChildAt(1);
        assertEquals("Pull the magnet when you find an object.", label.getText().toString());
        // Setting up runs the frames of the 5 s fade, at whose end the text is clear.
        assertEquals(0f, label.getAlpha(), 0f);

        // The configure button belongs to the CardboardView's overlay controller. A window token
        // shows it is attached to a window, not just marked visible.
        View configure = ReflectionHelpers.getField(ReflectionHelpers.getField(view, "overlay"), "configureButton");
        assertEquals(View.VISIBLE, configure.getVisibility());
        assertNotNull(configure.getWindowToken());
    }
}
