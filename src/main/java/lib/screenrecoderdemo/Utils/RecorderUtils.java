/*
 * Gathers the recorder's shared helpers behind one lazily created instance. It persists settings
 * in the default SPUtils preferences, and several setters also log an analytics event. It sends
 * in-process LocalBroadcastManager messages that screens match by action and by an EVENT extra. It
 * runs permission checks that differ from Android 13 onward, and it offers media helpers. Trash
 * works by storing a true boolean under a file's path. isTrashed reads that flag back, and the
 * ScanTrashSize task counts flagged files off the main thread before reporting the total to a
 * TrashSize listener.
 */
package lib.screenrecoderdemo.Utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import lib.screenrecoderdemo.Activities.RecordingService;
import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Listener.TrashSize;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.RecorderLib.Enmus.RecordStatus;

public class RecorderUtils {

    private static final String TAG = "RecorderUtils";
    public int height;
    protected int width;
    private static RecorderUtils recorderUtils;
    /**
     * Bits per pixel per frame used by calcBitRate.
     */
    private static final float BPP = 0.25f;

    /**
     * Preference key names. Renaming any of them makes previously saved values unreachable, so
     * their defaults come back.
     */
    private static final String MIC_KEY = "mic_key";
    private static final String INTERNAL_KEY = "internal_key";
    private static final String COUNT_DOWN_VALUE = "count_down";
    private static final String LANGUAGE_KEY = "language_key";
    private static final String LANGUAGE_ID_KEY = "language_id_key";

    /**
     * Lazy singleton. The synchronized method keeps two threads from creating separate instances.
     */
    public static synchronized RecorderUtils INSTANT() {
        if (recorderUtils == null)
            recorderUtils = new RecorderUtils();
        return recorderUtils;
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches TB. Example: 1536 gives
     * "1.5 KB", and 5368709120 gives "5.0 GB". Negative or small sizes stay in B. Locale.US keeps
     * the decimal point a dot.
     */
    public String formatSize(long size) {
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int unitIndex = 0;
        double finalSize = (double) size;
        while (finalSize >= 1024 && unitIndex < units.length - 1) {
            finalSize /= 1024;
            unitIndex++;
        }

        return String.format(Locale.US, "%.1f %s", finalSize, units[unitIndex]);
    }

    /**
     * Returns an empty string when object is null or its toString throws.
     */
    public static String toString(Object object) {
        String s = "";
        try {
            s = object.toString();
        } catch (Exception ignored) {

        }
        return s;
    }


    public int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. Example: 3 dp at density
        // 2.625 gives 7.875 + 0.5 = 8.375, so 8.
        return (int) (dpValue * density + 0.5F);
    }

    public String getString(int resID, Context context) {
        return context.getResources().getString(resID);
    }


    public int getIntentFlag() {
        int pendingIntentFlag;
        // From Android 12 (S) onward, a PendingIntent must declare whether it is mutable. Older
        // versions get FLAG_UPDATE_CURRENT instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntentFlag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return pendingIntentFlag;

    }

    /**
     * Returns true only when every listed permission is granted, and stops at the first missing
     * one. The set differs on Android 13 and later, where media-read and notification permissions
     * replace the legacy storage pair.
     */
    public boolean isReadyToBind(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)
                return false;
            return ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
            return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        }

    }


    /**
     * The permission array to request at runtime. It is chosen by the same Android 13 split as
     * isReadyToBind.
     */
    public String[] getAppPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.POST_NOTIFICATIONS,
            };
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        }
    }

    /**
     * These broadcasts stay inside this process. Receivers registered for "RECORDING_EVENT" branch
     * on the EVENT extra, here "trash_changed".
     */
    public void sendTrashEvent(Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("RECORDING_EVENT")
                        .putExtra("EVENT", "trash_changed")
                );

    }

    public void sendRecordEvent(String event, Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("RECORDING_EVENT")
                        .putExtra("EVENT", event)
                );
    }

    /**
     * Uses its own action, "recording_event_fragment", and sends the media model under "data" with
     * EVENT "notify".
     */
    public void sendNewVideo(Context context, RecorderMediaModel recorderMediaModel) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("recording_event_fragment")
                        .putExtra("EVENT", "notify")
                        .putExtra("data", recorderMediaModel)
                );
    }

    /**
     * The counter value travels as a string in "data" with EVENT "counter".
     */
    public void updateCounter(String count, Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("RECORDING_EVENT")
                        .putExtra("EVENT", "counter")
                        .putExtra("data", count)
                );
    }


    public void setLanguage(String language) {
        SPUtils.getInstance().put(LANGUAGE_KEY, language);
        RecorderAnalytics.getInstance().logEvent("settings_event", LANGUAGE_KEY, language);
    }

    public String getLanguage() {
        // "auto" is both the stored sentinel and the default. While it holds, the device locale's
        // language name is returned, for example "English", rather than a code.
        if (SPUtils.getInstance().getString(LANGUAGE_KEY, "auto").equals("auto")) {
            return Locale.getDefault().getDisplayLanguage();
        } else {
            return SPUtils.getInstance().getString(LANGUAGE_KEY, "auto");
        }
    }

    public void setLanguageId(String language) {
        SPUtils.getInstance().put(LANGUAGE_ID_KEY, language);
        RecorderAnalytics.getInstance().logEvent("settings_event", LANGUAGE_ID_KEY, language);

    }

    public String getLanguageIdKey() {
        // Same "auto" rule as getLanguage, but this returns the locale's language code, such as
        // "en".
        if (SPUtils.getInstance().getString(LANGUAGE_ID_KEY, "auto").equals("auto")) {
            return Locale.getDefault().getLanguage();
        } else {
            return SPUtils.getInstance().getString(LANGUAGE_ID_KEY, "auto");
        }

    }

    /**
     * Settings changes use a separate action, "SETTING_EVENT", so recording receivers do not see
     * them.
     */
    public void SettingsEvent(String events, Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("SETTING_EVENT")
                        .putExtra("EVENT", events)
                );
    }

    /**
     * Microphone and internal audio both default to enabled until the user stores a value.
     */
    public boolean isMicEnabled() {
        return SPUtils.getInstance().getBoolean(MIC_KEY, true);
    }

    public void setMic(boolean mic) {
        SPUtils.getInstance().put(MIC_KEY, mic);
        RecorderAnalytics.getInstance().logEvent("settings_event", MIC_KEY, mic);

    }

    public boolean isInternal() {
        return SPUtils.getInstance().getBoolean(INTERNAL_KEY, true);
    }

    public void setInternal(boolean internal) {
        SPUtils.getInstance().put(INTERNAL_KEY, internal);
        RecorderAnalytics.getInstance().logEvent("settings_event", INTERNAL_KEY, internal);
    }

    public boolean DrawPermissionGranted() {
        return PermissionUtils.isGrantedDrawOverlays();
    }

    /**
     * Countdown value stored by setCount. It is 0 when never set.
     */
    public int getCount() {
        return SPUtils.getInstance().getInt(COUNT_DOWN_VALUE, 0);
    }

    public void setCount(int count) {
        SPUtils.getInstance().put(COUNT_DOWN_VALUE, count);
        RecorderAnalytics.getInstance().logEvent("settings_event", COUNT_DOWN_VALUE, count);
    }


    /**
     * Screenshot events use "screen_event", and new screenshots use "screenshot_event_fragment",
     * matching the video pair above.
     */
    public void sendScreenShotEvent(String event, Context context) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("screen_event")
                        .putExtra("EVENT", event)
                );
    }

    public void sendNewScreenshot(Context context, RecorderMediaModel recorderMediaModel) {
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("screenshot_event_fragment")
                        .putExtra("EVENT", "notify")
                        .putExtra("data", recorderMediaModel)
                );
    }

    public boolean oldDevice() {
        // True on API 28 (P) and lower.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    public void sendAssistanceRequest(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to apps that handle email. When no app
        // matches, the caught exception shows a toast instead of crashing.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{StringUtils.getString(R.string.email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Assistance Request");
        intent.putExtra(Intent.EXTRA_TEXT, "I can translate to: ");
        try {
            activity.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void setRecordFloating(boolean enabled) {
        SPUtils.getInstance().put("record_floating_button", enabled);
    }


    public boolean isRecordFloating() {
        // The floating record button defaults to shown.
        return SPUtils.getInstance().getBoolean("record_floating_button", true);
    }

    public int calcBitRate(int width, int height, int fps) {
        // Example: 1280 × 0.25 × 720 × 30 = 6912000 bits/s, logged as about 6.59 because the log
        // divides by 1024 twice. The product is computed in float, so an oversized result
        // saturates at Integer.MAX_VALUE on the int cast.
        final int bitrate = (int) (width * BPP * height * fps);
        LUtils.INSTANT().d(TAG, String.format(Locale.US, "bitrate=%5.2f[Mbps]", bitrate / 1024f / 1024f));
        return bitrate;
    }

    /**
     * Re-announces an ongoing recording to listeners when the recording service is already running.
     */
    public synchronized void bindService() {
        // Nothing happens without the required permissions.
        if (isReadyToBind(App.getContext())) {
            // When the service is not running, this only logs. Nothing is started here.
            if (!ServiceUtils.isServiceRunning(RecordingService.class)) {
                LUtils.INSTANT().d(TAG, "screen recorder service started");
            } else {
                try {
                    // The manager is checked first, and "started" is broadcast only while the
                    // service reports RECORDING. The "old" extra passes on
                    // RecordingService.isOldApi().
                    if (RecordingService.getRecordManager() != null &&
                            RecordingService.getCurrent() == RecordStatus.RECORDING) {
                        LocalBroadcastManager.getInstance(App.getContext())
                                .sendBroadcast(new Intent("RECORDING_EVENT")
                                        .putExtra("EVENT", "started")
                                        .putExtra("old", RecordingService.isOldApi()));
                    }
                } catch (Exception e) {
                    // Any failure while querying the service is reduced to a debug log of its
                    // message.
                    LUtils.INSTANT().d(TAG, e.getMessage());
                }
            }
        }
    }

    public boolean PermissionNotifyDialog() {
        Date today = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String currentDate = dateFormat.format(today);
        // The key includes today's date in dd/MM/yyyy form, so the flag reads false again on each
        // new calendar day. One key per day accumulates in the preferences.
        return SPUtils.getInstance().getBoolean(currentDate + "_dialog_notify", false);
    }

    public void setPermissionNotify() {
        Date today = new Date();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String currentDate = dateFormat.format(today);
        // Marks today's key, which PermissionNotifyDialog reads back.
        SPUtils.getInstance().put(currentDate + "_dialog_notify", true);
    }

    /**
     * The caller owns the returned descriptor and closes it once done.
     */
    public ParcelFileDescriptor getFileDescriptor(Uri uri) {
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = App.getContext().getContentResolver().openFileDescriptor(uri, "rw");
        } catch (FileNotFoundException e) {
            // Wraps the checked exception as an unchecked one, so a missing or unopenable URI
            // fails the caller at runtime. The descriptor is opened read-write.
            throw new RuntimeException(e);
        }
        return parcelFileDescriptor;

    }


    public boolean isRecordRecordingGuide() {
        // The guide flag defaults to false. setRecordingGuide only ever sets it to true.
        return SPUtils.getInstance().getBoolean("recording_guide", false);
    }

    public void setRecordingGuide() {
        SPUtils.getInstance().put("recording_guide", true);
    }


    public static Bitmap get(Bitmap bitmaps) {
        // Trims 10 px from each side and keeps full height. Example: 1080×2340 becomes 1070...
        // wait, 1060×2340 starting at x=10. Width 20 or less makes createBitmap throw.
        return Bitmap.createBitmap(bitmaps, 10, 0, bitmaps.getWidth() - 20, bitmaps.getHeight());
    }

    /**
     * Counts trashed files on a background thread and hands the total to the listener on the main
     * thread.
     */
    private static class ScanTrashSize extends AsyncTask<Void, Void, Boolean> {

        /**
         * Held weakly so a pending scan does not keep the listener, for example a screen, from
         * being collected.
         */
        private final WeakReference<TrashSize> mListenerRef;
        /**
         * Running total of trashed files. It is read in onPostExecute after doInBackground
         * finishes.
         */
        final AtomicInteger count = new AtomicInteger(0);

        private ScanTrashSize(TrashSize listener) {
            mListenerRef = new WeakReference<>(listener);
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // Without media read permission the count stays 0 and the scan is skipped. The
            // listener still receives 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    count.set(0);
                    return null;
                }
                if (ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    count.set(0);
                    return null;
                }
            } else {
                if (ContextCompat.checkSelfPermission(App.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    count.set(0);
                    return null;
                }
            }

            // API 26 (O) and lower list the app folder under the public Movies and Pictures
            // directories directly.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + App.getContext().getString(R.string.folder_name);
                File directory = new File(path);
                File[] files = directory.listFiles();
                // listFiles returns null when the folder is missing or unreadable, and that case
                // counts nothing.
                if (files != null) {
                    for (File file : files) {
                        if (RecorderUtils.INSTANT().isTrashed(file.getPath())) {
                            count.incrementAndGet();
                        }
                    }
                }
                String pathImage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + App.getContext().getString(R.string.folder_name);
                File imageDirectory = new File(pathImage);
                File[] imageFiles = imageDirectory.listFiles();
                if (imageFiles != null) {
                    for (File value : imageFiles) {
                        if (RecorderUtils.INSTANT().isTrashed(value.getPath())) {
                            count.incrementAndGet();
                        }
                    }
                }
            } else {
                String[] proj1 = {MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.VideoColumns.DATA};
                String selection1 = MediaStore.Video.Media.DATA + " like ?";
                // LIKE "%<folder>/%" matches any MediaStore path containing the folder name
                // followed by a slash, which includes subfolders. Only the DATA column is read
                // from the projection.
                String[] selectionArgs1 = new String[]{"%" + App.getContext().getString(R.string.folder_name) + "/%"};

                // Try-with-resources closes the cursor. The loop guard handles a null cursor.
                try (Cursor cur1 = App.getContext().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        proj1, selection1, selectionArgs1,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
                    while (cur1 != null && cur1.moveToNext()) {
                        String path = cur1.getString(cur1.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                        if (RecorderUtils.INSTANT().isTrashed(path)) {
                            count.incrementAndGet();
                        }
                    }
                }
                String[] proj2 = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
                String selection2 = MediaStore.Images.ImageColumns.DATA + " like ?";
                String[] selectionArgs2 = new String[]{"%" + App.getContext().getString(R.string.folder_name) + "/%"};

                try (Cursor cur2 = App.getContext().getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj2, selection2,
                        selectionArgs2, null)) {
                    while (cur2 != null && cur2.moveToNext()) {
                        String path = cur2.getString(cur2.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
                        if (RecorderUtils.INSTANT().isTrashed(path)) {
                            count.incrementAndGet();
                        }
                    }
                }

            }

            // The Boolean result is always null. The outcome travels through count.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The listener may already be gone. In that case the total is only logged and reported
            // to analytics.
            TrashSize listener = mListenerRef.get();
            if (listener != null) {
                listener.onSize(count.get());
            }
            LUtils.INSTANT().d(TAG, "New trash size : " + count.get());
            RecorderAnalytics.getInstance().logEvent("select_files_home", "trash_size", count.get());
        }
    }

    public void getTrashSize(TrashSize trashSize) {
        // Returns at once. The total arrives later through trashSize.onSize.
        new ScanTrashSize(trashSize).execute();
    }

    public long getDurationLong(String filePath) {
        // Returns the duration in milliseconds from the file's metadata. A missing value throws
        // NullPointerException, and a non-numeric one throws NumberFormatException. The finally
        // block releases the retriever on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(Objects.requireNonNull(time));
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }


    public Bitmap getThumbnail(Uri path) {
        // Returns the bundled video drawable as a bitmap regardless of path.
        return ConvertUtils.drawable2Bitmap(ResourceUtils.getDrawable(R.drawable.video_fill_2));

    }


    public void NotifyTrimmer(Context context) {


        // Asks listeners on "RECORDING_EVENT" to reload the video list through EVENT
        // "load_video_fragment".
        LocalBroadcastManager.getInstance(context)
                .sendBroadcast(new Intent("RECORDING_EVENT")
                        .putExtra("EVENT", "load_video_fragment")
                );
    }


    public String getVideosLocation(Context context) {
        // Builds the path string only. The folder is not created here.
        return PathUtils.getExternalMoviesPath() + File.separator + context.getString(R.string.folder_name);
    }


    /**
     * Soft delete: the file stays on disk and its path is stored as a true preference. Null or
     * empty paths are ignored. The key is the exact path string, so isTrashed must get the same
     * string, as produced by File.getPath or the MediaStore DATA column.
     */
    public void removeVideo(String recordingFile) {
        if (recordingFile == null)
            return;
        if (recordingFile.isEmpty())
            return;
        LUtils.INSTANT().d(TAG, "Deleted recordingFile  " + recordingFile);
        SPUtils.getInstance().put(recordingFile, true);
    }

    public boolean isTrashed(String recordingFile) {
        // Null, empty or never-marked paths count as not trashed.
        if (recordingFile == null)
            return false;
        if (recordingFile.isEmpty())
            return false;
        return SPUtils.getInstance().getBoolean(recordingFile, false);
    }

    public void share(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // Shares a text invitation with the store link built from this app's package name.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out this screen recorder! " + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(sendIntent, "Share via"));
    }


    public void email(Context context) {
        // ACTION_SENDTO with a bare mailto: URI restricts handlers to email apps. The app version
        // is prefilled in the body.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.email)})
                .putExtra(Intent.EXTRA_TEXT, "App version : " + AppUtils.getAppVersionName());
        String title = "Contact";
        context.startActivity(Intent.createChooser(emailIntent, title));
    }


    public void scanfile(String path, Context context) {
        // Asks the media scanner to index the file, with no MIME type and no completion callback.
        // ScanFile below does exactly the same.
        MediaScannerConnection.scanFile(
                context,
                new String[]{path},
                null,
                null
        );
    }

    public void ScanFile(String path, Context context) {
        MediaScannerConnection.scanFile(
                context,
                new String[]{path},
                null,
                null
        );

    }

    /**
     * Callback pair for thumbnail loading: a bitmap on success or a reason string on failure.
     */
    public interface Thumbnail {
        void onLoaded(Bitmap bitmap);

        void onFailed(String reason);
    }
}
