package lib.screenrecoderdemo;

import static lib.screenrecoderdemo.RecordingFlowTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import lib.screenrecoderdemo.Activities.ImagePreviewActivity;
import lib.screenrecoderdemo.Activities.MainActivity;
import lib.screenrecoderdemo.Activities.MediaActionDialog;
import lib.screenrecoderdemo.Activities.PlayVideoActivity;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.TrimTool.TrimVideoActivity;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/** The videos and screenshots tabs. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    static final String MOVIES = "Movies/ScreenRecorder";
    static final String PICTURES = "Pictures/ScreenRecorder";
    private Application app;

    @Before
    public void setUp() {
        app = MediaStoreProvider.grantedDevice();
    }

    static MainActivity openTab(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String path(Uri uri) {
        return com.blankj.utilcode.util.UriUtils.uri2File(uri).getPath();
    }

    /** Answers the latest dialog with its positive button. */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickMenu(int id) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videosTabListsPlaysTrimsSharesAndDeletes() throws Exception {
        Uri older = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_old.mp4", 100, 1000);
        Uri newer = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_new.mp4", 100, 2000);
        Uri trashed = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_gone.mp4", 100, 3000);
        RecorderUtils.INSTANT().removeVideo(path(trashed));

        MainActivity main = openTab(R.id.videos_item);
        RecyclerView videos = main.findViewById(R.id.content_list);
        waitUntil("the videos", () -> videos.getAdapter().getItemCount() == 3);
        layout(videos);
        RecyclerView.ViewHolder first = videos.findViewHolderForAdapterPosition(0);
        assertTrue(((android.widget.TextView) first.itemView.findViewById(R.id.txtName)).getText().toString().startsWith("video_new.mp4"));

        first.itemView.performClick();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(newer, play.getParcelableExtra("data_string"));
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals(newer, ((com.google.android.exoplayer2.ui.PlayerView) player.findViewById(R.id.video_view))
                .getPlayer().getCurrentMediaItem().localConfiguration.uri);

        first.itemView.findViewById(R.id.btnPopupMenu).performClick();
        clickMenu(R.id.menu_item_2);
        Intent trim = shadowOf(app).getNextStartedActivity();
        assertEquals(TrimVideoActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(path(newer), trim.getStringExtra("video"));

        first.itemView.findViewById(R.id.btnPopupMenu).performClick();
        clickMenu(R.id.share_menu_btn);
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(newer, share.getParcelableExtra(Intent.EXTRA_STREAM));

        first.itemView.findViewById(R.id.btnPopupMenu).performClick();
        clickMenu(R.id.menu_item_1);
        confirm();
        assertTrue(RecorderUtils.INSTANT().isTrashed(path(newer)));
        assertEquals(2, videos.getAdapter().getItemCount());
        assertFalse(RecorderUtils.INSTANT().isTrashed(path(older)));
    }

    @Test
    public void screenshotsTabListsAndThePreviewSharesAndDeletes() throws Exception {
        Uri shot = MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PICTURES, "screenshot_1.jpg", 100);
        MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PICTURES, "screenshot_2.jpg", 100);
        MainActivity main = openTab(R.id.screenshot_item);
        GridView grid = main.findViewById(R.id.grid_view);
        waitUntil("the screenshots", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        layout(grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(shot, preview.getParcelableExtra("screenshot"));

        ImagePreviewActivity viewer = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        viewer.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(shot, share.getParcelableExtra(Intent.EXTRA_STREAM));
        viewer.findViewById(R.id.btn_delete).performClick();
        confirm();
        assertTrue(RecorderUtils.INSTANT().isTrashed(path(shot)));
        waitUntil("the grid without it", () -> grid.getAdapter().getCount() == 1);
    }

    /** The open page's view goes and is built again, as when the page comes back from the back stack. */
    private static Fragment rebuild(MainActivity main) {
        FragmentManager pages = main.getSupportFragmentManager();
        Fragment page = pages.findFragmentById(R.id.main_container);
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        return page;
    }

    /** Deletes from the after-capture dialog, which names no file to the lists. */
    private void deleteFromDialog(Uri uri, String type) {
        Robolectric.buildActivity(MediaActionDialog.class, new Intent(app, MediaActionDialog.class)
                .putExtra("data", uri).putExtra("mimeType", type)).setup().get().findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the videos page's debounced scan start, then waits for it to finish. */
    private static void awaitScan(Object scanner) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil("the rescan", () -> ReflectionHelpers.<AsyncTask<?, ?, ?>>getField(scanner, "scanTask").getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void rebuiltVideosPageListsAndHearsOnceAndRescansAfterADialogDelete() throws Exception {
        Uri video = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_a.mp4", 100);
        MainActivity main = openTab(R.id.videos_item);
        waitUntil("the videos", () -> ((RecyclerView) main.findViewById(R.id.content_list)).getAdapter().getItemCount() == 2);
        Fragment page = rebuild(main);
        RecyclerView videos = page.requireView().findViewById(R.id.content_list);
        Object scanner = ReflectionHelpers.getField(page, "mScannerController");
        awaitScan(scanner);
        assertEquals(2, videos.getAdapter().getItemCount());

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("recording_event_fragment")
                .putExtra("EVENT", "notify").putExtra("data", new RecorderMediaModel("video_b.mp4")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, videos.getAdapter().getItemCount());

        deleteFromDialog(video, "video");
        awaitScan(scanner);
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void rebuiltScreenshotsPageListsAndHearsOnceAndRescansAfterDialogDeletes() throws Exception {
        Uri first = MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PICTURES, "screenshot_1.jpg", 100);
        Uri second = MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PICTURES, "screenshot_2.jpg", 100);
        MainActivity main = openTab(R.id.screenshot_item);
        waitUntil("the screenshots", () -> ((GridView) main.findViewById(R.id.grid_view)).getCount() == 2);
        View page = rebuild(main).requireView();
        GridView grid = page.findViewById(R.id.grid_view);
        View loading = page.findViewById(R.id.loading_videos);
        waitUntil("the rescan", () -> loading.getVisibility() == View.GONE);
        assertEquals(2, grid.getCount());

        RecorderMediaModel shot = new RecorderMediaModel("screenshot_3.jpg");
        shot.uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "99");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("screenshot_event_fragment")
                .putExtra("EVENT", "notify").putExtra("data", shot));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, grid.getCount());

        deleteFromDialog(first, "screenshot");
        waitUntil("the rescan", () -> grid.getCount() == 1);
        assertEquals(second, ((RecorderMediaModel) grid.getAdapter().getItem(0)).uri);
        deleteFromDialog(second, "screenshot");
        waitUntil("the empty page", () -> page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getCount());
    }
}
