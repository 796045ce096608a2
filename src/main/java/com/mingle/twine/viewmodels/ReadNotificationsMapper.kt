/*
 * Ignores the Boolean from syncNotifications and rereads every stored notification for
 * reloadNotifications.
 */
package com.mingle.twine.viewmodels

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomRepository
import io.reactivex.functions.Function

internal object ReadNotificationsMapper : Function<Boolean, List<Notification>> {
    override fun apply(it: Boolean): List<Notification> {
        return TwineRoomRepository.getAllNotifications()
    }

}
