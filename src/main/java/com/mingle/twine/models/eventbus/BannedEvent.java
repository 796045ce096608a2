package com.mingle.twine.models.eventbus;

/** Posted when the server tells the app the account was banned. */
public class BannedEvent {
}
