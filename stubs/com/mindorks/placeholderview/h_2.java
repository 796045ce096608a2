/* Stand-in for PlaceHolderView's the directional swipe option (not served; named h_2 by the app's generated binders): a type the binders name only. */
package com.mindorks.placeholderview;

public class h_2 {
}
