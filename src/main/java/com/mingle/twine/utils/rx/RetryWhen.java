/*
 * Builds the handler that retryWhen calls with a chain's stream of errors. Each error either ends
 * the chain at once or, through a timer, makes retryWhen subscribe to the chain again after the
 * delay. The builder holds the error types, the retry limit and the delay, and the handler reads
 * them whenever an error arrives.
 */
package com.mingle.twine.utils.rx;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * A retry policy for retryWhen: retries after errors of the given types, up to a number of
 * times, each after a delay; any other error, or one past the last retry, ends the stream.
 */
public final class RetryWhen {

    private RetryWhen() {
    }

    @SafeVarargs
    public static Builder exceptions(Class<? extends Throwable>... types) {
        return new Builder(Arrays.asList(types));
    }

    public static final class Builder {
        private final List<Class<? extends Throwable>> types;
        private int maxRetries;
        private long delay;
        private TimeUnit unit = TimeUnit.MILLISECONDS;

        private Builder(List<Class<? extends Throwable>> types) {
            this.types = types;
        }

        public Builder maxRetries(int maxRetries) {
            this.maxRetries = maxRetries;
            return this;
        }

        public Builder delay(long delay, TimeUnit unit) {
            this.delay = delay;
            this.unit = unit;
            return this;
        }

        public Function<Observable<Throwable>, ObservableSource<?>> build() {
            return errors -> {
                // Each errors stream gets its own count. With maxRetries 3 and a 2 s delay, errors
                // one to three each wait 2 s, and the fourth ends the chain.
                int[] retries = {0};
                return errors.flatMap(error -> {
                    boolean retriable = false;
                    for (Class<? extends Throwable> type : types) {
                        retriable |= type.isInstance(error);
                    }
                    // maxRetries is 0 unless set, and then every error ends the chain.
                    if (!retriable || retries[0] >= maxRetries) {
                        return Observable.error(error);
                    }
                    retries[0]++;
                    return Observable.timer(delay, unit);
                });
            };
        }
    }
}
