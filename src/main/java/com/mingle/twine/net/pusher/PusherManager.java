/*
 * Keeps one Pusher realtime client for the app, subscribes it to the signed-in user's channel and
 * a shared settings channel, and turns each incoming event into user-model changes, saved
 * sessions, EventBus posts and local broadcasts. connect() must run first because it creates the
 * client that the subscribe, unsubscribe and disconnect methods use; connectIfDisconnected() then
 * opens the socket with a listener that reopens it whenever it drops while the manager is marked
 * active. disconnect() clears that flag before closing, so a deliberate close is not undone.
 * System-message broadcasts are built on the main thread, and any that no receiver takes wait in a
 * pending list until flushPendingBroadcasts() retries them; connect() empties that list.
 */
package com.mingle.twine.net.pusher;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.inbox.model.eventbus.net.InboxCreateUserEvent;
import com.mingle.inbox.model.response.CreateUserResponse;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.Charm;
import com.mingle.twine.models.DiscountReward;
import com.mingle.twine.models.Notification;
import com.mingle.twine.models.SystemNotification;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.models.eventbus.BannedEvent;
import com.mingle.twine.models.eventbus.DiscountRewardEvent;
import com.mingle.twine.models.eventbus.LuckySpinChange;
import com.mingle.twine.models.eventbus.LuckySpinReadyEvent;
import com.mingle.twine.models.eventbus.NewFanNotificationEvent;
import com.mingle.twine.models.eventbus.NewMatchedNotificationEvent;
import com.mingle.twine.models.eventbus.ReceivedCharmEvent;
import com.mingle.twine.models.eventbus.ReceivedHiEvent;
import com.mingle.twine.models.eventbus.ReloadRewardVideoEvent;
import com.mingle.twine.models.eventbus.UnreadCharmsCountChangedEvent;
import com.mingle.twine.models.eventbus.UserCreditsUpdatedEvent;
import com.mingle.twine.models.eventbus.UserPowerAccountUpdatedEvent;
import com.mingle.twine.models.eventbus.UserReloadedEvent;
import com.mingle.twine.models.eventbus.VerificationPhotoEvent;
import com.mingle.twine.models.response.SystemNotificationExtraInfo;
import com.mingle.twine.models.response.VerificationResult;
import com.mingle.twine.net.config.ServerConfig;
import com.mingle.twine.net.jobs.LoadChannelSettingsJob;
import com.mingle.twine.room.TwineRoomRepository;
import com.mingle.twine.utils.analytics.FlurryTracker;
import com.mingle.twine.utils.rx.SchedulerProvider2;
import com.mingle.twine.utils.UserSessionManager;
import com.mingle.global.net.LocalServer;
import com.pusher.client.Pusher;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.ChannelEventListener;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import shared.core.common.utils.ErrorLogger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The same instance is bound as the listener for every event name on both channels, so all events
 * arrive in onEvent and are told apart by event name.
 */
public class PusherManager implements ChannelEventListener {

    /**
     * Only the application context is stored, so the static reference does not hold an Activity,
     * which is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private static PusherManager instance;
    /**
     * Used as the log tag when onEvent logs each received event.
     */
    public final String className = PusherManager.class.getName();
    private Context appContext;
    private Pusher pusher;
    /**
     * Set true by connect() and false by disconnect(); the connection listener reconnects only
     * while this is true, which is how a dropped connection is told apart from a requested close.
     */
    private boolean active;
    /**
     * Bound to the main looper, so the broadcast helpers build, send and queue their intents on
     * the main thread whatever thread the event arrived on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Broadcasts whose sendBroadcast returned false, meaning no receiver was registered for the
     * action at that moment; they are retried by flushPendingBroadcasts and dropped by connect.
     */
    private ArrayList<Intent> pendingIntents = new ArrayList<>();
    /**
     * Passed to pusher.connect, so it sees every state change and error of the socket that
     * connectIfDisconnected opens.
     */
    private ConnectionEventListener connectionListener = new ConnectionEventListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            ErrorLogger.log("<== Connection state is changed from [%s] to [%s] ==>", change.getPreviousState().toString(), change.getCurrentState().toString());
            // Only a DISCONNECTED state while active triggers a reconnect; CONNECTING, CONNECTED
            // and the like are left to the client, and after disconnect() the flag is already
            // false.
            if (change.getCurrentState() == ConnectionState.DISCONNECTED && active) {
                connectIfDisconnected();
            }
        }

        @Override
        public void onError(String s, String s1, Exception e) {
            ErrorLogger.logError(e);
            if (active) {
                connectIfDisconnected();
            }
        }
    };

    /**
     * Private so that the only way in is getInstance, which keeps one manager per process.
     */
    private PusherManager(Application application) {
        appContext = application.getApplicationContext();
    }

    /**
     * The flag is cleared before the close so the DISCONNECTED change that follows is not answered
     * with a reconnect; pusher is dereferenced directly, so connect() must have run first.
     */
    public void disconnect() {
        active = false;
        pusher.disconnect();
    }

    /**
     * Resends each queued intent and keeps only those that still found no receiver, in their
     * original order; with three queued and a receiver now present only for the second, the list
     * becomes the first and third.
     */
    public void flushPendingBroadcasts() {
        ArrayList<Intent> remainBroadcasts = new ArrayList<>();
        for (Intent intent : pendingIntents) {
            boolean success = LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
            if (!success) {
                remainBroadcasts.add(intent);
            }
        }
        // A fresh list replaces the old one rather than removing items from the list being
        // iterated.
        pendingIntents = new ArrayList<>(remainBroadcasts);
    }

    public Pusher getPusher() {
        return pusher;
    }

    /**
     * Synchronized so that two first calls still create a single client; later calls reuse it. It
     * only prepares the client and sets the flag; the socket is opened by connectIfDisconnected.
     */
    synchronized public void connect() {
        if (pusher == null) {
            pusher = new Pusher(ServerConfig.PUSHER_API_KEY, LocalServer.pusherOptions());
        }
        active = true;
        // Queued broadcasts from an earlier session are discarded on each connect.
        pendingIntents.clear();
    }

    /**
     * Does nothing without a signed-in user; otherwise subscribes to a channel named from the
     * user's id, so id 42 gives "user_42", and routes seven event names from it to onEvent.
     */
    public void subscribeUserChannel() {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        //Subscribe to a channel
        User user = UserSession.getInstance().getCurrentUser();
        // Unsubscribing first makes a repeat call replace the subscription instead of subscribing
        // the same channel name twice.
        unsubscribeUserChannel();
        Channel channel = pusher.subscribe("user_" + user.getId());
        channel.bind("system_user_notification", this);
        channel.bind("charm_received", this);
        channel.bind("banned_account", this);
        channel.bind("inbox_user_created", this);
        channel.bind("verified_photo_approved", this);
        channel.bind("verified_photo_rejected", this);
        channel.bind("all_media_rejected", this);
    }

    /**
     * Same replace-then-subscribe pattern as the user channel, for the fixed settings channel and
     * its single reload event.
     */
    public void subscribeChannelSettings() {
        unsubscribeChannelSettings();
        Channel channel = pusher.subscribe(getChannelName());
        channel.bind("reload_channel_setting", this);
    }

    /**
     * The name is built from whoever is signed in now, so it matches the channel
     * subscribeUserChannel opened only while the same user is still signed in.
     */
    public void unsubscribeUserChannel() {
        if (UserSession.getInstance().isUserMissing()) {
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();
        pusher.unsubscribe("user_" + user.getId());
    }

    public void unsubscribeChannelSettings() {
        pusher.unsubscribe(getChannelName());
    }

    /**
     * Lazily creates the single manager; the application argument is used only on the first call
     * and ignored afterwards.
     */
    public static PusherManager getInstance(Application application) {
        if (instance == null) {
            instance = new PusherManager(application);
        }
        return instance;
    }

    /**
     * Opens the socket only from the DISCONNECTED state, attaching connectionListener so drops are
     * retried; any exception, including one from a client that connect() has not yet created, is
     * printed and swallowed, so callers never see a failure.
     */
    public void connectIfDisconnected() {
        try {
            ErrorLogger.log("<== Connect pusher state[%s] ==>", pusher.getConnection().getState().toString());
            if (pusher.getConnection().getState() == ConnectionState.DISCONNECTED) {
                pusher.connect(connectionListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends a "NOTIFY_NEW_SYSTEM_MESSAGE" broadcast carrying the text as "message" and the
     * notification type as "n_type"; if no receiver takes it, the intent is queued for
     * flushPendingBroadcasts.
     */
    private void sendSystemMessageBroadcast(final Context context, final String message, final String n_type) {
        handler.post(() -> {
            Intent intent = new Intent("NOTIFY_NEW_SYSTEM_MESSAGE");
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            bundle.putString("n_type", n_type);
            intent.putExtras(bundle);
            boolean success = LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            if (!success) {
                pendingIntents.add(intent);
            }
        });
    }

    /**
     * Like sendSystemMessageBroadcast but with its own "NOTIFY_MEDIA_REJECTED" action and only the
     * "message" extra, so receivers can handle rejected media separately.
     */
    private void sendMediaRejectedBroadcast(final Context context, final String message) {
        handler.post(() -> {
            Intent intent = new Intent("NOTIFY_MEDIA_REJECTED");
            Bundle bundle = new Bundle();
            bundle.putString("message", message);
            intent.putExtras(bundle);
            boolean success = LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            if (!success) {
                pendingIntents.add(intent);
            }
        });
    }

    /**
     * Ignores events when no user is signed in or the payload is null, then matches the event name
     * case-insensitively; every branch parses the data string as JSON and applies it to the
     * current in-memory user.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onEvent(PusherEvent pusherEvent) {
        if(UserSession.getInstance().isUserMissing()) {
            return;
        }
        User user = UserSession.getInstance().getCurrentUser();
        String data = pusherEvent.getData();
        ErrorLogger.log(className, "Pusher Channel: " + pusherEvent.getChannelName() + "\n" +
                "Pusher name: " + pusherEvent.getEventName() + "\n" +
                "Pusher data: " + data);
        if (data == null) {
            return;
        }
        // System notifications carry most server messages; the extra info type picks the handling,
        // and lucky-spin fields are applied afterwards whatever the type.
        if ("system_user_notification".equalsIgnoreCase(pusherEvent.getEventName())) {
            SystemNotification systemNotification = new Gson().fromJson(data, SystemNotification.class);
            if (systemNotification == null) {
                return;
            }
            // Silence comes from a "true" string compared case-insensitively; it can also be
            // forced on below for pay-to-use purchases, and it only suppresses the local
            // broadcasts.
            boolean isSilent = false;
            if (systemNotification.getSilent() != null) {
                isSilent = systemNotification.getSilent().equalsIgnoreCase("true");
            }
            // Purchase notifications, either credits or a power account, update the user before
            // the type dispatch below.
            if (systemNotification.getExtraInfo() != null
                    && ("credit".equalsIgnoreCase(systemNotification.getExtraInfo().getType())
                    || "power_account".equalsIgnoreCase(systemNotification.getExtraInfo().getType()))) {
                SystemNotificationExtraInfo info = systemNotification.getExtraInfo();
                // Analytics are logged only when both product and transaction ids are present,
                // while the transaction marker in preferences is recorded for every purchase
                // notification.
                if (!TextUtils.isEmpty(info.getProductId()) && !TextUtils.isEmpty(info.getTransactionId())) {
                    if ("power_account".equalsIgnoreCase(systemNotification.getExtraInfo().getType())) {
                        FlurryTracker.logPaEnabled(info.getProductId());
                    } else {
                        FlurryTracker.logAddCoin(info.getProductId());
                    }
                }
                AppPreferences.logTransaction();
                String paUntil = info.getPowerAccountUntil();
                Integer credits = info.getCredits();
                if (user != null) {
                    // Boolean.TRUE.equals treats a null flag as false, so purchased can be set
                    // here but is never cleared.
                    if (Boolean.TRUE.equals(info.getPurchased())) {
                        user.setPurchased(Boolean.TRUE);
                    }
                    // For pay-to-use users, only an explicit false suppresses the notification; a
                    // null showNotification leaves isSilent as it was.
                    if (user.isPayToUse() && Boolean.FALSE.equals(info.getShowNotification())) {
                        FlurryTracker.logPtuEnabled(info.getProductId());
                        isSilent = true;
                    }
                    updateCredits(user, credits);
                    if (!TextUtils.isEmpty(paUntil)) {
                        user.setPowerAccountUntil(paUntil);
                        EventBus.getDefault().post(new UserPowerAccountUpdatedEvent());
                    }
                    // The user is saved once after credits, purchase flag and power-account date
                    // have all been applied.
                    UserSession.getInstance().saveUser(user);
                }
            }
            // Sent straight through LocalBroadcastManager, so unlike the system-message broadcasts
            // it is not queued when no receiver is registered.
            if (systemNotification.shouldUpdateUserInfo()) {
                LocalBroadcastManager.getInstance(appContext).sendBroadcast(new Intent("NOTIFY_SHOULD_UPDATE_USER_INFO"));
            }

            if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getType() != null) {
                String type = systemNotification.getExtraInfo().getType();
                // A "hi" is stored as a local notification stamped with the current time; only
                // after the insert succeeds is the counter raised and a ReceivedHiEvent posted
                // with the new row id. Insert errors are ignored.
                if ("hi".equalsIgnoreCase(type)) {
                    long nowMiliseconds = System.currentTimeMillis();
                    Notification notification = new Notification();
                    notification.setCreatedAt(nowMiliseconds);
                    notification.setUpdatedAt(nowMiliseconds);
                    notification.setMessage(systemNotification.getMessage());
                    Notification.HiInfo hiInfo = new Notification.HiInfo(systemNotification.getExtraInfo().getSenderId(), systemNotification.getExtraInfo().getSenderPhoto(), systemNotification.getExtraInfo().getIcon());
                    notification.setHiInfo(hiInfo);
                    TwineRoomRepository.insertNotificationAsync(notification)
                            .compose(SchedulerProvider2.applySchedulers())
                            .subscribe(notificationId -> {
                                UserSessionManager.getInstance().incrementCounter(appContext);
                                ReceivedHiEvent event = new ReceivedHiEvent();
                                event.setNotificationId(notificationId);
                                event.setUserId(hiInfo.getUserId());
                                event.setMessage(notification.getMessage());
                                event.setUrl(hiInfo.getAvatarUrl());
                                event.setIcon(hiInfo.getIconUrl());
                                event.setType(type);
                                EventBus.getDefault().post(event);
                            }, throwable -> {
                            });
                    // The fans count is updated at once, without waiting for the asynchronous
                    // insert above.
                    UserSession.getInstance().updateFansCount(systemNotification.getExtraInfo().getFansCount());
                } else if ("like".equalsIgnoreCase(type)) {
                    long nowMiliseconds = System.currentTimeMillis();
                    Notification notification = new Notification();
                    notification.setCreatedAt(nowMiliseconds);
                    notification.setUpdatedAt(nowMiliseconds);
                    notification.setMessage(systemNotification.getMessage());
                    Notification.NotificationInfo notificationInfo = new Notification.NotificationInfo("like");
                    notification.setNotificationInfo(notificationInfo);
                    TwineRoomRepository.insertNotificationAsync(notification)
                            .compose(SchedulerProvider2.applySchedulers())
                            .subscribe(notificationId -> {
                                UserSessionManager.getInstance().incrementCounter(appContext);
                                NewFanNotificationEvent event = new NewFanNotificationEvent();
                                event.setNotificationId(notificationId);
                                event.setMessage(systemNotification.getMessage());
                                EventBus.getDefault().post(event);
                            }, throwable -> {
                            });
                    UserSession.getInstance().updateFansCount(systemNotification.getExtraInfo().getFansCount());
                } else if ("matched".equalsIgnoreCase(type)) {
                    // Only a matched value of "true" (any case) produces a match; the event is
                    // queued on the application rather than posted, and any credits in the payload
                    // are applied and saved.
                    if (systemNotification.getExtraInfo().getMatched() != null && systemNotification.getExtraInfo().getMatched().equalsIgnoreCase("true")) {
                        NewMatchedNotificationEvent event = new NewMatchedNotificationEvent();
                        event.setMessage(systemNotification.getMessage());
                        event.setMatchedUserId(systemNotification.getExtraInfo().getMatchedUserId());
                        event.setMatchedUserName(systemNotification.getExtraInfo().getMatchedUserName());
                        event.setMatchedUserPhoto(systemNotification.getExtraInfo().getMatchedUserPhoto());
                        event.setMatchedUserThumbnail(systemNotification.getExtraInfo().getMatchedUserThumbnail());
                        event.setMatchedUserAge(systemNotification.getExtraInfo().getMatchedUserAge());
                        event.setFromUserId(systemNotification.getExtraInfo().getFromUserId());
                        event.setFromInboxUserId(systemNotification.getExtraInfo().getFromInboxUserId());
                        event.setToInboxUserId(systemNotification.getExtraInfo().getToInboxUserId());
                        TwineApplication.getInstance().enqueueMatchNotification(event);
                        Integer credits = systemNotification.getExtraInfo().getCredits();
                        if (user != null) {
                            updateCredits(user, credits);
                            UserSession.getInstance().saveUser(user);
                        }
                    }
                } else if ("reward_video".equalsIgnoreCase(type)) {
                    FlurryTracker.logClaimRewardedVideo(systemNotification.getExtraInfo().getRewardCredits());
                    UserSessionManager.getInstance().setLastActionTime(0L);
                    EventBus.getDefault().post(new ReloadRewardVideoEvent());
                    if (isSilent == false) {
                        sendSystemMessageBroadcast(appContext, systemNotification.getMessage(),
                            systemNotification.getExtraInfo().getType());
                    }
                } else if ("media_rejected".equalsIgnoreCase(type)) {
                    // The rejection message goes out on the dedicated media-rejected action before
                    // the status changes are merged into the user.
                    if (isSilent == false) {
                        sendMediaRejectedBroadcast(appContext, systemNotification.getMessage());
                    }
                    if (systemNotification.getExtraInfo() != null) {
                        SystemNotificationExtraInfo extraInfo = systemNotification.getExtraInfo();
                        mergeUserMedia(user, extraInfo.getPhotos(), extraInfo.getVideos(), extraInfo.getProfilePhoto(), extraInfo.getProfileVideo());
                    }
                } else if ("media_approved".equalsIgnoreCase(type)) {
                    if (systemNotification.getExtraInfo() != null) {
                        SystemNotificationExtraInfo extraInfo = systemNotification.getExtraInfo();
                        mergeUserMedia(user, extraInfo.getPhotos(), extraInfo.getVideos(), extraInfo.getProfilePhoto(), extraInfo.getProfileVideo());
                    }
                    if (isSilent == false) {
                        sendSystemMessageBroadcast(appContext, systemNotification.getMessage(),
                            systemNotification.getExtraInfo().getType());
                    }
                } else if ("discount_package".equalsIgnoreCase(type)) {
                    if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getDiscountReward() != null) {
                        // merge discount packages
                        addDiscountReward(user, systemNotification.getExtraInfo().getDiscountReward());
                    }
                    if (isSilent == false) {
                        sendSystemMessageBroadcast(appContext, systemNotification.getMessage(),
                            systemNotification.getExtraInfo().getType());
                    }
                } else if (isSilent == false) {
                    sendSystemMessageBroadcast(appContext, systemNotification.getMessage(),
                        systemNotification.getExtraInfo().getType());
                }
            } else if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getMatched() != null && systemNotification.getExtraInfo().getMatched().equalsIgnoreCase("true")) {
                NewMatchedNotificationEvent event = new NewMatchedNotificationEvent();
                event.setMessage(systemNotification.getMessage());
                event.setMatchedUserId(systemNotification.getExtraInfo().getMatchedUserId());
                event.setMatchedUserName(systemNotification.getExtraInfo().getMatchedUserName());
                event.setMatchedUserPhoto(systemNotification.getExtraInfo().getMatchedUserPhoto());
                event.setMatchedUserThumbnail(systemNotification.getExtraInfo().getMatchedUserThumbnail());
                event.setMatchedUserAge(systemNotification.getExtraInfo().getMatchedUserAge());
                TwineApplication.getInstance().enqueueMatchNotification(event);
            } else if (isSilent == false) {
                // The type extra is null when the notification has no extra info at all.
                sendSystemMessageBroadcast(appContext, systemNotification.getMessage(),
                    systemNotification.getExtraInfo() != null ? systemNotification.getExtraInfo().getType() : null);
            }
            // Applied after the type handling, so any notification can carry a new lucky-spin
            // time; points are changed only when present, and both lucky-spin events follow the
            // save.
            if (systemNotification.getExtraInfo() != null && systemNotification.getExtraInfo().getLuckySpinTime() != null) {
                String newTime = systemNotification.getExtraInfo().getLuckySpinTime();
                Integer newPoint = systemNotification.getExtraInfo().getLuckySpinPoints();
                if (user != null) {
                    user.setLuckySpinTime(newTime);
                    if (newPoint != null) {
                        user.setLuckySpinPoints(newPoint);
                    }
                    UserSession.getInstance().saveUser(user);
                    EventBus.getDefault().post(new LuckySpinReadyEvent());
                    EventBus.getDefault().post(new LuckySpinChange());
                }
            }
        } else if ("reload_channel_setting".equalsIgnoreCase(pusherEvent.getEventName())) {
            // Settings are reloaded through a queued job rather than inside the event callback.
            LoadChannelSettingsJob.enqueue();
        } else if ("charm_received".equalsIgnoreCase(pusherEvent.getEventName())) {
            // A charm is applied only with a context and a signed-in user, since the callbacks
            // below change that user.
            if (appContext == null || user == null) {
                return;
            }
            JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
            Charm charm = new GsonBuilder().create().fromJson(jsonObject, Charm.class);
            if (charm != null) {
                // The unread delta is the new charm count minus the stored one: 5 incoming against
                // 3 stored adds 2, a charm not yet stored adds all 5, and 1 against 3 subtracts 2.
                io.reactivex.Single.fromCallable(() -> {
                    /**
                     * Calculate unread charms.
                     */
                    int unreadCharmsCount = charm.getUnreadCount();
                    // Read before the save below, so the stored row still holds the previous
                    // unread count.
                    Charm oldCharm = TwineRoomRepository.getCharm(charm.getId());
                    // If old charm not exist, that mean charm item is new.
                    // If old charm have been exists, calculate the difference between a charm request and old charm.
                    unreadCharmsCount = oldCharm != null ? unreadCharmsCount - oldCharm.getUnreadCount() : unreadCharmsCount;

                    /**
                     * Save charm.
                     */
                    TwineRoomRepository.refreshCharm(charm, false);
                    TwineRoomRepository.insertCharms(java.util.Collections.singletonList(charm));

                    return unreadCharmsCount;
                })
                .compose(SchedulerProvider2.applySchedulers())
                .subscribe(unreadCharmsCount -> {
                    ReceivedCharmEvent event = new ReceivedCharmEvent();
                    event.setCharm(charm);
                    EventBus.getDefault().post(event);

                    // The delta is added to the in-memory user only; this branch does not call
                    // saveUser.
                    user.setUnreadCharmsCount(user.getUnreadCharmsCount() + unreadCharmsCount);
                    EventBus.getDefault().post(new UnreadCharmsCountChangedEvent());
                }, throwable -> {
                });
            }
        } else if ("banned_account".equalsIgnoreCase(pusherEvent.getEventName())) {
            if (appContext == null) {
                return;
            }
            // A ban only posts BannedEvent; handling it is left to its subscribers.
            EventBus.getDefault().post(new BannedEvent());
        } else if ("inbox_user_created".equalsIgnoreCase(pusherEvent.getEventName())) {
            // Builds a success InboxCreateUserEvent as if it came from a create-user response,
            // filled with the inbox user id from the payload; a value that is not a number is
            // caught and logged.
            JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
            if (jsonObject != null && jsonObject.has("inbox_user_id")) {
                try {
                    int inboxUserId = jsonObject.get("inbox_user_id").getAsInt();
                    InboxCreateUserEvent event = new InboxCreateUserEvent();
                    CreateUserResponse response = new CreateUserResponse();
                    response.setInboxUserId(inboxUserId);
                    event.setResponse(response);
                    event.setStatus("success");
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    ErrorLogger.logError(e);
                }
            }
        } else if ("verified_photo_approved".equalsIgnoreCase(pusherEvent.getEventName())
                || "verified_photo_rejected".equalsIgnoreCase(pusherEvent.getEventName())) {
            JsonObject jsonObject = JsonParser.parseString(data).getAsJsonObject();
            // Runs only when the payload has a verification_result object; user_status,
            // is_verified and message are read from the same object.
            if (jsonObject != null && jsonObject.has("verification_result")) {
                String status = jsonObject.get("user_status").getAsString();
                boolean isVerified = jsonObject.get("is_verified").getAsBoolean();
                VerificationResult result = new GsonBuilder().create().fromJson(jsonObject.getAsJsonObject("verification_result"), VerificationResult.class);
                String message = jsonObject.get("message").getAsString();
                if (result != null) {
                    // Approval logs two success analytics events and rejection logs one failure
                    // event; a result that parses to null logs nothing.
                    if (result.isApproved()) {
                        FlurryTracker.logVerifyByPhotoSuccess();
                        FlurryTracker.logVerifyByPhotoSuccessVerifiedChat();
                    } else {
                        FlurryTracker.logVerifyByPhotoFailed();
                    }
                }
                // An empty status keeps the user's current one, but verified and the verification
                // result are always overwritten before the save and event.
                if (!TextUtils.isEmpty(status)) {
                    user.setStatus(status);
                }
                user.setVerified(isVerified);
                user.setVerificationResult(result);

                UserSession.getInstance().saveUser(user);

                VerificationPhotoEvent event = new VerificationPhotoEvent(isVerified, result, message);
                EventBus.getDefault().post(event);
            }
        } else if ("all_media_rejected".equalsIgnoreCase(pusherEvent.getEventName())) {
            // Every photo and every video is given the single status from the payload, and this
            // happens before the silence check, so a silent notification still updates the user.
            SystemNotification systemNotification = new Gson().fromJson(data, SystemNotification.class);
            if (systemNotification == null) {
                return;
            }
            if (systemNotification.getExtraInfo() != null) {
                SystemNotificationExtraInfo info = systemNotification.getExtraInfo();
                updateUserMedia(user, info.getPhotosStatus(), info.getVideosStatus(), info.getProfilePhoto(), info.getProfileVideo());
            }
            boolean isSilent = false;
            if (systemNotification.getSilent() != null) {
                isSilent = systemNotification.getSilent().equalsIgnoreCase("true");
            }
            if (isSilent == false) {
                // No type is passed, so receivers get a null n_type for this broadcast.
                sendSystemMessageBroadcast(appContext, systemNotification.getMessage(), null);
            }
        }
    }

    @Override
    public void onSubscriptionSucceeded(String s) {
    }

    /**
     * Removing before adding replaces a reward that is equal under equals and moves it to the end;
     * with no list yet, a one-item list is created. A null user changes nothing.
     */
    private void addDiscountReward(User user, DiscountReward discountReward) {
        if (user != null) {
            ArrayList<DiscountReward> discountRewards = user.getDiscountRewards();
            if (discountRewards != null) {
                discountRewards.remove(discountReward);
                discountRewards.add(discountReward);
            } else {
                discountRewards = new ArrayList<>();
                discountRewards.add(discountReward);
            }
            user.setDiscountRewards(discountRewards);
            UserSession.getInstance().saveUser(user);
            EventBus.getDefault().post(new DiscountRewardEvent());
        }
    }

    /**
     * Copies only the status of payload items whose id matches one the user already has; payload
     * items with no match are not added, and user items without a match keep their status.
     */
    private void mergeUserMedia(User user, List<UserPhoto> photos, List<UserVideo> videos,
                                Integer profilePhoto, Integer profileVideo) {
        if (user != null) {
            // Photos
            if (photos != null) {
                if (user.getPhotos() != null) {
                    for (UserPhoto oldPhoto : user.getPhotos()) {
                        for (UserPhoto newPhoto : photos) {
                            if (oldPhoto != null && newPhoto != null) {
                                if (oldPhoto.getId() == newPhoto.getId()) {
                                    oldPhoto.setStatus(newPhoto.getStatus()); // Status
                                }
                            }
                        }
                    }
                }
            }

            // Videos
            if (videos != null) {
                if (user.getVideos() != null) {
                    for (UserVideo oldVideo : user.getVideos()) {
                        for (UserVideo newVideo : videos) {
                            if (oldVideo != null && newVideo != null) {
                                if (oldVideo.getId() == newVideo.getId()) {
                                    oldVideo.setStatus(newVideo.getStatus()); // Status
                                }
                            }
                        }
                    }
                }
            }

            // A null profile photo or video in the payload is stored as 0, so leaving the field
            // out resets it rather than keeping the old value.
            user.setProfilePhoto(profilePhoto != null ? profilePhoto : 0);
            user.setProfileVideo(profileVideo != null ? profileVideo : 0);
            UserSession.getInstance().saveUser(user);
            EventBus.getDefault().post(new UserReloadedEvent());
        }
    }

    /**
     * Sets every non-null photo to photosStatus and every non-null video to videosStatus, whatever
     * their previous status, including null when the payload has none.
     */
    private void updateUserMedia(User user, String photosStatus, String videosStatus,
                                Integer profilePhoto, Integer profileVideo) {
        if (user != null) {
            if (user.getPhotos() != null) {
                for (UserPhoto oldPhoto : user.getPhotos()) {
                    if (oldPhoto != null) {
                        oldPhoto.setStatus(photosStatus);
                    }
                }
            }

            if (user.getVideos() != null) {
                for (UserVideo oldVideo : user.getVideos()) {
                    if (oldVideo != null) {
                        oldVideo.setStatus(videosStatus);
                    }
                }
            }

            user.setProfileVideo(profileVideo != null ? profileVideo : 0);
            user.setProfilePhoto(profilePhoto != null ? profilePhoto : 0);

            UserSession.getInstance().saveUser(user);
            EventBus.getDefault().post(new UserReloadedEvent());
        }
    }

    /**
     * A null amount leaves credits alone; the event is posted only when the value changes, so 10
     * to 15 posts it and 10 to 10 does not. Saving is left to the caller.
     */
    private void updateCredits(User user, Integer credits) {
        if (credits != null) {
            int oldCredits = user.getCredits();
            user.setCredits(credits);
            if (oldCredits != credits) {
                EventBus.getDefault().post(new UserCreditsUpdatedEvent());
            }
        }
    }

    /**
     * Subscribe and unsubscribe both use this, so they always name the same settings channel.
     */
    private String getChannelName() {
        return "channel_europianmingle";
    }

    /** The signed-in user's realtime sync: the user and channel-settings channels, and the connection. */
    public void startSync() {
        // Subscriptions are registered on the client first, then the socket is opened if it is
        // down; connect() must already have created the client.
        subscribeUserChannel();
        subscribeChannelSettings();
        connectIfDisconnected();
    }

    /** Queues a refresh of the signed-in user from the server. */
    public void scheduleSync() {
        com.mingle.twine.net.jobs.SyncUserJob.enqueue();
    }
}
