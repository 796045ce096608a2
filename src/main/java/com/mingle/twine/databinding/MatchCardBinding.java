/*
 * Binds a match card layout of 25 views, rooted at a CardView, to the view fields of
 * ExoPlayerCardBinding, with no data variables. The public constructor has mapBindings scan the
 * root and fill a 25-slot array, using the 24-entry ID table plus the root at slot 0. The private
 * constructor casts each slot and forwards all 25 to the parent. After construction, mDirtyFlags
 * alone tracks whether a rebind is owed: invalidateAll sets it and calls requestRebind,
 * executeBindings clears it, and hasPendingBindings tests it.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class MatchCardBinding extends ExoPlayerCardBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.video_card, 1);
        sViewsWithIds.put(R.id.videoPlayer, 2);
        sViewsWithIds.put(R.id.thumbnail, 3);
        sViewsWithIds.put(R.id.matchPercentView, 4);
        sViewsWithIds.put(R.id.tvPercent, 5);
        sViewsWithIds.put(R.id.matchIcon, 6);
        sViewsWithIds.put(R.id.lottieHiAnimation, 7);
        sViewsWithIds.put(R.id.hi_animation_parent, 8);
        sViewsWithIds.put(R.id.ic_hi_animation, 9);
        sViewsWithIds.put(R.id.matched_animation_parent, 10);
        sViewsWithIds.put(R.id.tvMeetScore, 11);
        sViewsWithIds.put(R.id.imgPlay, 12);
        sViewsWithIds.put(R.id.tvLocation, 13);
        sViewsWithIds.put(R.id.tvName, 14);
        sViewsWithIds.put(R.id.imgVerified, 15);
        sViewsWithIds.put(R.id.online_view, 16);
        sViewsWithIds.put(R.id.layoutFeedBottom, 17);
        sViewsWithIds.put(R.id.imgSayHi, 18);
        sViewsWithIds.put(R.id.barrier_bottom, 19);
        sViewsWithIds.put(R.id.imgLike, 20);
        sViewsWithIds.put(R.id.imgMessage, 21);
        sViewsWithIds.put(R.id.layoutPeopleILike, 22);
        sViewsWithIds.put(R.id.tvStatus, 23);
        sViewsWithIds.put(R.id.imgRemind, 24);
    }
    
    /**
     * A start value of -1 keeps the binding reported as pending until its first pass.
     */
    private long mDirtyFlags = -1L;
    
    public MatchCardBinding(DataBindingComponent bindingComponent, View root) {
        // 25 slots cover indices 0 to 24: the root, plus every view up to imgRemind at 24, the
        // highest mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    
    private MatchCardBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // The parent's parameter order starts with binds[19], the barrier_bottom Barrier, followed
        // by the root CardView from binds[0]. The last two are the video_card CardView (slot 1)
        // and the SimpleExoPlayerView (slot 2). A view whose class no longer matches its cast
        // throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) binds[19]
                , (androidx.cardview.widget.CardView) binds[0]
                , (android.widget.FrameLayout) binds[8]
                , (android.widget.ImageView) binds[9]
                , (android.widget.ImageView) binds[20]
                , (android.widget.ImageView) binds[21]
                , (android.widget.ImageView) binds[12]
                , (android.widget.ImageView) binds[24]
                , (android.widget.ImageView) binds[18]
                , (android.widget.ImageView) binds[15]
                , (androidx.constraintlayout.widget.ConstraintLayout) binds[17]
                , (androidx.cardview.widget.CardView) binds[22]
                , (com.airbnb.lottie.LottieAnimationView) binds[7]
                , (android.widget.ImageView) binds[6]
                , (android.widget.LinearLayout) binds[4]
                , (android.widget.FrameLayout) binds[10]
                , (android.view.View) binds[16]
                , (android.widget.ImageView) binds[3]
                , (android.widget.TextView) binds[13]
                , (android.widget.TextView) binds[11]
                , (android.widget.TextView) binds[14]
                , (android.widget.TextView) binds[5]
                , (android.widget.TextView) binds[23]
                , (androidx.cardview.widget.CardView) binds[1]
                , (com.google.android.exoplayer2.ui.SimpleExoPlayerView) binds[2]);
        // Clears cardView's tag before this binding claims the root through setRootTag.
        cardView.setTag(null);
        setRootTag(root);
        // Moves the flag from -1 to 1 and requests the first pass. Because executeBindings binds
        // nothing, that pass only returns the flag to 0.
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the entire pass.
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock used for writes, so a flag that was just raised is seen.
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 under the lock so hasPendingBindings reports true until the requested pass
            // runs.
            mDirtyFlags = 1;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        // The binding registers no observables, so no field id can arrive that needs handling.
        // Returning false means no rebind.
        return false;
    }
}
