/*
 * Plays the video Uri from the "data_string" extra full-screen with ExoPlayer. onCreate marks
 * ActivityTracker active, builds a player bound to the creating thread, logs playback states and
 * errors, links system bar visibility to the player controls, starts playback and requests an
 * interstitial ad. onDestroy stops and releases the player and clears the active flag.
 */
package lib.screenrecoderdemo.Activities;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import lib.screenrecoderdemo.IronSourceAdsManager;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.ActivityTracker;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;

public class PlayVideoActivity extends AppCompatActivity {
    private static final String TAG = "PlayVideoActivityLogs";
    /**
     * Both MediaActionDialog paths and its notification put the Uri under "data_string"; it stays
     * null if that extra is absent.
     */
    Uri videoUri;

    PlayerView video_view;
    /**
     * Created in every onCreate and released in onDestroy; it must not be touched after release.
     */
    ExoPlayer player;
    final Handler HANDLER = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView; FLAG_LAYOUT_NO_LIMITS lets the content
        // extend under the system bars.
        setFullScreen();
        // Paired with the false set at the end of onDestroy, so the flag covers this activity's
        // whole lifetime.
        ActivityTracker.INSTANT().setIs_Active(true);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_play_video);

        LUtils.INSTANT().d(TAG,"PlayVideoActivity");

        video_view = findViewById(R.id.video_view);

        if (!getIntent().hasExtra("video") && getIntent().getParcelableExtra("video") != null) {

            Toast.makeText(PlayVideoActivity.this, getString(R.string.faild_to_play_video), Toast.LENGTH_SHORT).show();
            finish();
        } else {
            videoUri = getIntent().getParcelableExtra("data_string");
        }

        // onCreate runs on the main thread, so the player is bound to the main looper and every
        // player call must come from that thread.
        player = new ExoPlayer.Builder(PlayVideoActivity.this)
                .setLooper(Looper.myLooper()).build();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {


                // STATE_READY can be reached again after each rebuffer or seek, so the
                // "video_play" analytics event may be logged more than once per viewing.
                if (playbackState == Player.STATE_ENDED) {
                    // Media playback has ended
                    {
                        LUtils.INSTANT().d(TAG,"player status" + " :: " + "STATE_ENDED");

                    }

                } else if (playbackState == Player.STATE_BUFFERING) {
                    // Player is buffering (i.e., downloading or loading content)
                    {
                        LUtils.INSTANT().d(TAG,"player status" + " :: " + "STATE_BUFFERING");


                    }

                } else if (playbackState == Player.STATE_READY) {
                    // Player is ready to play the media
                    {
                        RecorderAnalytics.getInstance().logEvent("player","video_play","Player Activity");
                        LUtils.INSTANT().d(TAG,"player status" + " :: " + "STATE_READY");

                    }

                } else if (playbackState == Player.STATE_IDLE) {
                    // Player is inactive
                    {
                        LUtils.INSTANT().d(TAG,"player status" + " :: " + "STATE_IDLE");

                    }

                }

            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // getCause() may be null; the error's own message is logged then.
                Throwable exception = error.getCause();

                RecorderAnalytics.getInstance().logEvent("player","error", exception != null ? exception.getMessage() : error.getMessage());

            }
        });

        // Links the system bars to the playback controls: they hide when the controller goes GONE
        // and return when it shows.
        video_view.setControllerVisibilityListener(visibility -> {
            if(View.GONE == visibility){
                hideSystemUI();
            }else {
                showSystemUI();
            }
        });


        video_view.setPlayer(player);

        // Only exceptions raised while setting up end up here; playback errors after prepare
        // arrive later through onPlayerError.
        try {
            MediaItem mediaItem = MediaItem.fromUri(videoUri);
            // Set the media item to be played.
            player.setMediaItem(mediaItem);
            player.prepare();
            player.play();
        }catch (Exception e){
            Toast.makeText(this, getString(R.string.failed), Toast.LENGTH_SHORT).show();
            finish();
        }

        // Requested at the end of every onCreate, after playback has been started.
        IronSourceAdsManager.getInstance().showInterstitial(this, 0, true);

    }

    private void setFullScreen() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing these flags.
     */
    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        );
    }

    // Shows the system bars by removing the relevant flags.
    private void showSystemUI() {
        // Keeping the LAYOUT_ flags keeps the content laid out behind the bars, so the video does
        // not shift when the bars come back.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and then releasing frees the decoders and surface; the player cannot be reused
        // after this.
        if(player != null) {
            player.stop();
            player.release();
        }
        ActivityTracker.INSTANT().setIs_Active(false);

    }
}
