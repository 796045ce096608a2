package com.mingle.twine.models.eventbus;

/** Asks the meet screen to reload (location or search preferences changed). */
public class UpdateMeetScreen {
}
