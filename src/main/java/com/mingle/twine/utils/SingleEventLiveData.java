package com.mingle.twine.utils;

import androidx.lifecycle.l_2;
import androidx.lifecycle.u;
import androidx.lifecycle.v;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventLiveData<T> extends u<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void a(final l_2 owner, final v<? super T> observer) {
        super.a(owner, o -> {
            if (pending.compareAndSet(true, false)) {
                observer.a(o);
            }
        });
    }

    @Override
    public void b(T value) {
        pending.set(true);
        super.b(value);
    }
}
