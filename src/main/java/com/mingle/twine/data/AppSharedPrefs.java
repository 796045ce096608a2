package com.mingle.twine.data;

import android.content.Context;

import com.mingle.twine.api.AppPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import shared.core.common.utils.PreferenceUtils;

/** The app's stored lists kept per member. */
public final class AppSharedPrefs {

    private static final AppSharedPrefs INSTANCE = new AppSharedPrefs();

    private AppSharedPrefs() {
    }

    public static AppSharedPrefs getInstance() {
        return INSTANCE;
    }

    /** Adds these ids to the member's stored ids of the members they liked. */
    public void saveLikedUserIds(Context context, int userId, ArrayList<String> likedUserIds) {
        String key = "com.mingle.EuropianMingle.KEY_LIKED_USER_IDS_" + userId;
        Set<String> ids = new LinkedHashSet<>();
        String saved = PreferenceUtils.getString(context, key, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                ids.add(id);
            }
        }
        ids.addAll(likedUserIds);
        PreferenceUtils.put(context, key, TextUtils.join(",", ids));
    }

    /** The local clock reading (ms) when the support-feedback prompt was last shown to the member. */
    public void setCsFeedbackLocalTime(Context context, int userId, long time) {
        PreferenceUtils.putLong(context, "com.mingle.EuropianMingle.KEY_CS_FEEDBACK_LOCAL_TIME_" + userId, time);
    }

    /** The server clock reading (ms) when the support-feedback prompt was last shown to the member. */
    public void setCsFeedbackServerTime(Context context, int userId, long time) {
        PreferenceUtils.putLong(context, "com.mingle.EuropianMingle.KEY_CS_FEEDBACK_SERVER_TIME_" + userId, time);
    }

    /** Marks the support-feedback prompt as shown to the member. */
    public void markCsFeedbackShown(Context context, int userId) {
        PreferenceUtils.putBoolean(context, "com.mingle.EuropianMingle.KEY_CS_FEEDBACK_SHOWN_" + userId, true);
    }

    /** Whether the member chose to contact support from the support-feedback prompt. */
    public void setContactedSupport(Context context, int userId, boolean contacted) {
        PreferenceUtils.putBoolean(context, "com.mingle.EuropianMingle.KEY_CONTACTED_SUPPORT_" + userId, contacted);
    }

    /** How many times the profession prompt has been shown. */
    public int getProfessionDialogShowCount(Context context) {
        return PreferenceUtils.getInt(context, "com.mingle.EuropianMingle.KEY_PROFESSION_DIALOG_SHOW_COUNT", 0);
    }

    public void setProfessionDialogShowCount(Context context, int count) {
        PreferenceUtils.putInt(context, "com.mingle.EuropianMingle.KEY_PROFESSION_DIALOG_SHOW_COUNT", count);
    }

    /** When the profession prompt was last shown (ms since the epoch; 0 for never). */
    public long getProfessionDialogLastShowTime(Context context) {
        return PreferenceUtils.getLong(context, "com.mingle.EuropianMingle.KEY_PROFESSION_DIALOG_LAST_SHOW_TIME", 0L);
    }

    public void setProfessionDialogLastShowTime(Context context, long time) {
        PreferenceUtils.putLong(context, "com.mingle.EuropianMingle.KEY_PROFESSION_DIALOG_LAST_SHOW_TIME", time);
    }

    public int getMediaDialogShowCount(Context context) {
        return PreferenceUtils.getInt(context, "com.mingle.EuropianMingle.KEY_MEDIA_DIALOG_SHOW_COUNT", 0);
    }

    public void setMediaDialogShowCount(Context context, int count) {
        PreferenceUtils.putInt(context, "com.mingle.EuropianMingle.KEY_MEDIA_DIALOG_SHOW_COUNT", count);
    }

    public long getMediaDialogLastShowTime(Context context) {
        return PreferenceUtils.getLong(context, "com.mingle.EuropianMingle.KEY_MEDIA_DIALOG_LAST_SHOW_TIME", 0L);
    }

    public void setMediaDialogLastShowTime(Context context, long time) {
        PreferenceUtils.putLong(context, "com.mingle.EuropianMingle.KEY_MEDIA_DIALOG_LAST_SHOW_TIME", time);
    }

    /** The device id sent with a user update. */
    public String getDeviceId(Context context) {
        return AppPreferences.getDeviceId(context);
    }
}
