/*
 * Binds a layout whose only view is a root TextView to SingleTextBinding, with no data and no ID
 * lookups. The array from mapBindings has one slot, the root. The private constructor passes it to
 * the parent, then tags the root and marks the binding dirty.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding2 extends SingleTextBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No ID table is needed, because the only view used is the root itself, which mapBindings
     * places in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    public SingleTextBinding2(DataBindingComponent bindingComponent, View root) {
        // Size 1: only binds[0] is ever read.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    
    private SingleTextBinding2(DataBindingComponent bindingComponent, View root, Object[] binds) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) binds[0]);
        // Clears textView's tag, then tags the root with this binding and requests the first pass.
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so the pass only zeroes the flag.
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        return false;
    }
}
