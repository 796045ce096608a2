/* Stand-in for PlaceHolderView's the swipe decor type (not served; named f_2 by the app's generated binders): a type the binders name only. */
package com.mindorks.placeholderview;

public class f_2 {
}
