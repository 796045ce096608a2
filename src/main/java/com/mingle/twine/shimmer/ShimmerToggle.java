/*
 * Two calls that show and hide a list's shimmer placeholder.
 */
package com.mingle.twine.shimmer;

public interface ShimmerToggle {
    public void hide();
    public void show();
}
