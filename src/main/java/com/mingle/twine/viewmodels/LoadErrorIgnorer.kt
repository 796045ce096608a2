package com.mingle.twine.viewmodels

import j.b.l0.f_2

/**
 * Load failures are dropped, and notifications, allRead and empty keep their earlier values.
 */
internal object LoadErrorIgnorer : f_2<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
