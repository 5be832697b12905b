/*
 * Wraps the LevelPlay ads SDK as a single shared manager for interstitial, rewarded, banner and
 * native ads. initialize() sends one SDK init request, and its success callback creates the
 * interstitial and rewarded ad objects, loads them, flushes a waiting banner request and starts a
 * native ad load. Each SDK listener forwards events to whichever caller callback is currently
 * registered and logs analytics, and the interstitial and rewarded listeners recreate and reload
 * their ad after a close. Interstitial shows pass through a frequency counter. Rewarded shows can
 * be simulated with timers when test mode is on.
 */
package lib.screenrecoderdemo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.ads.nativead.NativeAdLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;
import com.unity3d.mediation.rewarded.LevelPlayReward;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAd;
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.screenrecoderdemo.Utils.RecorderAnalytics;

/**
 * Ads manager using the ironSource/LevelPlay SDK.
 * Handles interstitial, rewarded, banner, and native ads.
 */
public class IronSourceAdsManager {
    private static final String TAG = "IronSourceAdsManager";
    private static final String ADS_TIMES = "times";

    /**
     * Created lazily by getInstance(); every caller shares this one manager and all its state.
     */
    private static IronSourceAdsManager instance;
    /**
     * Set only inside initialize(). Public methods check isInitialized before reading it, and that
     * flag turns true only after this field is assigned, so early calls return instead of
     * dereferencing null.
     */
    private App app;

    // LevelPlay Ads
    private LevelPlayInterstitialAd mInterstitialAd;
    /**
     * Replaced with a fresh object on each close, so an instance serves one show.
     */
    private LevelPlayRewardedAd mRewardedAd;
    private LevelPlayBannerAdView mBannerAd;
    /**
     * Latest native ad reported loaded or bound; cleared when that ad is destroyed.
     */
    private LevelPlayNativeAd currentNativeAd;
    /**
     * Native ads created by createAndLoadNativeAd(); an entry leaves the list on load failure,
     * destroyNativeAd() or destroyAllNativeAds().
     */
    private List<LevelPlayNativeAd> mNativeAds = new ArrayList<>();

    // Native ad state
    private boolean isNativeAdLoading = false;

    // State
    private AdCallback adCallback;
    /**
     * Single slot: registering a new callback replaces the old one, so only the latest registrant
     * hears rewarded events.
     */
    private RewardedAdCallback rewardedAdCallback;

    /**
     * When non-null, receives each interstitial event right after adCallback does.
     */
    private InterstitialAdListener interstitialListener;

    /**
     * Single slot for native events; loadAndBindNativeAd() overwrites it with its own callback.
     */
    private NativeAdCallback nativeAdCallback;
    /**
     * Turns true only in the SDK's init-success callback, not when init() is called, so loads
     * requested before that point are refused.
     */
    private boolean isInitialized = false;
    /**
     * Counts ready-but-skipped interstitial requests outside the edit phase; reset to 0 each time
     * an ad is actually shown.
     */
    private int adShowCount = 0;
    /**
     * Set true on rewarded load and false on load failure by the rewarded listener.
     */
    private boolean isRewardedAdLoaded = false;
    /**
     * Together with the two fields below, holds a banner request for
     * processPendingBannerRequest(); all three are cleared together.
     */
    private boolean hasPendingBannerRequest = false;
    private Activity pendingBannerActivity;
    private ViewGroup pendingBannerContainer;

    // Test mode flag
    private boolean testMode = false;

    // Ad unit IDs
    private String rewardedAdUnitId;

    /**
     * Interface for reward ad load state callbacks
     */
    public interface RewardedAdCallback {
        /**
         * Called with true when a rewarded ad finishes loading and with false when a load fails.
         */
        void onRewardedAdAvailable(boolean available);
        void onRewardedAdFailed(String error);
        /**
         * Receives the request code given to showRewardedAd(), or -1 if the stored code was
         * already reset.
         */
        void onRewarded(int requestCode);
        void onRewardedAdFailedDisplay(String error);
        void onRewardedAdOpened();
        void onRewardedAdClosed();
    }

    /**
     * Mirrors the adCallback interstitial events without request codes, and adds a click event.
     */
    public interface InterstitialAdListener {
        void onInterstitialAdLoaded();
        void onInterstitialAdLoadFailed(String error);
        void onInterstitialAdShown();
        void onInterstitialAdShowFailed(String error);
        void onInterstitialAdClosed();
        void onInterstitialAdClicked();
    }

    /**
     * Only one implementation is held at a time, in nativeAdCallback.
     */
    public interface NativeAdCallback {
        void onNativeAdLoaded(LevelPlayNativeAd nativeAd);
        void onNativeAdFailed(String error);
        void onNativeAdClicked(LevelPlayNativeAd nativeAd);
        void onNativeAdImpression(LevelPlayNativeAd nativeAd);
    }

    /**
     * False while no interstitial object exists, for example when ads were disabled after a close
     * nulled it.
     */
    public boolean isInterstitialAdReady() {
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    // Rewarded Ad Listener
    private final LevelPlayRewardedAdListener rewardedAdListener = new LevelPlayRewardedAdListener() {
        // Shared by every rewarded ad object, because createRewardAd() attaches this same listener
        // to each new instance.
        @Override
        public void onAdLoaded(LevelPlayAdInfo adInfo) {
            // Availability is pushed to the callback here instead of callers polling
            // isRewardedAdReady().
            isRewardedAdLoaded = true;
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onRewardedAdAvailable(true);
            }
            Log.d(TAG, "Rewarded ad loaded: " + adInfo.getAdUnitId());
        }

        @Override
        public void onAdLoadFailed(LevelPlayAdError error) {
            isRewardedAdLoaded = false;
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onRewardedAdAvailable(false);
            }
            Log.d(TAG, "Rewarded ad failed to load: " + error.getErrorMessage());
        }

        @Override
        public void onAdDisplayed(LevelPlayAdInfo adInfo) {
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onRewardedAdOpened();
            }
            Log.d(TAG, "Rewarded ad displayed: " + adInfo.getAdUnitId());
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onRewardedAdFailedDisplay(error.getErrorMessage());
            }
            Log.d(TAG, "Rewarded ad display failed: " + error.getErrorMessage());
        }

        @Override
        public void onAdClicked(LevelPlayAdInfo adInfo) {
        }

        @Override
        public void onAdClosed(LevelPlayAdInfo adInfo) {
            // The used ad object is dropped. The shared code is reset after the close callback, so
            // any reward event that arrives afterwards reports -1.
            mRewardedAd = null;
            if (rewardedAdCallback != null) {
                rewardedAdCallback.onRewardedAdClosed();
            }
            currentRewardedRequestCode = -1;
            Log.d(TAG, "Rewarded ad closed: " + adInfo.getAdUnitId());

            // Recreate ad for next use
            createRewardAd();
            loadRewardedAd();
        }

        @Override
        public void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo adInfo) {
            if (rewardedAdCallback != null) {
                // The request code comes from the field set in showRewardedAd(), which lets the
                // caller tell which request earned the reward.
                rewardedAdCallback.onRewarded(currentRewardedRequestCode);
            }
        }

        @Override
        public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
        }
    };

    /**
     * When on, showRewardedAd() fakes the open/reward/close sequence with timers instead of
     * showing an ad; interstitials are unaffected.
     */
    public void setTestMode(boolean mode) {
        this.testMode = mode;
        Log.d(TAG, "Test mode " + (mode ? "enabled" : "disabled"));
    }

    public void setRewardedAdCallback(RewardedAdCallback callback) {
        this.rewardedAdCallback = callback;
    }

    public interface AdCallback {
        void onAdLoadFailed(String error, int requestCode);
        void onAdReady(int requestCode);
        void onAdOpened(int requestCode);
        void onAdInterstitialClosed(int requestCode);
    }

    public void setAdCallback(AdCallback callback) {
        this.adCallback = callback;
    }

    /**
     * Private so that getInstance() is the only way to get the manager.
     */
    private IronSourceAdsManager() {}

    /**
     * Synchronized so two threads calling at once for the first time still create only one
     * instance.
     */
    public static synchronized IronSourceAdsManager getInstance() {
        if (instance == null) {
            instance = new IronSourceAdsManager();
        }
        return instance;
    }

    /**
     * Runs the SDK init at most once per successful start. After success, later calls only flush a
     * pending banner request. Before success, or after a failure, a call runs the whole init path
     * again.
     */
    public void initialize(Context context) {
        if (!isInitialized) {
            // Requires the Application to be an App; any other type throws ClassCastException
            // here.
            app = (App) context.getApplicationContext();
            Log.d(TAG, "Ads Times" + app.getAdsTimes());

            if (app.isAdsEnabled()) {
                // These four formats are requested as legacy formats in the init request so the
                // SDK prepares all ad types used below.
                List<LevelPlay.AdFormat> legacyAdFormats = Arrays.asList(
                        LevelPlay.AdFormat.INTERSTITIAL, LevelPlay.AdFormat.REWARDED,
                        LevelPlay.AdFormat.BANNER, LevelPlay.AdFormat.NATIVE_AD);

                // The init request is keyed by the game id that App provides.
                LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(app.getUnityGameId())
                        .withLegacyAdFormats(legacyAdFormats)
                        .build();

                LevelPlay.init(context, initRequest, new LevelPlayInitListener() {
                    @Override
                    public void onInitFailed(LevelPlayInitError error) {
                        Log.d(TAG, "IronSource SDK initialization failed: " + error.getErrorMessage());
                        RecorderAnalytics.getInstance().logEvent("ironsource_sdk_init_failed",
                                "error", error.getErrorMessage());
                        // On failure the stored Activity and container are released so a banner is
                        // not built later against a stale screen.
                        clearPendingBannerRequest();
                    }

                    @Override
                    public void onInitSuccess(LevelPlayConfiguration configuration) {
                        Log.d(TAG, "IronSource SDK initialized");
                        // Must be set before the calls below, because loadInterstitial() and
                        // createAndLoadNativeAd() return early while it is false.
                        isInitialized = true;
                        RecorderAnalytics.getInstance().logEvent("ironsource_sdk_initialized",
                                "status", "success");

                        createInterstitialAd();
                        createRewardAd();
                        loadInterstitial();

                        // A banner requested before init completed is built now, against the
                        // Activity and container stored with the request.
                        processPendingBannerRequest();
                        createAndLoadNativeAd();
                    }
                });

                // IronSource integration validation
                IntegrationHelper.validateIntegration(app);
            } else {
                Log.d(TAG, "Ads are disabled in remote config");
                RecorderAnalytics.getInstance().logEvent("ironsource_ads_disabled",
                        "reason", "remote_config");
                // With ads disabled, a stored banner request is dropped, since no SDK will start
                // to serve it.
                clearPendingBannerRequest();
            }
        } else {
            // Already initialized: nothing to start, but a banner request stored since then still
            // gets built.
            processPendingBannerRequest();
        }
    }

    // ======================== REWARD AD METHODS ========================

    private void createRewardAd() {
        // The unit id is read again on each creation, so each new ad object uses App's current
        // value.
        rewardedAdUnitId = app.getRewardedId();
        Log.d(TAG, "Rewarded ad unit: " + rewardedAdUnitId);

        mRewardedAd = new LevelPlayRewardedAd(rewardedAdUnitId);
        mRewardedAd.setListener(rewardedAdListener);

        // Load the ad
        loadRewardedAd();
    }

    /**
     * Null-safe: a no-op when no rewarded ad object exists.
     */
    private void loadRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.loadAd();
        }
    }

    public boolean isRewardedAdReady() {
        return mRewardedAd != null && mRewardedAd.isAdReady();
    }

    // Track the current request code for rewarded ads
    private int currentRewardedRequestCode = -1;

    /**
     * Shows a rewarded ad tagged with requestCode, which is reported back through onRewarded. If
     * ads are off, no object exists or no ad is ready, it returns with no callback, so the caller
     * hears nothing.
     */
    public void showRewardedAd(Activity activity, int requestCode) {
        if (!isInitialized || !app.isAdsEnabled()) {
            Log.d(TAG, "Cannot show rewarded: not initialized or ad object null");
            return;
        }

        if (mRewardedAd == null) {
            Log.d(TAG, "Cannot show rewarded: not initialized or ad object null");
            return;
        }

        // DEBUG MODE: Skip actual ad and directly reward
        if (testMode) {
            Log.d(TAG, "TEST MODE: Showing rewarded ad with requestCode: " + requestCode);
            currentRewardedRequestCode = requestCode;

            // Simulate ad loading and showing
            new Handler().postDelayed(() -> {
                Log.d(TAG, "TEST MODE: Triggering onRewarded");
                if (rewardedAdCallback != null) {
                    rewardedAdCallback.onRewardedAdOpened();
                    // The field is read when the timer fires, so a second call within the 1.2 s
                    // window changes the code that the first simulation reports.
                    rewardedAdCallback.onRewarded(currentRewardedRequestCode);
                }

                // Also close ad after a short delay
                new Handler().postDelayed(() -> {
                    Log.d(TAG, "TEST MODE: Triggering onRewardedAdClosed");
                    if (rewardedAdCallback != null) {
                        rewardedAdCallback.onRewardedAdClosed();
                    }
                    currentRewardedRequestCode = -1;
                }, 200);
            }, 1000);

            return;
        }

        // PROD MODE: Actual ad logic
        if (mRewardedAd.isAdReady()) {
            // The code is stored before showAd() so the listener's reward event can read it.
            currentRewardedRequestCode = requestCode;
            mRewardedAd.showAd(activity);
            Log.d(TAG, "Rewarded ad shown with requestCode: " + requestCode);
        } else {
            Log.d(TAG, "Rewarded ad not ready, loading...");
            // When no ad is ready, a load is started and the call ends without a callback; the
            // caller must try again, for example after onRewardedAdAvailable(true).
            loadRewardedAd();
        }
    }

    // ======================== INTERSTITIAL AD METHODS ========================

    // Track the current request code for interstitial ads
    private int currentInterstitialRequestCode = -1;

    /**
     * Builds the interstitial for App's current unit id and attaches a listener at once, so no
     * event from its first load is missed.
     */
    private void createInterstitialAd() {
        Log.d(TAG, "Interstitial ad unit: " + app.getInterstitialId());
        mInterstitialAd = new LevelPlayInterstitialAd(app.getInterstitialId());
        updateInterstitialAdListener(); // Set listener right after creation
    }

    /**
     * Attaches a new anonymous listener that forwards each SDK event to adCallback first, then to
     * interstitialListener, with analytics logging.
     */
    private void updateInterstitialAdListener() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setListener(new LevelPlayInterstitialAdListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "Ad loaded: " + adInfo.getAdUnitId() + " network: " + adInfo.getAdNetwork());
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_loaded",
                            "ad_unit", adInfo.getAdUnitId());
                    if (adCallback != null) {
                        adCallback.onAdReady(currentInterstitialRequestCode);
                    }
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdLoaded();
                    }
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError error) {
                    Log.d(TAG, "Ad failed to load: " + error.getErrorMessage());
                    // The same event name is logged twice, once with the ad unit and once with the
                    // error message, because each logEvent call here carries one key/value pair.
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_load_failed",
                            "ad_unit", mInterstitialAd != null ? mInterstitialAd.getAdUnitId() : "unknown");
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_load_failed",
                            "error", error.getErrorMessage());
                    // Load failures are also sent to crash reporting, tagged as load errors.
                    RecorderAnalytics.getInstance().reportCrash(error.getErrorMessage(), "ironsource_ads_load");
                    if (adCallback != null) {
                        adCallback.onAdLoadFailed(error.getErrorMessage(), currentInterstitialRequestCode);
                    }
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdLoadFailed(error.getErrorMessage());
                    }
                }

                @Override
                public void onAdDisplayed(LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "Ad show start: " + adInfo.getAdUnitId());
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_show_start",
                            "ad_unit", adInfo.getAdUnitId());
                    if (adCallback != null) {
                        adCallback.onAdOpened(currentInterstitialRequestCode);
                    }
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdShown();
                    }
                }

                @Override
                public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "Ad show failure: " + error.getErrorMessage() + error.getErrorCode(), null );
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_show_failed",
                            "ad_unit", adInfo.getAdUnitId());
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_show_failed",
                            "error", error.getErrorMessage());
                    RecorderAnalytics.getInstance().reportCrash(error.getErrorMessage(), "ironsource_ads_show");
                    // A load is requested before callers are notified, so the next show attempt
                    // has an ad on the way.
                    loadInterstitial();
                    if (adCallback != null) {
                        // Display failures reach adCallback through onAdLoadFailed, so callers
                        // handle load and show failures alike.
                        adCallback.onAdLoadFailed(error.getErrorMessage(), currentInterstitialRequestCode);
                    }
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdShowFailed(error.getErrorMessage());
                    }
                }

                @Override
                public void onAdClicked(LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "Ad clicked: " + adInfo.getAdUnitId());
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_clicked",
                            "ad_unit", adInfo.getAdUnitId());
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdClicked();
                    }
                }

                @Override
                public void onAdClosed(LevelPlayAdInfo adInfo) {
                    // The object is dropped before notifying. loadInterstitial() at the end then
                    // sees null and builds a new ad before loading it.
                    mInterstitialAd = null;
                    if (adCallback != null) {
                        adCallback.onAdInterstitialClosed(currentInterstitialRequestCode);
                    }
                    if (interstitialListener != null) {
                        interstitialListener.onInterstitialAdClosed();
                    }
                    // The reset comes after both callbacks, so they still receive the code of the
                    // request that just closed.
                    currentInterstitialRequestCode = -1;
                    Log.d(TAG, "Ad show complete: " + adInfo.getAdUnitId());
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_completed",
                            "ad_unit", adInfo.getAdUnitId());
                    RecorderAnalytics.getInstance().logEvent("ironsource_ad_completed",
                            "state", "closed");
                    loadInterstitial();
                }

                @Override
                public void onAdInfoChanged(LevelPlayAdInfo adInfo) {
                    Log.d(TAG, "Ad info changed: " + adInfo.getAdUnitId());
                }
            });
        }
    }

    /**
     * Requests a load, first building the ad object if a close or an earlier failure left it null.
     * It only logs and returns if init has not succeeded or ads are disabled.
     */
    public void loadInterstitial() {
        if (!isInitialized) {
            Log.d(TAG, "Cannot load interstitial: SDK not initialized yet");
            RecorderAnalytics.getInstance().logEvent("ironsource_ad_load_failed",
                    "reason", "sdk_not_initialized");
            return;
        }

        if (!app.isAdsEnabled()) {
            Log.d(TAG, "Cannot load interstitial: ads disabled in config");
            return;
        }

        if (mInterstitialAd == null) {
            Log.d(TAG, "Cannot load interstitial: ad object is null");
            createInterstitialAd();
        }

        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd();
            Log.d(TAG, "Interstitial ad load requested");
        }
    }

    /**
     * Frequency-capped show. In the edit phase a ready ad is shown at once. Otherwise each ready
     * call increments adShowCount, and the ad is shown only when the count reaches App's ads-times
     * value. A call with no ready ad just starts a load and leaves the counter as it is.
     */
    public void showInterstitial(Activity activity, int requestCode, boolean isEditPhase) {
        if (!isInitialized || !app.isAdsEnabled()) {
            Log.d(TAG, "Cannot show interstitial: not initialized or ad object null");
            return;
        }

        if (mInterstitialAd == null) {
            Log.d(TAG, "Cannot show interstitial: not initialized or ad object null");
            return;
        }

        if (mInterstitialAd.isAdReady()) {
            // This branch does not store requestCode, so the events for this show carry the code
            // left by the last request, which is -1 after a previous close. It also returns before
            // the analytics event below.
            if (isEditPhase) {
                mInterstitialAd.showAd(activity);
                adShowCount = 0;
                Log.d(TAG, "Show phase complete. Switching to skip phase.");
                return;
            } else {
                adShowCount++;
                currentInterstitialRequestCode = requestCode;
                // Example with ads times 3: the first two ready calls skip with counts 1 and 2,
                // the third shows and resets the count to 0. Any value of 1 or less shows on every
                // call.
                if (adShowCount >= app.getAdsTimes()) {
                    mInterstitialAd.showAd(activity);
                    adShowCount = 0;
                    Log.d(TAG, "Show phase complete. Switching to skip phase.");
                } else {
                    if (adCallback != null) {
                        // A skipped show is reported as a load failure with the count in the
                        // message, so callers continue their flow as they would after a failed ad.
                        adCallback.onAdLoadFailed("Skipping ad. Show count: " + adShowCount + "/" + app.getAdsTimes(), currentInterstitialRequestCode);
                    }
                    Log.d(TAG, "Skipping ad. Show count: " + adShowCount + "/" + app.getAdsTimes());
                }
            }
            // The logged count is 0 right after a show, or the current skip count.
            RecorderAnalytics.getInstance().logEvent("ironsource_ad_shown",
                    "count", String.valueOf(adShowCount));
        } else {
            Log.d(TAG, "Interstitial ad not ready, loading...");
            RecorderAnalytics.getInstance().logEvent("ironsource_ad_not_ready",
                    "ad_unit", mInterstitialAd != null ? mInterstitialAd.getAdUnitId() : "unknown");
            loadInterstitial();
        }
    }

    // ======================== BANNER AD METHODS ========================

    private LevelPlayBannerAdView createAndLoadBannerInternal(Activity activity, ViewGroup container) {
        // Builds a banner view, replacing any earlier one held in mBannerAd, places it in the
        // container and starts its load; the returned view is the one now attached.
        Log.d(TAG, "Banner ad unit: " + app.getBannerId());

        mBannerAd = new LevelPlayBannerAdView(activity, app.getBannerId());
        mBannerAd.setBannerListener(bannerAdListener);

        // Set adaptive or standard size
        LevelPlayAdSize adSize = LevelPlayAdSize.createAdaptiveAdSize(activity);
        // Uses the adaptive size computed for the Activity when one is available, and falls back
        // to the fixed LARGE size when it returns null.
        if (adSize != null) {
            mBannerAd.setAdSize(adSize);
        } else {
            mBannerAd.setAdSize(LevelPlayAdSize.LARGE);
        }

        // Add to current container
        container.removeAllViews();
        // The container is emptied first, so it holds only this banner after the call.
        container.addView(mBannerAd);

        // The load starts after the view is attached, so the banner appears inside the container
        // once it is filled.
        mBannerAd.loadAd();
        Log.d(TAG, "Banner ad created and loading started");
        RecorderAnalytics.getInstance().logEvent("ironsource_banner_created",
                "ad_unit", mBannerAd.getAdUnitId());

        return mBannerAd;
    }

    /**
     * Acts only when the flag, the Activity and the container are all set, then clears all three
     * so the same request is not built twice.
     */
    private void processPendingBannerRequest() {
        if (hasPendingBannerRequest && pendingBannerActivity != null && pendingBannerContainer != null) {
            Log.d(TAG, "Processing pending banner request");
            createAndLoadBannerInternal(pendingBannerActivity, pendingBannerContainer);
            clearPendingBannerRequest();
        }
    }

    /**
     * Releases the stored Activity and container references along with the flag.
     */
    private void clearPendingBannerRequest() {
        pendingBannerActivity = null;
        pendingBannerContainer = null;
        hasPendingBannerRequest = false;
    }

    // ======================== BANNER AD LISTENER ========================

    private final LevelPlayBannerAdViewListener bannerAdListener = new LevelPlayBannerAdViewListener() {
        // Banner events are only logged; none are forwarded to caller callbacks.
        @Override
        public void onAdLoaded(LevelPlayAdInfo adInfo) {
            Log.d(TAG, "Banner ad loaded: " + adInfo.getAdUnitId()  + " Network: " + adInfo.getAdNetwork());
            RecorderAnalytics.getInstance().logEvent("ironsource_banner_loaded",
                    "ad_unit", adInfo.getAdUnitId());
        }

        @Override
        public void onAdLoadFailed(LevelPlayAdError error) {
            Log.d(TAG, "Banner ad failed to load: " + error.getErrorMessage());
            RecorderAnalytics.getInstance().logEvent("ironsource_banner_load_failed",
                    "error", error.getErrorMessage());
        }

        @Override
        public void onAdDisplayed(LevelPlayAdInfo adInfo) {
            Log.d(TAG, "Banner ad displayed: " + adInfo.getAdUnitId());
            RecorderAnalytics.getInstance().logEvent("ironsource_banner_displayed",
                    "ad_unit", adInfo.getAdUnitId());
        }

        @Override
        public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error) {
            Log.d(TAG, "Banner ad display failed: " + error.getErrorMessage());
            RecorderAnalytics.getInstance().logEvent("ironsource_banner_display_failed",
                    "error", error.getErrorMessage());
        }

        @Override
        public void onAdClicked(LevelPlayAdInfo adInfo) {
            Log.d(TAG, "Banner ad clicked: " + adInfo.getAdUnitId());
            RecorderAnalytics.getInstance().logEvent("ironsource_banner_clicked",
                    "ad_unit", adInfo.getAdUnitId());
        }

        @Override
        public void onAdExpanded(LevelPlayAdInfo adInfo) {
            Log.d(TAG, "Banner ad expanded: " + adInfo.getAdUnitId());
        }

        @Override
        public void onAdCollapsed(LevelPlayAdInfo adInfo) {
            Log.d(TAG, "Banner ad collapsed: " + adInfo.getAdUnitId());
        }

        @Override
        public void onAdLeftApplication(LevelPlayAdInfo adInfo) {
            Log.d(TAG, "Banner ad left application: " + adInfo.getAdUnitId());
        }
    };

    // ======================== NATIVE AD METHODS ========================

    public void setNativeAdCallback(NativeAdCallback callback) {
        this.nativeAdCallback = callback;
    }

    private final LevelPlayNativeAdListener nativeAdListener = new LevelPlayNativeAdListener() {
        @Override
        public void onAdLoaded(LevelPlayNativeAd nativeAd, AdInfo adInfo) {
            // Loaded ads become currentNativeAd before the callback runs, so the callback can rely
            // on that field.
            Log.d(TAG, "Native ad loaded: " + adInfo.getAdNetwork()  + " network: " + adInfo.getAdNetwork());
            RecorderAnalytics.getInstance().logEvent("ironsource_native_ad_loaded", "ad_unit", adInfo.getAdUnit());
            isNativeAdLoading = false;
            currentNativeAd = nativeAd;

            if (nativeAdCallback != null) {
                nativeAdCallback.onNativeAdLoaded(nativeAd);
            }
        }

        @Override
        public void onAdLoadFailed(LevelPlayNativeAd nativeAd, IronSourceError error) {
            Log.d(TAG, "Native ad failed to load: " + error.getErrorMessage());
            RecorderAnalytics.getInstance().logEvent("ironsource_native_ad_load_failed", "error", error.getErrorMessage());
            // The failed ad is dropped from the tracking list after the callback, so the list
            // keeps only ads that loaded or are still loading.
            isNativeAdLoading = false;

            if (nativeAdCallback != null) {
                nativeAdCallback.onNativeAdFailed(error.getErrorMessage());
            }

            // Remove failed ad from list
            mNativeAds.remove(nativeAd);
        }

        @Override
        public void onAdImpression(LevelPlayNativeAd nativeAd, AdInfo adInfo) {
            Log.d(TAG, "Native ad impression: " + adInfo.getAdUnit());
            RecorderAnalytics.getInstance().logEvent("ironsource_native_ad_impression", "ad_unit", adInfo.getAdUnit());

            if (nativeAdCallback != null) {
                nativeAdCallback.onNativeAdImpression(nativeAd);
            }
        }

        @Override
        public void onAdClicked(LevelPlayNativeAd nativeAd, AdInfo adInfo) {
            Log.d(TAG, "Native ad clicked: " + adInfo.getAdUnit());
            RecorderAnalytics.getInstance().logEvent("ironsource_native_ad_clicked", "ad_unit", adInfo.getAdUnit());

            if (nativeAdCallback != null) {
                nativeAdCallback.onNativeAdClicked(nativeAd);
            }
        }
    };

    /**
     * Starts a new native ad load for App's native placement and returns the ad object at once. It
     * returns null without loading if init has not succeeded or ads are disabled. Earlier ads stay
     * in the list until destroyed.
     */
    public LevelPlayNativeAd createAndLoadNativeAd() {
        if (!isInitialized || !app.isAdsEnabled()) {
            Log.d(TAG, "Cannot create native ad: not initialized or ads disabled");
            return null;
        }

        // Clean up old ads from the list
        cleanupNativeAdsList();

        // Marked as loading here; the listener clears the flag on both load and failure.
        isNativeAdLoading = true;
        
        // Create native ad using Builder pattern
        LevelPlayNativeAd nativeAd = new LevelPlayNativeAd.Builder()
                .withPlacementName(app.getNativeId())
                .withListener(nativeAdListener)
                .build();

        // Add to list and load
        mNativeAds.add(nativeAd);
        // The ad is added to the list before loadAd(), so a failure callback can find and remove
        // it.
        nativeAd.loadAd();

        Log.d(TAG, "Native ad created and loading started for placement: " + app.getNativeId());
        RecorderAnalytics.getInstance().logEvent("ironsource_native_ad_created",
                "placement", app.getNativeId());

        return nativeAd;
    }

    /**
     * Destroys a single native ad and stops tracking it. Null is ignored, and currentNativeAd is
     * cleared only when it is this same ad.
     */
    public void destroyNativeAd(LevelPlayNativeAd nativeAd) {
        if (nativeAd != null) {
            // Destroy the native ad
            nativeAd.destroyAd();

            // Remove from list
            mNativeAds.remove(nativeAd);

            if (currentNativeAd == nativeAd) {
                currentNativeAd = null;
            }
            
            Log.d(TAG, "Native ad destroyed");
        }
    }

    /**
     * Load a native ad and bind it to the container once loaded
     */
    public void loadAndBindNativeAd(Activity activity, ViewGroup container) {
        // Registers a one-off native callback that replaces any earlier one, then starts a load.
        // If createAndLoadNativeAd() refuses because of init or config, no callback fires and the
        // cleared container stays empty and visible.
        if (container == null) {
            Log.d(TAG, "Cannot load and bind native ad: container is null");
            return;
        }

        // Clear container before trying to load new ad
        container.removeAllViews();

        // Set up callback for when ad loads
        setNativeAdCallback(new NativeAdCallback() {
            @Override
            public void onNativeAdLoaded(LevelPlayNativeAd nativeAd) {
                // Binding is posted to the UI thread because this callback may arrive off it. It
                // is skipped when the Activity is null or finishing, so no work reaches a closing
                // screen.
                if (nativeAd != null) {
                    currentNativeAd = nativeAd;

                    // Bind the loaded ad to container on UI thread
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            bindNativeAd(activity, nativeAd, container);
                        });
                    }
                }
            }

            @Override
            public void onNativeAdFailed(String error) {
                Log.d(TAG, "Failed to load native ad: " + error);

                // Hide container if it is still empty
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        // The container is hidden only if still empty, so content added by other
                        // code between load start and failure stays visible.
                        if (container.getChildCount() == 0) {
                            container.setVisibility(View.GONE);
                        }
                    });
                }
            }

            // Clicks and impressions are already logged by the native listener, so this callback
            // ignores them.
            @Override
            public void onNativeAdClicked(LevelPlayNativeAd nativeAd) {
            }

            @Override
            public void onNativeAdImpression(LevelPlayNativeAd nativeAd) {

            }
        });

        // Start loading
        createAndLoadNativeAd();
    }

    /**
     * Clear the container for a native ad; no layout is bound, so this returns null
     */
    public NativeAdLayout bindNativeAd(Activity activity, LevelPlayNativeAd nativeAd, ViewGroup container) {

        // Both null checks return before the container is touched.
        if (nativeAd == null) {
            Log.d(TAG, "Cannot bind native ad: ad is null");
            return null;
        }

        if (container == null) {
            Log.d(TAG, "Cannot bind native ad: container is null");
            return null;
        }

        // The container is emptied and nothing is added, so after a load the container ends up
        // empty.
        container.removeAllViews();

        return null;
    }

    /**
     * Clean up all native ads
     */
    public void destroyAllNativeAds() {
        // Destroys every tracked native ad, null entries skipped, then clears the list and
        // currentNativeAd.
        for (LevelPlayNativeAd ad : mNativeAds) {
            if (ad != null) {
                ad.destroyAd();
            }
        }
        mNativeAds.clear();
        currentNativeAd = null;
        Log.d(TAG, "All native ads destroyed");
    }

    /**
     * Remove null entries from the list
     */
    private void cleanupNativeAdsList() {
        // Null entries are gathered first and removed in one removeAll(), because removing during
        // the for-each loop would throw ConcurrentModificationException.
        List<LevelPlayNativeAd> toRemove = new ArrayList<>();
        for (LevelPlayNativeAd ad : mNativeAds) {
            if (ad == null) {
                toRemove.add(ad);
            }
        }
        mNativeAds.removeAll(toRemove);
    }

}
