/*
 * Sets the splash layout before starting SplashThread with this activity, so the progress view
 * exists when the thread later finishes the screen.
 */
package com.pelratra.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelratra.R;

/**
 * The app's start: shows the dotted progress while SplashThread waits, then Main opens.
 */
public class Splashscreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        new SplashThread(this).start();
    }
}
