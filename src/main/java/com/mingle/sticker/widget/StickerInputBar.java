/*
 * Turns a chat input bar into a set of outputs: typed text, recorded audio, picked photos or
 * videos and chosen GIFs are packed into InputBarData and handed to one StickerCallback, and limit
 * messages go to its onTextSubmitted. The constructor inflates the binding and reads the XML
 * flags, and onFinishInflate then binds the views, builds the StickerPanelController, sets up the
 * GIF list and applies the first colors, so most setters need that inflation to have run. The bar
 * is its own LifecycleOwner: attaching moves it to resumed and detaching destroys it, which starts
 * and stops the LiveData observers of the GIF search. A collapsed or expanded layout is tracked
 * only through the visibility of the "more" arrow, which setInputExpanded and updateViewVisibility
 * toggle. Shared media state (video path, one photo, audio) lives in fields until clearInput
 * resets it.
 */
package com.mingle.sticker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiAppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mingle.sticker.models.InputBarData;

import app.core.common.util.ImageResizer;
import app.common.util.PhotoProcessor;
import app.common.util.ThemeUtils;
import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding2.widget.RxTextView;
import app.sticker.GiphyRepository;
import app.sticker.ResourceAttrs;
import app.sticker.ResourceColors;
import app.sticker.ResourceDrawables;
import app.sticker.ResourceIds;
import app.sticker.ResourceStyleables;
import app.sticker.StringResources;
import app.sticker.databinding.AbstractInputBarBinding;
import com.mingle.sticker.adapters.GiphyAdapter;
import sticker.listener.StickerCallback;
import app.sticker.network.GiphyResult;
import app.sticker.network.Status;
import app.core.sticker.ui.audio.AudioRecordFragment;
import app.sticker.util.GifSupport;
import app.sticker.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A class which contains a sticker button, album button, audio button, gif button, styled edit text and
 * send button. It also contains a sticker frame for the sticker panel.
 */
public class StickerInputBar extends RelativeLayout implements View.OnClickListener,
                                                                       View.OnFocusChangeListener, LifecycleOwner {

    /**
     * Inflated and attached to this view in initAttributes; bindViews copies the view fields below
     * out of it.
     */
    private AbstractInputBarBinding binding;

    private ViewGroup barContainer;

    private EmojiAppCompatEditText editText;

    private ImageView albumButton;

    private ImageView stickerButton;

    private ImageView sendButton;

    private ImageView audioButton;

    private StickerFrame stickerFrame;

    private FrameLayout panelContainer;

    private LifecycleRegistry lifecycleRegistry;

    /**
     * Built in initKeyboardHelper during onFinishInflate; getTextKeyboardVisibleListener,
     * handleBackPressed and applyIconColor dereference it, so they need inflation to have
     * finished.
     */
    private StickerPanelController keyboardHelper;

    /**
     * Receives every output of the bar; each call to it is guarded, so with no handler set the bar
     * produces no output.
     */
    private StickerCallback actionHandler;

    private GiphyAdapter gifAdapter;

    /**
     * Target background color of animateToNormalColor; it defaults to a white resource color in
     * initAttributes.
     */
    private @ColorInt
    int normalColor;

    /**
     * Tint of the send, close and progress icons and of the sticker button while its frame shows.
     */
    private @ColorInt
    int activeColor;

    /**
     * Start color of animateToNormalColor; it defaults to a black resource color.
     */
    private @ColorInt
    int flashColor;

    /**
     * While non-empty, openPhotoPicker refuses to open; clearInput empties it.
     */
    private String videoPath;

    private String videoFileName;

    /**
     * Holds at most one path, because handleMediaResult clears it before each add; while
     * non-empty, openPhotoPicker refuses to open.
     */
    private ArrayList<String> photoPathList = new ArrayList<>();

    private ArrayList<String> photoNameList = new ArrayList<>();

    private String audioPath;

    private String audioFileName;

    private int audioDuration;

    /**
     * Each edit expands the bar (hiding the option buttons) and updates the send button;
     * clearInput detaches it so that clearing does not expand the bar.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setInputExpanded(true);
            updateSendVisibility();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Acts only on DONE or SEND while enterKeyToSend is on; returning false leaves other actions
     * to the default handling.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (!enterKeyToSend || !(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND)) {
                return false;
            }

            // Returning true consumes the action, so the keyboard does not process a refused send.
            if (refuseOverLongText()) {
                return true;
            }

            // Whitespace-only text is not sent, and the text sent is trimmed, while the length
            // check above counted the untrimmed text.
            if (actionHandler != null && !editText.getText().toString().trim().isEmpty()) {
                InputBarData inputBarContainer = new InputBarData(InputBarData.Type.TEXT);
                inputBarContainer.setFlashDuration(flashChatDuration);
                inputBarContainer.setTextContent(editText.getText().toString().trim());
                actionHandler.onInputBarUpdated(inputBarContainer);
            }
            return true;
        }
    };

    /**
     * These feature flags are overwritten from the XML attributes in initAttributes, each
     * defaulting to false.
     */
    private boolean textEnabled = false;

    private boolean audioEnabled = false;

    private boolean photoVideoEnabled = false;

    private boolean autoDelete = false;

    private int iconColor; // color for the non-background-active icons

    /**
     * Copied into TEXT, PHOTO and VIDEO data; while it is 0, setBackgroundColor and setIconColor
     * apply their colors at once.
     */
    private int flashChatDuration = 0;

    private boolean enterKeyToSend = false;

    private boolean gifEnabled = false;

    /**
     * Upper bound, in characters, used by refuseOverLongText and inserted into its limit message.
     */
    private int maxMessageLength = 500;

    private FragmentManager fragmentManager;

    private AudioRecordFragment voiceFragment;

    /**
     * Stores the recording path, a generated ".m4a" name and the duration, then sends AUDIO data;
     * the flash duration is 20 when auto-remove is chosen and 0 otherwise, and the current
     * untrimmed text goes along.
     */
    private AudioRecordFragment.AudioRecordListener voiceListener = new AudioRecordFragment.AudioRecordListener() {
        @Override
        public void onAudioRecorded(String audioPath, int duration, boolean isAutoRemove) {
            StickerInputBar.this.audioPath = audioPath;
            audioFileName = ImageResizer.generateFileName() + ".m4a";
            audioDuration = duration;

            if (actionHandler != null) {
                InputBarData inputBarData = new InputBarData(InputBarData.Type.AUDIO);
                inputBarData.setFlashDuration(isAutoRemove ? 20 : 0);
                inputBarData.setTextContent(editText.getText().toString());
                inputBarData.setAudioPath(StickerInputBar.this.audioPath);
                inputBarData.setAudioName(audioFileName);
                inputBarData.setAudioDurationInMillisecond(audioDuration);
                actionHandler.onInputBarUpdated(inputBarData);
            }
        }

        @Override
        public void onRecordViewClick(View clickedView) {
            if (actionHandler != null) {
                actionHandler.onViewClick(clickedView);
            }
        }
    };

    /**
     * Only inflation and attribute reading happen here; the view fields stay null until
     * onFinishInflate.
     */
    public StickerInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, context);
    }

    public StickerInputBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, context);
    }

    public int getActiveColor() {
        return activeColor;
    }

    public EmojiAppCompatEditText getEditTextMessage() {
        return editText;
    }

    public boolean getEnableAutoDelete() {
        return autoDelete;
    }

    public int getFlashChatDuration() {
        return flashChatDuration;
    }

    public int getFlashColor() {
        return flashColor;
    }

    /**
     * Created on first call, because observeSearchQuery registers observers against it during
     * onFinishInflate, before the view is attached.
     */
    @Override
    public Lifecycle getLifecycle() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = new LifecycleRegistry(this);
        }
        return lifecycleRegistry;
    }

    public int getNormalColor() {
        return normalColor;
    }

    /**
     * Its type matches what StickersKeyboardLayout.setKeyboardVisibilityChangeListener takes.
     */
    public StickerPanelController.PanelVisibilityListener getTextKeyboardVisibleListener() {
        return keyboardHelper.panelListener;
    }

    /**
     * The recorder is created on first use. It is shown only when a FragmentManager has been set
     * and it is not already visible. executePendingTransactions makes the show take effect before
     * the auto-delete state is dispatched.
     */
    public void showVoiceRecorder() {
        if (voiceFragment == null) {
            createVoiceFragment();
        }
        // Without a FragmentManager nothing is shown, but the auto-delete state is still
        // dispatched.
        if (fragmentManager != null && !voiceFragment.isVisible()) {
            voiceFragment.show(fragmentManager, AudioRecordFragment.class.getSimpleName());
            fragmentManager.executePendingTransactions();
        }
        if (voiceFragment != null) {
            voiceFragment.dispatchAutoDeleteState();
        }
    }

    /**
     * Disabled text uses INVISIBLE for the field and sticker button, so they keep their space,
     * while audio, album and GIF buttons use GONE and free theirs.
     */
    protected void updateViewVisibility() {
        if (textEnabled) {
            editText.setVisibility(View.VISIBLE);
            stickerButton.setVisibility(View.VISIBLE);
        } else {
            editText.setVisibility(View.INVISIBLE);
            stickerButton.setVisibility(View.INVISIBLE);
        }

        updateSendVisibility();

        audioButton.setVisibility(audioEnabled ? View.VISIBLE : View.GONE);

        if (photoVideoEnabled) {
            albumButton.setVisibility(View.VISIBLE);
        } else {
            albumButton.setVisibility(View.GONE);
        }

        if (gifEnabled) {
            binding.iconGif.setVisibility(VISIBLE);
        } else {
            binding.iconGif.setVisibility(GONE);
        }

        // Hiding the arrow marks the bar as collapsed for setInputExpanded, so each call here also
        // ends any expanded state.
        binding.ivMore.setVisibility(GONE);
    }

    /**
     * Moving to resumed lets the GIF search observers, which need at least a started lifecycle,
     * deliver results.
     */
    @Override
    protected void onAttachedToWindow() {
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        super.onAttachedToWindow();
    }

    /**
     * Length is measured on the untrimmed text. With the default limit of 500, 501 characters are
     * refused, and the limit message goes to onTextSubmitted instead of a send. Returns whether the
     * text was refused.
     */
    private boolean refuseOverLongText() {
        // Example: with the default limit, 500 characters pass and 501 are refused.
        if (editText.getText().toString().length() <= maxMessageLength) {
            return false;
        }
        if (actionHandler != null) {
            String longMessageText = getContext()
                                             .getString(StringResources.gb_limit_content, maxMessageLength);
            actionHandler.onTextSubmitted(longMessageText);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Branches match the clicked view by identity against the bound fields.
        if (view == albumButton) {
            openPhotoPicker();
        } else if (view == sendButton) {
            if (refuseOverLongText()) {
                return;
            }

            if (actionHandler != null && !editText.getText().toString().trim().isEmpty()) {
                InputBarData inputBarContainer = new InputBarData(InputBarData.Type.TEXT);
                inputBarContainer.setFlashDuration(flashChatDuration);
                inputBarContainer.setTextContent(editText.getText().toString().trim());
                actionHandler.onInputBarUpdated(inputBarContainer);
            }
        } else if (view == binding.ivMore) {
            setInputExpanded(false);
        } else if (view == editText) {
            setInputExpanded(true);
        } else if (view == binding.closeGif) {
            binding.progressBar.setVisibility(View.GONE);
            setGifListVisible(false);
        } else if (view == binding.iconGif) {
            setGifListVisible(true);
        }
    }

    /**
     * Destroying the lifecycle removes the search observers before the repository search is
     * released.
     */
    @Override
    protected void onDetachedFromWindow() {
        ((LifecycleRegistry) getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        GiphyRepository.getInstance(getContext()).releaseSearch();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (binding != null) {
            // bindViews must run first because the following steps read the view fields; the
            // controller must exist before animateToNormalColor, whose update calls
            // applyIconColor.
            bindViews();
            initKeyboardHelper();
            setupGifList();

            bindClickListeners();
            updateViewVisibility();

            // A zero duration applies the normal background and icon colors without a visible
            // fade.
            animateToNormalColor(0);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus expands the bar and losing it collapses it.
        setInputExpanded(hasFocus);
    }

    public void setActiveColor(@ColorInt int activeColor) {
        this.activeColor = activeColor;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color goes to the inner container rather than this view, and becomes the target of
        // later animateToNormalColor calls.
        normalColor = color;
        barContainer.setBackgroundColor(color);
        if (flashChatDuration == 0) {
            animateToNormalColor(0);
        }
    }

    /**
     * Needs setFragmentManager to have been called, since the transaction is started on that
     * manager without a check.
     */
    public void setEnableAudio(boolean isEnable) {
        audioEnabled = isEnable;
        updateViewVisibility();

        if (voiceFragment == null) {
            createVoiceFragment();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The recorder is placed into the voice frame, reusing an existing instance if one was
        // made earlier.
        transaction.replace(ResourceIds.sticker_voice_frame, voiceFragment);
        transaction.commit();
    }

    public void setEnableAutoDelete(boolean isEnable) {
        autoDelete = isEnable;

        // The flag reaches the recorder only if it already exists; a later createVoiceFragment
        // does not apply it.
        if (voiceFragment != null) {
            voiceFragment.setAutoDeleteVisible(autoDelete);
        }
    }

    public void setEnablePhotoAndVideo(boolean isEnable) {
        photoVideoEnabled = isEnable;
        updateViewVisibility();
    }

    public void setEnableText(boolean isEnable) {
        textEnabled = isEnable;

        if (!isEnable) {
            // Clearing the text fires the watcher, which expands the bar; updateViewVisibility
            // below then collapses it again.
            editText.setText("");
        }

        updateViewVisibility();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Child controls exist only after inflation; disabling also dims the bar to 70% opacity.
        if (binding != null) {
            editText.setEnabled(enabled);
            stickerButton.setEnabled(enabled);
            sendButton.setEnabled(enabled);
            audioButton.setEnabled(enabled);
            albumButton.setEnabled(enabled);
            binding.iconGif.setEnabled(enabled);
            if (enabled) {
                setAlpha(1f);
            } else {
                setAlpha(0.7f);
            }
        }
    }

    public void setEnterKeyToSend(boolean enterKeyToSend) {
        this.enterKeyToSend = enterKeyToSend;

        // Before inflation only the flag is stored; SEND plus single-line makes Enter reach
        // editorActionListener instead of adding a new line.
        if (editText != null) {
            if (enterKeyToSend) {
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
                editText.setSingleLine(true);
            } else {
                editText.setImeOptions(EditorInfo.IME_ACTION_NONE);
                editText.setSingleLine(false);
            }
        }
    }

    public void setFlashColor(int color) {
        flashColor = color;
    }

    public void setFragmentManager(FragmentManager manager) {
        fragmentManager = manager;
    }

    public void setHint(final String hint) {
        editText.setHint(hint);
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
        // Otherwise the color is stored and applied by the next animateToNormalColor update.
        if (flashChatDuration == 0) {
            applyIconColor(iconColor);
        }
    }

    public void setInputBarActionHandler(StickerCallback actionHandler) {
        this.actionHandler = actionHandler;
    }

    public void setMaxMessageLength(int length) {
        maxMessageLength = length;
    }

    public void setNormalColor(int color) {
        normalColor = color;
    }

    /* Reset input bar hint and enable the input bar */
    public void resetHint() {
        // Restores the default hint and re-enables the bar, undoing showDisabledHint.
        editText.setHint(getContext().getString(StringResources.gb_type_something));
        setEnabled(true);
    }

    public boolean hideStickerPanel() {
        // The voice frame is hidden unconditionally; the return value comes from the handler, or
        // false without one.
        binding.stickerVoiceFrame.setVisibility(GONE);
        if (actionHandler != null) {
            return actionHandler.isVisible();
        }
        return false;
    }

    public boolean hidePanelIfShowing() {
        // Reports whether the album panel was showing before it is hidden, which lets
        // handleBackPressed stop there.
        boolean isVisible = panelContainer.getVisibility() == View.VISIBLE;
        panelContainer.setVisibility(View.GONE);
        return isVisible;
    }

    public void resetStickerFrame() {
        stickerFrame.attachEmojiconFragment();
    }

    public boolean isGifListVisible() {
        return binding.recyclerGif.getVisibility() == VISIBLE;
    }

    public void openPhotoPicker() {
        // One photo or one video may be pending at a time; a second pick is refused with a limit
        // message of 1, and otherwise the handler's onDismiss is called.
        if (photoPathList.size() >= 1) {
            if (actionHandler != null) {
                String longMessageText = getContext().getString(StringResources.gb_limit_photo, 1);
                actionHandler.onTextSubmitted(longMessageText);
            }
            return;
        }
        if (!TextUtils.isEmpty(videoPath)) {
            if (actionHandler != null) {
                String longMessageText = getContext().getString(StringResources.gb_limit_video, 1);
                actionHandler.onTextSubmitted(longMessageText);
            }
            return;
        }
        if (actionHandler != null) {
            actionHandler.onDismiss();
        }
    }

    private void setGifListVisible(boolean isVisible) {
        // The search group and the list replace the icon row, and the handler learns whether the
        // GIF list is open.
        binding.inputGifGroup.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.recyclerGif.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        binding.rlInputBarIcons.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        if (actionHandler != null) {
            actionHandler.onKeyboardVisibilityChanged(isVisible);
        }
        if (isVisible) {
            ThemeUtils.setTintedIcon(binding.iconGif, ResourceDrawables.ic_gif, activeColor, true);
            KeyboardUtils.showKeyboard(getContext(), binding.gifSearch);
            // Opening also runs the back chain to close any other open panel; its result is not
            // used.
            handleBackPressed();
        } else {
            ThemeUtils.setTintedIcon(binding.iconGif, ResourceDrawables.ic_gif, iconColor, true);
            // Closing moves the keyboard back to the message field.
            KeyboardUtils.showKeyboard(getContext(), editText);
        }
    }

    private void bindClickListeners() {
        binding.ivMore.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        editText.addTextChangedListener(textWatcher);
        editText.setOnEditorActionListener(editorActionListener);
        editText.setOnFocusChangeListener(this);
        editText.setOnClickListener(this);
        binding.iconGif.setOnClickListener(this);
        binding.closeGif.setOnClickListener(this);
    }

    private void bindViews() {
        barContainer = binding.rootInputbar;
        editText = binding.etMessage;
        albumButton = binding.ivCamera;
        stickerButton = binding.ivEmojiToggle;
        sendButton = binding.ivSendMessage;
        audioButton = binding.ivRecordAudio;
        stickerFrame = binding.frameStickerContent;
        panelContainer = binding.stickerPhotoFrame;
    }

    private void setupGifList() {
        // Without GIF support the adapter stays null and no search observation is set up.
        boolean isGifAvailable = GifSupport.isAvailable(getContext());
        if (isGifAvailable) {
            com.bumptech.glide.util.ViewPreloadSizeProvider glideHelper = new com.bumptech.glide.util.ViewPreloadSizeProvider<>();
            com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(this).asDrawable();
            gifAdapter = new GiphyAdapter(glideHelper,
                                        requestBuilder,
                                        data -> {
                                            if (actionHandler != null) {
                                                actionHandler.onGifSelected(data);
                                                setGifListVisible(false);
                                            }
                                            return kotlin.Unit.INSTANCE;
                                        });
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

            binding.recyclerGif.setLayoutManager(llm);
            binding.recyclerGif.setAdapter(gifAdapter);
            observeSearchQuery();
        }
    }

    private void createVoiceFragment() {
        // The active color is copied only once, at creation, so later setActiveColor calls do not
        // reach an existing recorder.
        voiceFragment = AudioRecordFragment.newInstance(90);
        voiceFragment.setCancelable(true);
        voiceFragment.setListener(voiceListener);
        voiceFragment.setActiveColor(activeColor);
    }

    private void initKeyboardHelper() {
        StickerPanelController.Builder builder = new StickerPanelController.Builder(getContext().getApplicationContext());
        // The sticker frame is given both as the panel view and as the sticker frame.
        builder.withPanelView(stickerFrame);
        builder.withAlbumPanel(panelContainer);
        builder.withKeyboardButton(stickerButton);
        builder.withInputText(editText);
        builder.withStickerFrame(stickerFrame);
        builder.withEmojiPanel(binding.stickerVoiceFrame);
        builder.withAudioButton(audioButton);
        builder.withAlbumButton(albumButton);
        builder.withInputBar(this);
        keyboardHelper = builder.build();

        // The bar itself is made focusable in touch mode and asks for focus.
        this.setFocusableInTouchMode(true);
        this.requestFocus();
    }

    private void initAttributes(AttributeSet attrs, Context context) {
        // Inflating with attachToParent true adds the layout as children of this view.
        binding = AbstractInputBarBinding.inflate(LayoutInflater.from(context), this, true);

        iconColor = ThemeUtils.resolveColor(context, ResourceAttrs.inputBarPrimaryColor);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceStyleables.StickerInputBar, 0, 0);
        textEnabled = attributes.getBoolean(ResourceStyleables.StickerInputBar_enableText, false);
        photoVideoEnabled = attributes.getBoolean(ResourceStyleables.StickerInputBar_enablePhotoAndVideo, false);
        audioEnabled = attributes.getBoolean(ResourceStyleables.StickerInputBar_enableAudio, false);
        autoDelete = attributes.getBoolean(ResourceStyleables.StickerInputBar_enableAutoDelete, false);
        gifEnabled = attributes.getBoolean(ResourceStyleables.StickerInputBar_enableGif, false);
        // These three colors come from resources, whatever the XML attributes say.
        normalColor = ContextCompat.getColor(getContext(), ResourceColors.gb_white_color);
        flashColor = ContextCompat.getColor(getContext(), ResourceColors.gb_black_color);
        activeColor = ContextCompat.getColor(getContext(), ResourceColors.text_store_free_type);
        // The TypedArray must be recycled after use.
        attributes.recycle();
    }

    public boolean handleBackPressed() {
        // Short-circuit order: the sticker frame is tried first, then the voice frame and handler,
        // then the album panel; the first that reports something open ends the chain with true.
        return keyboardHelper.closeStickerFrameIfOpen()
                       || hideStickerPanel()
                       || hidePanelIfShowing();
    }

    /* update color of buttons in input bar (text, audio, sticker ...)*/
    private void applyIconColor(int color) {
        keyboardHelper.setInactiveTint(color);
        keyboardHelper.setActiveTint(activeColor);
        // While the sticker frame is visible the sticker button shows the active tint, otherwise
        // the inactive one.
        if (stickerFrame.getVisibility() == VISIBLE) {
            keyboardHelper.swapIcon(stickerButton, keyboardHelper.getEmojiIconRes(), activeColor);
        } else {
            keyboardHelper.swapIcon(stickerButton, keyboardHelper.getEmojiIconRes(), color);
        }
        ThemeUtils.setTintedIcon(sendButton, ResourceDrawables.ic_send_inputbar, activeColor, true);
        ThemeUtils.setTintedIcon(binding.closeGif, ResourceDrawables.ic_close, activeColor, true);
        ThemeUtils.setTintedIcon(albumButton, ResourceDrawables.ic_album, color, true);
        ThemeUtils.setTintedIcon(audioButton, ResourceDrawables.ic_audio_inputbar, color, true);
        ThemeUtils.setTintedIcon(binding.ivMore, ResourceDrawables.ic_arrow_input_bar, color, true);
        ThemeUtils.setTintedIcon(binding.iconGif, ResourceDrawables.ic_gif, color, true);

        // The spinner always uses the active color.
        binding.progressBar.getIndeterminateDrawable().setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
    }

    public void handleMediaResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with an OK result is handled; when both extras are present the video
        // wins.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String videoPath = data.getStringExtra("video_path");
            String photoPath = data.getStringExtra("photo_path");
            boolean isAutoRemove = data.getBooleanExtra("auto_delete", false);
            if (!TextUtils.isEmpty(videoPath)) {
                this.videoPath = videoPath;
                // Video names get no extension, while photo and audio names get ".jpg" and ".m4a".
                videoFileName = ImageResizer.generateFileName();

                if (actionHandler != null) {
                    InputBarData videoInputBar = new InputBarData(InputBarData.Type.VIDEO);
                    videoInputBar.setFlashDuration(flashChatDuration);
                    videoInputBar.setTextContent(editText.getText().toString());
                    videoInputBar.setVideoPath(videoPath);
                    videoInputBar.setVideoName(videoFileName);
                    // This second call replaces the flash duration set above, so the result is 20
                    // with auto-delete and 0 otherwise.
                    videoInputBar.setFlashDuration(isAutoRemove ? 20 : 0);
                    actionHandler.onInputBarUpdated(videoInputBar);
                }
            } else if (!TextUtils.isEmpty(photoPath)) {
                // A new photo replaces any earlier pending one, keeping at most one entry.
                photoPathList.clear();
                photoNameList.clear();

                PhotoProcessor.prepare(getContext(), photoPath);

                photoPathList.add(photoPath);
                photoNameList.add(ImageResizer.generateFileName() + ".jpg");

                if (actionHandler != null) {
                    InputBarData photosInputBar = new InputBarData(InputBarData.Type.PHOTO);
                    photosInputBar.setFlashDuration(flashChatDuration);
                    photosInputBar.setTextContent(editText.getText().toString());
                    // Copies of the lists are sent, so the later clear in clearInput does not
                    // change data already delivered.
                    photosInputBar.setPhotoPaths((ArrayList<String>) photoPathList.clone());
                    photosInputBar.setPhotoNames((ArrayList<String>) photoNameList.clone());
                    photosInputBar.setFlashDuration(isAutoRemove ? 20 : 0);
                    actionHandler.onInputBarUpdated(photosInputBar);
                }
            }

            // Refreshing visibility also collapses an expanded bar.
            updateViewVisibility();
        }
    }

    /**
     * Make the input bar change to normal color(default is white) with an animation
     * @param duration (milliseconds)
     */
    public void animateToNormalColor(int duration) {
        // Reset first, so setBackgroundColor and setIconColor apply their colors directly from now
        // on.
        flashChatDuration = 0;
        float[] fromHsv = new float[3];
        float[] toHsv = new float[3];
        Color.colorToHSV(flashColor, fromHsv);
        Color.colorToHSV(normalColor, toHsv);
        final float[] hsv = new float[3];
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(duration);
        animator.setRepeatCount(0);
        animator.addUpdateListener(animation -> {
            // Each HSV component is interpolated linearly; with the default black-to-white colors,
            // the value goes from 0 to 1, so at fraction 0.5 the bar is mid gray.
            hsv[0] = fromHsv[0] + (toHsv[0] - fromHsv[0]) * animation.getAnimatedFraction();
            hsv[1] = fromHsv[1] + (toHsv[1] - fromHsv[1]) * animation.getAnimatedFraction();
            hsv[2] = fromHsv[2] + (toHsv[2] - fromHsv[2]) * animation.getAnimatedFraction();
            barContainer.setBackgroundColor(Color.HSVToColor(hsv));
            // Icon and text colors are reapplied on every frame, not only at the end.
            applyIconColor(iconColor);
            editText.setTextColor(ContextCompat.getColor(getContext(), ResourceColors.gb_gray_color));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (actionHandler != null) {
                    // The handler is told about the reset only once the animation ends.
                    actionHandler.onReset();
                }
            }
        });
        animator.start();
    }

    /**
     * Show a message as hint and disable the input bar
     * @param message the hint to show
     */
    public void showDisabledHint(String message) {
        editText.setHint(message);
        // Collapsing before disabling keeps the disabled hint in the full-width field.
        setInputExpanded(false);
        setEnabled(false);
    }

    public void clearInput() {
        // The watcher is detached so clearing does not expand the bar; the send button is hidden
        // directly because the watcher will not do it.
        editText.removeTextChangedListener(textWatcher);
        editText.setText("");
        editText.addTextChangedListener(textWatcher);

        videoPath = "";
        videoFileName = "";
        photoPathList.clear();
        photoNameList.clear();
        audioPath = "";
        audioFileName = "";
        sendButton.setVisibility(GONE);
    }

    private void observeSearchQuery() {
        // Each query starts 500 ms after typing stops and empties the list first; switchMap keeps
        // only the latest query's results observed.
        LiveData<GiphyResult> result = Transformations.switchMap(LiveDataReactiveStreams.fromPublisher(
                RxTextView.textChanges(binding.gifSearch)
                              .debounce(500L, TimeUnit.MILLISECONDS)
                              .observeOn(AndroidSchedulers.mainThread())
                              .doOnNext(text -> gifAdapter.submitList(null))
                              .map(CharSequence::toString)
                              .toFlowable(BackpressureStrategy.MISSING)), query -> {
            GiphyRepository repository = GiphyRepository.getInstance(getContext());
            return repository.search(query);
        });
        // get the latest version of the search results
        Transformations.map(result, GiphyResult::getResults).observe(this, gifAdapter::submitList);
        // listen to the network state of the latest request and show a progressbar if it's loading
        Transformations.map(result, GiphyResult::getNetworkState).observe(this, networkState -> {
            // The spinner shows only while the GIF list is visible and the latest request is
            // running.
            boolean isSearching = binding.recyclerGif.getVisibility() == VISIBLE && networkState.getStatus() == Status.RUNNING;
            binding.progressBar.setVisibility(isSearching ? VISIBLE : GONE);
        });
    }

    private void setInputExpanded(boolean isExpanded) {
        // Expansion runs only from the collapsed state: all option buttons are hidden and the
        // arrow shown, with a 300 ms bounds animation.
        if (isExpanded && binding.ivMore.getVisibility() == GONE) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                ChangeBounds lt = new ChangeBounds();
                lt.setDuration(300);
                TransitionManager.beginDelayedTransition(binding.rlInputBarIcons, lt);
            }

            for (int i = 0; i < binding.layoutButtonOptions.getChildCount(); i++) {
                View v = binding.layoutButtonOptions.getChildAt(i);
                if (v != null) {
                    v.setVisibility(View.GONE);
                }
            }
            binding.ivMore.setVisibility(View.VISIBLE);
        } else if (!isExpanded & binding.ivMore.getVisibility() == VISIBLE) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                ChangeBounds lt = new ChangeBounds();
                lt.setDuration(300);
                TransitionManager.beginDelayedTransition(binding.rlInputBarIcons, lt);
            }

            updateViewVisibility();

            if (audioEnabled) {
                audioButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateSendVisibility() {
        // The send button shows only for text with some non-whitespace content.
        if (editText.getText().toString().trim().isEmpty()) {
            sendButton.setVisibility(GONE);
        } else {
            sendButton.setVisibility(VISIBLE);
        }
    }
}
