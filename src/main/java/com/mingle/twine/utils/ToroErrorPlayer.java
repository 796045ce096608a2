/*
 * Subclass of e_2 that reports the string given to its a(String) hook to Firebase Crashlytics
 * instead of letting it propagate.
 */
package com.mingle.twine.utils;

import android.net.Uri;

import i.a.a.f.d_2;
import i.a.a.f.e_2;

/**
 * ErrorPlayer, used when we encounter non-fatal exceptions from Toro.
 */

public class ToroErrorPlayer extends e_2 {

    public ToroErrorPlayer(d_2 dataSourceContainer, Uri uri, String cacheKey) {
        super(dataSourceContainer, uri, cacheKey);
    }

    @Override
    protected void a(String error) {
        try {
            // Throwing and catching at once gives the recorded exception a stack trace from this
            // point.
            throw new IllegalArgumentException("Toro error " + error);
        } catch (Throwable throwable) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }
}
