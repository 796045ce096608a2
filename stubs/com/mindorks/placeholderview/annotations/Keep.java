/* Stand-in for PlaceHolderView's @Keep annotation (not served): read at run time by the swipe stack stand-in. */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Keep {
}
