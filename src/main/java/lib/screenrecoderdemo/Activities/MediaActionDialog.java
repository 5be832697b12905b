/*
 * Post-capture activity for one media Uri ("data"), where the "mimeType" extra decides whether it
 * is handled as a video or as a screenshot. It shows a Glide thumbnail. Its buttons share, delete,
 * or open the matching viewer (PlayVideoActivity or ImagePreviewActivity), log an analytics event,
 * and finish. A delete also broadcasts "local_delete" on the recording or screenshot fragment
 * channel. The static startDialog launches this activity from any context and posts a big-picture
 * notification whose tap opens the same viewer.
 */
package lib.screenrecoderdemo.Activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import lib.screenrecoderdemo.App;
import lib.screenrecoderdemo.R;
import lib.screenrecoderdemo.Utils.LUtils;
import lib.screenrecoderdemo.Utils.MyFileProvider;
import lib.screenrecoderdemo.Utils.RecorderAnalytics;
import lib.screenrecoderdemo.Utils.RecorderUtils;

public class MediaActionDialog extends AppCompatActivity {

    private static final String TAG = "MediaActionDialogLogs";
    /**
     * Read from the "data" extra in onCreate; every handler here shares, deletes or forwards this
     * one Uri.
     */
    Uri media_item;
    /**
     * isVideo needs this to equal "video" exactly, while startDialog uses endsWith("video"); a
     * type such as "screen_video" would get the video notification but the screenshot handling
     * here.
     */
    String mimeType;
    public int REMOVE = 100;

    final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Calls equals on the field, so it throws if the "mimeType" extra was missing.
     */
    public boolean isVideo(){
        return mimeType.equals("video");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        media_item = getIntent().getParcelableExtra("data");
        mimeType = getIntent().getStringExtra("mimeType");


        // Returning before setContentView means no view lookups or listeners are set up for a
        // missing item.
        if(media_item == null){
            RecorderAnalytics.getInstance().logEvent("media_action_dialog","error","item  is null or empty");
            finish();
            return;
        }

        setContentView(R.layout.dialog_media_action);

        // The play overlay exists only for videos; its click handler below is reachable only in
        // that case.
        findViewById(R.id.iv_video_play).setVisibility(isVideo()?View.VISIBLE:View.GONE);

        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL); // This caches all versions of the image

        Glide.with(App.getContext())
                .load(media_item.toString())
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        RecorderAnalytics.getInstance().logEvent("media_action_dialog","error","failed to load thumbnail " + e.getMessage());
                        // Returning false leaves failure handling to Glide, so the ImageView
                        // target still receives the error state.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        LUtils.INSTANT().d(TAG,"ready to load");
                        // Returning false lets Glide go on and set the drawable on the thumbnail
                        // view.
                        return false;
                    }

                })
                .into((ImageView) findViewById(R.id.iv_thumbnail));


        findViewById(R.id.iv_close).setOnClickListener(view -> {
            finish();
            RecorderAnalytics.getInstance().logEvent("media_action_dialog","close",media_item);
        });


        findViewById(R.id.iv_share).setOnClickListener(view -> {
            // Videos and screenshots go through separate share helpers, chosen by the same exact
            // "video" test.
            if(isVideo()){
               MyFileProvider.shareVideo(this,media_item);
            }else {
                MyFileProvider.shareScreenshot(this,media_item);
            }
            RecorderAnalytics.getInstance().logEvent("media_action_dialog","share",media_item);
        });

        findViewById(R.id.iv_delete).setOnClickListener(view -> {
            // A failed resolve or delete is only logged; the broadcast and finish below run either
            // way.
            try {
                RecorderUtils.INSTANT().removeVideo(UriUtils.uri2File(media_item).getPath());
            } catch (Exception e) {
                RecorderAnalytics.getInstance().logEvent("media_action_dialog","error","failed to delete recordingFile from dialog : " + e.getMessage() + " " + media_item);
            }
            // Unlike ImagePreviewActivity's "remove" event, this broadcast carries no Uri, so
            // listeners get only the "local_delete" event name.
            if(isVideo()){
                LocalBroadcastManager.getInstance(App.getContext())
                        .sendBroadcast(new Intent("recording_event_fragment")
                                .putExtra("EVENT", "local_delete"));
            }else {
                LocalBroadcastManager.getInstance(App.getContext())
                        .sendBroadcast(new Intent("screenshot_event_fragment")
                                .putExtra("EVENT", "local_delete"));
            }
            RecorderAnalytics.getInstance().logEvent("media_action_dialog","remove",media_item);
            finish();
        });

        findViewById(R.id.iv_thumbnail).setOnClickListener(view -> {
            // Videos are passed under "data_string" with videoType 1, and screenshots under
            // "screenshot", the keys each viewer reads.
            if(isVideo()){
                Intent intent = new Intent(MediaActionDialog.this,PlayVideoActivity.class);
                intent.putExtra("data_string",media_item);
                intent.putExtra("videoType",1);
                startActivity(intent);
                RecorderAnalytics.getInstance().logEvent("media_action_dialog","video_play",media_item);
            }else {
                startActivity(new Intent(MediaActionDialog.this, ImagePreviewActivity.class)
                        .putExtra("screenshot", media_item));
                RecorderAnalytics.getInstance().logEvent("media_action_dialog","view_screenshot",media_item);
            }
           finish();
        });

        findViewById(R.id.iv_video_play).setOnClickListener(view -> {
            // Unlike the thumbnail path, this starts the player without the videoType extra.
            Intent intent = new Intent(MediaActionDialog.this,PlayVideoActivity.class);
            intent.putExtra("data_string",media_item);
            RecorderAnalytics.getInstance().logEvent("media_action_dialog","video_play",media_item);
            startActivity(intent);
            finish();
        });



    }

    /**
     * Opens the after-capture dialog, and posts a notification with a preview of the saved media
     * that opens the matching viewer when tapped. The bitmap must load before the notification is
     * posted; if the load fails, no notification appears.
     */
    public static void startDialog(Context context, Uri media_uri,  String media_type){

        LUtils.INSTANT().d(TAG,"type :  " + media_type);
        // The dialog is started first, and FLAG_ACTIVITY_NEW_TASK lets this work when context is
        // not an Activity, such as a service.
        context.startActivity(new Intent(context, MediaActionDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("data", media_uri)
                .putExtra("mimeType", media_type));
        Intent activityIntent;

        // The file name feeds the action extras and the notification text, so the Uri must resolve
        // to a file or this throws before any notification is built.
        File file = UriUtils.uri2File(media_uri);
        Intent deleteIntent = new Intent("delete");
        deleteIntent.putExtra("file_name", file.getName());
        // Request codes 0, 1 and 2, together with distinct actions, keep the three broadcast
        // PendingIntents separate; their flags come from RecorderUtils.
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(context, 0, deleteIntent, RecorderUtils.INSTANT().getIntentFlag());

        // Trim action intent
        Intent trimIntent = new Intent("trim");
        trimIntent.putExtra("file_name", file.getName());
        PendingIntent trimPendingIntent = PendingIntent.getBroadcast(context, 1, trimIntent, RecorderUtils.INSTANT().getIntentFlag());

        // Share action intent
        Intent shareIntent = new Intent("share");
        shareIntent.putExtra("file_name", file.getName());
        PendingIntent sharePendingIntent = PendingIntent.getBroadcast(context, 2, shareIntent, RecorderUtils.INSTANT().getIntentFlag());

        PendingIntent contentIntent;
        int icon_res;

        // For example, "video" and "screen_video" both take the player branch; any other type,
        // including null-free values such as "image", gets the image preview.
        if (media_type.endsWith("video")) {
            activityIntent = new Intent(context, PlayVideoActivity.class)
                    .putExtra("data_string", media_uri)
                    .putExtra("videoType", 1);
            icon_res = R.drawable.video_icon;
            // PendingIntent matching ignores extras, so later captures with the same target reuse
            // this slot; whether the new Uri replaces the old one depends on the flags from
            // getIntentFlag.
            contentIntent = PendingIntent.getActivity(context, 100, activityIntent,RecorderUtils.INSTANT().getIntentFlag());

        } else {
            activityIntent = new Intent(context, ImagePreviewActivity.class)
                    .putExtra("screenshot", media_uri);
            icon_res = R.drawable.photo_icon;
            contentIntent = PendingIntent.getActivity(context, 100, activityIntent,RecorderUtils.INSTANT().getIntentFlag());
        }


        // Glide loads asynchronously and CustomTarget's default size is the original image size.
        // The notification is built only once the full bitmap arrives, so startDialog returns
        // before it is posted.
        Glide.with(context)
                .asBitmap()
                .load(media_uri.toString())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap fullImage, @Nullable Transition<? super Bitmap> transition) {

                        Notification notification = new NotificationCompat.Builder(context, "channel01")
                                .setSmallIcon(icon_res)
                                .setContentTitle(context.getString(R.string.recording_completed))
                                .setContentText("Click to open " + file.getName())
                                .setDefaults(Notification.DEFAULT_ALL)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setContentIntent(contentIntent)
                                .setLargeIcon(fullImage)
                                .setStyle(new NotificationCompat.BigPictureStyle()
                                        .bigPicture(fullImage)
                                        .setBigContentTitle(context.getString(R.string.recording_completed))
                                        .setSummaryText("Click to open " + file.getName()))
                                .build();

                        // API 26 and up need a channel. "channel01" is created on first use and
                        // reused afterward, and older versions post through App's manager.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                            if (notificationManager.getNotificationChannel("channel01") == null) {
                                NotificationChannel channel = new NotificationChannel("channel01", "name", NotificationManager.IMPORTANCE_HIGH);
                                channel.setDescription("description");
                                notificationManager.createNotificationChannel(channel);
                            }
                            // The fixed id means each new capture replaces the previous
                            // notification instead of stacking.
                            notificationManager.notify(DEFAULT_NOTIFICATION_ID, notification);
                        } else {
                            App.getNotificationManager().notify(DEFAULT_NOTIFICATION_ID, notification);
                        }
                    }

                    // The bitmap is handed to the notification and not kept in any field, so there
                    // is nothing to release when Glide clears the target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Shared by both notify calls in startDialog.
     */
    private static final int DEFAULT_NOTIFICATION_ID = 14;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
