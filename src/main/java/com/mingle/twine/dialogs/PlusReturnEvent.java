package com.mingle.twine.dialogs;

/** Posted when the user comes back from a Plus purchase screen, so Plus state is read again. */
public class PlusReturnEvent {
}
