/*
 * Holds the StickerInputBar found in sticker_holder_fragment and inflates that layout into a
 * binding of this type. The three-argument inflate fills in DataBindingUtil's default component
 * and forwards to the four-argument form, which calls ViewDataBinding.inflateInternal with the
 * layout id.
 */
package app.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.sticker.GeneratedLayouts;

import com.mingle.sticker.widget.StickerInputBar;

public abstract class AbstractStickerHolderBinding extends ViewDataBinding {
  @NonNull
  public final StickerInputBar inputBar;

  /**
   * inputBar is stored after the super call. A subclass must pass the view it located for the
   * input bar.
   */
  protected AbstractStickerHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StickerInputBar inputBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputBar = inputBar;
  }

  @NonNull
  public static AbstractStickerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractStickerHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates sticker_holder_fragment and attaches it to root only if attachToRoot is true. A
    // null root leaves the view detached.
    return ViewDataBinding.<AbstractStickerHolderBinding>inflateInternal(inflater, GeneratedLayouts.sticker_holder_fragment, root, attachToRoot, component);
  }
}
