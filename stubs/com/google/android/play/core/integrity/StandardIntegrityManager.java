// Stand-in for Google Play Integrity's StandardIntegrityManager (com.google.android.play:integrity, not served): the type only; it asks Google for nothing.
package com.google.android.play.core.integrity;

public interface StandardIntegrityManager {
}
