/* Stand-in for PlaceHolderView's ExpandableViewBinder (not served; named d_2 by the app's generated binders): keeps the expanded state. */
package com.mindorks.placeholderview;

public abstract class d_2<T, V> extends m_2<T, V> {
    private boolean expanded;

    /**
     * The last two flags are ignored here, so a click never toggles expansion, unlike the
     * library's expandable binder.
     */
    public d_2(T resolver, int layoutId, boolean nullable, boolean childLongClickEnabled, boolean expandOnClick) {
        super(resolver, layoutId, nullable);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        bindExpand(getResolver());
    }

    public void collapse() {
        expanded = false;
        bindCollapse(getResolver());
    }

    protected abstract void bindToggle(T resolver, V view);

    protected abstract void bindExpand(T resolver);

    protected abstract void bindCollapse(T resolver);

    protected abstract void bindParentPosition(int parentPosition);

    protected abstract void bindChildPosition(int childPosition);

    protected abstract void bindAnimation(int parentPosition, int childPosition, V view);
}
