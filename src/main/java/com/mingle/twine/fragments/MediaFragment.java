/*
 * Builds one media page from the UserMedia stored in its arguments. newInstance puts the media in
 * the Bundle, and createView reads it back, picks an image URL by its subtype and loads that URL
 * through ImageLoader. When no URL results, the page shows only the placeholder. The play mark
 * follows canPlayVideo. setCanPlayVideo can change that flag before the view exists, and
 * createView then picks it up, or after, when it is applied to the live view at once.
 */
package com.mingle.twine.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mingle.EuropianMingle.R;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserPhoto;
import com.mingle.twine.models.UserVideo;
import com.mingle.twine.utils.ImageLoader;

/** One page of a profile's media pager: the photo, or the video's picture with its play mark. */
public class MediaFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the media and from which both setCanPlayVideo and
     * createView read it back.
     */
    private static final String ARG_MEDIA = "ARG_MEDIA";
    /** Whether the page may offer the video: off, a video shows its picture without the play mark. */
    private boolean canPlayVideo = true;

    /**
     * The media travels in the fragment arguments rather than a field, so a fragment the system
     * re-creates still finds it.
     */
    public static MediaFragment newInstance(UserMedia media) {
        MediaFragment fragment = new MediaFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MEDIA, media);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag for a later createView. If the view already exists and the media is a video,
     * it also updates the play mark at once. For a photo the mark is left as it is.
     */
    public void setCanPlayVideo(boolean canPlayVideo) {
        this.canPlayVideo = canPlayVideo;
        View play = getView() != null ? getView().findViewById(R.id.imgPlay) : null;
        UserMedia media = getArguments() != null ? (UserMedia) getArguments().getSerializable(ARG_MEDIA) : null;
        if (play != null && media instanceof UserVideo) {
            play.setVisibility(canPlayVideo ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_media_page, parent, false);
        ImageView image = view.findViewById(R.id.imgMedia);
        View play = view.findViewById(R.id.imgPlay);
        // Null when there are no arguments. Then neither branch below runs, url stays null and the
        // page shows only the placeholder.
        UserMedia media = getArguments() != null ? (UserMedia) getArguments().getSerializable(ARG_MEDIA) : null;
        String url = null;
        if (media instanceof UserPhoto) {
            url = UserPhoto.getLargeUrlOrEmpty((UserPhoto) media);
        } else if (media instanceof UserVideo) {
            url = UserVideo.safeThumbnailUrl((UserVideo) media);
            // Only video pages set the play mark here. A photo page keeps the visibility the
            // layout gives it.
            play.setVisibility(canPlayVideo ? View.VISIBLE : View.GONE);
        }
        // A null or empty URL, from no media or a media without one, sets the placeholder directly
        // instead of starting a load.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(this).load(url).placeholder(R.drawable.tw_image_holder).centerCrop().into(image);
        } else {
            image.setImageResource(R.drawable.tw_image_holder);
        }
        return view;
    }
}
