package photo.picker.lib.utils;

import android.content.Context;

import shared.core.common.utils.PreferenceUtils;

/** The keyboard height the chat input bar last measured ("prefs_key_keyboard_height"). */
public final class KeyboardHeightHelper {

    private KeyboardHeightHelper() {
    }

    public static int getKeyboardHeight(Context context, int defaultHeight) {
        return context != null ? PreferenceUtils.getInt(context, "prefs_key_keyboard_height", defaultHeight) : defaultHeight;
    }
}
