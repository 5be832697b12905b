/*
 * Robolectric tests of the app's screens: the splash hands off to the main screen, the chosen tab
 * comes back in a new activity, a permission gate hides the content until granted, and selection
 * mode on the videos list shares files and moves them to the trash. Before each test, setUp
 * installs the test MediaStore on the fresh application. Tests that need the main content call
 * grant() before building the activity. Asynchronous steps are awaited with the shared waitUntil
 * helper instead of fixed idles.
 */
package lib.screenrecoderdemo;

import static lib.screenrecoderdemo.RecordingFlowTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lib.screenrecoderdemo.Activities.MainActivity;
import lib.screenrecoderdemo.Activities.SplashActivity;
import lib.screenrecoderdemo.Fragments.SettingsFragment;
import lib.screenrecoderdemo.Fragments.VideosFragment;
import lib.screenrecoderdemo.Utils.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The provider must be registered again in each test, because Robolectric gives every test
        // a new application and content resolver.
        MediaStoreProvider.register();
    }

    private void grant() {
        // Grants exactly the list RecorderUtils reports. The permission test asserts that the
        // activity requests this same array, so both sides must agree on it.
        shadowOf(app).grantPermissions(RecorderUtils.INSTANT().getAppPermission());
    }

    @Test
    public void splashShowsTheVersionThenOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("Version 1.0", ((TextView) splash.findViewById(R.id.version_view)).getText().toString());
        // Advances the main looper's clock by two seconds, so the splash's posted hand-off runs.
        // The test only passes if that delay is at most two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // finish() must have been called on the splash after it launched the main screen, so back
        // does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsSwitchAndTheLastOneComesBackAfterARestart() {
        grant();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Right after setup, the default tab is the videos list.
        assertTrue(first.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof VideosFragment);
        first.get().findViewById(R.id.settings_item).performClick();
        // Fragment transactions commit on the main looper, so the container still holds the old
        // fragment until the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.get().getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
        // The first activity is fully destroyed and the second is built without a saved-instance
        // bundle. The restored tab must therefore come from state kept outside the activity
        // instance.
        first.pause().stop().destroy();

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(again.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
    }

    @Test
    public void withoutPermissionsTheRequestShowsUntilTheyAreGranted() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No grant() here, so the gate view shows and the container stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_permissions).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_container).getVisibility());

        main.findViewById(R.id.allow_btn).performClick();
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(RecorderUtils.INSTANT().getAppPermission(), asked);
        // The shadow's permission state is updated before the result is delivered, so any check
        // the activity makes against the package manager agrees with the result below.
        grant();
        // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0. Every entry
        // therefore reports a grant, e.g. three permissions give {0, 0, 0}.
        int[] granted = new int[asked.length];
        // Delivers the result directly, with the request code the activity itself used, since
        // Robolectric shows no system dialog.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, asked, granted);
        assertEquals(View.GONE, main.findViewById(R.id.no_permissions).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_container).getVisibility());
    }

    @Test
    public void selectionModeSelectsSharesMovesToTrashAndCancels() throws Exception {
        grant();
        for (String name : new String[]{"video_a.mp4", "video_b.mp4"}) {
            // Each file is written with 100 bytes under Movies/ScreenRecorder, which is where the
            // list looks.
            MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/ScreenRecorder", name, 100);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.videos_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView videos = main.findViewById(R.id.content_list);
        // The adapter reports three items for the two files, so the list carries one entry besides
        // the videos.
        waitUntil("the videos", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() == 3);
        // RecyclerView only creates view holders during layout. Without this measure and layout
        // pass, findViewHolderForAdapterPosition returns null.
        videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        videos.layout(0, 0, 1080, 1920);
        View selectionBar = main.findViewById(R.id.removing_bar_tool);
        TextView selected = main.findViewById(R.id.selected_files);

        // select one by a long press, then cancel
        videos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, selectionBar.getVisibility());
        assertEquals("1 selected", selected.getText().toString());
        // The close button leaves selection mode and hides the bar.
        main.findViewById(R.id.close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, selectionBar.getVisibility());

        // select all, share, delete to the trash
        videos.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The long press on position 1 re-enters selection mode. Check-all then counts only the
        // two files, not the extra list entry, which gives "2 selected".
        main.findViewById(R.id.check_all_files).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2 selected", selected.getText().toString());

        main.findViewById(R.id.share_btn).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // Sharing starts a chooser; the real ACTION_SEND_MULTIPLE intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<?> streams = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // One stream per selected file.
        assertEquals(2, streams.size());

        main.findViewById(R.id.left_btn_icon).performClick();
        // The move to the trash asks for confirmation first, and ListsTest.confirm answers it.
        ListsTest.confirm();
        assertEquals(View.GONE, selectionBar.getVisibility());
        TextView trash = main.findViewById(R.id.total_trash);
        // The trash counter updates asynchronously, so it is polled rather than read at once.
        waitUntil("the trash count", () -> "2".contentEquals(trash.getText()));
    }
}
