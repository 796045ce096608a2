/*
 * Declares the callbacks a host implements to hear about sticker input: view clicks, a chosen GIF,
 * input bar updates, submitted text, keyboard visibility, open, reset and dismiss, plus a
 * visibility query.
 */
package sticker.listener;

import android.view.View;

import com.mingle.sticker.models.GiphyData;
import com.mingle.sticker.models.InputBarData;

public interface StickerCallback {

    void onViewClick(View view);

    void onGifSelected(GiphyData giphyData);

    void onInputBarUpdated(InputBarData data);

    void onTextSubmitted(String text);

    void onKeyboardVisibilityChanged(boolean visible);

    void onOpen();

    boolean isVisible();

    void onReset();

    void onDismiss();
}
