package com.mingle.twine.models.eventbus;

/** Posted when the server granted the user a discount reward. */
public class DiscountRewardEvent {
}
