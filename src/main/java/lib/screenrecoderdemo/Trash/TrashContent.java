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

/**
 * Finds trashed recordings and screenshots in the app folder and returns them through a
 * TrashListener.
 */
public class TrashContent {
    private static final String TAG = "ScreenRecorderScanner";

    /**
     * The caller's list is filled in place and is handed back in scannerComplete. Items are
     * appended, not replaced.
     */
    public void scanRecorders(TrashListener listener, ArrayList<TrashItem> arrayList) {
        new ScanRecorderTask(listener, arrayList).execute(new Void[0]);
    }

    /**
     * The listener is held weakly, so a discarded listener is not kept alive by the task. If it
     * has been collected, no callbacks run.
     */
    private static class ScanRecorderTask extends AsyncTask<Void, Void, Boolean> {
        private ArrayList<TrashItem> mDataList = new ArrayList<>();
        private final WeakReference<TrashListener> mListenerRef;

        private ScanRecorderTask(TrashListener listener, ArrayList<TrashItem> arrayList) {
            mListenerRef = new WeakReference<>(listener);
            mDataList = arrayList;
        }

        @Override
        protected void onPreExecute() {
            TrashListener xPhotosListener = mListenerRef.get();
            if (xPhotosListener != null) {
                xPhotosListener.beforeScanner();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voidArr) {
            // At SDK 26 and below the public folders are listed directly from disk. Newer versions
            // go through MediaStore instead.
            if (Build.VERSION.SDK_INT <= 26) {
                String str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + App.getContext().getString(R.string.folder_name);
                File[] listFiles = new File(str).listFiles();
                if (listFiles != null) {
                    for (File file : listFiles) {
                        // Only files that RecorderUtils reports as trashed are included.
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
                                // A failure on one file shows a toast and skips that file, and the
                                // scan goes on. This runs on the worker thread.
                                ToastUtils.showLong(e.getMessage());
                            }
                        }
                    }
                }
                // Photo items get no duration and no stamp, so those fields keep their defaults.
                String str2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator+App.getContext().getString(R.string.folder_name);
                File[] listFiles2 = new File(str2).listFiles();
                if (listFiles2 != null) {
                    for (File file2 : listFiles2) {
                        if (RecorderUtils.INSTANT().isTrashed(file2.getPath()) && file2.exists()) {
                            TrashItem trashItem2 = new TrashItem();
                            try {
                                trashItem2.path = file2.getPath();
                                trashItem2.size = file2.length();
                                trashItem2.title = file2.getName();
                                trashItem2.uri = UriUtils.file2Uri(file2);
                                trashItem2.thumbnail = UriUtils.file2Uri(file2).toString();
                                trashItem2.type = "photo";
                                mDataList.add(trashItem2);
                            } catch (Exception e2) {
                                ToastUtils.showLong(e2.getMessage());
                            }
                        }
                    }
                }
            } else {
                // The MediaStore queries run only while the listener is still alive.
                TrashListener xPhotosListener = mListenerRef.get();
                if (xPhotosListener != null) {
                    // The LIKE pattern matches any path that has a folder_name directory in it,
                    // e.g. ".../Movies/<folder_name>/a.mp4".
                    String str3 = "%" + App.getContext().getString(R.string.folder_name) + "/%";
                    String[] strArr = {MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATA};
                    // Videos are returned newest first, using DATE_ADDED in seconds.
                    try (Cursor query = App.getContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, strArr, MediaStore.Video.Media.DATA + " like ?", new String[]{str3}, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
                        while (query != null) {
                            if (!query.moveToNext()) {
                                break;
                            }
                            long j = query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            Uri withAppendedId = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, j);
                            String string = query.getString(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            if (RecorderUtils.INSTANT().isTrashed(string)) {
                                int i = query.getInt(query.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                long j2 = query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                // SIZE is read as a long, so recordings of 2 GiB and more fit.
                                long i2 = query.getLong(query.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                String string2 = query.getString(query.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                                query.getString(query.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                TrashItem trashItem3 = new TrashItem();
                                trashItem3.path = string;
                                trashItem3.size = (long) i2;
                                trashItem3.title = string2;
                                trashItem3.duration = i;
                                trashItem3.id = j;
                                trashItem3.type = "video";

                                trashItem3.uri = withAppendedId;
                                trashItem3.thumbnail = withAppendedId.toString();

                                // DATE_ADDED is in seconds. Multiplying by 1000 gives
                                // milliseconds, e.g. 1700000000 becomes 1700000000000.
                                trashItem3.stamp = j2 * 1000;
                                mDataList.add(trashItem3);
                            }
                        }
                    }
                    String[] strArr2 = {MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
                    // Images are queried with no sort order.
                    try (Cursor query3 = App.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, strArr2, MediaStore.Images.Media.DATA + " like ?", new String[]{"%" + App.getContext().getString(R.string.folder_name) + "/%"}, null)) {
                        while (query3 != null && query3.moveToNext()) {
                            long j3 = query3.getLong(query3.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            int i5 = query3.getInt(query3.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                            String string6 = query3.getString(query3.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                            Uri withAppendedId3 = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, j3);
                            String string7 = query3.getString(query3.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            if (RecorderUtils.INSTANT().isTrashed(string7)) {
                                TrashItem trashItem4 = new TrashItem();
                                trashItem4.path = string7;
                                trashItem4.size = (long) i5;
                                trashItem4.id = j3;

                                trashItem4.uri = withAppendedId3;
                                trashItem4.type = "photo";
                                trashItem4.thumbnail = withAppendedId3.toString();

                                trashItem4.title = string6;

                                mDataList.add(trashItem4);
                                LUtils.INSTANT().d("ScreenRecorderScanner", "screenshot : " + trashItem4.title);
                            }
                        }
                    }
                }
            }
            // The Boolean result is always null. onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            super.onPostExecute(bool);
            // Runs on the main thread, so the listener can update the UI directly.
            TrashListener xPhotosListener = mListenerRef.get();
            if (xPhotosListener != null) {
                xPhotosListener.scannerComplete(mDataList);
            }
        }
    }
}
