package com.mingle.twine.models;

import java.io.Serializable;

/** Test-mode details the server attaches to a feed user, kept as they came (one JSON column). */
public class TestModeInfo implements Serializable {
}
