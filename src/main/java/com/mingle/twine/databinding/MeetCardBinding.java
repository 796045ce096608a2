/*
 * Binds a card layout with twenty view slots, from action buttons and a page indicator to a view
 * stub for profile info. The stub is wrapped in a ViewStubProxy that is linked back to this
 * binding, so once the stub inflates, its nested binding is run from executeBindings. There are no
 * variables or observed fields, so the dirty flags only track whether a pass is due.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public class MeetCardBinding extends MeetCardBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	
	static {
		sViewsWithIds = new SparseIntArray();
		// Ids map to slots 1 to 19; slot 0 is the ConstraintLayout root.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.touchView, 1);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.handlerView, 2);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.card_view, 3);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.viewPager, 4);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.pageIndicator, 5);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.viewHoverBottom, 6);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.leftClickView, 7);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.rightClickView, 8);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layout_controls, 9);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.btnMsg, 10);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.btnHi, 11);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.btnHeart, 12);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutNameAndAge, 13);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgVerified, 14);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.textNameAndAge, 15);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.lottieHiAnimation, 16);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgInfo, 17);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.vsProfileInfo, 18);
		// The test-mode view takes slot 19, the highest index, so the slot count is 20.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.view_test_mode, 19);
	}

	private long mDirtyFlags = -1L;

	public MeetCardBinding(DataBindingComponent bindingComponent, View root) {
		// Twenty slots are needed for indexes 0 to 19.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
	}

	private MeetCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are passed in the base class parameter order; the three leading ImageViews are
		// slots 12, 11 and 10, and the last argument wraps the stub from slot 18.
		super(bindingComponent, root, 0, (ImageView) bindings[12],
				(ImageView) bindings[11],
				(ImageView) bindings[10],
				(androidx.cardview.widget.CardView) bindings[3], (ConstraintLayout) bindings[0], (View) bindings[2],
				(android.widget.ImageView) bindings[17], (android.widget.ImageView) bindings[14],
				(android.widget.LinearLayout) bindings[9], (android.widget.LinearLayout) bindings[13],
				(View) bindings[7], (com.airbnb.lottie.LottieAnimationView) bindings[16],
				(com.mingle.twine.views.customviews.MeetCardPageIndicator) bindings[5],
				(View) bindings[8], (android.widget.TextView) bindings[15], (View) bindings[1], (View) bindings[6],
				(androidx.viewpager.widget.ViewPager) bindings[4], (View) bindings[19],
				new ViewStubProxy((ViewStub) bindings[18]));
		// rootLayout is a base class field filled from slot 0, so it can be untagged here.
		this.rootLayout.setTag(null);
		// Linking the proxy to this binding lets the stub's binding, once inflated, be tied to
		// this parent.
		this.vsProfileInfo.setContainingBinding(this);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With no observed fields, nothing can mark this binding dirty after a pass.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// One bit covers the whole binding, since there are no variables.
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
			// Flags are cleared before the nested binding runs.
			mDirtyFlags = 0;
		}

		// the stub's binding only exists once it has been inflated
		if (this.vsProfileInfo.getBinding() != null) {
			// Runs the inflated stub's pending bindings as part of this pass.
			executeBindingsOn(this.vsProfileInfo.getBinding());
		}
	}
}
