/*
 * Robolectric tests of the two status viewers, each started from an intent that carries
 * STATUS_FILE_PATH, as the list does. Files come from StatusFolders.put, so each one holds its own
 * name as text, which lets the share test read the stream back and compare it with "c.mp4".
 * snackbarText advances the main looper before reading, because the Snackbar is shown through
 * posted messages. setUp resets the folders so that files saved in one test do not change the
 * result of the next.
 */
package com.zennelor.statusdownloader.free.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import org.apache.commons.io.IOUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static com.zennelor.statusdownloader.free.StatusFolders.STATUSES;
import static com.zennelor.statusdownloader.free.StatusFolders.put;
import static com.zennelor.statusdownloader.free.StatusFolders.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowStatusActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * Builds the viewer through setup(), so onCreate has run, the layout is set and the buttons
     * are wired before the test clicks anything.
     */
    static <T extends Activity> T view(Class<T> viewer, File status) {
        Intent intent = new Intent().putExtra(StatusDownloadUtils.STATUS_FILE_PATH, status.getAbsolutePath());
        return Robolectric.buildActivity(viewer, intent).setup().get();
    }

    static String snackbarText(Activity activity) {
        // One second of looper time runs the queued messages that put the bar on screen;
        // snackbar_text is Material's own text view inside the bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void tappingAStatusOpensItsViewer() throws Exception {
        // a.jpg goes to the image tab and c.mp4 to the video tab, one item each, so child 0 of
        // each recycler is that status.
        put(STATUSES, "a.jpg", "c.mp4");
        StatusTabActivity activity = StatusTabActivityTest.start();

        ((RecyclerView) activity.findViewById(R.id.status_recycler_image)).getChildAt(0).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowStatusImageActivity.class.getName(), image.getComponent().getClassName());
        // The extra is a path of the same name under SAVE_DIRECTORY_FILES, not the original in
        // STATUSES.
        assertEquals(new File(StatusDownloadUtils.SAVE_DIRECTORY_FILES, "a.jpg").getAbsolutePath(),
                image.getStringExtra(StatusDownloadUtils.STATUS_FILE_PATH));

        ((RecyclerView) activity.findViewById(R.id.status_recycler_video)).getChildAt(0).performClick();
        assertEquals(ShowStatusVideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveCopiesTheStatusOnceAndSaysSo() throws Exception {
        ShowStatusImageActivity viewer = view(ShowStatusImageActivity.class, put(STATUSES, "a.jpg"));

        viewer.findViewById(R.id.save_btn).performClick();
        assertTrue(new File(StatusDownloadUtils.SAVE_DIRECTORY, "a.jpg").exists());
        assertEquals(viewer.getString(R.string.save_successful_message), snackbarText(viewer));

        // The first save put a.jpg directly in SAVE_DIRECTORY; the second click finds it there and
        // reports already_saved instead of saving it again.
        viewer.findViewById(R.id.save_btn).performClick();
        assertEquals(viewer.getString(R.string.already_saved), snackbarText(viewer));
    }

    @Test
    public void saveOfAMissingStatusSaysItFailed() {
        // The file is never created, so save must fail and report save_error_message instead of
        // throwing.
        ShowStatusImageActivity viewer = view(ShowStatusImageActivity.class, new File(STATUSES, "gone.jpg"));

        viewer.findViewById(R.id.save_btn).performClick();
        assertEquals(viewer.getString(R.string.save_error_message), snackbarText(viewer));
    }

    @Test
    public void shareSavesTheStatusAndSendsTheSavedCopy() throws Exception {
        ShowStatusVideoActivity viewer = view(ShowStatusVideoActivity.class, put(STATUSES, "c.mp4"));
        // Playback has started, which shows that the video subclass's showStatus ran instead of
        // the image one.
        assertTrue(((VideoView) viewer.findViewById(R.id.status_video)).isPlaying());

        // The app's paths were fixed when the first test loaded them; share from that storage.
        ShadowEnvironment.setExternalStorageDirectory(new File(StatusDownloadUtils.SAVE_DIRECTORY).getParentFile().toPath());
        // Sharing saves first: the chooser wraps a SEND intent whose stream is the copy in
        // SAVE_DIRECTORY, which holds the text "c.mp4" written by put.
        viewer.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File saved = new File(StatusDownloadUtils.SAVE_DIRECTORY, "c.mp4");
        assertTrue(saved.exists());
        // A receiver opens the stream through the content resolver.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(ContentResolver.SCHEME_CONTENT, stream.getScheme());
        assertEquals("c.mp4", IOUtils.toString(viewer.getContentResolver().openInputStream(stream), StandardCharsets.UTF_8));
    }
}
