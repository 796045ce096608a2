package com.mingle.twine.models;

import java.io.Serializable;

/** The server's screen-view tracking settings of the user, kept as they came (one JSON column). */
public class ScreenViewTracking implements Serializable {
}
