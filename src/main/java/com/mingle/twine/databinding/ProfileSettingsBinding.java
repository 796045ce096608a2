/*
 * Binds a profile settings screen of 54 view slots, rooted in a lockable scroll view. The screen
 * holds a profile image pager with thumbnail and camera icons, name, age and location text, a
 * verify card, and rows of options with icons, arrows, badges and two switches, plus text at the
 * bottom. mapBindings places each view into a slot by id from the static table, and the private
 * constructor casts the slots into base class fields grouped by type. No variables or observed
 * fields exist, so binding only schedules and clears one dirty bit.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.twine.views.customviews.ClickableViewPager;

public class ProfileSettingsBinding extends ProfileSettingsBindingBase {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.ll_me_root, 1);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutImageProfile, 2);
		// Slot 3 is cast to ClickableViewPager, the last argument of the base constructor.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.vpProfile, 3);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgThumbnail, 4);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgCamera, 5);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvTotal, 6);
		// Slot 7 is a Guideline, cast to that type in the constructor.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.mid_height_guideline, 7);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tv_profile_name, 8);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tv_profile_age, 9);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tv_profile_age_location, 10);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgVerified, 11);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemVerifyPhoto, 12);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvAskVerifyTitle, 13);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutProfileTopOptions, 14);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemEarnCoins, 15);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgEarnIcon, 16);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvEarnBadge, 17);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgEarnArrow, 18);
		// Slots 19 and 47 are plain Views passed next to each other in the constructor.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.linePlusAccount, 19);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemPlusAccount, 20);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgPlusIcon, 21);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvPA, 22);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvPAExpired, 23);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvPADiscounted, 24);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgArrowPA, 25);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemLuckySpin, 26);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgLuckySpinIcon, 27);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvLuckySpin, 28);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvLuckySpinBadge, 29);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgArrowLuckySpin, 30);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemPeopleILiked, 31);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgPeopleILikedIcon, 32);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvPeopleILiked, 33);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgArrowPeopleILiked, 34);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemLimitMessage, 35);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvLimitMessage, 36);
		// Slots 37 and 41 hold the two SwitchCompat views; they are the only switches in this
		// binding.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.swLimitMessage, 37);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvLimitMessageDesc, 38);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemPublicProfile, 39);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvPublicProfile, 40);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.swPublicProfile, 41);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvPublicProfileDescription, 42);
		// Slot 43 is a LinearLayout and slot 14 another LinearLayout; both are passed together
		// after the verify card and profile image layout.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.layoutProfileMiddleOptions, 43);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemEditProfile, 44);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgEditProfileIcon, 45);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgEditProfileArrow, 46);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.lineEditProfile, 47);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.itemAccountSettings, 48);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgAccountSettingsIcon, 49);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.imgAccountSettingsArrow, 50);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvAppUrl, 51);
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvVersionName, 52);
		// The last id takes slot 53, which fixes the slot count at 54.
		sViewsWithIds.put(com.mingle.EuropianMingle.R.id.tvVersionCode, 53);
	}

	private long mDirtyFlags = -1L;

	public ProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {
		// Fifty-four slots hold indexes 0 to 53.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
	}

	private ProfileSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments follow the base class parameter order: first fifteen ImageViews, starting with
		// slot 50 and slot 49; then the option row ConstraintLayouts, the CardView, layouts,
		// lines, containers, guideline and switches; then the TextViews, ending with the pager in
		// slot 3.
		super(bindingComponent, root, 0, (android.widget.ImageView) bindings[50],
				(android.widget.ImageView) bindings[49], (android.widget.ImageView) bindings[30],
				(android.widget.ImageView) bindings[25], (android.widget.ImageView) bindings[34],
				(android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[18],
				(android.widget.ImageView) bindings[16], (android.widget.ImageView) bindings[46],
				(android.widget.ImageView) bindings[45], (android.widget.ImageView) bindings[27],
				(android.widget.ImageView) bindings[32], (android.widget.ImageView) bindings[21],
				(android.widget.ImageView) bindings[4], (android.widget.ImageView) bindings[11],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[48],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[15],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[44],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[35],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[26],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[31],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[20],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[39],
				(androidx.cardview.widget.CardView) bindings[12],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[2],
				(android.widget.LinearLayout) bindings[43],
				(LinearLayout) bindings[14], (View) bindings[47], (View) bindings[19],
				(androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
				(com.mingle.twine.views.customviews.LockableScrollView) bindings[0],
				(androidx.constraintlayout.widget.Guideline) bindings[7],
				(SwitchCompat) bindings[37],
				(SwitchCompat) bindings[41], (TextView) bindings[51], (TextView) bindings[13],
				(TextView) bindings[17], (TextView) bindings[36], (TextView) bindings[38],
				(TextView) bindings[28], (TextView) bindings[29], (TextView) bindings[22],
				(TextView) bindings[24], (TextView) bindings[23], (TextView) bindings[33],
				(TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[8],
				(TextView) bindings[40], (TextView) bindings[42], (TextView) bindings[6],
				(TextView) bindings[53], (TextView) bindings[52], (ClickableViewPager) bindings[3]);
		// The root's mapping tag is cleared so setRootTag can record this binding on it.
		this.scrollView.setTag(null);
		setRootTag(root);
		// Invalidating in the constructor queues the first binding pass.
		invalidateAll();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// With no observed fields, no change can request a rebind.
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// A single bit stands for the whole binding.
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
			// No views are bound to values, so the pass only clears the flags.
			mDirtyFlags = 0;
		}
	}

}
