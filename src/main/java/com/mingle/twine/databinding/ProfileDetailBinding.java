/*
 * Binds a profile detail screen rooted in a coordinator layout: a nested scroll view, a container,
 * paired icon and title text rows, a flex layout for labels and a barrier, across 29 view slots.
 * The static id table drives mapBindings, and the private constructor casts each slot into the
 * base class fields in that class's parameter order. With no variables or observed fields, the
 * binding lifecycle only sets and clears one dirty bit.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProfileDetailBinding extends ProfileDetailBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each view id to an array slot; slot 0 is the root and is not listed.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		// Slot 1 is the NestedScrollView and slot 2 the ConstraintLayout container passed first to
		// the base class.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.nestScrollView, 1);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.container, 2);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvName, 3);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.ivMenu, 4);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgLocation, 5);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvLocation, 6);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgEducation, 7);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvEducationTitle, 8);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvEducation, 9);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgOccupation, 10);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvOccupationTitle, 11);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvOccupation, 12);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgAboutMe, 13);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvAboutMeTitle, 14);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvAboutMe, 15);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgReligion, 16);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvReligionTitle, 17);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvReligion, 18);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgISpeak, 19);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvISpeakTitle, 20);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvISpeak, 21);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgEthnicity, 22);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvEthnicityTitle, 23);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvEthnicity, 24);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgTag, 25);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvTagTitle, 26);
		// Slot 27 is cast to a FlexboxLayout, so the layout view with this id must be that type or
		// the cast fails at construction.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutLabels, 27);
		// The barrier takes slot 28, the highest index, which sets the slot count of 29.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.titleBarrier, 28);
	}

	private long mDirtyFlags = -1L;

	public ProfileDetailBinding(DataBindingComponent bindingComponent, View root) {
		// Twenty-nine slots cover indexes 0 to 28.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
	}

	private ProfileDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments are grouped by type as the base class expects: container, root, the eight icon
		// ImageViews, the menu image, the flex layout, the scroll view, the barrier, then the text
		// views; for example the about-me icon in slot 13 precedes the education icon in slot 7.
		super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
				(androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0],
				(android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[7],
				(android.widget.ImageView) bindings[22], (android.widget.ImageView) bindings[19],
				(android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[10],
				(android.widget.ImageView) bindings[16], (android.widget.ImageView) bindings[25],
				(android.widget.ImageView) bindings[4], (com.google.android.flexbox.FlexboxLayout) bindings[27],
				(androidx.core.widget.NestedScrollView) bindings[1], (Barrier) bindings[28],
				(android.widget.TextView) bindings[15], (android.widget.TextView) bindings[14],
				(android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8],
				(android.widget.TextView) bindings[24], (android.widget.TextView) bindings[23],
				(android.widget.TextView) bindings[21], (android.widget.TextView) bindings[20],
				(android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3],
				(android.widget.TextView) bindings[12], (android.widget.TextView) bindings[11],
				(android.widget.TextView) bindings[18], (android.widget.TextView) bindings[17],
				(android.widget.TextView) bindings[26]);
		// coordinatorLayout is the base field filled from slot 0; its mapping tag is cleared
		// before setRootTag records this binding.
		this.coordinatorLayout.setTag(null);
		setRootTag(root);
		// Schedules the first pass so the flags are settled after construction.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observed fields exist, so every field change is ignored.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A single bit marks the whole binding dirty; there are no per-variable bits.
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

		// No child bindings exist, so only this binding's own flags decide the result.
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Nothing is bound to values, so clearing the flags completes the pass.
			mDirtyFlags = 0;
		}
	}
}
