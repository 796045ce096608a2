/*
 * Action that marks one notification read in the repository by its id, for markAsRead's
 * Completable.
 */
package com.mingle.twine.viewmodels

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomRepository
import io.reactivex.functions.Action

internal class MarkReadAction(private val notification: Notification) : Action {
    override fun run() {
        TwineRoomRepository.markNotificationRead(notification.id)
    }

}
