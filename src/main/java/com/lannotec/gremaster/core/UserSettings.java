/*
 * Keeps app-wide settings in static fields shared by every caller: a locale and a flag for
 * questions, both readable and writable directly. loadSettings overwrites them from
 * SharedPreferences, and until it runs the defaults are US and enabled.
 */
package com.lannotec.gremaster.core;

import android.content.SharedPreferences;

import java.util.Locale;

public class UserSettings {
    /**
     * Stays unchanged when the stored country is neither "US" nor "GB".
     */
    private static Locale locale = Locale.US;
    private static boolean questionEnabled = true;
    public static final String LOCALE_COUNTRY_KEY = "country_key";
    public static final String QUESTION_ENABLED_KEY = "question_enabled_key";

    public static boolean isQuestionEnabled() {
        return questionEnabled;
    }

    public static void setQuestionEnabled(boolean questionEnabled) {
        UserSettings.questionEnabled = questionEnabled;
    }

    public static Locale getLocale() {
        return locale;
    }

    public static void setLocale(Locale locale) {
        UserSettings.locale = locale;
    }

    /**
     * A missing key reads as "US", so the locale resets to US, while a stored "GB" selects
     * Locale.UK.
     */
    public static void loadSettings(SharedPreferences myPrefs) {
        // get the country code from shared preferences (US or GB)
        String localeCountry = myPrefs.getString(LOCALE_COUNTRY_KEY, "US");
        // set the locale; unknown codes keep the current one
        if(localeCountry.equals(Locale.US.getCountry())){
            setLocale(Locale.US);
        } else if(localeCountry.equals(Locale.UK.getCountry())) {
            setLocale(Locale.UK);
        }

        // set whether questions are enabled
		setQuestionEnabled(myPrefs.getBoolean(QUESTION_ENABLED_KEY, true));
    }
}
