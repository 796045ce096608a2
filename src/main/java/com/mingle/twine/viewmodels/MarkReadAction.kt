package com.mingle.twine.viewmodels

import com.mingle.twine.models.Notification
import com.mingle.twine.room.TwineRoomRepository
import j.b.l0.a

/**
 * Only the id goes to the repository. The caller's completion callback sets isRead in memory.
 */
internal class MarkReadAction(private val notification: Notification) : a {
    override fun run() {
        TwineRoomRepository.markNotificationRead(notification.id)
    }

}
