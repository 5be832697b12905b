package lib.screenrecoderdemo.Data;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Trash.PhotosListener;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class ScreenshotContent {

    private static final String TAG = "ScreenRecorderScanner";

    /**
     * Scans the app's screenshot folder off the main thread and hands the matches to a listener
     * held only weakly, so a destroyed screen is not kept alive by the task.
     */
    private static class ScanForScreenshotsTask extends AsyncTask<Void, Void, Boolean> {

        private final WeakReference<PhotosListener> mListenerRef;
        private ArrayList<RecorderMediaModel> mDataList = new ArrayList<>();

        /**
         * The caller's list is filled in place and later reversed, so anything already in it is
         * reordered along with the new items.
         */
        private ScanForScreenshotsTask(PhotosListener listener, ArrayList<RecorderMediaModel> mData) {
            mListenerRef = new WeakReference<>(listener);
            mDataList = mData;
        }

        @Override
        protected void onPreExecute() {
            PhotosListener listener = mListenerRef.get();
            if (listener != null) {
                listener.beforeScanner();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Up to Android O the folder is listed directly on disk. Newer versions query
            // MediaStore, matching any image whose DATA path contains "<folder_name>/".
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
                String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + App.getContext().getString(R.string.folder_name);
                File folder = new File(folderPath);
                File[] files = folder.listFiles();
                // listFiles returns null when the folder is missing or unreadable, and that case
                // yields an empty result.
                if (files != null) {
                    for (File file : files) {
                        if (RecorderUtils.INSTANT().isTrashed(file.getPath())) {
                            continue;
                        }
                        RecorderMediaModel media = new RecorderMediaModel();
                        if (file.exists()) {
                            try {
                                media.path = file.getPath();
                                media.size = file.length();
                                media.title = file.getName();
                                media.uri = UriUtils.file2Uri(file);
                                media.thumbnail = UriUtils.file2Uri(file).toString();
                                media.bitmap = RecorderUtils.INSTANT().getThumbnail(media.uri);
                                mDataList.add(media);
                            } catch (Exception e) {
                                ToastUtils.showLong(e.getMessage());
                            }
                        }
                    }
                }
            } else {
                // The task stops early if the listener is already gone, since nobody would receive
                // the results.
                PhotosListener listener = mListenerRef.get();
                if (listener == null) {
                    return null;
                }
                String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
                // The trailing slash keeps names that only start with the folder name from
                // matching, e.g. "<folder_name>Old/".
                String[] selectionArgs = new String[]{"%" + App.getContext().getString(R.string.folder_name) + "/%"};
                String selection = MediaStore.Images.Media.DATA + " like ?";
                try (Cursor cursor = App.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null)) {
                    while (cursor != null && cursor.moveToNext()) {
                        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                        // SIZE is read as int, so files of 2 GiB or more would wrap around.
                        int size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                        String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                        Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        File file = UriUtils.uri2File(contentUri);
                        // Rows with no file, and trashed files even while they still exist on disk,
                        // are left out.
                        if (file == null || RecorderUtils.INSTANT().isTrashed(file.getPath())) {
                            continue;
                        }
                        if (file.exists()) {
                            RecorderMediaModel media = new RecorderMediaModel();
                            media.path = file.getPath();
                            media.size = size;
                            media.id = id;
                            media.uri = contentUri;
                            media.thumbnail = contentUri.toString();
                            media.title = name;
                            mDataList.add(media);
                            LUtils.INSTANT().d(TAG, "screenshot : " + media.title);
                        }
                    }
                }

            }
            // Both branches return null whatever happened, so onPostExecute never gets a
            // meaningful result flag.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            PhotosListener listener = mListenerRef.get();
            if (listener != null) {
                // The list is reversed before delivery and has no explicit sort. The order depends
                // on listFiles or the query's default order.
                Collections.reverse(mDataList);
                listener.scannerComplete(mDataList);
            }
        }
    }

    public void scan(PhotosListener listener, ArrayList<RecorderMediaModel> mData) {
        new ScanForScreenshotsTask(listener, mData).execute();
    }
}
