/*
 * Runs the video trim screen: onCreate reads a video path, a data-source string and a recording
 * Uri from the launching intent, then initUI, Trimmer, initProgressDialog and loadTrimmer run in
 * that order. loadTrimmer registers the TrimView callback first and then schedules loadVideo on
 * the main looper after a one-second delay. The trim button shows the progress dialog and calls
 * trimVideo; on success the output is scanned, turned into a RecorderMediaModel, sent through
 * RecorderUtils and logged before the activity finishes. Picking a video with the choose button
 * relaunches this activity with the picked path placed in its own intent.
 */
package lib.screenrecoderdemo.TrimTool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.Models.RecorderMediaModel;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.ActivityTracker;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class TrimVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "TrimVideoActivityLogs";
    /**
     * Set only in Trimmer; each later trimView.get() relies on Trimmer having run and the view
     * still being reachable.
     */
    private WeakReference<TrimView> trimView;
    AppCompatImageButton trim_video_btn;
    MaterialButton choose_btn;
    MaterialToolbar tool_bar;
    ProgressDialog progressDialog;
    String video_path, dataSourceString;
    public Uri file;
    /**
     * Main-looper handler that runs the callbacks' dialog and toast work and the delayed loadVideo
     * call.
     */
    final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Used only to post the delayed load back onto HANDLER; shut down in onDestroy.
     */
    final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Request code that onActivityResult matches to recognise the picker result.
     */
    public static final int PICK_VIDEO_REQUEST = 300;


    LinearLayout no_video_selected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);

        ActivityTracker.INSTANT().setIs_Active(true);

        initUI();

        // Any non-null action triggers NotifyTrimmer, including the "local" action set when the
        // activity relaunches itself after a pick.
        if (getIntent().getAction() != null) {
            RecorderUtils.INSTANT().NotifyTrimmer(this);
        }

        // Without a "video" extra there is nothing to trim, so the activity closes before any trim
        // view is set up.
        if (!getIntent().hasExtra("video")) {

            //No video to trim
            finish();

        } else {

            //has Video Path
            video_path = getIntent().getStringExtra("video");
            dataSourceString = getIntent().getStringExtra("data_string");
            // This recording Uri is passed to trimVideo together with video_path when the trim
            // button is pressed.
            file = getIntent().getParcelableExtra("recordingFile");

            LUtils.INSTANT().d(TAG, "recordingFile : " + file.getPath());

            Toast.makeText(this, getString(R.string.video_loading), Toast.LENGTH_SHORT).show();

            Trimmer();

        }

    }

    /**
     * The progress dialog must exist before loadTrimmer, because the callbacks registered there
     * dismiss it and onClick shows it.
     */
    public void Trimmer() {

        trimView = new WeakReference<>(findViewById(R.id.my_trim_view));
        trimView.get().setVisibility(View.VISIBLE);

        no_video_selected.setVisibility(View.GONE);
        trim_video_btn.setVisibility(View.VISIBLE);

        initProgressDialog();
        loadTrimmer();

    }


    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so a tap outside or back press does not hide it while a trim is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.cutting_vid));
    }


    /**
     * Returns the length in milliseconds, or 0 when the source cannot be opened or prepared; the
     * player is released either way.
     */
    private static long getLocalDuration(Context context, Uri uri) {
        long duration = 0;
        MediaPlayer mediaPlayer = null;

        try {

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
            LUtils
                    .INSTANT()
                    .d(TAG, "Error opening video recordingFile. " + e);
        } finally {
            if (mediaPlayer != null) mediaPlayer.release();
        }
        LUtils.INSTANT().d(TAG, "duration : " + duration);
        return duration;
    }

    /**
     * On Android Q and later the fields come from querying the content Uri; if the cursor is null
     * or has no row, the model keeps its defaults. Before Q they come from the file path instead,
     * using the file's length and last-modified time.
     */
    private RecorderMediaModel getVideoData(String path, Uri contentUri) {
        RecorderMediaModel videoInfo = new RecorderMediaModel();

        File file = new File(path);
        Uri fileUri = UriUtils.file2Uri(file);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (Cursor cursor = App.getContext().getContentResolver().query(contentUri, null, null, null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        String title = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                        // This SIZE column value is only logged; the stored size is the byte count
                        // from getMediaSize below.
                        long size = cursor.getLong(
                                cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                        LUtils.INSTANT().d(TAG, "Long size : " + size);

                        videoInfo.title = title;
                        videoInfo.uri = contentUri;
                        videoInfo.duration = getLocalDuration(App.getContext(), contentUri);
                        // Stamp is 0 on this branch, unlike the last-modified time stored on the
                        // pre-Q branch.
                        videoInfo.stamp = 0L;
                        videoInfo.path = path;
                        videoInfo.thumbnail = contentUri.toString();

                        RecorderUtils.INSTANT().getThumbnail(videoInfo.uri);

                        videoInfo.size = getMediaSize(this, contentUri);

                    }
                }
            }
        } else {

            videoInfo.title = FileUtils.getFileName(path);
            videoInfo.duration = getLocalDuration(App.getContext(), fileUri);
            videoInfo.size = file.length();
            videoInfo.thumbnail = fileUri.toString();
            videoInfo.uri = fileUri;
            videoInfo.path = path;
            videoInfo.stamp = FileUtils.getFileLastModified(path);

        }

        return videoInfo;
    }

    /**
     * Counts bytes by reading the whole stream in 512-byte chunks; a 1300-byte file reads 512, 512
     * and 276 for a total of 1300.
     */
    protected static long getMediaSize(Context context, Uri mediaUri) {

        long size = 0;

        try {
            try (InputStream in = context.getContentResolver().openInputStream(mediaUri)) {

                byte buffer[] = new byte[512];

                for (int read; (read = in.read(buffer)) != -1; ) {
                    size += read;
                }

                LUtils.INSTANT().d(TAG, "The size : " + size);

            }
        } catch (Exception error) {

            //Here Any Error will be Catched
            size = 0;
        }

        return size;
    }

    private void loadTrimmer() {
        // The listener is registered before loadVideo is scheduled, so results from the view have
        // somewhere to go.
        trimView.get().setListener(new TrimView.TrimVideoCallback() {

            @Override
            public void onSuccess(File finalFile, Uri contentUri) {

                // Asks the media scanner to index the trimmed file so it shows up in the media
                // store.
                MediaScannerConnection.scanFile(TrimVideoActivity.this, new String[]{finalFile.getPath()}, null, null);

                LUtils.INSTANT().d(TAG, getString(R.string.trimmed_successfully) + " output :: " + finalFile.getPath());
                HANDLER.post(() -> progressDialog.dismiss());

                // Builds the model from the output path and the content Uri the trim view reports.
                RecorderMediaModel recorderMediaModel = getVideoData(finalFile.getPath(), contentUri);

                RecorderUtils.INSTANT().sendNewVideo(TrimVideoActivity.this, recorderMediaModel);

                HANDLER.post(() -> Toast.makeText(TrimVideoActivity.this, getString(R.string.trimmed_successfully), Toast.LENGTH_SHORT).show());
                RecorderAnalytics.getInstance().logEvent("trimming", "completed", recorderMediaModel.toString());

                finish();

            }

            @Override
            public void onFailed(String errorMessage, int errorCode) {

                LUtils.INSTANT().d(TAG, "failed trimming " + errorMessage + "code : " + errorCode);

                // Dismissing, the toast and finish run together on the main thread; the toast
                // joins message and code with no separator, so "Failed" and 5 show as "Failed5".
                HANDLER.post(() -> {
                    progressDialog.dismiss();
                    Toast.makeText(TrimVideoActivity.this, errorMessage + errorCode, Toast.LENGTH_SHORT).show();
                    finish();
                });

                RecorderAnalytics.getInstance().logEvent("trimming", "error", errorMessage);

            }
        });

        // A "video" extra whose value is null ends up here, because onCreate only checks that the
        // key exists.
        if (video_path == null) {

            LUtils.INSTANT().d(TAG, "data source is empty");

            Toast.makeText(TrimVideoActivity.this, getString(R.string.cutting_failed), Toast.LENGTH_SHORT).show();
            finish();


        } else {
            LUtils.INSTANT().d(TAG, "video path :: " + video_path);
            // The executor only posts to HANDLER, so loadVideo itself runs on the main thread,
            // 1000 ms after this call.
            executorService.execute(() -> HANDLER.postDelayed(() -> trimView.get().loadVideo(video_path, dataSourceString, TrimVideoActivity.this), 1000L));
        }
    }


    private void initUI() {

        trim_video_btn = findViewById(R.id.trim_video_btn);
        no_video_selected = findViewById(R.id.no_video_selected);
        choose_btn = findViewById(R.id.choose_btn);
        tool_bar = findViewById(R.id.tool_bar);

        trim_video_btn.setOnClickListener(this);
        choose_btn.setOnClickListener(this);

        setSupportActionBar(tool_bar);
        // Fails fast if setSupportActionBar did not install an action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // The toolbar's up arrow goes through onBackPressed, so it also asks for confirmation.
        tool_bar.setNavigationOnClickListener(view -> onBackPressed());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityTracker.INSTANT().setIs_Active(false);
        executorService.shutdown();

        // When onCreate finished early for lack of a video, trimView was never set and
        // trimView.get() throws; the catch logs that instead of crashing during teardown.
        try {
            trimView.get().destroy();
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, e.getMessage());
        }
    }


    @Override
    public void onBackPressed() {

        // Back never closes the screen directly; it opens the confirmation dialog.
        confirmExit();
    }

    private void confirmExit() {

        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.confrim_exist))
                .setMessage(getString(R.string.confrim_exist_desc))
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    // Only the positive button finishes; the negative button has no listener, so
                    // it just closes the dialog.
                    finish();
                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.trim_video_btn) {

            // Showing only when hidden keeps repeated taps from calling show on a dialog already
            // on screen.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // The result comes back through the listener set in loadTrimmer, which dismisses the
            // dialog.
            trimView.get().trimVideo(video_path, file);

        } else if (v.getId() == R.id.choose_btn) {

            Intent videoIntent = new Intent(Intent.ACTION_PICK);
            videoIntent.setType("video/*");
            videoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            startActivityForResult(videoIntent, PICK_VIDEO_REQUEST);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resolves the picked content Uri to a file path through the DATA column before
        // relaunching.
        if (requestCode == PICK_VIDEO_REQUEST && resultCode == RESULT_OK) {
            Uri selectedVideoUri = data.getData();
            String[] filePathColumn = {MediaStore.Video.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedVideoUri, filePathColumn, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                cursor.moveToFirst();
                String videoPath = cursor.getString(columnIndex);
                cursor.close();

                this.video_path = videoPath;

                // Restart with the picked video
                Intent intent = getIntent();
                intent.setAction("local");
                intent.putExtra("video", video_path);
                intent.putExtra("data_string", selectedVideoUri.toString());

                LUtils.INSTANT().d(TAG, selectedVideoUri.toString());

                startActivity(intent);

                // The current instance closes after starting the relaunched one, which loads the
                // picked video in its own onCreate.
                finish();
                LUtils.INSTANT().d(TAG, "Video path :: " + video_path);

            }
        }
    }


}
