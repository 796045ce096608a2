package app.sticker;

// Drawable ids of this module, copied from app.sticker.R.drawable.
public final class ResourceDrawables {
  public static final int ic_album = app.sticker.R.drawable.ic_album;

  public static final int ic_arrow_input_bar = app.sticker.R.drawable.ic_arrow_input_bar;

  public static final int ic_audio_inputbar = app.sticker.R.drawable.ic_audio_inputbar;

  public static final int ic_close = app.sticker.R.drawable.ic_close;

  public static final int ic_gif = app.sticker.R.drawable.ic_gif;

  public static final int ic_send_inputbar = app.sticker.R.drawable.ic_send_inputbar;

  private ResourceDrawables() {
  }
}
