package com.mingle.twine.models.eventbus;

/** Posted when the lucky-spin state changed on the server. */
public class LuckySpinChange {
}
