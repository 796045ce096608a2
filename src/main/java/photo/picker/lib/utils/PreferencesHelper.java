package photo.picker.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The preferences the picker and the chat input bar share (the keyboard height among them). */
public final class PreferencesHelper {

    private PreferencesHelper() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context != null ? PreferenceManager.getDefaultSharedPreferences(context) : null;
    }
}
