/* Stand-in for PlaceHolderView's SwipeViewBinder (not served; named j_2 by the app's generated binders): the swipe hooks the stack calls. */
package com.mindorks.placeholderview;

public abstract class j_2<T, V, O, D> extends m_2<T, V> {

    public j_2(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeIn(T resolver, boolean isSwiped);

    protected abstract void bindSwipeInState();

    protected abstract void bindSwipeOut(T resolver, boolean isSwiped);

    protected abstract void bindSwipeOutState();

    protected abstract void bindSwipeCancelState();

    protected abstract void bindSwipeHead(T resolver);

    protected abstract void bindSwipeView(V itemView);
}
