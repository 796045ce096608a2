/*
 * LiveData that delivers each set or posted value at most once. Each set raises a flag, and the
 * first wrapped observer to run clears it, so a re-subscribing observer or a second observer does
 * not receive the same value again.
 */
package com.mingle.twine.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(final LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, o -> {
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(o);
            }
        });
    }

    @Override
    public void setValue(T value) {
        pending.set(true);
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        pending.set(true);
        super.postValue(value);
    }
}
