/*
 * Chooses the app language, stores it and applies it to contexts and configurations. A code is
 * looked up in the LANGUAGES table, whose entries give the Locale language and the display name.
 * The chosen code is kept in a static field and in preferences; the preference is read only while
 * the field is empty. When nothing valid is stored, applyLocale and updateConfiguration fall back
 * to detectLanguage, which reads the device locale, and save its result so later calls reuse it.
 * wrap, getLanguage and getLanguageDisplayName only forward to other methods.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import shared.core.common.utils.PreferenceUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class LocaleHelper {

    /**
     * A LinkedHashMap keeps keys in insertion order, which is the order getSupportedLanguageCodes
     * returns.
     */
    private static final Map<String, LanguageInfo> LANGUAGES = new LinkedHashMap<String, LanguageInfo>() {
        {
            put("", new LanguageInfo("", "",
                    "English"));
            put("", new LanguageInfo("", "",
                    "Danske"));
            put("", new LanguageInfo("", "",
                    "Deutsch"));
            put("", new LanguageInfo("", "",
                    "Español"));
            put("", new LanguageInfo("", "",
                    "Français"));
            put("", new LanguageInfo("", "",
                    "Français (Canada)"));
            put("", new LanguageInfo("", "",
                    "Indonesian"));
            put("", new LanguageInfo("", "",
                    "Italiano"));
            put("", new LanguageInfo("", "",
                    "Melayu"));
            put("", new LanguageInfo("", "",
                    "Nederlands"));
            put("", new LanguageInfo("", "",
                    "Norsk"));
            put("", new LanguageInfo("", "",
                    "Português (Brasil)"));
            put("", new LanguageInfo("", "",
                    "Português (Portugal)"));
            put("", new LanguageInfo("", "",
                    "Suomi"));
            put("", new LanguageInfo("", "",
                    "Svenska"));
            put("", new LanguageInfo("", "",
                    "Tagalog"));
            put("", new LanguageInfo("", "",
                    "Tiếng Việt"));
            put("", new LanguageInfo("", "",
                    ""));
            put("", new LanguageInfo("", "",
                    ""));
            put("", new LanguageInfo("", "",
                    ""));
            put("", new LanguageInfo("", "",
                    ""));
            put("", new LanguageInfo("", "",
                    ""));
            put("", new LanguageInfo("", "",
                    ""));
            put("", new LanguageInfo("", "",
                    ""));
        }
    };

    /**
     * Normalizes first, so a code that normalizeLanguageCode rewrites finds its entry; an unknown
     * code gives an empty string rather than null.
     */
    public static String getDisplayName(String languageCode) {
        languageCode = normalizeLanguageCode(languageCode);
        LanguageInfo languageInfo = LANGUAGES.get(languageCode);
        return languageInfo != null ? languageInfo.displayName : "";
    }

    /**
     * Updates the static field together with the preference, so getSavedLanguageCode sees the new
     * value without another preference read.
     */
    private static void saveLanguage(Context context, String languageCode) {
        currentLanguageCode = languageCode;
        PreferenceUtils.putString(context, "com.mingle.EuropianMingle.KEY_LANGUAGE_CODE", languageCode);
    }

    /**
     * Unlike applyLocale, a detected language is returned here but not saved.
     */
    public static String getLanguageCode(Context context) {
        String languageCode = getSavedLanguageCode(context);
        if (!TextUtils.isEmpty(languageCode)) {
            return normalizeLanguageCode(languageCode);
        }

        LanguageInfo languageInfo = detectLanguage(context);
        return languageInfo.code;
    }

    public static Context applyLocale(Context context) {
        String languageCode = getSavedLanguageCode(context);
        // The saved code is looked up as stored, without normalizing; a code that is not a key
        // triggers detection and overwrites the saved value.
        LanguageInfo languageInfo = LANGUAGES.get(languageCode);

        if (languageInfo == null) {
            languageInfo = detectLanguage(context);
            saveLanguage(context, languageInfo.code);
        }

        // Only the language part is used, so no country goes into the applied locale.
        Locale locale = new Locale(languageInfo.language);

        Resources resources = context.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            // Changes the process-wide default locale as a side effect.
            Locale.setDefault(locale);
            // On API 17 and up callers must use the returned context from
            // createConfigurationContext; older versions update the shared Resources in place and
            // return the same context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
                context = context.createConfigurationContext(configuration);
            } else {
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        return context;
    }

    public static String[] getSupportedLanguageCodes() {
        Set<String> keys = LANGUAGES.keySet();
        return keys.toArray(new String[0]);
    }

    /**
     * Tries the most specific key first: a device locale pt_BR looks up "pt-BR", then "pt", then
     * the entry keyed by English's language code.
     */
    private static LanguageInfo detectLanguage(Context context) {
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up only the first locale in the user's list is considered.
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }

        LanguageInfo languageInfo = null;
        if (locale != null) {
            String code = locale.getLanguage();
            code = normalizeLanguageCode(code);
            String country = locale.getCountry();
            StringBuilder sb = new StringBuilder(code);
            if (!TextUtils.isEmpty(country)) {
                sb.append("-").append(country);
            }
            languageInfo = LANGUAGES.get(sb.toString());
            if (languageInfo == null) {
                languageInfo = LANGUAGES.get(code);
            }
        }

        if (languageInfo == null) {
            languageInfo = LANGUAGES.get(Locale.ENGLISH.getLanguage());
        }

        return languageInfo;
    }

    /**
     * Makes the same choice as applyLocale but only writes the locale into the given
     * configuration, returning that same object and leaving Resources alone.
     */
    public static Configuration updateConfiguration(Context context, Configuration configuration) {
        String languageCode = getSavedLanguageCode(context);
        LanguageInfo languageInfo = LANGUAGES.get(languageCode);
        if (languageInfo == null) {
            languageInfo = detectLanguage(context);
            saveLanguage(context, languageInfo.code);
        }

        Locale locale = new Locale(languageInfo.language);
        Locale.setDefault(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        return configuration;
    }

    /**
     * Tries the code as given, then normalized; a code matching neither is ignored without error
     * or feedback.
     */
    public static void setLanguage(Context context, String languageCode) {
        if (LANGUAGES.containsKey(languageCode)) {
            saveLanguage(context, languageCode);
        } else {
            languageCode = normalizeLanguageCode(languageCode);
            if (LANGUAGES.containsKey(languageCode)) {
                saveLanguage(context, languageCode);
            }
        }
    }

    /**
     * In-memory copy of the saved code; null or empty means it still has to be read from
     * preferences.
     */
    private static String currentLanguageCode;

    /**
     * Returns the input unchanged when no rule matches; null passes through as null, since
     * equalsIgnoreCase(null) is false and the prefix check guards null.
     */
    public static String normalizeLanguageCode(String code) {
        if ("".equalsIgnoreCase(code)) {
            return "";
        }

        if ("".equalsIgnoreCase(code)) {
            return "";
        }

        if ("".equalsIgnoreCase(code)) {
            return "";
        }

        if ("".equalsIgnoreCase(code)) {
            return "";
        }

        if (code != null && code.startsWith("")) {
            return "";
        }

        if ("".equalsIgnoreCase(code)) {
            return "";
        }

        return code;
    }

    private static String getSavedLanguageCode(Context context) {
        if (TextUtils.isEmpty(currentLanguageCode)) {
            currentLanguageCode = PreferenceUtils.getString(context, "com.mingle.EuropianMingle.KEY_LANGUAGE_CODE", "");
        }
        return currentLanguageCode;
    }

    /**
     * The constructor takes code, language, displayName in that order; code is the table key that
     * gets saved, language builds the Locale.
     */
    private static final class LanguageInfo {
        String language;
        String code;
        String displayName;

        LanguageInfo(String code, String language, String displayName) {
            this.code = code;
            this.language = language;
            this.displayName = displayName;
        }
    }

    /** The context in the app's chosen language, for attachBaseContext. */
    public static Context wrap(Context context) {
        return applyLocale(context);
    }

    public static String getLanguage(Context context) {
        return getLanguageCode(context);
    }

    /** The language's name in its own language, for the language list. */
    public static String getLanguageDisplayName(String languageCode) {
        return getDisplayName(languageCode);
    }
}
