/*
 * Loads images through ImageLoader into throwaway targets and reports to one listener once loading
 * is done. loadImages starts both loads in parallel. Each target sets its own flag and calls the
 * listener only if the other flag is already set, so the listener runs once, on whichever load
 * finishes second. preloadImage reports as soon as its single image is ready.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A helper class to load 2 images and trigger a listener when both are loaded.
 */
public class ImagePreloader {

    /**
     * Read when a load completes, not when it starts, so a listener set after loadImages is still
     * called.
     */
    private PreloadListener listener;
    private boolean imageALoaded, imageBLoaded;

    public void setListener(PreloadListener listener) {
        this.listener = listener;
    }

    /**
     * Only onResourceReady is overridden, so if either load fails the listener is not called for
     * this pair.
     */
    public void loadImages(Context context, String imageA, String imageB) {
        ImageLoader.with(context)
                .load(imageA)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        imageALoaded = true;
                        if (imageBLoaded) {
                            if (listener != null) listener.onLoaded();
                        }
                    }
                });

        ImageLoader.with(context)
                .load(imageB)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        imageBLoaded = true;
                        if (imageALoaded) {
                            if (listener != null) listener.onLoaded();
                        }
                    }
                });
    }

    public void preloadImage(Context context, String imageA) {
        ImageLoader.with(context)
                .load(imageA)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Also sets imageALoaded, which a later loadImages on this same instance
                        // will see.
                        imageALoaded = true;
                        if (listener != null) listener.onLoaded();
                    }
                });
    }

    public interface PreloadListener {
        void onLoaded();
    }
}
