/* Stand-in for PlaceHolderView's SwipeViewBuilder (not served; its setters under the app's obfuscated names): sets how many cards the stack shows. */
package com.mindorks.placeholderview;

public class SwipeViewBuilder {
    private final SwipePlaceHolderView view;

    SwipeViewBuilder(SwipePlaceHolderView view) {
        this.view = view;
    }

    /** How many cards are on screen at once. */
    public SwipeViewBuilder a(int displayViewCount) {
        view.setDisplayViewCount(displayViewCount);
        return this;
    }

    /** Whether a swiped card can be put back. */
    public SwipeViewBuilder a(boolean undoEnabled) {
        view.setUndoEnabled(undoEnabled);
        return this;
    }

    public SwipeViewBuilder b(float widthSwipeDistFactor) {
        return this;
    }

    public SwipeViewBuilder a(float heightSwipeDistFactor) {
        return this;
    }

    public SwipeViewBuilder a(SwipeDecor decor) {
        view.setDecor(decor);
        return this;
    }
}
