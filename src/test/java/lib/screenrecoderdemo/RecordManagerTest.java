/*
 * Robolectric tests of RecordManager, run with the capture and media shadows and native graphics
 * so that a frame posted to a surface carries real pixels. setUp wires a recorder to a new
 * temporary file, a shadow projection, a slow microphone source, and callbacks that append event
 * strings to a thread-safe list. Results arrive asynchronously, so tests poll that list or the
 * muxer shadow's static counters, each with a ten-second deadline. The tests check the
 * screenshot's JPEG header, track counts with and without audio, that no samples are written while
 * paused, and the exact order of events.
 */
package lib.screenrecoderdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;

import lib.screenrecoderdemo.Listener.RecordingCallback;
import lib.screenrecoderdemo.Listener.ScreenshotCallback;
import lib.screenrecoderdemo.RecorderLib.Enmus.AudioSource;
import lib.screenrecoderdemo.RecorderLib.Enmus.RecordStatus;
import lib.screenrecoderdemo.RecorderLib.Enmus.TaskType;
import lib.screenrecoderdemo.RecorderLib.RecordManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaShadows.Projection.class, MediaShadows.Codec.class, MediaShadows.Muxer.class,
        MediaShadows.SurfaceImage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordManagerTest {
    // CopyOnWriteArrayList lets callbacks add from the recorder's threads while the test thread
    // streams over the list.
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private RecordManager recorder;
    private File out;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // One temporary file serves as both the output URI and the output path, so the path in
        // events can be compared with it.
        out = File.createTempFile("capture", ".out");
        // the microphone: silence, at about real time
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                // Sleeping 10 ms per read paces audio close to real time. The method reports the
                // full request as read without writing to audioData.
                sleep(10);
                return sizeInShorts;
            }
        });
        recorder = new RecordManager();
        recorder.setContext(app);
        // With the Projection shadow enabled, this projection accepts the callback registration
        // and draws one frame when a virtual display is created.
        recorder.setMediaProjection(MediaShadows.newProjection());
        recorder.setCallback(new RecordingCallback() {
            public void onStarted() { events.add("started"); }
            public void onPaused() { events.add("paused"); }
            public void onResume() { events.add("resumed"); }
            // The path is kept in the event string so tests can check exactly where the output was
            // written.
            public void onCompleted(String path) { events.add("completed " + path); }
            public void onWarning(String message) { events.add("warning"); }
            public void onError(String reason) { events.add("error " + reason); }
        });
        recorder.setScreenshotCallback(new ScreenshotCallback() {
            public void onCaptured(String path) { events.add("captured " + path); }
            public void onCapturedError(String message) { events.add("error " + message); }
        });
    }

    @After
    public void tearDown() {
        // Removes this slow source so it does not carry over to other tests.
        ShadowAudioRecord.clearSource();
        out.delete();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that Thread.sleep cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    private void waitFor(String prefix) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // Polls every 20 ms and stops at the first event with the prefix or at the deadline. The
        // assertion afterwards turns a timeout into a failure whose message lists the events seen.
        while (events.stream().noneMatch(e -> e.startsWith(prefix)) && System.nanoTime() < end) {
            sleep(20);
        }
        assertTrue(events + " lacks " + prefix, events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    private void record(AudioSource source) {
        recorder.setType(TaskType.VIDEO);
        recorder.setAudioSource(source);
        recorder.setResolution(720);
        recorder.setFrameRate(30);
        recorder.setBitRate(6000000);
        recorder.setScreenRotation(0);
        recorder.setOutputVideo(Uri.fromFile(out));
        recorder.setOutput_file(out);
        // preparing() must come before start(); the status is checked in between to confirm that
        // preparation alone leaves the recorder in PREPARING.
        recorder.preparing();
        assertEquals(RecordStatus.PREPARING, recorder.getRECORDING_STATUS());
        recorder.start();
    }

    @Test
    public void screenshotIsSavedAsJpegIntoTheOutputUri() throws Exception {
        recorder.setType(TaskType.SCREENSHOT);
        recorder.setScreenshotOutput(Uri.fromFile(out));
        recorder.setOutput_file(out);
        recorder.takeScreenShot();

        waitFor("captured");
        // The capture must be the very first event, so no error came before it.
        assertEquals("captured " + out.getAbsolutePath(), events.get(0));
        byte[] jpeg = Files.readAllBytes(out.toPath());
        assertTrue(jpeg.length > 2);
        // JPEG data always begins with the start-of-image marker 0xFF 0xD8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void recordingPausesResumesAndCompletesWithVideoAndAudioTracks() {
        record(AudioSource.MIC);
        assertEquals(RecordStatus.RECORDING, recorder.getRECORDING_STATUS());
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // At least three written samples show that data flows through the muxer before the track
        // count is checked.
        while (MediaShadows.Muxer.samples.get() < 3 && System.nanoTime() < end) {
            sleep(20);
        }
        assertTrue("the muxer started with both tracks", MediaShadows.Muxer.started);
        // Two tracks: video plus microphone audio.
        assertEquals(2, MediaShadows.Muxer.tracks.get());

        recorder.pauseRecording();
        assertEquals(RecordStatus.PAUSED, recorder.getRECORDING_STATUS());
        // The first 100 ms lets samples already in flight reach the muxer before the snapshot; the
        // next 200 ms must add none.
        sleep(100);
        int whilePaused = MediaShadows.Muxer.samples.get();
        sleep(200);
        assertEquals("no samples while paused", whilePaused, MediaShadows.Muxer.samples.get());

        recorder.resumeRecording();
        assertEquals(RecordStatus.RECORDING, recorder.getRECORDING_STATUS());
        end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // Waits until the count moves past the paused snapshot, which shows that resuming
        // restarted the writes.
        while (MediaShadows.Muxer.samples.get() == whilePaused && System.nanoTime() < end) {
            sleep(20);
        }
        assertTrue("samples again after resume", MediaShadows.Muxer.samples.get() > whilePaused);

        recorder.stopRecording();
        assertEquals(RecordStatus.STOPPED, recorder.getRECORDING_STATUS());
        waitFor("completed");
        assertTrue(MediaShadows.Muxer.stopped);
        // Comparing the whole list proves the order of events and that no warning or error event
        // occurred.
        assertEquals(List.of("started", "paused", "resumed", "completed " + out.getAbsolutePath()), events);
    }

    @Test
    public void withoutAudioTheFileHasOneTrack() {
        record(AudioSource.NONE);
        assertEquals(RecordStatus.RECORDING, recorder.getRECORDING_STATUS());
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        // The shadow sets started only in nativeStart, after the tracks are added, so the track
        // count is read once the muxer has begun.
        while (!MediaShadows.Muxer.started && System.nanoTime() < end) {
            sleep(20);
        }
        assertTrue("the muxer started with the video track alone", MediaShadows.Muxer.started);
        assertEquals(1, MediaShadows.Muxer.tracks.get());
        recorder.stopRecording();
        waitFor("completed");
        // Without pausing, only start and completion are reported.
        assertEquals(List.of("started", "completed " + out.getAbsolutePath()), events);
    }
}
