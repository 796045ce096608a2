package com.mingle.twine.viewmodels

import j.b.l0.f_2

/**
 * Failures are dropped, so isRead stays false and markAsRead can run again.
 */
internal object MarkReadErrorIgnorer : f_2<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
