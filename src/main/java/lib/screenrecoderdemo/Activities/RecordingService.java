/*
 * Runs screen capture as a foreground service that records video or takes single screenshots
 * through a MediaProjection and a shared RecordManager. Commands arrive as intents in
 * onStartCommand, keyed by the "extra_command" extra. A start request first creates an output Uri
 * on an RxJava io thread, then obtains the projection, configures the RecordManager and starts it,
 * optionally after an on-screen countdown. The RecordManager reports back through the
 * RecordingCallback and ScreenshotCallback methods, which update the notification's RemoteViews,
 * run a one-second elapsed-time Timer, send events and queue a NotifyList task that builds the
 * media model. serviceStatus blocks a second video start while one is BUSY.
 */
package lib.screenrecoderdemo.Activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.CustomVideoPicker.Threading.ScheduledThreadPoolManager;
import lib.screenrecoderdemo.Listener.RecordingCallback;
import lib.screenrecoderdemo.Listener.ScreenshotCallback;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.Activities.ScreenRecordSupportActivity;
import lib.screenrecoderdemo.RecorderLib.Enmus.AudioSource;
import lib.screenrecoderdemo.RecorderLib.Enmus.RecordStatus;
import lib.screenrecoderdemo.RecorderLib.Enmus.TaskType;
import lib.screenrecoderdemo.RecorderLib.RecordManager;
import lib.screenrecoderdemo.RecorderLib.RecorderConfig;
import lib.screenrecoderdemo.RecorderLib.RecordingEvents;
import lib.screenrecoderdemo.RecorderLib.Threading.MediaFileCreation;
import lib.screenrecoderdemo.RecorderLib.Threading.ThreadPoolManager;
import lib.screenrecoderdemo.UI.CountDownAnimation;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class RecordingService extends Service implements RecordingCallback, ScreenshotCallback {
    /**
     * Static so that isOldApi can read it without an instance; set on each video start from the
     * mic and internal-audio settings.
     */
    static AudioSource audioSource;
    private static final String TAG = "RecordingServiceLogs";
    private static final int DEFAULT_NOTIFICATION_ID = 13;
    /**
     * Created in onCreate and used directly by onStartCommand, so any command that touches it
     * assumes the service has already been created.
     */
    public static RecordManager recordManager;
    /**
     * Read by the static getters so callers outside the service can query the recorder; onDestroy
     * sets it to null, after which those getters report no recorder.
     */
    public static WeakReference<RecordManager> recordManagerWeakReference;
    /**
     * Holds the notification built in onCreate and passed to startForeground there.
     */
    public static Notification getNotification;
    MediaProjectionManager mediaProjectionManager;
    private final IBinder binder = new RecordingBinder();
    /**
     * Bound to the main looper so toasts and the start of recording can be posted from the Rx io
     * thread and Timer threads.
     */
    final Handler HANDLER = new Handler(Looper.getMainLooper());
    private MediaProjection mediaProjection;
    public RemoteViews remoteViews;
    public NotificationManager notificationManager;
    /**
     * Elapsed-realtime milliseconds at onStarted; the base for the notification clock and for
     * pause bookkeeping.
     */
    private long mStartTime;
    /**
     * Total paused time in whole seconds, subtracted from the elapsed clock; reset to 0 on
     * completion or error.
     */
    private long pause_for;
    /**
     * Milliseconds from mStartTime to the moment of the latest pause, used by onResume to measure
     * that pause.
     */
    private long pause_time;
    private Timer mTimer;
    /**
     * Filled in by ConvertUri on a pool thread; while still null, onCompleted and the data
     * builders scan the path the recorder reported instead.
     */
    public File file;
    /**
     * The MediaStore Uri of the current capture; the dialog, the RecordManager and the Android 10+
     * metadata queries all read it.
     */
    Uri media_output;
    private int rotation;
    private int frameRate;
    private int bitrate;
    private int count;
    private int resolution;
    private boolean isInternal;
    private boolean isMic;
    private RecorderConfig recorder_config;
    boolean count_down = false;

    /**
     * True only when RecorderUtils reports an old device and the current audio source is
     * MIC_INTERNAL; RecordingUI then hides the pause button.
     */
    public static boolean isOldApi() {
        return RecorderUtils.INSTANT().oldDevice() && audioSource == AudioSource.MIC_INTERNAL;
    }

    /**
     * Returns null both before onCreate and after onDestroy has cleared the reference.
     */
    public static RecordManager getRecordManager() {
        if (recordManagerWeakReference != null) {
            return recordManagerWeakReference.get();
        } else return null;
    }

    /**
     * Checks for null at each step, so an absent or collected manager yields false.
     */
    public static boolean isPreparing() {
        return recordManagerWeakReference != null
                && recordManagerWeakReference.get() != null
                && recordManagerWeakReference.get().getRECORDING_STATUS() == RecordStatus.PREPARING;
    }

    /**
     * Falls back to RecordStatus.OFF when no manager is reachable, so callers never get null here.
     */
    public static RecordStatus getCurrent() {
        if (recordManagerWeakReference != null
                && recordManagerWeakReference.get() != null) {
            return recordManagerWeakReference.get().getRECORDING_STATUS();
        } else return RecordStatus.OFF;
    }

    @Override
    public void onCaptured(String outputFile) {
        // Opens the result dialog for the screenshot Uri after a 500 ms delay, while the
        // NotifyList task builds the media model on a separate pool thread.
        ScheduledThreadPoolManager.getInstance().getThreadPoolExecutor().schedule(
                () -> MediaActionDialog.startDialog(App.getContext(), media_output, "screenshot")
                , 500,
                TimeUnit.MILLISECONDS);

        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(new NotifyList(outputFile, true));
        RecorderUtils.INSTANT().sendScreenShotEvent("completed", this);
        // Cleared so a later command starts without the countdown flag left from an earlier
        // recording.
        count_down = false;
    }

    @Override
    public void onCapturedError(String error) {
        RecorderUtils.INSTANT().sendScreenShotEvent("failed", this);
        // Posted to the main-looper handler because this callback is not assumed to arrive on the
        // UI thread.
        HANDLER.post(() -> Toast.makeText(this, getResources().getString(R.string.failed_screenshot), Toast.LENGTH_SHORT).show());
        count_down = false;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        LUtils.INSTANT().d(TAG, "onStartCommand triggered ");
        // A sticky restart delivers a null intent, so with no intent or no command the service
        // stays up and does nothing.
        if (intent == null || intent.getStringExtra("extra_command") == null) {
            return START_STICKY;
        }

        LUtils.INSTANT().d(TAG, "COMMAND : " + intent.getStringExtra("extra_command"));
        if (Objects.equals(intent.getStringExtra("extra_command"), "START_ACTION")) {

            LUtils.INSTANT().d(TAG, "TYPE : " + intent.getStringExtra("type"));

            LUtils.INSTANT().d(TAG, "ACTION : " + intent.getAction());

            if (Objects.equals(intent.getStringExtra("type"), "video")) {

                // With no action, the support activity is launched with action "record"; the
                // "start" branch below expects the capture result code under "code" and the
                // permission data Intent under "data".
                if (intent.getAction() == null) {
                    Intent permissionIntent = new Intent(this, ScreenRecordSupportActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .setAction("record");
                    startActivity(permissionIntent);
                } else if (intent.getAction().equals("start")) {
                    int resultCode = intent.getIntExtra("code", 0);
                    final Intent dataIntent = intent.getParcelableExtra("data");
                    startRecording(dataIntent, resultCode);

                } else if (intent.getAction().equals("pause")) {
                    // Toggles: a RECORDING session is paused, and any other status is passed to
                    // resumeRecording.
                    LUtils.INSTANT().d(TAG, String.valueOf(recordManager.getRECORDING_STATUS() == RecordStatus.RECORDING));
                    if (recordManager.getRECORDING_STATUS() == RecordStatus.RECORDING)
                        recordManager.pauseRecording();
                    else recordManager.resumeRecording();
                }
            } else {
                // Every START_ACTION whose type is not "video" is treated as a screenshot request
                // and needs the same "code" and "data" extras.
                int resultCode = intent.getIntExtra("code", 0);
                final Intent dataIntent = intent.getParcelableExtra("data");
                TakeScreenshot(resultCode, dataIntent);
            }
            return START_STICKY;

        } else if (Objects.equals(intent.getStringExtra("extra_command"), "STOP_ACTION")) {
            RecorderAnalytics.getInstance().logEvent("service_event", "service_event", intent.getStringExtra("extra_command") + " : STOP_ACTION");
            recordManager.stopRecording();
            return START_STICKY;
        } else if (Objects.equals(intent.getStringExtra("extra_command"), "CLOSE_ACTION")) {

            // Only a running or paused session is stopped and destroyed; in other states the
            // service just stops.
            if (recordManager.getRECORDING_STATUS() == RecordStatus.RECORDING
                    || recordManager.getRECORDING_STATUS() == RecordStatus.PAUSED) {
                stopRecord();
            } else {
                LUtils.INSTANT().d(TAG, "no recording session");
            }
            // stopSelf is followed by stopForeground(true), which also removes the ongoing
            // notification.
            stopSelf();

            stopForeground(true);
            return START_STICKY;

        } else if (Objects.equals(intent.getStringExtra("extra_command"), "update")) {
            // The "update" command rewrites the notification's button labels from the current
            // resources.
            updateUI();
        }
        return START_STICKY;
    }

    /**
     * Reapplies the four label strings, so labels follow a resource change such as a new locale;
     * if onCreate has not built the RemoteViews yet, it only logs the miss.
     */
    public void updateUI() {
        if (remoteViews != null) {
            remoteViews.setTextViewText(R.id.home_text, getResources().getString(R.string.home));
            remoteViews.setTextViewText(R.id.screenshot_text, getResources().getString(R.string.screenshot));
            remoteViews.setTextViewText(R.id.close_text, getResources().getString(R.string.close));
            remoteViews.setTextViewText(R.id.stop_text, getResources().getString(R.string.record));
            App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, getNotifications());

        } else RecorderAnalytics.getInstance().logEvent("service_event", "notify", "remoteViews is null");
    }

    /**
     * Called from onResume: the button goes back to showing the pause icon and label while
     * recording continues.
     */
    private void PauseUI() {
        remoteViews.setImageViewResource(R.id.pause_image, R.drawable.pause_);
        remoteViews.setTextViewText(R.id.pause_text, getResources().getString(R.string.pause));
        App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, getNotifications());
    }

    /**
     * Called from onPaused: the button shows a play icon and the resume label.
     */
    private void ResumeUI() {
        remoteViews.setImageViewResource(R.id.pause_image, R.drawable.play);
        remoteViews.setTextViewText(R.id.pause_text, getResources().getText(R.string.resume));
        App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, getNotifications());
    }

    /**
     * Rebuilds the whole notification from the shared RemoteViews on each call, so every change to
     * remoteViews must be followed by notify with a fresh result.
     */
    public final Notification getNotifications() {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 100, notificationIntent, RecorderUtils.INSTANT().getIntentFlag());
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(getString(R.string.app_name)).setSmallIcon(R.drawable.ic_recording).setAutoCancel(true).setOngoing(true).setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent);

        builder.setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews);
        builder.setPriority(Notification.PRIORITY_HIGH).setAutoCancel(true);


        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String CHANNEL_ID = "recorder";
        String CHANNEL_NAME = "recorder";
        // On Android 8.0 and later a notification needs a channel; creating the "recorder" channel
        // again with the same id does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setShowBadge(true);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
            builder.setChannelId(CHANNEL_ID);
        }

        Notification notification = builder.build();
        // Sets ongoing, no-clear and foreground flags after build so the user cannot swipe the
        // notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        return notification;
    }

    private void stopRecord() {
        // Resets the status before stopping, so a new video start is allowed even if stopping
        // fails.
        serviceStatus = SERVICE_STATUS.AVAILABLE;
        recordManager.stopRecording();
        recordManager.destroy();
        RecorderAnalytics.getInstance().logEvent("service_event", "RECORDING_EVENT", "Recording Stopped and stopRecording and destroy called");
    }

    private void handlePhotoCreationSuccess(Uri uri, int resultCode, Intent data) {
        // The Uri-to-File lookup runs on a pool thread and may finish after the screenshot starts,
        // so file can still be null later.
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(new ConvertUri(uri));
        media_output = uri;

        if (media_output == null) {
            HANDLER.post(() -> Toast.makeText(this, getResources().getString(R.string.failed_screenshot), Toast.LENGTH_SHORT).show());
            return;
        }

        // setup media projection
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            LUtils.INSTANT().d(TAG, "is media projection null   ? " + (mediaProjection == null));
        }

        // The output Uri, callback, type and projection are set before takeScreenShot, which
        // reports back through onCaptured or onCapturedError.
        recordManager.setScreenshotOutput(media_output);
        recordManager.setScreenshotCallback(this);
        recordManager.setType(TaskType.SCREENSHOT);
        recordManager.setMediaProjection(mediaProjection);
        recordManager.takeScreenShot();
    }

    /**
     * Lets bound clients read the current projection, which stays null until a capture has
     * obtained one.
     */
    public class RecordingBinder extends Binder {
        public MediaProjection getMediaProjection() {
            return mediaProjection;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LUtils.INSTANT().d(TAG, "on destroy");
        // Resets the status and releases the recorder; clearing the weak reference makes the
        // static getters report OFF or null.
        serviceStatus = SERVICE_STATUS.AVAILABLE;
        if (recordManager != null) {
            recordManager.destroy();
            recordManagerWeakReference = null;
        }
    }

    private void TakeScreenshot(int resultCode, Intent data) {
        MediaFileCreation mediaFileCreation = new MediaFileCreation();
        // The image Uri is created on an io thread and the result is delivered on the main thread,
        // so handlePhotoCreationSuccess runs there.
        mediaFileCreation.createPhotoAsync(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Uri>() {
                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        handlePhotoCreationSuccess(uri, resultCode, data);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HANDLER.post(() -> Toast.makeText(RecordingService.this, getResources().getString(R.string.failed_screenshot), Toast.LENGTH_SHORT).show());
                    }
                });
    }

    /**
     * Joins eight settings with commas, including a trailing one, e.g. "1080,30,8000000,...,
     * true,false,3,MIC,"; recorder_config must already be set by startRecording(Intent, int).
     */
    private String getCombinedData() {
        return recorder_config.getRecorderResolution() + "," +
                recorder_config.getFrame_rate() + "," +
                recorder_config.getRecorderBitrate() + "," +
                recorder_config.getResolution() + "," +
                isInternal + "," +
                isMic + "," +
                count + "," +
                audioSource + ",";
    }

    /**
     * Delivered without observeOn, so this runs off the main thread; starting recording is
     * therefore posted to HANDLER at the end.
     */
    private void handleVideoCreationSuccess(Uri uri, Intent data, int resultCode) {
        // A second video start while one is in progress is dropped here.
        if (serviceStatus == SERVICE_STATUS.BUSY) {
            return;
        }
        // Set before the projection is obtained; a null projection sets it back to AVAILABLE.
        serviceStatus = SERVICE_STATUS.BUSY;
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(new ConvertUri(uri));
        media_output = uri;
        // On Android 10+ the foreground service is restarted with the media-projection type before
        // getMediaProjection is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(DEFAULT_NOTIFICATION_ID, getNotifications(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        }

        // setup media projection
        mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
        if (mediaProjection == null) {
            LUtils.INSTANT().d(TAG, "media projection is null");
            serviceStatus = SERVICE_STATUS.AVAILABLE;
            return;
        }

        // Pushes the captured settings, the output Uri and the new projection into the
        // RecordManager; it needs media_output and mediaProjection set first.
        configureRecorder();

        HANDLER.post(() -> {
            // With count_down the countdown overlay runs first and starts recording when it ends;
            // otherwise recording starts at once.
            if (count_down) {
                initializeCountdownViews();
            } else {
                startRecording();
            }
        });
    }

    private void startRecording() {
        recordManager.start();
    }

    /**
     * Layout params for the overlay windows, built in initParam; initializeViews needs
     * paramCountdown to exist before it adds a view.
     */
    WindowManager.LayoutParams paramCountdown;
    WindowManager.LayoutParams paramWatermark;
    WindowManager mWindowManager;
    public View mCountdownLayout;
    public TextView mTvCountdown;
    /**
     * Set to false once the countdown has finished.
     */
    boolean countdown_view = true;


    /**
     * Does nothing unless count_down is set, so the call from onCreate adds no overlay; each
     * countdown call inflates and adds a new overlay window, hidden at first.
     */
    private void initializeViews() {
        if (count_down) {
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            View view = LayoutInflater.from(this).inflate(R.layout.count_view, null);
            mWindowManager.addView(view, paramCountdown);
            mCountdownLayout = view.findViewById(R.id.countdown_container);
            mTvCountdown = view.findViewById(R.id.tvCountDown);
            toggleView(mCountdownLayout, View.GONE);
        }
    }

    /**
     * Catches any exception from setVisibility, including a null view when initializeViews added
     * no overlay.
     */
    private void toggleView(View view, int visibility) {
        try {
            view.setVisibility(visibility);
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, e.getMessage());
        }
    }

    private void initParam() {
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_PHONE.
        int overlayType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking input focus from the app underneath.
        paramCountdown = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        paramWatermark = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, overlayType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        paramWatermark.gravity = Gravity.BOTTOM | Gravity.END;
    }

    private void initializeCountdownViews() {
        initializeViews();
        toggleView(mCountdownLayout, View.VISIBLE);

        // Counts down from count, the user's setting read in startRecording; e.g. count 3 shows
        // three steps before recording starts in the end listener.
        CountDownAnimation countDownAnimation = new CountDownAnimation(mTvCountdown, count);
        countDownAnimation.setCountDownListener(animation -> {
            toggleView(mCountdownLayout, View.GONE);
            countdown_view = false;
            startRecording();
        });
        countDownAnimation.start();
    }

    /**
     * Only sets values on the RecordManager; recording begins later when start is called.
     */
    private void configureRecorder() {
        recordManager.setAudioSource(audioSource);
        recordManager.setResolution(resolution);
        recordManager.setFrameRate(frameRate);
        recordManager.setBitRate(bitrate);
        recordManager.setOutputVideo(media_output);
        recordManager.setType(TaskType.VIDEO);
        recordManager.setScreenRotation(rotation);
        recordManager.setMediaProjection(mediaProjection);
    }

    /**
     * Settings are read from the RecorderConfig and RecorderUtils singletons once per start and
     * then stay fixed in fields for that recording.
     */
    private void startRecording(Intent data, int resultCode) {
        // Marks the manager as PREPARING at once, so isPreparing is true while the output file is
        // still being created.
        recordManager.preparing();
        recorder_config = RecorderConfig.getInstance();
        resolution = recorder_config.getRecorderResolution();
        frameRate = recorder_config.getFrame_rate();
        bitrate = recorder_config.getRecorderBitrate();
        rotation = recorder_config.getScreenOrientation();
        isInternal = RecorderUtils.INSTANT().isInternal();
        isMic = RecorderUtils.INSTANT().isMicEnabled();
        count = RecorderUtils.INSTANT().getCount();
        // The countdown needs the overlay permission, the rule the Settings row shows.
        count_down = count > 0 && RecorderUtils.INSTANT().DrawPermissionGranted();
        // The audio source depends on both toggles; isOldApi later compares it with MIC_INTERNAL.
        audioSource = recorder_config.getAudioSource(isMic, isInternal);

        MediaFileCreation mediaFileCreation = new MediaFileCreation();
        // No observeOn here, so the success callback runs on the io scheduler thread; failure only
        // shows a toast and leaves the status unchanged.
        mediaFileCreation.createVideoAsync(this)
                .subscribeOn(Schedulers.io())
                .subscribe(new DisposableSingleObserver<Uri>() {
                    @Override
                    public void onSuccess(@NonNull Uri uri) {
                        handleVideoCreationSuccess(uri, data, resultCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        HANDLER.post(() -> Toast.makeText(RecordingService.this, getResources().getString(R.string.failed_to_create_video_uri), Toast.LENGTH_SHORT).show());
                    }
                });
    }

    /**
     * The record button opens the support activity with no action and no extras.
     */
    private PendingIntent getPendingIntent() {
        return PendingIntent.getActivity(this, 0, new Intent(getApplicationContext(), ScreenRecordSupportActivity.class), RecorderUtils.INSTANT().getIntentFlag());
    }

    public enum SERVICE_STATUS {BUSY, AVAILABLE}

    /**
     * BUSY from a video start until onCompleted, onError, stopRecord or onDestroy sets it back to
     * AVAILABLE.
     */
    SERVICE_STATUS serviceStatus = SERVICE_STATUS.AVAILABLE;


    @Override
    public void onCreate() {
        super.onCreate();
        LUtils.INSTANT().d(TAG, "Recording Service created");
        // The RemoteViews built here is kept in the field and reused by every later notification
        // update.
        remoteViews = new RemoteViews(getPackageName(), R.layout.recording_remote_view);
        Intent closeIntent = new Intent(this, RecordingService.class);
        closeIntent.putExtra("extra_command", "CLOSE_ACTION");
        // The close button sends CLOSE_ACTION straight back to this service's onStartCommand.
        remoteViews.setOnClickPendingIntent(R.id.btn_close, PendingIntent.getService(this, 9, closeIntent, RecorderUtils.INSTANT().getIntentFlag()));
        remoteViews.setOnClickPendingIntent(R.id.btn_record, getPendingIntent());

        remoteViews.setOnClickPendingIntent(R.id.home_btn, PendingIntent.getActivity(this, 9, new Intent(this, MainActivity.class), RecorderUtils.INSTANT().getIntentFlag()));
        remoteViews.setTextViewText(R.id.home_text, getResources().getString(R.string.home));
        remoteViews.setTextViewText(R.id.screenshot_text, getResources().getString(R.string.screenshot));
        remoteViews.setTextViewText(R.id.close_text, getResources().getString(R.string.close));
        remoteViews.setTextViewText(R.id.stop_text, getResources().getString(R.string.record));

        Intent screenshotIntent = new Intent(this, ScreenRecordSupportActivity.class);
        screenshotIntent.putExtra("extra_command", "START_ACTION");
        screenshotIntent.setAction("screenshot");
        // RemoteViews applies click actions in order, so the screenshot button ends up with the
        // intent set again below, which carries type "screenshot".
        remoteViews.setOnClickPendingIntent(R.id.screenshot, PendingIntent.getActivity(this, 9, screenshotIntent, RecorderUtils.INSTANT().getIntentFlag()));

        Intent pauseIntent = new Intent(this, ScreenRecordSupportActivity.class);
        pauseIntent.putExtra("extra_command", "START_ACTION");
        pauseIntent.setAction("pause");
        pauseIntent.putExtra("type", "video");
        // Pause taps go through the support activity with action "pause" and type "video".
        remoteViews.setOnClickPendingIntent(R.id.pause_record, PendingIntent.getActivity(this, 0, pauseIntent, RecorderUtils.INSTANT().getIntentFlag()));


        remoteViews.setOnClickPendingIntent(R.id.screenshot, PendingIntent.getActivity(this, 9, new Intent(this, ScreenRecordSupportActivity.class).setAction("screenshot").putExtra("type", "screenshot").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), RecorderUtils.INSTANT().getIntentFlag()));

        mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        mediaProjectionManager.createScreenCaptureIntent();

        serviceStatus = SERVICE_STATUS.AVAILABLE;
        // A fresh RecordManager is created per service instance, with this service as its callback
        // and its weak reference replaced.
        recordManager = new RecordManager();
        recordManager.setContext(this);
        recordManager.setCallback(this);
        recordManagerWeakReference = new WeakReference<>(recordManager);

        // initParam must run before initializeViews because the overlay uses paramCountdown.
        initParam();
        initializeViews();
        // A failure to enter the foreground is only logged, and the service keeps running.
        try {
            getNotification = getNotifications();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(DEFAULT_NOTIFICATION_ID,
                        getNotification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
            } else {
                startForeground(DEFAULT_NOTIFICATION_ID, getNotification);
            }
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, e.getMessage());
        }
    }

    @Override
    public void onError(String error) {
        // Recording failures restore AVAILABLE, notify listeners and reset the pause clock and
        // Timer, the same as a successful finish.
        serviceStatus = SERVICE_STATUS.AVAILABLE;
        HANDLER.post(() -> Toast.makeText(RecordingService.this, getString(R.string.failed_to_create_video_uri), Toast.LENGTH_SHORT).show());
        count_down = false;

        RecorderUtils.INSTANT().sendRecordEvent("failed", this);

        RecordingEvents.sendEvent(RecordingEvents.RECORDER.ERROR);
        count_down = false;

        pause_for = 0;
        pause_time = 0;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onCompleted(String outputFile) {
        serviceStatus = SERVICE_STATUS.AVAILABLE;
        // Scans the File that ConvertUri found; if that lookup has not finished, the path the
        // recorder reported is scanned instead.
        if (file == null)
            RecorderUtils.INSTANT().ScanFile(outputFile, this);
        else RecorderUtils.INSTANT().ScanFile(file.getAbsolutePath(), this);

        // The result dialog opens after 500 ms on the scheduled pool, using the MediaStore Uri,
        // not the file path.
        ScheduledThreadPoolManager.getInstance().getThreadPoolExecutor().schedule(
                () -> MediaActionDialog.startDialog(RecordingService.this, media_output, "video")
                , 500,
                TimeUnit.MILLISECONDS);

        count_down = false;

        RecorderUtils.INSTANT().sendRecordEvent("completed", this);

        // The video media model is built and sent on a pool thread, because the data builders read
        // the file and decode a thumbnail.
        ThreadPoolManager.getInstance().getThreadPoolExecutor().execute(new NotifyList(outputFile, false));
        count_down = false;
        pause_for = 0;
        pause_time = 0;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        // Returns the notification to its idle layout: record button, screenshot and home shown,
        // pause and timer hidden.
        RecordingCompletedUI();
    }


    private void RecordingCompletedUI() {
        remoteViews.setViewVisibility(R.id.home_btn, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.pause_record, View.GONE);
        remoteViews.setImageViewResource(R.id.stop_image, R.drawable.ic_record);
        remoteViews.setTextViewText(R.id.stop_text, getResources().getString(R.string.template_record));
        remoteViews.setViewVisibility(R.id.screenshot, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.recording_time, View.GONE);
        App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, getNotifications());
    }


    /**
     * Counts bytes by reading the whole stream in 512-byte chunks, e.g. a 1300-byte file reads
     * 512, 512 and 276 and returns 1300; any exception gives 0.
     */
    protected static long getMediaSize(Context context, Uri uri) {

        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            long size = 0;
            byte[] data = new byte[512];
            int read;
            while (true) {
                read = input.read(data);
                if (read == -1) {
                    break;
                } else {
                    size += read;
                }

            }
            input.close();
            LUtils.INSTANT().d(TAG, "The size : " + size);
            return size;
        } catch (Exception e) {
            return 0;
        }
    }

    private RecorderMediaModel getPhotosData(String output) {
        // Scans first so the media store knows the new file before it is queried below.
        if (file == null)
            RecorderUtils.INSTANT().ScanFile(output, this);
        else RecorderUtils.INSTANT().ScanFile(file.getAbsolutePath(), this);

        RecorderMediaModel recorderMediaModel = new RecorderMediaModel();
        // On Android 10+ the name comes from querying media_output; if the query finds no row, the
        // model is returned with its fields unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (Cursor cursor = App.getContext().getContentResolver().query(media_output, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    LUtils.INSTANT().d(TAG, "Get photo data : " + displayName);

                    recorderMediaModel.title = displayName;
                    recorderMediaModel.uri = media_output;
                    recorderMediaModel.path = output;
                    recorderMediaModel.thumbnail = media_output.toString();
                    recorderMediaModel.size = getMediaSize(this, media_output);
                }
            }

        } else {
            // Before Android 10 everything is taken from the file path: its name, length and a Uri
            // built from the file.
            Uri fileUri = UriUtils.file2Uri(new File(output));
            recorderMediaModel.title = FileUtils.getFileName(output);
            recorderMediaModel.size = new File(output).length();
            recorderMediaModel.uri = fileUri;
            recorderMediaModel.path = output;
        }
        return recorderMediaModel;
    }

    private RecorderMediaModel getVideoData(String output) {
        if (file == null)
            RecorderUtils.INSTANT().ScanFile(output, this);
        else RecorderUtils.INSTANT().ScanFile(file.getAbsolutePath(), this);

        RecorderMediaModel recorderMediaModel = new RecorderMediaModel();

        Uri fileUri = UriUtils.file2Uri(new File(output));


        // On Android 10+ the size is read from SIZE but only logged; the stored size comes from
        // counting the stream bytes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (Cursor cursor = App.getContext().getContentResolver().query(media_output, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    LUtils.INSTANT().d(TAG, "Long size : " + size);

                    recorderMediaModel.title = displayName;
                    recorderMediaModel.uri = media_output;
                    recorderMediaModel.duration = getLocalDuration(App.getContext(), media_output);
                    // The stamp is 0 on Android 10+; the older branch uses the file's
                    // last-modified time.
                    recorderMediaModel.stamp = 0;
                    recorderMediaModel.path = output;
                    recorderMediaModel.thumbnail = media_output.toString();
                    recorderMediaModel.bitmap = RecorderUtils.INSTANT().getThumbnail(recorderMediaModel.uri);
                    recorderMediaModel.size = getMediaSize(this, media_output);
                }
            }

        } else {
            recorderMediaModel.title = FileUtils.getFileName(output);
            recorderMediaModel.duration = getLocalDuration(App.getContext(), fileUri);
            recorderMediaModel.size = new File(output).length();
            recorderMediaModel.thumbnail = fileUri.toString();
            recorderMediaModel.uri = fileUri;
            recorderMediaModel.bitmap = RecorderUtils.INSTANT().getThumbnail(recorderMediaModel.uri);
            recorderMediaModel.path = output;
            recorderMediaModel.stamp = FileUtils.getFileLastModified(output);
        }
        return recorderMediaModel;
    }

    /**
     * Returns the duration in milliseconds, or 0 if the media cannot be
     * prepared. The player is released either way.
     */
    private static long getLocalDuration(Context context, Uri path) {
        LUtils.INSTANT().d(TAG, "Target URI : " + path);
        MediaPlayer mp = null;
        long duration = 0;
        try {
            mp = new MediaPlayer();
            mp.setDataSource(context, path);
            mp.prepare();
            duration = mp.getDuration();
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "Error opening video recordingFile. " + e.getMessage());
        } finally {
            if (mp != null) mp.release();
        }
        LUtils.INSTANT().d(TAG, "duration : " + duration);
        return duration;
    }


    /**
     * Sets the recording layout: stop button and timer shown, home and screenshot hidden, and
     * pause shown unless isOldApi is true.
     */
    private void RecordingUI() {
        remoteViews.setViewVisibility(R.id.home_btn, View.GONE);
        remoteViews.setImageViewResource(R.id.stop_image, R.drawable.ic_stop_black_24dp);
        remoteViews.setTextViewText(R.id.stop_text, getResources().getString(R.string.stop));
        remoteViews.setViewVisibility(R.id.screenshot, View.GONE);
        remoteViews.setViewVisibility(R.id.recording_time, View.VISIBLE);
        if (RecordingService.isOldApi()) {
            remoteViews.setViewVisibility(R.id.pause_record, View.GONE);
        } else remoteViews.setViewVisibility(R.id.pause_record, View.VISIBLE);
        App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, getNotifications());
    }

    @Override
    public void onStarted() {
        RecordingUI();
        // Local broadcast "RECORDING_EVENT" carries the "started" event and whether pause is
        // unavailable.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("RECORDING_EVENT").putExtra("EVENT", "started").putExtra("old", isOldApi()));
        mStartTime = SystemClock.elapsedRealtime();
        mTimer = new Timer();
        // Starts ticking after 100 ms and then once every 1000 ms on the Timer's own thread until
        // onCompleted or onError cancels it.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateNotification();
            }
        }, 100, 1000);
    }

    private void updateNotification() {
        // Elapsed seconds minus paused seconds; e.g. start at 0, pause at 10 000 ms and resume at
        // 25 000 ms gives pause_for 15, so at 30 000 ms it shows 30 - 15 = 15, as "00:15".
        long time = (SystemClock.elapsedRealtime() - mStartTime) / 1000 - pause_for;
        // Only a RECORDING session updates the display, so the clock stays frozen while paused.
        if (recordManager.getRECORDING_STATUS() == RecordStatus.RECORDING) {
            RecorderUtils.INSTANT().updateCounter(DateUtils.formatElapsedTime(time), this);
            updateNotificationBar(DateUtils.formatElapsedTime(time));
        }
    }

    /**
     * Replaces only the time text; every tick posts the whole notification again.
     */
    private void updateNotificationBar(String time) {
        remoteViews.setTextViewText(R.id.time_notification, time);
        App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, getNotifications());
    }


    @Override
    public void onPaused() {
        RecorderUtils.INSTANT().sendRecordEvent("paused", this);

        // Kept in milliseconds since the start, unlike pause_for which is in seconds.
        pause_time = SystemClock.elapsedRealtime() - mStartTime;
        ResumeUI();
    }

    @Override
    public void onResume() {
        RecorderUtils.INSTANT().sendRecordEvent("resumed", this);
        PauseUI();
        // Adds this pause in whole seconds with integer division; e.g. 15 600 ms paused adds 15,
        // and the leftover fraction is dropped.
        pause_for = (SystemClock.elapsedRealtime() - mStartTime - pause_time) / 1000 + pause_for;
    }

    @Override
    public void onWarning(String error) {

    }

    /**
     * Returns the binder that exposes the current MediaProjection.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Runs on the thread pool once a capture finishes, builds the media model for a photo or a
     * video and sends it on; any exception is logged to analytics instead of being thrown.
     */
    public class NotifyList implements Runnable {

        final String output_file;
        final boolean isScreenshot;

        public NotifyList(String output_file, boolean isScreenshot) {
            this.output_file = output_file;
            this.isScreenshot = isScreenshot;
        }

        @Override
        public void run() {
            try {

                if (isScreenshot) {
                    RecorderMediaModel model = getPhotosData(output_file);
                    LUtils.INSTANT().d(TAG, "screenshot output:: " + model);
                    RecorderUtils.INSTANT().sendNewScreenshot(RecordingService.this, model);
                    RecorderAnalytics.getInstance().logEvent("screen_event", "completed", model.toString());
                } else {
                    RecorderMediaModel model = getVideoData(output_file);
                    LUtils.INSTANT().d(TAG, "video output : " + model);
                    RecorderUtils.INSTANT().sendNewVideo(RecordingService.this, model);
                    RecorderAnalytics.getInstance().logEvent("RECORDING_EVENT", "completed", model.toString());
                }
            } catch (Exception e) {
                RecorderAnalytics.getInstance().logEvent("RECORDING_EVENT", "error", "Output Error : " + e.getMessage());
            }
        }
    }

    /**
     * Resolves a MediaStore Uri to a File on a pool thread and stores it both in the shared file
     * field and in the RecordManager; it races with the capture, so readers must allow file to
     * still be null.
     */
    public class ConvertUri implements Runnable {

        final Uri uri;

        public ConvertUri(Uri uri) {
            this.uri = uri;
        }

        @Override
        public void run() {
            file = UriUtils.uri2File(uri);
            recordManager.setOutput_file(file);
        }
    }
}
