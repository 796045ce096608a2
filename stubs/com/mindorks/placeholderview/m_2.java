/* Stand-in for PlaceHolderView's ViewBinder (not served; the app's generated binders name it m_2): holds the card, its layout and the hooks a binder fills in. */
package com.mindorks.placeholderview;

public abstract class m_2<T, V> {
    private T resolver;
    private Object animationResolver;
    private final int layoutId;
    private final boolean nullable;

    public m_2(T resolver, int layoutId, boolean nullable) {
        this.resolver = resolver;
        this.layoutId = layoutId;
        this.nullable = nullable;
    }

    public T getResolver() {
        return resolver;
    }

    public void setResolver(T resolver) {
        this.resolver = resolver;
    }

    public void setAnimationResolver(Object animationResolver) {
        this.animationResolver = animationResolver;
    }

    public boolean isNullable() {
        return nullable;
    }

    public int getLayoutId() {
        return layoutId;
    }

    protected abstract void recycleView();

    protected abstract void bindViews(T resolver, V itemView);

    protected abstract void bindViewPosition(T resolver, int position);

    protected abstract void resolveView(T resolver);

    protected abstract void bindClick(T resolver, V itemView);

    protected abstract void bindLongClick(T resolver, V itemView);

    protected abstract void unbind();
}
