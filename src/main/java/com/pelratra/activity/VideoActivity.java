/*
 * Hosts the 360-degree video player. It builds the Cardboard view, gives it a VideoRenderer for
 * the file named by the intent's videopath extra, and overlays a controller with VR, play and seek
 * controls. The activity and the renderer both register as touch listeners on the view, so one
 * touch can turn the camera and also toggle the controller. The renderer reports the video's
 * duration back through setMaxProgress, which sizes the seek bar. The button and seek-bar
 * listeners reach the package-visible cardboardView, playButton and renderer fields.
 */
package com.pelratra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.vrtoolkit.cardboard.CardboardActivity;
import com.pelratra.R;
import com.pelratra.listener.MaxProgressListener;
import com.pelratra.listener.TouchListener;
import com.pelratra.player.VideoRenderer;
import com.pelratra.view.VrMovieView;

public class VideoActivity extends CardboardActivity implements TouchListener, MaxProgressListener {

    VrMovieView cardboardView;
    private View controller;
    private ImageButton vrButton;
    ImageButton playButton;
    private SeekBar seekBar;
    VideoRenderer renderer;

    @Override
    public void setMaxProgress(int maxProgress) {
        // Relies on seekBar having been found in onCreate before the renderer reports the
        // duration.
        seekBar.setMax(maxProgress);
    }

    @Override
    public void onVideoTouch(MotionEvent event) {
        // Only the first finger going down toggles the controller; moves and extra pointers leave
        // it as it is. A GONE controller matches neither branch and stays hidden.
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            int visibility = controller.getVisibility();
            if (visibility == View.INVISIBLE) {
                controller.setVisibility(View.VISIBLE);
            } else if (visibility == View.VISIBLE) {
                controller.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cardboardView = new VrMovieView(this);
        cardboardView.setSettingsButtonEnabled(false);
        cardboardView.setVRModeEnabled(true);
        cardboardView.setDistortionCorrectionEnabled(false);
        cardboardView.setAlignmentMarkerEnabled(false);
        setContentView(cardboardView);
        setCardboardView(cardboardView);
        Intent i = getIntent();
        // The path is passed on unchecked; the renderer closes this activity if the player cannot
        // open the file.
        renderer = new VideoRenderer(this, i.getStringExtra("videopath"));
        cardboardView.setRenderer(renderer);
        cardboardView.setSurfaceRenderer(renderer);
        // initScene reports the duration through this listener, so the listener must be set before
        // the scene is set up.
        renderer.setProgressListener(this);
        cardboardView.addListener(renderer);
        cardboardView.addListener(this);

        // The controller is inflated without a parent and added full width above the Cardboard
        // view. The buttons are therefore looked up from the activity only after addContentView.
        controller = getLayoutInflater().inflate(R.layout.video_controller, null);
        addContentView(controller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        vrButton = findViewById(R.id.vrButton);
        playButton = findViewById(R.id.playButton);
        seekBar = findViewById(R.id.videoSeekBar);

        vrButton.setOnClickListener(new VrButtonListener(this));
        playButton.setOnClickListener(new PlayButtonListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }
}
