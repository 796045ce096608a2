/*
 * A ConstraintLayout that hosts an emoji picker fragment inside itself, using its own view id as
 * the container, and forwards a click listener to that fragment. The listener can be set before or
 * after the fragment is attached, because both paths hand it to the fragment once one exists.
 */
package com.mingle.sticker.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.sticker.emoji.EmojiconAdapter.OnEmojiconClickListener;
import emoji.picker.EmojiPickerFragment;

public class StickerFrame extends ConstraintLayout {
    private OnEmojiconClickListener emojiconListener;
    private EmojiPickerFragment emojiconFragment;

    public StickerFrame(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void attachEmojiconFragment() {
        Context context = getContext();
        // The fragment is added only when the view's context is an AppCompatActivity. Otherwise no
        // fragment is created here.
        if (context instanceof AppCompatActivity) {
            FragmentManager supportFragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
            emojiconFragment = new EmojiPickerFragment();
            // The frame's own id is used as the container, so the view needs an id. Each call
            // creates and adds another fragment. commitAllowingStateLoss lets the commit go
            // through even after the activity has saved its state.
            supportFragmentManager.beginTransaction()
                    .add(getId(), emojiconFragment, EmojiPickerFragment.class.getName())
                    .commitAllowingStateLoss();
        }
        // Passes on any listener that was set before the fragment existed.
        if (emojiconFragment != null) {
            emojiconFragment.setEmojiListener(emojiconListener);
        }
    }

    public void setOnEmojiconClickedListener(OnEmojiconClickListener emojiconListener) {
        this.emojiconListener = emojiconListener;
        // Before attachment the field is null, so the listener is only stored until
        // attachEmojiconFragment forwards it.
        if (emojiconFragment != null) {
            emojiconFragment.setEmojiListener(emojiconListener);
        }
    }

    public StickerFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerFrame(Context context) {
        super(context);
    }
}
