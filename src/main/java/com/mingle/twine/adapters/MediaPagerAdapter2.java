/*
 * Pages through one feed user's media and builds a MediaDetailFragment for each page, with its
 * position, row and media item in the arguments. The page count comes from the user's video and
 * photo lists, while each page's media is read from mediaList. A fragment is removed from the
 * FragmentManager when its page is destroyed.
 */
package com.mingle.twine.adapters;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.i_2;

import com.mingle.twine.fragments.MediaDetailFragment;
import com.mingle.twine.fragments.MediaListener;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.UserMedia;
import com.mingle.twine.models.UserVideo;

import java.util.ArrayList;

public class MediaPagerAdapter2 extends i_2 {

	private ArrayList<UserMedia> mediaList;
	private FragmentManager fragmentManager;
	private MediaListener mediaListener;

	private FeedUser feedUser;
	private int rowPosition;

	public MediaPagerAdapter2(FragmentManager fm, FeedUser feedUser, ArrayList<UserMedia> mediaList, int row, MediaListener mediaListener) {
		super(fm);
		this.fragmentManager = fm;
		this.feedUser = feedUser;
		this.mediaList = mediaList;
		this.rowPosition = row;
		this.mediaListener = mediaListener;
	}

	@NonNull
	@Override
	public Fragment a(int position) {
		MediaDetailFragment fragment = new MediaDetailFragment();
		Bundle args = new Bundle();
		args.putInt("EXTRA_POSITION_DATA", position);
		args.putInt("EXTRA_ROW_DATA", rowPosition);

		// Positions past the end of mediaList get a fragment with no media argument, which happens
		// when the user's videos and photos outnumber mediaList.
		if (position < mediaList.size()) {
			UserMedia media = mediaList.get(position);
			if (media instanceof UserVideo) {
				args.putSerializable("EXTRA_VIDEO_DATA", media);
			} else {
				args.putSerializable("EXTRA_PHOTO_DATA", media);
			}
		}

		fragment.setArguments(args);
		fragment.setFeedUser(feedUser);
		fragment.setMediaListener(mediaListener);
		fragment.setAutoPlayVideo(false);

		return fragment;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

		FragmentManager manager = fragmentManager;
		FragmentTransaction trans = manager.beginTransaction();
		trans.remove((Fragment) object);
		// Allowing state loss lets the removal commit even after the manager's state has been
		// saved.
		trans.commitAllowingStateLoss();
	}

	@Override
	public int getCount() {
		// A null video or photo list counts as zero; for example, 2 videos and 3 photos give 5
		// pages.
		int count = 0;

		if (feedUser.getVideos() != null) {
			count += feedUser.getVideos().size();
		}

		if (feedUser.getPhotos() != null) {
			count += feedUser.getPhotos().size();
		}

		return count;
	}

}
