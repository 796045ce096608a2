package com.mingle.twine.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Small helpers of the settings, notification and dialog screens; where AppUtils already does the
 * work, they hand on to it.
 */
public final class TwineUtils {

    private TwineUtils() {
    }

    /** Tints the switch's thumb and track with the colour. */
    public static void setSwitchColor(Context context, SwitchCompat switchButton, @ColorRes int color) {
        AppUtils.tintSwitch(context, switchButton, color);
    }

    /** A message whose string resource marks words up (bold names) as HTML, ready to show. */
    public static CharSequence formatMessage(String message) {
        return message == null ? "" : Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
    }

    /** A count as a notice shows it: up to 99 as it is, more as "99+". */
    public static String formatCount(Context context, int count) {
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** A view could not be inflated (out of memory): free what can be freed. */
    public static void handleInflateFailure() {
        AppUtils.releaseMemory();
    }

    /** Opens the mail app with a message to the address; nothing when no mail app is there. */
    public static void sendEmail(Context context, String email, String subject, String body) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (email == null ? "" : email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no mail app
        }
    }

    /** True for a null or empty list. */
    public static boolean isEmpty(java.util.Collection<?> collection) {
        return AppUtils.isEmpty(collection);
    }

    /** Whether two lists hold the same items; a null list counts as empty. */
    public static boolean areListsEqual(java.util.List<?> first, java.util.List<?> second) {
        java.util.List<?> a = first == null ? java.util.Collections.emptyList() : first;
        java.util.List<?> b = second == null ? java.util.Collections.emptyList() : second;
        return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
    }

    /** The same check under the name the profile sections use. */
    public static boolean isEqualList(java.util.List<?> first, java.util.List<?> second) {
        return areListsEqual(first, second);
    }
}
