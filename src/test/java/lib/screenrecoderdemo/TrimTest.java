/*
 * Robolectric end-to-end test of trimming, with the project's muxer shadow. It adds one video to
 * the media store and fakes what the device reads from it: a 9000 ms duration and one 64-byte
 * sample on each of a video and an audio track. It opens the picker from the Tools tab and chooses
 * a video, then drags the trim screen's end handle left and presses trim. It expects a broadcast
 * whose model title starts with "trimmed_video_" and a positive sample count in the muxer shadow.
 */
package lib.screenrecoderdemo;

import static lib.screenrecoderdemo.ListsTest.MOVIES;
import static lib.screenrecoderdemo.ListsTest.openTab;
import static lib.screenrecoderdemo.RecordingFlowTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.FileDescriptor;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import lib.screenrecoderdemo.CustomVideoPicker.Activites.CustomVideoPickerActivity;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.TrimTool.TrimVideoActivity;
import lib.screenrecoderdemo.TrimTool.TrimView;
import lib.screenrecoderdemo.Utils.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaShadows.Muxer.class})
public class TrimTest {

    // Sends one touch event at x (relative to the view) and y 10, with the same down and event
    // time and no meta state.
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 10, 0));
    }

    @Test
    public void pickFromToolsSetTheRangeAndTrimIntoANewVideo() throws Exception {
        Application app = MediaStoreProvider.grantedDevice();
        Uri source = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_src.mp4", 100);
        // what the device would read from the video: its length, and one sample per track
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, source),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        // Maps every file descriptor to one key, so the descriptor the app opens and the
        // FileDescriptor below share the same extractor tracks.
        DataSource.setFileDescriptorTransform((fd, offset) -> "source video");
        DataSource samples = DataSource.toDataSource(new FileDescriptor());
        ShadowMediaExtractor.addTrack(samples, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 720, 1280), new byte[64]);
        ShadowMediaExtractor.addTrack(samples, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), new byte[64]);
        // A thread-safe list, since the receiver fills it and the waitUntil condition reads it.
        List<String> videos = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                RecorderMediaModel model = intent.getParcelableExtra("data");
                videos.add(model.title);
            }
        }, new IntentFilter("recording_event_fragment"));

        // Tools tab -> picker: pick the video, choose
        openTab(R.id.tools_item).findViewById(R.id.cardView_btn).performClick();
        Intent pick = shadowOf(app).getNextStartedActivity();
        CustomVideoPickerActivity picker = Robolectric.buildActivity(CustomVideoPickerActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.grid_view);
        waitUntil("the videos to pick", () -> grid.getAdapter().getCount() == 2);
        ListsTest.layout(grid);
        // Pressing choose before anything is selected must start no activity.
        picker.findViewById(R.id.choose_btn).performClick();
        assertTrue("nothing chosen yet", shadowOf(app).peekNextStartedActivity() == null);
        grid.getChildAt(0).performClick();
        picker.findViewById(R.id.choose_btn).performClick();
        Intent trim = shadowOf(app).getNextStartedActivity();
        assertEquals(TrimVideoActivity.class.getName(), trim.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // the trim screen: the end handle moves left, trim
        TrimVideoActivity trimmer = Robolectric.buildActivity(TrimVideoActivity.class, trim).setup().get();
        // Advances main-looper time by 1.5 s so that delayed work on the trim screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TrimView trimView = trimmer.findViewById(R.id.my_trim_view);
        // Loaded means the duration matches the faked 9000 ms and the view has a nonzero width.
        waitUntil("the video loaded", () -> trimView.duration_millis == 9000 && trimView.current_width > 0);
        View end = trimmer.findViewById(R.id.end_btn);
        // Keeps the end position before the drag, to show afterwards that the drag moved it left.
        int fullEnd = trimView.last_end;
        // Press at x 5, move and lift at x -200: a drag of 205 px to the left on the end handle.
        touch(end, MotionEvent.ACTION_DOWN, 5);
        touch(end, MotionEvent.ACTION_MOVE, -200);
        touch(end, MotionEvent.ACTION_UP, -200);
        assertTrue(trimView.last_end < fullEnd);

        trimmer.findViewById(R.id.trim_video_btn).performClick();
        waitUntil("the trimmed video", () -> !videos.isEmpty());
        // The assertion message is the received title itself, so a failure shows what was
        // produced.
        assertTrue(videos.get(0), videos.get(0).startsWith("trimmed_video_"));
        // A positive count shows that samples from the faked tracks reached the muxer.
        assertTrue(MediaShadows.Muxer.samples.get() > 0);
    }
}
