/* Stand-in for PlaceHolderView's SwipeDirectionalViewBinder (not served; named i_2 by the app's generated binders). */
package com.mindorks.placeholderview;

public abstract class i_2<T, V, O, D> extends j_2<T, V, O, D> {

    public i_2(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeInDirectional(g_2 direction);

    protected abstract void bindSwipeOutDirectional(g_2 direction);

    protected abstract void bindSwipingDirection(g_2 direction);

    protected abstract void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent);
}
