/*
 * Connects a ten-view message preview layout to the fields of DialogFlashMessagePreviewBinding,
 * without binding any data. mapBindings fills slots 1 to 9 from the ID table and slot 0 with the
 * root. The private constructor casts nine views and hands them to the parent, and keeps the root
 * FrameLayout itself. The dirty-flag methods then track whether a rebind is still owed.
 */
package com.mingle.twine.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.EuropianMingle.R;

public class ChatMessageBinding extends DialogFlashMessagePreviewBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.text_message, 1);
        sViewsWithIds.put(R.id.photo_message, 2);
        sViewsWithIds.put(R.id.audio_message, 3);
        sViewsWithIds.put(R.id.video_message, 4);
        sViewsWithIds.put(R.id.exoPlayerView, 5);
        sViewsWithIds.put(R.id.video_thumbnail, 6);
        sViewsWithIds.put(R.id.pb_loading, 7);
        sViewsWithIds.put(R.id.tv_downloading_progress, 8);
        sViewsWithIds.put(R.id.ivClose, 9);
    }
    /**
     * The root is held here because it is not among the nine views the parent constructor takes.
     */
    private final FrameLayout mRootLayout;
    
    private long mDirtyFlags = -1L;
    
    public ChatMessageBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: nine mapped IDs plus the root at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    
    private ChatMessageBinding(DataBindingComponent bindingComponent, View root, Object[] binds) {
        // Arguments follow the parent's parameter order. For example, the first is binds[3], the
        // audio_message view cast to StreamingMediaAllowOnePlayer, so that view must be of that
        // class or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (com.mingle.global.widgets.StreamingMediaAllowOnePlayer) binds[3]
                , (com.mingle.twine.views.scalableview.CustomExoPlayerView) binds[5]
                , (android.widget.ImageView) binds[9]
                , (android.widget.ProgressBar) binds[7]
                , (android.widget.ImageView) binds[2]
                , (androidx.emoji.widget.EmojiAppCompatTextView) binds[1]
                , (android.widget.TextView) binds[8]
                , (android.widget.FrameLayout) binds[4]
                , (android.widget.ImageView) binds[6]);
        mRootLayout = (android.widget.FrameLayout) binds[0];
        // Clears the root's tag, then attaches this binding to the root, then marks the binding
        // dirty and schedules the first rebind.
        mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a binding pass amounts to resetting the flag to 0.
            mDirtyFlags = 0;
        }
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Scheduled after the flag is set to 1, so the queued pass has pending work to clear.
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int sourceId) {
        // No observable fields are registered (the field count is 0), so this always answers
        // false.
        return false;
    }
}
