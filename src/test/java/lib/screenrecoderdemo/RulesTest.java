package lib.screenrecoderdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lib.screenrecoderdemo.RecorderLib.Constants;
import lib.screenrecoderdemo.RecorderLib.RecorderConfig;
import lib.screenrecoderdemo.Utils.RecorderUtils;

/** The rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void recorderConfigResetsIndexesOutOfRange() {
        RecorderConfig config = RecorderConfig.getInstance();
        config.setResolution(99);
        assertEquals(720, config.getRecorderResolution());
        assertEquals(5, config.getResolution());
        config.setBitrate(99);
        assertEquals(1000000, config.getRecorderBitrate());
        assertEquals(0, config.getBitrate());
        config.setBitrate(1);
        assertEquals("2 Mbps", config.getBitrateConverted());
    }

    @Test
    public void formatSizeStepsThroughUnitsAndStopsAtTerabytes() {
        RecorderUtils utils = RecorderUtils.INSTANT();
        assertEquals("1023.0 B", utils.formatSize(1023));
        assertEquals("1.5 KB", utils.formatSize(1536));
        assertEquals("2048.0 TB", utils.formatSize(2048L * 1024 * 1024 * 1024 * 1024));
    }

    @Test
    public void trashMarkingIgnoresMissingPaths() {
        RecorderUtils utils = RecorderUtils.INSTANT();
        utils.removeVideo(null);
        utils.removeVideo("");
        assertFalse(utils.isTrashed(null));
        assertFalse(utils.isTrashed(""));
        assertFalse(utils.isTrashed("/sdcard/Movies/ScreenRecorder/a.mp4"));
        utils.removeVideo("/sdcard/Movies/ScreenRecorder/a.mp4");
        assertTrue(utils.isTrashed("/sdcard/Movies/ScreenRecorder/a.mp4"));
    }

    @Test
    public void adsManagerShowsNothingBeforeTheSdkStarts() {
        IronSourceAdsManager ads = IronSourceAdsManager.getInstance();
        ads.initialize(RuntimeEnvironment.getApplication());
        List<String> calls = new ArrayList<>();
        ads.setAdCallback(new IronSourceAdsManager.AdCallback() {
            public void onAdLoadFailed(String error, int requestCode) { calls.add("failed"); }
            public void onAdReady(int requestCode) { calls.add("ready"); }
            public void onAdOpened(int requestCode) { calls.add("opened"); }
            public void onAdInterstitialClosed(int requestCode) { calls.add("closed"); }
        });
        ads.setTestMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ads.showRewardedAd(activity, Constants.REMOVE_ADS);
        ads.showInterstitial(activity, 0, true);
        ads.loadInterstitial();
        assertNull(ads.createAndLoadNativeAd());
        assertFalse(ads.isRewardedAdReady());
        assertFalse(ads.isInterstitialAdReady());
        assertTrue(calls.isEmpty());
        ads.setTestMode(false);
    }
}
