/*
 * Splash-screen thread that waits about 3.5 seconds, then opens Main with no transition animation
 * and closes the splash activity.
 */
package com.pelratra.activity;

import android.content.Intent;

//Makes threads wait and send control to next activity
class SplashThread extends Thread{

    final Splashscreen splashscreen;

    SplashThread(Splashscreen splashscreen) {
        this.splashscreen = splashscreen;
    }

    public void run(){
        try {
            int waited = 0;
            // Splash screen pause time
            while (waited < 3500){
                sleep(100);
                waited += 100;
            }
            Intent intent = new Intent(splashscreen, Main.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            splashscreen.startActivity(intent);
            splashscreen.finish();
        } catch(InterruptedException e){
            // do nothing
        } finally {
            // The splash screen closes even if the wait is interrupted and Main never starts.
            splashscreen.finish();
        }
    }
}
