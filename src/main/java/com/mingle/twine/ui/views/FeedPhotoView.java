package com.mingle.twine.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingle.EuropianMingle.R;

/**
 * The views of a feed card (photo, name, place, verified mark and the say-hi, like and message
 * buttons), inflated from the card layout given and looked up once.
 */
public class FeedPhotoView {

    public final View root;
    public final ImageView photoView;
    public final TextView nameView;
    public final TextView locationView;
    public final ImageView verifiedView;
    public final ImageView sayHiButton;
    public final ImageView likeButton;
    public final ImageView messageButton;
    public final View matchedView;

    public FeedPhotoView(LayoutInflater inflater, ViewGroup parent, int layoutRes) {
        root = inflater.inflate(layoutRes, parent, false);
        photoView = root.findViewById(R.id.thumbnail);
        nameView = root.findViewById(R.id.tvName);
        locationView = root.findViewById(R.id.tvLocation);
        verifiedView = root.findViewById(R.id.imgVerified);
        sayHiButton = root.findViewById(R.id.imgSayHi);
        likeButton = root.findViewById(R.id.imgLike);
        messageButton = root.findViewById(R.id.imgMessage);
        matchedView = root.findViewById(R.id.matched_animation_parent);
    }
}
