package com.mingle.twine.models.eventbus;

/** Asks the home screen to show the viewed-me tab. */
public class OpenWhoViewedMe {
}
