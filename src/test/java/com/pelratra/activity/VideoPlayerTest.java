/*
 * Plays a stub file in VideoActivity and works through its controls: frame latching while
 * rendering, the play button, the seek bar, touches that hide the controller or turn the camera,
 * pinch zoom, the VR toggle and finishing on completion. A second test covers a path that cannot
 * be opened. A custom SurfaceTexture shadow counts latched frames, and a helper builds
 * multi-pointer touch events.
 */
package com.pelratra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.pelratra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.rajawali3d.materials.textures.StreamingTexture;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.primitives.Sphere;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceTexture;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Installs the frame-counting shadow for every SurfaceTexture in this class's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoPlayerTest.ShadowFrameLatch.class)
public class VideoPlayerTest {

    /** Counts the frames latched into a SurfaceTexture, which Robolectric does not record. */
    @Implements(SurfaceTexture.class)
    public static class ShadowFrameLatch extends ShadowSurfaceTexture {
        int updates;

        @Implementation
        protected void updateTexImage() {
            // Records the call and does nothing else.
            updates++;
        }
    }

    private static MotionEvent touch(int action, float... xy) {
        // xy holds one x, y pair per pointer, and each pointer's id is its index.
        int pointers = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Builds the event with zero times, meta and button state, device, edge flags, source and
        // flags, and with precision 1.
        return MotionEvent.obtain(0, 0, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void playerPlaysAndAnswersItsControls() throws Exception {
        // Sixty-four zero bytes give a real file to open; the duration comes from the registered
        // media info instead.
        File movie = new File(RuntimeEnvironment.getApplication().getFilesDir(), "movie.mp4");
        try (FileOutputStream out = new FileOutputStream(movie)) {
            out.write(new byte[64]);
        }
        // Registers a duration of 90000 ms and no preparation delay for this file, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.fromFile(movie)), new ShadowMediaPlayer.MediaInfo(90000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videopath", movie.getPath());
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Idles so that the posted preparation and start can run.
        shadowOf(Looper.getMainLooper()).idle();

        // The renderer's fields are private, so they are read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(activity.renderer, "player");
        assertTrue(player.isPlaying());

        // Frames drawn as the view draws them add the sphere and make the texture's SurfaceTexture;
        // each frame then latches the video's newest image into it.
        StreamingTexture texture = ReflectionHelpers.getField(activity.renderer, "texture");
        assertNull(texture.getSurfaceTexture());
        activity.cardboardView.requestRender();
        activity.cardboardView.requestRender();
        assertTrue(activity.renderer.getCurrentScene().getChildrenCopy().get(0) instanceof Sphere);
        assertNotNull(texture.getSurfaceTexture());
        ShadowFrameLatch latch = Shadow.extract(texture.getSurfaceTexture());
        assertEquals(2, latch.updates);
        SeekBar seekBar = activity.findViewById(R.id.videoSeekBar);
        // The bar's range is the 90000 ms duration.
        assertEquals(90000, seekBar.getMax());

        activity.playButton.performClick();
        assertFalse(player.isPlaying());
        // Pausing shows the stop image, and resuming shows play.
        assertEquals(R.drawable.stop, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
        // A user's change (here a key press, one twentieth of the bar) seeks the player.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        // The default key step is a twentieth of the range: 90000 / 20 = 4500 ms.
        assertEquals(4500, player.getCurrentPosition());

        activity.playButton.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.drawable.play, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        // A tap hides the controller and the next shows it; a drag between them turns the camera.
        View controller = (View) activity.playButton.getParent();
        // A clone keeps the starting value even if the camera's quaternion is updated in place.
        Quaternion before = activity.renderer.getCurrentCamera().getOrientation().clone();
        // A press on its own toggles the controller, and the 200 px move to the right turns the
        // camera.
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertEquals(View.INVISIBLE, controller.getVisibility());
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 300, 100));
        assertNotEquals(before, activity.renderer.getCurrentCamera().getOrientation());
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_UP, 300, 100));
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        assertEquals(View.VISIBLE, controller.getVisibility());

        // A widening pinch zooms out: 100 px more spread adds a tenth, 10 degrees.
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 200, 100));
        // The pointer-down above puts index 1 in the action's pointer-index bits (1 << 8), at a
        // spread of 100 px. This move widens the spread to 200, adding 10 degrees, so the view
        // started at 75 and is now 85.
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 300, 100));
        assertEquals(85.0, activity.renderer.getCurrentCamera().getFieldOfView(), 1e-6);
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 150, 100));
        // A spread going from 200 to 50 takes off 15 degrees: 85 - 15 = 70.
        assertEquals(70.0, activity.renderer.getCurrentCamera().getFieldOfView(), 1e-6);
        // Past the widest view a widening pinch changes nothing.
        activity.renderer.getCurrentCamera().setFieldOfView(131);
        // 131 lies past the widest view, so widening the spread from 50 to 300 px is ignored.
        activity.cardboardView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 400, 100));
        assertEquals(131.0, activity.renderer.getCurrentCamera().getFieldOfView(), 1e-6);

        View vrButton = activity.findViewById(R.id.vrButton);
        vrButton.performClick();
        // VR mode starts on, and each press of the button toggles it.
        assertFalse(activity.cardboardView.getVRMode());
        vrButton.performClick();
        assertTrue(activity.cardboardView.getVRMode());

        shadowOf(player).invokeCompletionListener();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoThatCannotBeOpenedClosesThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("videopath", "/sdcard/VR Movie/missing.mp4");
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        activity.cardboardView.requestRender();
        assertTrue(activity.isFinishing());
    }
}
