package lib.screenrecoderdemo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import lib.screenrecoderdemo.R;

public class SharedPreferencesHelper {
    private static final String KEY_AD_WATCH_DATE = "ad_watch_date";
    private static final String KEY_LAST_ACTIVE_FRAGMENT = "last_active_fragment";
    private static final String PREF_FILE_NAME = "app_preferences";
    private static SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * The first caller's Context is kept for the life of the process; later calls ignore their
     * argument. The check is not synchronized.
     */
    public static SharedPreferencesHelper INSTANT(Context context) {
        if (sharedPreferencesHelper == null) {
            sharedPreferencesHelper = new SharedPreferencesHelper(context);
        }
        return sharedPreferencesHelper;
    }

    private final SharedPreferences.Editor editor;
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        // One editor is shared by every setter, so each apply() also commits anything else pending
        // on it.
        editor = preferences.edit();
    }

    public void saveAdWatchDate(long timeInMillis) {
        editor.putLong(KEY_AD_WATCH_DATE, timeInMillis).apply();
    }

    public long getAdWatchDate() {
        // Returns 0 when nothing was saved, so a fresh install reads as an ad watched at the
        // epoch.
        return preferences.getLong(KEY_AD_WATCH_DATE, 0);
    }

    public boolean isAdWatchExpired() {
        long adWatchDate = getAdWatchDate();
        long currentDate = System.currentTimeMillis();
        // Integer division truncates, so 48 hours 59 minutes gives 48, which is not yet expired. A
        // clock set back gives a negative value.
        long diffInHours = (currentDate - adWatchDate) / (1000 * 60 * 60);
        // Expired only after more than 48 whole hours, so the 49th hour is the first that counts.
        return diffInHours > 48;
    }

    /**
     * Save the last active fragment item ID in SharedPreferences.
     * @param fragmentId The ID of the last active fragment.
     */
    public void setLastActiveFragment(int fragmentId) {
        editor.putInt(KEY_LAST_ACTIVE_FRAGMENT, fragmentId).apply();
    }

    /**
     * Retrieve the last active fragment item ID from SharedPreferences.
     * @return The ID of the last active fragment, or R.id.videos_item if not set.
     */
    public int getLastActiveFragment() {
        // Falls back to R.id.videos_item when nothing is stored; an ID saved by an older build may
        // no longer match any item.
        return preferences.getInt(KEY_LAST_ACTIVE_FRAGMENT, R.id.videos_item);
    }
}
