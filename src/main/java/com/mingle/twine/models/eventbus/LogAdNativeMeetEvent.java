package com.mingle.twine.models.eventbus;

/** Posted when a native ad card was shown in the meet feed. */
public class LogAdNativeMeetEvent {
}
