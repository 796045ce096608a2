package com.mingle.twine.models.eventbus;

/** Posted when a lucky spin is ready to be played. */
public class LuckySpinReadyEvent {
}
