/*
 * Test activity that builds the view tree the input bar needs, gets the bar back from
 * StickerKeyboardFragment through onStickerSelected, and records what the bar reports. onCreate
 * wraps a frame in a StickersKeyboardLayout, adds the fragment to that frame and runs the
 * transaction at once, so the fragment is attached before onCreate returns. onStickerSelected
 * keeps the bar in inputBar and connects it to the private callback. That callback adds text and
 * voice messages, GIFs and submitted strings to the three public lists, which the tests read after
 * acting on the views.
 */
package com.mingle.sticker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.mingle.EuropianMingle.R;
import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;
import com.mingle.sticker.widget.StickerInputBar;
import com.mingle.sticker.widget.StickersKeyboardLayout;

import java.util.ArrayList;
import java.util.List;

import app.sticker.ResourceIds;
import sticker.keyboard.StickerKeyboardFragment;
import sticker.listener.StickerCallback;

/**
 * Hosts the chat input bar the way the conversation screen does: a StickersKeyboardLayout with the
 * id sticker_keyboard_layout around a frame holding StickerKeyboardFragment, and the bar set up
 * when the fragment hands it over. What the bar reports to its StickerCallback is kept.
 */
public class StickerHostActivity extends AppCompatActivity implements StickerKeyboardFragment.OnStickerSelectedListener {

    /**
     * Null until the fragment calls onStickerSelected, which happens during the activity's setup;
     * tests reach the edit text through it.
     */
    public StickerInputBar inputBar;
    /**
     * Every InputBarData the bar passes to onInputBarUpdated, in order; both text and voice
     * messages end up here.
     */
    public final List<InputBarData> sent = new ArrayList<>();
    public final List<GiphyData> gifs = new ArrayList<>();
    /**
     * Strings the bar passes to onTextSubmitted; the message for a text over the length limit is
     * read from here.
     */
    public final List<String> notices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate, so views inflated later in this activity take
        // their theme attributes from it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        StickersKeyboardLayout keyboardLayout = new StickersKeyboardLayout(this);
        keyboardLayout.setId(ResourceIds.sticker_keyboard_layout);
        FrameLayout holder = new FrameLayout(this);
        // replace() needs the container's id, and a generated id cannot clash with any id in the
        // layout resources.
        holder.setId(View.generateViewId());
        keyboardLayout.addView(holder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(keyboardLayout);

        StickerKeyboardFragment fragment = StickerKeyboardFragment.newInstance(this);
        getSupportFragmentManager().beginTransaction().replace(holder.getId(), fragment).commitAllowingStateLoss();
        // Runs the commit now instead of on a later looper pass, so the fragment is attached when
        // it is given the key on the next line.
        getSupportFragmentManager().executePendingTransactions();
        // Stores the API key that the fragment's GIF search is to use.
        fragment.saveGiphyApiKey(this, "stand-in-key");
    }

    @Override
    public void onStickerSelected(@NonNull StickerInputBar bar) {
        inputBar = bar;
        bar.setFragmentManager(getSupportFragmentManager());
        // Sends the bar's events to callback, which fills sent, gifs and notices.
        bar.setInputBarActionHandler(callback);
        bar.setIconColor(0xFF757575);
        bar.setActiveColor(0xFF1E88E5);
        // Turns on the bar, text entry, voice and photo/video input, so every control the tests
        // press is active.
        bar.setEnabled(true);
        bar.setEnableText(true);
        bar.setEnableAudio(true);
        bar.setEnablePhotoAndVideo(true);
    }

    private final StickerCallback callback = new StickerCallback() {
        @Override
        public void onViewClick(View view) {
        }

        @Override
        public void onGifSelected(GiphyData giphyData) {
            gifs.add(giphyData);
        }

        @Override
        public void onInputBarUpdated(InputBarData data) {
            sent.add(data);
        }

        @Override
        public void onTextSubmitted(String text) {
            notices.add(text);
        }

        @Override
        public void onKeyboardVisibilityChanged(boolean visible) {
        }

        @Override
        public void onOpen() {
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public void onReset() {
        }

        @Override
        public void onDismiss() {
        }
    };
}
