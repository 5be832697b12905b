/*
 * Finds media the recorder has marked as trashed and hands them to a listener. scanRecorders
 * starts a background task that calls beforeScanner on the main thread, appends matching items to
 * the caller's own list off the main thread, then passes that same list to scannerComplete. Up to
 * API 26 it lists the app's folders under Movies and Pictures on disk. On newer versions it
 * queries MediaStore for videos and images whose path lies in a folder with the app's folder name.
 * A candidate is kept only if RecorderUtils reports its path as trashed.
 */
package lib.screenrecoderdemo.Trash;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.TrashItem;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class TrashContent {
    private static final String TAG = "ScreenRecorderScanner";

    /**
     * The given list is filled in place, not copied, so items already in it stay and a reused list
     * collects entries from each scan.
     */
    public void scanRecorders(TrashListener listener, ArrayList<TrashItem> arrayList) {
        new ScanRecorderTask(listener, arrayList).execute(new Void[0]);
    }

    private static class ScanRecorderTask extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<TrashItem> mDataList = new ArrayList<>();
        /**
         * Held weakly so a pending scan does not keep the listener alive; once it has been
         * collected, the callbacks are skipped.
         */
        private final WeakReference<TrashListener> mListenerRef;

        private ScanRecorderTask(TrashListener listener, ArrayList<TrashItem> arrayList) {
            mListenerRef = new WeakReference<>(listener);
            mDataList = arrayList;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground starts.
            TrashListener listener = mListenerRef.get();
            if (listener != null) {
                listener.beforeScanner();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            // API 26 and lower read the folders directly; newer versions go through MediaStore.
            if (Build.VERSION.SDK_INT <= 26) {
                String moviesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + App.getContext().getString(R.string.folder_name);
                // listFiles returns null when the folder is missing or unreadable, which skips
                // this media type.
                File[] videoFiles = new File(moviesFolder).listFiles();
                if (videoFiles != null) {
                    for (File file : videoFiles) {
                        if (RecorderUtils.INSTANT().isTrashed(file.getPath()) && file.exists()) {
                            try {
                                TrashItem trashItem = new TrashItem();
                                trashItem.type = "video";
                                trashItem.uri = UriUtils.file2Uri(file);
                                trashItem.path   = file.getPath();
                                trashItem.size      = file.length();
                                trashItem.title = file.getName();
                                trashItem.duration = RecorderUtils.INSTANT().getDurationLong(file.getPath());
                                trashItem.thumbnail = UriUtils.file2Uri(file).toString();
                                // Already in milliseconds, as DATE_ADDED seconds become below.
                                trashItem.stamp = FileUtils.getFileLastModified(file);
                                mDataList.add(trashItem);
                            } catch (Exception e) {
                                // A failure on one file shows its message in a toast, and the loop
                                // moves on to the next file.
                                ToastUtils.showLong(e.getMessage());
                            }
                        }
                    }
                }
                // Photo items get no duration or stamp on this path.
                String picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator+App.getContext().getString(R.string.folder_name);
                File[] photoFiles = new File(picturesFolder).listFiles();
                if (photoFiles != null) {
                    for (File file : photoFiles) {
                        if (RecorderUtils.INSTANT().isTrashed(file.getPath()) && file.exists()) {
                            TrashItem trashItem = new TrashItem();
                            try {
                                trashItem.path = file.getPath();
                                trashItem.size = file.length();
                                trashItem.title = file.getName();
                                trashItem.uri = UriUtils.file2Uri(file);
                                trashItem.thumbnail = UriUtils.file2Uri(file).toString();
                                trashItem.type = "photo";
                                mDataList.add(trashItem);
                            } catch (Exception e) {
                                ToastUtils.showLong(e.getMessage());
                            }
                        }
                    }
                }
            } else {
                // On this path the scan runs only if the listener is still alive when the
                // background work starts; otherwise the list is passed on unchanged.
                TrashListener listener = mListenerRef.get();
                if (listener != null) {
                    // SQL LIKE pattern: with a folder name of "Rec" it becomes "%Rec/%", matching
                    // any DATA path that contains "Rec/", such as one under Movies/Rec/.
                    String folderPattern = "%" + App.getContext().getString(R.string.folder_name) + "/%";
                    String[] videoColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATA};
                    // try-with-resources closes the cursor, and rows come newest first by
                    // DATE_ADDED.
                    try (Cursor videoCursor = App.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, MediaStore.Video.Media.DATA + " like ?", new String[]{folderPattern}, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                        // A null cursor skips the loop; otherwise rows are read until moveToNext
                        // reports the end.
                        while (videoCursor != null) {
                            if (!videoCursor.moveToNext()) {
                                break;
                            }
                            long id = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            // A content URI is built from the row ID and serves both as the item's
                            // URI and as the thumbnail source for Glide.
                            Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                            String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            if (RecorderUtils.INSTANT().isTrashed(path)) {
                                // MediaStore DURATION is in milliseconds.
                                int duration = videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                long dateAdded = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                // SIZE is read as a long, so recordings of 2 GiB and more fit.
                                long size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                String title = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                                TrashItem videoItem = new TrashItem();
                                videoItem.path = path;
                                videoItem.size = size;
                                videoItem.title = title;
                                videoItem.duration = duration;
                                videoItem.id = id;
                                videoItem.type = "video";

                                videoItem.uri = uri;
                                videoItem.thumbnail = uri.toString();

                                // DATE_ADDED is in seconds, so multiplying by 1000 gives
                                // milliseconds, e.g. 90 s becomes 90000 ms.
                                videoItem.stamp = dateAdded * 1000;
                                mDataList.add(videoItem);
                            }
                        }
                    }
                    String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
                    // The image query passes no sort order, so rows come in the provider's default
                    // order, and image items get no stamp or duration.
                    try (Cursor imageCursor = App.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, MediaStore.Images.Media.DATA + " like ?", new String[]{folderPattern}, null)) {
                        while (imageCursor != null && imageCursor.moveToNext()) {
                            long id = imageCursor.getLong(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            int size = imageCursor.getInt(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                            String title = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            String path = imageCursor.getString(imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            if (RecorderUtils.INSTANT().isTrashed(path)) {
                                TrashItem photoItem = new TrashItem();
                                photoItem.path = path;
                                photoItem.size = size;
                                photoItem.id = id;

                                photoItem.uri = uri;
                                photoItem.type = "photo";
                                photoItem.thumbnail = uri.toString();

                                photoItem.title = title;

                                mDataList.add(photoItem);
                                LUtils.INSTANT().d(TAG, "screenshot : " + photoItem.title);
                            }
                        }
                    }
                }
            }
            // The result value is not used; onPostExecute reports through the listener whatever it
            // is.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Runs on the main thread; the listener receives the same list object that was passed
            // to scanRecorders.
            TrashListener listener = mListenerRef.get();
            if (listener != null) {
                listener.scannerComplete(mDataList);
            }
        }
    }
}
