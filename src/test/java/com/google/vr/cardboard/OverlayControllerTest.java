/*
 * Drives the overlay controller that a started Camera_VR builds inside its CardboardView. It
 * covers the configure button's two dialog paths, chosen by whether any activity answers the
 * configure action, and the viewer panel's contents and orientation-driven fade. Each step that
 * posts work idles the main looper before checking.
 */
package com.google.vr.cardboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelratra.R;
import com.pelratra.activity.Camera_VR;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {
    private Camera_VR activity;
    private OverlayController controller;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Camera_VR.class).setup().get();
        // The controller is a private field of the view, so it is read by reflection.
        controller = ReflectionHelpers.getField(activity.findViewById(R.id.cardboard_view), "overlay");
    }

    private DialogFragment clickConfigure(String tag) {
        controller.configureButton.performClick();
        // Idling lets the posted fragment transaction commit, so the lookup by tag finds the
        // dialog that was shown; a wrong tag gives null.
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    private void confirm(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void configureWithoutAppShowsInstallDialogThatOpensTheStore() {
        // No activity answers the configure action here, so the install dialog is the one shown.
        confirm(clickConfigure("InstallCardboardDialog"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void confirmingConfigureDialogStartsConfigureApp() {
        ComponentName app = new ComponentName("com.google.samples.apps.cardboarddemo",
                "com.google.X.ConfigureActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(app);
        // Registering an activity for the configure action makes the controller choose the
        // configure dialog, whose confirm must start exactly that component.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(app,
                new IntentFilter("com.google.vrtoolkit.cardboard.CONFIGURE"));
        confirm(clickConfigure("ConfigureCardboardDialog"));
        assertEquals(app, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void visibleViewerShowsNameAndBackButton() {
        // A one-slot array lets the lambda count clicks.
        int[] backs = {0};
        controller.setViewerName("X");
        controller.setBackButtonListener(() -> backs[0]++);
        controller.setViewerVisible(true);
        OverlayView viewer = controller.viewerView;
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertSame(controller.rootLayout, viewer.getParent());
        // Child 0 is the back icon and child 1 the name text, the order in which OverlayView adds
        // them.
        assertEquals("X", ((TextView) viewer.getChildAt(1)).getText().toString());
        viewer.getChildAt(0).performClick();
        assertEquals(1, backs[0]);
        assertEquals(View.VISIBLE, controller.backButton.getVisibility());
    }

    @Test
    public void portraitTurnFadesViewerOutAndLandscapeKeepsIt() {
        controller.setViewerVisible(true);
        OverlayView viewer = controller.viewerView;
        boolean[] ended = {false};
        controller.setTransitionListener(new OverlayTransitionListener() {
            public void onTransitionStart() {}
            public void onTransitionEnd() { ended[0] = true; }
        });
        // 90 is landscape and 0 is portrait. The portrait turn starts the fade and the next
        // landscape turn cancels it, so one second of idling, twice the 500 ms fade, still leaves
        // the view in place.
        viewer.tracker.onOrientationChanged(90);
        // Turned back to landscape during the fade, the viewer stays.
        viewer.tracker.onOrientationChanged(0);
        viewer.tracker.onOrientationChanged(90);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(controller.rootLayout, viewer.getParent());
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertFalse(ended[0]);

        viewer.tracker.onOrientationChanged(0);
        // A portrait turn now starts a fade, and it is the fade's end, not its start, that
        // detaches the view.
        assertNotNull(viewer.getAnimation());
        assertSame(controller.rootLayout, viewer.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(viewer.getParent());
        assertEquals(View.GONE, viewer.getVisibility());
        assertNull(viewer.tracker);
        assertTrue(ended[0]);
    }
}
