package lib.screenrecoderdemo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import lib.screenrecoderdemo.Utils.SharedPreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startsAndTheAdSdkReportsItsFailedStart() throws InterruptedException {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getContext());
        assertNotNull(App.getNotificationManager());

        // offline, LevelPlay answers onInitFailed on the main looper after its own threads fail
        boolean failed = false;
        for (int i = 0; i < 100 && !failed; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            failed = ShadowLog.getLogsForTag("IronSourceAdsManager").stream()
                    .anyMatch(l -> l.msg.startsWith("IronSource SDK initialization failed"));
        }
        assertTrue(failed);
    }

    @Test
    public void adsAreOffFor48HoursAfterAWatchedRewardAd() {
        App app = (App) RuntimeEnvironment.getApplication();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.INSTANT(app);
        assertTrue(app.isAdsEnabled());

        long hour = 60 * 60 * 1000L;
        prefs.saveAdWatchDate(System.currentTimeMillis());
        assertFalse(app.isAdsEnabled());
        prefs.saveAdWatchDate(System.currentTimeMillis() - 48 * hour - 30 * 60 * 1000L);
        assertFalse(app.isAdsEnabled());
        prefs.saveAdWatchDate(System.currentTimeMillis() - 49 * hour - 1000L);
        assertTrue(app.isAdsEnabled());
    }
}
