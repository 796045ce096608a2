package com.mingle.twine.models;

import java.io.Serializable;

/** The A/B test groups the server put the user in, kept as they came (one JSON column). */
public class ABTest implements Serializable {
}
