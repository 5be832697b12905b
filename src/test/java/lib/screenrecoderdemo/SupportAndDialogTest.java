/*
 * Checks the support tab of MainActivity and MediaActionDialog, the screen shown after a capture.
 * Media rows are added through MediaStoreProvider using the folders and the path helper shared
 * from ListsTest. Dialogs are built directly with data and mimeType extras, and each click is
 * judged by the activity it starts on the application's queue or by the dialog finishing.
 */
package lib.screenrecoderdemo;

import static lib.screenrecoderdemo.ListsTest.MOVIES;
import static lib.screenrecoderdemo.ListsTest.PICTURES;
import static lib.screenrecoderdemo.ListsTest.confirm;
import static lib.screenrecoderdemo.ListsTest.openTab;
import static lib.screenrecoderdemo.ListsTest.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import lib.screenrecoderdemo.Activities.ImagePreviewActivity;
import lib.screenrecoderdemo.Activities.MainActivity;
import lib.screenrecoderdemo.Activities.MediaActionDialog;
import lib.screenrecoderdemo.Activities.PlayVideoActivity;
import lib.screenrecoderdemo.RecorderLib.Constants;
import lib.screenrecoderdemo.Utils.RecorderUtils;
import lib.screenrecoderdemo.Utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class SupportAndDialogTest {
    private Application app;

    @Before
    public void setUp() {
        app = MediaStoreProvider.grantedDevice();
    }

    @Test
    public void supportTabSharesMailsShowsTheVersionAndOffersToRemoveAds() {
        // The ad watch date is set to 0 before and after, so this test neither sees nor leaves a
        // reward.
        SharedPreferencesHelper.INSTANT(app).saveAdWatchDate(0);
        MainActivity main = openTab(R.id.support_item);
        assertEquals("Version 1.0", ((TextView) main.findViewById(R.id.version_btn)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.promotion_card).getVisibility());

        main.findViewById(R.id.share_app).performClick();
        // Share and support each start a wrapper whose EXTRA_INTENT is the real intent.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("lib.screenrecoderdemo"));
        main.findViewById(R.id.support_btn).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        // offline the ad SDK never starts: watching shows nothing and grants nothing
        main.findViewById(R.id.btnProVersion).performClick();
        // confirm accepts the dialog. No reward arrives without the SDK, so the watch date stays 0
        // and ads stay on.
        confirm();
        assertEquals(0, SharedPreferencesHelper.INSTANT(app).getAdWatchDate());
        assertTrue(((App) app).isAdsEnabled());

        // a reward (as the SDK would report it) removes the ads, and the offer goes
        IronSourceAdsManager.RewardedAdCallback rewards =
                ReflectionHelpers.getField(IronSourceAdsManager.getInstance(), "rewardedAdCallback");
        rewards.onRewarded(Constants.REMOVE_ADS);
        assertFalse(((App) app).isAdsEnabled());
        // Once ads are off, the pro button hides after the next click.
        main.findViewById(R.id.btnProVersion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.btnProVersion).getVisibility());
        SharedPreferencesHelper.INSTANT(app).saveAdWatchDate(0);
    }

    private MediaActionDialog dialog(Uri uri, String type) {
        // Each call builds a fresh dialog, because a click that finishes one leaves it unusable
        // for the next check.
        return Robolectric.buildActivity(MediaActionDialog.class,
                new Intent(app, MediaActionDialog.class).putExtra("data", uri).putExtra("mimeType", type)).setup().get();
    }

    @Test
    public void afterCaptureDialogPlaysPreviewsSharesDeletesAndCloses() throws Exception {
        Uri video = MediaStoreProvider.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MOVIES, "video_d.mp4", 100);
        Uri shot = MediaStoreProvider.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PICTURES, "screenshot_d.jpg", 100);

        MediaActionDialog forVideo = dialog(video, "video");
        assertEquals(View.VISIBLE, forVideo.findViewById(R.id.iv_video_play).getVisibility());
        // A thumbnail click plays the video and closes the dialog, so a new dialog is built to
        // test the play icon.
        forVideo.findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forVideo.isFinishing());
        dialog(video, "video").findViewById(R.id.iv_video_play).performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MediaActionDialog forShot = dialog(shot, "screenshot");
        assertEquals(View.GONE, forShot.findViewById(R.id.iv_video_play).getVisibility());
        forShot.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        forShot.findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        MediaActionDialog toDelete = dialog(shot, "screenshot");
        // Delete marks the file's path trashed and closes the dialog.
        toDelete.findViewById(R.id.iv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecorderUtils.INSTANT().isTrashed(path(shot)));
        assertTrue(toDelete.isFinishing());
        // a Uri with no file behind it: the delete still closes the dialog
        MediaActionDialog noFile = dialog(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "999"), "screenshot");
        noFile.findViewById(R.id.iv_delete).performClick();
        assertTrue(noFile.isFinishing());

        MediaActionDialog toClose = dialog(video, "video");
        // Close only finishes the dialog.
        toClose.findViewById(R.id.iv_close).performClick();
        assertTrue(toClose.isFinishing());
    }
}
