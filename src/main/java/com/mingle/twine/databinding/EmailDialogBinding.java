/*
 * Binds an email prompt dialog layout of ten views to the fields of DialogRequireEmailBinding,
 * with no data variables. mapBindings puts the root in slot 0 and the nine IDs in the table in
 * slots 1 to 9. The private constructor passes nine of them to the parent, keeps the root
 * ConstraintLayout in its own field, tags the root with this binding and marks everything dirty.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class EmailDialogBinding extends DialogRequireEmailBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.sub_title1, 4);
        sViewsWithIds.put(R.id.sub_title2, 5);
        sViewsWithIds.put(R.id.layoutEmail, 6);
        sViewsWithIds.put(R.id.edEmail, 7);
        sViewsWithIds.put(R.id.btn_cancel, 8);
        sViewsWithIds.put(R.id.btn_ok, 9);
    }
    /**
     * Used only to clear the root's tag during construction. The parent constructor has no
     * parameter for it.
     */
    private final ConstraintLayout mRootLayout;
    
    private long mDirtyFlags = -1L;
    
    public EmailDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the nine table entries plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    private EmailDialogBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Argument order differs from slot order. The parent first gets binds[1] (background),
        // then the cancel and ok buttons from slots 8 and 9, then the TextInputEditText from slot
        // 7.
        super(bindingComponent, root, 0
                , (android.view.View) binds[1]
                , (android.widget.Button) binds[8]
                , (android.widget.Button) binds[9]
                , (com.google.android.material.textfield.TextInputEditText) binds[7]
                , (android.widget.ImageView) binds[2]
                , (com.google.android.material.textfield.TextInputLayout) binds[6]
                , (android.widget.TextView) binds[4]
                , (android.widget.TextView) binds[5]
                , (android.widget.TextView) binds[3]);
        mRootLayout = (ConstraintLayout) binds[0];
        mRootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is assigned. It moves the flag from -1 to 1 and requests a
        // rebind.
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        // With no bindable values, finishing a pass means only resetting the flag to 0 under the
        // lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because the flag starts at
            // -1 and invalidateAll sets it to 1.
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
        // No observed fields exist, so changes are never handled here.
        return false;
    }
}
