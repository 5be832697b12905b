/*
 * Robolectric tests for the trash screen, using the shared deleteWithConsent helper. Each test
 * adds files to the media store, trashes some through RecorderUtils and opens TrashActivity. It
 * then waits for the grid to list them and drives it by taps, long presses and buttons. The first
 * test covers viewing, select-all, restoring one file (which must send one screenshot list
 * broadcast) and permanent deletion. Deletion needs a dialog confirmation and then a MediaStore
 * delete request that the test answers with RESULT_OK. The second test checks that a selection
 * dropped with Back is not carried into the next deletion.
 */
package lib.screenrecoderdemo;

import static lib.screenrecoderdemo.ListsTest.MOVIES;
import static lib.screenrecoderdemo.ListsTest.PICTURES;
import static lib.screenrecoderdemo.ListsTest.layout;
import static lib.screenrecoderdemo.ListsTest.path;
import static lib.screenrecoderdemo.RecordingFlowTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import lib.screenrecoderdemo.Trash.TrashActivity;
import lib.screenrecoderdemo.Utils.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class TrashTest {

    @Test
    public void trashListsViewsRestoresAndDeletesForGood() throws Exception {
        // The returned context is used to register the local broadcast receivers below.
        Context app = MediaStoreProvider.grantedDevice();
        Uri video = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_t.mp4", 100);
        Uri shot = MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PICTURES, "screenshot_t.jpg", 100);
        // This video stays untrashed, so a grid count of two shows that only trashed files are
        // listed.
        MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_kept.mp4", 100);
        RecorderUtils.INSTANT().removeVideo(path(video));
        RecorderUtils.INSTANT().removeVideo(path(shot));
        // Gets one "action EVENT" entry per broadcast on either filter, so the later equality
        // proves that the restore sent exactly one notification, and only to the screenshot list.
        List<String> restored = new ArrayList<>();
        BroadcastReceiver lists = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                restored.add(intent.getAction() + " " + intent.getStringExtra("EVENT"));
            }
        };
        // One receiver is registered under both actions, so recording and screenshot notifications
        // land in the same list.
        LocalBroadcastManager.getInstance(app).registerReceiver(lists, new IntentFilter("recording_event_fragment"));
        LocalBroadcastManager.getInstance(app).registerReceiver(lists, new IntentFilter("screenshot_event_fragment"));

        TrashActivity trash = Robolectric.buildActivity(TrashActivity.class).setup().get();
        GridView grid = trash.findViewById(R.id.grid_view);
        // The trash list fills asynchronously, so the test polls until both trashed files are in
        // the adapter.
        waitUntil("the trashed files", () -> grid.getAdapter().getCount() == 2);
        // The grid is laid out so that getChildAt returns item views for the clicks below.
        layout(grid);

        // a tap views the file
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent view = shadowOf(trash).getNextStartedActivity();
        // Either extra is accepted because the first grid item may be the video or the screenshot.
        assertTrue(view.hasExtra("data_string") || view.hasExtra("screenshot"));

        // select one, then all, then restore the screenshot alone
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        TextView title = trash.findViewById(R.id.title_text_view);
        // A long press starts selection mode with the pressed item.
        assertEquals("1 selected", title.getText().toString());
        // The right button selects all items, which raises the count from one to two.
        trash.findViewById(R.id.right_btn_icon).performClick();
        assertEquals("2 selected", title.getText().toString());
        trash.findViewById(R.id.right_btn_icon).performClick();
        // Finds the screenshot's position: if item 0 has type "photo" the index is 0, otherwise 1.
        int screenshot = ((lib.screenrecoderdemo.Models.TrashItem) grid.getAdapter().getItem(0)).type.equals("photo") ? 0 : 1;
        grid.performItemClick(grid.getChildAt(screenshot), screenshot, screenshot);
        trash.findViewById(R.id.restore_btn).performClick();
        // Runs the work posted to the main looper by the restore before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RecorderUtils.INSTANT().isTrashed(path(shot)));
        assertEquals(List.of("screenshot_event_fragment notify"), restored);
        assertEquals(1, grid.getAdapter().getCount());

        // delete the video for good, with the system's consent
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        deleteWithConsent(trash);
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** Deletes the selection for good; the system's consent is given. */
    private static void deleteWithConsent(TrashActivity trash) {
        // The test confirms deletion with the dialog's negative button.
        trash.findViewById(R.id.left_btn_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A one-element array lets the lambda store the request, since captured locals must be
        // effectively final.
        ShadowActivity.IntentForResult[] consent = new ShadowActivity.IntentForResult[1];
        waitUntil("the consent request", () -> {
            ShadowActivity.IntentForResult next = shadowOf(trash).getNextStartedActivityForResult();
            // Plain startActivity entries carry a negative request code, so only a for-result
            // launch is kept.
            if (next != null && next.requestCode >= 0) {
                consent[0] = next;
            }
            return consent[0] != null;
        });
        assertEquals(MediaStore.CREATE_DELETE_REQUEST_CALL, consent[0].intent.getAction());
        // Answers the delete request with RESULT_OK as if the user had consented, then drains the
        // main looper.
        shadowOf(trash).receiveResult(consent[0].intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSelectionLeftWithBackIsNotDeletedWithTheNextOne() throws Exception {
        MediaStoreProvider.grantedDevice();
        for (String name : new String[]{"video_a.mp4", "video_b.mp4"}) {
            RecorderUtils.INSTANT().removeVideo(path(MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, name, 100)));
        }
        TrashActivity trash = Robolectric.buildActivity(TrashActivity.class).setup().get();
        GridView grid = trash.findViewById(R.id.grid_view);
        waitUntil("the trashed files", () -> grid.getAdapter().getCount() == 2);
        layout(grid);
        // Remembers the first item before it is selected and then released.
        Object left = grid.getAdapter().getItem(0);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        trash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Only the second item is selected now, at position 1.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(1), 1, 1);
        deleteWithConsent(trash);
        assertEquals(1, grid.getAdapter().getCount());
        // The surviving item is the one whose selection Back dropped, so it was not deleted with
        // the second.
        assertEquals(left, grid.getAdapter().getItem(0));
    }
}
