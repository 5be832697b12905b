package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Stand-in for the MultiLanguages library (not served by a package registry): keeps the app's
 * chosen locale and applies it to the app's resources. Only the members the app calls.
 */
public final class MultiLanguages {

    private static final String PREFS = "multi_languages";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private MultiLanguages() {
    }

    /**
     * Stores the locale and applies it at once.
     */
    public static void setAppLanguage(Context context, Locale locale) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
        updateAppLanguage(context);
    }

    /**
     * Puts the stored locale (the default one if none is stored) into the resources configuration
     * of the context and of the application, so screens created afterwards read it.
     */
    public static void updateAppLanguage(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!preferences.contains(KEY_LANGUAGE)) {
            return;
        }
        Locale locale = new Locale(preferences.getString(KEY_LANGUAGE, ""), preferences.getString(KEY_COUNTRY, ""));
        Locale.setDefault(locale);
        apply(context.getResources(), locale);
        apply(context.getApplicationContext().getResources(), locale);
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
