/*
 * Binds an upload photo prompt layout of six views, under a root FrameLayout, to
 * FragmentUploadPhotoDialogBinding, without binding any data. The public constructor builds a
 * six-slot array through mapBindings. The private constructor forwards five cast views to the
 * parent, keeps the root, tags the root with this binding and calls invalidateAll.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class UploadPhotoDialogBinding extends FragmentUploadPhotoDialogBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.btn_upload_photo_dialog_close, 1);
        sViewsWithIds.put(R.id.img_upload_photo_icon, 2);
        sViewsWithIds.put(R.id.tv_upload_photo_no_photo, 3);
        sViewsWithIds.put(R.id.tv_upload_photo_suggestion, 4);
        sViewsWithIds.put(R.id.btn_upload_photo_dialog, 5);
    }
    /**
     * The parent has no slot for the root, so it is held here for clearing its tag.
     */
    private final FrameLayout mRootLayout;
    
    private long mDirtyFlags = -1L;
    
    public UploadPhotoDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the five IDs in the table plus the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    
    private UploadPhotoDialogBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // The first argument is slot 5 (btn_upload_photo_dialog) and the second is slot 1 (the
        // close button). Both must be ImageButton.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) binds[5]
                , (android.widget.ImageButton) binds[1]
                , (android.widget.ImageView) binds[2]
                , (android.widget.TextView) binds[3]
                , (android.widget.TextView) binds[4]);
        mRootLayout = (android.widget.FrameLayout) binds[0];
        // Clears the root's view tag, after which setRootTag records this binding on the root.
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Non-zero from construction until a binding pass runs.
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Queued after the flag is set under the lock, so the queued pass has work to clear.
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        // Returns false, because there are no observed fields to react to.
        return false;
    }
}
