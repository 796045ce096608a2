/*
 * Pages through a copy of the given media list. For each position it creates a new
 * MediaDetailFragment whose arguments hold the position, the row index given at construction and
 * the media item. Videos are stored under the video key and all other media under the photo key.
 */
package com.mingle.twine.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.j_2;

import com.mingle.twine.fragments.MediaDetailFragment;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;

public class MediaPagerAdapter extends j_2 {

    private ArrayList<UserMedia> mediaList = new ArrayList<>();

    private int mRowIndex;

    public MediaPagerAdapter(FragmentManager fm, ArrayList<UserMedia> media, int rowIndex) {
        // 1: only the current fragment is resumed
        super(fm, 1);
        // Copies the items, so later changes to the caller's list are not seen. The list passed in
        // must not be null, because ArrayList.addAll throws on null.
        mediaList.addAll(media);
        this.mRowIndex = rowIndex;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public androidx.fragment.app.Fragment a(int position) {
        MediaDetailFragment mediaDetailFragment = new MediaDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_POSITION_DATA", position);
        bundle.putInt("EXTRA_ROW_DATA", mRowIndex);
        // A position past the list still gets a fragment, carrying position and row but no media
        // argument.
        if (position < mediaList.size()) {
            UserMedia media = mediaList.get(position);
            if (media instanceof UserVideo) {
                bundle.putSerializable("EXTRA_VIDEO_DATA", mediaList.get(position));
            } else {
                bundle.putSerializable("EXTRA_PHOTO_DATA", mediaList.get(position));
            }
        }
        mediaDetailFragment.setArguments(bundle);
        return mediaDetailFragment;
    }

    @Override
    public int getCount() {
        return mediaList != null ? mediaList.size() : 0;
    }

}
