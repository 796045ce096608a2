package com.mingle.twine.models.eventbus;

/** Posted when a random-reward discount started or ended. */
public class DiscountRandomRewardUpdateEvent {
}
