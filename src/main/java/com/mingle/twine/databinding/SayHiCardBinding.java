/*
 * Binds a card layout with an image, a title, a description and a button into the fields of
 * ConfirmDialogBinding2, keeping the CardView root in this class. There are no variables or
 * observed fields, so the lifecycle methods only set, test and clear one dirty bit.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class SayHiCardBinding extends ConfirmDialogBinding2 {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// These ids come from the imported R class; slots 1 to 4 cover the four child views.
		sViewsWithIds.put(R.id.multiHiImage, 1);
		sViewsWithIds.put(R.id.tvTitle, 2);
		sViewsWithIds.put(R.id.tvDescription, 3);
		sViewsWithIds.put(R.id.buttonSayHi, 4);
	}

	private long mDirtyFlags = -1L;
	private final CardView mboundView0;

	public SayHiCardBinding(DataBindingComponent bindingComponent, View root) {
		// Five slots: the CardView root at 0 plus four mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
	}

	private SayHiCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The base class takes the button first, from slot 4, then the image, the description from
		// slot 3 and the title from slot 2.
		super(bindingComponent, root, 0, (Button) bindings[4],
				(android.widget.ImageView) bindings[1], (android.widget.TextView) bindings[3],
				(android.widget.TextView) bindings[2]);
		// Slot 0 must be a CardView, or this cast fails at construction.
		this.mboundView0 = (CardView) bindings[0];
		// The root's mapping tag is cleared before setRootTag records this binding.
		this.mboundView0.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields, so field changes never trigger a rebind.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// One bit marks the whole binding as needing a pass.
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
			// Clearing the flags is the entire pass because no values are bound.
			mDirtyFlags = 0;
		}
	}

}
