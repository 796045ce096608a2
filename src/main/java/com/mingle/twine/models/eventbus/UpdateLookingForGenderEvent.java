package com.mingle.twine.models.eventbus;

/** Posted when the user changed the genders they look for. */
public class UpdateLookingForGenderEvent {
}
