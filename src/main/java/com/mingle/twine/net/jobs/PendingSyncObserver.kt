/*
 * ApiCallback for renewal checks that keeps the base error handling and also records each error in
 * Firebase Crashlytics.
 */
package com.mingle.twine.net.jobs

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mingle.twine.utils.callbacks.ApiCallback

class PendingSyncObserver : ApiCallback() {

    override fun onError(e: Throwable) {
        super.onError(e)
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
