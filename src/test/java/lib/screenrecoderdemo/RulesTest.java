/*
 * Checks single rules, with no user flow, that the app's jobs depend on: fallbacks for
 * out-of-range indexes in RecorderConfig, size formatting and trash marks in RecorderUtils, the ad
 * manager staying silent before its SDK starts, a Parcel round trip of RecorderMediaModel lists,
 * event delivery, and the video and trash folder scans run as on Android 8.0.
 */
package lib.screenrecoderdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import lib.screenrecoderdemo.Adapters.VideoAdapter;
import lib.screenrecoderdemo.Data.VideoContent;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.Models.TrashItem;
import lib.screenrecoderdemo.RecorderLib.Constants;
import lib.screenrecoderdemo.RecorderLib.RecorderConfig;
import lib.screenrecoderdemo.RecorderLib.RecordingEvents;
import lib.screenrecoderdemo.Trash.TrashContent;
import lib.screenrecoderdemo.Trash.TrashListener;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void recorderConfigResetsIndexesOutOfRange() {
        RecorderConfig config = RecorderConfig.getInstance();
        // Index 99 is out of range, so the resolution index falls back to 5, which maps to 720.
        // Bitrate index 99 falls back to 0, which maps to 1000000, and index 1 prints as 2 Mbps.
        config.setResolution(99);
        assertEquals(720, config.getRecorderResolution());
        assertEquals(5, config.getResolution());
        config.setBitrate(99);
        assertEquals(1000000, config.getRecorderBitrate());
        assertEquals(0, config.getBitrate());
        config.setBitrate(1);
        assertEquals("2 Mbps", config.getBitrateConverted());
    }

    @Test
    public void formatSizeStepsThroughUnitsAndStopsAtTerabytes() {
        RecorderUtils utils = RecorderUtils.INSTANT();
        // The size is divided by 1024 while a larger unit exists: 1023 stays in bytes, 1536 / 1024
        // gives 1.5 KB, and 2048 × 1024^4 stops at TB as 2048.0 because there is no unit past it.
        assertEquals("1023.0 B", utils.formatSize(1023));
        assertEquals("1.5 KB", utils.formatSize(1536));
        assertEquals("2048.0 TB", utils.formatSize(2048L * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void trashMarkingIgnoresMissingPaths() {
        RecorderUtils utils = RecorderUtils.INSTANT();
        // Null and empty paths are accepted without throwing and never count as trashed; only a
        // real path that was marked does.
        utils.removeVideo(null);
        utils.removeVideo("");
        assertFalse(utils.isTrashed(null));
        assertFalse(utils.isTrashed(""));
        assertFalse(utils.isTrashed("/sdcard/Movies/ScreenRecorder/a.mp4"));
        utils.removeVideo("/sdcard/Movies/ScreenRecorder/a.mp4");
        assertTrue(utils.isTrashed("/sdcard/Movies/ScreenRecorder/a.mp4"));
    }

    @Test
    public void adsManagerShowsNothingBeforeTheSdkStarts() {
        IronSourceAdsManager ads = IronSourceAdsManager.getInstance();
        ads.initialize(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        ads.setAdCallback(new IronSourceAdsManager.AdCallback() {
            public void onAdLoadFailed(String error, int requestCode) { calls.add("failed"); }
            public void onAdReady(int requestCode) { calls.add("ready"); }
            public void onAdOpened(int requestCode) { calls.add("opened"); }
            public void onAdInterstitialClosed(int requestCode) { calls.add("closed"); }
        });
        // Test mode is switched back off at the end so the flag set on the getInstance object does
        // not carry into other tests.
        ads.setTestMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every show and load call made before the SDK starts must neither throw nor reach the
        // callback.
        ads.showRewardedAd(activity, Constants.REMOVE_ADS);
        ads.showInterstitial(activity, 0, true);
        ads.loadInterstitial();
        assertNull(ads.createAndLoadNativeAd());
        assertFalse(ads.isRewardedAdReady());
        assertFalse(ads.isInterstitialAdReady());
        assertTrue(calls.isEmpty());
        ads.setTestMode(false);
    }

    @Test
    public void mediaModelsAndTheirListsSurviveTheirCarriers() {
        RecorderMediaModel first = new RecorderMediaModel("a.mp4", 1000, "/a.mp4", 1, 2, 3, "content://a");
        RecorderMediaModel second = new RecorderMediaModel("b.mp4", 2000, "/b.mp4", 4, 5, 6, "content://b");
        ArrayList<RecorderMediaModel> models = new ArrayList<>(java.util.Arrays.asList(first, second));
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(models);
        // The read position must be reset to 0 after writing, or createTypedArrayList would start
        // reading past the data.
        parcel.setDataPosition(0);
        ArrayList<RecorderMediaModel> read = parcel.createTypedArrayList(RecorderMediaModel.CREATOR);
        parcel.recycle();
        assertEquals("/b.mp4", read.get(1).path);
        // The third constructor argument comes back as path and the seventh as thumbnail.
        assertEquals("content://b", read.get(1).thumbnail);

        // the adapter handed its own list keeps it
        VideoAdapter adapter = new VideoAdapter(models, RuntimeEnvironment.getApplication(), 0, 0);
        adapter.notifyDataSetChanged(models);
        // A count of 2 matches the two models passed in.
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void recorderEventsReachTheirSubscribers() {
        List<RecordingEvents.RECORDER> seen = new ArrayList<>();
        RecordingEvents.getEvents().subscribe(seen::add);
        RecordingEvents.sendEvent(RecordingEvents.RECORDER.ERROR);
        // Idling runs any delivery posted to the main looper; exactly one ERROR must arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(RecordingEvents.RECORDER.ERROR), seen);
    }

    @Test
    public void oldDevicesListRecordingsAndTrashFromTheFolderWithTheirFileTimes() throws Exception {
        MediaStoreProvider.register();
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ScreenRecorder/old.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[10]);
        // A fixed modification time in milliseconds, which both scans must report as stamp;
        // setLastModified returns false if the file system refuses it.
        assertTrue(video.setLastModified(1_700_000_000_000L));
        // The metadata shadow reports a 1000 ms duration for this path, since no real video is
        // decoded here.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        List<RecorderMediaModel> found = new ArrayList<>();
        VideoContent.ScannerListener listener = new VideoContent.ScannerListener() {
            public void beforeScanner() { }
            public void scannerComplete(ArrayList<RecorderMediaModel> models) { found.addAll(models); }
        };
        List<TrashItem> trashed = new ArrayList<>();
        TrashListener trashListener = new TrashListener() {
            public void beforeScanner() { }
            public void scannerComplete(ArrayList<TrashItem> items) { trashed.addAll(items); }
        };
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set so both scans run as they would on Android 8.0. It is restored in finally
        // so a failed wait cannot leave later tests on the wrong level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            new VideoContent().scanRecorders(listener);
            RecordingFlowTest.waitUntil("the scan", () -> !found.isEmpty());
            // The file is marked trashed between the two scans so the trash scan has it to list.
            RecorderUtils.INSTANT().removeVideo(video.getPath());
            new TrashContent().scanRecorders(trashListener, new ArrayList<>());
            RecordingFlowTest.waitUntil("the trash scan", () -> !trashed.isEmpty());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(video.getPath(), found.get(0).path);
        assertEquals(1_700_000_000_000L, found.get(0).stamp);
        assertEquals(1_700_000_000_000L, trashed.get(0).stamp);
    }
}
