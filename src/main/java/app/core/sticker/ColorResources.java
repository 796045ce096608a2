package app.core.sticker;

// Colour ids of the voice recorder, copied from app.core.sticker.R.color.
public final class ColorResources {
  public static final int ic_close_audio_normal = app.core.sticker.R.color.ic_close_audio_normal;

  private ColorResources() {
  }
}
