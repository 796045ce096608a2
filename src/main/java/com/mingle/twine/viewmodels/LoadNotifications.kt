/*
 * Wraps the repository's read of all notifications, so Single.fromCallable runs it only on
 * subscription.
 */
package com.mingle.twine.viewmodels

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomRepository
import java.util.concurrent.Callable

internal object LoadNotifications : Callable<List<Notification>> {
    override fun call(): List<Notification> {
        return TwineRoomRepository.getAllNotifications()
    }

}
