package app.sticker;

// Layout ids of this module, copied from app.sticker.R.layout.
public final class GeneratedLayouts {
  public static final int emoji_fragment = app.sticker.R.layout.emoji_fragment;

  public static final int emojicon_item = app.sticker.R.layout.emojicon_item;

  public static final int fragment_dialog_record_audio = app.sticker.R.layout.fragment_dialog_record_audio;

  public static final int layout_input_bar = app.sticker.R.layout.layout_input_bar;

  public static final int sticker_holder_fragment = app.sticker.R.layout.sticker_holder_fragment;

  private GeneratedLayouts() {
  }
}
