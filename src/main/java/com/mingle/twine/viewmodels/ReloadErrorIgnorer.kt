package com.mingle.twine.viewmodels

import j.b.l0.f_2

/**
 * Sync or read failures are dropped, and earlier notifications, allRead and empty stay unchanged.
 */
internal object ReloadErrorIgnorer : f_2<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
