/*
 * Wraps android.util.Log behind one lazily created instance, with a single static switch that
 * turns every level on or off. All four level methods go through logLongMessage, which splits long
 * text into chunks, and then through log, which maps the level to the matching Log call. While
 * logging is off, nothing is written and e() also skips reporting its throwable to Crashlytics.
 * The switch is static, so a setLoggingEnabled call on any reference affects all callers.
 */
package lib.screenrecoderdemo.Utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LUtils {
    private static final String DEFAULT_TAG = "ScreenRecorder";
    /**
     * Chunk size in characters for logLongMessage, kept below the per-entry limit of the Android
     * log buffer so long messages are not cut off.
     */
    private static final int MAX_LOG_LENGTH = 4000;
    private static boolean loggingEnabled = false; // Centralized control for all log levels
    private static LUtils lUtils;

    private LUtils() { }

    public static synchronized LUtils INSTANT() {
        if (lUtils == null) {
            lUtils = new LUtils();
        }
        return lUtils;
    }

    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public void d(String tag, String message) {
        if (loggingEnabled) {
            logLongMessage(Log.DEBUG, tag, message);
        }
    }

    public void e(String tag, String message, Throwable throwable) {
        if (loggingEnabled) {
            logLongMessage(Log.ERROR, tag, message);
            // The throwable is reported only when logging is enabled.
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public void i(String tag, String message) {
        if (loggingEnabled) {
            logLongMessage(Log.INFO, tag, message);
        }
    }

    public void w(String tag, String message) {
        if (loggingEnabled) {
            logLongMessage(Log.WARN, tag, message);
        }
    }

    /**
     * The message must be non-null because its length is read first. Example: 9000 characters give
     * three lines, 0–4000, 4000–8000 and 8000–9000; the last end is clamped by Math.min.
     */
    private void logLongMessage(int level, String tag, String message) {
        if (message.length() > MAX_LOG_LENGTH) {
            for (int i = 0; i <= message.length() / MAX_LOG_LENGTH; i++) {
                int start = i * MAX_LOG_LENGTH;
                int end = (i + 1) * MAX_LOG_LENGTH;
                end = Math.min(end, message.length());
                log(level, tag, message.substring(start, end));
            }
        } else {
            log(level, tag, message);
        }
    }

    private void log(int level, String tag, String message) {
        // A null tag falls back to "ScreenRecorder". A level other than the four handled is
        // dropped without output.
        if (tag == null) {
            tag = DEFAULT_TAG;
        }
        switch (level) {
            case Log.DEBUG:
                Log.d(tag, message);
                break;
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.WARN:
                Log.w(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
        }
    }
}
