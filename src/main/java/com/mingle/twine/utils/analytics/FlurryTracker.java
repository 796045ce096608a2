/*
 * Records app analytics events and, optionally, mirrors each one into a local tracking log. Every
 * log method builds a FlurryEvent, usually enriches it through addCommonParams with the current
 * user's stats and the saved country code, hands the name and params.toMap() to c.b, and then
 * calls trackEventWithService or trackEvent. Those two methods append the event to TrackingLog and
 * start the FloatingTrackingDialog service only while FeatureFlags.tertiaryFalse and
 * trackingEnabled are both true. startSession runs first: it marks analytics as started and then,
 * on either branch, sets user properties before calling onAnalyticsReady.
 */
package com.mingle.twine.utils.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.bumptech.glide.load.engine.GlideException;
import com.flurry.android.c;
import com.mingle.twine.FeatureFlags;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.fragments.dialog.tracking.FloatingTrackingDialog;
import com.mingle.twine.fragments.dialog.tracking.TrackingLog;
import com.mingle.twine.models.FlurryEvent;
import com.mingle.twine.models.FlurryLogPurchase;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.AppUtils;
import com.mingle.twine.utils.ConnectivityUtil;
import com.mingle.twine.utils.UserSessionManager;

import shared.core.common.utils.PreferenceUtils;
import app.util.date.DateUtils2;

/**
 * Holds only static members and static state, so one trackingEnabled flag is shared by every
 * caller in the process.
 */
public class FlurryTracker {
    /**
     * Parameter key for the package id in logPaEnabled and logPtuEnabled.
     */
    private static final String PRODUCT_ID = "product_id";

    /**
     * Keys shared by several events; the days, photos, videos and coin-level keys are filled only
     * by addCommonParams.
     */
    private static final String KEY_DAYS_ON_APP = "days_on_app";
    private static final String KEY_FROM_SCREEN = "from_screen";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_TOTAL_PHOTOS = "total_photos";
    private static final String KEY_TOTAL_VIDEOS = "total_videos";
    private static final String KEY_COIN_LEVEL = "coin_level";
    private static final String KEY_ATSCREEN = "at_screen";
    private static final String KEY_REACT = "react";


    /**
     * Compared case-insensitively with the user's gender in setUserProperties, so "Male" or "MALE"
     * also count as male.
     */
    private static final String MALE = "male";
    /**
     * Values for the "answer" param of logCheckInstanceMsg: TRUE when the message exists, FALSE
     * otherwise.
     */
    private static final String TRUE = "yes";
    private static final String FALSE = "no";
    private static final String COUNTRY = "country";


    public static String SCREEN_NAME_KEY = "FLURRY_TRACKING_SCREEN_NAME";
    public static String screenName;

    /**
     * Gates only the local tracking-log path in trackEventWithService and trackEvent; the c.b
     * calls in the log methods run whatever its value.
     */
    public static boolean trackingEnabled = true;

    /**
     * Returns at once when FeatureFlags.defaultTrue is false, which leaves analytics unstarted and
     * skips onAnalyticsReady.
     */
    public static void startSession(Context context, User user, boolean isKidsAllowed, String flurryApiKey){

        if (!FeatureFlags.defaultTrue){
            return;
        }

        // Set before the c.d() check, so the session is marked started even while onAnalyticsReady
        // is still waiting on the builder path.
        UserSessionManager.getInstance().setAnalyticsStarted(true);

        // When c.d() is false, a builder gets the kids flag and the fixed settings below, and is
        // then given a lambda holding the same two steps as the else branch.
        if (!c.d()) {
            // configure Flurry
            c.a builder = new c.a();
            builder.b(isKidsAllowed);
            builder.a(true);
            builder.a(10000L);
            builder.a(3);
            // Keeps the order of setUserProperties first and onAnalyticsReady second, so anything
            // reacting to readiness runs after the user properties are passed on.
            builder.a(() -> {
                setUserProperties(user);
                UserSessionManager.getInstance().onAnalyticsReady();
            });
            // initialize Flurry
            builder.a(context, flurryApiKey);
        } else {
            // Takes the c.d() branch straight away with the same two steps, so callers see
            // onAnalyticsReady on either path.
            setUserProperties(user);
            UserSessionManager.getInstance().onAnalyticsReady();
        }
    }

    /**
     * A null user passes nothing to c.a, but onAnalyticsReady is still called by startSession.
     */
    private static void setUserProperties(User user){
        if (user != null) {
            // The numeric id is turned into its decimal string and passed through
            // AppUtils.hashString, so id 42 is sent as the hash of "42".
            c.a(AppUtils.hashString(String.valueOf(user.getId())));
            // Age is the current year minus the birth year, so a birth year 30 below the current
            // year gives 30, whatever the birthday.
            c.a(DateUtils2.currentYear() - user.getBirthYear());
            // equalsIgnoreCase returns false for a null gender, so a missing or non-male gender
            // sends 0 and only a case-insensitive "male" sends 1.
            c.a(MALE.equalsIgnoreCase(user.getGender()) ? (byte) 1 : 0);
        }
    }

    /**
     * Here common params are added before msg_id, while logLogin adds its own key first.
     */
    public static void logIceBreakerSent(int iceBreakerId){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("msg_id", iceBreakerId);
        c.b("ice_breaker_sent", params.toMap());
        trackEventWithService("ice_breaker_sent", params);
    }

    public static void logLogin(int unCheckFansCount){
        FlurryEvent params = new FlurryEvent();
        params.put("uncheck_fans", unCheckFansCount);
        addCommonParams(params);
        c.b("login", params.toMap());
        trackEventWithService("login", params);
    }

    /**
     * Unlike most log methods here, it never calls addCommonParams, so the registration events
     * carry only the "method" value.
     */
    private static void logEventWithMethod(String name, String method){
        FlurryEvent params = new FlurryEvent();
        params.put("method", method);
        c.b(name, params.toMap());
        trackEventWithService(name, params);
    }

    public static void logUpdateFilter(String distance, String ageRange){
        FlurryEvent params = new FlurryEvent();
        params.put("distance", distance);
        params.put("age_range", ageRange);
        addCommonParams(params);
        c.b("update_filter", params.toMap());
        trackEventWithService("update_filter", params);
    }

    public static void logCustomersSatisfaction(String answer){
        FlurryEvent params = new FlurryEvent();
        params.put("answer", answer);
        addCommonParams(params);
        c.b("customers_satisfaction", params.toMap());
        trackEventWithService("customers_satisfaction", params);
    }

    /**
     * The caller's string is used as the event name as given, with only the common params
     * attached.
     */
    public static void logNamedEvent(String event){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b(event, params.toMap());
        trackEventWithService(event, params);
    }

    public static void logDeleteAccSatisfaction(String answer){
        FlurryEvent params = new FlurryEvent();
        params.put("answer", answer);
        addCommonParams(params);
        c.b("delete_acc_satisfaction", params.toMap());
        // Goes through trackEvent rather than trackEventWithService; both apply the same flag
        // check and do the same logging.
        trackEvent("delete_acc_satisfaction", params);
    }

    public static void logDirectMsgSent(String type){
        FlurryEvent params = new FlurryEvent();
        params.put("type", type);
        addCommonParams(params);
        c.b("direct_msg_sent", params.toMap());
        trackEventWithService("direct_msg_sent", params);
    }

    public static void logWatchRewardedVideo(){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("watch_rewarded_video", params.toMap());
        trackEventWithService("watch_rewarded_video", params);
    }

    public static void logInfoCollectorResponse(String type){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("type", type);
        c.b("info_collector_response", params.toMap());
        trackEventWithService("info_collector_response", params);
    }

    /**
     * atScreen is stored as given, even when null or empty; logViewProfile, logSayHi and logLike
     * drop such values.
     */
    public static void logLoadData(String atScreen){
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_ATSCREEN, atScreen);
        addCommonParams(params);
        c.b("load_data", params.toMap());
        trackEventWithService("load_data", params);
    }

    public static void logNeedVerifyByPhoto(String source){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("source", source);
        c.b("need_verify_by_photo", params.toMap());
        trackEventWithService("need_verify_by_photo", params);
    }

    public static void logCheckCoinPackageList(String fromScreen){
        FlurryEvent params = new FlurryEvent();
        // A null fromScreen becomes "" so the from_screen key is always present; the same rule
        // holds in every method that takes fromScreen.
        params.put(KEY_FROM_SCREEN, fromScreen == null ? "" : fromScreen);
        addCommonParams(params);
        c.b("check_coin_package_list", params.toMap());
        trackEventWithService("check_coin_package_list", params);

    }

    public static void logCheckPaList(String fromScreen){
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_FROM_SCREEN, fromScreen == null ? "" : fromScreen);
        addCommonParams(params);
        c.b("check_PA_list", params.toMap());
        trackEventWithService("check_PA_list", params);
    }

    public static void logPaEnabled(String packageId){
        FlurryEvent params = new FlurryEvent();
        params.put(PRODUCT_ID, packageId);
        addCommonParams(params);
        c.b("PA_enabled", params.toMap());
        trackEventWithService("PA_enabled", params);
    }

    public static void logPtuEnabled(String packageId){
        FlurryEvent params = new FlurryEvent();
        params.put(PRODUCT_ID, packageId);
        addCommonParams(params);
        c.b("PTU_enabled", params.toMap());
        trackEventWithService("PTU_enabled", params);
    }

    public static void logPushClicked(String type){
        FlurryEvent params = new FlurryEvent();
        params.put("noti_type", type);
        addCommonParams(params);
        c.b("push_clicked", params.toMap());
        // Also routed through trackEvent, which matches trackEventWithService in behaviour.
        trackEvent("push_clicked", params);
    }

    /**
     * The three registration steps share logEventWithMethod and differ only in the event name.
     */
    public static void logRegistrationStep1(String method){
        logEventWithMethod("registration_step1", method);
    }

    public static void logRegistrationStep2(String method){
        logEventWithMethod("registration_step2", method);
    }

    public static void logRegistrationSuccess(String method){
        logEventWithMethod("registration_success", method);
    }

    public static void logUnlockFans(String option){
        FlurryEvent params = new FlurryEvent();
        params.put("unlock_option", option);
        addCommonParams(params);
        c.b("unlock_fans", params.toMap());
        trackEventWithService("unlock_fans", params);
    }

    public static void logVerifyByPhotoOpen(String source){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("source", source);
        c.b("verify_by_photo_open", params.toMap());
        trackEventWithService("verify_by_photo_open", params);
    }

    /** Verify-by-photo opened from a conversation. */
    public static void logVerifyPhotoOpened() {
        logVerifyByPhotoOpen("conversation");
    }

    public static void logVerifyByPhotoUploaded(String source){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("source", source);
        c.b("verify_by_photo_uploaded", params.toMap());
        trackEventWithService("verify_by_photo_uploaded", params);
    }

    public static void logViewProfile(String atScreen) {
        // TextUtils.isEmpty is true for null or "", so such calls log nothing at all.
        if (TextUtils.isEmpty(atScreen)) {
            return;
        }
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_ATSCREEN, atScreen);
        addCommonParams(params);
        c.b("view_profile", params.toMap());
        trackEventWithService("view_profile", params);
    }

    public static void logSayHi(int toUserId, String atScreen) {
        if (TextUtils.isEmpty(atScreen)) {
            return;
        }
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_ATSCREEN, atScreen);
        // The target user id is hashed the same way as the session user id in setUserProperties,
        // so a raw id is never put in the params.
        params.put("to_id", AppUtils.hashString(String.valueOf(toUserId)));
        addCommonParams(params);
        c.b("say_hi", params.toMap());
        trackEventWithService("say_hi", params);
    }

    /**
     * Logs nothing when there is no current user; otherwise the user's verified-chat status, as a
     * string, is appended to a fixed prefix to form the event name.
     */
    public static void logLoginVerifiedChat(){
        User me = UserSession.getInstance().getCurrentUser();
        if (me != null) {
            FlurryEvent params = new FlurryEvent();
            addCommonParams(params);
            // Each status value therefore becomes its own event name, not a parameter.
            String eventName = "login-verified_chat-" + me.getVerifiedChatStatus();
            c.b(eventName, params.toMap());
            trackEventWithService(eventName, params);
        }
    }

    /**
     * Same pattern as logLoginVerifiedChat, with a verify-by-photo prefix.
     */
    public static void logVerifyByPhotoOpenVerifiedChat(){
        User me = UserSession.getInstance().getCurrentUser();
        if (me != null) {
            FlurryEvent params = new FlurryEvent();
            addCommonParams(params);
            String eventName = "verify_by_photo_open-verified_chat-" + me.getVerifiedChatStatus();
            c.b(eventName, params.toMap());
            trackEventWithService(eventName, params);
        }
    }

    public static void logNotificationClicked(String type){
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("type", type);
        c.b("notification_clicked", params.toMap());
        trackEventWithService("notification_clicked", params);
    }

    public static void logViewNewFace() {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("view_new_face", params.toMap());
        trackEventWithService("view_new_face", params);

    }

    public static void logOutOfCoins(String screen, String cause) {
        FlurryEvent params = new FlurryEvent();
        // The screen argument is stored under the "react" key, not under at_screen.
        params.put(KEY_REACT, screen);
        // A null cause becomes "" while screen is stored as given.
        params.put("cause", cause == null ? "" : cause);
        addCommonParams(params);
        c.b("out_of_coins", params.toMap());
        trackEventWithService("out_of_coins", params);
    }

    public static void logVerifyByPhotoFailed() {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("verify_by_photo_failed", params.toMap());
        trackEventWithService("verify_by_photo_failed", params);
    }

    public static void logVerifyByPhotoSuccess() {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("verify_by_photo_success", params.toMap());
        trackEventWithService("verify_by_photo_success", params);
    }

    /**
     * Same null-user guard and status-suffixed event name as the other verified-chat methods.
     */
    public static void logVerifyByPhotoSuccessVerifiedChat() {
        User me = UserSession.getInstance().getCurrentUser();
        if (me != null) {
            FlurryEvent params = new FlurryEvent();
            addCommonParams(params);
            String eventName = "verify_by_photo_success-verified_chat-" + me.getVerifiedChatStatus();
            c.b(eventName, params.toMap());
            trackEventWithService(eventName, params);
        }
    }

    public static void logResetApp() {
        FlurryEvent params = new FlurryEvent();
        // Any connection that isMobileNetwork does not report as mobile is labelled "wifi",
        // including no connection.
        String network = ConnectivityUtil.getInstance().isMobileNetwork() ? "mobile" : "wifi";
        params.put("device", Build.MODEL);
        params.put("network", network);
        addCommonParams(params);
        c.b("reset_app", params.toMap());
        trackEventWithService("reset_app", params);

    }

    public static void logCheckPaPackage(String fromScreen, String packageName) {
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_FROM_SCREEN, fromScreen == null ? "" : fromScreen);
        params.put(KEY_PACKAGE_NAME, packageName);
        addCommonParams(params);
        c.b("check_PA_package", params.toMap());
        trackEventWithService("check_PA_package", params);
    }

    /**
     * Runs after c.b in the log methods, so this check never stops the c.b call; only the local
     * log and the dialog service depend on both flags.
     */
    public static void trackEventWithService(String eventName, FlurryEvent params) {
        if (FeatureFlags.tertiaryFalse && trackingEnabled){
            // add event to tracking log;
            TrackingLog.logEvent(eventName, params);
            // Started with the application instance as context, so it works from non-UI callers;
            // by the Android rule, startService on a running service only delivers another start
            // command rather than creating a second instance.
            TwineApplication.getInstance().startService(new Intent(TwineApplication.getInstance(), FloatingTrackingDialog.class));
        }
    }

    public static void logBuyCoinPackage(String packageName) {
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_PACKAGE_NAME, packageName);
        addCommonParams(params);
        c.b("buy_coin_package", params.toMap());
        trackEventWithService("buy_coin_package", params);

    }

    public static void logBadPopup(String errorMsg) {
        FlurryEvent params = new FlurryEvent();
        // Uses the same mobile-or-"wifi" labelling as logResetApp.
        String network = ConnectivityUtil.getInstance().isMobileNetwork() ? "mobile" : "wifi";
        params.put("network", network);
        params.put("err_msg", errorMsg);
        addCommonParams(params);
        c.b("bad_popup", params.toMap());
        trackEventWithService("bad_popup", params);

    }

    public static void logCollectSayhiReward(int amount) {
        FlurryEvent params = new FlurryEvent();
        params.put("amount", amount);
        addCommonParams(params);
        c.b("collect_sayhi_reward", params.toMap());
        trackEventWithService("collect_sayhi_reward", params);
    }

    // Adds the current user's stats and the saved country code to every event
    private static void addCommonParams(FlurryEvent params){
        // Read at the moment each event is built, so the stats reflect the session user at call
        // time.
        User user = UserSession.getInstance().getCurrentUser();
        // With no current user, only the country key is added, so such events lack the four user
        // stats.
        if (user != null) {
            params.put(KEY_DAYS_ON_APP, user.getDaysOnApp());
            params.put(KEY_TOTAL_PHOTOS, user.getTotalPhotos());
            params.put(KEY_TOTAL_VIDEOS, user.getTotalVideos());
            params.put(KEY_COIN_LEVEL, user.getCoinLevel());
        }
        // Falls back to "" when no country code has been saved, so the country key is always
        // present.
        params.put(COUNTRY, PreferenceUtils.getString(TwineApplication.getInstance(), "com.mingle.EuropianMingle.KEY_COUNTRY_CODE", ""));
    }

    public static void logCheckPtuPackage(String packageName) {
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_PACKAGE_NAME, packageName);
        addCommonParams(params);
        c.b("check_PTU_package", params.toMap());
        trackEventWithService("check_PTU_package", params);
    }

    public static void logAddCoin(String packageName) {
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_PACKAGE_NAME, packageName);
        addCommonParams(params);
        c.b("add_coin", params.toMap());
        trackEventWithService("add_coin", params);
    }

    /**
     * The int id is turned into its decimal string, so id 7 logs add_coin with package_name "7".
     */
    public static void logAddCoin(int id) {
        logAddCoin(String.valueOf(id));
    }

    public static void logAdClicked(String screen) {
        FlurryEvent params = new FlurryEvent();
        params.put("screen",screen);
        addCommonParams(params);
        c.b("ad_clicked", params.toMap());
        trackEventWithService("ad_clicked", params);
    }

    public static void logViewVideoFeed() {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("view_video-videos_feed", params.toMap());
        trackEventWithService("view_video-videos_feed", params);
    }

    public static void logMatchesMade(String react, int idMatch) {
        FlurryEvent params = new FlurryEvent();
        params.put("reaction", react);
        // The match id is hashed like the user ids elsewhere before being stored under with_id.
        params.put("with_id", AppUtils.hashString(String.valueOf(idMatch)));
        addCommonParams(params);
        c.b("matches_made", params.toMap());
        trackEventWithService("matches_made", params);
    }

    public static void logToggleReceiveFromVerifiedOnly(boolean on) {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        // The boolean is sent as "on" or "off" rather than as true or false.
        params.put("option", on ? "on" : "off");
        c.b("toggle_receive_from_verified_only", params.toMap());
        trackEventWithService("toggle_receive_from_verified_only", params);
    }

    /**
     * Drops calls with a null or empty atScreen, like logSayHi and logViewProfile.
     */
    public static void logLike(int toUserId, String atScreen) {
        if (TextUtils.isEmpty(atScreen)) {
            return;
        }

        FlurryEvent params = new FlurryEvent();
        params.put(KEY_ATSCREEN, atScreen);
        params.put("to_id", AppUtils.hashString(String.valueOf(toUserId)));
        addCommonParams(params);
        c.b("like", params.toMap());
        trackEventWithService("like", params);

    }

    public static void logReminderSent() {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("reminder_sent", params.toMap());
        trackEventWithService("reminder_sent", params);
    }

    public static void logCheckCoinPackage(String packageName, String fromScreen){
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_PACKAGE_NAME, packageName);
        params.put(KEY_FROM_SCREEN, fromScreen == null ? "" : fromScreen);
        addCommonParams(params);
        c.b("check_coin_package", params.toMap());
        trackEventWithService("check_coin_package", params);

    }

    /**
     * Applies the same flag check and steps as trackEventWithService; logDeleteAccSatisfaction and
     * logPushClicked call this one.
     */
    @SuppressLint("CheckResult")
    public static void trackEvent(String eventName, FlurryEvent params) {
        if (FeatureFlags.tertiaryFalse && trackingEnabled){
            // add event to tracking log;
            TrackingLog.logEvent(eventName, params);
            TwineApplication.getInstance().startService(new Intent(TwineApplication.getInstance(), FloatingTrackingDialog.class));
        }
    }

    public static void logCheckInstanceMsg(boolean exists) {
        FlurryEvent params = new FlurryEvent();
        // Sent as the strings "yes" or "no" through the TRUE and FALSE constants.
        params.put("answer", exists ? TRUE : FALSE);
        addCommonParams(params);
        c.b("check_instance_msg", params.toMap());
        trackEventWithService("check_instance_msg", params);
    }

    public static void logLoadMediaFailed(String carrier, GlideException e) {

        FlurryEvent params = new FlurryEvent();
        // The network is labelled the same way as in logResetApp, with the device model alongside.
        String network = ConnectivityUtil.getInstance().isMobileNetwork() ? "mobile" : "wifi";
        String device = Build.MODEL;
        params.put("carrier", carrier);
        params.put("device", device);
        params.put("network", network);
        // The "log" key is added only when an exception is given, so a null e leaves it out
        // instead of storing null.
        if (e != null) {
            params.put("log", e.getMessage());
        }
        addCommonParams(params);
        c.b("load_media_failed", params.toMap());
        trackEventWithService("load_media_failed", params);
    }

    public static void logClaimRewardedVideo(int rewarded) {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        // Added after the common params, under bonus_value.
        params.put("bonus_value", rewarded);
        c.b("claim_rewarded_video", params.toMap());
        trackEventWithService("claim_rewarded_video", params);
    }

    public static void logFlag(String reason) {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("reason", reason);
        c.b("flag", params.toMap());
        trackEventWithService("flag", params);
    }

    /**
     * A null purchase does nothing; otherwise its seven fields go to c.a in a fixed order, with no
     * common params and no tracking-log entry.
     */
    public static void logPurchase(FlurryLogPurchase flurryLogPurchase) {
        if (flurryLogPurchase != null) {
            c.a(
                    flurryLogPurchase.getProductName(),
                    flurryLogPurchase.getProductId(),
                    flurryLogPurchase.getQuantity(),
                    flurryLogPurchase.getPrice(),
                    flurryLogPurchase.getCurrencyCode(),
                    flurryLogPurchase.getTransactionId(),
                    flurryLogPurchase.getParams()
            );
        }
    }

    public static void logLuckSpinReward(String reward, boolean isPa) {

        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        params.put("reward_name", reward);
        // is_pa is stored as a boolean, not as the "yes"/"no" strings used by logCheckInstanceMsg.
        params.put("is_pa", isPa);

        c.b("luck_spin-reward",  params.toMap());
        trackEventWithService("luck_spin-reward", params);
    }

    /**
     * A null fromScreen becomes "" but packageName is stored as given.
     */
    public static void logBuyPaPackage(String fromScreen, String packageName) {
        FlurryEvent params = new FlurryEvent();
        params.put(KEY_FROM_SCREEN, fromScreen == null ? "" : fromScreen);
        params.put(KEY_PACKAGE_NAME, packageName);
        addCommonParams(params);
        c.b("buy_PA_package", params.toMap());
        trackEventWithService("buy_PA_package", params);
    }

    public static void logCheckPtuList() {
        FlurryEvent params = new FlurryEvent();
        addCommonParams(params);
        c.b("check_PTU_list", params.toMap());
        trackEventWithService("check_PTU_list", params);

    }


    /**
     * Flips the shared static flag for every caller; only the tracking-log path checks it, so c.b
     * and c.a calls go on when it is false.
     */
    public static void setEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }
}
