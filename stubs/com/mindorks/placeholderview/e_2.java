/* Stand-in for PlaceHolderView's load-more binder hook (not served; named e_2 by the app's generated binders). */
package com.mindorks.placeholderview;

public interface e_2<T> {
    void bindLoadMore(T resolver);
}
