/*
 * Ties a chat room layout, rooted at a StickersKeyboardLayout, to the 23 view fields of
 * FragmentInboxConversationBinding. Construction takes two steps. First, the public constructor
 * asks mapBindings for a 23-slot array built from the root and the ID table. Then the private
 * constructor casts every slot to its expected view class and passes them to the parent in the
 * parent's order. Nothing is bound from data: mDirtyFlags alone records whether a rebind is
 * pending, and invalidateAll, executeBindings and hasPendingBindings share it under the instance
 * lock.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class ChatRoomBinding extends FragmentInboxConversationBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps 22 view IDs to slots 1 to 22. Slot 3 is keyed by io.vallelin.sdk.R.id.progressBar and is
     * cast to LinearLayout below, so the view with that ID must be a LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.iv_background, 1);
        sViewsWithIds.put(R.id.rv_messages, 2);
        sViewsWithIds.put(io.vallelin.sdk.R.id.progressBar, 3);
        sViewsWithIds.put(R.id.touch_view, 4);
        sViewsWithIds.put(R.id.fabScrollBottom, 5);
        sViewsWithIds.put(R.id.layout_ice_breaker_content, 6);
        sViewsWithIds.put(R.id.layout_ice_breaker_name, 7);
        sViewsWithIds.put(R.id.tvTextIceBreakerName, 8);
        sViewsWithIds.put(R.id.imgArrow, 9);
        sViewsWithIds.put(R.id.recycler_ice_breaker, 10);
        sViewsWithIds.put(R.id.tv_new_message, 11);
        sViewsWithIds.put(R.id.layoutNotice, 12);
        sViewsWithIds.put(R.id.tv_power_account, 13);
        sViewsWithIds.put(R.id.cvVerifyNotice, 14);
        sViewsWithIds.put(R.id.tvVerifyNotice, 15);
        sViewsWithIds.put(R.id.layoutRemind, 16);
        sViewsWithIds.put(R.id.tvRemindTitle, 17);
        sViewsWithIds.put(R.id.layoutSayHi, 18);
        sViewsWithIds.put(R.id.imageGiphy, 19);
        sViewsWithIds.put(R.id.inputbar_holder_frame, 20);
        sViewsWithIds.put(R.id.layout_disable, 21);
        sViewsWithIds.put(R.id.btn_unblock, 22);
    }
    
    /**
     * Non-zero means a pass is pending. It starts at -1, so even a binding that was never
     * invalidated reports pending.
     */
    private long mDirtyFlags = -1L;
    
    public ChatRoomBinding(DataBindingComponent bindingComponent, View root) {
        // 23 is the 22 mapped slots plus slot 0 for the root. Adding a view to the ID table
        // requires raising this count so the new slot fits in the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    
    private ChatRoomBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Casts throw ClassCastException if a layout view changes class. For example, slot 22
        // (btn_unblock) must be an AppCompatButton and slot 14 (cvVerifyNotice) a CardView. A view
        // missing from the layout leaves its slot null, and that null is passed on to the parent.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatButton) binds[22]
                , (androidx.cardview.widget.CardView) binds[14]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) binds[5]
                , (android.widget.ImageView) binds[19]
                , (android.widget.ImageView) binds[9]
                , (android.widget.FrameLayout) binds[20]
                , (android.widget.ImageView) binds[1]
                , (android.widget.LinearLayout) binds[21]
                , (android.widget.RelativeLayout) binds[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) binds[7]
                , (android.widget.FrameLayout) binds[12]
                , (android.widget.LinearLayout) binds[16]
                , (android.widget.LinearLayout) binds[18]
                , (android.widget.LinearLayout) binds[3]
                , (androidx.recyclerview.widget.RecyclerView) binds[10]
                , (androidx.recyclerview.widget.RecyclerView) binds[2]
                , (com.mingle.sticker.widget.StickersKeyboardLayout) binds[0]
                , (android.view.View) binds[4]
                , (android.widget.TextView) binds[11]
                , (android.widget.TextView) binds[13]
                , (android.widget.TextView) binds[17]
                , (android.widget.TextView) binds[8]
                , (android.widget.TextView) binds[15]);
        // Clears stickersKeyboard's tag first. Then the root gets this binding, so later lookups
        // from the root view return this object.
        stickersKeyboard.setTag(null);
        setRootTag(root);
        // Raises the dirty flag from -1 to 1 and queues the first executeBindings.
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        // Clearing to 0 is the whole binding pass, since the layout has no expressions. After it,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock used for writes, so it sees the latest flag value.
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Requested after the lock is released, so the rebind is scheduled without holding this
        // object's monitor.
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        // Returns false, so no field change ever marks this binding dirty.
        return false;
    }
}
