/*
 * Tests Main's menu with permissions granted or refused through Robolectric shadows. Helpers start
 * Main with chosen grants, click a menu button by index, pop the next started intent, check the
 * video chooser and answer a permission request. Robolectric records started intents in queues,
 * and the helpers drain the extra entries a request adds, so each later check reads the intent it
 * expects.
 */
package com.pelratra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static Main start(String... granted) {
        // Grants are set before the activity is built, so onCreate already sees them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /** The menu's buttons, in order: all videos, camera, gallery, WhatsApp videos. */
    private static void click(Activity activity, int button) {
        // The buttons are children of the layout's root view, which sits under the content frame.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(button).performClick();
    }

    private static String started(Activity activity) {
        // Pops the next started intent, so repeated calls read successive screens.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static Intent pickerAsked(Main main) {
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Main.PICK_VIDEO_CODE, chooser.requestCode);
        // A start for result is also queued as a plain start. Dropping that copy keeps the next
        // started() check on the following screen.
        shadowOf(main).getNextStartedActivity();
        // The chooser wraps the real pick intent, which must ask for any video type.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", pick.getType());
        return chooser.intent;
    }

    /** Answers the last permission request as the system does, with one grant result. */
    private static ShadowActivity.PermissionsRequest answer(Main main, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The request itself started the system's permission activity; this drops it from the
        // queue.
        shadowOf(main).getNextStartedActivity();
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Calls Activity's own result dispatch, which passes the names and results to
        // onRequestPermissionsResult as a real answer would. Here 0 is PERMISSION_GRANTED and -1
        // is PERMISSION_DENIED.
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
        return asked;
    }

    @Test
    public void grantedButtonsOpenTheirScreens() {
        Main main = start(READ, CAMERA, WRITE);
        // With all three permissions granted, nothing is asked at start.
        assertNull(shadowOf(main).getLastRequestedPermission());
        click(main, 0);
        assertEquals(Add_Video.class.getName(), started(main));
        click(main, 1);
        assertEquals(Camera_VR.class.getName(), started(main));
        click(main, 2);
        pickerAsked(main);
        click(main, 3);
        assertEquals(ListActivity.class.getName(), started(main));

        main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        // Only the back key kills the process; volume up leaves it running.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void missingPermissionsAreAskedAndTheAnswerOpensOrRefuses() {
        Main main = start();
        // With nothing granted, Main asks at start with WRITE first, and refusing it shows a
        // toast.
        assertEquals(WRITE, answer(main, -1).requestedPermissions[0]);
        assertEquals("Sorry Media Permission Not granted", ShadowToast.getTextOfLatestToast());

        // Each row holds the button index, the permission that button asks for, the screen opened
        // when granted (null means the video chooser) and the toast on refusal. Toasts are matched
        // exactly, letter case and trailing space included.
        Object[][] buttons = {
                {0, READ, Add_Video.class, "Sorry Media Permission Not Granted"},
                {1, CAMERA, Camera_VR.class, "Sorry Camera Permission Not Granted"},
                {2, READ, null, "Sorry Media Permission Not granted "},
                {3, READ, ListActivity.class, "Sorry Media Permission Not Granted"}};
        for (Object[] button : buttons) {
            // Each button is pressed twice, granted then refused, and after a refusal nothing is
            // started.
            click(main, (Integer) button[0]);
            assertEquals(button[1], answer(main, 0).requestedPermissions[0]);
            if (button[2] == null) {
                pickerAsked(main);
            } else {
                assertEquals(((Class<?>) button[2]).getName(), started(main));
            }
            click(main, (Integer) button[0]);
            answer(main, -1);
            assertEquals(button[3], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void pickedVideoPlaysAndCancelledPickOpensNothing() {
        Main main = start(READ, WRITE);
        Uri picked = Uri.parse("content://downloads/video/7");
        // The resolver returns this cursor for the picked URI. Only the _data column exists, at
        // index 0, and every read gives the file path.
        shadowOf(main.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                return "_data".equals(column) ? 0 : -1;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return "/sdcard/DCIM/Camera/trip.mp4";
            }

            @Override
            public void close() {
            }
        });
        click(main, 2);
        Intent chooser = pickerAsked(main);
        // Cancelling starts nothing. Returning OK with the URI looks up its path through the
        // cursor and plays that file.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/Camera/trip.mp4", play.getStringExtra("videopath"));
    }

    @Test
    public void oopsButtonAndBackKeysOpenMain() {
        Oops oops = Robolectric.buildActivity(Oops.class).setup().get();
        click(oops, 1);
        assertEquals(Main.class.getName(), started(oops));
        oops.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main.class.getName(), started(oops));

        // The gallery screen opens Main once on back, and not on other keys.
        Gallary_Video gallery = Robolectric.buildActivity(Gallary_Video.class).setup().get();
        // Drops whatever the gallery screen started during setup, so the key checks begin from an
        // empty queue.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(shadowOf(gallery).getNextStartedActivity());
        gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main.class.getName(), started(gallery));
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }
}
