/*
 * Binds a message layout holding one text view inside a ConstraintLayout root, with no variables.
 * Construction maps two slots and queues a pass, which only clears the dirty flag.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextMessageBinding extends TextMessageBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sViewsWithIds = new SparseIntArray();
		// The text view takes slot 1; slot 0 is the root.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.text_message, 1);
	}

	private long mDirtyFlags = -1L;
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public TextMessageBinding(DataBindingComponent bindingComponent, View root) {
		// Two slots: the root and the single text view.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
	}

	private TextMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (android.widget.TextView) bindings[1]);
		// The root is kept here, untagged, and then recorded with setRootTag.
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields, so this always returns false.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A single bit covers the whole binding.
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}

		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Nothing is bound, so clearing the flag ends the pass.
			mDirtyFlags = 0;
		}
	}

}
