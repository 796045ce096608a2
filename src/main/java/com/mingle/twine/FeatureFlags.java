/*
 * Holds four public Boolean constants; the three false ones are chained to the same value, and
 * defaultTrue is the only true one.
 */
package com.mingle.twine;

/** Defines the available flags */
public final class FeatureFlags {
  public static final Boolean defaultFalse = false;
  public static final Boolean secondaryFalse = defaultFalse;
  public static final Boolean tertiaryFalse = secondaryFalse;
  public static final Boolean defaultTrue = true;

  static {
    Boolean.valueOf(false);
  }
}
