/*
 * Receives the result of EmojiCompat initialization and logs either the failure with its throwable
 * or the success under one shared tag; the constructor argument is ignored.
 */
package com.mingle.twine;

import androidx.emoji.text.EmojiCompat;

import shared.core.common.utils.ErrorLogger;

class EmojiInitCallback extends EmojiCompat.InitCallback {
  EmojiInitCallback(com.mingle.twine.TwineApplication twineApplication) {}

  @Override
  public void onFailed(Throwable throwable) {
    ErrorLogger.log("initEmojiDownloadableFont", "onFailed: " + throwable);
  }

  @Override
  public void onInitialized() {
    ErrorLogger.log("initEmojiDownloadableFont", "onInitialized");
  }
}
