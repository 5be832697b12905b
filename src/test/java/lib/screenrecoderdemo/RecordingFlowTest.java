/*
 * Drives the recorder end to end under Robolectric. Each test clicks views of MainActivity or of
 * the service's notification, takes the intents those clicks queue, and feeds them by hand to the
 * one RecordingService controller built in setUp, because Robolectric records started activities
 * and services instead of launching them. Capture consent is answered through
 * ScreenRecordSupportActivity in allowCapture. Asynchronous work is awaited with waitUntil, which
 * advances the main looper in virtual time while real threads run. The helpers take intents off
 * the started-intent queues in order, so each expected start must be taken before a later click
 * queues more.
 */
package lib.screenrecoderdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import lib.screenrecoderdemo.Activities.MainActivity;
import lib.screenrecoderdemo.Activities.MediaActionDialog;
import lib.screenrecoderdemo.Activities.RecordingService;
import lib.screenrecoderdemo.RecorderLib.Activities.ScreenRecordSupportActivity;
import lib.screenrecoderdemo.RecorderLib.Enmus.RecordStatus;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/** Recording and screenshots as a user starts them, through the app's own activities and service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaShadows.Projection.class, MediaShadows.ProjectionManager.class, MediaShadows.Codec.class,
        MediaShadows.Muxer.class, MediaShadows.SurfaceImage.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingFlowTest {
    // Application returned by MediaStoreProvider.grantedDevice; the queues of started activities
    // and services are read from its shadow.
    private Application app;
    // The single service every command goes to, built in setUp from the main screen's first start
    // of RecordingService.
    private ServiceController<RecordingService> service;
    private MainActivity main;

    @Before
    public void setUp() {
        app = MediaStoreProvider.grantedDevice();
        // Preferences are set before MainActivity is built: mic and internal audio off, countdown
        // 0 so recording starts without a wait, and the floating record control on.
        RecorderUtils.INSTANT().setRecordingGuide();
        RecorderUtils.INSTANT().setMic(false);
        RecorderUtils.INSTANT().setInternal(false);
        RecorderUtils.INSTANT().setCount(0);
        RecorderUtils.INSTANT().setRecordFloating(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The videos tab is opened here because the first test later checks its list for the new
        // recording.
        main.findViewById(R.id.videos_item).performClick();
        // Idling runs the work the clicks posted, so the service start is queued before
        // nextCommand reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // the main screen starts the service with no command: only its notification controls
        Intent plain = nextCommand();
        assertNull(plain.getStringExtra("extra_command"));
        // startId 1 marks the first start; deliver uses 2 for every later command.
        service = Robolectric.buildService(RecordingService.class, plain).create().startCommand(0, 1);
        // The plain start must already have posted notification 13 before any test taps its
        // controls.
        assertNotNull(shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(13));
    }

    // Polls condition for up to 15 s of wall time. Each round advances the main looper by 100 ms
    // of virtual time, so posted and delayed main-thread work runs, then sleeps 20 ms so worker
    // threads get real time; a 3 s delay on the main looper is passed after about 30 rounds. On
    // timeout it fails with the message "timed out waiting for " plus what, and an interrupt is
    // turned into an AssertionError.
    static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void deliver(Intent command) {
        // Each command must name RecordingService, so a wrong target fails here rather than being
        // silently sent to the service.
        assertEquals(RecordingService.class.getName(), command.getComponent().getClassName());
        service.withIntent(command).startCommand(0, 2);
    }

    /** The support activity asks for the capture consent; the user allows it. */
    private Intent allowCapture(Intent support) {
        assertEquals(ScreenRecordSupportActivity.class.getName(), support.getComponent().getClassName());
        ActivityController<ScreenRecordSupportActivity> consent =
                Robolectric.buildActivity(ScreenRecordSupportActivity.class, support).setup();
        // On setup the support activity asks for consent for a result. Answering RESULT_OK with an
        // empty Intent makes it send the outcome as a RecordingService start and finish, and
        // nextCommand returns that start.
        Intent capture = shadowOf(consent.get()).getNextStartedActivityForResult().intent;
        shadowOf(consent.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(consent.get().isFinishing());
        return nextCommand();
    }

    /** Taps a control of the service's notification and returns what its pending intent started. */
    private Intent tapNotification(int id) {
        // RemoteViews.apply inflates the notification layout into real views so a control can be
        // clicked; the idle afterwards lets its pending intent run.
        View controls = service.get().remoteViews.apply(app, new FrameLayout(app));
        controls.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Close sends a service start; every other control starts an activity, which is taken from
        // the application's queue.
        return id == R.id.btn_close ? nextCommand() : shadowOf(app).getNextStartedActivity();
    }

    /** The next start of the given activity, skipping others (the libraries start their own). */
    private Intent awaitActivity(Class<?> cls) {
        // The one-element array lets the lambda keep the match. Intents for other classes are
        // taken off the queue and dropped, and once a match is found the inner loop stops
        // draining.
        Intent[] found = new Intent[1];
        waitUntil(cls.getSimpleName(), () -> {
            Intent intent;
            while (found[0] == null && (intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The next start of RecordingService, skipping the libraries' services. */
    private Intent nextCommand() {
        Intent intent;
        // Non-matching services are consumed, so a later call cannot see them. An empty queue
        // means the expected start never came.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(RecordingService.class.getName())) {
                return intent;
            }
        }
        throw new AssertionError("RecordingService was not started");
    }

    private void passOn(Intent support) {
        // Building the support activity with a notification intent, with no consent answer, is
        // enough for it to start a RecordingService command, which is delivered at once.
        Robolectric.buildActivity(ScreenRecordSupportActivity.class, support).setup();
        deliver(nextCommand());
    }

    @Test
    public void recordPauseResumeStopFromTheMainScreenAndTheNotification() {
        // A 3-second countdown, which is shown only with the overlay permission, so both are set
        // before the click.
        RecorderUtils.INSTANT().setCount(3);
        ShadowSettings.setCanDrawOverlays(true);
        View start = main.findViewById(R.id.start_recording);
        start.performClick();
        Intent record = nextCommand();
        assertEquals("START_ACTION", record.getStringExtra("extra_command"));
        assertEquals("video", record.getStringExtra("type"));
        deliver(record);
        // The service answers START_ACTION by opening the support activity with action record,
        // which then needs the capture consent.
        Intent support = shadowOf(app).getNextStartedActivity();
        assertEquals("record", support.getAction());
        Intent begin = allowCapture(support);
        assertEquals("start", begin.getAction());
        deliver(begin);

        // the countdown runs first, then the recording starts
        waitUntil("the countdown", () -> service.get().mTvCountdown != null && "3".contentEquals(service.get().mTvCountdown.getText()));
        assertEquals(RecordStatus.PREPARING, RecordingService.getCurrent());
        // The countdown is seen at 3, then 4 s of virtual time pass so it runs out before the
        // service moves to RECORDING.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil("recording", () -> RecordingService.getCurrent() == RecordStatus.RECORDING);
        assertEquals(View.GONE, start.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.stop_btn).getVisibility());

        // Pause from the main screen reaches the service as a plain command. Resume and stop from
        // the notification go through the support activity first.
        main.findViewById(R.id.pause_btn).performClick();
        deliver(nextCommand());
        assertEquals(RecordStatus.PAUSED, RecordingService.getCurrent());
        // The notification's pause control, tapped while paused, starts the support activity with
        // action pause; passing it on resumes recording.
        Intent resume = tapNotification(R.id.pause_record);
        assertEquals("pause", resume.getAction());
        passOn(resume);
        assertEquals(RecordStatus.RECORDING, RecordingService.getCurrent());
        passOn(tapNotification(R.id.btn_record));
        assertEquals(RecordStatus.STOPPED, RecordingService.getCurrent());

        // The file is saved on other threads after the stop, so the button, the list and the
        // after-capture dialog are all awaited.
        waitUntil("the record button back to idle", () -> start.getVisibility() == View.VISIBLE);
        RecyclerView videos = main.findViewById(R.id.content_list);
        waitUntil("the new video in the list", () -> videos.getAdapter().getItemCount() > 1);
        Intent dialog = awaitActivity(MediaActionDialog.class);
        assertEquals("video", dialog.getStringExtra("mimeType"));
        assertNotNull(dialog.getParcelableExtra("data"));
    }

    @Test
    public void aRefusedProjectionLeavesTheServiceFreeForTheNextRecording() {
        // setUp left the count at 0, so no countdown sits between the start and RECORDING here.
        main.findViewById(R.id.start_recording).performClick();
        deliver(nextCommand());
        Intent begin = allowCapture(shadowOf(app).getNextStartedActivity());
        // A copy of the allowed command with code RESULT_CANCELED plays a refused consent. The
        // service must fall back to AVAILABLE with media_output set; both fields are read by
        // reflection.
        deliver(new Intent(begin).putExtra("code", Activity.RESULT_CANCELED));
        waitUntil("the service free again", () -> ReflectionHelpers.getField(service.get(), "media_output") != null
                && "AVAILABLE".equals(ReflectionHelpers.<Object>getField(service.get(), "serviceStatus").toString()));
        // The original allowed command then records normally, and the notification stop ends the
        // recording.
        deliver(begin);
        waitUntil("recording", () -> RecordingService.getCurrent() == RecordStatus.RECORDING);
        passOn(tapNotification(R.id.btn_record));
    }

    @Test
    public void screenshotFromTheNotificationReachesTheGridAndTheDialog() throws Exception {
        // The screenshot starts from the notification while nothing is recording.
        Intent support = tapNotification(R.id.screenshot);
        assertEquals("screenshot", support.getAction());
        Intent take = allowCapture(support);
        assertEquals("screenshot", take.getStringExtra("type"));
        // The screenshot tab is opened before the capture is delivered, so its grid is on screen
        // when the new image arrives.
        main.findViewById(R.id.screenshot_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        deliver(take);

        GridView grid = main.findViewById(R.id.grid_view);
        waitUntil("the screenshot in the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        Intent dialog = awaitActivity(MediaActionDialog.class);
        assertEquals("screenshot", dialog.getStringExtra("mimeType"));
        Uri saved = dialog.getParcelableExtra("data");
        // UriUtils resolves the content Uri to its file. The bytes FF D8 are the JPEG
        // start-of-image marker, so they show that an encoded JPEG was written.
        byte[] jpeg = Files.readAllBytes(new File(com.blankj.utilcode.util.UriUtils.uri2File(saved).getPath()).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void notificationHomeOpensTheMainScreenAndCloseEndsTheService() {
        Intent home = tapNotification(R.id.home_btn);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Close yields a service command, and delivering it must make the service stop itself.
        deliver(tapNotification(R.id.btn_close));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
