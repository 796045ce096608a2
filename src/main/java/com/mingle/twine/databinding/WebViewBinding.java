/*
 * Base binding for a web page screen that exposes the WebView plus a button, an image and a text
 * view under generic field names.
 */
package com.mingle.twine.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {

  public final Button button;
  public final ImageView imageView;
  public final TextView textView;
  public final WebView webView;

  /**
   * imageView holds the view passed as errorImage and textView the one passed as errorText.
   */
  protected WebViewBinding(Object bindingComponent, View root, int localFieldCount, Button button, ImageView errorImage, TextView errorText,
                           WebView webView) {
    super(bindingComponent, root, localFieldCount);

    this.button = button;
    this.imageView = errorImage;
    this.textView = errorText;
    this.webView = webView;
  }
}
