/*
 * Abstract binding for the inbox conversation screen. It covers the message list, the compose card
 * with its send button, the attachment, emoji and sticker controls, the sticker keyboard and
 * install list, the reply area and the matching status texts. The constructor stores each kept
 * view under its layout-derived field and then under one or more aliases assigned the same object,
 * so several public names can resolve to a single widget. The static inflate methods inflate
 * fragment_inbox_conversation through the data binding runtime.
 */
package com.mingle.twine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mingle.EuropianMingle.R;
import com.mingle.sticker.widget.StickersKeyboardLayout;

public abstract class FragmentInboxConversationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton conversationSend;

  @NonNull
  public final CardView conversationTextLayout;

  @NonNull
  public final FloatingActionButton fabAttachment;

  @NonNull
  public final ImageView imageEmoji;

  @NonNull
  public final ImageView imageSticker;

  @NonNull
  public final LinearLayout layoutMessage;

  @NonNull
  public final RelativeLayout layoutReply;

  /**
   * Filled from the matchingFragment parameter rather than from a parameter of the same name.
   * composerLayout below refers to this same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout layoutSendAndAction;

  @NonNull
  public final LinearLayout listAttachments;

  @NonNull
  public final LinearLayout listEmojiLayout;

  @NonNull
  public final LinearLayout listStickerSelection;

  @NonNull
  public final RecyclerView listviewConversation;

  @NonNull
  public final RecyclerView rvStickerInstall;

  /**
   * The sticker keyboard view. stickersKeyboard, spelled with an extra s, is the same object.
   */
  @NonNull
  public final StickersKeyboardLayout stickerKeyboard;

  @NonNull
  public final View textDivider;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTimestamp;

  @NonNull
  public final TextView tvMatchingStatus;

  @NonNull
  public final TextView tvMatchingTicketCount;

  @NonNull
  public final TextView tvRequiredCrushChat;

  /**
   * Alias of stickerKeyboard. The two names differ by one letter, so a search for either name
   * finds only the call sites that use that spelling.
   */
  public final StickersKeyboardLayout stickersKeyboard;

  // The conversation fragment's names for the same views, by layout id: stickerList rv_messages,
  // nameText tv_new_message, attachButton fabScrollBottom, timeText tv_power_account, inputCard
  // cvVerifyNotice, hintText tvVerifyNotice, stickerLayout layoutSayHi, attachmentLayout
  // layoutRemind, statusText tvRemindTitle, emojiLayout progressBar, inputLayout layout_disable,
  // sendButton btn_unblock, replyLayout/layoutIceBreak layout_ice_breaker_content,
  // messageList/layoutHeader recycler_ice_breaker, divider touch_view, composerLayout
  // layout_ice_breaker_name, countText tvTextIceBreakerName, stickerButton imgArrow, emojiButton
  // imageGiphy.
  public final RecyclerView stickerList;
  public final TextView nameText;
  public final FloatingActionButton attachButton;
  public final TextView timeText;
  public final CardView inputCard;
  public final TextView hintText;
  public final LinearLayout stickerLayout;
  public final LinearLayout attachmentLayout;
  public final TextView statusText;
  public final LinearLayout emojiLayout;
  public final LinearLayout inputLayout;
  public final AppCompatButton sendButton;
  /**
   * replyLayout and layoutIceBreak both hold layoutReply, so changing visibility through one name
   * changes it for the other.
   */
  public final RelativeLayout replyLayout;
  public final RelativeLayout layoutIceBreak;
  /**
   * messageList and layoutHeader both hold listviewConversation. Setting an adapter or layout
   * manager through either name replaces it for both.
   */
  public final RecyclerView messageList;
  public final RecyclerView layoutHeader;
  public final View divider;
  /**
   * The same view as layoutSendAndAction: both are the matchingFragment argument.
   */
  public final ConstraintLayout composerLayout;
  public final TextView countText;
  public final ImageView stickerButton;
  public final ImageView emojiButton;


  /**
   * Some arguments, such as layoutAttachment, layoutLike and matchingTicket, are accepted in
   * layout order but are not stored in any field.
   */
  protected FragmentInboxConversationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton conversationSend, CardView conversationTextLayout,
      FloatingActionButton fabAttachment, ImageView imageEmoji, ImageView imageSticker,
      FrameLayout layoutAttachment, ImageView layoutLike, LinearLayout layoutMessage,
      RelativeLayout layoutReply, ConstraintLayout matchingFragment, FrameLayout matchingTicket,
      LinearLayout listAttachments, LinearLayout listEmojiLayout, LinearLayout listStickerSelection,
      RecyclerView listviewConversation, RecyclerView rvStickerInstall,
      StickersKeyboardLayout stickerKeyboard, View textDivider, TextView textName,
      TextView textTimestamp, TextView tvMatchingStatus, TextView tvMatchingTicketCount,
      TextView tvRequiredCrushChat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.conversationSend = conversationSend;
    this.conversationTextLayout = conversationTextLayout;
    this.fabAttachment = fabAttachment;
    this.imageEmoji = imageEmoji;
    this.imageSticker = imageSticker;
    this.layoutMessage = layoutMessage;
    this.layoutReply = layoutReply;
    this.layoutSendAndAction = matchingFragment;
    this.listAttachments = listAttachments;
    this.listEmojiLayout = listEmojiLayout;
    this.listStickerSelection = listStickerSelection;
    this.listviewConversation = listviewConversation;
    this.rvStickerInstall = rvStickerInstall;
    this.stickerKeyboard = stickerKeyboard;
    this.textDivider = textDivider;
    this.textName = textName;
    this.textTimestamp = textTimestamp;
    this.tvMatchingStatus = tvMatchingStatus;
    this.tvMatchingTicketCount = tvMatchingTicketCount;
    this.tvRequiredCrushChat = tvRequiredCrushChat;
    // From here on, each alias is set from the same argument as a field above. For example,
    // sendButton and conversationSend both receive conversationSend, so == between them is true.
    this.stickersKeyboard = stickerKeyboard;
    this.stickerList = rvStickerInstall;
    this.nameText = textName;
    this.attachButton = fabAttachment;
    this.timeText = textTimestamp;
    this.inputCard = conversationTextLayout;
    this.hintText = tvRequiredCrushChat;
    this.stickerLayout = listEmojiLayout;
    this.attachmentLayout = listAttachments;
    this.statusText = tvMatchingStatus;
    this.emojiLayout = listStickerSelection;
    this.inputLayout = layoutMessage;
    this.sendButton = conversationSend;
    this.replyLayout = layoutReply;
    this.layoutIceBreak = layoutReply;
    this.messageList = listviewConversation;
    this.layoutHeader = listviewConversation;
    this.divider = textDivider;
    this.composerLayout = matchingFragment;
    this.countText = tvMatchingTicketCount;
    this.stickerButton = imageSticker;
    this.emojiButton = imageEmoji;
  }

  /**
   * Inflates with DataBindingUtil's default component, which is null unless one was registered.
   */
  @NonNull
  public static FragmentInboxConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.fragment_inbox_conversation. With attachToRoot true the view is added to
   * root; with false, root only supplies layout parameters. The returned binding's getRoot gives
   * the inflated view.
   */
  @NonNull
  @Deprecated
  public static FragmentInboxConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentInboxConversationBinding>inflateInternal(inflater, R.layout.fragment_inbox_conversation, root, attachToRoot, component);
  }
}
