/*
 * Attaches an album picker layout, rooted at a RelativeLayout, to the nine view fields of
 * PhotoFragmentBinding, without binding any data. The ID table places nine views in slots 1 to 9,
 * and mapBindings places the root in slot 0. The private constructor hands the nine views to the
 * parent and keeps the root locally. It then calls setTag, setRootTag and invalidateAll in that
 * order. mDirtyFlags is the only state, and it is read and written only inside synchronized
 * blocks.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class GalleryAlbumBinding extends PhotoFragmentBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.layoutDrag, 1);
        sViewsWithIds.put(R.id.handler, 2);
        sViewsWithIds.put(R.id.layout_album_name, 3);
        sViewsWithIds.put(R.id.ll_album_name, 4);
        sViewsWithIds.put(R.id.ivArrow, 5);
        sViewsWithIds.put(R.id.tv_album_name, 6);
        sViewsWithIds.put(R.id.ivCloseAlbum, 7);
        sViewsWithIds.put(R.id.recyclerview, 8);
        sViewsWithIds.put(R.id.container_album, 9);
    }
    private final android.widget.RelativeLayout mRootLayout;
    
    private long mDirtyFlags = -1L;
    
    public GalleryAlbumBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, covering indices 0 to 9, where 9 is container_album, the highest mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    private GalleryAlbumBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // The first argument is binds[9], container_album, cast to FrameLayout. Slot 8
        // (recyclerview) must be a DispatchTouchRecyclerView for its cast to succeed.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) binds[9]
                , (android.view.View) binds[2]
                , (android.widget.ImageView) binds[5]
                , (android.widget.ImageView) binds[7]
                , (android.widget.RelativeLayout) binds[3]
                , (android.widget.RelativeLayout) binds[1]
                , (android.widget.LinearLayout) binds[4]
                , (com.mingle.twine.gallery.ui.DispatchTouchRecyclerView) binds[8]
                , (android.widget.TextView) binds[6]);
        // The root is not forwarded to the parent, so it is read from slot 0 here and kept for the
        // tag clearing below.
        mRootLayout = (android.widget.RelativeLayout) binds[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // Placed after the field assignments so the rebind it requests runs on a complete object.
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        // A pass has nothing to apply, so it just sets the flag back to 0.
        synchronized (this) {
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
        // Scheduled after the flag is set to 1, so the rebind finds pending work.
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        // Returns false, since no observable fields are registered.
        return false;
    }
}
