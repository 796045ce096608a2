/*
 * Handles Firebase push messages and token refreshes. Each message is checked in order: a "banned"
 * key only updates the stored ban flag and stops; a numeric "notification_count" sets the launcher
 * badge; then, only while the app is in the background, a worker-thread check decides whether the
 * sender may be shown. If so, a notification is built that opens the splash screen with the
 * conversation id and type, and a media URL defers posting to a Glide image load. New tokens are
 * saved with the app version code and uploaded through the user session.
 */
package com.mingle.twine.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mingle.EuropianMingle.R;
import com.mingle.inbox.model.InboxConversation;
import com.mingle.inbox.model.InboxUser;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.api.AppPreferences;
import com.mingle.twine.api.UserSession;
import com.mingle.twine.models.User;
import com.mingle.twine.utils.rx.SchedulerProvider2;

import shared.core.common.utils.PreferenceUtils;

import java.util.Collections;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import me.leolin.shortcutbadger.ShortcutBadger;

public class TwFcmListenerService extends FirebaseMessagingService {

    /**
     * Maps a push type that has no conversation id to the notification id handed out for it.
     */
    private ArrayMap<String, Integer> notificationIdsByType = new ArrayMap<>();

    @SuppressLint("CheckResult")
    @Override
    public void onMessageReceived(final RemoteMessage message) {
        super.onMessageReceived(message);

        // Any message with a "banned" key is a control message: the value "banned" in any case
        // sets the flag, any other value clears it, and no badge or notification follows.
        if (message.getData().get("banned") != null) {
            if ("banned".equalsIgnoreCase(message.getData().get("banned"))) {
                AppPreferences.setBanned(getApplicationContext(), true);
            } else {
                AppPreferences.setBanned(getApplicationContext(), false);
            }
            return;
        }

        String notification_count = message.getData().get("notification_count");
        // Digits-only text can still overflow an int, e.g. "99999999999"; parseInt then throws and
        // the exception is recorded instead of ending the handler.
        if (notification_count != null && (TextUtils.isDigitsOnly(notification_count))) {
            try {
                ShortcutBadger.applyCount(getApplicationContext(), Integer.parseInt(notification_count));
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }


        // In the foreground no notification is built, so the message only affects the badge.
        if (!TwineApplication.getInstance().isAppInForeground()) {

            final String conversationId = message.getData().get("conversation_id");
            final String msgText = message.getData().get("message");
            final String type = message.getData().get("n_type");


            // Returns whether to show. It is false when the conversation's status is "left", or
            // when there is a current user and the other participant is missing or not allowed by
            // isAllowedItem. With no conversation id, no inbox service, no matching conversation
            // or no current user, it stays true.
            Single.fromCallable(() -> {
                if (!TextUtils.isEmpty(conversationId)) {
                    if (TwineApplication.getInstance().getInboxService() != null) {
                        User currentUser = UserSession.getInstance().getCurrentUser();
                        InboxConversation conversation = TwineApplication.getInstance().getInboxService().getConversation(Integer.parseInt(conversationId));
                        if (conversation != null && "left".equalsIgnoreCase(conversation.getStatus())) {
                            return false;
                        }
                        if (currentUser != null && conversation != null) {
                            InboxUser inboxUser = TwineApplication.getInstance().getInboxService().getOtherUser(conversation);
                            return inboxUser != null && UserSession.getInstance().isAllowedItem(inboxUser.getId());
                        }
                    }
                }
                return true;
            })
                    .compose(SchedulerProvider2.workerScheduler())
                    .subscribe((Consumer<Boolean>) allow -> {
                        if (allow) {
                            final String imageUrl = message.getData().get("media-url");
                            showNotification(conversationId, msgText, type, imageUrl);
                        }
                    });


        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Every token Firebase issues is stored and uploaded at once.
        storeRegistration(getApplicationContext(), token);
    }

    private void showNotification(String conversationId, String msgText, String type, @Nullable String mediaUrl) {
        // A message without text gets no notification, even when it carries media.
        if (TextUtils.isEmpty(msgText)) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(this, SplashScreenActivity.class);
        // CLEAR_TASK together with NEW_TASK clears any existing task, so a tap always starts over
        // from the splash screen with the extras below.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (!TextUtils.isEmpty(conversationId)) {
            notificationIntent.putExtra("conversation_id", conversationId);
        }
        if (!TextUtils.isEmpty(type)) {
            notificationIntent.putExtra("n_type", type);
        }
        // The request code is derived from the conversation id and type, so each conversation or
        // type keeps its own PendingIntent and extras. ONE_SHOT lets each be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                (conversationId + "|" + type).hashCode(),
                notificationIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        // The channel id must match the one NotificationChannelHelper registers.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "jsh");

        builder.setAutoCancel(true);
        builder.setSmallIcon(R.drawable.tw_notification_ico);
        builder.setContentTitle(getString(R.string.tw_app_name));
        builder.setContentText(msgText);
        builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.tw_primaryColor));


        // Before API 26, sound, vibration and heads-up priority are set on each notification; from
        // 26 on they come from the channel's importance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }

        builder.setContentIntent(pendingIntent);

        if (notificationManager != null) {
            // A conversation push uses its conversation id, so repeats replace each other. A typed
            // push reuses the id stored for its type. An unseen type gets 2 when no type has an id
            // yet, otherwise one more than the largest stored id. Ids live only as
            // long as this service instance.
            int id = 1;
            // Example: with types "a" at 2 and "b" at 3 stored, a new type "c" gets 4 and "a"
            // again reuses 2. A conversation id "42" gives id 42, and id 1 is used only when both
            // the conversation id and the type are empty.
            if (!TextUtils.isEmpty(conversationId)) {
                id = Integer.parseInt(conversationId);
            } else if (!TextUtils.isEmpty(type)) {
                Integer storedId = notificationIdsByType.get(type);
                if (storedId != null) {
                    id = storedId;
                } else {
                    if (notificationIdsByType.isEmpty()) {
                        id = 2;
                    } else {
                        id = Collections.max(notificationIdsByType.values()) + 1;
                    }
                    notificationIdsByType.put(type, id);
                }
            }


            if (!TextUtils.isEmpty(mediaUrl)) {
                // Copied into a final local because the lambda below cannot capture the reassigned
                // id.
                final int idf = id;

                // The load starts on the main thread, and the notification is posted later by
                // NotificationImageTarget once the bitmap arrives, so nothing is shown until then.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(mediaUrl)
                            .into(new NotificationImageTarget(TwFcmListenerService.this, builder, notificationManager, idf));

                });

            } else {
                notificationManager.notify(id, builder.build());
            }
        }

    }

    private void storeRegistration(final Context context, String regId) {
        final int appVersion = getAppVersion(context);
        PreferenceUtils.putString(context, "com.mingle.EuropianMingle.KEY_REGISTRATION_ID", regId);
        PreferenceUtils.putInt(context, "com.mingle.EuropianMingle.KEY_APP_VERSION", appVersion);
        UserSession.getInstance().uploadPushToken(regId);
    }

    /**
     * Returns the installed package's versionCode; if the package is not found, the checked
     * exception is rethrown as an unchecked one.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo2 = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo2.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
}
