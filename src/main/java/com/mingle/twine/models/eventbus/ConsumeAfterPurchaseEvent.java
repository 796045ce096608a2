package com.mingle.twine.models.eventbus;

/** Posted after the server verified a purchase: the store purchase with this token is to be consumed (coins) or acknowledged (subscription). */
public class ConsumeAfterPurchaseEvent {

    public final String token;
    public final boolean isConsumable;

    public ConsumeAfterPurchaseEvent(String token, boolean isConsumable) {
        this.token = token;
        this.isConsumable = isConsumable;
    }
}
