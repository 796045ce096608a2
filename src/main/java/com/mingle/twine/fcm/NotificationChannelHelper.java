/*
 * Registers the one high-importance notification channel, with id "jsh", that push notifications
 * are posted to. The wrapping context supplies the channel name and the system notification
 * manager, which is looked up once and then reused.
 */
package com.mingle.twine.fcm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

import com.mingle.EuropianMingle.R;

/**
 * Helper class to create notification channels.
 */
public class NotificationChannelHelper extends ContextWrapper {

    private NotificationManager notificationManager;

    @SuppressLint("NewApi")
    public NotificationChannelHelper(Context base) {
        super(base);
    }

    /**
     * Looks the system service up on first use and reuses it afterwards.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    public void createChannel() {

        NotificationChannel channel;
        // The id "jsh" must match the channel id given to NotificationCompat.Builder in the push
        // service, so that those notifications land in this channel.
        channel = new NotificationChannel("jsh", getString(R.string.tw_app_name),
                NotificationManager.IMPORTANCE_HIGH);

        channel.setLightColor(Color.BLUE);
        channel.enableLights(true);
        channel.enableVibration(false);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        // Creating a channel whose id already exists does not reset settings the user changed, so
        // this can be called on every start.
        getNotificationManager().createNotificationChannel(channel);
    }
}
