package lib.screenrecoderdemo.Data;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/**
 * Scans the recorder's video folder and delivers the videos found plus a trailing "empty" marker
 * item.
 */
public class VideoContent {
    private static final String TAG = "ScanForVideo";
    private Handler scanHandler;
    private ScanForVideoTask scanTask;

    public VideoContent() {
        scanHandler = new Handler();
    }

    /**
     * Drops any pending delayed start and cancels a running task, so only the latest scan ever
     * reports back.
     */
    public void cancelScanning() {
        if (scanHandler != null) {
            scanHandler.removeCallbacksAndMessages(null);
        }

        if (scanTask != null) {
            if (!scanTask.isCancelled()) {
                // cancel(true) interrupts doInBackground. The loops also check isCancelled, so
                // they stop between items.
                scanTask.cancel(true);
            }
            scanTask = null;
        }
    }

    private static class ScanForVideoTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<ScannerListener> mListenerRef;
        private final ArrayList<RecorderMediaModel> mDataList = new ArrayList<>();

        private ScanForVideoTask(ScannerListener listener) {
            mListenerRef = new WeakReference<>(listener);
        }

        @Override
        protected void onPreExecute() {
            ScannerListener listener = mListenerRef.get();
            if (listener != null) {
                listener.beforeScanner();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (isCancelled()) {
                return false;
            }

            // Before Android P the Movies/<folder_name> directory is listed on disk. Later
            // versions use MediaStore, newest first.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                scanOldDevices();
            } else {
                scanNewDevices();
            }
            // A scan cancelled midway returns false, and onPostExecute then skips delivery.
            return !isCancelled();
        }

        private void scanOldDevices() {
            String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) +
                    File.separator + App.getContext().getString(R.string.folder_name);
            File folder = new File(folderPath);
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (isCancelled()) {
                        return;
                    }

                    // Trashed and vanished files are skipped.
                    if (RecorderUtils.INSTANT().isTrashed(file.getPath()) || !file.exists()) {
                        continue;
                    }

                    addVideoFile(file);
                }
            }
        }

        private void scanNewDevices() {
            try {
                String[] videoProjection = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DATE_ADDED,
                        MediaStore.Video.Media.DATA
                };

                String[] selectionArgs = new String[]{"%" + App.getContext().getString(R.string.folder_name) + "/%"};
                String selection = MediaStore.Video.Media.DATA + " like ?";
                String sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";

                try (Cursor videoCursor = App.getContext().getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection, selection, selectionArgs, sortOrder)) {

                    while (videoCursor != null && videoCursor.moveToNext()) {
                        if (isCancelled()) {
                            return;
                        }
                        processVideoCursor(videoCursor);
                    }
                }
            } catch (Exception e) {
                LUtils.INSTANT().d(TAG, e.getMessage());
            }
        }

        private void addVideoFile(File file) {
            try {
                RecorderMediaModel media = new RecorderMediaModel();
                media.path = file.getPath();
                media.size = file.length();
                media.title = file.getName();
                media.uri = UriUtils.file2Uri(file);
                media.duration = RecorderUtils.INSTANT().getDurationLong(file.getPath());
                media.thumbnail = UriUtils.file2Uri(file).toString();
                // The last-modified time is already in milliseconds, as DATE_ADDED is once
                // multiplied by 1000 in the cursor path.
                media.stamp = FileUtils.getFileLastModified(file);
                mDataList.add(media);
            } catch (Exception e) {
                LUtils.INSTANT().d(TAG, e.getMessage());
            }
        }

        private void processVideoCursor(Cursor videoCursor) {
            long videoId = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId);
            long size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            File file = UriUtils.uri2File(contentUri);

            // Zero-size rows are dropped, as are rows with no file, trashed and missing files.
            if (file == null || RecorderUtils.INSTANT().isTrashed(file.getPath()) || size == 0 || !file.exists()) {
                return;
            }

            addVideoFromCursor(videoCursor, contentUri, file, size);
        }

        private void addVideoFromCursor(Cursor videoCursor, Uri contentUri, File file, long size) {
            try {
                RecorderMediaModel media = new RecorderMediaModel();
                media.path = file.getPath();
                media.size = size;
                media.title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                media.duration = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                media.id = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                media.uri = contentUri;
                media.thumbnail = contentUri.toString();
                long dateAdded = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                // DATE_ADDED is in seconds, so 1700000000 becomes 1700000000000.
                media.stamp = dateAdded * 1000;
                media.bitmap = RecorderUtils.INSTANT().getThumbnail(media.uri);
                mDataList.add(media);
            } catch (Exception e) {
                LUtils.INSTANT().d(TAG, e.getMessage());
            }
        }

        @Override
        protected void onPostExecute(Boolean isComplete) {
            super.onPostExecute(isComplete);
            ScannerListener listener = mListenerRef.get();
            if (listener != null && isComplete) {
                // The "empty" model is always appended last, after the real videos.
                mDataList.add(new RecorderMediaModel("empty"));
                listener.scannerComplete(mDataList);
            }
        }
    }

    /**
     * The start is debounced by 500 ms. Calling again within that window cancels the earlier
     * request, so only the last one runs.
     */
    public void scanRecorders(ScannerListener listener) {
        cancelScanning();
        scanTask = new ScanForVideoTask(listener);

        scanHandler.postDelayed(() -> {
            if (scanTask != null) {
                scanTask.execute();
            }
        }, 500);
    }

    public interface ScannerListener {
        void beforeScanner();

        void scannerComplete(ArrayList<RecorderMediaModel> mediaModels);
    }
}
