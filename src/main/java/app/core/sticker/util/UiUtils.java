package app.core.sticker.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import shared.core.common.utils.PreferenceUtils;

/**
 * The panels that take the soft keyboard's place, and the keyboard itself.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * The height a panel gets in the keyboard's place: the keyboard's height when it is known,
     * else the last keyboard height the panels saw (saved under prefs_key_keyboard_height), else a
     * third of the screen.
     */
    public static int scaleHeight(Context context, int keyboardHeight) {
        if (keyboardHeight > 0) {
            return keyboardHeight;
        }
        return PreferenceUtils.getInt(context, "prefs_key_keyboard_height",
                context.getResources().getDisplayMetrics().heightPixels / 3);
    }

    /** Shows the keyboard for the view when it is hidden, hides it when it shows. */
    public static void toggleSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        view.requestFocus();
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
}
