/*
 * Full-screen error screen that shows the oops layout and returns to Main, either through the back
 * key or through back_button.
 */
package com.pelratra.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelratra.R;

public class Oops extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oops);
        // make fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            startActivity(new Intent(this, Main.class));
        }
        // Returning the superclass result keeps the default back-key handling after Main has been
        // started.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes a View, which is the signature an XML click handler needs.
     */
    public void back_button(View view){
        startActivity(new Intent(this,Main.class));
    }
}
