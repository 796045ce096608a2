/*
 * Glide bitmap transformation that shrinks the source by an integer sample size into an ARGB_8888
 * bitmap drawn with filtering. It then hands that bitmap and the radius to a.a and returns what
 * the call gives back, wrapped so Glide can return it to the pool. The pool is either passed in or
 * taken from the app's Glide instance, depending on the constructor.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import shared.core.common.utils.ErrorLogger;

import java.security.MessageDigest;

import net.qiujuer.genius.blur.a;

public class BlurTransformation implements Transformation<Bitmap> {
    /**
     * A sample size of 1 keeps the source at full size.
     */
    private static int DEFAULT_SAMPLE_SIZE = 1;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampleSize;

    public BlurTransformation(Context context, int radius) {
        this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_SAMPLE_SIZE);
    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> toTransform, int outWidth, int outHeight) {
        Bitmap source = toTransform.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // Integer division: a 101×50 source with sampleSize 2 gives 50×25. sampleSize must be at
        // least 1, since 0 throws ArithmeticException here.
        int scaledWidth = width / sampleSize;
        int scaledHeight = height / sampleSize;
        // Reuses a pooled bitmap of the scaled size when one is available, and creates a new one
        // otherwise.
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampleSize makes the full-size source fit the smaller bitmap
        // when drawn at the origin; sampleSize 4 draws a 400×200 source into 100×50.
        canvas.scale(1 / (float)sampleSize, 1 / (float)sampleSize);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        try {
            // If a.a throws, the error is logged and the downscaled bitmap is returned as it is.
            bitmap = a.a(bitmap, radius, true);
        } catch (Throwable t) {
            ErrorLogger.logException(t);
        }
        // The resource hands the bitmap back to this same pool when Glide recycles it.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    /** With the app's bitmap pool, as the notification rows make it. */
    public BlurTransformation(int radius, int sampleSize) {
        this(com.mingle.twine.TwineApplication.getInstance(),
                Glide.get(com.mingle.twine.TwineApplication.getInstance()).getBitmapPool(), radius, sampleSize);
    }

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampleSize) {
        this.bitmapPool = bitmapPool;
        this.radius = radius;
        this.sampleSize = sampleSize;
    }

}
