/*
 * Hands each request to Glide.with with the same argument, so the returned RequestManager follows
 * the lifecycle Glide gives that kind of owner.
 */
package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/** The app's entry to Glide: image requests bound to a context, screen or view. */
public final class ImageLoader {

    private ImageLoader() {
    }

    /**
     * Glide resolves a plain context itself; with an application context the requests last for the
     * whole app rather than one screen.
     */
    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
