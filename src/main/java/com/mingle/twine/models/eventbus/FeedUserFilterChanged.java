package com.mingle.twine.models.eventbus;

/** Posted when the feed filter changed, so feeds reload. */
public class FeedUserFilterChanged {
}
