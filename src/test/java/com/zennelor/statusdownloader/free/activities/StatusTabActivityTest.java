/*
 * Robolectric tests of the main screen, each starting from folders and a deleted list emptied by
 * StatusFolders.reset. Statuses are seeded with put before start(), because the tabs are filled
 * while the activity starts. listed counts an adapter's items and treats a missing adapter as
 * zero, so a tab that never got a list counts as empty. The dialog test checks both the stored
 * NOTIFY flag and the start and stop of StatusService, which the Application relies on at the next
 * launch.
 */
package com.zennelor.statusdownloader.free.activities;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.services.StatusService;
import com.zennelor.statusdownloader.free.utils.StatusDownloadUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.zennelor.statusdownloader.free.StatusFolders.STATUSES;
import static com.zennelor.statusdownloader.free.StatusFolders.put;
import static com.zennelor.statusdownloader.free.StatusFolders.reset;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusTabActivityTest {

    @Before
    public void setUp() throws Exception {
        reset();
    }

    /**
     * setup() runs create, start and resume in order, so everything the screen does when first
     * shown has happened by the time this returns.
     */
    static StatusTabActivity start() {
        return Robolectric.buildActivity(StatusTabActivity.class).setup().get();
    }

    static int listed(RecyclerView recycler) {
        // A null adapter means the recycler was never given a list, which counts the same as an
        // empty one.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    @Test
    public void startShowsAnAdAndTwoTabs() {
        StatusTabActivity activity = start();

        // showAds stores PREV_TIME last, so it ran through on the ads that the Application set up.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).contains("PREV_TIME"));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Images", tabs.getTabAt(0).getText());
        assertEquals("Videos", tabs.getTabAt(1).getText());
    }

    @Test
    public void startAsksForStoragePermission() {
        StatusTabActivity activity = start();

        // No permission is granted in this test, so start must ask for both storage permissions
        // together, read first and then write.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void tabsListTheStatusesOnTheFirstStart() throws Exception {
        // Four files of three kinds: a.jpg and b.gif go to the image tab (2), c.mp4 to the video
        // tab (1), and d.txt to neither.
        put(STATUSES, "a.jpg", "b.gif", "c.mp4", "d.txt");

        StatusTabActivity activity = start();

        assertEquals(2, listed(activity.findViewById(R.id.status_recycler_image)));
        assertEquals(1, listed(activity.findViewById(R.id.status_recycler_video)));
    }

    @Test
    public void tabsWithoutStatusesShowTheMessage() {
        // With no files seeded, each recycler is hidden and its sibling status_msg_txt is shown;
        // the message is looked up through the recycler's parent because each tab's layout holds
        // its own copy.
        StatusTabActivity activity = start();

        for (int id : new int[]{R.id.status_recycler_image, R.id.status_recycler_video}) {
            View recycler = activity.findViewById(id);
            assertEquals(View.GONE, recycler.getVisibility());
            assertEquals(View.VISIBLE, ((View) recycler.getParent()).findViewById(R.id.status_msg_txt).getVisibility());
        }
    }

    @Test
    public void galleryListsTheSavedStatuses() throws Exception {
        // Of these four, d.txt is dropped by extension; e.jpg in SAVE_DIRECTORY_FILES is not
        // counted, so the gallery lists 3.
        put(StatusDownloadUtils.SAVE_DIRECTORY, "a.jpg", "b.gif", "c.mp4", "d.txt");
        put(StatusDownloadUtils.SAVE_DIRECTORY_FILES, "e.jpg");
        StatusTabActivity activity = start();

        activity.findViewById(R.id.gallery_btn).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric only records the started intent, so the gallery is built from it by hand.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, opened).setup().get();

        assertEquals(3, listed(gallery.findViewById(R.id.gallery_recycler)));
    }

    @Test
    public void notificationDialogStoresNotifyAndStartsAndStopsTheService() {
        StatusTabActivity activity = start();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Nothing has started yet, which shows that the Application's own check found NOTIFY off.
        assertNull(shadowOf(app).getNextStartedService());

        activity.findViewById(R.id.setting_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Switch notify = dialog.findViewById(R.id.switch_btn);
        // Each click toggles the switch: the first click stores NOTIFY true and starts
        // StatusService, the second stores false and stops it.
        notify.performClick();
        assertTrue(prefs.getBoolean("NOTIFY", false));
        assertEquals(StatusService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        notify.performClick();
        assertFalse(prefs.getBoolean("NOTIFY", true));
        assertEquals(StatusService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The switch clicks have already written the preference, so bt_save is checked only for
        // closing the dialog.
        dialog.findViewById(R.id.bt_save).performClick();
        assertFalse(dialog.isShowing());
    }
}
