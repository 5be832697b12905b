/*
 * Sends analytics events and Crashlytics custom keys through one lazily created instance. The
 * constructor fetches both Firebase clients, and logEvent turns a single key/value into a Bundle
 * before sending. LUtils debug output traces each event, the key, and the bundle that is built.
 */
package lib.screenrecoderdemo.Utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lib.screenrecoderdemo.App;

public class RecorderAnalytics {

    private static final String TAG = "RecorderAnalyticsLog";
    private static RecorderAnalytics recorderAnalytics;
    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseCrashlytics crashlytics;

    /**
     * Creates the instance on first use. That construction reads App.getContext(), so the
     * application context must already be set.
     */
    public static RecorderAnalytics getInstance() {
        if (recorderAnalytics == null) {
            recorderAnalytics = new RecorderAnalytics();
        }
        return recorderAnalytics;
    }

    public RecorderAnalytics() {
        init();
    }


    public void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(App.getContext());
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    public void reportCrash(String type, String message) {
        // The message argument is stored as the custom key name and type as its value.
        crashlytics.setCustomKey(message, type);
    }


    /**
     * A value of String, Integer, Long, Double or Boolean goes into the bundle under key. Any
     * other type, or null, leaves the bundle empty, but the event is still logged. Example:
     * logEvent("settings_event", "mic_key", true) sends a bundle of mic_key=true.
     */
    public void logEvent(String event, String key, Object value) {
        LUtils.INSTANT().d(TAG, "event : " + event);
        LUtils.INSTANT().d(TAG, "key : " + key);
        if (firebaseAnalytics != null) {
            LUtils.INSTANT().d(TAG, "Event sent");
            Bundle params = new Bundle();
            if (value instanceof String) {
                params.putString(key, (String) value);
            } else if (value instanceof Integer) {
                params.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                params.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                params.putDouble(key, (Double) value);
            } else if (value instanceof Boolean) {
                params.putBoolean(key, (Boolean) value);
            }
            LUtils.INSTANT().d(TAG, "params : " + params.toString());
            firebaseAnalytics.logEvent(event, params);
        } else {
            LUtils.INSTANT().d(TAG, "firebaseAnalytics is null");
        }
    }


}
