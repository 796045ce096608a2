/*
 * Loads an image from a URL into an ImageView through ImageLoader, adding a placeholder when one
 * is given. A null view or URL is a no-op.
 */
package com.mingle.twine.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageLoader2 {

    public static void loadImage(final ImageView imageView, final String url, final Drawable placeHolder) {
        if (imageView == null || url == null) {
            return;
        }

        if (placeHolder != null) {
            ImageLoader.with(imageView).load(url).placeholder(placeHolder).into(imageView);
            return;
        }

        ImageLoader.with(imageView.getContext()).load(url)
                .into(imageView);
    }

}
