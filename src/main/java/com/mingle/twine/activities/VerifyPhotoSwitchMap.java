/*
 * Lookup table from a VerifyPhotoActivity.Source ordinal to the case numbers 1, 2 and 3 for
 * SCAMMER_LOGIN, ME and CONVERSATION; any other Source stays 0. The array is sized by
 * values().length, so any ordinal indexes within range.
 */
package com.mingle.twine.activities;

public final class VerifyPhotoSwitchMap {
  public static final int[] $SwitchMap$com$mingle$twine$activities$VerifyPhotoActivity$Source = new int[VerifyPhotoActivity.Source.values().length];

  static {
    $SwitchMap$com$mingle$twine$activities$VerifyPhotoActivity$Source[VerifyPhotoActivity.Source.SCAMMER_LOGIN.ordinal()] = 1;
    $SwitchMap$com$mingle$twine$activities$VerifyPhotoActivity$Source[VerifyPhotoActivity.Source.ME.ordinal()] = 2;
    $SwitchMap$com$mingle$twine$activities$VerifyPhotoActivity$Source[VerifyPhotoActivity.Source.CONVERSATION.ordinal()] = 3;
  }
}
