/*
 * Binds a square photo grid item, rooted at a CardView, to the five view fields of
 * ViewProfileItemBinding, without data. mapBindings returns a six-slot array: the root at 0, and
 * imgProfile, frForeground, playIcon, imgProblem and imgSelected at 1 to 5. The private
 * constructor forwards the five views and keeps the root card for tag clearing. mDirtyFlags then
 * tracks pending rebinds through invalidateAll, executeBindings and hasPendingBindings.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class SquarePhotoItemBinding extends ViewProfileItemBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.imgProfile, 1);
        sViewsWithIds.put(R.id.frForeground, 2);
        sViewsWithIds.put(R.id.playIcon, 3);
        sViewsWithIds.put(R.id.imgProblem, 4);
        sViewsWithIds.put(R.id.imgSelected, 5);
    }
    /**
     * The parent takes no root parameter, so the card from slot 0 is kept here.
     */
    private final androidx.cardview.widget.CardView mRootCard;
    
    private long mDirtyFlags = -1L;
    
    public SquarePhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: five mapped IDs plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
    private SquarePhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Slots 1 and 3 (imgProfile and playIcon) must both be SquareImageView, and slot 2 a
        // SquareLayout, or the casts throw.
        super(bindingComponent, root, 0
                , (com.mingle.twine.views.customviews.SquareLayout) binds[2]
                , (android.widget.ImageView) binds[4]
                , (com.mingle.twine.views.customviews.SquareImageView) binds[1]
                , (android.widget.ImageView) binds[5]
                , (com.mingle.twine.views.customviews.SquareImageView) binds[3]);
        mRootCard = (androidx.cardview.widget.CardView) binds[0];
        // Clears the root's tag, attaches this binding to the root, then raises the flag to 1 and
        // asks for a rebind.
        mRootCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to bind, a pass just zeroes the flag.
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
        // No observed fields exist, so every change is declined.
        return false;
    }
}
