/*
 * Covers the two folder-list screens, Add_Video and ListActivity, on emulated external storage
 * that is mounted. Fixture folders hold zero-filled clips of chosen byte sizes. A shared check
 * reads each card's name and size, plays the first card and presses back. Further tests cover the
 * file watcher, a missing folder with its log file, and an empty folder.
 */
package com.pelratra.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelratra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void mountStorage() {
        // Both the shadow state and FileLogger's copy must say mounted before any screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileLogger reads the state once, when its class loads.
        FileLogger.storageState = Environment.MEDIA_MOUNTED;
    }

    /**
     * Makes the folder under external storage and writes clip0.mp4, clip1.mp4 and so on, each
     * holding sizes[i] zero bytes. Passing no sizes leaves the folder empty.
     */
    private static File folder(String name, int... sizes) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        for (int i = 0; i < sizes.length; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "clip" + i + ".mp4"))) {
                out.write(new byte[sizes[i]]);
            }
        }
        return folder;
    }

    /** Checks each card's name and size, taps the first, and checks the back key. */
    private static void listsAndPlays(Class<? extends Activity> screen, File folder) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_recyler_view);
        assertEquals(2, list.getChildCount());
        // Keyed by name, so the check does not depend on card order.
        Map<String, String> cards = new HashMap<>();
        for (int i = 0; i < 2; i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.video_name_text);
            TextView length = list.getChildAt(i).findViewById(R.id.video_length_text);
            cards.put(name.getText().toString(), length.getText().toString());
        }
        // The length text is the file's byte count: 3 and 1024.
        assertEquals("3", cards.get("clip0.mp4"));
        assertEquals("1024", cards.get("clip1.mp4"));

        list.getChildAt(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // Each card's tag is its File, so the played path can be checked against whichever card
        // comes first.
        File tapped = (File) list.getChildAt(0).getTag();
        assertEquals(new File(folder, tapped.getName()).getPath(), play.getStringExtra("videopath"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allVideosListsTheFolderAndWatchesIt() throws Exception {
        File folder = folder("VR Movie", 3, 1024);
        listsAndPlays(Add_Video.class, folder);

        // The new file should reach the screen's file watcher, which logs CREATE under FILE
        // OBSERVER from its own thread, so the test polls real time.
        new File(folder, "new.mp4").createNewFile();
        long end = System.currentTimeMillis() + 10000;
        while (!logged("CREATE") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(logged("CREATE"));
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("FILE OBSERVER").stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void whatsAppVideosListsTheFolder() throws Exception {
        listsAndPlays(ListActivity.class, folder("WhatsApp/Media/WhatsApp Video", 3, 1024));
    }

    @Test
    public void missingFolderLogsAndOpensOops() throws Exception {
        File log = new File("/sdcard/VR Movie/acme_log_02.txt");
        // Keeps any earlier log text, so the check looks only at what this run appends.
        String before = log.exists() ? new String(Files.readAllBytes(log.toPath())) : "";
        Activity activity = Robolectric.buildActivity(Add_Video.class).setup().get();
        assertEquals(Oops.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        // A missing folder opens Oops and toasts Empty. It also appends the folder name to the
        // log, followed by \r\n and then the line separator.
        assertEquals(before + "VR Movie\r\n" + System.lineSeparator(), new String(Files.readAllBytes(log.toPath())));

        // Storage mounted read-only takes no log.
        FileLogger.storageState = Environment.MEDIA_MOUNTED_READ_ONLY;
        // With read-only storage nothing is written, so the file is unchanged.
        FileLogger.writeLog("VR Movie");
        assertEquals(before + "VR Movie\r\n" + System.lineSeparator(), new String(Files.readAllBytes(log.toPath())));
        // Deletes the log only if this run created it.
        if (before.isEmpty()) {
            log.delete();
        }
    }

    @Test
    public void emptyWhatsAppFolderOnlyShowsTheToast() throws Exception {
        folder("WhatsApp/Media/WhatsApp Video");
        Activity activity = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Unlike a missing folder, an empty one opens no Oops screen.
        assertEquals("Empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.video_recyler_view)).getChildCount());
    }
}
