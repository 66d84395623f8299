/*
 * Plays a video on the inside of a sphere so it can be watched in 360 degrees, and lets touch
 * gestures turn and zoom the camera. initScene opens the file with MediaPlayer, streams its frames
 * into a texture on a mirrored sphere, starts looping playback and reports the duration to the
 * MaxProgressListener. onRender then latches each new frame. Touch handling keeps state between
 * events: a one-finger drag changes the yaw and pitch offsets, and a two-finger pinch changes the
 * field of view. The player stays null until initScene opens the file; if it cannot, the owning
 * activity is closed.
 */
package com.pelratra.player;

import org.rajawali3d.cardboard.RajawaliCardboardRenderer;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.ATexture;
import org.rajawali3d.materials.textures.StreamingTexture;
import org.rajawali3d.math.Quaternion;
import org.rajawali3d.math.vector.Vector3;
import org.rajawali3d.primitives.Sphere;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;

import com.pelratra.activity.VideoActivity;
import com.pelratra.listener.MaxProgressListener;
import com.pelratra.listener.TouchListener;

import java.io.File;

public class VideoRenderer extends RajawaliCardboardRenderer implements TouchListener {

    private MediaPlayer player;
    private String filePath;
    private StreamingTexture texture;
    private MaxProgressListener progressListener;

    /**
     * 0 means no gesture, 1 a one-finger drag and 2 a two-finger pinch; it is set by down and up
     * events and read on each move.
     */
    private int touchMode = 0;
    private float previousX;
    private float previousY;
    /**
     * Distance in pixels between the first two pointers at the last applied zoom step.
     */
    private float previousSpread;
    private float currentX;
    private float currentY;
    private float currentSpread;
    private Quaternion rotation = new Quaternion();
    private Vector3 position = new Vector3();
    private Vector3 lastPosition = new Vector3();

    /**
     * Accumulated camera angles passed to Quaternion.fromEuler; roll stays 0 because no gesture
     * changes it.
     */
    private float yawOffset = 0.0f;
    private float pitchOffset = 0.0f;
    private float rollOffset = 0.0f;

    /**
     * Cast from the constructor's context, so the renderer must be created from a VideoActivity;
     * it is used to close that activity.
     */
    VideoActivity activity;

    public VideoRenderer(Activity context, String path) {
        // The base renderer gets the application context, while the activity is kept separately in
        // the activity field.
        super(context.getApplicationContext());
        filePath = path;
        activity = (VideoActivity) context;
    }

    /**
     * Straight-line distance between pointers 0 and 1; pointers at (0,0) and (30,40) give 50. The
     * event must hold at least two pointers.
     */
    private float pointerSpacing(MotionEvent event){
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt( x * x + y * y );
    }

    /**
     * progressListener must be set before this is called.
     */
    public void setMaxProgress(int progress){
        progressListener.setMaxProgress(progress);
    }

    @Override
    public void onRenderSurfaceDestroyed(SurfaceTexture surface) {
        super.onRenderSurfaceDestroyed(surface);
        // The player is null if initScene never ran or could not open the file.
        if(player != null) {
            player.release();
        }
    }

    @Override
    public void onVideoTouch(MotionEvent event) {
        int action = event.getAction();
        // Read once per event, so each pinch step adds to the camera's current value.
        double fieldOfView = getCurrentCamera().getFieldOfView();
        // The mask strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
        // finger caused them.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                previousX = event.getX();
                previousY = event.getY();
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                // Both spreads start equal, so the first move measures from this finger position.
                currentSpread = pointerSpacing(event);
                previousSpread = pointerSpacing(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a non-last finger ends the gesture; moves of the remaining finger are
                // ignored until a new ACTION_DOWN.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if(touchMode == 1) {
                    currentX = event.getX();
                    currentY = event.getY();
                    // Both branches amount to adding a tenth of the pixel change, so a 50 px drag
                    // right from the anchor adds 5 to yaw.
                    if (currentX - previousX > 0) {
                        yawOffset += (currentX - previousX) / 10;
                    } else if (previousX - currentX > 0) {
                        yawOffset -= (previousX - currentX) / 10;
                    }
                    if (currentY - previousY > 0) {
                        pitchOffset += (currentY - previousY) / 10;
                    } else if (previousY - currentY > 0) {
                        pitchOffset -= (previousY - currentY) / 10;
                    }
                    // The shared rotation quaternion is rebuilt from the three angles on every
                    // move and given to the camera.
                    getCurrentCamera().setOrientation(rotation.fromEuler(yawOffset, pitchOffset, rollOffset));

                    // The anchor moves only after a jump of more than 15 px, so small moves keep
                    // adding against the old anchor. With the anchor at x 100, moves to 105, 110
                    // and 120 add 0.5, 1.0 and 2.0, and only then does the anchor become 120.
                    if (Math.abs(currentX - previousX) > 15 || Math.abs(currentY - previousY) > 15) {
                        previousX = currentX;
                        previousY = currentY;
                    }
                }else if(touchMode == 2){
                    currentSpread = pointerSpacing(event);
                    // Spreading the fingers widens the field of view and pinching narrows it, by a
                    // tenth of the spread change; a 40 px spread adds 4. The 130 and 20 checks
                    // look at the value before the step.
                    if((currentSpread - previousSpread) > 0) {
                        if(fieldOfView < 130) {
                            fieldOfView = fieldOfView + (((currentSpread - previousSpread) / 10));
                            getCurrentCamera().setFieldOfView(fieldOfView);
                        }
                        // previousSpread advances on every step, so each move adds only the change
                        // since the last event, unlike the drag anchor.
                        previousSpread = currentSpread;
                    }else if((previousSpread - currentSpread) > 0) {
                        if(fieldOfView > 20) {
                            fieldOfView = fieldOfView - (((previousSpread - currentSpread) / 10));
                            getCurrentCamera().setFieldOfView(fieldOfView);
                        }
                        previousSpread = currentSpread;
                    }
                }
        }
    }

    public void setProgressListener(MaxProgressListener listener){
        progressListener = listener;
    }

    @Override
    protected void initScene() {
        // filePath must be non-null, since a File cannot be built from null.
        Uri uri = Uri.fromFile(new File(filePath));
        Log.i("URI", uri.toString());
        // MediaPlayer.create returns null if the file cannot be opened; the player screen then
        // closes.
        player = MediaPlayer.create(getContext(), uri);
        if(player == null) {
            activity.finish();
            return;
        }
        player.setLooping(true);
        // The streaming texture takes the player's frames, and the material puts them on the
        // sphere.
        texture = new StreamingTexture("texture", player);
        Material scene = new Material();
        // A colour influence of 0 lets the texture alone colour the sphere.
        scene.setColorInfluence(0.0f);
        try {
            scene.addTexture(texture);
        } catch (ATexture.TextureException e) {
            e.printStackTrace();
        }
        // Radius 100 with 128 by 64 segments. A scaleX of -1 mirrors the sphere so the video reads
        // correctly from inside, where the camera sits at the origin.
        Sphere sphere = new Sphere(100f, 128, 64);
        sphere.setScaleX(-1.0d);
        sphere.setMaterial(scene);
        getCurrentScene().addChild(sphere);

        getCurrentCamera().setPosition(Vector3.ZERO);
        // The starting field of view that pinching later moves, within the checks at 20 and 130.
        getCurrentCamera().setFieldOfView(75.0);
        player.start();
        player.setOnCompletionListener(new VideoCompletionListener(this));

        // getDuration is in milliseconds and becomes the seek bar's maximum, so seek-bar progress
        // can go straight to seekTo.
        setMaxProgress(player.getDuration());
    }

    /**
     * After each frame is drawn, latches the video's newest image into the texture for the next one.
     */
    @Override
    protected void onRender(long elapsedRealtime, double deltaTime) {
        super.onRender(elapsedRealtime, deltaTime);
        // texture stays null when initScene closed the activity early.
        if(texture != null) {
            texture.update();
        }
    }

    public void seekTo(int progressValue) {
        // Takes milliseconds and needs the player to exist.
        player.seekTo(progressValue);
    }

    /**
     * The player exists only after initScene() has opened the video, hence the null checks here, in
     * onResume() and in onRenderSurfaceDestroyed().
     */
    @Override
    public void onPause() {
        // PlayButtonListener calls this and onResume directly to pause and restart playback.
        super.onPause();
        if(player != null) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(player != null) {
            player.start();
        }
    }

    /**
     * Requires initScene() to have created the player.
     */
    public boolean isPlaying(){
        return player.isPlaying();
    }
}
