package com.mingle.twine.fragments;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * When run, the Callable passes its list to MeetFragment.addCards and returns that same list
 * object.
 */
public final class ArrayListCallable implements Callable {
    private final ArrayList list;

    public ArrayListCallable(ArrayList arrayList) {
        this.list = arrayList;
    }

    @Override
    public final Object call() throws Exception {
        ArrayList cards = this.list;
        MeetFragment.addCards(cards);
        return cards;
    }
}
