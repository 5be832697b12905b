/*
 * A ContentProvider registered under MediaStore's authority keeps rows in an in-memory SQLite
 * database, with two tables chosen by whether the URI path has an "images" segment. insert creates
 * the backing file under external storage and stores its absolute path in _data. query first
 * refreshes _size from the file on disk for every row of the table, so bytes written after the
 * insert show up. URIs ending in a numeric id are narrowed by appending an _id condition and its
 * argument to the caller's selection. Static helpers register the provider and add files for
 * tests.
 */
package lib.screenrecoderdemo;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test-side MediaStore (Robolectric has none), on mounted external storage: video and image rows in SQLite, each a file under
 * external storage at RELATIVE_PATH/DISPLAY_NAME; sizes are read from the files.
 */
public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    public static void register() {
        // each test has a new app: the local receivers of the last test's screens go with the old one
        org.robolectric.util.ReflectionHelpers.setStaticField(
                androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        // Marks external storage as mounted, so code that checks its state before reading or
        // writing files goes ahead.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates the provider and binds it to MediaStore.AUTHORITY, so resolver calls on
        // MediaStore URIs reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** The app on a device with the MediaStore and every permission the app asks for. */
    public static android.app.Application grantedDevice() {
        // Registers first, so the application returned has the same setup as a test's setUp plus
        // every permission granted.
        register();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(lib.screenrecoderdemo.Utils.RecorderUtils.INSTANT().getAppPermission());
        return app;
    }

    /** Adds a file with some bytes, as a finished recording or screenshot would be. */
    public static Uri add(Uri collection, String relativePath, String name, int bytes) throws IOException {
        // date_added is in seconds since the epoch, the unit MediaStore uses.
        return add(collection, relativePath, name, bytes, System.currentTimeMillis() / 1000);
    }

    public static Uri add(Uri collection, String relativePath, String name, int bytes, long dateAdded) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateAdded);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        // insert creates the file empty. The write below replaces its contents with the given
        // number of zero bytes, so a later query reports that size, e.g. 100 bytes gives _size
        // 100.
        Uri uri = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
        java.nio.file.Files.write(new File(Environment.getExternalStorageDirectory(), relativePath + "/" + name).toPath(), new byte[bytes]);
        return uri;
    }

    @Override
    public boolean onCreate() {
        // A null database name gives an in-memory database that is fresh for each provider
        // instance. Version 1 means onUpgrade never runs.
        db = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Both tables get identical columns, so every operation below works on either one.
                for (String table : new String[]{"video", "images"}) {
                    db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                            + " relative_path TEXT, _data TEXT, _size INTEGER DEFAULT 0, duration INTEGER DEFAULT 0,"
                            + " date_added INTEGER, date_modified INTEGER, mime_type TEXT, title TEXT)");
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        return true;
    }

    private static String table(Uri uri) {
        // Any path segment exactly equal to "images" selects the images table; every other URI
        // falls to the video table.
        return uri.getPathSegments().contains("images") ? "images" : "video";
    }

    private static String id(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an all-digit last segment counts as a row id, e.g. ".../media/7" gives "7", while
        // ".../media" gives null.
        return last != null && last.matches("\\d+") ? last : null;
    }

    private static String where(Uri uri, String selection) {
        if (id(uri) == null) {
            return selection;
        }
        // The caller's selection is wrapped in parentheses so an OR inside it cannot bypass the id
        // condition, e.g. "a = 1 OR b = 2" becomes "(a = 1 OR b = 2) AND _id = ?".
        return selection == null ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (id(uri) == null) {
            return selectionArgs;
        }
        List<String> args = new java.util.ArrayList<>();
        if (selectionArgs != null) {
            args.addAll(java.util.Arrays.asList(selectionArgs));
        }
        // The id goes last, matching the placeholder that where() puts at the end.
        args.add(id(uri));
        return args.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Refreshes every row in the table, not only the selected ones. File.length() gives 0 for
        // a missing file.
        try (Cursor rows = db.query(table(uri), new String[]{"_id", "_data"}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                ContentValues size = new ContentValues();
                size.put("_size", new File(rows.getString(1)).length());
                db.update(table(uri), size, "_id = ?", new String[]{rows.getString(0)});
            }
        }
        // A null projection returns all columns.
        return db.query(table(uri), projection, where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copies the values so the caller's ContentValues is left unchanged.
        ContentValues row = new ContentValues(values);
        String relativePath = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        File file = new File(Environment.getExternalStorageDirectory(),
                relativePath + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        // Creates the RELATIVE_PATH directories. createNewFile then leaves an existing file and
        // its contents untouched.
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            // On an I/O failure the insert returns null instead of a URI.
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        row.put("_data", file.getAbsolutePath());
        // A date_added from the caller, as add() supplies, is kept; date_modified is always set to
        // now.
        if (!row.containsKey("date_added")) {
            row.put("date_added", now);
        }
        row.put("date_modified", now);
        // db.insert returns the new row id, or -1 when the insert fails, and that value is
        // appended to the collection URI.
        return ContentUris.withAppendedId(uri, db.insert(table(uri), null, row));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, where(uri, selection), args(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), args(uri, selectionArgs));
    }

    /** The delete consent (Android 11+): a request that opens the system's confirmation. */
    @Override
    public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
        // Ignores arg and extras and answers every method name the same way: a PendingIntent for
        // an Intent whose action is the method name.
        android.os.Bundle result = new android.os.Bundle();
        result.putParcelable(MediaStore.EXTRA_RESULT, android.app.PendingIntent.getActivity(getContext(), 0,
                new android.content.Intent(method), android.app.PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // The type depends only on the table, never on the file's name.
        return table(uri).equals("images") ? "image/jpeg" : "video/mp4";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Going through query means the _size refresh and the id filter apply. With a collection
        // URI that has no id, the first row's file is opened.
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // parseMode turns strings such as "r" or "rw" into ParcelFileDescriptor mode flags.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
