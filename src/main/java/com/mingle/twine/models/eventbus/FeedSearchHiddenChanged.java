package com.mingle.twine.models.eventbus;

/** Posted when the user hid or showed their profile in search. */
public class FeedSearchHiddenChanged {

    private final boolean hidden;

    public FeedSearchHiddenChanged(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSearchHidden() {
        return hidden;
    }
}
