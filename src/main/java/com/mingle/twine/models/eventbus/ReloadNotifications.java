package com.mingle.twine.models.eventbus;

/** Posted when the stored notifications changed, so lists reload them. */
public class ReloadNotifications {
}
