package com.mingle.twine.models.eventbus;

/** Posted after a photo or video was queued for upload, so media screens reset. */
public class ResetAfterAddMediaEvent {
}
