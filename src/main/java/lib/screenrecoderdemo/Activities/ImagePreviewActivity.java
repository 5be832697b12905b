/*
 * Shows one screenshot in a zoomable view, taken from the Uri in the "screenshot" extra, with
 * buttons to close, share or delete it. Delete first asks for confirmation. It then removes the
 * file through RecorderUtils and broadcasts a local "remove" event on "screenshot_event_fragment"
 * with the Uri in "data", so a listening screenshot list can drop that entry.
 */
package lib.screenrecoderdemo.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jsibbold.zoomage.ZoomageView;

import java.io.File;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.MyFileProvider;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class ImagePreviewActivity extends AppCompatActivity {

    private static final String TAG = "ImagePreviewActivityLogs";
    /**
     * Set once in onCreate and read later by the share and delete handlers; it is null when the
     * launching intent had no "screenshot" extra.
     */
    Uri screenshotUri;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_screenshot);

        LUtils.INSTANT().d(TAG, "Screenshot ImagePreview");
        ZoomageView photoView = findViewById(R.id.iv_preview);

        Intent intent = getIntent();


        screenshotUri = intent.getParcelableExtra("screenshot");

        // A null Uri makes toString throw inside this try; the catch only logs, so the screen
        // opens with an empty preview.
        try {
            Glide.with(App.getContext())
                    .load(screenshotUri.toString())
                    .centerCrop()
                    .thumbnail(0.5f)
                    .into(photoView);
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, e.getMessage());
        }

        findViewById(R.id.btn_close).setOnClickListener(v -> {
            finish();
        });

        findViewById(R.id.btn_delete).setOnClickListener(v -> {
            showDeleteDialog();
        });
        // With no Uri the delete button is hidden, so showDeleteDialog is never reached without a
        // file to resolve; the share button stays visible.
        if(screenshotUri == null){
            findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }

        findViewById(R.id.btn_share).setOnClickListener(v -> {
            MyFileProvider.shareScreenshot(ImagePreviewActivity.this,screenshotUri);
        });

    }

    /**
     * Asks for confirmation, then removes the file behind screenshotUri and tells the screenshot
     * list which Uri to drop.
     */
    public void showDeleteDialog() {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(ImagePreviewActivity.this);
        alertDialog.setTitle(getString(R.string.remove_confirm));
        alertDialog.setMessage(getString(R.string.confirm_delete_item));
        alertDialog.setPositiveButton(getString(R.string.delete),
                (dialog, which) -> {


                    // If resolving the Uri or removing the file throws, the failure toast is
                    // shown, nothing is broadcast and the activity stays open.
                    try {
                        File file = UriUtils.uri2File(screenshotUri);
                        RecorderUtils.INSTANT().removeVideo(file.getPath());
                        Toast.makeText(ImagePreviewActivity.this, getString(R.string.removed_file), Toast.LENGTH_SHORT).show();
                        // finish only schedules the teardown, so the broadcast below still goes
                        // out from this same click callback.
                        finish();

                        // The listener gets the Uri itself, not a file path, so it must match
                        // entries by Uri.
                        if(screenshotUri != null){
                            LocalBroadcastManager.getInstance(ImagePreviewActivity.this)
                                    .sendBroadcast(new Intent("screenshot_event_fragment")
                                            .putExtra("EVENT", "remove")
                                            .putExtra("data", screenshotUri));
                        }

                    } catch (Exception e) {
                        LUtils.INSTANT().d(TAG, e.getMessage());
                        Toast.makeText(ImagePreviewActivity.this, getString(R.string.failed_to_remove_file), Toast.LENGTH_SHORT).show();
                    }


                });


        // A null listener just dismisses the dialog and keeps the file.
        alertDialog.setNegativeButton(getString(R.string.cancel), null);
        alertDialog.show();


    }

}
