package com.mingle.twine.utils.callbacks;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import shared.core.common.utils.ErrorLogger;

/**
 * Observer of a fire-and-forget server call that returns no body: nothing is done on success and
 * a failure is logged. Subclasses override what they need.
 */
public class ApiCallback implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }
}
