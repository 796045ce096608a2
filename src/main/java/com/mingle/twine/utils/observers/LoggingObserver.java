package com.mingle.twine.utils.observers;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import shared.core.common.utils.ErrorLogger;

/** Subscribes to a request only to start it; results are dropped and a failure is logged. */
public class LoggingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }

    @Override
    public void onComplete() {
    }
}
