/*
 * Builds the input bar binding by locating twenty-one views once through mapBindings and handing
 * them to AbstractInputBarBinding in its parameter order. The root goes to slot 0 and each id from
 * the static table goes to its own slot. The layout has no variables or observed fields, so dirty
 * flags are the only state. invalidateAll sets them, and executeBindings just clears them.
 */
package app.sticker.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class InputBarBindingImpl extends AbstractInputBarBinding   {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to the slot mapBindings fills. Slots 1 through 20 are used once each,
        // and slot 0 is left for the root, so a new view needs slot 21 and a larger count in the
        // constructor below.
        sViewsWithIds.put(app.sticker.ResourceIds.root_inputbar, 1);
        sViewsWithIds.put(app.sticker.ResourceIds.recyclerGif, 2);
        sViewsWithIds.put(app.sticker.ResourceIds.progress_bar, 3);
        sViewsWithIds.put(app.sticker.ResourceIds.view_line, 4);
        sViewsWithIds.put(app.sticker.ResourceIds.rl_input_bar_icons, 5);
        sViewsWithIds.put(app.sticker.ResourceIds.iv_send_message, 6);
        sViewsWithIds.put(app.sticker.ResourceIds.layout_button_options, 7);
        sViewsWithIds.put(app.sticker.ResourceIds.iv_more, 8);
        sViewsWithIds.put(app.sticker.ResourceIds.iv_emoji_toggle, 9);
        sViewsWithIds.put(app.sticker.ResourceIds.iv_camera, 10);
        sViewsWithIds.put(app.sticker.ResourceIds.icon_gif, 11);
        sViewsWithIds.put(app.sticker.ResourceIds.iv_record_audio, 12);
        sViewsWithIds.put(app.sticker.ResourceIds.et_message, 13);
        sViewsWithIds.put(app.sticker.ResourceIds.view_line_below, 14);
        sViewsWithIds.put(app.sticker.ResourceIds.input_gif_group, 15);
        sViewsWithIds.put(app.sticker.ResourceIds.closeGif, 16);
        sViewsWithIds.put(app.sticker.ResourceIds.gifSearch, 17);
        sViewsWithIds.put(app.sticker.ResourceIds.sticker_voice_frame, 18);
        sViewsWithIds.put(app.sticker.ResourceIds.frame_sticker_content, 19);
        sViewsWithIds.put(app.sticker.ResourceIds.sticker_photo_frame, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * All bits are set at first, so hasPendingBindings reports true before invalidateAll replaces
     * the value with 0x1.
     */
    private long mDirtyFlags = -1L;

    public InputBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 equals the root slot plus the twenty mapped ids. A smaller count would not leave room
        // for every slot the table hands out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private InputBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, closeGif
        // comes first but sits in slot 16, and etMessage comes second from slot 13. Slots 4 and 14
        // go to the two trailing View parameters.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[16]
            , (androidx.emoji.widget.EmojiAppCompatEditText) bindings[13]
            , (com.mingle.sticker.widget.StickerFrame) bindings[19]
            , (androidx.emoji.widget.EmojiAppCompatEditText) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[15]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[18]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[14]
            );
        // Slot 0 is the inflated root and must be a RelativeLayout, or this cast throws.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears any tag on the root before setRootTag associates the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use. With no variables, no other bit would ever be
                // checked.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until executeBindings sets the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing. The result is true whatever variableId and variable are.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass gets a local field count of 0, so there are no observed fields whose
        // change could trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to views, so clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
