/*
 * Persists app-wide settings and session values through the get/put helpers inherited from
 * PreferenceUtils, each value under its own fixed string key. Every getter supplies a default for
 * a key that was never written, so callers get a value back even when nothing was saved. The
 * exceptions are hasLastTimeOpenApp, which only tests whether its key exists, and
 * getManualLocation, which can return null. Values written by setCurrencyInfo, setTier2 and
 * setActualCountryCode are read back together by logTransaction, which builds a TransactionLog for
 * tier-2 installs only. The manual location is stored as a JSON string and parsed back on read.
 */
package com.mingle.twine.api;

import android.content.Context;

import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.ManualLocation;
import com.mingle.twine.models.TransactionLog;
import com.mingle.twine.utils.JsonUtils;

import shared.core.common.utils.PreferenceUtils;

/**
 * Every member is static and takes a Context only to reach the preference store; the class holds
 * no instance state, so every caller reads and writes the same stored values.
 */
public class AppPreferences extends PreferenceUtils {

    /**
     * Defaults to false, so a fresh install reads as signed out until setLoggedIn(true) is called.
     */
    public static boolean getLoggedIn(Context context) {
        return getBoolean(context, "com.mingle.EuropianMingle.KEY_LOGGED_IN", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "com.mingle.EuropianMingle.KEY_LOGGED_IN", loggedIn);
    }

    /**
     * Defaults to 13 until setMinAge writes a value; the two ages are stored independently, and
     * the range 13 to 99 comes only from the defaults.
     */
    public static int getMinAge(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.KEY_MIN_AGE", 13);
    }

    public static void setMinAge(Context context, int minAge) {
        putInt(context, "com.mingle.EuropianMingle.KEY_MIN_AGE", minAge);
    }

    /**
     * Defaults to 99, so an untouched pair of ages reads back as 13 to 99.
     */
    public static int getMaxAge(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.KEY_MAX_AGE", 99);
    }

    public static void setMaxAge(Context context, int maxAge) {
        putInt(context, "com.mingle.EuropianMingle.KEY_MAX_AGE", maxAge);
    }

    /**
     * Only reports whether the key exists, since no getter for the stored timestamp is defined
     * here. The first setLastTimeOpenApp call turns this from false to true.
     */
    public static boolean hasLastTimeOpenApp(Context context) {
        return hasKey(context, "com.mingle.EuropianMingle.KEY_LAST_TIME_OPEN_APP");
    }

    public static void setLastTimeOpenApp(Context context, long lastTimeOpenApp) {
        putLong(context, "com.mingle.EuropianMingle.KEY_LAST_TIME_OPEN_APP", lastTimeOpenApp);
    }

    /**
     * The getter and setter share one key, and the setter's parameter is named
     * isLimitAdTrackingEnabled. Whatever boolean is passed comes back unchanged, with false when
     * the key is unset.
     */
    public static boolean getAdsTrackingEnabled(Context context) {
        return getBoolean(context, "com.mingle.EuropianMingle.KEY_IS_ADS_TRACKING_ENABLES", false);
    }

    public static void setAdsTrackingEnabled(Context context, boolean isLimitAdTrackingEnabled) {
        putBoolean(context, "com.mingle.EuropianMingle.KEY_IS_ADS_TRACKING_ENABLES", isLimitAdTrackingEnabled);
    }

    /** Whether the last coin purchase was a promotional package. */
    public static void setPromotionalPurchased(Context context, boolean promotionalPurchased) {
        putBoolean(context, "com.mingle.EuropianMingle.KEY_PROMOTIONAL_PURCHASED", promotionalPurchased);
    }

    /**
     * Write-only in this class: no getter for this key is defined here.
     */
    public static void setBanned(Context context, boolean isBanned) {
        putBoolean(context, "com.mingle.EuropianMingle.KEY_BANNED", isBanned);
    }

    /**
     * Stores the string as given; getInappUpdateConfig returns an empty string until this is
     * called.
     */
    public static void setInappUpdateConfig(Context context, String inappUpdateConfig) {
        putString(context, "com.mingle.EuropianMingle.KEY_INAPP_UPDATE_CONFIG", inappUpdateConfig);
    }

    public static String getInappUpdateConfig(Context context) {
        return getString(context, "com.mingle.EuropianMingle.KEY_INAPP_UPDATE_CONFIG", "");
    }

    /**
     * The auth token, device id and ads id are plain strings under separate keys, and each reads
     * back as an empty string when unset.
     */
    public static void setAuthToken(Context context, String authToken) {
        putString(context, "com.mingle.EuropianMingle.KEY_AUTH_TOKEN", authToken);
    }

    public static void setDeviceId(Context context, String deviceId) {
        putString(context, "com.mingle.EuropianMingle.KEY_DEVICE_ID", deviceId);
    }

    public static void setGoogleAdsId(Context context, String deviceId) {
        putString(context, "com.mingle.EuropianMingle.KEY_GOOGLE_ADS_ID", deviceId);
    }

    public static String getAuthToken(Context context) {
        return getString(context, "com.mingle.EuropianMingle.KEY_AUTH_TOKEN", "");
    }

    public static String getDeviceId(Context context) {
        return getString(context, "com.mingle.EuropianMingle.KEY_DEVICE_ID", "");
    }

    public static String getGoogleAdsId(Context context) {
        return getString(context, "com.mingle.EuropianMingle.KEY_GOOGLE_ADS_ID", "");
    }

    /**
     * Defaults to false; logTransaction below checks this flag before building any log.
     */
    public static boolean isTier2(Context context) {
        return getBoolean(context, "com.mingle.EuropianMingle.KEY_IS_TIER2", false);
    }

    public static void setTier2(Context context, boolean isTier2) {
        putBoolean(context, "com.mingle.EuropianMingle.KEY_IS_TIER2", isTier2);
    }

    /**
     * Serialises the location with JsonUtils so that getManualLocation can parse it back into a
     * ManualLocation.
     */
    public static void setManualLocation(Context context, ManualLocation location) {
        putString(context, "com.mingle.EuropianMingle.KEY_MANUAL_LOCATION", JsonUtils.toJson(location));
    }

    /**
     * Defaults to 0L until setUpdatedLocationTime stores a timestamp.
     */
    public static long getUpdatedLocationTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.KEY_UPDATED_LOCATION_TIME", 0L);
    }

    public static void setUpdatedLocationTime(Context context, long timeStamp) {
        putLong(context, "com.mingle.EuropianMingle.KEY_UPDATED_LOCATION_TIME", timeStamp);
    }

    /**
     * The about, occupation, education and email prompts each keep a count and a time under their
     * own keys. Counts default to 0 and times to 0L. Each value is written separately, so updating
     * a count leaves its time untouched.
     */
    public static int getRequireAboutCount(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_ABOUT_COUNT", 0);
    }

    public static void setRequireAboutCount(Context context, int requireAboutCount) {
        putInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_ABOUT_COUNT", requireAboutCount);
    }

    public static long getRequireAboutTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_ABOUT_TIME", 0L);
    }

    public static void setRequireAboutTime(Context context, long requireAboutTime) {
        putLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_ABOUT_TIME", requireAboutTime);
    }

    public static int getRequireOccupationCount(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_OCCUPATION_COUNT", 0);
    }

    public static void setRequireOccupationCount(Context context, int requireOccupationCount) {
        putInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_OCCUPATION_COUNT", requireOccupationCount);
    }

    public static int getRequireEducationCount(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EDUCATION_COUNT", 0);
    }

    public static void setRequireEducationCount(Context context, int requireEducationCount) {
        putInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EDUCATION_COUNT", requireEducationCount);
    }


    public static int getRequireEmailCount(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EMAIL_COUNT", 0);
    }

    public static void setRequireEmailCount(Context context, int requireEmailCount) {
        putInt(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EMAIL_COUNT", requireEmailCount);
    }

    public static long getRequireEmailTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EMAIL_TIME", 0L);
    }

    public static void setRequireEmailTime(Context context, long requireEmailTime) {
        putLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EMAIL_TIME", requireEmailTime);
    }

    public static long getRequireOccupationTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_OCCUPATION_TIME", 0L);
    }

    public static void setRequireOccupationTime(Context context, long requireOccupationTime) {
        putLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_OCCUPATION_TIME", requireOccupationTime);
    }

    public static long getRequireEducationTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EDUCATION_TIME", 0L);
    }

    public static void setRequireEducationTime(Context context, long requireEducationTime) {
        putLong(context, "com.mingle.EuropianMingle.KEY_REQUIRE_EDUCATION_TIME", requireEducationTime);
    }

    /**
     * An unwritten key reads as 0L, which cannot be told apart from a stored 0.
     */
    public static long getDailyRewardTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.KEY_DAILY_REWARD_TIME", 0L);
    }

    /** 0 means no daily reward is scheduled. */
    public static void saveDailyRewardTime(Context context, long time) {
        putLong(context, "com.mingle.EuropianMingle.KEY_DAILY_REWARD_TIME", time);
    }

    /**
     * Stored as a long although it is a count; defaults to 0L.
     */
    public static long getNotificationCount(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.NOTIFICATION_COUNT", 0L);
    }

    public static void setNotificationCount(Context context, long notificationCount) {
        putLong(context, "com.mingle.EuropianMingle.NOTIFICATION_COUNT", notificationCount);
    }

    public static long getLuckySpinNotificationCancelTime(Context context) {
        return getLong(context, "com.mingle.EuropianMingle.LUCKY_SPIN_NOTIFICATION_CANCEL_TIME", 0L);
    }

    public static void setLuckySpinNotificationCancelTime(Context context, long cancelTime) {
        putLong(context, "com.mingle.EuropianMingle.LUCKY_SPIN_NOTIFICATION_CANCEL_TIME", cancelTime);
    }

    /**
     * Saves whatever int it is given under the position key, although the setter's parameter is
     * called lastDegree; defaults to 0.
     */
    public static int getLuckySpinCurrentPosition(Context context) {
        return getInt(context, "com.mingle.EuropianMingle.LUCKY_SPIN_CURRENT_POSITION", 0);
    }

    public static void setLuckySpinCurrentPosition(Context context, int lastDegree) {
        putInt(context, "com.mingle.EuropianMingle.LUCKY_SPIN_CURRENT_POSITION", lastDegree);
    }

    /**
     * logTransaction reads this as the fourth TransactionLog argument; it is an empty string when
     * unset.
     */
    public static String getActualCountryCode(Context context) {
        return getString(context, "com.mingle.EuropianMingle.KEY_ACTUAL_COUNTRY_CODE", "");
    }

    public static void setActualCountryCode(Context context, String countryCode) {
        putString(context, "com.mingle.EuropianMingle.KEY_ACTUAL_COUNTRY_CODE", countryCode);
    }

    /**
     * Stored and returned as an opaque string, empty when unset.
     */
    public static String getRandomRewardStatus(Context context) {
        return getString(context, "com.mingle.EuropianMingle.RANDOM_REWARD_STATUS", "");
    }

    public static void setRandomRewardStatus(Context context, String status) {
        putString(context, "com.mingle.EuropianMingle.RANDOM_REWARD_STATUS", status);
    }

    public static boolean getRemindInfoDontAskEnabled(Context context) {
        return getBoolean(context, "com.mingle.EuropianMingle.REMIND_INFO_DONT_ASK_ENABLED", false);
    }

    public static void setRemindInfoDontAskEnabled(Context context, boolean isDontAskEnable) {
        putBoolean(context, "com.mingle.EuropianMingle.REMIND_INFO_DONT_ASK_ENABLED", isDontAskEnable);
    }

    /**
     * Writes three keys in this order. logTransaction reads the same three key strings back, so a
     * key renamed here must also be renamed there. getCurrency uses a separate key that this
     * method does not touch.
     */
    public static void setCurrencyInfo(Context context, String currency, String currencyCountryCode, String countryCode) {
        putString(context, "com.mingle.EuropianMingle.KEY_GGPLAY_CURRENCY", currency);
        putString(context, "com.mingle.EuropianMingle.KEY_CURRENCY_COUNTRY_CODE", currencyCountryCode);
        putString(context, "com.mingle.EuropianMingle.KEY_NETWORK_COUNTRY_CODE", countryCode);
    }

    /**
     * Uses the application singleton rather than a passed Context, so TwineApplication must
     * already be initialised. When isTier2 is false it does nothing. Otherwise any unset value
     * reaches the log as an empty string; for example, before setCurrencyInfo runs, all three
     * currency fields are empty.
     */
    public static void logTransaction() {
        TwineApplication application = TwineApplication.getInstance();
        if (isTier2(application)) {
            String currency = getString(application, "com.mingle.EuropianMingle.KEY_GGPLAY_CURRENCY", "");
            String currencyCountryCode = getString(application, "com.mingle.EuropianMingle.KEY_CURRENCY_COUNTRY_CODE", "");
            String countryCode = getString(application, "com.mingle.EuropianMingle.KEY_NETWORK_COUNTRY_CODE", "");
            String cnCode = getString(application, "com.mingle.EuropianMingle.KEY_ACTUAL_COUNTRY_CODE", "");
            // The argument order follows the keys read above: store currency, currency country
            // code, network country code, then actual country code.
            TransactionLog log = new TransactionLog(currency, currencyCountryCode, countryCode, cnCode);
            log.reportError();
        }
    }

    /** The location the member typed last, or null. */
    public static ManualLocation getManualLocation(Context context) {
        // Uses null as the default, unlike the other string getters. An unsaved location therefore
        // short-circuits to null below instead of being parsed.
        String json = PreferenceUtils.getString(context, "com.mingle.EuropianMingle.KEY_MANUAL_LOCATION", null);
        try {
            return json != null ? JsonUtils.fromJson(json, ManualLocation.class) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The currency the coin prices were last asked in. */
    public static String getCurrency(Context context) {
        // Reads KEY_CURRENCY, which only setCurrency writes; the billing currency saved by
        // setCurrencyInfo lives under a different key.
        return getString(context, "com.mingle.EuropianMingle.KEY_CURRENCY", "");
    }

    public static void setCurrency(Context context, String currency) {
        putString(context, "com.mingle.EuropianMingle.KEY_CURRENCY", currency);
    }

    /** The store's currency (code and name) and the device's country, as the transaction log reads them. */
    public static void saveBillingCurrency(Context context, String currencyCode, String currencyName, String countryCode) {
        // Delegates unchanged. currencyCode goes to the store-currency key, currencyName to the
        // currency-country-code key and countryCode to the network-country-code key.
        setCurrencyInfo(context, currencyCode, currencyName, countryCode);
    }
}
