/*
 * Image helpers. saveImage writes raw bytes to a file or content URI and reports the outcome on
 * the default EventBus. loadBackground loads a drawable resource into a view's background, and
 * setTintedImage puts a tinted drawable into an ImageView. saveImage takes its Context from the
 * application instance, so callers pass none.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.models.eventbus.DeepImpactEvent;
import com.mingle.twine.models.eventbus.PictureTakenEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

public class ImageUtils {

    public static void saveImage(Uri uri, byte[] data) {
        Context context = TwineApplication.getInstance();
        // A null uri is ignored without any event, so listeners waiting for PictureTakenEvent hear
        // nothing.
        if (uri != null) {
            try {
                if ("file".equals(uri.getScheme())) {
                    String path = uri.getPath();
                    File file = new File(path);
                    // Creates missing parent folders. A path with no parent makes getParentFile
                    // null, and the resulting exception is caught below and reported as a failure.
                    file.getParentFile().mkdirs();
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        outputStream.write(data);
                        outputStream.flush();
                        // sync forces the bytes to the storage device before success is posted.
                        outputStream.getFD().sync();
                        outputStream.close();
                    }

                } else {
                    try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                        // If the resolver gives back no stream, nothing is written, yet the
                        // success event below is still posted.
                        if (outputStream != null) {
                            outputStream.write(data);
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                }
                // Posted only after the write finished without throwing, and it carries the uri.
                EventBus.getDefault().post(new PictureTakenEvent(uri));
            } catch (Throwable t) {
                // Any failure, including the null cases above, is posted twice: as a failed
                // PictureTakenEvent and as a DeepImpactEvent with the same throwable.
                EventBus.getDefault().post(new PictureTakenEvent(t));
                EventBus.getDefault().post(new DeepImpactEvent(t));
            }
        }
    }

    public static void loadBackground(Context context, final View view, int resId) {
        ImageLoader.with(context)
                .load(resId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // Only the ready case is handled, so a failed load leaves the view's
                        // background as it was.
                        view.setBackground(resource);
                    }
                });
    }


    /**
     * Shows the drawable in the image view tinted with the colour; with mutate the tint stays on
     * this view's copy of the drawable.
     */
    public static void setTintedImage(android.widget.ImageView imageView, int drawableRes, int colorRes, boolean mutate) {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(imageView.getContext(), drawableRes);
        // A drawable that can't be resolved leaves the image view untouched.
        if (drawable == null) {
            return;
        }
        drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(mutate ? drawable.mutate() : drawable);
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable,
                androidx.core.content.ContextCompat.getColor(imageView.getContext(), colorRes));
        imageView.setImageDrawable(drawable);
    }
}
