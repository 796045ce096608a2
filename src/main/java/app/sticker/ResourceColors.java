package app.sticker;

// Colour ids of this module, copied from app.sticker.R.color.
public final class ResourceColors {
  public static final int gb_black_color = app.sticker.R.color.gb_black_color;

  public static final int gb_gray_color = app.sticker.R.color.gb_gray_color;

  public static final int gb_white_color = app.sticker.R.color.gb_white_color;

  public static final int text_store_free_type = app.sticker.R.color.text_store_free_type;

  private ResourceColors() {
  }
}
