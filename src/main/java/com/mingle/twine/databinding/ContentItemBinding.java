/*
 * Maps a notification row layout of five views onto FragmentNotificationBinding, without binding
 * any data. The ID table assigns four IDs to slots 1 to 4, and mapBindings puts the root
 * FrameLayout in slot 0. The private constructor casts all five and forwards them. The dirty flag
 * then goes from -1 to 1 on invalidateAll, and back to 0 when executeBindings runs.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class ContentItemBinding extends FragmentNotificationBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.imgProfile, 1);
        sViewsWithIds.put(R.id.tvContent, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.imgRightIco, 4);
    }
    
    private long mDirtyFlags = -1L;
    
    public ContentItemBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: four mapped IDs plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    
    private ContentItemBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Slot 0, the root, is passed third as a parent field, so this class keeps no separate
        // root field. Slot 1 (imgProfile) must be a CircleImageView, or the cast throws.
        super(bindingComponent, root, 0
                , (de.hdodenhof.circleimageview.CircleImageView) binds[1]
                , (android.widget.ImageView) binds[4]
                , (android.widget.FrameLayout) binds[0]
                , (android.widget.TextView) binds[2]
                , (androidx.emoji.widget.EmojiAppCompatTextView) binds[3]);
        // Clears badgeFrame's tag. The binding is then registered on the root and the first rebind
        // is scheduled.
        badgeFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, the pass only zeroes the flag.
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
        // No observed fields exist, so every change report is declined.
        return false;
    }
}
