// Stand-in for androidx.room:room-rxjava2's RxRoom (not served): the one helper the inbox cache's DAO calls.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public final class RxRoom {
    private RxRoom() {
    }

    /** A Single that runs the query when subscribed to. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
