/*
 * Keeps, in the default SharedPreferences, the state that decides when to prompt the member for
 * feedback or a rating: install time, whether they interacted, how many prompts were shown, and
 * whether feedback was sent. shouldShowFeedback combines these with the current user's channel
 * list of minute offsets. Prompt n is due once n prompts were shown, the minutes since install
 * reach step n, and the member has interacted. Sending feedback or using up all steps stops the
 * prompts. The schedule advances only if callers record the install time and count each prompt
 * shown.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;

import java.util.ArrayList;

public class FeedbackPrefs {

    public static void setAppInstallTime(Context ctx, long appInstallTime) {
        if (ctx != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
            // Write-once: 0 means not set, so the first non-zero time sticks and later calls are
            // ignored.
            if (preferences.getLong("APP_INSTALL_AT", 0) == 0) {
                preferences.edit().putLong("APP_INSTALL_AT", appInstallTime).apply();
            }
        }
    }

    public static long getAppInstallTime(Context ctx) {
        return ctx != null ? PreferenceManager.getDefaultSharedPreferences(ctx).getLong("APP_INSTALL_AT", 0) : 0;
    }

    private static boolean hasInteracted(Context ctx) {
        return ctx != null ? PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("EXTRA_HAS_INTERACTED", false) : false;
    }

    public static void setHasInteracted(Context ctx, boolean interacted) {
        if (ctx != null) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("EXTRA_HAS_INTERACTED", interacted).apply();
        }
    }

    public static int getFeedbackShownCount(Context ctx) {
        return ctx != null ? PreferenceManager.getDefaultSharedPreferences(ctx).getInt("EXTRA_FEEDBACK_SHOWED", 0) : 0;
    }

    public static void setFeedbackShownCount(Context ctx, int showedCount) {
        if (ctx != null) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("EXTRA_FEEDBACK_SHOWED", showedCount).apply();
        }
    }

    public static void incrementFeedbackShown(Context ctx) {
        if (ctx != null) {
            // Read and write are separate steps, so concurrent increments can lose a count.
            int showedCount = getFeedbackShownCount(ctx);
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putInt("EXTRA_FEEDBACK_SHOWED", showedCount + 1).apply();
        }
    }

    public static void setSentFeedback(Context ctx, boolean sent) {
        if (ctx != null) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                    .putBoolean("EXTRA_USER_SEND_FEEDBACK_OR_RATING", sent).apply();
        }
    }

    public static void saveLastCheckTime(Context ctx, long time) {
        if (ctx != null) {
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putLong("EXTRA_LAST_CHECK_TIME", time).apply();
        }
    }

    public static boolean hasSentFeedback(Context ctx) {
        return ctx != null ? PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("EXTRA_USER_SEND_FEEDBACK_OR_RATING", false)
                : false;
    }

    public static boolean shouldShowFeedback(Context ctx) {
        User user = UserSession.getInstance().getCurrentUser();
        boolean hasSentFeedback = hasSentFeedback(ctx);
        if (hasSentFeedback || user == null || user.getChannelSettings() == null || user.getChannelSettings().getFeedbackSteps() == null) {
            return false;
        }

        int feedbackShownSoFar = getFeedbackShownCount(ctx);
        ArrayList<Integer> feedbackSteps = user.getChannelSettings().getFeedbackSteps();

        // With steps [60, 1440], the first prompt waits for 60 minutes after install, the second
        // for 1440, and after two prompts none is due.
        if (feedbackShownSoFar >= feedbackSteps.size()) {
            //we shown all the times and still did not send feedback
            return false;
        }

        int nextTimeOffsetInMinutes = feedbackSteps.get(feedbackShownSoFar);
        long appInstallTime = getAppInstallTime(ctx);
        // If no install time was saved, the stored 0 makes this the minutes since the epoch, so
        // any offset is already passed.
        long appWorkDurationInMinutes = (System.currentTimeMillis() - appInstallTime) / DateUtils.MINUTE_IN_MILLIS;

        boolean hasInteracted = hasInteracted(ctx);
        return (appWorkDurationInMinutes >= nextTimeOffsetInMinutes && hasInteracted);
    }

    /** Whether the feedback prompt is due now. */
    public static boolean isFeedbackPending(Context ctx) {
        return shouldShowFeedback(ctx);
    }

    /** Records that the member interacted (liked, said hi), which makes the prompt due in time. */
    public static void setFeedbackPending(Context ctx, boolean pending) {
        setHasInteracted(ctx, pending);
    }
}
