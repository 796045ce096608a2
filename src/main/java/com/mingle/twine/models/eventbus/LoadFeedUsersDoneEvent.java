package com.mingle.twine.models.eventbus;

/** Posted when a profile load finished, naming every id asked for. */
public class LoadFeedUsersDoneEvent {

    private final String[] listIds;
    private final boolean blockUserLoad;

    public LoadFeedUsersDoneEvent(String[] listIds, boolean blockUserLoad) {
        this.listIds = listIds;
        this.blockUserLoad = blockUserLoad;
    }

    public String[] getListIds() {
        return listIds;
    }

    public boolean isBlockUserLoad() {
        return blockUserLoad;
    }
}
