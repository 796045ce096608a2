/*
 * Binds a toolbar layout rooted in a coordinator layout that embeds one included layout, placing
 * eight views into typed fields. The static tables tell mapBindings which array slot each view
 * lands in, and the private constructor casts those slots into the base class fields. This binding
 * keeps its own dirty bits. invalidateAll, hasPendingBindings and executeBindings also reset,
 * query or run the included binding, so both refresh together.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CoinsToolbarBinding extends CoinsToolbarBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sIncludes = new ViewDataBinding.IncludedLayouts(8);
		// Slot 1 (the LinearLayout) holds one include whose binding is stored in slot 2, which is
		// why bindings[2] is later cast to ViewContentMainBinding.
		sIncludes.setIncludes(1, new String[] {"view_content_main"}, new int[] {2}, new int[] {com.mingle.EuropianMingle.R.layout.view_content_main});
		// Each entry maps a view id to its array slot; slots 0 to 2 are left out because they are
		// the root, the include's container and the include itself.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(io.vallelin.sdk.R.id.toolbar, 3);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvMyFansTitle, 4);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgLogo, 5);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutCoins, 6);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvCoinNumber, 7);
	}

	/**
	 * -1 sets every bit, so the binding reports pending work until its first executeBindings pass.
	 */
	private long mDirtyFlags = -1L;
	private final LinearLayout mboundView2;

	public CoinsToolbarBinding(DataBindingComponent bindingComponent, View root) {
		// The slot count of 8 matches the IncludedLayouts size and the highest index used (7) plus
		// one.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
	}

	private CoinsToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The third argument, 1, is the number of observed local fields; field 0 is the included
		// binding, matching case 0 in onFieldChange.
		super(bindingComponent, root, 1, (ViewContentMainBinding) bindings[2], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
				(android.widget.ImageView) bindings[5], (android.widget.LinearLayout) bindings[6],
				(androidx.appcompat.widget.Toolbar) bindings[3], (android.widget.TextView) bindings[7],
				(android.widget.TextView) bindings[4]);
		// Tags used during mapping are cleared so the views do not keep them; setRootTag then
		// records this binding on the root.
		this.coordinatorLayout.setTag(null);
		this.mboundView2 = (LinearLayout) bindings[1];
		this.mboundView2.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			// Field 0 is the included binding, so its changes are routed to onChangeToolbarModel.
			return onChangeToolbarModel((com.mingle.twine.databinding.ViewContentMainBinding) object, fieldId);
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// 0x2 marks a full invalidation and is kept apart from 0x1, which onChangeToolbarModel
			// sets for changes in the included binding.
			mDirtyFlags = 0x2L;
		}
		// The included layout is invalidated as well, so a full refresh reaches its views too.
		viewContentMain.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		// Work is pending if either this binding or the included one has dirty flags.
		if (viewContentMain.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
		// Flags are cleared first, then the included binding runs its own pending work.
		executeBindingsOn(viewContentMain);
	}

	private boolean onChangeToolbarModel(ViewContentMainBinding ViewContentMain, int fieldId) {
		// Only fieldId 0 marks this binding dirty; any other id returns false and requests no
		// rebind.
		if (fieldId == 0) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

}
