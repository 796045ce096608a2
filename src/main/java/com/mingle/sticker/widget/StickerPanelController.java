/*
 * Coordinates a chat input bar's soft keyboard with three bottom panels that are shown one at a
 * time: a sticker frame, an emoji/voice panel and an album panel. A Builder passes the views in,
 * and the controller keeps them only through weak references. It attaches click listeners to the
 * three buttons. Each click closes the other panels and then opens its own, waiting for the
 * keyboard to close first if it is open. Keyboard open and close events arrive through the public
 * panelListener. It records the keyboard height used to size the panels, closes every panel when
 * the keyboard opens and runs any deferred open action when it closes.
 */
package com.mingle.sticker.widget;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import app.core.common.widget.IconTinter;
import app.core.sticker.R;
import app.sticker.emoji.EmojiconAdapter;
import app.core.sticker.util.DimenUtils;
import shared.core.common.utils.PreferenceUtils;
import app.core.sticker.util.UiUtils;

import hani.momanii.supernova_emoji_library.emoji.Emojicon;

import java.lang.ref.WeakReference;

public class StickerPanelController {

    private Context context;
    /**
     * Presence of this view is a gate: runAfterKeyboardHidden and all three button listeners do
     * nothing when it was never set or has been collected.
     */
    private WeakReference<View> panelView;
    private WeakReference<View> stickerFrame;
    private WeakReference<View> emojiPanel;
    private WeakReference<EditText> inputText;
    private WeakReference<ImageView> emojiButton;
    private WeakReference<ImageView> keyboardButton;
    private WeakReference<ImageView> albumButton;
    private WeakReference<View> albumPanel;
    private WeakReference<StickerInputBar> inputBar;

    /**
     * Set only by toggleStickerFrame, so it tracks the sticker frame's visibility as this
     * controller last set it.
     */
    private boolean stickerShown;
    /**
     * Last height reported with an open-keyboard event, in pixels; it stays zero until the first
     * such event, and panels are sized from it via UiUtils.scaleHeight.
     */
    private int keyboardHeight;
    private boolean keyboardOpen;
    private PanelToggleListener toggleListener;
    private PanelVisibilityListener visibilityListener;
    /**
     * Action to run at the next keyboard-closed event; at most one is held, and a newer request
     * replaces an older one.
     */
    private KeyboardCallback pendingCallback;
    /**
     * Both tints stay zero until setActiveTint and setInactiveTint are called, and swapIcon
     * receives whatever value is held at click time.
     */
    private int activeTint;
    private int inactiveTint;

    public interface PanelToggleListener {
        void onToggle();
    }

    /**
     * Implemented both by the optional outside listener, which receives forwarded events, and by
     * panelListener, which feeds keyboard events into this controller.
     */
    public interface PanelVisibilityListener {
        void onPanelVisibilityChanged(boolean showing);
        void onKeyboardStateChanged(boolean open, int keyboardHeightPx);
    }

    public interface KeyboardCallback {
        void onReady();
    }

    private StickerPanelController(Context context) {
        new Handler();
        this.context = context;
        final TypedValue value = new TypedValue();
        // The resolved action bar size is not used.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            //noinspection ResourceType
            TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        } else {
            DimenUtils.dpToPx(context, 48);
        }
    }

    private void setEmojiPanel(View emojiPanel) {
        this.emojiPanel = new WeakReference<>(emojiPanel);
    }

    /**
     * Gives the album panel the same scaled keyboard height as the sticker frame and the emoji
     * panel, so switching from keyboard to panel keeps the input bar at the same place.
     */
    private void updateAlbumPanelHeight() {
        ViewGroup.LayoutParams lp = albumPanel.get().getLayoutParams();
        lp.height = UiUtils.scaleHeight(context, keyboardHeight);
        albumPanel.get().setLayoutParams(lp);
    }

    private void adjustStickerFrameHeight() {
        if (stickerFrame != null && stickerFrame.get() != null && context != null) {
            // Compares the measured height with the target, and setStickerFrameHeight compares the
            // layout-params height too, so setLayoutParams and the relayout it triggers run only
            // when something actually differs.
            if (stickerFrame.get().getHeight() != UiUtils.scaleHeight(context, keyboardHeight)) {
                setStickerFrameHeight(UiUtils.scaleHeight(context, keyboardHeight));
            }
        }

    }

    private void updateEmojiPanelHeight() {
        ViewGroup.LayoutParams lp = emojiPanel.get().getLayoutParams();
        lp.height = UiUtils.scaleHeight(context, keyboardHeight);
        emojiPanel.get().setLayoutParams(lp);

    }

    private void setStickerFrame(View stickerFrame) {
        this.stickerFrame = new WeakReference<>(stickerFrame);
        if (this.stickerFrame.get() instanceof StickerFrame) {
            ((StickerFrame) this.stickerFrame.get()).setOnEmojiconClickedListener(new EmojiconAdapter.OnEmojiconClickListener() {
                @Override
                public void onEmojiconClicked(Emojicon emojicon) {
                    // The input field is held weakly, so a tap arriving after it was collected is
                    // ignored rather than failing.
                    if (inputText == null || emojicon == null) {
                        return;
                    }
                    if (inputText.get() == null) {
                        return;
                    }
                    EditText text = inputText.get();
                    int start = text.getSelectionStart();
                    int end = text.getSelectionEnd();
                    // A negative selection start means the field has no cursor, so the emoji goes
                    // at the end. Otherwise the selected range is replaced, and a bare cursor is
                    // an empty range that becomes an insertion. For example, a selection from 5
                    // back to 2 replaces characters 2 to 5.
                    if (start < 0) {
                        text.append(emojicon.getEmoji());
                    } else {
                        //noinspection ResourceType
                        text.getText().replace(Math.min(start, end),
                         //noinspection ResourceType
                         Math.max(start, end), emojicon.getEmoji(), 0,
                         //noinspection ResourceType
                         emojicon.getEmoji().length());
                    }
                }
            });
        }
    }

    private void hideInputTextKeyboard() {
        if (context == null || inputText == null || inputText.get() == null) {
            return;
        }
        UiUtils.toggleSoftInput(context, inputText.get());
    }

    private void setAlbumPanel(View albumPanel) {
        this.albumPanel = new WeakReference<>(albumPanel);
    }

    private void setPanelView(View panelView) {
        this.panelView = new WeakReference<>(panelView);
    }

    /**
     * Drawable ids passed to swapIcon. The emoji button shows the audio icon and the keyboard
     * button shows the emoji icon.
     */
    private int emojiIconRes = R.drawable.ic_emoji_inputbar;

    private int audioIconRes = R.drawable.ic_audio_inputbar;

    private int albumIconRes = R.drawable.ic_album;

    public int getEmojiIconRes() {
        return emojiIconRes;
    }

    private void setEmojiButton(ImageView emojiButton) {
        this.emojiButton = new WeakReference<>(emojiButton);
        if (context == null) {
            return;
        }
        // Listeners are attached only when a context exists; otherwise the button is stored but
        // stays inert.
        emojiButton.setOnClickListener((View v) -> {
            toggleStickerFrame(false);
            toggleAlbumPanel(false);
            if (panelView == null || panelView.get() == null || context == null) {
                return;
            }
            // The emoji panel opens at once when the keyboard is closed, or after the
            // keyboard-closed event when it is open.
            runAfterKeyboardHidden(context, () -> toggleEmojiPanel(true));
        });
    }

    private void toggleEmojiPanel(boolean show) {
        if (emojiButton == null || emojiButton.get() == null || emojiPanel == null || emojiPanel.get() == null) {
            return;
        }
        emojiPanel.get().setVisibility(show ? View.VISIBLE : View.GONE);
        // The emoji button keeps the audio icon in both states; only the tint tells open from
        // closed.
        swapIcon(emojiButton.get(), getAudioIconRes(), show ? activeTint : inactiveTint);
        if (show) {
            updateEmojiPanelHeight();
            if (inputBar != null && inputBar.get() != null) {
                inputBar.get().showVoiceRecorder();
            }
        } else if (inputBar != null && inputBar.get() != null) {
            inputBar.get().hidePanelIfShowing();
        }
        if (visibilityListener != null) {
            visibilityListener.onPanelVisibilityChanged(show);
        }
    }

    private void setInputBar(StickerInputBar inputBar) {
        this.inputBar = new WeakReference<>(inputBar);
    }

    private void toggleStickerFrame(boolean show) {
        if (keyboardButton == null || keyboardButton.get() == null || stickerFrame == null || stickerFrame.get() == null) {
            return;
        }
        // The plain image is set before the tinted one, so the button shows the emoji icon even if
        // swapIcon changes nothing.
        keyboardButton.get().setImageResource(getEmojiIconRes());
        stickerFrame.get().setVisibility(show ? View.VISIBLE : View.GONE);
        stickerShown = show;
        adjustStickerFrameHeight();
        // The parent is asked to lay out again so the space freed or taken by the frame is
        // redistributed right away.
        stickerFrame.get().getParent().requestLayout();
        swapIcon(keyboardButton.get(), getEmojiIconRes(), show ? activeTint : inactiveTint);
        if (visibilityListener != null) {
            visibilityListener.onPanelVisibilityChanged(show);
        }
    }

    private void setKeyboardButton(ImageView keyboardButton) {
        this.keyboardButton = new WeakReference<>(keyboardButton);

        if (context == null) {
            return;
        }

        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the other two panels first, so the sticker frame never shares the space
                // with them.
                toggleEmojiPanel(false);
                toggleAlbumPanel(false);
                if (toggleListener != null) {
                    toggleListener.onToggle();
                }

                // A second tap while stickers are shown leaves stickerShown unchanged. It becomes
                // false only through toggleStickerFrame(false), for example on a keyboard-open
                // event or through closeStickerFrameIfOpen.
                if (stickerShown) {
                    hideInputTextKeyboard();
                    swapIcon(keyboardButton, getEmojiIconRes(), inactiveTint);
                } else {
                    swapIcon(keyboardButton, getEmojiIconRes(), activeTint);
                    if (panelView == null || panelView.get() == null) {
                        return;
                    }
                    // With the keyboard up, the frame is opened only after the keyboard-closed
                    // event, so both don't claim the space at once.
                    if (keyboardOpen) {
                        if (context == null) {
                            return;
                         }
                        runAfterKeyboardHidden(context, new KeyboardCallback() {
                            @Override
                            public void onReady() {
                                toggleStickerFrame(true);
                            }
                        });
                    } else {
                        toggleStickerFrame(true);
                    }
                }
            }
        });
    }

    public int getAudioIconRes() {
        return audioIconRes;
    }

    private void setInputText(EditText inputText) {
        this.inputText = new WeakReference<>(inputText);
    }
    public void swapIcon(ImageView imageView, int iconId, int iconTintId) {
        IconTinter.applyIcon(imageView, iconId, iconTintId, true);
    }

    // Runs the callback right away, or once the soft keyboard has been hidden.
    private void runAfterKeyboardHidden(Context context, final KeyboardCallback callback) {
        // Without a panel view the callback is dropped and never runs.
        if (panelView != null) {
            if (keyboardOpen) {
                // The callback is stored before any early return below. If the input method is
                // inactive or the sticker frame is gone, nothing hides the keyboard now, and the
                // callback waits for whatever keyboard-closed event comes next.
                pendingCallback = callback;
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (!imm.isActive()) {
                    return;
                }
                if(stickerFrame == null || stickerFrame.get() == null) {
                    return;
                }
                // The sticker frame's window token is used because any view in the same window
                // identifies it for hideSoftInputFromWindow.
                imm.hideSoftInputFromWindow(stickerFrame.get().getWindowToken(), 0);
            } else {
                callback.onReady();
            }
        }
    }

    public void setInactiveTint(int inactiveTint) {
        this.inactiveTint = inactiveTint;
    }

    private void toggleAlbumPanel(boolean show) {
        if (albumButton == null || albumButton.get() == null || albumPanel == null || albumPanel.get() == null) {
            return;
        }
        albumPanel.get().setVisibility(show ? View.VISIBLE : View.GONE);
        // Album and emoji panels pass showVoiceRecorder or openPhotoPicker on open and a hide call
        // on close to the input bar, so it stays in step with the panel.
        swapIcon(albumButton.get(), albumIconRes, show ? activeTint : inactiveTint);
        if (show) {
            updateAlbumPanelHeight();
            if (inputBar != null && inputBar.get() != null) {
                inputBar.get().openPhotoPicker();
            }
        } else if (inputBar != null && inputBar.get() != null) {
            inputBar.get().hideStickerPanel();

        }
    }

    private void setStickerFrameHeight(int measuredHeight) {
        if (stickerFrame == null || stickerFrame.get() == null){
            return;
        }
        // Returns early when the requested height is already in place, so no extra layout pass is
        // triggered.
        if (stickerFrame.get().getLayoutParams().height == measuredHeight) {
            return;
        }
        ViewGroup.LayoutParams lp = stickerFrame.get().getLayoutParams();
        lp.height = measuredHeight;
        stickerFrame.get().setLayoutParams(lp);
    }

    /**
     * Public entry point for keyboard events: whatever detects the keyboard should call
     * onKeyboardStateChanged, and panel-visibility events are forwarded to the outside listener.
     */
    public PanelVisibilityListener panelListener = new PanelVisibilityListener() {
        @Override
        public void onPanelVisibilityChanged(boolean showing) {
            if (visibilityListener != null) {
                visibilityListener.onPanelVisibilityChanged(showing);
            }
        }

        @Override
        public void onKeyboardStateChanged(boolean open, int keyboardHeightPx) {
            // Only positive heights are saved to preferences, and keyboardHeight changes only on
            // open events. For example, open with 820 stores 820; a later close with 0 keeps 820
            // for sizing panels.
            if (keyboardHeightPx > 0) {
                PreferenceUtils.putInt(context, "prefs_key_keyboard_height", keyboardHeightPx);
            }
            if (open) {
                keyboardHeight = keyboardHeightPx;
            }
            // keyboardOpen is updated before handleKeyboardVisibility runs, so deferred callbacks
            // see the new state.
            keyboardOpen = open;
            handleKeyboardVisibility(open);
        }
    };

    /**
     * The outside listener is told first, then the frame height is adjusted, then panels are
     * closed on open. The pending callback runs last on close, after icons are reset, and is
     * cleared so it runs once.
     */
    private void handleKeyboardVisibility(boolean open) {
        if (visibilityListener != null) {
            visibilityListener.onKeyboardStateChanged(open, keyboardHeight);
        }
        if (context != null) {
            adjustStickerFrameHeight();
            if (open) {
                if (emojiButton != null && emojiButton.get() != null) {
                    swapIcon(emojiButton.get(), getAudioIconRes(), inactiveTint);
                }
                toggleStickerFrame(false);
                toggleEmojiPanel(false);
                toggleAlbumPanel(false);
            } else {
                if(keyboardButton != null && keyboardButton.get() != null) {
                    keyboardButton.get().setImageResource(getEmojiIconRes());
                }
            }
        }
        if (!open && pendingCallback != null) {
            pendingCallback.onReady();
            pendingCallback = null;
        }
    }

    /**
     * Returns true when it closed the sticker frame, so a caller such as a back-press handler can
     * consume the event; it returns false otherwise.
     */
    public boolean closeStickerFrameIfOpen() {
        if (stickerShown) {
            toggleStickerFrame(false);
            return true;
        }
        return false;
    }

    public void setActiveTint(int activeTint) {
        this.activeTint = activeTint;
    }

    private void setAlbumButton(ImageView albumButton) {
        this.albumButton = new WeakReference<>(albumButton);
        if (context == null) {
            return;
        }
        albumButton.setOnClickListener((View v) -> {
            toggleStickerFrame(false);
            toggleEmojiPanel(false);
            if (panelView == null || panelView.get() == null || context == null) {
                return;
            }
            // The album panel opens directly or after the keyboard closes, in the same way as the
            // emoji button.
            runAfterKeyboardHidden(context, () -> toggleAlbumPanel(true));
        });
    }
    /**
     * Collects views and applies only the non-null ones in build, so any subset may be given. A
     * button without its panel still gets a listener, but its toggle returns early.
     */
    public static final class Builder {

        private final Context context;

        private View panelView;

        private View stickerFrame;

        private View emojiPanel;

        private View albumPanel;

        private EditText inputText;

        private ImageView emojiButton;

        private ImageView keyboardButton;

        private ImageView albumButton;

        private StickerInputBar inputBar;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withPanelView(View panelView) {
            this.panelView = panelView;
            return this;
        }

        public Builder withAlbumPanel(View albumPanel) {
            this.albumPanel = albumPanel;
            return this;
        }

        public Builder withStickerFrame(View stickerFrame) {
            this.stickerFrame = stickerFrame;
            return this;
        }

        public Builder withEmojiPanel(View panelView) {
            this.emojiPanel = panelView;
            return this;
        }

        public Builder withInputText(EditText editText) {
            this.inputText = editText;
            return this;
        }

        public Builder withEmojiButton(ImageView emojiButton) {
            this.emojiButton = emojiButton;
            return this;
        }

        /**
         * The audio button is the controller's emoji button: it opens the voice panel given to
         * withEmojiPanel, which shows the audio icon.
         */
        public Builder withAudioButton(ImageView audioButton) {
            // Writes the same field as withEmojiButton, so whichever of the two is called last is
            // the one wired up.
            this.emojiButton = audioButton;
            return this;
        }

        public Builder withKeyboardButton(ImageView keyboardButton) {
            this.keyboardButton = keyboardButton;
            return this;
        }

        public Builder withAlbumButton(ImageView albumButton) {
            this.albumButton = albumButton;
            return this;
        }

        public Builder withInputBar(StickerInputBar inputBar) {
            this.inputBar = inputBar;
            return this;
        }

        public StickerPanelController build() {
            StickerPanelController controller = new StickerPanelController(context);
            // Views and the input bar are stored before the buttons because the button setters
            // attach listeners that read the stored references and context when clicked.
            if (inputBar != null) {
                controller.setInputBar(inputBar);
            }
            if (panelView != null) {
                controller.setPanelView(panelView);
            }
            if (stickerFrame != null) {
                controller.setStickerFrame(stickerFrame);
            }
            if (emojiPanel != null) {
                controller.setEmojiPanel(emojiPanel);
            }
            if (albumPanel != null) {
                controller.setAlbumPanel(albumPanel);
            }
            if (inputText != null) {
                controller.setInputText(inputText);
            }
            if (emojiButton != null) {
                controller.setEmojiButton(emojiButton);
            }
            if (keyboardButton != null) {
                controller.setKeyboardButton(keyboardButton);
            }
            if (albumButton != null) {
                controller.setAlbumButton(albumButton);
            }
            return controller;
        }


    }

}
