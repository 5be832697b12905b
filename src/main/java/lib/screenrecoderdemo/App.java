package lib.screenrecoderdemo;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.google.firebase.FirebaseApp;

import lib.screenrecoderdemo.Utils.SharedPreferencesHelper;

/**
 * The application: holds the process-wide context and notification manager, and reads the ad and
 * promotion settings from res/values/settings.xml.
 */
public class App extends Application {

    private static Context context;
    private static NotificationManager notificationManager;

    public static Context getContext() {
        return context;
    }

    public static NotificationManager getNotificationManager() {
        return notificationManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: RecorderAnalytics and the helpers read it from their first call.
        context = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // What the libraries' manifest providers start, in case none has run yet.
        FirebaseApp.initializeApp(this);
        Utils.init(this);
        IronSourceAdsManager.getInstance().initialize(this);
    }

    /**
     * The settings switch, and off while a watched reward ad is less than 48 hours old.
     */
    public boolean isAdsEnabled() {
        return getResources().getBoolean(R.bool.ads_enabled)
                && SharedPreferencesHelper.INSTANT(this).isAdWatchExpired();
    }

    public int getAdsTimes() {
        return getResources().getInteger(R.integer.ads_times);
    }

    public String getUnityGameId() {
        return getString(R.string.IRSC_ID);
    }

    public String getInterstitialId() {
        return getString(R.string.interstitial_id);
    }

    public String getRewardedId() {
        return getString(R.string.rewarded_id);
    }

    public String getBannerId() {
        return getString(R.string.banner_id);
    }

    public String getNativeId() {
        return getString(R.string.native_id);
    }

    /**
     * Null when no promoted app is set.
     */
    public PromoData getPromoData() {
        String packageName = getString(R.string.promo_package_name);
        if (packageName.isEmpty()) {
            return null;
        }
        return new PromoData(getString(R.string.promo_app_name), getString(R.string.promo_description),
                getString(R.string.promo_icon_url), getString(R.string.promo_banner_url), packageName);
    }

    public static class PromoData {
        private final String appName;
        private final String description;
        private final String iconUrl;
        private final String bannerUrl;
        private final String packageName;

        public PromoData(String appName, String description, String iconUrl, String bannerUrl, String packageName) {
            this.appName = appName;
            this.description = description;
            this.iconUrl = iconUrl;
            this.bannerUrl = bannerUrl;
            this.packageName = packageName;
        }

        public String getAppName() {
            return appName;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
