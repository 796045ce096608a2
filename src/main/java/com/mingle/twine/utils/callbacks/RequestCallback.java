package com.mingle.twine.utils.callbacks;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import shared.core.common.utils.ErrorLogger;

/** Observer of a server call that returns a body: subclasses take the result, failures are logged. */
public abstract class RequestCallback<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onSuccess(T result);

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }
}
