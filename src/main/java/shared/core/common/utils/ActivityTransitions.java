/*
 * Static helpers for the fade between activities and for showing or hiding the soft keyboard
 * through InputMethodManager. The three hideKeyboard overloads all end in hideSoftInputFromWindow.
 * The Activity overload picks a view and passes it on, the View overload uses that view's window
 * token, and the IBinder overload takes a token directly. The methods that take a Context do
 * nothing when the input service or their target is null.
 */
package shared.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Screen-change animation and soft keyboard helpers shared by the screens. */
public class ActivityTransitions {

    /**
     * The constructor is protected rather than private, so the class can be subclassed; it still
     * holds no state.
     */
    protected ActivityTransitions() {
    }

    /** Fades between the screen being left and the one opened. */
    public static void applyTransition(Activity activity) {
        // The platform applies these animations only when this is called right after startActivity
        // or finish.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The input method serves the focused view, so focus comes first. SHOW_IMPLICIT marks
            // the request as not made directly by the user, and the system may decline it.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With nothing focused, the decor view supplies a token for the same window.
        hideKeyboard(activity, focused != null ? focused : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Flags 0 hide the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, android.os.IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
