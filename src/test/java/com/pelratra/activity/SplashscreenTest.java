/*
 * Launches the app through its launcher intent and checks the dotted progress animation and the
 * hand-off to Main. The dots run on the main looper's clock, while SplashThread is a real thread.
 * The test therefore idles the looper for the dots and polls wall time for the hand-off.
 */
package com.pelratra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Animation;

import com.pelratra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    /** Started the way the launcher starts the app: the manifest's MAIN/LAUNCHER activity. */
    @Test
    public void launcherShowsDotsThenOpensMain() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelratra");
        assertNotNull(launch);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class, launch).setup().get();

        HorizontalDottedProgress dots = splash.findViewById(R.id.progress);
        Animation animation = dots.getAnimation();
        assertNotNull(animation);
        // After 350 ms of looper time the animation has moved past the first dot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertTrue(dots.currentDot > 0);
        dots.currentDot = dots.dotCount - 1;
        // A repeat while on the last dot wraps back to dot 0.
        new DottedProgressAnimationListener(dots).onAnimationRepeat(animation);
        assertEquals(0, dots.currentDot);

        long end = System.currentTimeMillis() + 10000;
        // Polls every 100 ms for up to 10 s of real time.
        while (!splash.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // Masks the flags so only the no-animation bit is compared.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
}
