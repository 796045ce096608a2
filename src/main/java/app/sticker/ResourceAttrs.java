package app.sticker;

// Theme attribute ids of this module, copied from app.sticker.R.attr.
public final class ResourceAttrs {
  public static final int inputBarPrimaryColor = app.sticker.R.attr.inputBarPrimaryColor;

  private ResourceAttrs() {
  }
}
