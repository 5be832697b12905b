/*
 * Drives the settings tab of MainActivity, opened through ListsTest.openTab, and checks that each
 * row writes its choice to RecorderConfig or RecorderUtils and shows it. Choice rows are worked
 * through choose, which opens the row's AlertDialog and clicks a list position. Switches and
 * buttons take plain clicks, and the intents they start are read from the application's queue.
 * tearDown resets the JVM default locale, which the language test changes.
 */
package lib.screenrecoderdemo;

import static lib.screenrecoderdemo.ListsTest.openTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import lib.screenrecoderdemo.Activities.MainActivity;
import lib.screenrecoderdemo.RecorderLib.RecorderConfig;
import lib.screenrecoderdemo.Utils.RecorderUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() {
        app = MediaStoreProvider.grantedDevice();
        RecorderUtils.INSTANT().setCount(0);
        RecorderUtils.INSTANT().setMic(true);
        RecorderUtils.INSTANT().setRecordFloating(true);
        main = openTab(R.id.settings_item);
        // 200 ms of virtual time lets the tab's posted setup work finish before any row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @After
    public void tearDown() {
        // Locale.setDefault is process-wide, and the language test leaves it set to Spanish.
        Locale.setDefault(Locale.US);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Opens a row's choice dialog and picks one item. */
    private void choose(int row, int item) {
        main.findViewById(row).performClick();
        // The click posts the dialog and idling shows it, so getLatestDialog returns it; the
        // second idle runs the picked item's handler.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoAndCountdownRowsStoreTheirChoiceAndShowIt() {
        assertEquals("30 FPS", text(R.id.frames_views));
        // Position 6 of the frame-rate list is 60 fps, position 6 of the resolutions is 1080p, and
        // position 3 of the bitrates is 6 Mbps.
        choose(R.id.btnFrameRate, 6);
        assertEquals(60, RecorderConfig.getInstance().getFrame_rate());
        assertEquals("60 FPS", text(R.id.frames_views));

        choose(R.id.resulation_id, 6);
        assertEquals("1080p", text(R.id.txtVideoSize));
        choose(R.id.bitrate_id, 3);
        assertEquals("6 Mbps", text(R.id.bitrate_view));
        // Reopening the bitrate dialog shows the stored index as the checked item.
        main.findViewById(R.id.bitrate_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
        choose(R.id.rotationS, 1);
        assertEquals("Landscape", text(R.id.txtScreenori));
        assertEquals(1, RecorderConfig.getInstance().getScreenOrientation());

        // without the overlay permission the countdown reads off, whatever is chosen
        choose(R.id.count_down_layout, 1);
        // Position 1 stores 3 even though the row reads Off; once the permission is granted,
        // position 2 reads 5.
        assertEquals(3, RecorderUtils.INSTANT().getCount());
        assertEquals("Off", text(R.id.count_down_));
        ShadowSettings.setCanDrawOverlays(true);
        choose(R.id.count_down_layout, 2);
        assertEquals("5", text(R.id.count_down_));
    }

    @Test
    public void switchesStoreAudioAndTheRecordButton() {
        assertTrue(RecorderUtils.INSTANT().isMicEnabled());
        main.findViewById(R.id.is_mic_switch).performClick();
        assertFalse(RecorderUtils.INSTANT().isMicEnabled());
        // Internal audio starts from whatever value is stored, so only the flip is checked.
        boolean internal = RecorderUtils.INSTANT().isInternal();
        main.findViewById(R.id.internal_text).performClick();
        assertEquals(!internal, RecorderUtils.INSTANT().isInternal());

        main.findViewById(R.id.record_floating_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RecorderUtils.INSTANT().isRecordFloating());
        // Turning the floating record button off hides content_view.
        assertEquals(View.GONE, main.findViewById(R.id.content_view).getVisibility());
    }

    @Test
    public void languageSwitchesTheLocaleAndRecreatesTheMainScreen() {
        main.findViewById(R.id.change_language).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 is Spanish. It is stored as es, set as the default locale and applied to the
        // app resources, and the activity is recreated, which shows as destroyed or as changing
        // configuration depending on how far the recreation has run.
        shadowOf(list).performItemClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("es", RecorderUtils.INSTANT().getLanguageIdKey());
        assertEquals("es", Locale.getDefault().getLanguage());
        assertEquals("es", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(main.isDestroyed() || main.isChangingConfigurations());
    }

    @Test
    public void permissionRowsLocationAndTranslationHelp() {
        assertTrue(text(R.id.save_location).endsWith("Movies/ScreenRecorder"));

        main.findViewById(R.id.allow_btn).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity() != null);

        // With notifications disabled, the button opens this app's notification settings page.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        main.findViewById(R.id.allow_notify_btn).performClick();
        Intent notifications = shadowOf(app).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(android.provider.Settings.EXTRA_APP_PACKAGE));

        main.findViewById(R.id.translation_assistance_btn).performClick();
        // The started intent is a wrapper that carries the mail intent in EXTRA_INTENT.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }
}
