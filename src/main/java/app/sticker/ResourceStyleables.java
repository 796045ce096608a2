package app.sticker;

// The StickerInputBar attribute set and its indexes, copied from app.sticker.R.styleable.
public final class ResourceStyleables {
  public static final int[] StickerInputBar = app.sticker.R.styleable.StickerInputBar;

  public static final int StickerInputBar_enableAudio = app.sticker.R.styleable.StickerInputBar_enableAudio;

  public static final int StickerInputBar_enableAutoDelete = app.sticker.R.styleable.StickerInputBar_enableAutoDelete;

  public static final int StickerInputBar_enableGif = app.sticker.R.styleable.StickerInputBar_enableGif;

  public static final int StickerInputBar_enablePhotoAndVideo = app.sticker.R.styleable.StickerInputBar_enablePhotoAndVideo;

  public static final int StickerInputBar_enableText = app.sticker.R.styleable.StickerInputBar_enableText;

  private ResourceStyleables() {
  }
}
