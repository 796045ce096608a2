package app.core.sticker;

// Style ids of the voice recorder, copied from app.core.sticker.R.style.
public final class StyleResources {
  public static final int Dialog_FullScreen = app.core.sticker.R.style.Dialog_FullScreen;

  private StyleResources() {
  }
}
