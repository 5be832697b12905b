/*
 * Creates the output destination for a video or screenshot and returns it as a Uri. On Android Q
 * and later it inserts a MediaStore row under Movies or Pictures, in a subfolder named by a string
 * resource, and picks the external or internal collection by whether external storage is mounted.
 * On older versions it builds a File in the public directory instead. The async wrappers defer
 * this work to RxJava's io scheduler and also deliver the result there. Names come from
 * makeFileName, whose timestamp has one-second resolution, so two calls in the same second get the
 * same name.
 */
package lib.screenrecoderdemo.RecorderLib.Threading;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.UriUtils;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;

import org.apache.commons.io.FileUtils;

public class MediaFileCreation {
    private static final String TAG = "MediaFileCreation";

    /**
     * fromCallable runs nothing until subscription. Because observeOn is also io, subscribers
     * receive the Uri on a background thread and must switch threads themselves for UI work. If
     * the MediaStore insert returns null, RxJava 3 signals a NullPointerException error instead of
     * emitting a value.
     */
    public Single<Uri> createVideoAsync(Context context) {
        return Single.fromCallable(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return createVideoNew(context);
            } else {
                return createVideoLegacy(context);
            }
        }).subscribeOn(Schedulers.io()) // Run on background thread
                .observeOn(Schedulers.io());
    }

    /**
     * Works like createVideoAsync. Each null return from createScreenshot reaches the subscriber
     * as a NullPointerException error.
     */
    public Single<Uri> createPhotoAsync(Context context) {
        return Single.fromCallable(() -> {
                    return createScreenshot(context);

                }).subscribeOn(Schedulers.io()) // Run on background thread
                .observeOn(Schedulers.io());
    }

    /**
     * RELATIVE_PATH only exists from API 29, which is why this path is used only on Q and later.
     * The insert returns the new row's content Uri, or null if the resolver refuses it.
     */
    private Uri createVideoNew(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, makeFileName(false));
        String path = Environment.DIRECTORY_MOVIES + File.separator + context.getString(R.string.folder_name);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, path);
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            return context.getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, values);
        }
    }

    private Uri createVideoLegacy(Context context) {
        File filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.getString(R.string.folder_name));
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        String name = makeFileName(false);
        File path = new File(filePath, name);
        return Uri.fromFile(path);
    }

    /**
     * The pattern gives two-digit year, month, day, hour, minute and second separated by
     * underscores, for example video_yy_MM_dd_HH_mm_ss.mp4 with each field filled in. Locale.US
     * keeps the digits ASCII whatever the device locale.
     */
    public String makeFileName(boolean isScreenshot) {
        Calendar calendar = Calendar.getInstance();
        String format = "yy_MM_dd_HH_mm_ss";
        SimpleDateFormat sd = new SimpleDateFormat(format, Locale.US);
        String date = sd.format(calendar.getTime());
        if (isScreenshot) {
            return "screenshot_" + date + ".jpg";
        } else {
            return "video_" + date + ".mp4";
        }
    }

    /**
     * Returns a MediaStore Uri on Q and later, otherwise an empty file already on disk. On the
     * older path every failure is logged and returns null rather than throwing.
     */
    public Uri createScreenshot(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, makeFileName(true));
            String path = Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.folder_name);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, path);
            // The MIME type is set explicitly for images, unlike the video row.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            }
        } else {
            File filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.folder_name));
            File recordingFile = new File(filePath, makeFileName(true));
            // The parent folders are only needed when the file is not already there. A failure to
            // create them ends the call with null.
            if (!recordingFile.exists()) {
                try {
                    FileUtils.createParentDirectories(recordingFile);
                } catch (Exception e) {
                    LUtils.INSTANT().d(TAG, "failed to create folder ");
                    return null;
                }
            }
            boolean fileCreated = false;
            try {
                fileCreated = recordingFile.createNewFile();
            } catch (IOException e) {
                LUtils.INSTANT().d(TAG, "failed to create output recordingFile" + e.getMessage());
                return null;
            }
            // createNewFile returns false when the name already exists, for example a second
            // screenshot taken within the same second. That case is logged and returns null.
            if (fileCreated) {
                // The scan makes the new file visible to media indexes right away.
                MediaScannerConnection.scanFile(
                        context, // Context or Activity
                        new String[]{recordingFile.getAbsolutePath()},
                        null, // MIME type detection is not needed
                        null // Callback to verify if the scan was successful (optional)
                );
                // UriUtils converts the file into a Uri that other apps can open.
                return UriUtils.file2Uri(recordingFile);
            } else {
                LUtils.INSTANT().d(TAG, "failed to create output recordingFile");
                return null;
            }

        }
    }
}
