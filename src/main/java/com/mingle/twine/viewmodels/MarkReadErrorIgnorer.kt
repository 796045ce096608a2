/*
 * Drops any mark-read error, so the notification stays unread in memory.
 */
package com.mingle.twine.viewmodels

import io.reactivex.functions.Consumer

internal object MarkReadErrorIgnorer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
