package app.core.sticker;

// Drawable ids of the voice recorder, copied from app.core.sticker.R.drawable.
public final class DrawableResources {
  public static final int ic_close_record_inputbar = app.core.sticker.R.drawable.ic_close_record_inputbar;

  public static final int ic_close_record_inputbar_red = app.core.sticker.R.drawable.ic_close_record_inputbar_red;

  private DrawableResources() {
  }
}
