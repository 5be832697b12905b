/*
 * A FileProvider subclass that serves app files through content URIs and adds two helpers that
 * open the system share chooser for a video or an image URI. Each share intent carries the URI as
 * EXTRA_STREAM with a read grant, so the receiving app can open the content without storage
 * permission. The chooser title comes from a string resource.
 */
package lib.screenrecoderdemo.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import java.io.FileNotFoundException;

import lib.screenrecoderdemo.R;

public class MyFileProvider  extends FileProvider {

     // The paths (R.xml.file_paths) come from the manifest's meta-data: androidx.core 1.6 has no
     // FileProvider(int) constructor.
     public MyFileProvider() {
        super();
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Defers entirely to FileProvider, which resolves the URI against the configured paths and
        // opens the file in the requested mode.
        return super.openFile(uri, mode);
    }
    public static void shareVideo(Context context, Uri mVideoFileUri) {

         // FLAG_GRANT_READ_URI_PERMISSION gives the chosen app temporary read access to this
         // content URI. Without it, the receiver cannot open the stream.
         Intent shareIntent = new Intent(Intent.ACTION_SEND)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, mVideoFileUri)
                .setType("video/*");
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.check_out_my_screenshot)));
    }
    public static void shareScreenshot(Context context, Uri mImageFileUri) {

        // Same flow as shareVideo, with an image MIME type so the chooser lists apps that accept
        // images.
        Intent shareIntent = new Intent(Intent.ACTION_SEND)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, mImageFileUri)
                .setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.check_out_my_screenshot)));
    }
}
