/*
 * A video trimming widget that inflates a strip of nine thumbnail frames, an ExoPlayer view and
 * two draggable handles, and turns the handle positions into a time range. loadVideo samples the
 * frames with MediaMetadataRetriever and starts playback. After a 200 ms delay it records the
 * control width and the starting end-handle position. Dragging a handle stores its x position in
 * pixels in last_start or last_end, and releasing it clips playback to the matching millisecond
 * range. trimVideo runs a background task that maps the same pixels to milliseconds, creates an
 * output Uri and hands both to TrimmerHelper, reporting results through the registered
 * TrimVideoCallback.
 */
package lib.screenrecoderdemo.TrimTool;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;

public class TrimView extends RelativeLayout {


    /**
     * Main-thread handler used to touch views from player callbacks and to run the delayed width
     * setup.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final String TAG = "TrimViewLogs";
    /**
     * SPUtils key under which the date pattern for output titles is stored.
     */
    private static final String FILE_NAME_FORMAT = "file_name_format_key";

    final int maxMove = 0;
    Context context;
    RecyclerView frames_list;
    TrimVideoCallback trimVideoCallback;
    PlayerView video_view;
    Looper looper;
    MediaMetadataRetriever retriever;
    RelativeLayout trimmingControlView;
    AppCompatImageButton start_btn, end_btn;
    ProgressBar progress_bar;
    ExoPlayer player;
    FramesAdapter framesAdapter;
    /**
     * Pixel and time state shared by the touch handlers, updatePlayer and TrimVideo. last_start
     * and last_end are handle x positions in pixels, current_width is the control width they are
     * divided by, and duration_millis is the source length in ms.
     */
    public int current_width = 0;
    public long duration_millis = 0;
    public int last_end = 0;
    public int last_start = 0;

    public TrimView(Context context) {
        super(context);
        InitTrimVideo(context);
    }

    public TrimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        InitTrimVideo(context);
    }

    public TrimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InitTrimVideo(context);
    }

    /**
     * Builds "video_" plus the current time in the stored pattern plus ".mp4". The pattern is read
     * on each call, so a changed preference applies to the next title. Locale.US keeps the digits
     * ASCII.
     */
    public String getVideoTitle(){
        Calendar calendar = Calendar.getInstance();

        return "video_"+(new SimpleDateFormat(getFileNameFormat(), Locale.US).format(calendar.getTime()))+".mp4";
    }

    public String getFileNameFormat() {
        // Falls back to this pattern when nothing is stored under the key.
        return SPUtils.getInstance().getString(FILE_NAME_FORMAT, "yy_MM_dd_HH_mm_ss");
    }

    /**
     * Order matters here. new Controller(context) runs initControlView, which assigns
     * trimmingControlView, both buttons, the progress bar and video_view on this outer instance.
     * The delayed task below reads trimmingControlView, so it must come after the Controller is
     * built.
     */
    private void InitTrimVideo(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View trimmingView = inflater.inflate(R.layout.trim_view, this, false);
        RelativeLayout videoTrimmerParentView = trimmingView.findViewById(R.id.layout_view);
        frames_list = trimmingView.findViewById(R.id.frames_);
        addView(trimmingView);

        videoTrimmerParentView.setGravity(Gravity.BOTTOM);
        Controller controller = new Controller(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.addRule(ALIGN_PARENT_BOTTOM);
        videoTrimmerParentView.addView(controller, params);
        // The adapter starts empty and loadVideo fills it with bitmaps.
        framesAdapter = new FramesAdapter(new ArrayList<>());
        frames_list.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false));

        // Wait for layout so the control view has a width before sizing the frames
        trimmingControlView.postDelayed(() -> {
            // Runs once layout has given the control a width. Each of the nine frames gets one
            // ninth of it, so 900 px gives 100 px per frame.
            int width = trimmingControlView.getWidth();
            int section = width / 9;
            frames_list.setAdapter(framesAdapter);
            framesAdapter.setWidth(section);

        }, 200);


    }

    /**
     * setListener must be called first because failures go straight to trimVideoCallback.
     * Existence is checked on the file path, while metadata and playback both read through
     * recordingUrl.
     */
    public void loadVideo(String recordingFile, String recordingUrl, Context context) {
        Uri uri = Uri.parse(recordingUrl);

        if (!new File(recordingFile).exists()) {
            trimVideoCallback.onFailed("File doesn't exist", 0);
            LUtils.INSTANT().d(TAG, "Error : this recordingFile doest  exist  code :: 0");
            return;
        }
        List<Bitmap> frames = new ArrayList<>();
        try {
            if (retriever == null) retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
            // Duration metadata is in milliseconds. A missing value makes requireNonNull throw,
            // which the catch below reports as code 3.
            int duration = Integer.parseInt(Objects.requireNonNull(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
            // Nine evenly spaced sample points. For example, a 90000 ms video gives step = 10000, so
            // frames are taken at 0, 10 s, ..., 80 s. The last frame is one step before the end,
            // not at the end.
            int step = duration / 9;
            for (int i = 0; i < 9; i++) {
                // getFrameAtTime takes microseconds, hence the factor 1000. With step 10000 ms, i
                // = 3 asks for 30,000,000 µs. OPTION_CLOSEST_SYNC returns the nearest sync frame,
                // so a thumbnail can sit slightly off its sample point.
                long time = 1000 * ((long) i * step);
                Bitmap frame = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                frames.add(frame);
            }

            duration_millis = duration;
            LUtils.INSTANT().d(TAG, "Frames :: " + frames.size());
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "Error  :: " + e.getMessage());
            trimVideoCallback.onFailed(e.getMessage(), 3);
        }

        framesAdapter.setBitmapList(frames);


        // Initialize ExoPlayer
        player = new ExoPlayer.Builder(context).setLooper(Looper.myLooper()).build();
        // Callbacks arrive on the looper the player was built with, which is the caller's, so
        // progress bar changes are posted to the main thread.
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    LUtils.INSTANT().d(TAG, "player status :: STATE_ENDED");

                } else if (state == Player.STATE_BUFFERING) {
                    LUtils.INSTANT().d(TAG, "player status :: STATE_BUFFERING");
                    HANDLER.post(() -> progress_bar.setVisibility(VISIBLE));
                } else if (state == Player.STATE_READY) {
                    LUtils.INSTANT().d(TAG, "player status :: STATE_READY");

                    HANDLER.post(() -> progress_bar.setVisibility(GONE));
                }
            }

            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                Throwable cause = error.getCause();

                // Reports the cause's message when there is one, otherwise the exception's own,
                // under code 3.
                trimVideoCallback.onFailed(cause != null ? cause.getMessage() : error.getMessage(), 3);

                HANDLER.post(() -> progress_bar.setVisibility(GONE));
            }
        });
        video_view.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(recordingUrl);
        player.setMediaItem(mediaItem);
        player.prepare();
        player.play();

        // After 200 ms the views have widths. last_end becomes the end handle's rightmost x, and
        // current_width becomes the divisor that updatePlayer and TrimVideo need. For width 900
        // and a 90 px button, last_end is 810, so an untouched end handle maps to 810/900 of the
        // duration.
        HANDLER.postDelayed(()->{
            int width = trimmingControlView.getWidth();
            LUtils.INSTANT().d(TAG,"Duration seconds :: "+duration_millis);
            last_end = width - end_btn.getWidth();
            LUtils.INSTANT().d(TAG,"Last Move  :: "+maxMove);
            current_width = width;
        },200);
    }

    /**
     * Both branches prefix the display name with "trimmed_".
     */
    public Uri createVideo(Context context, String videoTitle) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return createVideoNew(context, "trimmed_" + videoTitle);
        } else {
            return createVideoLegacy(context, "trimmed_" + videoTitle);
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private Uri createVideoNew(Context context, String displayName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_MOVIES + File.separator + context.getString(R.string.folder_name));

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            return context.getContentResolver().insert(
                    MediaStore.Video.Media.INTERNAL_CONTENT_URI, contentValues);
        }
    }

    /**
     * Returns true only when the query yields a cursor with at least one row, and a null cursor
     * counts as absent. The finally block closes the cursor on every path.
     */
    public boolean isUriExists(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(uri, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Uri createVideoLegacy(Context context, String displayName) {
        File videoDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES), context.getString(R.string.folder_name));

        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        return Uri.fromFile(new File(videoDir, displayName));
    }

    /**
     * Maps pixels to milliseconds by position/width × duration. For current_width 900, duration
     * 90000, last_start 300 and last_end 810, the clip runs from 30000 to 81000 ms. The current
     * item is replaced by a clipped copy so the preview plays only the selected range. Failure
     * code 5 is reported when there is no player.
     */
    private void updatePlayer() {
        if (player == null){
            LUtils.INSTANT().d(TAG,"something went wrong");
            trimVideoCallback.onFailed("something went wrong",5);
            return;
        }
        LUtils.INSTANT().d(TAG,"Current_width :: "+current_width);
        // Calculate start and end time based on the position of buttons
        float startValue = (float) (last_start * duration_millis) / (float) current_width;
        float endValue = (float) (last_end * duration_millis) / (float) current_width;

        MediaItem updatedMediaItem = player.getCurrentMediaItem().buildUpon()
                .setClipStartPositionMs((long) startValue)
                .setClipEndPositionMs((long) endValue)
                .build();
        player.setMediaItem(updatedMediaItem);
        player.play();
    }

    /**
     * The player must have been created by loadVideo first. The frame retriever goes with it.
     */
    void destroy() {
        // Stop comes before release. loadVideo always builds a new player, so a later load does
        // not reuse the released one.
        player.stop();
        player.release();
        try {
            retriever.release();
        } catch (IOException e) {
            LUtils.INSTANT().d(TAG, e.getMessage());
        }

    }

    /**
     * Executes TrimVideo, which reads the handle positions when it runs, not at the time of this
     * call.
     */
    public void trimVideo(String target_path, Uri recording_uri) {
        LUtils.INSTANT().d(TAG, "target path :: "+target_path);


        TrimVideo task = new TrimVideo(context);
        task.execute(recording_uri);
    }

    /**
     * Must be set before loadVideo or trimVideo, since both report through it without a null
     * check.
     */
    public void setListener(TrimVideoCallback trimVideoCallback) {

        this.trimVideoCallback = trimVideoCallback;
    }

    /**
     * The Files are needed by TrimmerHelper's pre-API-26 paths, and the start and end arguments
     * are in milliseconds. This is called from TrimVideo's background thread, so onSuccess and
     * onFailed run off the main thread. Any exception from trimming is reported as code 8.
     */
    public void trimTask(Context context, @NonNull Uri uri, @NonNull Uri target_uri, double start_millis, double end_millis) throws IOException {

        File source_file = UriUtils.uri2File(uri);
        File target_file = UriUtils.uri2File(target_uri);

        try {
            File output = TrimmerHelper.trim(context, uri, target_uri, source_file, target_file.getPath(), start_millis, end_millis);
            LUtils.INSTANT().d(TAG, "output : " + output);
            trimVideoCallback.onSuccess(output, target_uri);
        } catch (Exception e) {
            LUtils.INSTANT().d(TAG, "Error : " + e.getMessage());
            trimVideoCallback.onFailed("Error : " + e.getMessage(), 8);

            // Whether the device runs API 26 or higher, as a String
            String apiVersion = String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);

            ToastUtils.showLong(apiVersion);
        }
    }


    /**
     * Error codes used in this class are 0 for a missing file, 3 for a frame or playback failure,
     * 5 for no player yet, and 8 for a trim failure.
     */
    public interface TrimVideoCallback {
        void onSuccess(File file, Uri target_uri);

        void onFailed(String error, int error_code);
    }

    /**
     * Non-static inner class, so initControlView and the touch handlers write straight into
     * TrimView's fields.
     */
    public class Controller extends RelativeLayout {
        public Controller(Context context) {
            super(context);
            initControlView(context);


        }

        public Controller(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            initControlView(context);
        }

        public Controller(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            initControlView(context);
        }

        /**
         * Touch x inside each button, recorded at ACTION_DOWN.
         */
        float end_x_position = 0;
        float start_x_position = 0;

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            int width = trimmingControlView.getWidth();
            Paint paint = new Paint();
            paint.setColor(Color.parseColor("#A4343434"));
            paint.setStyle(Paint.Style.FILL);
            float start_ = start_btn.getX();
            float end_ = end_btn.getX() + start_btn.getWidth();
            canvas.drawRect(start_, trimmingControlView.getHeight(), end_, trimmingControlView.getHeight() - frames_list.getHeight(), paint);


        }

        private void initControlView(Context context) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View trimmingView = inflater.inflate(R.layout.controll_view, this, false);
            addView(trimmingView);


            trimmingControlView = trimmingView.findViewById(R.id.trimming_control_view);
            start_btn = trimmingView.findViewById(R.id.start_btn);
            progress_bar = trimmingView.findViewById(R.id.progress_bar);
            end_btn = trimmingView.findViewById(R.id.end_btn);
            video_view = trimmingView.findViewById(R.id.video_view);
            start_btn.setOnTouchListener(new ControlStartButton());
            end_btn.setOnTouchListener(new ControlEndButton());

            // ViewGroups skip onDraw by default, so this is needed for the shaded range to appear.
            setWillNotDraw(false);
        }


        public class ControlStartButton implements OnTouchListener {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // getX is relative to the button. Because the button follows the finger, later
                    // getX values give the drift from the grab point.
                    start_x_position = motionEvent.getX();

                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {


                    // Calculate the new x position of the control button
                    float deltaX = motionEvent.getX() - start_x_position;
                    float newX = start_btn.getX() + deltaX;

                    // Ensure the control button remains within the bounds of the trimming control view
                    ViewGroup parentView = (ViewGroup) v.getParent();
                    int parentWidth = parentView.getWidth();

                    // parentWidth / 2 / 2 is an integer quarter of the width. For a parent of 800
                    // with the end handle at 600, the start handle is held between 0 and 400.
                    float maxEndPosition = end_btn.getX() - parentWidth / 2 / 2;
                    newX = Math.min(Math.max(newX, 0), maxEndPosition);

                    start_btn.setX(newX);
                    // Truncated to whole pixels, and this is the value the time mapping uses.
                    last_start = (int) newX;
                    LUtils.INSTANT().d(TAG, "X Start Button :: " + newX);
                    invalidate();

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    LUtils.INSTANT().d(TAG, "ACTION_UP");
                    // Playback is re-clipped only on release, not on every move.
                    updatePlayer();

                }

                return true;
            }
        }

        public class ControlEndButton implements OnTouchListener {

            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    end_x_position = motionEvent.getX();
                    LUtils.INSTANT().d(TAG, "yDown :" + end_x_position);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                    // Calculate the new x position of the control button
                    float deltaX = motionEvent.getX() - end_x_position;
                    float newX = end_btn.getX() + deltaX;

                    // Ensure the control button remains within the bounds of the trimming control view
                    ViewGroup parentView = (ViewGroup) v.getParent();
                    int parentWidth = parentView.getWidth();
                    // The end handle is kept between start + a quarter of the width and the right
                    // edge minus its own width. For a parent of 800, an 80 px button and start at
                    // 100, that range is 300 to 720. If the minimum ever exceeds the maximum,
                    // Math.min makes the maximum win.
                    float minEndPosition = start_btn.getX() + parentWidth / 2 / 2;
                    float maxEndPosition = parentWidth - end_btn.getWidth();
                    newX = Math.min(Math.max(newX, minEndPosition), maxEndPosition);

                    end_btn.setX(newX);
                    LUtils.INSTANT().d(TAG, "X End Button :: " + newX);
                    invalidate();
                    last_end = (int) newX;

                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    LUtils.INSTANT().d(TAG, "ACTION_UP");
                    updatePlayer();
                }

                return true;
            }

        }

    }

    /**
     * AsyncTask runs doInBackground off the main thread, so the whole trim happens there.
     */
    private class TrimVideo extends AsyncTask<Uri, Void, Uri> {
        private static final String TAG = "TrimVideoLogs";
        File output = null;
        final Context context;
        public TrimVideo(Context context) {

            this.context = context;
        }

        @Override
        protected Uri doInBackground(Uri... uris) {
            Uri uri = uris[0];

            // Long arithmetic truncates, so 300 × 90000 / 900 gives 30000 ms. current_width must
            // already be set by the delayed step in loadVideo.
            long start = last_start * duration_millis / current_width;
            long end = last_end * duration_millis / current_width;

            Uri target_uri = createVideo(context,getVideoTitle());

            try {
                trimTask(context, uri, target_uri, start, end);
            } catch (IOException e) {
                LUtils.INSTANT().d(TAG, "Error : " + e.getMessage());
                trimVideoCallback.onFailed(e.getMessage(), 8);
            }
            // The target Uri is returned whether or not trimming succeeded.
            return target_uri;
        }

    }
}
