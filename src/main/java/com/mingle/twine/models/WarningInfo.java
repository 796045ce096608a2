package com.mingle.twine.models;

import java.io.Serializable;

/** The server's warning state of the user, kept as it came (one JSON column). */
public class WarningInfo implements Serializable {
}
