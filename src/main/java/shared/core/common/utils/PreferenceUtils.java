/*
 * Every method fetches the default SharedPreferences for the given context and reads or writes one
 * key. Writes go through apply, so they reach memory at once and disk in the background, with no
 * success result returned. The set and save methods are aliases of the matching put methods. The
 * preferences accessor is protected, so subclasses in other packages can reach the same store.
 */
package shared.core.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static access to the app's default shared preferences, the store that AppPreferences and the
 * screens keep their keys in. clearAll empties the whole store.
 */
public class PreferenceUtils {

    protected static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean hasKey(Context context, String key) {
        return preferences(context).contains(key);
    }

    public static void clearAll(Context context) {
        // Removes every key in the default store, including keys written by code that does not use
        // this class.
        preferences(context).edit().clear().apply();
    }

    /** Stores a Boolean, Integer, Long, Float or String under its own type; null removes the key. */
    public static void put(Context context, String key, Object value) {
        // The type checks run in order, and any other type is stored as its toString text. For
        // example, put(ctx, "k", 2.5) saves the String "2.5", and a later getFloat on "k" would
        // throw ClassCastException.
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        // A single apply commits whichever change was chosen, including the removal for null.
        editor.apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // The default covers only a missing key; a key holding another type makes the getter throw
        // ClassCastException. The same holds for the other getters.
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void setInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        preferences(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return preferences(context).getLong(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }
}
