/*
 * Binds a horizontal list layout whose root is a ConstraintLayout holding a pager, a guideline,
 * two other views and a button image. No variables or included layouts exist, so the dirty flags
 * only record whether a first pass has run, and executeBindings simply clears them.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HorizontalListBinding extends HorizontalListBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sViewsWithIds = new SparseIntArray();
		// Slot 1 is the ViewPager; the constructor casts slots by type according to this table.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.lstHorizontalContent, 1);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.horizontalGuide, 2);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.view_test_mode, 3);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvMuti, 4);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.btnMoreAction, 5);
	}

	private long mDirtyFlags = -1L;
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public HorizontalListBinding(DataBindingComponent bindingComponent, View root) {
		// Six slots: the root at 0 plus the five mapped ids.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}

	private HorizontalListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base class parameter order, not slot order; for example the
		// ImageView in slot 5 comes first and the plain View in slot 3 comes last.
		super(bindingComponent, root, 0, (android.widget.ImageView) bindings[5],
				(androidx.constraintlayout.widget.Guideline) bindings[2], (androidx.viewpager.widget.ViewPager) bindings[1],
				(android.widget.TextView) bindings[4], (View) bindings[3]);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		// The root's mapping tag is cleared before setRootTag records this binding on it.
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// There are no observed fields, so no change ever triggers a rebind.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A single bit marks the whole binding dirty.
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
			// Clearing the flags is the whole pass because no views are bound to values.
			mDirtyFlags = 0;
		}
	}

}
