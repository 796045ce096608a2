package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.Charm;

/** Posted when someone sent the user a hi. */
public class ReceivedCharmEvent {

    private Charm charm;

    public Charm getCharm() {
        return charm;
    }

    public void setCharm(Charm charm) {
        this.charm = charm;
    }
}
