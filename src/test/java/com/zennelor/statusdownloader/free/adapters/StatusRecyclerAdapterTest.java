/*
 * Tests of the item gestures on the image tab, which setUp seeds with a.jpg and b.jpg, granting
 * storage permission before the activity starts. A long press puts the list in delete mode, shown
 * by delete_img on every item. A delete click then removes the item, deletes the file and records
 * it in the adapter's static deleted list. The second test sends a real touch sequence, so the
 * long press fires before the finger lifts, and checks that the lift does not count as a tap.
 */
package com.zennelor.statusdownloader.free.adapters;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelor.statusdownloader.free.R;
import com.zennelor.statusdownloader.free.activities.StatusTabActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.zennelor.statusdownloader.free.StatusFolders.STATUSES;
import static com.zennelor.statusdownloader.free.StatusFolders.put;
import static com.zennelor.statusdownloader.free.StatusFolders.reset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatusRecyclerAdapterTest {

    StatusTabActivity activity;
    RecyclerView images;

    @Before
    public void setUp() throws Exception {
        reset();
        put(STATUSES, "a.jpg", "b.jpg");
        // Granted before the activity is built, because the tabs are filled while it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(StatusTabActivity.class).setup().get();
        images = activity.findViewById(R.id.status_recycler_image);
    }

    @Test
    public void longPressShowsDeleteButtonsAndDeleteRemovesTheStatus() {
        assertEquals(View.GONE, images.getChildAt(0).findViewById(R.id.delete_img).getVisibility());
        images.getChildAt(0).performLongClick();
        // Running the posted work lets every item redraw in delete mode before the loop checks
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < images.getChildCount(); i++) {
            assertEquals(View.VISIBLE, images.getChildAt(i).findViewById(R.id.delete_img).getVisibility());
        }

        images.getChildAt(0).findViewById(R.id.delete_img).performClick();
        // Two files minus one deleted leaves 1 item, and deleted.get(0) is the removed file, now
        // gone from disk.
        assertEquals(1, images.getAdapter().getItemCount());
        assertEquals(1, StatusRecyclerAdapter.deleted.size());
        assertFalse(StatusRecyclerAdapter.deleted.get(0).exists());
    }

    @Test
    public void longPressDoesNotAlsoOpenTheViewer() {
        View item = images.getChildAt(0);
        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding for the long-press timeout plus 500 ms fires the long press while the finger is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        item.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, images.getChildAt(0).findViewById(R.id.delete_img).getVisibility());
        // No started activity means the lift after the long press did not open the viewer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
