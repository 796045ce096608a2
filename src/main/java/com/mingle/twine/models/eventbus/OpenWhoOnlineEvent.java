package com.mingle.twine.models.eventbus;

/** Asks the home screen to show the who's-online tab. */
public class OpenWhoOnlineEvent {
}
