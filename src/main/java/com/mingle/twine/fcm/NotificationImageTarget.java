/*
 * Receives the bitmap that Glide loads for a push notification's media URL, sets it as the large
 * icon and posts the notification under the id the push service chose. The builder, manager and id
 * are fixed at construction, and posting with an id already in use replaces that notification.
 */
package com.mingle.twine.fcm;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class NotificationImageTarget extends CustomTarget<Bitmap> {

    final NotificationCompat.Builder builder;
    final NotificationManager notificationManager;
    final int notificationId;

    NotificationImageTarget(TwFcmListenerService service, NotificationCompat.Builder builder, NotificationManager notificationManager, int notificationId) {
        this.builder = builder;
        this.notificationManager = notificationManager;
        this.notificationId = notificationId;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Errors while building or posting are only printed, so they never escape into Glide's
        // callback.
        try {
            builder.setLargeIcon(resource);
            notificationManager.notify(notificationId, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
