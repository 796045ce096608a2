package com.mingle.twine.utils.rx;

import org.reactivestreams.Publisher;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's thread choices for Rx chains. The apply* methods return a transformer for compose()
 * on any Rx type: work on the first scheduler, results delivered on the second.
 */
public final class SchedulerProvider2 {

    private SchedulerProvider2() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    /** Work on io, results on the main thread. */
    public static <T> Transformer<T> applySchedulers() {
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Transformer<T> ioToMain() {
        return applySchedulers();
    }

    public static <T> Transformer<T> getScheduler() {
        return applySchedulers();
    }

    /** Work on computation threads, results on the main thread. */
    public static <T> Transformer<T> computationToMain() {
        return new Transformer<>(Schedulers.computation(), AndroidSchedulers.mainThread());
    }

    /** Work and results both off the main thread. */
    public static <T> Transformer<T> applyBackgroundSchedulers() {
        return new Transformer<>(Schedulers.io(), Schedulers.io());
    }

    /** Work on io; results stay on the io thread (for services with no screen). */
    public static <T> Transformer<T> workerScheduler() {
        return applyBackgroundSchedulers();
    }

    public static final class Transformer<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T>,
            MaybeTransformer<T, T>, FlowableTransformer<T, T>, CompletableTransformer {

        private final Scheduler work;
        private final Scheduler results;

        Transformer(Scheduler work, Scheduler results) {
            this.work = work;
            this.results = results;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(work).observeOn(results);
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(work).observeOn(results);
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.subscribeOn(work).observeOn(results);
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(work).observeOn(results);
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            return upstream.subscribeOn(work).observeOn(results);
        }
    }
}
