/* Stand-in for PlaceHolderView's SwipeDirection (not served; named g_2 by the app's generated binders): a type the binders name only. */
package com.mindorks.placeholderview;

public class g_2 {
}
